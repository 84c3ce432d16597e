package im.play.veedi.veedisdk;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

/* Class that gives developer the ability to init video player and check if the SDK loaded properly */
public class VeediLauncher{

	/** Initiation of the SDK.
	 * 
	 * @param c - your activity context
	 * @param gameId - your game id
	 * @param developerId - your developer id
	 */
	public static void initVeedi(Context c, int gameId, int developerId){
		Log.i(VeediManager.TAG , "initVeedi called " + gameId + " " + developerId);
		// The constructor does all the work. Once a feed has parsed, `initialized` is true and
		// later calls do nothing.
		new VeediManager(c,gameId,developerId);
	}
	
	/**
	 * Launch Video Player. Making sure user has internet connection, the SDK was inited, that level received is valid (between 1 and the number of levels) 
	 * @param gameLevel From 1 to the number of levels
	 * @throws LevelException if the level is out of range
	 * @throws NetworkException if there is no network connection
	 */
	public static void launchPlayer(Context c, int gameLevel) throws LevelException, NetworkException{
		Log.i(VeediManager.TAG, "startPlayerActivity game level: " + gameLevel);
		// No network throws NetworkException. Data not yet received only logs and returns, without
		// throwing.
		if(VeediManager.isNetworkAvailable(c)){
			if(isReady()){
				// setLevel throws LevelException before the activity starts, so an out-of-range
				// level never opens the player.
				VeediManager.setLevel(gameLevel);
				c.startActivity(new Intent(c, PlayerActivity.class));
			}
			else{
				Log.w(VeediManager.TAG,"There were errors loading Clipora data, aborting player");
			}
		}
		else{
			Log.w(VeediManager.TAG, "No internet connection clipora will not work");
			throw new NetworkException("No Network Exception - clipora will not work");
		}
	}
	
	/* Check if the SDK was inited properly and data was read
	 */
	public static boolean isReady(){
		return VeediManager.dataReceived;
	}
	
	/** Check if the passed game level is a valid one for the received level data
	 * 
	 * @param gameLevel
	 * @return true if the level is between 1 and the number of levels
	 */
	public static boolean isLevelValid(int gameLevel){
		boolean isOk = false;
		// Levels are 1-based. With 5 entries in the levels array, 1 to 5 are valid and 0 or 6 give
		// false.
		if(VeediManager.dataReceived && VeediManager.settings.getLevels() != null){
			if(gameLevel > 0){
				if(gameLevel <= VeediManager.settings.getLevels().length()){
					isOk = true;
				}else{
					Log.e(VeediManager.TAG, "Level " + gameLevel + "unavailable! max level received from server is " + VeediManager.settings.getLevels().length());
				}
			}
			else{
				Log.w(VeediManager.TAG, "Cant run levels that are less then 1, min level that should be passed is 1 ");
			}
		}
		else{
			Log.w(VeediManager.TAG, "didnt receive proper data from server");
		}
		return isOk;
	}

}
