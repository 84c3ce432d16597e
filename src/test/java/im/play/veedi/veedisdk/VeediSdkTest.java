/*
 * Robolectric tests for the video SDK against the local feed server. setUp resets every static
 * flag the SDK shares between its classes and makes async tasks run inline, so init completes
 * before idle returns. Tests then drive init, the launcher, the player activity with its web view
 * and JavaScript bridge, the ad listener's callbacks and analytics. They check the statics, loaded
 * URLs, started intents and the analytics hits the server records. Game 34 with developer 11 has
 * an ad unit and three levels; game 7 with developer 5 has no ad unit, and its URLs carry a debug
 * query.
 */
package im.play.veedi.veedisdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.ads.AdRequest;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import feedserver.FeedServer;

@RunWith(RobolectricTestRunner.class)
public class VeediSdkTest {
	private Application app;
	private String server;
	private final AtomicInteger postrolls = new AtomicInteger();

	@Before
	public void setUp() throws Exception {
		// Returns the server's base URL, which the tests use to build expected player URLs.
		server = FeedServer.start();
		// AsyncTasks run on the calling thread, so network work in init finishes synchronously.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		app = RuntimeEnvironment.getApplication();
		// These statics are shared SDK state; each test starts uninitialised, with no data,
		// online, with no ad ready and before any level.
		VeediManager.initialized = VeediManager.dataReceived = VeediManager.offline = VeediManager.adReady = false;
		VeediManager.currentLevel = -1;
		VeediManager.adPosition = "preroll";
		// Counts postroll callbacks so tests can check how many times the listener ran.
		VeediManager.postRollListener = postrolls::incrementAndGet;
		VeediVisibility.views = null;
		VeediView.veediInitialized = false;
		PlayerActivity.midrollPending = false;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void init(int gameId, int developerId) {
		VeediLauncher.initVeedi(app, gameId, developerId);
		idle();
	}

	private static void awaitHit(String label) throws Exception {
		// Polls up to 500 times at 20 ms, about ten seconds, since hits may arrive later; the
		// trailing & keeps a label from matching a longer one.
		for (int i = 0; i < 500 && FeedServer.hits().stream().noneMatch(h -> h.contains("ea=" + label + "&")); i++)
			Thread.sleep(20);
		assertTrue(label, FeedServer.hits().stream().anyMatch(h -> h.contains("ea=" + label + "&")));
	}

	private void openPlayer(int gameId, int developerId, int level) throws Exception {
		init(gameId, developerId);
		VeediManager.setLevel(level);
		// setup runs create through resume, so the player loads its URL at once.
		playerController = Robolectric.buildActivity(PlayerActivity.class).setup();
		player = playerController.get();
	}

	private ActivityController<PlayerActivity> playerController;
	private PlayerActivity player;

	private String lastUrl() {
		return shadowOf(player.webView).getLastLoadedUrl();
	}

	private JavascriptBridge bridge() {
		// The page talks to the SDK through the object registered as veedijsinterface.
		return (JavascriptBridge) shadowOf(player.webView).getJavascriptInterface("veedijsinterface");
	}

	private void finishPage() {
		// The test web view loads no page, so the client's onPageFinished is called by hand.
		shadowOf(player.webView).getWebViewClient().onPageFinished(player.webView, lastUrl());
	}

	@Test
	public void initWithMatchingFeedShowsViewsAndLoadsInterstitial() throws Exception {
		VeediView view = new VeediView(app, null);
		// Before init, a view starts invisible.
		assertEquals(View.INVISIBLE, view.getVisibility());
		init(34, 11);
		assertTrue(VeediLauncher.isReady());
		// The feed for game 34 lists three levels and its own ad unit.
		assertEquals(3, VeediManager.settings.getLevels().length());
		assertEquals("feed-ad-34", VeediManager.settings.getAdUnitId());
		assertEquals(View.VISIBLE, view.getVisibility());
		// A successful init also loads the interstitial.
		assertTrue(VeediManager.isAdReady());
		// Init also reports appStarted to analytics.
		awaitHit("appStarted");
	}

	@Test
	public void initFailuresLeaveDataUnreceivedAndHideViews() throws Exception {
		init(34, 99); // the feed names developer 11
		// A developer mismatch rejects the feed.
		assertFalse(VeediManager.dataReceived);
		VeediView view = new VeediView(app, null);
		view.setVisibility(View.VISIBLE);
		init(12345, 1); // unknown game: empty reply
		assertFalse(VeediManager.dataReceived);
		// A failed init hides views that were showing.
		assertEquals(View.INVISIBLE, view.getVisibility());
	}

	@Test
	public void initWithoutNetworkGoesOfflineAndRetriesOnceAfter15s() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo network = cm.getActiveNetworkInfo();
		// No active network, and the server property points where nothing answers.
		shadowOf(cm).setActiveNetworkInfo(null);
		System.setProperty("veedi.server", "http://127.0.0.1:1"); // nothing answers while offline
		init(34, 11);
		assertTrue(VeediManager.offline);
		assertFalse(VeediManager.dataReceived);
		shadowOf(cm).setActiveNetworkInfo(network);
		System.setProperty("veedi.server", server);
		// The retry fires 15 s after the failed attempt; at 14 s nothing has happened yet.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
		assertFalse(VeediManager.dataReceived);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// The single retry succeeds and clears offline.
		assertTrue(VeediManager.dataReceived);
		assertFalse(VeediManager.offline);
	}

