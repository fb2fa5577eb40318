/*
 * Exposes one React Native module, "IpuRn", whose execute method forwards a JS call to a plugin
 * method by reflection. The upper-cased module name is looked up in RnModuleConfig to get a class
 * name and a method name. One plugin instance per class and one Method per class-and-method key
 * are cached in the two maps and reused on later calls. The plugin first receives the JS callbacks
 * through setCallback, then its method is invoked with the raw ReadableArray. Any failure is
 * returned to JS as a message through errorCallback.
 */
package com.ai.ipu.mobile.rn.module;

import android.content.Intent;
import android.util.Log;

import com.ai.ipu.basic.reflect.ReflectUtil;
import com.ai.ipu.mobile.rn.config.RnModuleConfig;
import com.ai.ipu.mobile.rn.plugin.RnPlugin;
import com.ai.ipu.mobile.rn.util.Messages;
import com.ai.ipu.mobile.util.IpuMobileUtility;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * 具体功能模块的子模块，每一个子模块对应指定的功能插件RnPlugin的子类实现，内部采用反射的方式将调用定位到相应的功能插件中<br>
 * 模块名称对应的类名和方法名由RnModuleConfig提供<br>
 */
public class IpuRnModule extends RnModule {
  //已经注册的功能插件(共用，减少对象创建)
  private final HashMap<Class<? extends RnPlugin>, Object> rnPlugins = new HashMap<Class<? extends RnPlugin>, Object>();
  //已经注册的功能插件具体操作(共用，减少反射缓存)
  private final HashMap<String, Method> methods = new HashMap<String, Method>();
  // 回调成功
  protected Callback successCallback;
  // 回调失败
  protected Callback errorCallback;

  public IpuRnModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    // JS reaches this module under "IpuRn"; this overrides RnModule's default of the simple class
    // name.
    return "IpuRn";
  }

  /**
   * Each call overwrites the stored callback pair so that error() reports to the caller of the
   * current call.
   */
  @ReactMethod
  public void execute(String moduleName, ReadableArray arrayParam, Callback successCallback, Callback errorCallback) {
    //成功回执
    this.successCallback = successCallback;
    //失败回执
    this.errorCallback = errorCallback;
    try {
      //获取功能插件名
      String className = RnModuleConfig.getModuleClass(moduleName.toUpperCase());
      //获取功能插件的具体方法名
      String methodName = RnModuleConfig.getModuleMethod(moduleName.toUpperCase());
      //获取声明的功能插件类
      Class<?> clazz = Class.forName(className);
      //获取声明的功能插件类的实例
      Object rnPlugin = this.getRnPlugin(clazz);
      // Plugins are cached, so when either callback is null the plugin keeps the pair from an
      // earlier call.
      if (null != successCallback && null != errorCallback) {
        //参数不为空，将成功回执和失败回执赋值给功能插件
        ReflectUtil.invokeMethod(rnPlugin, "setCallback", new Object[] { successCallback, errorCallback },
                new Class[] { Callback.class, Callback.class });
      }
      //获取功能插件的具体方法
      Method method = this.getMethod(clazz, methodName);
      // A missing method is reported with its name followed by Messages.NOT_DEFINED.
      if (method == null) {
        IpuMobileUtility.error(methodName + Messages.NOT_DEFINED);
      }
      // Calls to the same Method are serialized by locking on it, because all callers share the
      // one cached plugin instance.
      synchronized (method) {
        // 执行功能插件的具体方法
        method.invoke(rnPlugin, arrayParam);
      }
    } catch (Exception e) {
      // Every failure, including reflection errors, reaches JS only as the exception message
      // through errorCallback; a plugin's own exception is taken out of the reflective call's.
      Log.w(TAG, e.getMessage(), e);
      this.error(e instanceof InvocationTargetException && e.getCause() instanceof Exception ? (Exception) e.getCause() : e);
    }
  }

  /**
   * Does nothing when JS passed no error callback; JS receives only the message string, which may
   * be null.
   */
  protected void error(Exception e) {
    if (this.errorCallback != null) {
      this.errorCallback.invoke(e.getMessage());
    }
  }

  /**
   * 获取RnPlugin的子类的实例
   * @param clazz 功能插件子类
   * @return
   * @throws Exception
   */
  public <Type> Type getRnPlugin(Class<Type> clazz) throws Exception {
    // Ensures the class can be stored under the map's RnPlugin key type; otherwise the class name
    // and the inheritance requirement are reported.
    if (!RnPlugin.class.isAssignableFrom(clazz)) {
      IpuMobileUtility.error(clazz.getSimpleName() + " is need to inherit RnPlugin");
    }
    Type rnPlugin = (Type) this.rnPlugins.get(clazz);
    if (rnPlugin == null) {
      // Plugin classes need a public constructor taking ReactApplicationContext; otherwise
      // getConstructor throws NoSuchMethodException, which execute passes to errorCallback.
      Constructor<Type> cons = clazz.getConstructor(ReactApplicationContext.class);
      rnPlugin = cons.newInstance(getReactContext());
      rnPlugins.put((Class<? extends RnPlugin>) clazz, rnPlugin);
    }
    return rnPlugin;
  }

  /**
   * 获取功能插件子类中的具体方法
   * @param clazz
   * @param methodName
   * @return
   * @throws Exception
   */
  public Method getMethod(Class<?> clazz, String methodName) throws Exception {
    // For example, "com.ai.ipu.mobile.rn.plugin.MobileBasic.call".
    String methodKey = clazz.getName() + "." + methodName;
    Method method = this.methods.get(methodKey);
    if (method == null) {
      synchronized (this.methods) {
        // The lookup requires a single ReadableArray parameter, so MobileBasic's
        // call(ReadableArray) is chosen over call(String, boolean).
        method = ReflectUtil.getMethod(clazz, methodName, new Class[] { ReadableArray.class });
        this.methods.put(methodKey, method);
      }
    }
    return method;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    
  }

}
