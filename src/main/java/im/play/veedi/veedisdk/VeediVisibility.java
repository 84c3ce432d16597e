/*
 * Keeps the shared list of VeediView widgets and toggles their visibility as a group. The
 * VeediManager constructor creates an instance to store the context and create the list, and
 * registerView needs that to have happened first.
 */
package im.play.veedi.veedisdk;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;

public class VeediVisibility {
	static Context appContext;
	static ArrayList<VeediView> views;
	
	VeediVisibility(Context c){
		appContext = c;
		if(views == null)
			views = new ArrayList<VeediView>();	
	}
	
	public static void registerView(VeediView v){
		if(VeediManager.offline)
		{
			v.setVisibility(View.INVISIBLE);
		}
		views.add(v);
	}
	
	
	public static void hideAll(){
		try{
			// Views may only be changed on the main thread, so the change is posted to the main
			// looper instead of running here.
			Handler h = new Handler(appContext.getMainLooper());
			h.post(new HideViewsRunnable());
		} catch(Exception e){
			Log.e(VeediManager.TAG, "exception when making clipora invisible:" + e.getStackTrace());
		}
	}
	
	public static void showAll(){
		try{
		Handler h = new Handler(appContext.getMainLooper());
		h.post(new ShowViewsRunnable());
		} catch (Exception e){
			Log.e(VeediManager.TAG, "exception when making clipora visible:" + e.getStackTrace());
		}
	}
}
