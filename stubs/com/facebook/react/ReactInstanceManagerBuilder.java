// Stand-in for React Native's ReactInstanceManagerBuilder: keeps the application, activity and
// packages; the bundle, dev and lifecycle settings have no use without a JS engine.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;

import com.facebook.react.common.LifecycleState;

import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManagerBuilder {
	private final List<ReactPackage> packages = new ArrayList<>();
	private Application application;
	private Activity currentActivity;

	public ReactInstanceManagerBuilder setApplication(Application application) {
		this.application = application;
		return this;
	}

	public ReactInstanceManagerBuilder setCurrentActivity(Activity activity) {
		this.currentActivity = activity;
		return this;
	}

	/**
	 * Ignored here; React Native's manager loads its JS from this bundle file.
	 */
	public ReactInstanceManagerBuilder setJSBundleFile(String jsBundleFile) {
		return this;
	}

	public ReactInstanceManagerBuilder setJSMainModulePath(String jsMainModulePath) {
		return this;
	}

	public ReactInstanceManagerBuilder addPackage(ReactPackage reactPackage) {
		packages.add(reactPackage);
		return this;
	}

	public ReactInstanceManagerBuilder addPackages(List<ReactPackage> reactPackages) {
		packages.addAll(reactPackages);
		return this;
	}

	public ReactInstanceManagerBuilder setUseDeveloperSupport(boolean useDeveloperSupport) {
		return this;
	}

	public ReactInstanceManagerBuilder setInitialLifecycleState(LifecycleState initialLifecycleState) {
		return this;
	}

	/**
	 * Nothing is checked here; React Native's build() asserts that an application was set.
	 */
	public ReactInstanceManager build() {
		return new ReactInstanceManager(application, currentActivity, packages);
	}
}
