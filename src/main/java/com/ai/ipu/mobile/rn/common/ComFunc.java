/*
 * Base for plugin actions that run under either the legacy framework's Plugin or a React Native
 * plugin object. startActivityForResult, callback and error go to the Plugin when one is set;
 * otherwise they reach the React Native object by reflection. Reflection failures are only logged,
 * and when both targets are null each call does nothing. Subclasses implement
 * callbackActivityResult to handle returned results.
 */
package com.ai.ipu.mobile.rn.common;

import android.app.Activity;
import android.content.Intent;

import com.ai.ipu.basic.reflect.ReflectUtil;
import com.ai.ipu.mobile.frame.plugin.Plugin;
import com.ai.ipu.mobile.util.IpuMobileLog;

/**
 * <p>
 * 通用方法类，原生旧框架中和RN中的plugin必须需要继承此类。
 * </p>
 * 
 */
public abstract class ComFunc {

    private static final String TAG = ComFunc.class.getName();
  
    protected Activity context;
    
    public Plugin plugin;
    
    protected Object rnPlugin;

    /**
     * 包含APP的context
     * @param context
     * @param plugin 原生旧框架中plugin
     * @param rnPlugin RN中plugin
     */
    public ComFunc(Activity context, Plugin plugin, Object rnPlugin) {
        this.context = context;
        this.plugin = plugin;
        this.rnPlugin = rnPlugin;
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        if (plugin != null) {
            plugin.startActivityForResult(intent, requestCode);
        } else {// RN中的plugin
            if (rnPlugin != null) {
                try {
                    // The reflective lookup uses the declared types Intent and Integer, so the
                    // React Native plugin must expose a method with exactly that signature.
                    ReflectUtil.invokeMethod(rnPlugin, "startActivityForResult", new Object[] {intent, requestCode}, new Class[]{Intent.class, Integer.class});
                } catch (Exception e) {
                    IpuMobileLog.e(TAG, e.getMessage());
                }
            }
        }
    }

    
    public void callback(String result) {
        if (plugin != null) {
            plugin.callback(result);
        } else {// RN中的plugin
            if (rnPlugin!=null) {
                try {
                    // Reads the React Native plugin's successCallback property and invokes it with
                    // one array holding the single result string; error does the same with
                    // errorCallback.
                    Object callback = ReflectUtil.getProperty(rnPlugin, "successCallback");
                    ReflectUtil.invokeMethod(callback, "invoke", new Object[] {new String[]{result}}, new Class[]{Object[].class});
                } catch (Exception e) {
                    IpuMobileLog.e(TAG, e.getMessage());
                }
            }
        }
    }
    
    public void error(String result) {
        if (plugin != null) {
            plugin.error(result);
        } else {// RN中的plugin
            if (rnPlugin!=null) {
                try {
                    Object callback = ReflectUtil.getProperty(rnPlugin, "errorCallback");
                    ReflectUtil.invokeMethod(callback, "invoke", new Object[] {new String[]{result}}, new Class[]{Object[].class});
                } catch (Exception e) {
                    IpuMobileLog.e(TAG, e.getMessage());
                }
            }
        }
    }

    
    
    /**
     * Each subclass supplies its own handling of a returned activity result, telling requests
     * apart by requestCode.
     */
    public abstract void callbackActivityResult(int requestCode, int resultCode, Intent data);
}
