/*
 * Groups the string keys and names used by the RN layer, plus a compile-time debug switch.
 */
package com.ai.ipu.mobile.rn.util;

public class IpuRnConstants {
	public static final String IPU_RN_MODULE_NAME = "IpuRn";
	
	// bundle key名
	public final static String BUNDLE_EXTRA = "bundleKey";

	// 页面名称
	public final static String PAGE_EXTRA = "page";
	
	public final static String PAGE_ACTION = "pageAction";
	
	public final static String PAGE_CONTENT = "pageContent";
	
	public static final String RN_DEV_ENABLE = "rn_dev_enable";
	
	/**
	 * Because this is a final false constant, any branch testing DEBUG is compiled as never taken
	 * until the value changes.
	 */
	public static final boolean DEBUG = false;
}
