/*
 * Holds one process-wide IpuRnActivity reference in a static field; set replaces it and get
 * returns it, which is null until set is first called.
 */
package com.ai.ipu.mobile.rn.util;

import com.ai.ipu.mobile.rn.IpuRnActivity;

/**
 * 缓存当前activity
 */
public class CurrentActivity {
	private static IpuRnActivity sActivity;

	/**
	 * 获取当前的Activity
	 * @return
	 */
	public static IpuRnActivity get() {
		return sActivity;
	}

	/**
	 * 设置当前的Activity
	 * @param activity
	 */
	public static void set(IpuRnActivity activity) {
		sActivity = activity;
	}
}
