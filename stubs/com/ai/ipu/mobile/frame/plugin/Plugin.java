// Stand-in for a plugin of IPU's older native web framework: it reaches JS through its host.
package com.ai.ipu.mobile.frame.plugin;

import android.app.Activity;
import android.content.Intent;

import com.ai.ipu.mobile.frame.IIpuMobile;

public abstract class Plugin {
	protected final String TAG = getClass().getSimpleName();
	protected IIpuMobile ipumobile;
	protected Activity context;

	public Plugin(IIpuMobile ipumobile) {
		this.ipumobile = ipumobile;
		this.context = ipumobile.getActivity();
	}

	public void startActivityForResult(Intent intent, int requestCode) {
		ipumobile.startActivityForResult(this, intent, requestCode);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
	}

	public void callback(String result) {
		ipumobile.callback(result);
	}

	public void error(String message) {
		ipumobile.error(message);
	}
}
