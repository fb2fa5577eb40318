// Stand-in for React Native's ReadableArray: the array of values that JS passes to a native method.
package com.facebook.react.bridge;

public class ReadableArray {
	private final Object[] values;

	public ReadableArray(Object... values) {
		this.values = values;
	}

	public int size() {
		return values.length;
	}

	public String getString(int index) {
		return (String) values[index];
	}

	public boolean getBoolean(int index) {
		return (Boolean) values[index];
	}
}
