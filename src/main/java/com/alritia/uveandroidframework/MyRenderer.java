/*
 * Renders the game by handing each GL frame to the native library, passing itself to
 * NativeLibWrapper.drawFrame so native code can call back into the c2java_ methods. Until the
 * activity's ready flag is set it only clears the screen, and once drawFrame returns false the
 * activity is finished. Callbacks that need the UI become numbered messages for glView.handler or
 * the activity's handler. Others call Flurry, billing, the font renderer or start intents
 * directly. The seasonal helpers pick a gift package from GameInfo by the current date and by
 * whether that package is already installed.
 */
package com.alritia.uveandroidframework;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Message;

import com.flurry.android.FlurryAgent;

import java.io.File;
import java.util.Date;
import java.util.HashMap;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

//----------------------------------------------------------------------------------------------------------------------------------------------------
//Native code calls
//----------------------------------------------------------------------------------------------------------------------------------------------------

class MyRenderer implements GLSurfaceView.Renderer
{
	private UveAndroidFramework activity;
	private GameSurfaceView glView;

	public MyRenderer(UveAndroidFramework act, GameSurfaceView glv)
	{
		activity = act;
		glView = glv;
	}

	public void onSurfaceCreated(GL10 gl, EGLConfig config)
	{
	}

	/**
	 * Kept from the last onSurfaceChanged so each onDrawFrame can pass the current viewport size
	 * to native code.
	 */
	private int width;
	private int height;

	public void onSurfaceChanged(GL10 gl, int w, int h)
	{
		width = w;
		height = h;

		//Tell the native lib about the new viewport dimensions
		 NativeLibWrapper.onSurfaceChanged(width, height);
	}

	private long lastFrameTime = 0;

	//----------------------------------------------------------------//
	//---------------------- on*() event handlers --------------------//
	//----------------------------------------------------------------//

	public void onDrawFrame(GL10 gl)
	{
		if (activity.ready)
		{
			// A false return from drawFrame is taken as the last frame and finishes the activity.
			boolean lastFrame = !NativeLibWrapper.drawFrame(this, width, height);
			if(lastFrame)
				activity.finish();
		}
		else
		{
			// Fill the screen with opaque black until the native lib is ready
			gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
			gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		}

		lastFrameTime = System.currentTimeMillis();
	}

	//----------------------------------------------------------------//
	//------------------------ c2java() callbacks --------------------//
	//----------------------------------------------------------------//

	public void c2java_showKeyboard() {
		// Codes sent to glView.handler here and below belong to that handler's own numbering,
		// separate from the activity's handler, where 6 launches a Veedi video.
		glView.handler.sendEmptyMessage(1);
	}

	public void c2java_hideKeyboard() {
		glView.handler.sendEmptyMessage(2);
	}

	public void c2java_disableScreenLock(boolean val) {
		if (val)
			glView.handler.sendEmptyMessage(3);
		else
			glView.handler.sendEmptyMessage(4);
	}

	public void c2java_flurry(String eventName, String param1Name, String param1Data, String param2Name, String param2Data, String param3Name, String param3Data, String param4Name, String param4Data) {
		// Only parameters whose name is not the empty string go into the map; a null name is not
		// equal to "" and is kept. For example, param1Name "level" with param1Data "3" and the
		// other names empty gives {level=3}.
		HashMap<String, String> dict=new HashMap<String, String>();
		if (!"".equals(param1Name))
			dict.put(param1Name,param1Data);
		if (!"".equals(param2Name))
			dict.put(param2Name,param2Data);
		if (!"".equals(param3Name))
			dict.put(param3Name,param3Data);
		if (!"".equals(param4Name))
			dict.put(param4Name,param4Data);
		FlurryAgent.logEvent(eventName,dict);
	}

	public void c2java_flurryError(String errorMessage) {
		FlurryAgent.onError("errorId",errorMessage,"errorClass");
	}

