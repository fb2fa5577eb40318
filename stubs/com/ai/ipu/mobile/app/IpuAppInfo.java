// Stand-in for the IPU framework's IpuAppInfo.
package com.ai.ipu.mobile.app;

import android.app.ActivityThread;

public class IpuAppInfo {
	/**
	 * @return the app's folder on external storage
	 */
	public static String getSdcardAppPath() {
		return ActivityThread.currentApplication().getExternalFilesDir(null).getPath();
	}
}
