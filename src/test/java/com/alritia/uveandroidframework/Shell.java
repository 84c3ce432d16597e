/*
 * A test harness that starts the feed server and clears static SDK and shadow state left by
 * earlier runs. It then drives the activity through create, start and resume and flushes the main
 * looper. Tests call the renderer directly with a recording GL proxy, and they use await to spin
 * the main looper while background threads such as the cache copy post their results.
 */
package com.alritia.uveandroidframework;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import feedserver.FeedServer;

import im.play.veedi.veedisdk.VeediManager;

/** Starts the shell as Android does and plays the GL thread's part for the tests and the launcher. */
final class Shell {
	final ActivityController<UveAndroidFramework> controller;
	final UveAndroidFramework activity;
	final MyRenderer renderer;
	final List<String> gl = new ArrayList<String>();
	/**
	 * A dynamic proxy that appends each GL method name to gl and returns null, so tests can assert
	 * the exact calls a frame makes, such as glClearColor and then glClear.
	 */
	final GL10 gl10 = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
			(proxy, method, args) -> { gl.add(method.getName()); return null; });

	Shell() throws Exception {
		FeedServer.start();
		// Set by reflection because this package cannot reach the field directly; each Shell
		// starts with the video SDK uninitialised.
		ReflectionHelpers.setStaticField(VeediManager.class, "initialized", false);
		VeediManager.dataReceived = false;
		ShadowNativeLibWrapper.reset();
		controller = Robolectric.buildActivity(UveAndroidFramework.class).create().start().resume();
		// Runs whatever startup posted to the main thread before the constructor returns.
		shadowOf(Looper.getMainLooper()).idle();
		activity = controller.get();
		// The view's renderer is read by reflection so tests can call its frame and c2java methods
		// directly.
		renderer = ReflectionHelpers.getField(activity.glView, "renderer");
	}

	/** Runs the main looper until the condition holds, or fails after ten seconds. */
	static void await(Callable<Boolean> condition) throws Exception {
		// Idling each round lets handler messages posted from other threads run, such as the cache
		// copy's result.
		for (int i = 0; i < 1000 && !condition.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		// Checked once more after the loop, so a condition met during the last round still passes.
		if (!condition.call())
			throw new AssertionError("timed out");
	}

	/** Waits until the engine stand-in has received a call that starts with the given text. */
	static void awaitCall(String prefix) throws Exception {
		await(() -> ShadowNativeLibWrapper.calls().stream().anyMatch(c -> c.startsWith(prefix)));
	}

	void awaitReady() throws Exception {
		await(() -> activity.ready);
	}

	static List<String> log(String tag) {
		List<String> lines = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			lines.add(item.msg);
		return lines;
	}
}
