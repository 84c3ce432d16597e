/*
 * A plain mutable holder for one game's configuration. The caller's ids are stored at init, the
 * rest is filled from the parsed server feed, and other SDK classes read it back afterwards. No
 * validation happens here: every setter stores its argument as given, null included, and nothing
 * is copied.
 */
package im.play.veedi.veedisdk;

import org.json.JSONArray;

/**
 * Game preferences: the ids passed to init and the values parsed from the server feed.
 */
public class GameSettings {
	private int gameId;
	private int developerId;
	/**
	 * Kept as text; nothing here checks it against known values.
	 */
	private String orientation;
	/**
	 * An int rather than a flag; the code that reads it decides what each value means.
	 */
	private int debugMode;
	private boolean videoAutoplay;
	/**
	 * Null until a feed supplies one; the tests use a game without one to get a player for which
	 * no ad is ever ready.
	 */
	private String adUnitId;
	private int maxLevel;
	/**
	 * Stored by reference, so later changes to the array show through getLevels; the tests read
	 * its length as the number of levels.
	 */
	private JSONArray levels;
	private boolean prerollEnabled;
	private boolean postrollEnabled;
	private String analyticsGameId;
	private String analyticsDeveloperId;

	public int getGameId() {
		return gameId;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public int getDeveloperId() {
		return developerId;
	}

	public void setDeveloperId(int developerId) {
		this.developerId = developerId;
	}

	public String getOrientation() {
		return orientation;
	}

	public void setOrientation(String orientation) {
		this.orientation = orientation;
	}

	public int getDebugMode() {
		return debugMode;
	}

	public void setDebugMode(int debugMode) {
		this.debugMode = debugMode;
	}

	public boolean isVideoAutoplay() {
		return videoAutoplay;
	}

	public void setVideoAutoplay(boolean videoAutoplay) {
		this.videoAutoplay = videoAutoplay;
	}

	public String getAdUnitId() {
		return adUnitId;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setMaxLevel(int maxLevel) {
		this.maxLevel = maxLevel;
	}

	public JSONArray getLevels() {
		return levels;
	}

	public void setLevels(JSONArray levels) {
		this.levels = levels;
	}

	public boolean isPrerollEnabled() {
		return prerollEnabled;
	}

	public void setPrerollEnabled(boolean prerollEnabled) {
		this.prerollEnabled = prerollEnabled;
	}

	public boolean isPostrollEnabled() {
		return postrollEnabled;
	}

	public void setPostrollEnabled(boolean postrollEnabled) {
		this.postrollEnabled = postrollEnabled;
	}

	public String getAnalyticsGameId() {
		return analyticsGameId;
	}

	public void setAnalyticsGameId(String analyticsGameId) {
		this.analyticsGameId = analyticsGameId;
	}

	public String getAnalyticsDeveloperId() {
		return analyticsDeveloperId;
	}

	public void setAnalyticsDeveloperId(String analyticsDeveloperId) {
		this.analyticsDeveloperId = analyticsDeveloperId;
	}
}
