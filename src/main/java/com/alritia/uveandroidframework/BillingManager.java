/*
 * Wraps a purchase helper around the single product id "seunlock" and reports its state to native
 * code. The constructor builds the helper from GameInfo.keyBytes and starts setup. A successful
 * setup triggers an inventory query, and that query's listener tells NativeLibWrapper whether the
 * product is owned. purchase() starts a buy, and its listener reports the outcome. Every native
 * call is posted with glView.queueEvent so it runs on the GL render thread, and both listeners do
 * nothing once dispose() has set billingHelper to null.
 */
package com.alritia.uveandroidframework;

import android.content.Intent;

import com.a.a.a.a.a;
import com.a.a.a.a.d;
import com.a.a.a.a.f;
import com.a.a.a.a.g;
import com.a.a.a.a.h;
import com.a.a.a.a.i;
import com.a.a.a.a.j;
import com.a.a.a.a.l;

import java.util.Arrays;

public class BillingManager {
	d billingHelper;
	UveAndroidFramework activity;

	public BillingManager(UveAndroidFramework act) {
		activity = act;
		billingHelper = new d(activity, a.a(GameInfo.keyBytes));
		billingHelper.a(false);
		// Start setup; the listener is called once setup completes.
		billingHelper.a(new f() {
			public void a(h result) {
				if (!result.b()) {
					// Oh noes, there was a problem.
					logError("Problem setting up in-app billing: " + result);
				} else if (billingHelper != null) {
					String[] skus = { "seunlock" };
					// inventoryListener is a field initializer, so Java assigns it before this
					// constructor body runs and it is already non-null when this callback uses it.
					billingHelper.a(true, Arrays.asList(skus), inventoryListener);
				}
			}
		});
	}

	public void dispose() {
		if (billingHelper != null) {
			billingHelper.a();
			billingHelper = null;
		}
	}

	/* Invoke purchase */
	public void purchase() {
		try {
			// An IllegalStateException from the helper is swallowed, so this method returns
			// normally whether or not a purchase flow began.
			billingHelper.a(activity, "seunlock", 10001, purchaseListener, "");
		} catch (IllegalStateException e) {
			// Skip the purchase
		}
	}

	protected boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		// After dispose() this reports false, which makes the activity pass the result on to its
		// superclass.
		if (billingHelper == null)
			return false;
		return billingHelper.a(requestCode, resultCode, data);
	}

	/* Listeners */
	// Listener that's called when we finish querying the items and subscriptions we own
	g inventoryListener = new g() {
		public void a(h result, i inventory) {
			if (billingHelper == null) {
				// if disposed, dont respond
			} else if (result.c()) {
				logError("Failed to query inventory: " + result);
			} else {
				l SKU = inventory.a("seunlock");

				if (SKU != null) {
					final String data = SKU.b();
					final String signature = SKU.c();
					activity.glView.queueEvent(new Runnable() {
						public void run() {
							NativeLibWrapper.reportIAPData(data, signature);
						}
					});
				}

				if (inventory.b("seunlock") == null) {
					activity.glView.queueEvent(new Runnable() {
						public void run() {
							NativeLibWrapper.makeUnpaid();
						}
					});
				} else {
					activity.glView.queueEvent(new Runnable() {
						public void run() {
							NativeLibWrapper.makePaid();
						}
					});
				}
			}
		}
	};

	// Listener that's called when we finish a purchase
	com.a.a.a.a.e purchaseListener = new com.a.a.a.a.e() {
		public void a(h result, j purchase) {
			if (billingHelper == null) {
				// ignore if disposed
				return;
			}
			if (result.c()) {
				logError("Error purchasing: " + result);
			} else if (purchase.b().equals("seunlock")) {
				activity.glView.queueEvent(new Runnable() {
					public void run() {
						NativeLibWrapper.makePaid();
					}
				});
			}
			// This is queued on error as well as on success, so unless the manager was disposed,
			// native code hears that the purchase attempt ended.
			activity.glView.queueEvent(new Runnable() {
				public void run() {
					NativeLibWrapper.IAPfinishedPurchase();
				}
			});
		}
	};

	/* Log handlers */
	void logError(String message) {
		logDebug("Error: " + message);
	}

	void logDebug(String message) {
	}

}
