/*
 * Creates React Native instance managers and root views for RN activities and forwards host
 * lifecycle events to the managers. buildReactInstanceManager keeps one manager per JS bundle path
 * from RnConfig in a static map, so activities that share a bundle share a manager. buildRnView
 * first asks ReactViewCacheManager for a view already made for the page, and only starts a new
 * React application when none is cached. Development mode, read from RnConfig, requires an
 * index.js path, which comes from the activity when it is an IpuRnActivity and otherwise from
 * RnConfig.
 */
package com.ai.ipu.mobile.rn.util;

import android.app.Activity;
import android.view.ViewGroup;

import com.ai.ipu.mobile.rn.IpuRnActivity;
import com.ai.ipu.mobile.rn.config.RnConfig;
import com.ai.ipu.mobile.rn.view.IpuReactRootView;
import com.ai.ipu.mobile.rn.view.ReactViewCacheManager;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.shell.MainReactPackage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RnUtil {
	/**
	 * Created lazily and keyed by bundle path; only buildReactInstanceManager, which is
	 * synchronized, touches it.
	 */
	private static Map<String, ReactInstanceManager> mReactInstanceMgrs;
	
	public static IpuReactRootView buildRnView(IpuRnActivity activity, String page) {
		// getView also removes the view from the cache, so a cached view is handed to one caller
		// at a time.
		IpuReactRootView mReactRootView = ReactViewCacheManager.getView(page);
		if (mReactRootView == null) {
			ReactInstanceManager manager = activity.getIpuReactInstanceManager();
			// The page string is both this view's cache key and the JS component name started
			// below.
			mReactRootView = new IpuReactRootView(activity, page);
			// 加载JavaScript的开始页面
			mReactRootView.startReactApplication(manager, page, null);
		} else {
			// 在使用前从布局中移除
			ViewGroup vg = (ViewGroup) mReactRootView.getParent();
			// If the reused view is still attached, it must be removed first, because Android
			// rejects adding a view that already has a parent.
			if (vg != null) {
				vg.removeView(mReactRootView);
			}
		}
		return mReactRootView;
	}

	/**
	 * 初始化RN
	 */
	public static void initReactNative(Activity activity, String page) {
		// 没有指定页面
		if (page == null || page.length() == 0) {
			throw new RuntimeException("invalid page");
		}
		// Unlike buildReactInstanceManager, this path adds only the three fixed packages and does
		// not store the manager in the bundle-path cache.
		ReactInstanceManager reactInstanceManager;
		boolean isRnDev = RnConfig.isRnDevEnable();
		String indexPath = getIndexPath(activity);
		// RN开发模式必须指定index.js路径
		if (isRnDev && indexPath == null) {
			throw new RuntimeException("develop option is on but no index.js path");
		}

		// 创建RN管理器
		reactInstanceManager = ReactInstanceManager.builder()
				.setApplication(activity.getApplication())
				.setCurrentActivity(activity)
				.setJSBundleFile(RnConfig.getJsBundlePath())
				.setJSMainModulePath(indexPath)
				.addPackage(new MainReactPackage())
				.addPackage(RnPackageManager.getDefaultReactPackage())
				.addPackage(RnPackageManager.getDefineReactPackage())
				.setUseDeveloperSupport(isRnDev)
				.setInitialLifecycleState(LifecycleState.RESUMED)
				.build();
		
		// The view is built on the application context and is not returned or cached.
		ReactRootView mReactRootView = new ReactRootView(activity.getApplicationContext());
		// 加载JavaScript的开始页面
		mReactRootView.startReactApplication(reactInstanceManager, page, null);
	}

	/**
	 * Synchronized so that two callers arriving together cannot both miss the cache and build
	 * separate managers for one bundle.
	 */
	public synchronized static ReactInstanceManager buildReactInstanceManager(Activity activity) {
		ReactInstanceManager reactInstanceManager;
		List<ReactPackage> totalReactPkgs;

		String jsbundlePath = RnConfig.getJsBundlePath();
		if (mReactInstanceMgrs == null) {
			mReactInstanceMgrs = new HashMap<String, ReactInstanceManager>();
		}
		
		// 已有相应的reactInstanceManager，不需要创建了
		reactInstanceManager = mReactInstanceMgrs.get(jsbundlePath);
		// On a hit, the caller's activity, extra packages and index path are ignored, and the
		// manager keeps what the first caller supplied.
		if (reactInstanceManager != null) {
			return reactInstanceManager;
		}

		// In dev mode a null index path stops the build before any manager exists, so nothing is
		// cached for this bundle.
		boolean isRnDev = RnConfig.isRnDevEnable();
		String indexPath = getIndexPath(activity);
		// RN开发模式必须指定index.js路径
		if (isRnDev && indexPath == null) {
			throw new RuntimeException("develop option is on but no index.js path");
		}

		totalReactPkgs = new ArrayList<>();
		totalReactPkgs.add(new MainReactPackage());
		totalReactPkgs.add(RnPackageManager.getDefaultReactPackage());
		totalReactPkgs.add(RnPackageManager.getDefineReactPackage());
		// Only IpuRnActivity callers can add packages, and these come after the three fixed ones.
		if (activity instanceof IpuRnActivity) {
			IpuRnActivity rnActivity = (IpuRnActivity) activity;
			List<ReactPackage> extraReactPkgs = rnActivity.getExtraReactPkgs();
			if (extraReactPkgs != null && extraReactPkgs.size() > 0) {
				totalReactPkgs.addAll(extraReactPkgs);
			}
		}

		//创建RN管理器
		reactInstanceManager = ReactInstanceManager.builder()
				.setApplication(activity.getApplication())
				.setCurrentActivity(activity)
				.setJSBundleFile(RnConfig.getJsBundlePath())
				.setJSMainModulePath(indexPath)
				.addPackages(totalReactPkgs)
				.setUseDeveloperSupport(isRnDev)
				.setInitialLifecycleState(LifecycleState.RESUMED)
				.build();

		// Two activities that use the same bundle path then get this same manager.
		mReactInstanceMgrs.put(jsbundlePath, reactInstanceManager);
		return reactInstanceManager;
	}
	
	/**
	 * Gives the manager behind a cached view for the page, or null; the lookup through getView
	 * also removes that view from the cache.
	 */
	private static ReactInstanceManager getCachedManager(String page) {
		IpuReactRootView rootView = ReactViewCacheManager.getView(page);
		if (rootView != null) {
			return rootView.getReactInstanceManager();
		}
		return null;
	}

	/**
	 * An IpuRnActivity's own indexPath is used even when it is null; RnConfig is consulted only
	 * for other activities.
	 */
	private static String getIndexPath(Activity mActivity) {
		if (mActivity instanceof IpuRnActivity) {
			IpuRnActivity rnActivity = (IpuRnActivity) mActivity;
			return rnActivity.indexPath();
		}

		return RnConfig.getIndexPath();
	}
	
	/**
	 * Each lifecycle forwarder does nothing when the activity has no manager yet, so calls made
	 * before the manager exists are ignored.
	 */
	public static void onHostResume(IpuRnActivity activity, DefaultHardwareBackBtnHandler defaultBackButtonImpl) {
		ReactInstanceManager reactInstanceManager = activity.getIpuReactInstanceManager();
		if (reactInstanceManager != null) {
			reactInstanceManager.onHostResume(activity, defaultBackButtonImpl);
		}
	}
	
	public static void onHostPause(IpuRnActivity activity) {
		ReactInstanceManager reactInstanceManager = activity.getIpuReactInstanceManager();
		if (reactInstanceManager != null) {
			reactInstanceManager.onHostPause(activity);
		}
	}
	
	public static void onHostDestroy(IpuRnActivity activity) {
		ReactInstanceManager reactInstanceManager = activity.getIpuReactInstanceManager();
		if (reactInstanceManager != null) {
			reactInstanceManager.onHostDestroy(activity);
		}
	}
	
	
}
