/*
 * Base class for plugins invoked reflectively by IpuRnModule. It holds the React context and the
 * success and error callbacks that IpuRnModule sets before each call. Activity launches are routed
 * through the current IpuRnActivity with the plugin passed as listener, and subclasses override
 * onActivityResult to handle the returned data.
 */
package com.ai.ipu.mobile.rn.plugin;

import android.content.Intent;
import android.text.TextUtils;

import com.ai.ipu.mobile.rn.IpuRnActivity;
import com.ai.ipu.mobile.rn.interfaces.ActivityResultListener;
import com.ai.ipu.mobile.rn.util.CurrentActivity;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;

/**
 * 自有功能插件基类，用于实现RN自定义功能的插件<br>
 * 功能描述：RN插件的基类，所有自定义RN插件都需要继承该类<br>
 */
public class RnPlugin implements ActivityResultListener{
  // RN上下文
  protected ReactApplicationContext reactContext;
  // 回调成功
  protected Callback successCallback;
  // 回调失败
  protected Callback errorCallback;
  
  public RnPlugin(ReactApplicationContext reactContext) {
    this.reactContext = reactContext;
  }

  /**
   * 获取当前页面上下文
   * @return
   */
  public IpuRnActivity getRnContext(){
    // Falls back to CurrentActivity.get() when React has no current activity.
    IpuRnActivity rnContext = (IpuRnActivity)this.reactContext.getCurrentActivity();
    if(rnContext == null){
      rnContext = CurrentActivity.get();
    }
    return rnContext;
  }
  
  /**
   * 注册结果返回信息
   * @param successCallback
   * @param errorCallback
   */
  public void setCallback(Callback successCallback, Callback errorCallback) {
    // Plugin instances are shared across calls, so each call replaces the previous pair.
    this.successCallback = successCallback;
    this.errorCallback = errorCallback;
  }
  
  /**
   * 获取成功回执
   * @return
   */
  public Callback getSuccessCallback() {
    return successCallback;
  }

  /**
   * 获取失败回执
   * @return
   */
  public Callback getErrorCallback() {
    return errorCallback;
  }
  
  /**
   * 页面跳转监听，需要等待Activity回传结果的，用该方法做跳转
   * @param intent
   * @param requestCode
   */
  public void startActivityForResult(Intent intent, int requestCode) {
    //监听保存
    getRnContext().startActivityForResult(this, intent, requestCode);
  }
  
  /**
   * 跳转回调
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    
  }

  /**
   * 参数校验
   * 
   * @param str
   * @return
   */
  protected boolean isNull(String str) {
    // A literal "null" sent from JS counts as absent: "", "null" and "NULL" give true, while " "
    // gives false.
    return (TextUtils.isEmpty(str) || "null".equalsIgnoreCase(str));
  }


}
