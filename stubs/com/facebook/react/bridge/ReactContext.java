// Stand-in for React Native's ReactContext. What would be the JS side (here, a test) finds a
// native module by its JS name, and reads in jsCalls the arguments of each call made to a JS module.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReactContext extends ContextWrapper {
	public final List<Object[]> jsCalls = new ArrayList<>();
	private final Map<String, NativeModule> nativeModules = new HashMap<>();
	private Activity currentActivity;

	public ReactContext(Context base) {
		super(base);
	}

	public void registerNativeModule(NativeModule module) {
		nativeModules.put(module.getName(), module);
	}

	public NativeModule getNativeModule(String name) {
		return nativeModules.get(name);
	}

	/**
	 * Calls return null and reach no JS here; React Native's proxy sends them across the bridge.
	 */
	public <T> T getJSModule(Class<T> jsInterface) {
		return jsInterface.cast(Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class<?>[] { jsInterface },
				(proxy, method, args) -> {
					jsCalls.add(args);
					return null;
				}));
	}

	public void onHostResume(Activity activity) {
		currentActivity = activity;
	}

	public void onHostDestroy() {
		currentActivity = null;
	}

	public Activity getCurrentActivity() {
		return currentActivity;
	}
}
