// Stand-in for the IPU framework's key pad: a row of digit keys, each sending message 111 with
// its "character" to KeyboardConstants.handler.
package com.ai.ipu.mobile.common.keyboard;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.widget.Button;
import android.widget.LinearLayout;

public class KeyboardActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout keys = new LinearLayout(this);
		for (char c : "1234567890".toCharArray()) {
			Button key = new Button(this);
			key.setText(String.valueOf(c));
			key.setOnClickListener(v -> {
				Message msg = KeyboardConstants.handler.obtainMessage(111);
				msg.getData().putString("character", String.valueOf(c));
				msg.sendToTarget();
			});
			keys.addView(key);
		}
		setContentView(keys);
	}
}
