/*
 * Robolectric tests for the game shell. Each test builds a fresh Shell, drives the activity,
 * renderer and view as Android and the GL thread would, and then checks several things: the
 * ordered calls recorded by the shadowed native wrapper, the GL calls, dialogs, window flags,
 * started intents and library log lines. Several tests first wait for a late engine call such as
 * makeUnpaid, so that startup calls cannot mix with the calls they assert.
 */
package com.alritia.uveandroidframework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInputMethodManager;

import im.play.veedi.veedisdk.PlayerActivity;

@RunWith(RobolectricTestRunner.class)
public class ShellTest {
	/**
	 * Pairs whose first entry is a package name; the sequel answer joins both entries with a bar.
	 */
	private static final String[][] TITLES = GameInfo.gameTitles;

	private static List<String> calls() {
		return ShadowNativeLibWrapper.calls();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startInitsEngineThenDrawsOnceCacheIsReady() throws Exception {
		Shell shell = new Shell();
		File cache = new File(shell.activity.getCacheDir(), "1.0");
		// init comes first, then the platform variables: the package name, version 1.0, and,
		// within the string, the cache folder named after that version.
		assertEquals("init UveAndroidFramework", calls().get(0));
		assertTrue(calls().get(1), calls().get(1).startsWith("setOSPlatformVariables com.alritia.uveandroidframework 1.0 "));
		assertTrue(calls().get(1).contains(" " + cache.getAbsolutePath() + " "));
		// Drawing needs the cache copy to finish, so wait for the ready flag before sending
		// frames.
		shell.awaitReady();
		shell.renderer.onSurfaceChanged(shell.gl10, 640, 480);
		shell.renderer.onDrawFrame(shell.gl10);
		// The recorded drawFrame carries the size given to onSurfaceChanged.
		assertTrue(calls().contains("drawFrame 640 480"));
	}

	@Test
	public void assetsAreCopiedIntoVersionCacheKeepingExistingFiles() throws Exception {
		File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "1.0");
		// Seed a file at a path the copy could write to; it must come out unchanged.
		cache.mkdirs();
		Files.write(new File(cache, "game.cfg").toPath(), "kept".getBytes(StandardCharsets.UTF_8));
		new Shell().awaitReady();
		// The nested asset arrives with its folder created.
		assertEquals("level one\n", new String(Files.readAllBytes(new File(cache, "data/level1.txt").toPath()), StandardCharsets.UTF_8));
		assertEquals("kept", new String(Files.readAllBytes(new File(cache, "game.cfg").toPath()), StandardCharsets.UTF_8));
	}

	@Test
	public void unwritableCacheShowsCachingFailedDialogWhoseOkFinishes() throws Exception {
		File cacheRoot = RuntimeEnvironment.getApplication().getCacheDir();
		cacheRoot.mkdirs();
		Files.write(new File(cacheRoot, "1.0").toPath(), new byte[0]); // a file where the folder should be
		// Creating the folder fails, CacheLoader posts message 2, and a dialog appears instead of
		// the ready flag being set.
		Shell shell = new Shell();
		Shell.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Caching failed."));
		assertFalse(shell.activity.ready);
		// Clicking the neutral button finishes the activity once the looper runs.
		dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		idle();
		assertTrue(shell.activity.isFinishing());
	}

	@Test
	public void frameLoopClearsUntilReadyThenDrawsUntilEngineEnds() throws Exception {
		Shell shell = new Shell();
		shell.awaitReady();
		shell.renderer.onSurfaceChanged(shell.gl10, 320, 200);
		// Clear ready by hand to see the frame path taken before the cache is ready.
		shell.activity.ready = false;
		shell.renderer.onDrawFrame(shell.gl10);
		// When not ready, a frame only clears the screen and never calls the engine.
		assertEquals(List.of("glClearColor", "glClear"), shell.gl);
		assertFalse(calls().toString().contains("drawFrame"));
		shell.activity.ready = true;
		shell.renderer.onDrawFrame(shell.gl10);
		assertTrue(calls().contains("drawFrame 320 200"));
		assertFalse(shell.activity.isFinishing());
		// Makes the shadow's next drawFrame result signal the game's end, after which the renderer
		// finishes the activity.
		ShadowNativeLibWrapper.endGame();
		shell.renderer.onDrawFrame(shell.gl10);
		assertTrue(shell.activity.isFinishing());
	}

