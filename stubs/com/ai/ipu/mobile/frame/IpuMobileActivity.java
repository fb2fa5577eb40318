// Stand-in host activity of IPU's older native web framework: routes a plugin's activity results
// back to it and keeps what its plugins call back.
package com.ai.ipu.mobile.frame;

import android.app.Activity;
import android.content.Intent;

import com.ai.ipu.mobile.frame.plugin.Plugin;

import java.util.ArrayList;
import java.util.List;

public class IpuMobileActivity extends Activity implements IIpuMobile {
	public final List<String> callbacks = new ArrayList<>();
	public final List<String> errors = new ArrayList<>();
	private Plugin resultPlugin;

	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	public void startActivityForResult(Plugin plugin, Intent intent, int requestCode) {
		resultPlugin = plugin;
		startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultPlugin != null) {
			resultPlugin.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void callback(String result) {
		callbacks.add(result);
	}

	@Override
	public void error(String message) {
		errors.add(message);
	}
}
