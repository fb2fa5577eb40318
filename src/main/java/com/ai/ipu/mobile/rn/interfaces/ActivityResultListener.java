/*
 * Callback contract for objects that start an activity and await its result.
 */
package com.ai.ipu.mobile.rn.interfaces;

import android.content.Intent;

/**
 * RN页面跳转，返回信息监听器<br>
 * 功能描述：监听RnUi跳转返回事件<br>
 */
public interface ActivityResultListener {
  
  void onActivityResult(int requestCode, int resultCode, Intent intent);
  
}
