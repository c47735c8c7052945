package com.talnolin.core.log;

import android.util.Log;

/**
 * @category 日誌工具
 */
public class LogUtil {

    public static String getTag(Class<?> clazz) {
        // The simple name has no package. For example, LogUtil.class gives "LogUtil".
        return clazz.getSimpleName();
    }

    public static void i(String tag, String msg) {
        // Unlike e, this passes msg through unchanged.
        Log.i(tag, msg);
    }

    /**
     * Callers pass e.getMessage(), which may be null; android.util.Log rejects a null message,
     * so it is logged as "null".
     */
    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
