/*
 * Stand-in for the store's billing helper (no store can be reached here). It answers unpaid: setup
 * succeeds, the inventory owns nothing, and the purchase flow only starts a purchase activity for
 * result. The result that comes back through a(int, int, Intent) for that request code is reported
 * as it is carried in the Intent: a response code, the purchase data and its signature.
 */
package com.a.a.a.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;

import org.json.JSONException;

public class d {
	public static final String ACTION_PURCHASE = "com.a.a.a.a.PURCHASE";

	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean debug;
	private boolean setupDone;
	private int requestCode = -1;
	private e purchaseListener;

	/**
	 * The context and key are ignored here: nothing is bound and no purchase signature is checked
	 * against the key, unlike the store's helper, which verifies each purchase with it.
	 */
	public d(Context context, String publicKey) {
	}

	/* Debug logging on or off */
	public void a(boolean debug) {
		this.debug = debug;
	}

	/* Setup; the listener hears of it on the main looper */
	public void a(final f listener) {
		handler.post(new Runnable() {
			public void run() {
				setupDone = true;
				listener.a(new h(0, "Setup successful."));
			}
		});
	}

	/* Dispose */
	public void a() {
		setupDone = false;
		purchaseListener = null;
		requestCode = -1;
	}

	/* Inventory query; the listener hears of it on the main looper */
	public void a(boolean querySkuDetails, List<String> skus, final g listener) {
		checkSetup();
		log("query inventory " + skus);
		handler.post(new Runnable() {
			public void run() {
				listener.a(new h(0, "Inventory refresh successful."), new i());
			}
		});
	}

	/* Purchase flow */
	public void a(Activity activity, String sku, int requestCode, e listener, String payload) {
		checkSetup();
		this.requestCode = requestCode;
		this.purchaseListener = listener;
		Intent intent = new Intent(ACTION_PURCHASE);
		intent.putExtra("sku", sku);
		intent.putExtra("developerPayload", payload);
		activity.startActivityForResult(intent, requestCode);
	}

	/* Claims the purchase flow's request code and reports its result */
	public boolean a(int requestCode, int resultCode, Intent data) {
		if (requestCode != this.requestCode || purchaseListener == null)
			return false;
		e listener = purchaseListener;
		this.requestCode = -1;
		purchaseListener = null;
		if (data == null) {
			listener.a(new h(-1002, "Null data in purchase result"), null);
			return true;
		}
		int response = data.getIntExtra("RESPONSE_CODE", 0);
		String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
		String signature = data.getStringExtra("INAPP_DATA_SIGNATURE");
		if (resultCode == Activity.RESULT_OK && response == 0) {
			if (purchaseData == null || signature == null) {
				listener.a(new h(-1008, "Purchase data or signature missing"), null);
				return true;
			}
			try {
				listener.a(new h(0, "Success"), new j(purchaseData, signature));
			} catch (JSONException ex) {
				listener.a(new h(-1002, "Failed to parse purchase data"), null);
			}
		} else if (resultCode == Activity.RESULT_OK) {
			listener.a(new h(response, "Problem purchasing item"), null);
		} else if (resultCode == Activity.RESULT_CANCELED) {
			listener.a(new h(-1005, "User cancelled"), null);
		} else {
			listener.a(new h(-1006, "Unknown purchase response"), null);
		}
		return true;
	}

	private void checkSetup() {
		if (!setupDone)
			throw new IllegalStateException("Billing helper is not set up");
	}

	private void log(String message) {
		if (debug)
			Log.d("BillingHelper", message);
	}
}
