/*
 * Abstract base for IPU React Native modules. It keeps the React context, finds the current
 * IpuRnActivity, and stores one callback per instance. Activity launches go through that activity
 * with this module passed as the listener, so the module's onActivityResult receives the result.
 */
package com.ai.ipu.mobile.rn.module;

import android.content.Intent;

import com.ai.ipu.mobile.rn.IpuRnActivity;
import com.ai.ipu.mobile.rn.interfaces.ActivityResultListener;
import com.ai.ipu.mobile.rn.util.CurrentActivity;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

import java.util.HashMap;
import java.util.Map;

public abstract class RnModule extends ReactContextBaseJavaModule implements ActivityResultListener{
  //日志打印标识
  protected final String TAG = this.getClass().getSimpleName();
  protected ReactApplicationContext reactContext;
  //回执集合
  private Map<String, Callback> moduleCallbacks = new HashMap<String, Callback>();
  
  public RnModule(ReactApplicationContext reactContext) {
    super(reactContext);
    this.reactContext = reactContext;
  }
  
  /**
   * 获取当前页面上下文
   * @return
   */
  public IpuRnActivity getRnContext(){
    // The cast requires the current activity to be an IpuRnActivity; when React reports none,
    // CurrentActivity.get() is used instead.
    IpuRnActivity rnContext = (IpuRnActivity) reactContext.getCurrentActivity();
    if (rnContext == null) {
      rnContext = CurrentActivity.get();
    }
    return rnContext;
  }
  
  /**
   * 获取上下文环境
   * @return
   */
  protected ReactApplicationContext getReactContext() {
    return this.reactContext;
  }
  
  /**
   * 获取模块名称
   * @return
   */
  @Override
  public String getName() {
    // The module name seen by JS defaults to the subclass's simple name; IpuRnModule overrides it.
    return this.getClass().getSimpleName();
  }

  /**
   * 注册成功/失败回执
   * @param callback
   */
  protected void registerCallback(Callback callback) {
    // Keyed by this.toString(), so each instance holds at most one callback and registering again
    // replaces it.
    moduleCallbacks.put(this.toString(), callback);
  }
  
  /**
   * 获取回执
   * @return
   */
  public Callback getCallback() {
    return moduleCallbacks.get(this.toString());
  }
  
  /**
   * Passes this module as the listener so the activity can route the result back here.
   */
  public void startActivityForResult(Intent intent, int requestCode) {
    //监听保存
    getRnContext().startActivityForResult(this, intent, requestCode);
  }
  
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    
  }
}
