/*
 * Runs the game inside one Android activity. onCreate sets up analytics, a versioned cache
 * directory and the native library, lays out the GL view with a hidden banner ad on top, then
 * starts asset caching, billing and the Veedi SDK. The handler field, created on the UI thread,
 * receives numbered requests: 1 sets the ready flag that MyRenderer checks before drawing, 2 and 3
 * show dialogs, 4 and 5 load banner and interstitial ads, and 6 launches a level video. Lifecycle
 * callbacks forward pause, resume, low memory and teardown to the ad view, the GL view and native
 * code, and activity results go to billing first.
 */
package com.alritia.uveandroidframework;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import im.play.veedi.veedisdk.LevelException;
import im.play.veedi.veedisdk.NetworkException;
import im.play.veedi.veedisdk.VeediLauncher;

import java.io.File;
import java.util.Locale;

public class UveAndroidFramework extends Activity {
	/**
	 * Read by MyRenderer.onDrawFrame on the GL thread; handler message 1 sets it to true.
	 */
	public boolean ready;

	// Our GLSurfaceView
	public GameSurfaceView glView;

	// Renders text for the native lib
	public FontRenderer fontRenderer;

	BillingManager billing;
	AdView adView;
	InterstitialAd interstitial;
	/**
	 * Per-version cache subdirectory, given both to native code and to CacheLoader.
	 */
	private File cacheDir;
	public boolean adsAvailable = false;

