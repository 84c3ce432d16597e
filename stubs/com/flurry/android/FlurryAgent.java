/*
 * Stand-in for Flurry analytics (not served here). It sends nothing: each call goes to the
 * Android log under the tag FlurryAgent, with its arguments.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public final class FlurryAgent {
	private static final String TAG = "FlurryAgent";

	private FlurryAgent() {
	}

	public static void onStartSession(Context context) {
		Log.i(TAG, "onStartSession " + context.getClass().getSimpleName());
	}

	public static void onEndSession(Context context) {
		Log.i(TAG, "onEndSession " + context.getClass().getSimpleName());
	}

	public static void logEvent(String eventName, Map<String, String> parameters) {
		Log.i(TAG, "logEvent " + eventName + " " + new TreeMap<String, String>(parameters));
	}

	public static void onError(String errorId, String message, String errorClass) {
		Log.i(TAG, "onError " + errorId + " " + message + " " + errorClass);
	}

	public static final class Builder {
		private boolean logEnabled;
		private boolean captureUncaughtExceptions;

		public Builder withLogEnabled(boolean logEnabled) {
			this.logEnabled = logEnabled;
			return this;
		}

		public Builder withCaptureUncaughtExceptions(boolean captureUncaughtExceptions) {
			this.captureUncaughtExceptions = captureUncaughtExceptions;
			return this;
		}

		/**
		 * Only logs: no uncaught-exception handler is installed and no session starts, whereas
		 * Flurry's build starts the agent with these settings.
		 */
		public void build(Context context, String apiKey) {
			Log.i(TAG, "build " + apiKey + " log=" + logEnabled + " captureUncaughtExceptions=" + captureUncaughtExceptions);
		}
	}
}
