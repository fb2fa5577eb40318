/*
 * Phone-dialing plugin. The JS entry point validates and unpacks the array, then either places a
 * call directly or only opens the dialer with the number filled in.
 */
package com.ai.ipu.mobile.rn.plugin;

import android.content.Intent;
import android.net.Uri;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;

/**
 * 手机基本操作<br>
 * 功能描述：手机基本操作<br>
 */
public class MobileBasic extends RnPlugin{
  
  public MobileBasic(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  /**
   * 拨打电话
   * @param param   [0] sn  拨打的电话号码
   *                [1] autoCall  是否自动拨打
   * @throws Exception
   */
  public void call(ReadableArray param) throws Exception {
    // Both entries are required; for example, ["123"] alone is rejected before any index is read.
    if (param.size() < 2) {
      throw new Exception("参数异常");
    }
    String sn = param.getString(0); 
    boolean flag = param.getBoolean(1);
    this.call(sn, flag);
  }

  /**
   * 拨打电话功能实现，自动拨打or跳转到手机拨号程序
   * @param sn
   * @param autoCall
   */
  public void call(String sn, boolean autoCall) {
    // ACTION_CALL places the call immediately and needs the CALL_PHONE permission; ACTION_DIAL
    // only prefills the dialer.
    if (autoCall) {
      //拨打电话
      Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + sn));
      getRnContext().startActivity(intent);
    } else {
      //仅跳转拨号程序
      Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + sn));
      getRnContext().startActivity(intent);
    }
  }
  
}
