// Stand-in for the IPU framework's IpuMobileUtility.
package com.ai.ipu.mobile.util;

public class IpuMobileUtility {
	public static void error(String message) throws Exception {
		throw new Exception(message);
	}
}
