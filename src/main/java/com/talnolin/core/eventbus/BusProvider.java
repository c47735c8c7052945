/*
 * Holds one otto Bus per process, created when the class loads; the private constructor blocks
 * instances.
 */
package com.talnolin.core.eventbus;

import com.squareup.otto.Bus;

/**
 * @category 全局唯一的otto Bus，事件只在主線程發送
 */
public final class BusProvider {

    private static final Bus BUS = new Bus();

    private BusProvider() {
    }

    public static Bus getInstance() {
        return BUS;
    }
}
