/*
 * Supplies the two app-level React packages that RnUtil adds to each ReactInstanceManager it
 * builds. Both are held in static fields and created lazily on first get. The default package
 * exposes IpuRnModule, and the define package is whichever subclass was registered, or an empty
 * one if none was. A registration only reaches managers built after it.
 */
package com.ai.ipu.mobile.rn.util;

import com.ai.ipu.mobile.rn.module.IpuRnModule;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RnPackageManager {
	private static DefineReactPackage defineReactPackage;
	
	private static  ReactPackage defaultReactPackage;
	
	/**
	 * Replaces any earlier or lazily created package; managers already built keep the package they
	 * were given.
	 */
	public static void registerDefineReactPackage(DefineReactPackage reactPackage) {
		defineReactPackage = reactPackage;
	}
	
	public static DefineReactPackage getDefineReactPackage() {
		if (null == defineReactPackage) {
			// Falls back to a package with no native modules, so callers never receive null.
			defineReactPackage = new DefineReactPackage() {
				@Override
				public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
					return Collections.emptyList();
				}
			};
		}
		return defineReactPackage;
	}
	
	public static ReactPackage getDefaultReactPackage() {
		if (defaultReactPackage == null) {
			// Created once; each createNativeModules call makes a new IpuRnModule bound to the
			// context it is given.
			defaultReactPackage = new ReactPackage() {
				@Override
				public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
					List<NativeModule> list = new ArrayList<>();
					list.add(new IpuRnModule(reactContext));
					return list;
				}

				@Override
				public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
					return Collections.emptyList();
				}
			};
		}
		return defaultReactPackage;
	}
	
	/**
	 * Subclasses need only supply native modules, since view managers default to an empty list.
	 */
	public static abstract class DefineReactPackage implements ReactPackage{
		@Override
		public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
			return Collections.emptyList();
		}
	}
}
