/*
 * An RnPlugin subclass shared by the tests; onActivityResult stores the request and result codes
 * so a test can see which plugin got a result, and both stay 0 until one arrives.
 */
package com.ai.ipu.mobile.rn;

import android.content.Intent;

import com.ai.ipu.mobile.rn.plugin.RnPlugin;
import com.facebook.react.bridge.ReactApplicationContext;

/** An app's RN plugin that keeps the activity result it gets back. */
public class RecordingPlugin extends RnPlugin {
	int requestCode;
	int resultCode;

	public RecordingPlugin(ReactApplicationContext reactContext) {
		super(reactContext);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		this.requestCode = requestCode;
		this.resultCode = resultCode;
	}
}
