/*
 * A ReactRootView that remembers the page it was started for. Whenever it leaves its window, it
 * puts itself into ReactViewCacheManager, so that a later buildRnView for the same page can reuse
 * it.
 */
package com.ai.ipu.mobile.rn.view;

import android.content.Context;
import android.util.Log;

import com.facebook.react.ReactRootView;

public class IpuReactRootView extends ReactRootView {
	private static final String TAG = IpuReactRootView.class.getSimpleName();
	
	private String pageAction;

	public IpuReactRootView(Context context, String pageAction) {
		super(context);
		this.pageAction = pageAction;
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		Log.d(TAG, "onDetachedFromWindow: ");
		ReactViewCacheManager.cacheView(this);
	}

	public String getPageAction() {
		return pageAction;
	}

}
