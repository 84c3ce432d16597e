/*
 * Runs the player screen: onCreate loads a per-level page into a WebView, exposes a
 * JavascriptBridge to it, and uses VeediManager's settings to either show an ad at once or poll
 * until the page reports it is ready. Static flags are set by the bridge from a script thread and
 * by WebView callbacks, and read by the polling loop. Calls into page script go through loadUrl
 * with javascript: URLs, moved onto the UI thread when needed. Back press finishes the screen,
 * then shows a postroll when enabled and allowed, or else notifies VeediManager's listener.
 */
package im.play.veedi.veedisdk;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import org.json.JSONObject;

public class PlayerActivity extends Activity {

	
	private final String logTag = "PlayerActivity";
	WebView webView;
	Context activityContext;
    FrameLayout loadingSpinner;
    private int animDuration;
    private Context currentActivity = null;
	/**
	 * Static, so these outlive any one instance and are shared with JavascriptBridge; onCreate
	 * clears all of them except midrollPending, which only onPageFinished clears after reporting
	 * the midroll.
	 */
	static boolean playerReady, videoReady;
	static boolean pageLoaded, adPending, midrollPending;
	/**
	 * Counts failed readiness checks in schedulePreroll; onCreate resets it so each screen starts
	 * with the full budget of maxPrerollRetries.
	 */
	static int prerollRetries = 0;
	static int maxPrerollRetries = 20; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(LayoutIds.player_activity);
		applyOrientation();
		activityContext = this;

        loadingSpinner = (FrameLayout) findViewById(ViewIds.loading_spinner);
        ImageView imageView = (ImageView) findViewById(ViewIds.loading_image);

        // The background is cast to AnimationDrawable and started here, so it animates inside the
        // spinner until showWebView fades the spinner out.
        imageView.setBackgroundResource(DrawableIds.loader);
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
        animationDrawable.start();

        // Retrieve and cache the system's default "short" animation time.
        animDuration = getResources().getInteger(android.R.integer.config_shortAnimTime);

		webView = (WebView)  findViewById(ViewIds.activity_view_veedi);

		VeediManager.setPlayerActivity(this);
		// Reset before any page load starts, so values left by an earlier screen cannot make
		// isPrerollReady pass early.
		playerReady = false;
		videoReady = false;
		adPending = false;
		pageLoaded = false;
		prerollRetries = 0;


		//default ad position on launch
		if(!VeediManager.adPosition.equals("midroll"))
			VeediManager.adPosition = "preroll";

        // Rebuild VeediManager with the saved game and developer ids once the network is back. This
        // must happen before the offline check below reads the flag again.
        if (VeediManager.offline && VeediManager.isNetworkAvailable(getApplicationContext())) {
            Log.i(VeediManager.TAG, "Recovering from network unavailable");
            VeediManager.offline = false;
            if (VeediManager.settings != null)
                new VeediManager(this, VeediManager.settings.getGameId(), VeediManager.settings.getDeveloperId());
        }
        if (VeediManager.offline) {
            Toast.makeText(getApplicationContext(), "Unable to load player, please check your network connection", Toast.LENGTH_LONG).show();
            finish();
        }
        // Levels above 100000 are ids, not indexes, so only indexes are checked against the levels count.
        if(VeediManager.currentLevel <= 100000 && VeediManager.currentLevel > VeediManager.settings.getLevels().length()) {
            Log.e(VeediManager.TAG, "video for level "+VeediManager.currentLevel+" cant be found! max level available is "+VeediManager.settings.getLevels().length());
            finish();
        } else {
			VeediManager.webView = webView;
			webView.getSettings().setJavaScriptEnabled(true);
			// Registered before loadPlayerUrl runs, because a WebView only injects an interface
			// object into pages loaded after the call.
			webView.addJavascriptInterface(new JavascriptBridge(this), "veedijsinterface");

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT && VeediManager.settings.getDebugMode() == 1)
                WebView.setWebContentsDebuggingEnabled(true);

