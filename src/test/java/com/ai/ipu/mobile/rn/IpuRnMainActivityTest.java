/*
 * Robolectric tests that drive IpuRnMainActivity through open(), which builds it with a "page"
 * extra naming the page to show. They check that each page is mounted in an IpuReactRootView on
 * the activity's manager, that views are cached per page and the oldest is dropped once the cache
 * is full, that dev mode asks for overlay permission and shows a floating dev-options button, and
 * that managers are shared per bundle path. The rn_dev_enable value in MobileConfig, the RnConfig
 * paths and the registered define package are static and outlive a test, so tearDown resets them
 * after every test.
 */
package com.ai.ipu.mobile.rn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import com.ai.ipu.mobile.frame.config.MobileConfig;
import com.ai.ipu.mobile.rn.activity.IpuRnMainActivity;
import com.ai.ipu.mobile.rn.config.RnConfig;
import com.ai.ipu.mobile.rn.module.IpuRnModule;
import com.ai.ipu.mobile.rn.util.CurrentActivity;
import com.ai.ipu.mobile.rn.util.RnPackageManager;
import com.ai.ipu.mobile.rn.util.RnUtil;
import com.ai.ipu.mobile.rn.view.IpuReactRootView;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.shell.MainReactPackage;
import com.oblador.vectoricons.VectorIconsPackage;
import com.reactnativecommunity.webview.RNCWebViewPackage;
import com.swmansion.gesturehandler.react.RNGestureHandlerPackage;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class IpuRnMainActivityTest {

	/**
	 * Builds the activity without starting it; callers chain setup(), which runs create, start,
	 * post-create and resume, and IpuRnModuleTest and OpenRnViewTest reuse this helper.
	 */
	static ActivityController<IpuRnMainActivity> open(String page) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), IpuRnMainActivity.class).putExtra("page", page);
		return Robolectric.buildActivity(IpuRnMainActivity.class, intent);
	}

	/**
	 * The page view is taken as the first child of the content frame, so the cast throws if the
	 * activity sets any other view as its content.
	 */
	private static IpuReactRootView content(Activity activity) {
		return (IpuReactRootView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	@SuppressWarnings("unchecked")
	private static void setRnDevEnable(String value) throws Exception {
		// MobileConfig has no setter, so this writes the rn_dev_enable entry straight into its
		// private config map; getInstance() fills that map from assets/mobile-config.xml on first
		// use, so the other shipped values stay in place.
		Field config = MobileConfig.class.getDeclaredField("config");
		config.setAccessible(true);
		((Map<String, String>) config.get(MobileConfig.getInstance())).put("rn_dev_enable", value);
	}

	@After
	public void tearDown() throws Exception {
		// Without this reset, a dev-mode test would leave dev mode on, and later tests would open
		// pages that ask for overlay permission or fail for want of an index path.
		setRnDevEnable("false");
		RnConfig.setIndexPath(null);
		RnConfig.setBundlePath(null);
		RnPackageManager.registerDefineReactPackage(null);
	}

	@Test
	public void startsPageOnItsManagerAndTracksCurrentActivity() {
		ActivityController<IpuRnMainActivity> controller = open("HOME").setup();
		IpuRnMainActivity activity = controller.get();
		IpuReactRootView root = content(activity);
		assertEquals("HOME", root.getPageAction());
		assertSame(activity.getIpuReactInstanceManager(), root.getReactInstanceManager());
		// The manager's context already holds IpuRnModule under the JS name IpuRn, which is how
		// page JS reaches the native side.
		assertTrue(root.getReactInstanceManager().getCurrentReactContext().getNativeModule("IpuRn") instanceof IpuRnModule);
		assertSame(activity, CurrentActivity.get());
		controller.destroy();
		assertNull(CurrentActivity.get());
	}

	@Test
	public void backWithoutJsHandlerFinishes() {
		IpuRnMainActivity activity = open("BACK").setup().get();
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void reopenedPageShowsItsCachedView() {
		ActivityController<IpuRnMainActivity> first = open("CACHED").setup();
		IpuReactRootView view = content(first.get());
		first.destroy();
		assertSame(view, content(open("CACHED").setup().get()));
	}

	@Test
	public void fullCacheUnmountsItsOldestView() {
		IpuReactRootView oldest = null;
		for (int i = 0; i < 8; i++) {
			ActivityController<IpuRnMainActivity> controller = open("EVICT" + i).setup();
			if (oldest == null) {
				oldest = content(controller.get());
			}
			controller.destroy();
		}
		assertNull(oldest.getReactInstanceManager());
		assertNotSame(oldest, content(open("EVICT0").setup().get()));
	}

	@Test
	public void withoutOverlayPermissionAsksForItThenToasts() throws Exception {
		// With dev mode not yet enabled, opening a page starts no permission request.
		assertNull(shadowOf(open("OVERLAY").setup().get()).getNextStartedActivityForResult());

		// Dev mode needs both an index path and a bundle path; the bundle path is one no other
		// test uses, so a new manager is built.
		setRnDevEnable("true");
		RnConfig.setIndexPath("index.js");
		RnConfig.setBundlePath("overlay.jsbundle");
		IpuRnMainActivity activity = open("OVERLAY").setup().get();
		ShadowWindowManagerImpl windowManager = Shadow.extract(activity.getWindowManager());
		// Without permission, no dev button is added to the window; instead, this package's
		// overlay settings screen is opened for result with request code 777.
		assertFalse(windowManager.getViews().stream().anyMatch(v -> v instanceof Button));
		IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.intent.getAction());
		assertEquals("package:com.ai.ipu.mobile.rn", request.intent.getDataString());
		assertEquals(777, request.requestCode);
		// Cancelling the settings screen leaves the permission off, so the activity reports the
		// failure as a toast.
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
		assertEquals("Overlay permission no granted!", ShadowToast.getTextOfLatestToast());

		ShadowSettings.setCanDrawOverlays(true);
		// Once overlays are allowed, a new page no longer asks for permission.
		assertNull(shadowOf(open("OVERLAY").setup().get()).getNextStartedActivityForResult());
	}

	@Test
	public void devModeShowsDraggableDevOptionButtonWhileResumed() throws Exception {
		setRnDevEnable("true");
		RnConfig.setIndexPath("index.js");
		RnConfig.setBundlePath("dev.jsbundle");
		ShadowSettings.setCanDrawOverlays(true);
		ActivityController<IpuRnMainActivity> controller = open("DEV").setup();
		ShadowWindowManagerImpl windowManager = Shadow.extract(controller.get().getWindowManager());
		// The dev button is found among the views added to the window manager; it is added as an
		// application overlay so that it floats above the page.
		Button button = (Button) windowManager.getViews().stream().filter(v -> v instanceof Button).findFirst().get();
		assertEquals("DEV_OPT", button.getText().toString());
		assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, ((WindowManager.LayoutParams) button.getLayoutParams()).type);

		// A click opens the dev-options dialog, which the stub manager shows as an AlertDialog.
		button.performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		// the listener takes a press as a drag after 300 ms of wall-clock time
		Thread.sleep(300);
		button.dispatchTouchEvent(MotionEvent.obtain(0, 300, MotionEvent.ACTION_MOVE, 200, 300, 0));
		// After a press at x 0 and a move to x 200, the button's x becomes 200 minus half its
		// width, so it sits centred under the finger.
		assertEquals(200 - button.getWidth() / 2, ((WindowManager.LayoutParams) button.getLayoutParams()).x);

		// Pausing removes the button from the window, so it is shown only while the page is
		// resumed.
		controller.pause();
		assertFalse(windowManager.getViews().contains(button));
	}

	@Test
	public void devModeWithoutIndexPathFails() throws Exception {
		setRnDevEnable("true");
		RnConfig.setBundlePath("dev-without-index.jsbundle");
		// The failure comes out of setup(), while the activity is being created, and carries this
		// exact message.
		RuntimeException e = assertThrows(RuntimeException.class, () -> open("DEV").setup());
		assertEquals("develop option is on but no index.js path", e.getMessage());
	}

	@Test
	public void managerHoldsPackagesInOrderAndIsSharedPerBundlePath() {
		RnConfig.setBundlePath("packages.jsbundle");
		IpuRnMainActivity activity = open("PACKAGES").setup().get();
		List<ReactPackage> packages = activity.getIpuReactInstanceManager().getPackages();
		assertEquals(6, packages.size());
		assertTrue(packages.get(0) instanceof MainReactPackage);
		assertSame(RnPackageManager.getDefaultReactPackage(), packages.get(1));
		assertSame(RnPackageManager.getDefineReactPackage(), packages.get(2));
		assertTrue(packages.get(3) instanceof RNGestureHandlerPackage);
		assertTrue(packages.get(4) instanceof VectorIconsPackage);
		assertTrue(packages.get(5) instanceof RNCWebViewPackage);
		assertSame(activity.getIpuReactInstanceManager(), open("PACKAGES").setup().get().getIpuReactInstanceManager());
	}

	@Test
	public void initReactNativeStartsPageOnNewManager() {
		List<ReactApplicationContext> contexts = new ArrayList<>();
		RnPackageManager.registerDefineReactPackage(new RnPackageManager.DefineReactPackage() {
			@Override
			public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
				contexts.add(reactContext);
				return new ArrayList<>();
			}
		});
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		RnUtil.initReactNative(activity, "HOME");
		RnUtil.initReactNative(activity, "HOME");
		assertEquals(2, contexts.size());
		assertNotSame(contexts.get(0), contexts.get(1));

		// Both an empty page and a null page are rejected with the same message.
		assertEquals("invalid page", assertThrows(RuntimeException.class, () -> RnUtil.initReactNative(activity, "")).getMessage());
		assertEquals("invalid page", assertThrows(RuntimeException.class, () -> RnUtil.initReactNative(activity, null)).getMessage());
	}
}
