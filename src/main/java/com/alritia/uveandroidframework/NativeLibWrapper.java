/*
 * Declares the static native entry points the Java shell uses to drive the engine: setup and
 * teardown, drawing each frame, lifecycle notices, raw input, font rasterisation results and
 * purchase state.
 */
package com.alritia.uveandroidframework;

import android.content.res.AssetManager;

/**
 * JNI bridge to the native game engine. Every method is implemented by the engine library.
 */
class NativeLibWrapper
{
	static {
		// Runs once, when the class is first used, so every call below fails unless the shared
		// library loads.
		System.loadLibrary("uveandroidframework");
	}

	public static native void init(AssetManager assets, UveAndroidFramework activity);
	public static native void deinit();
	public static native void setOSPlatformVariables(String packageName, String versionName, String filesDir, String cacheDir,
			String language, String model, String osVersion, boolean isAndroid);

	public static native void onSurfaceChanged(int width, int height);
	/**
	 * Passes the renderer together with the size last given to onSurfaceChanged; the activity
	 * finishes once the result signals the game's end.
	 */
	public static native boolean drawFrame(MyRenderer renderer, int width, int height);
	public static native void onAppPaused();
	public static native void onLowMemory();

	public static native void onKeyDown(int keyCode);
	public static native void onKeyUp(int keyCode);
	public static native void onCharacter(int character, String text);
	public static native void onTouchDown(int pointerId, float x, float y, long time);
	public static native void onTouchMove(int pointerId, float x, float y, long time);
	public static native void onTouchUp(int pointerId, float x, float y, long time);
	public static native void onTouchesCancel();

	/**
	 * The pixels hold one int per pixel, so the array length is width times height: text 40 wide
	 * and 32 high gives 1280.
	 */
	public static native void reportNativeFontResults(String text, int width, int height, int[] pixels);

	public static native void reportIAPData(String data, String signature);
	public static native void makePaid();
	public static native void makeUnpaid();
	public static native void IAPstartedPurchase();
	public static native void IAPfinishedPurchase();
}
