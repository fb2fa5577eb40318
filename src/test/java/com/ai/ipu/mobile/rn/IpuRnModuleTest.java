/*
 * Robolectric tests of the native side that a page's JS reaches. IpuRnModule.execute dispatches an
 * action by name to the success or error callback, the key pad's key presses come back to JS as
 * events, activity results return to whichever RnPlugin or RnModule started the activity, and a
 * registered define package adds modules by name. setUp gives every test a random bundle path, so
 * each test gets a new manager with new plugin instances; tearDown clears that path and the define
 * package.
 */
package com.ai.ipu.mobile.rn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.ai.ipu.mobile.common.MobileCache;
import com.ai.ipu.mobile.common.keyboard.KeyboardActivity;
import com.ai.ipu.mobile.rn.activity.IpuRnMainActivity;
import com.ai.ipu.mobile.rn.config.RnConfig;
import com.ai.ipu.mobile.rn.config.RnModuleConfig;
import com.ai.ipu.mobile.rn.module.IpuRnModule;
import com.ai.ipu.mobile.rn.module.RnModule;
import com.ai.ipu.mobile.rn.plugin.MobileBasic;
import com.ai.ipu.mobile.rn.util.Messages;
import com.ai.ipu.mobile.rn.util.RnPackageManager;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class IpuRnModuleTest {
	/**
	 * Collect what execute's success and error callbacks receive, keeping only the first value of
	 * each call.
	 */
	private final List<Object> successes = new ArrayList<>();
	private final List<Object> errors = new ArrayList<>();
	private IpuRnMainActivity activity;

	/** An app's own native module, as a caller writes one. */
	public static class RecordingModule extends RnModule {
		/**
		 * Holds the last request code passed to onActivityResult; it stays 0 until a result
		 * arrives.
		 */
		int requestCode;

		public RecordingModule(ReactApplicationContext reactContext) {
			super(reactContext);
		}

		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent intent) {
			this.requestCode = requestCode;
		}
	}

	@Before
	public void setUp() {
		// a new RN manager, and so new plugins, for each test
		RnConfig.setBundlePath(UUID.randomUUID().toString());
	}

	@After
	public void tearDown() {
		RnConfig.setBundlePath(null);
		RnPackageManager.registerDefineReactPackage(null);
	}

	private ReactContext open() {
		// Each call opens a new PLUGINS activity and replaces the field, but within one test the
		// bundle path is unchanged, so the manager and its context stay the same.
		activity = IpuRnMainActivityTest.open("PLUGINS").setup().get();
		return activity.getIpuReactInstanceManager().getCurrentReactContext();
	}

	/** What a page's JS does: IpuRn.execute(name, args, success, error). */
	private void execute(String name, Object... args) {
		IpuRnModule ipuRn = (IpuRnModule) open().getNativeModule("IpuRn");
		ipuRn.execute(name, new ReadableArray(args), result -> successes.add(result[0]), error -> errors.add(error[0]));
	}

	@Test
	public void callDialsOrCallsTheNumberWhateverTheNameCase() {
		// Action names match whatever their case, so "call" and "CALL" reach the same plugin; a
		// false second argument only dials, while true places the call.
		execute("call", "10086", false);
		Intent dial = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:10086", dial.getDataString());

		execute("CALL", "10086", true);
		Intent call = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:10086", call.getDataString());
		assertEquals(Collections.emptyList(), errors);
	}

	@Test
	public void callWithoutAutoCallFlagReachesJsAsParameterError() {
		// With the auto-call flag missing, the plugin's failure reaches the error callback as its
		// message instead of throwing out of execute.
		execute("call", "10086");
		assertEquals(Arrays.asList("参数异常"), errors);
	}

	@Test
	@SuppressWarnings("unchecked")
	public void missingMethodAndNonPluginClassReachJsErrorCallback() {
		// Looking up one action loads the action table into MobileCache under RN_CACHE_ACTION, so
		// entries can be added to it: one names a method MobileBasic lacks, and one names a class
		// that is not an RnPlugin.
		RnModuleConfig.getModuleClass("CALL");
		Map<String, Object> actions = (Map<String, Object>) MobileCache.getInstance().get("RN_CACHE_ACTION");
		actions.put("HANGUP", Map.of("name", "hangUp", "class", MobileBasic.class.getName(), "method", "hangUp"));
		actions.put("TRIM", Map.of("name", "trim", "class", String.class.getName(), "method", "trim"));

		execute("hangUp");
		execute("trim");
		// The errors come in call order: first the method name followed by Messages.NOT_DEFINED,
		// then a message naming the class by its simple name.
		assertEquals(Arrays.asList("hangUp" + Messages.NOT_DEFINED, "String is need to inherit RnPlugin"), errors);
	}

	@Test
	public void keysPressedOnOpenedKeyboardReachJsAsEvents() {
		execute("openKeyboard");
		// openKeyboard starts KeyboardActivity for result; the stub key pad is then built from
		// that same intent, and its first two keys, 1 and 2, are pressed.
		IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(KeyboardActivity.class.getName(), request.intent.getComponent().getClassName());

		Activity keyboard = Robolectric.buildActivity(KeyboardActivity.class, request.intent).setup().get();
		ViewGroup keys = (ViewGroup) ((ViewGroup) keyboard.findViewById(android.R.id.content)).getChildAt(0);
		keys.getChildAt(0).performClick();
		keys.getChildAt(1).performClick();
		// Key presses are delivered as messages on the main looper, so it must be idled before the
		// events reach the JS side.
		shadowOf(Looper.getMainLooper()).idle();

		// Each entry holds an event name followed by its value, in the order the keys were
		// pressed.
		List<Object[]> events = activity.getIpuReactInstanceManager().getCurrentReactContext().jsCalls;
		assertEquals(2, events.size());
		assertEquals(Arrays.asList("keyPressed", "1"), Arrays.asList(events.get(0)));
		assertEquals(Arrays.asList("keyPressed", "2"), Arrays.asList(events.get(1)));
	}

	@Test
	public void activityResultsReachThePluginOrModuleThatAsked() {
		ReactApplicationContext context = (ReactApplicationContext) open();
		RecordingPlugin plugin = new RecordingPlugin(context);
		Intent pick = new Intent(Intent.ACTION_PICK);
		plugin.startActivityForResult(pick, 5);
		// A result carrying 777, the overlay-permission request code, does not reach the plugin;
		// only the result for the intent the plugin itself started arrives, with its code 5 and
		// its result code.
		activity.onActivityResult(777, Activity.RESULT_CANCELED, null);
		assertEquals(0, plugin.requestCode);
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, null);
		assertEquals(5, plugin.requestCode);
		assertEquals(Activity.RESULT_OK, plugin.resultCode);

		// An RnModule that starts an activity the same way gets its own result back, with code 6.
		RecordingModule module = new RecordingModule(context);
		Intent view = new Intent(Intent.ACTION_VIEW);
		module.startActivityForResult(view, 6);
		shadowOf(activity).receiveResult(view, Activity.RESULT_OK, null);
		assertEquals(6, module.requestCode);
	}

	@Test
	public void registeredDefinePackageModuleReachesJsUnderItsName() {
		RnPackageManager.registerDefineReactPackage(new RnPackageManager.DefineReactPackage() {
			@Override
			public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
				return Arrays.asList(new RecordingModule(reactContext));
			}
		});
		// RecordingModule sets no name of its own and is found under its class's simple name.
		assertTrue(open().getNativeModule("RecordingModule") instanceof RecordingModule);
	}
}
