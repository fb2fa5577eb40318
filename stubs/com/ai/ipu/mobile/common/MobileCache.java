// Stand-in for the IPU framework's MobileCache: one shared in-memory map.
package com.ai.ipu.mobile.common;

import java.util.HashMap;
import java.util.Map;

public class MobileCache {
	private static final MobileCache instance = new MobileCache();
	private final Map<String, Object> cache = new HashMap<>();

	public static MobileCache getInstance() {
		return instance;
	}

	public Object get(String key) {
		return cache.get(key);
	}

	public void put(String key, Object value) {
		cache.put(key, value);
	}
}
