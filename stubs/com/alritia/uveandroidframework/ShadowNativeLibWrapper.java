/*
 * Stand-in for the native game engine (a native library that is not part of this code), as a
 * Robolectric shadow of NativeLibWrapper: no library is loaded, and each call is kept as a line of
 * text with its arguments. drawFrame answers true (go on) until endGame() is called.
 */
package com.alritia.uveandroidframework;

import android.content.res.AssetManager;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(NativeLibWrapper.class)
public class ShadowNativeLibWrapper {
	private static final List<String> calls = new ArrayList<String>();
	private static volatile boolean gameEnded;

	/* A copy of the calls so far, oldest first */
	public static synchronized List<String> calls() {
		return new ArrayList<String>(calls);
	}

	/* From now on drawFrame answers false: the game has ended */
	public static void endGame() {
		gameEnded = true;
	}

	@Resetter
	public static synchronized void reset() {
		calls.clear();
		gameEnded = false;
	}

	private static synchronized void record(Object... parts) {
		StringBuilder line = new StringBuilder();
		for (Object part : parts)
			line.append(line.length() == 0 ? "" : " ").append(part);
		calls.add(line.toString());
	}

	/**
	 * Under Robolectric this empty body replaces NativeLibWrapper's whole static initializer, so
	 * nothing in it runs.
	 */
	@Implementation
	protected static void __staticInitializer__() {
	}

	@Implementation
	protected static void init(AssetManager assets, UveAndroidFramework activity) {
		record("init", activity.getClass().getSimpleName());
	}

	@Implementation
	protected static void deinit() {
		record("deinit");
	}

	@Implementation
	protected static void setOSPlatformVariables(String packageName, String versionName, String filesDir, String cacheDir,
			String language, String model, String osVersion, boolean isAndroid) {
		record("setOSPlatformVariables", packageName, versionName, filesDir, cacheDir, language, model, osVersion, isAndroid);
	}

	@Implementation
	protected static void onSurfaceChanged(int width, int height) {
		record("onSurfaceChanged", width, height);
	}

	@Implementation
	protected static boolean drawFrame(MyRenderer renderer, int width, int height) {
		record("drawFrame", width, height);
		return !gameEnded;
	}

	@Implementation
	protected static void onAppPaused() {
		record("onAppPaused", Thread.currentThread().getName());
	}

	@Implementation
	protected static void onLowMemory() {
		record("onLowMemory", Thread.currentThread().getName());
	}

	@Implementation
	protected static void onKeyDown(int keyCode) {
		record("onKeyDown", keyCode, Thread.currentThread().getName());
	}

	@Implementation
	protected static void onKeyUp(int keyCode) {
		record("onKeyUp", keyCode, Thread.currentThread().getName());
	}

	@Implementation
	protected static void onCharacter(int character, String text) {
		record("onCharacter", character, text);
	}

	@Implementation
	protected static void onTouchDown(int pointerId, float x, float y, long time) {
		record("onTouchDown", pointerId, x, y, time);
	}

	@Implementation
	protected static void onTouchMove(int pointerId, float x, float y, long time) {
		record("onTouchMove", pointerId, x, y, time);
	}

	@Implementation
	protected static void onTouchUp(int pointerId, float x, float y, long time) {
		record("onTouchUp", pointerId, x, y, time);
	}

	@Implementation
	protected static void onTouchesCancel() {
		record("onTouchesCancel");
	}

	@Implementation
	protected static void reportNativeFontResults(String text, int width, int height, int[] pixels) {
		int lit = 0;
		for (int pixel : pixels)
			if (pixel != 0)
				lit++;
		record("reportNativeFontResults", text, width, height, pixels.length, lit);
	}

	@Implementation
	protected static void reportIAPData(String data, String signature) {
		record("reportIAPData", data, signature);
	}

	@Implementation
	protected static void makePaid() {
		record("makePaid");
	}

	@Implementation
	protected static void makeUnpaid() {
		record("makeUnpaid");
	}

	@Implementation
	protected static void IAPstartedPurchase() {
		record("IAPstartedPurchase");
	}

	@Implementation
	protected static void IAPfinishedPurchase() {
		record("IAPfinishedPurchase");
	}
}