	public void c2java_flurrySendDeviceInfo() {
		//gather-device and market info
		Configuration config=activity.getResources().getConfiguration();

		// get size of storage
		File dir=activity.getCacheDir();
		// Bytes become whole megabytes by integer division by 1048576, then are rounded down
		// below: 12345 MB total becomes 12300, and 987 MB of free memory becomes 980.
		int storageTotalMB=(int)(dir.getTotalSpace() / (1024*1024));
		int storageFreeMB=(int)(dir.getUsableSpace() / (1024*1024));
		// get size of memory
		ActivityManager actManager = (ActivityManager) activity.getSystemService(Activity.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
		actManager.getMemoryInfo(memInfo);
		
		int memoryFreeMB = (int)(memInfo.availMem / (1024*1024));

		// Round data
		storageTotalMB = (storageTotalMB / 100) * 100;
		storageFreeMB = (storageFreeMB / 100) * 100;
		memoryFreeMB = (memoryFreeMB / 10) * 10;

		// Send to flurry
		HashMap<String, String> dict=new HashMap<String, String>();
		dict.put("model", android.os.Build.MODEL);
		dict.put("androidVersion", android.os.Build.VERSION.RELEASE);
		dict.put("locale", config.locale.toString());
		dict.put("storageTotalMB", String.format("%d", storageTotalMB));
		dict.put("storageFreeMB", String.format("%d", storageFreeMB));
		dict.put("memoryFreeMB", String.format("%d", memoryFreeMB));
		dict.put("config.keyboard", String.format("%d", config.keyboard));
		dict.put("config.touchscreen", String.format("%d", config.touchscreen));
		dict.put("config.navigation", String.format("%d", config.navigation));
		// screenLayout is sent as four hex digits, so 0x12 becomes "0012"; the other config fields
		// are sent as decimal.
		dict.put("config.screenLayout", String.format("%04x", config.screenLayout));

		FlurryAgent.logEvent("deviceInfo", dict);
	}

	public void c2java_unlockFull() {
		// The start is reported as soon as purchase() returns; the finish comes later from
		// BillingManager's purchase listener.
		activity.billing.purchase();
		NativeLibWrapper.IAPstartedPurchase();
	}

	public void c2java_requestNativeFontRender(int fontContextID, String fontText) {
		activity.fontRenderer.renderText(fontContextID, fontText);
	}

	public int c2java_getNativeTextWidth(int fontContextID, String fontText) {
		return activity.fontRenderer.measureWidth(fontContextID, fontText);

	}

	public void c2java_onMenuBadgeClicked(int message) {
		// message indexes GameInfo.menuBadgeUrls, and the matching URL is opened with an
		// ACTION_VIEW intent.
		if (message < GameInfo.menuBadgeUrls.length && GameInfo.menuBadgeUrls[message] != "") {
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(GameInfo.menuBadgeUrls[message]));
			activity.startActivity(browserIntent);
		}
	}