	@Test
	public void levelsAndLaunchChecks() throws Exception {
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		VeediLauncher.launchPlayer(caller, 1); // before data: nothing starts
		assertNull(shadowOf(caller).getNextStartedActivity());
		init(34, 11);
		// Valid levels run from 1 to 3, matching the three levels in the feed.
		assertFalse(VeediLauncher.isLevelValid(0));
		assertTrue(VeediLauncher.isLevelValid(1));
		assertTrue(VeediLauncher.isLevelValid(3));
		assertFalse(VeediLauncher.isLevelValid(4));
		// An invalid level throws and also resets the current level to 1.
		VeediManager.currentLevel = 3;
		try {
			VeediLauncher.launchPlayer(caller, 4);
			fail();
		} catch (LevelException e) {
			assertEquals(1, VeediManager.currentLevel);
		}
		assertNull(shadowOf(caller).getNextStartedActivity());
		// A valid level starts PlayerActivity from the caller.
		VeediLauncher.launchPlayer(caller, 2);
		assertEquals(PlayerActivity.class.getName(), shadowOf(caller).getNextStartedActivity().getComponent().getClassName());
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With the network gone, launching throws NetworkException instead of starting.
		shadowOf(cm).setActiveNetworkInfo(null);
		try {
			VeediLauncher.launchPlayer(caller, 2);
			fail();
		} catch (NetworkException expected) {
		}
	}

	@Test
	public void playerLoadsLevelPageShowsItWhenFinishedAndPausesIt() throws Exception {
		openPlayer(34, 11, 2);
		// Level 2 of game 34 maps to page 502 under the game's folder, with os=android in the
		// query.
		assertEquals(server + "/mobile/v1.3/player/34/502.html?os=android", lastUrl());
		// Game 34 plays in landscape; game 7 below plays in portrait.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, player.getRequestedOrientation());
		// The spinner covers the hidden web view until the page has finished.
		assertEquals(View.VISIBLE, player.loadingSpinner.getVisibility());
		assertEquals(View.GONE, player.webView.getVisibility());
		finishPage();
		// The swap happens after a delay, which advancing one second runs here.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.GONE, player.loadingSpinner.getVisibility());
		assertEquals(View.VISIBLE, player.webView.getVisibility());
		playerController.pause();
		// Pausing the activity pauses the page through a javascript: URL.
		assertEquals("javascript:window.oNative.methods.pausePlayer();", lastUrl());
	}

