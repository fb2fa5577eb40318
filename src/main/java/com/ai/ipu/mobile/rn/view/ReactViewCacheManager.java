/*
 * Keeps detached IpuReactRootViews in a static list, oldest first, so their pages can be shown
 * again without restarting their React app.
 */
package com.ai.ipu.mobile.rn.view;

import java.util.ArrayList;
import java.util.List;

public class ReactViewCacheManager {
	private static final int SIZE = 8;
	private static List<IpuReactRootView> sCaches = new ArrayList<>(SIZE);

	/**
	 * 缓存已经加载过的RN View
	 * @param view
	 */
	public static void cacheView(IpuReactRootView view) {
		sCaches.add(view);
		// The list is trimmed when its size reaches SIZE, so at most 7 views stay cached; the 8th
		// add evicts and unmounts the oldest.
		if (sCaches.size() == SIZE) {
			IpuReactRootView reactRootView = sCaches.remove(0);
			// 释放该View
			reactRootView.unmountReactApplication();
		}
	}
	
	/**
	 * 获取缓存里的RN View
	 * @param page
	 * @return
	 */
	public static IpuReactRootView getView(String page) {
		for (IpuReactRootView view : sCaches) {
			// Matches the exact page name and removes the match; returning right after the removal
			// keeps the loop from iterating over a modified list.
			if (view.getPageAction().equals(page)) {
				sCaches.remove(view);
				return view;
			}
		}
		return null;
	}
}