	public void c2java_openMarketURL(String pckgName) {
		if (!pckgName.isEmpty()) // Skip empty package names
		{ 
			// The package name is appended to the market details prefix and opened with
			// ACTION_VIEW.
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pckgName));
			activity.startActivity(browserIntent);
		}
	}
	
	public void c2java_exent_isGamePlay(boolean isPlaying) {

	}
	
	public void c2java_veedi_requestVideo(int levelId) {
		// Send message to main thread
		Message show = Message.obtain(activity.handler, 6, levelId, 0);
		// This sends what = 6 with levelId in arg1, which matches case 6 of the activity's
		// handler. That case launches the video on the UI thread if VeediLauncher accepts the
		// level.
		activity.handler.sendMessage(show);
	}
	
	public void c2java_admob_allowBanner(boolean allow) {
		if (allow)
			glView.handler.sendEmptyMessage(5);
		else
			glView.handler.sendEmptyMessage(6);
	}
	
	public void c2java_admob_showInterstitial() {
		glView.handler.sendEmptyMessage(7);
	}

	public boolean c2java_admob_areAdsAvailable() {
		// adsAvailable starts false in the activity.
		return activity.adsAvailable;
	}

	public String c2java_getSequelPackage() {
		// Titles are checked in GameInfo.gameTitles order. The first one whose package game[0] is
		// not installed is returned as game[0]|game[1], so a NameNotFoundException from
		// getPackageInfo is the normal not-installed path.
		for (String[] game: GameInfo.gameTitles) {
			try {
				activity.getPackageManager().getPackageInfo(game[0], 0);
			} catch (PackageManager.NameNotFoundException e) {
				// If not installed, return it as the game to offer as a sequel
				return game[0] + "|" + game[1];
			}
		}

		// No sequel
		return "";
	}

	public String c2java_getSeasonalPackage() {
		// Checks run in the priority order December, Easter, November, and each later check runs
		// only while the result is still empty.
		String pckg = "";

		if (pckg.isEmpty())
			pckg = getDecemberPackage();

		if (pckg.isEmpty())
			pckg = getEasterPackage();

		if (pckg.isEmpty())
			pckg = getNovemberPackage();

		return pckg;
	}

	private String getEasterPackage()
	{
		//Easter dates from 2012 to 2030 (hard-coded)
		//don't forget to add next yearly dates here
		
		//first check if package is already installed
		if (GameInfo.easterGift.length==0)
			return "";
		// getPackageInfo succeeds only for an installed package; if the gift is already installed,
		// nothing is offered. The December and November helpers use the same probe.
		boolean packageInstalled = false;
		try {
			activity.getPackageManager().getPackageInfo(GameInfo.easterGift[0], 0 );
			packageInstalled = true;
		}
		catch (PackageManager.NameNotFoundException e) {
		}
		if (packageInstalled)
			return "";
		
		//Easter dates
		Date[] dates = {
			new Date(112,03,28),
			new Date(113,02,31),
			new Date(114,03,20),
			new Date(115,03,05),
			new Date(116,02,27),
			new Date(117,03,16),
			new Date(118,03,01),
			new Date(119,03,21),
			new Date(120,03,12),
			new Date(121,03,04),
			new Date(122,03,17),
			new Date(123,03,9),
			new Date(124,02,31),
			new Date(125,03,20),
			new Date(126,03,05),
			new Date(127,02,28),
			new Date(128,03,16),
			new Date(129,03,01),
			new Date(130,03,21)
		};
		
		// Each entry uses the deprecated Date(year - 1900, zero-based month, day) constructor, so
		// 112,03 means year 1900+112 and the fourth month.
		Date td = new Date();
		//Find the next upcoming Easter
		for (Date d : dates)
		{
			// The list is in ascending order, so the first entry after now is the next one, and
			// the method returns at that entry whether or not now falls in its window.
			if (td.before(d))
			{
				// 30L*24L*60L*60L*1000L is 2,592,000,000 ms, beyond Integer.MAX_VALUE, so the
				// arithmetic is done in long. With the next date 10 days ahead, now is after gap
				// and the gift is returned; with it 40 days ahead, "" is returned.
				Date gap = new Date(d.getTime() - 30L*24L*60L*60L*1000L);
				// Make package usable for a month before Easter day
				if(td.after(gap)) {
					String giftPckg = GameInfo.easterGift[0] + "|" + GameInfo.easterGift[1];
					if (!giftPckg.isEmpty())
					{
						return giftPckg;
					}
				}
				return "";
			}
		}
		
		//No date found... do we need to update this list?
		return "";
	}
	
	private String getDecemberPackage() {
		// First check if package is already installed
		if (GameInfo.decemberGift.length==0)
			return "";
		boolean packageInstalled = false;
		try {
			activity.getPackageManager().getPackageInfo(GameInfo.decemberGift[0], 0 );
			packageInstalled = true;
		}
		catch (PackageManager.NameNotFoundException e) {
		}
		if (packageInstalled)
			return "";
		
		//calendar seems to use January = 0
		int currentMonth = (new Date()).getMonth();
		// getMonth() is zero-based in the default time zone, so 11 is December; the November
		// helper uses 10 the same way.
		if (currentMonth == 11) {
			return GameInfo.decemberGift[0] + "|" + GameInfo.decemberGift[1];
		}
		else
			return "";
	}
	
	private String getNovemberPackage() {
		// First check if package is already installed
		if (GameInfo.novemberGift.length==0)
			return "";
		boolean packageInstalled = false;
		try {
			activity.getPackageManager().getPackageInfo(GameInfo.novemberGift[0], 0 );
			packageInstalled = true;
		}
		catch (PackageManager.NameNotFoundException e) {
		}
		if (packageInstalled)
			return "";
		
		//calendar seems to use January = 0
		int currentMonth = (new Date()).getMonth();
		if (currentMonth == 10) {
			return GameInfo.novemberGift[0] + "|" + GameInfo.novemberGift[1];
		}
		
		return "";
	}
};
