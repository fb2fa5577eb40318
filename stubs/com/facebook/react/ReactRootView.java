// Stand-in for React Native's ReactRootView: starting an application makes its manager create
// the React context; nothing is rendered.
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

public class ReactRootView extends FrameLayout {
	private ReactInstanceManager reactInstanceManager;

	public ReactRootView(Context context) {
		super(context);
	}

	/**
	 * The module name and properties go unused here; React Native runs that JS module with them.
	 */
	public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName, Bundle initialProperties) {
		this.reactInstanceManager = reactInstanceManager;
		reactInstanceManager.createReactContextInBackground();
	}

	public void unmountReactApplication() {
		reactInstanceManager = null;
	}

	public ReactInstanceManager getReactInstanceManager() {
		return reactInstanceManager;
	}
}