	@Test
	public void playerUrlUsesDebugQueryAndLevelIdsAboveLimit() throws Exception {
		openPlayer(7, 5, 1);
		// Game 7 adds debug=veedi ahead of os and maps level 1 to page 701.
		assertEquals(server + "/mobile/v1.3/player/7/701.html?debug=veedi&os=android", lastUrl());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, player.getRequestedOrientation());
		// A current level of 100005 is used as the page id itself: the URL joins the game id and
		// the number with no slash, 7 and 100005 into 7100005, and the player does not finish.
		VeediManager.currentLevel = 100005;
		player = Robolectric.buildActivity(PlayerActivity.class).setup().get();
		assertFalse(player.isFinishing());
		assertEquals(server + "/mobile/v1.3/player/7100005.html?debug=veedi&os=android", lastUrl());
	}

	@Test
	public void readyPrerollAdIsShownAtOnce() throws Exception {
		openPlayer(34, 11, 1);
		// An interstitial that is ready before the player opens is shown once at start, and the
		// video counts as ready.
		assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").stream().filter(l -> l.msg.startsWith("show")).count());
		assertTrue(PlayerActivity.videoReady);
	}

	@Test
	public void prerollWithoutAdWaitsForPlayerReadyThenPlays() throws Exception {
		openPlayer(7, 5, 1); // no ad unit: no ad is ever ready
		finishPage();
		// Without an ad, the page finishing alone never sends play().
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertFalse(lastUrl().contains("play()"));
		// The page's playerReady call starts playback within half a second.
		bridge().playerReady();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals("javascript:window.oNative.methods.play()", lastUrl());
	}

	@Test
	public void midrollShowsAdThenTellsPageItCompleted() throws Exception {
		openPlayer(34, 11, 1);
		idle();
		int shown = ShadowLog.getLogsForTag("InterstitialAd").size();
		// startMidroll marks the midroll position, shows the ready ad and tells the page it
		// completed.
		bridge().startMidroll();
		assertEquals("midroll", VeediManager.adPosition);
		assertTrue(ShadowLog.getLogsForTag("InterstitialAd").get(shown).msg.startsWith("show"));
		assertEquals("javascript:window.oNative.methods.midrollCompleted();", lastUrl());
	}

	@Test
	public void midrollWithoutReadyAdCompletesAtOnce() throws Exception {
		openPlayer(7, 5, 1);
		// Without a ready ad, the midroll is flagged as pending and the page is told at once that
		// it completed.
		bridge().startMidroll();
		assertTrue(PlayerActivity.midrollPending);
		assertEquals("javascript:window.oNative.methods.midrollCompleted();", lastUrl());
	}

	@Test
	public void backShowsPostrollAdAndItsCloseCallsListener() throws Exception {
		openPlayer(34, 11, 1);
		idle();
		// Back finishes the player and shows the postroll ad; the listener runs once, and the log
		// counts two shows, preroll and postroll.
		player.onBackPressed();
		assertTrue(player.isFinishing());
		assertEquals("postroll", VeediManager.adPosition);
		assertEquals(1, postrolls.get());
		assertEquals(2, ShadowLog.getLogsForTag("InterstitialAd").stream().filter(l -> l.msg.startsWith("show")).count());
	}

	@Test
	public void backWithPostrollOffCallsListenerAtOnce() throws Exception {
		openPlayer(7, 5, 1);
		// Game 7 has postroll off, so back calls the listener directly.
		player.onBackPressed();
		assertTrue(player.isFinishing());
		assertEquals(1, postrolls.get());
	}

	@Test
	public void failedAdLoadSendsEventAndRetriesOnlyNetworkErrorsAndNoFill() throws Exception {
		init(34, 11);
		AdMobAdListener listener = new AdMobAdListener();
		// No fill records its status label and sends it as an analytics event.
		listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
		assertEquals("ADMOBAdFailedToLoadNoFill", listener.lastStatus);
		awaitHit("ADMOBAdFailedToLoadNoFill");
		int loads = ShadowLog.getLogsForTag("InterstitialAd").size();
		// Twenty seconds later exactly one new load appears, and a retry event is sent.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
		assertEquals(loads + 1, ShadowLog.getLogsForTag("InterstitialAd").size());
		awaitHit("AdmobAdLoadRetry");
		// Internal and invalid-request errors schedule no reload, even after 30 s.
		listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INTERNAL_ERROR);
		listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertEquals(loads + 1, ShadowLog.getLogsForTag("InterstitialAd").size());
		// Network errors do retry, within 20 s.
		listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
		assertEquals(loads + 2, ShadowLog.getLogsForTag("InterstitialAd").size());
	}

	@Test
	public void veediViewStaysHiddenUntilInitUnlessTestView() throws Exception {
		VeediView plain = new VeediView(app, Robolectric.buildAttributeSet().build());
		// A test attribute set to true makes a view visible before init.
		VeediView test = new VeediView(app, Robolectric.buildAttributeSet().addAttribute(StyleIds.VeediView[0], "true").build());
		assertEquals(View.INVISIBLE, plain.getVisibility());
		assertEquals(View.VISIBLE, test.getVisibility());
		init(34, 11);
		assertEquals(View.VISIBLE, plain.getVisibility());
		// Views created after init start visible.
		assertEquals(View.VISIBLE, new VeediView(app, null).getVisibility());
	}

	@Test
	public void analyticsKeepsUserIdAndBuildsVersionedEventUrl() {
		new VeediAnalytics(app);
		// The first construction stores a user id in the VeediPrefs preferences.
		String userId = app.getSharedPreferences("VeediPrefs", Context.MODE_PRIVATE).getString("user_id", "");
		assertFalse(userId.isEmpty());
		new VeediAnalytics(app);
		// A later construction keeps the stored id.
		assertEquals(userId, app.getSharedPreferences("VeediPrefs", Context.MODE_PRIVATE).getString("user_id", ""));
		String url = VeediAnalytics.buildEventUrl("http://127.0.0.1/collect", "Shell Game", "Shell Developer", "appStarted");
		assertTrue(url, url.startsWith("http://127.0.0.1/collect?v=1&"));
		// Names are form-encoded with + for spaces, the developer fills both an and el, and the
		// category puts v1.3_ before the game name.
		assertTrue(url.contains("&cid=" + userId + "&an=Shell+Developer&el=Shell+Developer&t=event&ec=v1.3_Shell+Game&ea=appStarted&"));
	}
}
