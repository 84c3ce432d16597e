/*
 * Holds the SDK's shared static state and drives start-up, ads and level selection. Constructing
 * it records the ids, checks the network and API level, then starts a FeedFetchTask whose success
 * fills settings, calls setupAds and sets initialized. The ad helpers share interstitialAd,
 * adRequest, adReady and adPosition with AdMobAdListener, which reloads after each close and
 * reports completion. setLevel works only after a successful feed.
 */
package im.play.veedi.veedisdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;
import android.webkit.WebView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class VeediManager {
	public static Context context;
	public static GameSettings settings;
	/**
	 * Set only by FeedFetchTask after a successful parse, so construction keeps redoing
	 * initialisation until a feed is accepted.
	 */
	static boolean initialized = false;
	public static int currentLevel = -1;
	public static String adPosition = "preroll";
	public static boolean offline = false;
	public static boolean adRequested = false;
	public static boolean adReady = false;
	public static boolean dataReceived = false;
	public static String baseUrl;
	public static String TAG = "Clipora";
	public static WebView webView;
	public static boolean adsEnabled = true;
	public static AdCompletionListener postRollListener;
	private static long initTime;
	public static PlayerActivity playerActivity;
	public static 	String version = "1.3";
    
	// Ads
	static AdRequest adRequest;
	public static InterstitialAd interstitialAd;
	VeediAnalytics tracker;
	
	public VeediManager(Context c, int gameId, int developerId){
		// Later constructions, such as the one from InitRetryTimer, do nothing once initialisation
		// has succeeded.
		if(!initialized){
			context=c;
			// The server root can be overridden through the "veedi.server" system property; the
			// SDK version is appended as a path segment.
			baseUrl = System.getProperty("veedi.server", "https://www.clipora.example") + "/mobile/v"+ version;
			Log.i(TAG, "Starting clipora init, Version: " + version);
			new VeediVisibility(context);
			settings = new GameSettings();
			
			// When both ids are zero, a built-in default pair is used.
			if(gameId == 0 && developerId == 0) //default 
			{
				gameId = 9;
				developerId = 5;
			}
			settings.setDeveloperId(developerId);
			settings.setGameId(gameId);
			
			if(!isNetworkAvailable(c))
			{
				Log.i(TAG, "No network connection, will try to recover in 15 seconds");
				VeediView.setVeediInitStatus(false);
				VeediVisibility.hideAll();
				offline = true;
				
				// Retries construction once after 15 s; the checks below still run now.
				InitRetryTimer initRetryTimer = new InitRetryTimer(this, 15000, 10000, c, gameId, developerId);
				initRetryTimer.start();
			}
			
			// At API level 16 and lower, start-up stops here, and no ad object, tracker or feed
			// request is created.
			if(Build.VERSION.SDK_INT <= 16){
				Log.i(VeediManager.TAG, "error: Clipora support devices api 17 and above, video will not play");
				dataReceived = false;
				VeediView.setVeediInitStatus(false);
				VeediVisibility.hideAll();
			}

			else{
				initTime = System.currentTimeMillis();
				VeediManager.context = c;
				interstitialAd = new InterstitialAd(context);
				tracker = new VeediAnalytics(context);
				
				requestFeed(gameId, developerId);
			}
		} 
			
	}
	public static void setPlayerActivity(PlayerActivity a){
		VeediManager.playerActivity = a;
	}
	
	static String describeAdError(int errorCode){
		String adErrorMessage = "unknown error";
		switch(errorCode){
		case AdRequest.ERROR_CODE_INTERNAL_ERROR: adErrorMessage = "internal error"; break;
		case AdRequest.ERROR_CODE_INVALID_REQUEST: adErrorMessage = "invalid request"; break;
		case AdRequest.ERROR_CODE_NETWORK_ERROR: adErrorMessage = "network Error"; break;
		case AdRequest.ERROR_CODE_NO_FILL: adErrorMessage = "no fill"; break;
		default: break;
		}	
		return adErrorMessage;
		
	}
	
	/**
	 * Builds the address from the game id already stored in settings and starts the task
	 * asynchronously, returning true without waiting for the result.
	 */
	private boolean requestFeed(int gameId, int developerId){
		Log.i(VeediManager.TAG, "making server call");	
		String address = VeediManager.baseUrl + "/player/server/Feed.php?id=" + VeediManager.settings.getGameId();
		FeedFetchTask feedFetchTask = new FeedFetchTask(this,address);
		feedFetchTask.execute();
		return true;
	}
	
	/* Reads the whole stream into one string (line breaks are dropped) and closes it */
	static String readStream(InputStream stream) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
		String result = "";
		try {
			while(true){
				String line = reader.readLine();
				if(line == null)
					break;
				result = result + line;
			}
		} finally {
			// Closing in finally releases the stream even when readLine throws; the IOException
			// still reaches the caller.
			stream.close();
		}
		return result;
	}
	
	/**
	 * Needs settings filled and interstitialAd created, so FeedFetchTask calls it after parsing.
	 * adReady records only whether starting the load threw, not whether an ad arrived. Returns
	 * true in every case.
	 */
	boolean setupAds(Context c){
		if((settings.getAdUnitId() != null) && (! settings.getAdUnitId().equals("")))
		{
			try{
				adRequest = new AdRequest.Builder().build();				
				interstitialAd.setAdUnitId(settings.getAdUnitId());
				boolean result = loadInterstitial();
				if(!result)
				{
					adReady = false;
				}
				else
					adReady = true;
			} catch (Exception e){
				adReady = false;
				Log.d(TAG,"Exception loading admob add " + e.getMessage());
			}
    	}
		return true;
	}
	
	public static boolean loadInterstitial(){
		boolean result = true;
		try{
			// A new listener is attached on each call, so a retry from AdLoadRetryTimer reports to
			// a fresh AdMobAdListener.
			interstitialAd.setAdListener(new AdMobAdListener());
			interstitialAd.loadAd(adRequest);
		} catch (Exception e){
			Log.d(TAG, "Admob load exception: " + e.getMessage());
			e.printStackTrace();
			result = false;
		}
		return result;
	}
	
	public static boolean isNetworkAvailable(Context c) {
		ConnectivityManager connectivityManager 
			  = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// A network that is still connecting counts as available.
		return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
	}
	
	/**
	 * With ads disabled, midroll and postroll completion is reported at once. With an ad loaded,
	 * it is shown and completion comes later from AdMobAdListener.onAdClosed. Without one, midroll
	 * and postroll are reported done and preroll gets nothing.
	 */
	public static void showAd(){
		if(adsEnabled){
			boolean isAdReady = isAdReady();
			if(!isAdReady && adPosition.equals("midroll"))
			{
				playerActivity.notifyMidrollCompleted();
			}
			else if(isAdReady)
			{
				VeediAnalytics.sendEvent(settings.getAnalyticsGameId(), settings.getAnalyticsDeveloperId(), "ADMOB" + adPosition + "Started");
				interstitialAd.show();
			}
			else{
				if((postRollListener != null) && (adPosition.equals("postroll")))
					postRollListener.onComplete();
			}
			// When the last load failed to start, another load is tried so a later call may find
			// an ad.
			if(!adReady){
				Log.i(TAG, "admob: trying to reload ad");
				loadInterstitial();
			}
		}	
		else{
			Log.i(TAG, "No ads set for speciffic user, ads will not show");
			if(adPosition.equals("midroll"))
				playerActivity.notifyMidrollCompleted();
			else if((adPosition.equals("postroll")) && (postRollListener != null))
					postRollListener.onComplete();
		}
	}
	
    /**
     * Needs both the flag set by setupAds and the ad object's own loaded state.
     */
    public static boolean isAdReady(){
    	boolean result = false;
    	if(adReady && interstitialAd.isLoaded())
    		result = true;
    	return result;
    }
    
    /*
     * 
     * Used to save current game level,
     * throws exception if set value is wrong 
     * */
    public static void setLevel(int l) throws LevelException{
    	// Without feed data, the level is left unchanged and no exception is thrown.
    	if(dataReceived){
    		if(l < 0){
				Log.w(TAG, "game level cant be less then 1, setting to defualt level - 1");
				currentLevel = 1;
				throw new LevelException("Your level should be more then 0");
			}
			else if(l <= 0 || l > settings.getLevels().length()){
				currentLevel = 1;
				Log.w(TAG, "Trying to set clipora with level " + l + " while max level received is " + settings.getLevels().length()); 
				throw new LevelException("Trying to set clipora with level " + l + " while max level received is " + settings.getLevels().length());
			}
			else{
				currentLevel = l;
			}
    	}
    	else{
    		Log.e(TAG, "Clipora data not received properlly check your game and developer ids as well as your network connection");
    	}
    }

	/* Convert ad error code to error string */
	static String getAdErrorCode(int errorCode) {
		// Unlisted codes give an empty suffix, unlike describeAdError, which falls back to
		// "unknown error".
		String adErrorCode = "";
		switch(errorCode){
		case AdRequest.ERROR_CODE_INTERNAL_ERROR: adErrorCode = "InternalError"; break;
		case AdRequest.ERROR_CODE_INVALID_REQUEST: adErrorCode = "InvalidRequest"; break;
		case AdRequest.ERROR_CODE_NETWORK_ERROR: adErrorCode = "NetworkError"; break;
		case AdRequest.ERROR_CODE_NO_FILL: adErrorCode = "NoFill"; break;
		default: break;
		}
		return adErrorCode;
	}

	public static void notifyListener() {
		if(postRollListener != null)
			postRollListener.onComplete();
		
	}
}