	// Handler for messages, which runs in the UI thread
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: // ready to draw
				UveAndroidFramework.this.ready = true;
				break;
			case 2: { // caching failed
						// The dialog cannot be cancelled, so OK is the only way out, and it
						// finishes the activity.
						AlertDialog.Builder builder = new AlertDialog.Builder(
								UveAndroidFramework.this);
						builder.setMessage("Caching failed. Please free some space on your device and try again.")
								.setCancelable(false)
								.setNeutralButton("OK",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
												UveAndroidFramework.this
														.finish();
											}
										});
						AlertDialog alert = builder.create();
						alert.show();
					}
				break;
			case 3: { // show dialog
				// msg.obj must hold the dialog text as a String, or the cast fails.
				String txt = (String) msg.obj;
				AlertDialog.Builder builder = new AlertDialog.Builder(
						UveAndroidFramework.this);
				builder.setMessage(txt);
				builder.setNeutralButton("OK", null);
				AlertDialog alert = builder.create();
				alert.show();
			}
				break;
			case 4: // request banner
				if (adView != null) {
					AdRequest.Builder builder = new AdRequest.Builder();
					adView.loadAd(builder.build());
				}
				break;
			case 5: // request interstitial
				// A new InterstitialAd is built for each request, since showInterstitial drops its
				// reference to the shown one.
				interstitial = new InterstitialAd(UveAndroidFramework.this);
				interstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");
				interstitial.setAdListener(new AdEventListener(
						UveAndroidFramework.this, 2));

				// request a general ad
				AdRequest.Builder builder2 = new AdRequest.Builder();
				interstitial.loadAd(builder2.build());
				break;
			case 6: // show Veedi video for a level
				int levelId = msg.arg1;
				try {
					// The player launches only when VeediLauncher accepts levelId; level and
					// network exceptions are printed and otherwise ignored.
					if (VeediLauncher.isLevelValid(levelId))
						VeediLauncher.launchPlayer(UveAndroidFramework.this,
								levelId);
				} catch (LevelException e) {
					e.printStackTrace();
				} catch (NetworkException e) {
					e.printStackTrace();
				}
			}
		}
	};

	public void showInterstitial() {
		// Does nothing until an ad is loaded. After showing, the reference is cleared so the same
		// ad is not shown twice, and message 5 requests the next one.
		if (interstitial != null && interstitial.isLoaded()) {
			interstitial.show();
			interstitial = null;

			// Initialise the next ad, handled by this Handler, sent as a
			// message
			handler.sendEmptyMessage(5);
		}
	}

	// Activity OnCreate - occurs when the app is started
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Configure Flurry.
		new FlurryAgent.Builder()
			.withLogEnabled(false)
			.withCaptureUncaughtExceptions(false)
				.build(this, "YOUR_FLURRY_API_KEY");

		// Setup font renderer
		fontRenderer = new FontRenderer();

		//----------------------------------------------------------------------------------------------------------------------------------------------------
		//
		//Initialization
		//
		//----------------------------------------------------------------------------------------------------------------------------------------------------
		// caching
		String versionName = "unknown";
		try {
			versionName = this.getPackageManager().getPackageInfo(
					this.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		// Naming the subdirectory after versionName gives each app version its own cache:
		// versionName 1.2 gives cache/1.2, and a failed lookup gives cache/unknown. The result of
		// mkdir is not checked.
		cacheDir = new File(this.getCacheDir(), versionName);
		cacheDir.mkdir();

		// Init the native lib
		
		NativeLibWrapper.init(getAssets(), this);
		NativeLibWrapper.setOSPlatformVariables(this.getPackageName(), versionName, getFilesDir().getAbsolutePath(), cacheDir.getAbsolutePath(),
			Locale.getDefault().getLanguage(), android.os.Build.MODEL, android.os.Build.VERSION.RELEASE, true);

		// Layout is relative
		RelativeLayout rl = new RelativeLayout(this);
		setContentView(rl);

		//*** OPEN GL VIEW ***
		glView = new GameSurfaceView(this);
		// glView exists before BillingManager is built, which matters because the billing
		// listeners queue native calls through activity.glView.
		rl.addView(glView);

		//*** ADMOB view, invisible at the start. ***
		adView = new AdView(this);
		adView.setAdUnitId("YOUR_ADMOB_BANNER_AD_UNIT_ID");
		adView.setAdSize(AdSize.BANNER);

		RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		rl.addView(adView, adParams);

		// AdEventListener gets 1 for this banner and 2 for interstitials. The banner starts
		// hidden, and message 4 is sent straight away to load its first ad.
		adView.setAdListener(new AdEventListener(this, 1));
		adView.setVisibility(View.GONE);
		handler.sendEmptyMessage(4); // request it
		
		//----------------------------------------------------------------------------------------------------------------------------------------------------
		//Asset caching
		new CacheLoader(this, cacheDir).start();
		
		//----------------------------------------------------------------------------------------------------------------------------------------------------
		//In-app purchase
		billing = new BillingManager(this);
	    
		//----------------------------------------------------------------
		//Veedi library
		VeediLauncher.initVeedi (
		        getApplicationContext(),        // Current Android context
				34,                                // Game TID
		        11                                // App revision
		        );
	}

	@Override
	protected void onDestroy() {
		if (adView != null)
			adView.destroy();
		NativeLibWrapper.deinit();
		// dispose() nulls the billing helper, so any later billing listener callback returns
		// without touching native code.
		billing.dispose();
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();

		FlurryAgent.onStartSession(this);
	}

	@Override
	protected void onStop() {
		super.onStop();

		FlurryAgent.onEndSession(this);
	}

	@Override
	protected void onPause() {
		super.onPause();

		if (adView != null)
			adView.pause();

		// The pause notice runs on the GL thread like the other native calls, and it is queued
		// before glView.onPause() is called.
		glView.queueEvent(new Runnable() {
			public void run() {
				NativeLibWrapper.onAppPaused();
			}
		});

		glView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (adView != null)
			adView.resume();

		glView.onResume();
	}

	@Override
	public void onLowMemory() {
		glView.queueEvent(new Runnable() {
			public void run() {
				NativeLibWrapper.onLowMemory();
			}
		});
	}

	// In-App Purchases
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Billing sees each result first; only results it does not handle reach
		// Activity.onActivityResult.
		if (!billing.handleActivityResult(requestCode, resultCode, data))
			super.onActivityResult(requestCode, resultCode, data);
	}
}
