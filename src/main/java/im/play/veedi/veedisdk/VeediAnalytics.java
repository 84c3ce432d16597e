/*
 * Sends analytics events as HTTP GETs: the constructor loads or creates a persistent random user
 * id in the VeediPrefs preferences, sendEvent starts a background thread per event, and
 * buildEventUrl turns the event into a query string. userId is static and set only by the
 * constructor, so events built before any instance exists carry no stored id.
 */
package im.play.veedi.veedisdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.net.URI;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class VeediAnalytics {

	private static String userId;
	static Context appContext;
	
	VeediAnalytics(Context context) {
		appContext = context;
		
		SharedPreferences prefs = appContext.getSharedPreferences(
				"VeediPrefs", Context.MODE_PRIVATE);

		//generate user id once
		userId = prefs.getString("user_id", "");

		// No stored id yet: a random UUID is generated and committed synchronously, so later
		// constructions on this device read the same id back.
		if (userId.equals("")) {
			userId = UUID.randomUUID().toString();
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("user_id", userId);
			editor.commit();
		}
		
	}

	public static void sendEvent(final String eventCategory, final String eventName, final String label) {

		//run async without thread blocking
		new java.lang.Thread(new java.lang.Runnable() {
			public void run() {

				try {

					// The veedi.analytics system property, when set, replaces the default
					// endpoint. Failures are only logged, so callers never learn whether an event
					// was sent.
					String baseUrl = System.getProperty("veedi.analytics", "https://www.google-analytics.com/collect?");
					String url = buildEventUrl(baseUrl, eventCategory, eventName, label);
					HttpClient httpClient = new DefaultHttpClient();
					HttpGet httpGet = new HttpGet();
					httpGet.setURI (new URI (url));
					httpClient.execute(httpGet);
					httpClient.getConnectionManager().shutdown();

				} catch (Exception e) {
					//dont hang program due to GA network error
					e.printStackTrace();
					Log.w(VeediManager.TAG, "Error sending http "+e.getMessage());
				}

			}
		}).start();

	}

	static String buildEventUrl(String baseUrl, String eventCategory, String eventAction, String label) {

		String url = baseUrl;
		// A missing trailing "?" is added, so base/collect becomes base/collect? before the
		// encoded pairs are appended.
		if(!url.endsWith("?")){
			url = url + "?";
		}
		
		List<NameValuePair> pairs = new LinkedList<NameValuePair>();

		pairs.add(new BasicNameValuePair("v", "1")); // Measurement protocol version
		pairs.add(new BasicNameValuePair("tid", "UA-00000000-0")); // tracking id
		pairs.add(new BasicNameValuePair("ds", "app")); // data source
		pairs.add(new BasicNameValuePair("dt", "Nimbus Player SDK")); // document title

		pairs.add(new BasicNameValuePair("cid", userId)); // User ID
		// eventAction fills both an and el, while label fills both ea and cd.
		pairs.add(new BasicNameValuePair("an", eventAction)); //  Application name
		pairs.add(new BasicNameValuePair("el", eventAction)); //  event label
		pairs.add(new BasicNameValuePair("t", "event")); // Hit type

		// Example: version 2.1 and category player give the category v2.1_player.
		eventCategory = "v"+VeediManager.version+"_"+eventCategory;
		
		pairs.add(new BasicNameValuePair("ec", eventCategory)); // Event Category
		pairs.add(new BasicNameValuePair("ea", label)); // Event Action label
		pairs.add(new BasicNameValuePair("cd", label)); //  screen name
		pairs.add(new BasicNameValuePair("de", "UTF-8")); // Document encoding
		// A fresh 12-character prefix of a random UUID makes each URL different.
		pairs.add(new BasicNameValuePair("z", UUID.randomUUID().toString().substring(0, 12))); // cache buster

		// URLEncodedUtils percent-encodes each name and value as UTF-8 and joins the pairs with &,
		// in the order they were added.
		return url + (URLEncodedUtils.format(pairs, "utf-8"));
		
	}
	
	
}
