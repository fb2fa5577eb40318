// Stand-in for React Native's ReactInstanceManagerBuilder: keeps what it is given.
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
	private String jsBundleFile;
	private String jsMainModulePath;
	private boolean useDeveloperSupport;
	private LifecycleState initialLifecycleState;

	public ReactInstanceManagerBuilder setApplication(Application application) {
		this.application = application;
		return this;
	}

	public ReactInstanceManagerBuilder setCurrentActivity(Activity activity) {
		this.currentActivity = activity;
		return this;
	}

	public ReactInstanceManagerBuilder setJSBundleFile(String jsBundleFile) {
		this.jsBundleFile = jsBundleFile;
		return this;
	}

	public ReactInstanceManagerBuilder setJSMainModulePath(String jsMainModulePath) {
		this.jsMainModulePath = jsMainModulePath;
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
		this.useDeveloperSupport = useDeveloperSupport;
		return this;
	}

	public ReactInstanceManagerBuilder setInitialLifecycleState(LifecycleState initialLifecycleState) {
		this.initialLifecycleState = initialLifecycleState;
		return this;
	}

	public ReactInstanceManager build() {
		return new ReactInstanceManager(application, currentActivity, packages);
	}
}
