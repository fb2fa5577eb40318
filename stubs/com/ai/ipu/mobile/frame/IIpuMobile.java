// Stand-in for the host of IPU's older native web framework, which runs its plugins.
package com.ai.ipu.mobile.frame;

import android.app.Activity;
import android.content.Intent;

import com.ai.ipu.mobile.frame.plugin.Plugin;

public interface IIpuMobile {
	Activity getActivity();

	void startActivityForResult(Plugin plugin, Intent intent, int requestCode);

	void callback(String result);

	void error(String message);
}
