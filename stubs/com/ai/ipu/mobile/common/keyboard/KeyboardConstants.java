// Stand-in for the IPU framework's KeyboardConstants: where the key pad sends its keys.
package com.ai.ipu.mobile.common.keyboard;

import android.os.Handler;

public class KeyboardConstants {
	public static Handler handler;
}