	@Test
	public void keysAndTouchesReachEngineOnGlThread() throws Exception {
		Shell shell = new Shell();
		// Wait for billing setup's last report, then clear the record so that only input calls
		// remain.
		Shell.awaitCall("makeUnpaid");
		ShadowNativeLibWrapper.reset();
		GameSurfaceView view = shell.activity.glView;
		// onKeyDown returns true, so the view consumed the key.
		assertTrue(view.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
		view.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
		view.onKeyUp(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
		view.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		// An event that carries the characters xy as its text.
		view.onKeyMultiple(KeyEvent.KEYCODE_UNKNOWN, 1, new KeyEvent(0, "xy", 0, 0));
		long t = SystemClock.uptimeMillis();
		MotionEvent.PointerProperties[] ids = { pointer(0), pointer(1) };
		MotionEvent.PointerCoords[] at = { coords(10, 20), coords(30, 40) };
		// One pointer down reports pointer 0 at 10,20 with the event time t.
		view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
		// A move with two pointers reports one onTouchMove per pointer, in index order.
		view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
		// A pointer-up with index 1 packed into the action bits reports pointer 1 only.
		view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
		view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_CANCEL, 1, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
		// Input is queued to the GL thread, so wait for the last call before reading the record.
		Shell.awaitCall("onTouchesCancel");
		List<String> input = calls();
		// The shadow records the calling thread's name after key calls, and here it must be the GL
		// thread.
		assertTrue(input.get(0), input.get(0).matches("onKeyDown 29 GLThread.*"));
		// A printable key also yields its character, 97 for a.
		assertEquals("onCharacter 97 a", input.get(1));
		// DEL gives character 8, the backspace.
		assertEquals("onCharacter 8 \b", input.get(3));
		assertTrue(input.get(4).startsWith("onKeyUp 29 GLThread"));
		// The volume key left no record, because this call follows the key-up directly; the event
		// carrying xy yields a single call, for x.
		assertEquals("onCharacter 120 x", input.get(5));
		assertEquals(List.of("onTouchDown 0 10.0 20.0 " + t, "onTouchMove 0 10.0 20.0 " + t, "onTouchMove 1 30.0 40.0 " + t,
				"onTouchUp 1 30.0 40.0 " + t, "onTouchesCancel"), input.subList(6, 11));
		assertTrue(view.dispatchKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_MULTIPLE, KeyEvent.KEYCODE_B, 2))); // a repeated key: no characters
		// Keycode 30 is B; the repeated key still ends in a key-up reaching the engine.
		Shell.awaitCall("onKeyUp 30");
	}

	private static MotionEvent.PointerProperties pointer(int id) {
		MotionEvent.PointerProperties p = new MotionEvent.PointerProperties();
		p.id = id;
		return p;
	}

	private static MotionEvent.PointerCoords coords(float x, float y) {
		MotionEvent.PointerCoords c = new MotionEvent.PointerCoords();
		c.x = x;
		c.y = y;
		return c;
	}

	@Test
	public void lifecycleReachesEngineBannerAnalyticsAndBilling() throws Exception {
		Shell shell = new Shell();
		// Starting the activity opens an analytics session tagged with the activity's name.
		assertTrue(Shell.log("FlurryAgent").contains("onStartSession UveAndroidFramework"));
		shell.controller.pause();
		// Pause reaches the engine on the GL thread.
		Shell.awaitCall("onAppPaused GLThread");
		shell.activity.onLowMemory();
		Shell.awaitCall("onLowMemory GLThread");
		shell.controller.resume();
		// The banner follows the activity: paused, then resumed.
		assertTrue(Shell.log("AdView").toString().endsWith("pause, resume]"));
		shell.controller.pause().stop();
		// Stopping ends the analytics session.
		assertTrue(Shell.log("FlurryAgent").contains("onEndSession UveAndroidFramework"));
		shell.controller.destroy();
		// Destroy deinitialises the engine and destroys the banner.
		assertTrue(calls().contains("deinit"));
		assertTrue(Shell.log("AdView").contains("destroy"));
		// After destroy, the billing helper returns false for a result with request code 10001.
		assertFalse(shell.activity.billing.handleActivityResult(10001, Activity.RESULT_OK, new Intent()));
	}

