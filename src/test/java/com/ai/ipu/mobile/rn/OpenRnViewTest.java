/*
 * Robolectric tests of the bridge from IPU's older native web framework to RN pages. OpenRnView,
 * run from an IpuMobileActivity host, picks a JS bundle by key, stores it in RnConfig and starts
 * IpuRnMainActivity for result; a finished page's result goes back to the host as a JSON callback.
 * ComFunc sends callback, error and startActivityForResult to the old Plugin when it has one, and
 * otherwise to the RN plugin. Since openRnActivity sets the bundle path globally, tearDown clears
 * it.
 */
package com.ai.ipu.mobile.rn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ai.ipu.mobile.app.IpuAppInfo;
import com.ai.ipu.mobile.frame.IpuMobileActivity;
import com.ai.ipu.mobile.frame.plugin.Plugin;
import com.ai.ipu.mobile.rn.activity.IpuRnMainActivity;
import com.ai.ipu.mobile.rn.common.ComFunc;
import com.ai.ipu.mobile.rn.config.RnConfig;
import com.ai.ipu.mobile.rn.func.OpenRnView;
import com.facebook.react.bridge.ReactApplicationContext;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class OpenRnViewTest {
	/**
	 * A new host for each test; its callbacks and errors lists record what plugins send back.
	 */
	private IpuMobileActivity host;

	/** A function written for both frameworks, as a caller writes one. */
	static class Func extends ComFunc {
		Func(Activity context, Plugin plugin, Object rnPlugin) {
			super(context, plugin, rnPlugin);
		}

		@Override
		public void callbackActivityResult(int requestCode, int resultCode, Intent data) {
		}
	}

	@Before
	public void setUp() {
		host = Robolectric.buildActivity(IpuMobileActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		RnConfig.setBundlePath(null);
	}

	/**
	 * The arguments go as a JSON array of page, then bundle key; taking the started request
	 * removes it from the host's queue, so each call returns only its own request.
	 */
	private IntentForResult openRnActivity(OpenRnView plugin, String page, String bundleKey) throws Exception {
		plugin.openRnActivity(new JSONArray(Arrays.asList(page, bundleKey)));
		return shadowOf(host).getNextStartedActivityForResult();
	}

	@Test
	public void opensPageOnTheBundleItsKeyPicks() throws Exception {
		OpenRnView plugin = new OpenRnView(host);
		IntentForResult request = openRnActivity(plugin, "ORDER", "index");
		assertEquals(IpuRnMainActivity.class.getName(), request.intent.getComponent().getClassName());
		assertEquals("ORDER", request.intent.getStringExtra("page"));
		// With no downloaded bundle, the index key uses the bundle in assets.
		assertEquals("assets://index.android.jsbundle", RnConfig.getJsBundlePath());

		// Once a file exists at RNUI_BUNDLE_PATH under the app's external folder, the same key
		// picks that file instead; it is deleted afterwards so that later calls fall back to
		// assets.
		File downloaded = new File(IpuAppInfo.getSdcardAppPath(), OpenRnView.RNUI_BUNDLE_PATH);
		downloaded.getParentFile().mkdirs();
		downloaded.createNewFile();
		openRnActivity(plugin, "ORDER", "index");
		assertEquals(downloaded.getPath(), RnConfig.getJsBundlePath());
		downloaded.delete();

		openRnActivity(plugin, "ORDER", "main");
		// The main key, any other key and an empty key all pick INDEX_ASSET_BUNDLE_PATH; index is
		// opened between the checks so that each key has to set the path itself and cannot just
		// leave it unchanged.
		assertEquals(RnConfig.INDEX_ASSET_BUNDLE_PATH, RnConfig.getJsBundlePath());
		openRnActivity(plugin, "ORDER", "index");
		openRnActivity(plugin, "ORDER", "other");
		assertEquals(RnConfig.INDEX_ASSET_BUNDLE_PATH, RnConfig.getJsBundlePath());
		openRnActivity(plugin, "ORDER", "index");
		openRnActivity(plugin, "ORDER", "");
		assertEquals(RnConfig.INDEX_ASSET_BUNDLE_PATH, RnConfig.getJsBundlePath());

		// With the bundle key missing, reading the second element throws JSONException out of
		// openRnActivity.
		assertThrows(JSONException.class, () -> plugin.openRnActivity(new JSONArray("[\"ORDER\"]")));
	}

	@Test
	public void finishedPageCallsBackItsResultAndCancelledPageNothing() throws Exception {
		OpenRnView plugin = new OpenRnView(host);
		IntentForResult request = openRnActivity(plugin, "ORDER", "main");
		// The page is built from the very intent OpenRnView started, so it carries the ORDER page;
		// updateResult sets the result that is then handed back to the host.
		ActivityController<IpuRnMainActivity> page = Robolectric.buildActivity(IpuRnMainActivity.class, request.intent).setup();
		page.get().updateResult("paid");
		ShadowActivity finished = shadowOf(page.get());
		shadowOf(host).receiveResult(request.intent, finished.getResultCode(), finished.getResultIntent());
		// The callback is a JSON object with exactly two fields, pageAction and pageContent.
		JSONObject result = new JSONObject(host.callbacks.get(0));
		assertEquals("ORDER", result.getString("pageAction"));
		assertEquals("paid", result.getString("pageContent"));
		assertEquals(2, result.length());

		// A cancelled page sends no callback, so the count stays at one.
		shadowOf(host).receiveResult(openRnActivity(plugin, "ORDER", "main").intent, Activity.RESULT_CANCELED, null);
		assertEquals(1, host.callbacks.size());
	}

	@Test
	public void comFuncWithOldPluginGoesToIt() {
		// With an old Plugin present, all three calls go through its host: into callbacks, into
		// errors and into the host's startActivityForResult.
		Func func = new Func(host, new Plugin(host) {
		}, null);
		func.callback("ok");
		func.error("bad");
		func.startActivityForResult(new Intent(Intent.ACTION_PICK), 9);
		assertEquals(Arrays.asList("ok"), host.callbacks);
		assertEquals(Arrays.asList("bad"), host.errors);
		assertEquals(9, shadowOf(host).getNextStartedActivityForResult().requestCode);
	}

	@Test
	public void comFuncWithoutOldPluginGoesToRnPlugin() {
		// With no old Plugin, the calls go to the RN plugin, which is built on a live page's
		// context so that its activity result can come back.
		IpuRnMainActivity page = IpuRnMainActivityTest.open("FUNC").setup().get();
		RecordingPlugin rnPlugin = new RecordingPlugin((ReactApplicationContext) page.getIpuReactInstanceManager().getCurrentReactContext());
		List<Object> js = new ArrayList<>();
		rnPlugin.setCallback(result -> js.add("success " + result[0]), error -> js.add("error " + error[0]));
		Func func = new Func(page, null, rnPlugin);
		func.callback("ok");
		func.error("bad");
		assertEquals(Arrays.asList("success ok", "error bad"), js);

		Intent pick = new Intent(Intent.ACTION_PICK);
		func.startActivityForResult(pick, 9);
		// The result for the started intent returns to the RN plugin, which shows that ComFunc
		// started the activity through that plugin.
		shadowOf(page).receiveResult(pick, Activity.RESULT_OK, null);
		assertEquals(9, rnPlugin.requestCode);
	}
}
