/*
 * Carries a value or an exception for a caller to inspect; only the value has a setter.
 */
package com.zensatro.marketbanners.bean;

public class Result<T> {
	private T value;
	private Exception exception;
	
	public Exception getException() {
		return exception;
	}

	public void setValue(T value) {
		this.value = value;
	}

	public T getValue() {
		return value;
	}
}