	/** Answers that the input method serves the view, as on a device once the game view has the keyboard. */
	@Implements(InputMethodManager.class)
	public static class ShadowServingInputMethodManager extends ShadowInputMethodManager {
		@Implementation
		protected boolean isActive(View view) {
			// Every view counts as served, so the keyboard requests act on the game view.
			return true;
		}
	}

	@Test
	@Config(shadows = ShadowServingInputMethodManager.class)
	public void engineRequestsKeyboardScreenLockAndDialog() throws Exception {
		Shell shell = new Shell();
		InputMethodManager imm = (InputMethodManager) shell.activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
		// Renderer requests are posted to the main thread, and idle runs them before each check.
		shell.renderer.c2java_showKeyboard();
		idle();
		assertTrue(shadowOf(imm).isSoftInputVisible());
		shell.renderer.c2java_hideKeyboard();
		// A second hide does no harm; the keyboard stays hidden.
		shell.renderer.c2java_hideKeyboard();
		idle();
		assertFalse(shadowOf(imm).isSoftInputVisible());
		// true sets FLAG_KEEP_SCREEN_ON on the window, and false clears it.
		shell.renderer.c2java_disableScreenLock(true);
		idle();
		int flags = shell.activity.getWindow().getAttributes().flags;
		assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		shell.renderer.c2java_disableScreenLock(false);
		idle();
		flags = shell.activity.getWindow().getAttributes().flags;
		assertEquals(0, flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Message 3 carries its dialog text in obj.
		shell.activity.handler.sendMessage(Message.obtain(shell.activity.handler, 3, "Level saved"));
		idle();
		assertEquals("Level saved", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void adsBannerVisibilityAndInterstitialShownOnceThenReloaded() throws Exception {
		Shell shell = new Shell();
		// Already true, because the banner's load during startup set the shared flag.
		assertTrue(shell.renderer.c2java_admob_areAdsAvailable());
		String load = "loadAd YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";
		assertEquals(1, Shell.log("InterstitialAd").stream().filter(load::equals).count()); // after the banner's ad
		// Exactly one interstitial load, because the banner listener's guard stops repeat
		// requests.
		assertTrue(shell.activity.interstitial.isLoaded());
		// allowBanner switches the banner between VISIBLE and GONE through the main thread.
		shell.renderer.c2java_admob_allowBanner(true);
		idle();
		assertEquals(View.VISIBLE, shell.activity.adView.getVisibility());
		shell.renderer.c2java_admob_allowBanner(false);
		idle();
		assertEquals(View.GONE, shell.activity.adView.getVisibility());
		// Two show requests on one loaded ad give one show, and showing starts a fresh load, so
		// the load count reaches 2.
		shell.renderer.c2java_admob_showInterstitial();
		shell.renderer.c2java_admob_showInterstitial();
		idle();
		List<String> log = Shell.log("InterstitialAd");
		assertEquals(1, log.stream().filter(l -> l.startsWith("show")).count());
		assertEquals(2, log.stream().filter(load::equals).count());
		assertTrue(shell.activity.interstitial.isLoaded());
	}

	@Test
	public void fontRenderingHandsPixelsAndWidthsGrowWithText() throws Exception {
		Shell shell = new Shell();
		// The rendered text is reported as text, width, height and pixel count.
		shell.renderer.c2java_requestNativeFontRender(32, "Hi");
		String[] report = calls().get(calls().size() - 1).split(" ");
		assertEquals("reportNativeFontResults", report[0]);
		assertEquals("Hi", report[1]);
		int width = Integer.parseInt(report[2]);
		assertTrue(width > 0);
		assertEquals("32", report[3]);
		// The pixel count equals width times height: width 40 at height 32 gives 1280.
		assertEquals(String.valueOf(width * 32), report[4]);
		// The measured width grows with the text.
		assertTrue(shell.renderer.c2java_getNativeTextWidth(32, "Hi") < shell.renderer.c2java_getNativeTextWidth(32, "Hi there"));
	}

	@Test
	public void analyticsEventsErrorsAndDeviceInfo() throws Exception {
		Shell shell = new Shell();
		// The event name comes first, then key/value slots; a pair with an empty key is dropped,
		// so only level and score remain.
		shell.renderer.c2java_flurry("levelDone", "level", "3", "", "dropped", "score", "100", "", "");
		shell.renderer.c2java_flurryError("out of memory");
		shell.renderer.c2java_flurrySendDeviceInfo();
		List<String> log = Shell.log("FlurryAgent");
		assertTrue(log.contains("logEvent levelDone {level=3, score=100}"));
		// The error text is passed through as the message.
		assertTrue(log.contains("onError errorId out of memory errorClass"));
		String device = log.get(log.size() - 1);
		// The digit patterns require free memory to be a multiple of ten MB and total storage a
		// multiple of a hundred MB.
		assertTrue(device, device.matches("logEvent deviceInfo \\{androidVersion=15, .*memoryFreeMB=\\d*0, model=robolectric, .*storageTotalMB=\\d*00\\}"));
	}

	@Test
	public void unlockFullBuysOnlyThroughDeliveredPurchaseResult() throws Exception {
		Shell shell = new Shell();
		// Billing setup first reports the game as unpaid.
		Shell.awaitCall("makeUnpaid");
		assertFalse(calls().contains("makePaid"));
		// Starting a purchase tells the engine and launches the billing flow for a result.
		shell.renderer.c2java_unlockFull();
		assertTrue(calls().contains("IAPstartedPurchase"));
		Intent flow = shadowOf(shell.activity).getNextStartedActivityForResult().intent;
		// Cancelling finishes the purchase without marking the game paid.
		shadowOf(shell.activity).receiveResult(flow, Activity.RESULT_CANCELED, new Intent());
		Shell.awaitCall("IAPfinishedPurchase");
		assertFalse(calls().contains("makePaid"));
		shell.renderer.c2java_unlockFull();
		flow = shadowOf(shell.activity).getNextStartedActivityForResult().intent;
		// A successful result: response code 0, a signature, and purchase data for the unlock
		// product.
		Intent data = new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_DATA_SIGNATURE", "sig")
				.putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"seunlock\"}");
		shadowOf(shell.activity).receiveResult(flow, Activity.RESULT_OK, data);
		Shell.awaitCall("makePaid");
		// The finish notice comes after makePaid, so the engine is already paid when the purchase
		// ends.
		Shell.await(() -> calls().lastIndexOf("IAPfinishedPurchase") > calls().indexOf("makePaid"));
	}

	@Test
	public void crossPromotionOffersFirstMissingTitleAndOpensMarket() throws Exception {
		Shell shell = new Shell();
		// The sequel offer is the first title that is not installed, given as package|title.
		assertEquals(TITLES[0][0] + "|" + TITLES[0][1], shell.renderer.c2java_getSequelPackage());
		PackageInfo installed = new PackageInfo();
		installed.packageName = TITLES[0][0];
		shadowOf(shell.activity.getPackageManager()).installPackage(installed);
		// Installing the first title moves the offer to the second.
		assertEquals(TITLES[1][0] + "|" + TITLES[1][1], shell.renderer.c2java_getSequelPackage());
		for (String[] title : TITLES) {
			installed.packageName = title[0];
			shadowOf(shell.activity.getPackageManager()).installPackage(installed);
		}
		// With everything installed, both offers are empty strings.
		assertEquals("", shell.renderer.c2java_getSequelPackage());
		assertEquals("", shell.renderer.c2java_getSeasonalPackage());
		// Neither the badge click nor an empty package starts an activity.
		shell.renderer.c2java_onMenuBadgeClicked(0);
		shell.renderer.c2java_openMarketURL("");
		assertNull(shadowOf(shell.activity).getNextStartedActivity());
		shell.renderer.c2java_openMarketURL("com.example.game");
		// A package name opens its store details page through a market intent.
		assertEquals("market://details?id=com.example.game", shadowOf(shell.activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void videoRequestLaunchesPlayerOnlyForValidLevel() throws Exception {
		Shell shell = new Shell();
		// The video SDK must have its feed before levels can be checked.
		Shell.await(im.play.veedi.veedisdk.VeediLauncher::isReady);
		// Level 9 is outside the feed's levels, so no player starts.
		shell.renderer.c2java_veedi_requestVideo(9);
		idle();
		assertNull(shadowOf(shell.activity).getNextStartedActivity());
		shell.renderer.c2java_veedi_requestVideo(2);
		idle();
		Intent started = shadowOf(shell.activity).getNextStartedActivity();
		assertNotNull(started);
		assertEquals(PlayerActivity.class.getName(), started.getComponent().getClassName());
	}
}
