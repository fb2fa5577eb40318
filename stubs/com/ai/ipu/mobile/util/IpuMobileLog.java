// Stand-in for the IPU framework's IpuMobileLog.
package com.ai.ipu.mobile.util;

import android.util.Log;

public class IpuMobileLog {
	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
