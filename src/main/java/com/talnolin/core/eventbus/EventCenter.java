/*
 * Event payload that pairs an integer code with optional data of type T.
 */
package com.talnolin.core.eventbus;

/**
 * @category EventBus中心
 */
public class EventCenter<T> {
	private int eventCode = -1;
	private T data;

	public EventCenter(int eventCode, T data) {
		this.eventCode = eventCode;
		this.data = data;
	}

	/**
	 * Code-only event, so getData() returns null.
	 */
	public EventCenter(int eventCode) {
		this(eventCode, null);
	}

	public int getEventCode() {
		return this.eventCode;
	}

	public T getData() {
		return data;
	}
}
