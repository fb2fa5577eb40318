// Stand-in for React Native's ReactInstanceManager: no JS engine runs here. It creates its
// ReactApplicationContext once, registering every package's native modules by JS name, follows
// the host activity's lifecycle and, having no JS back handler, hands back presses to the host.
package com.facebook.react;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

import java.util.List;

public class ReactInstanceManager {
	private final Application application;
	private final Activity initialActivity;
	private final List<ReactPackage> packages;
	private ReactApplicationContext reactContext;
	private DefaultHardwareBackBtnHandler backBtnHandler;

	ReactInstanceManager(Application application, Activity initialActivity, List<ReactPackage> packages) {
		this.application = application;
		this.initialActivity = initialActivity;
		this.packages = packages;
	}

	public static ReactInstanceManagerBuilder builder() {
		return new ReactInstanceManagerBuilder();
	}

	public List<ReactPackage> getPackages() {
		return packages;
	}

	public ReactContext getCurrentReactContext() {
		return reactContext;
	}

	/**
	 * Creates the context at once and ignores repeat calls, unlike React Native, which loads the
	 * bundle in the background and asserts on a repeat call.
	 */
	public void createReactContextInBackground() {
		if (reactContext != null) {
			return;
		}
		reactContext = new ReactApplicationContext(application);
		reactContext.onHostResume(initialActivity);
		for (ReactPackage reactPackage : packages) {
			for (NativeModule module : reactPackage.createNativeModules(reactContext)) {
				reactContext.registerNativeModule(module);
			}
		}
	}

	public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler defaultBackButtonImpl) {
		backBtnHandler = defaultBackButtonImpl;
		if (reactContext != null) {
			reactContext.onHostResume(activity);
		}
	}

	/**
	 * Does nothing here, unlike React Native, which pauses the context.
	 */
	public void onHostPause(Activity activity) {
	}

	public void onHostDestroy(Activity activity) {
		if (reactContext != null && reactContext.getCurrentActivity() == activity) {
			reactContext.onHostDestroy();
		}
	}

	public void onBackPressed() {
		backBtnHandler.invokeDefaultOnBackPressed();
	}

	public void showDevOptionsDialog() {
		new AlertDialog.Builder(reactContext.getCurrentActivity()).setTitle("Dev options").show();
	}
}
