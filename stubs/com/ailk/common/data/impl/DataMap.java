// Stand-in for the IPU framework's DataMap: a map whose text is its JSON object.
package com.ailk.common.data.impl;

import com.ailk.common.data.IData;

import org.json.JSONObject;

import java.util.HashMap;

public class DataMap extends HashMap<String, Object> implements IData {
	@Override
	public String toString() {
		return new JSONObject(this).toString();
	}
}