			webView.setWebViewClient(new WebViewClient() {
				// Every link is loaded in this same WebView and true is returned, so navigation
				// never leaves to another app.
				public boolean shouldOverrideUrlLoading(WebView view, String l) {
					view.loadUrl(l);
					return true;
				}

				@SuppressWarnings("null")
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					// Marks the page loaded for isPrerollReady, reapplies the orientation and
					// fades the page in; when the position is midroll and
					// JavascriptBridge.startMidroll left one pending, the page is told it
					// completed and the flag is cleared, so it is reported once.
					pageLoaded = true;
					applyOrientation();
                    showWebView(true);
					if((VeediManager.adPosition == "midroll") && midrollPending){
						notifyMidrollCompleted();
						midrollPending = false;
					}
				}

			});

			webView.setWebChromeClient(new WebChromeClient() {
				@Override
				public void onProgressChanged(WebView view, int progress) {
					// Reaching 100 percent also marks the page loaded and shows it, so either this
					// or onPageFinished can end the spinner.
					if (progress == 100) {
						pageLoaded = true;
                        showWebView(true);
					}
				}
			});

			// From API 17 on, media may start without a user gesture, so the play command that
			// schedulePreroll sends can start playback without a tap.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
				//autoplay without user triggered
				webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
			}

			currentActivity = this;
			// Three cases: preroll on with ads enabled shows the ad now if VeediManager has one
			// ready, else marks it pending; preroll off in the preroll position just autoplays;
			// anything else, such as the midroll position, polls only when ads are disabled.
			// Polling starts only when autoplay is set, and adPending lets isPrerollReady pass
			// without videoReady.
			if (VeediManager.settings.isPrerollEnabled() && VeediManager.adPosition.equals("preroll") && VeediManager.adsEnabled) {
				
				if (VeediManager.isAdReady()) {
					startPlayer();
					adPending = false;
				} else {
					adPending = true;
					if (VeediManager.settings.isVideoAutoplay())
						this.schedulePreroll("preroll");
				}
				
			} else if (!VeediManager.settings.isPrerollEnabled() && VeediManager.adPosition.equals("preroll")) {
				
				if (VeediManager.settings.isVideoAutoplay()) {
					adPending = true;
					this.schedulePreroll("preroll");
				}
				
			} else {
				
				if (!VeediManager.adsEnabled && VeediManager.settings.isVideoAutoplay()) {
					adPending = true;
					this.schedulePreroll("preroll");
				}
			}
		}

		// Load failures, including a bad level index, are logged and finish the activity.
		try {
			this.loadPlayerUrl();
		} catch (Exception e) {
			e.printStackTrace();
			Log.i(VeediManager.TAG, "LOAD FAILED WITH EXCEPTION: " + e.getMessage());
			finish();
		}
	}

	@Override
    protected void onResume() {
        super.onResume();
        applyOrientation();
    }

	private void pauseWebPlayer() { 	
		if (webView != null) {
			webView.loadUrl("javascript:window.oNative.methods.pausePlayer();");
		} 
	}
	
	/**
	 * Shows the ad on the UI thread.
	 */
	public void startPlayer() {
		
		// JavascriptBridge.startMidroll calls this from a script thread, so there the
		// VeediManager.showAd call is posted to the UI thread; on the main thread it runs
		// directly.
		if (Looper.myLooper() != Looper.getMainLooper()) {
		    runOnUiThread(new Runnable() {
		        @Override
		        public void run() {
		        	VeediManager.showAd();
		        }
		    });
		} else
			VeediManager.showAd();
	}
	
	final void applyOrientation() {
		// A null orientation leaves the requested orientation unchanged; "portrait" selects sensor
		// portrait, and any other string, such as "landscape" or "Portrait" (equals is
		// case-sensitive), selects sensor landscape.
		if (VeediManager.settings.getOrientation() != null) {
		      if ((VeediManager.settings.getOrientation()).equals("portrait"))
		        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		      else {
		    	  setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		      }
		    }
	}
	
	public void onConfigurationChanged(Configuration newConfig) {
		// Repeats applyOrientation's choice before passing the change to the superclass, so each
		// configuration change re-requests the configured orientation.
		if (VeediManager.settings.getOrientation() != null) {
		      if ((VeediManager.settings.getOrientation()).equals("portrait"))
		        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		      else {
		    	  setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		      }
		}	
	    super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed already finishes the activity; a postroll is then shown only when
		// both the postroll setting and ads are enabled, and in every other case VeediManager's
		// listener is notified at once.
		super.onBackPressed();
		if (VeediManager.settings.isPostrollEnabled()) {
			VeediManager.adPosition = "postroll";
			((Activity)activityContext).finish();
			if(VeediManager.adsEnabled) {
				this.startPlayer();
			} else {
				VeediManager.notifyListener();
			}
		}else {
			((Activity)activityContext).finish();
			VeediManager.notifyListener();
		}
	}


	@Override
	protected void onDestroy() {
		webView.destroy();
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	@Override
	protected void onPause() {
		super.onPause();
		pauseWebPlayer();
	}

	/**
	 * Levels above 100000 are used as ids, appended straight after the partner id with no slash.
	 * Lower levels are 1-based indexes into the levels array: level 3 reads unique_id of entry 2.
	 * A failure is thrown on, so that onCreate's catch finishes the activity.
	 */
	protected void loadPlayerUrl() {
        try {
            if (!VeediManager.dataReceived) {
                Toast.makeText(getApplicationContext(), "Unable to load player, please try again later", Toast.LENGTH_LONG).show();
                finish();
            } else if (VeediManager.currentLevel > 100000) {
                // Example: game id g7, level 100123 and debug mode 0 give
                // baseUrl/player/g7100123.html?os=android; any nonzero debug mode swaps the query
                // for ?debug=veedi&os=android.
                webView.loadUrl(VeediManager.baseUrl +
                        "/player/" + VeediManager.settings.getGameId() + VeediManager.currentLevel + ".html"
						+ ((VeediManager.settings.getDebugMode() == 0) ? "?os=android" : "?debug=veedi&os=android"));

            } else {
                // Level 0 or below passes onCreate's range check but asks here for index -1; the
                // JSON get throws, and the rethrow makes onCreate finish the activity.
                webView.loadUrl(VeediManager.baseUrl +
                        "/player/" + VeediManager.settings.getGameId() + "/" +
                        ((JSONObject) VeediManager.settings.getLevels().get(VeediManager.currentLevel - 1)).getInt("unique_id") + ".html"
						+ ((VeediManager.settings.getDebugMode() == 0) ? "?os=android" : "?debug=veedi&os=android"));
			}
		} catch(Exception e){
			throw new RuntimeException(e);
		}
	}

	public void playVideo() {
		// WebView calls belong on the UI thread, so calls from other threads are posted there; a
		// null webView makes this a no-op.
		if (Looper.myLooper() != Looper.getMainLooper()) {
		    runOnUiThread(new Runnable() {
		        @Override
		        public void run() {
			    	if (webView != null) {
				    	webView.loadUrl("javascript:window.oNative.methods.play()");
			    	}
		        }
		    });
		} else {
		    	if (webView != null) {
		    		webView.loadUrl("javascript:window.oNative.methods.play()");
		    	}
		}
	}
	
	public void notifyMidrollCompleted() {
		// Uses the same UI-thread hop as playVideo; onPageFinished calls it once per pending
		// midroll.
		if (Looper.myLooper() != Looper.getMainLooper()) {
		    runOnUiThread(new Runnable() {
		        @Override
		        public void run() {
			    	if (webView != null) {
				    	webView.loadUrl("javascript:window.oNative.methods.midrollCompleted();");
			    	}
		        }
		    });
		} else {
		    	if (webView != null) {
		    		webView.loadUrl("javascript:window.oNative.methods.midrollCompleted();");
		    	}
		}
	}
	/**
	 * Only the preroll position can be ready. Example: playerReady and pageLoaded true, videoReady
	 * false, gives ready when adPending is true and not ready otherwise; midroll always returns
	 * false.
	 */
	public boolean isPrerollReady(String adPosition){

		boolean ready = false;
		if(adPosition.equals("preroll")){
			if((playerReady && videoReady && pageLoaded) ||
					(adPending && playerReady && pageLoaded))
				ready = true;
		}
		return ready;
	}

	/**
	 * new Handler() binds to the calling thread's looper, so this needs a thread with one, as
	 * onCreate has. With maxPrerollRetries at 20, checks run every 0.5 s while prerollRetries is 0
	 * to 20, so at most 21 checks, the last at 10.5 s; after that polling stops with no play call.
	 * A successful check calls playVideo once and schedules nothing more.
	 */
	public void schedulePreroll(final String adPosition){

		//check for preroll ready every 500 milliseconds
		final Handler handler = new Handler();
		Runnable r = new Runnable() {
			public void run() {
				// Polling stops once the activity is destroyed, so no call reaches its destroyed WebView.
				if(prerollRetries <= maxPrerollRetries && !isDestroyed()){
					if(isPrerollReady(adPosition))
						playVideo();
					else{
						handler.postDelayed(this, 500);
						prerollRetries++;
					}
				}
			}
		};
		handler.postDelayed(r, 500);

	}

    /**
     * The WebView fades from zero to full opacity while the spinner fades to zero and is set GONE
     * only when its fade ends; each call restarts both fades.
     */
    private void showWebView(boolean show) {

// Set the content view to 0% opacity but visible, so that it is visible
// (but fully transparent) during the animation.
        webView.setAlpha(0f);
        webView.setVisibility(View.VISIBLE);

// Animate the content view to 100% opacity, and clear any animation
// listener set on the view.
        webView.animate()
                .alpha(1f)
                .setDuration(animDuration)
                .setListener(null);

// Animate the loading view to 0% opacity. After the animation ends,
// set its visibility to GONE.
        loadingSpinner.animate()
                .alpha(0f)
                .setDuration(animDuration)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        loadingSpinner.setVisibility(View.GONE);
                    }
                });
    }

}
