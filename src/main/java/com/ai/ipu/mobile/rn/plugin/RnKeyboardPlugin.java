/*
 * Opens KeyboardActivity and publishes this plugin's handler through the static
 * KeyboardConstants.handler. Messages posted to that handler with a key character are forwarded to
 * JS as "keyPressed" device events.
 */
package com.ai.ipu.mobile.rn.plugin;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ai.ipu.mobile.common.keyboard.KeyboardActivity;
import com.ai.ipu.mobile.common.keyboard.KeyboardConstants;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public class RnKeyboardPlugin extends RnPlugin {
  /**
   * Request code for the keyboard activity launch; this class does not override onActivityResult.
   */
  private static final int CODE_KEYBORAD = 323;

  public RnKeyboardPlugin(ReactApplicationContext reactContext) {
    super(reactContext);

  }

  public void openKeyboard(ReadableArray param) {
    Intent intent = new Intent(getRnContext(), KeyboardActivity.class);
    startActivityForResult(intent, CODE_KEYBORAD);
    // A shared static field, so key messages go to the plugin that most recently opened the
    // keyboard.
    KeyboardConstants.handler = this.handler;
  }

  /**
   * 用于接收键盘键值的handler
   */
  final Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      // 111 为键盘
      if (msg.what == 111) {
        Bundle data = msg.getData();
        String character = data.getString("character");
        // 把按键字符传回给JS
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("keyPressed", character);
      }
    }
  };

}
