/*
 * Downloads the game settings feed on a background thread and, back on the main thread, copies its
 * fields into VeediManager.settings. A successful parse marks data as received, shows the
 * registered views, sets up ads and sets VeediManager.initialized; an empty response hides the
 * views instead. The VeediManager constructor creates and runs this task, passing itself as owner
 * so that its tracker and setupAds are used.
 */
package im.play.veedi.veedisdk;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

/* Fetches the game settings from the server and sets all prefrences from the response */
	class FeedFetchTask extends AsyncTask<String, String, String> {
		final VeediManager owner;
		String url;
		
		FeedFetchTask(VeediManager owner, String url){
			this.owner = owner;
			this.url = url;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		/**
		 * Uses the url given to the constructor and ignores the execute parameters. An IOException
		 * leaves the result as the empty string, which parseFeed treats as a failed read.
		 */
		protected String fetchUrl(String... params) {
			String jsonResponse = "";
			HttpClient client = new DefaultHttpClient();
			HttpGet httpGet = new HttpGet(url);
			try {
				HttpResponse execute = client.execute(httpGet);
				InputStream content = execute.getEntity().getContent();
				if (content != null) {
					jsonResponse = VeediManager.readStream(content);
				} else {
					// This text is not JSON, so the JSONObject constructor in parseFeed throws and
					// the catch there only logs it.
					jsonResponse = "Did not work!";
				}
			} catch (IOException e) {
				e.printStackTrace();
				Log.e(VeediManager.TAG, "Feed request failed: " + e.getMessage());
			}
			// Reached on both the success and the IOException path, so the client's connections
			// are released either way.
			client.getConnectionManager().shutdown();
			
			return jsonResponse;
		}

		@Override
		protected String doInBackground(String... params) {
			return fetchUrl(params);
		}

		@Override
		protected void onProgressUpdate(String... progress) {
			onProgress(progress);
		}
		
		protected void onProgress(String... progress){
			
		}

		@Override
		protected void onPostExecute(String json) {
			parseFeed(json);
		}
		protected void parseFeed(String json){
			try{
				if (json != null && !json.equals("")) {
					VeediManager.offline = false;
					JSONObject jsonResponse = new JSONObject(json);
					// A feed whose developer_id differs from the configured one is rejected before
					// any setting changes; a feed without that key is accepted.
					if(jsonResponse.has("developer_id") && (Integer.valueOf(jsonResponse.getString("developer_id")) != VeediManager.settings.getDeveloperId()))
					{
						Log.e(VeediManager.TAG, "Supplied Developer id and game prefrences dont match, check that you passed the right developer id");
						VeediManager.dataReceived = false;
					}
					else {
						// Each unguarded get call below throws if its key is missing. Settings
						// stored before the failing key stay stored, while dataReceived and
						// initialized keep their earlier values.
						VeediManager.settings.setOrientation(jsonResponse.getString("orientation"));
						VeediManager.settings.setDebugMode(jsonResponse.getInt("debug_state"));
						VeediManager.settings.setVideoAutoplay(jsonResponse.getBoolean("video_autoplay"));
						if(jsonResponse.has("ad_id"))
							VeediManager.settings.setAdUnitId(jsonResponse.getString("ad_id"));
						else
							Log.w(VeediManager.TAG, "admob ad unit id is missing! ads will not show!");
						// Highest index of the levels array; for example, 5 levels give a max
						// level of 4.
						VeediManager.settings.setMaxLevel(jsonResponse.getJSONArray("levels").length() - 1 );
						VeediManager.settings.setLevels(jsonResponse.getJSONArray("levels"));
						VeediManager.settings.setPrerollEnabled(jsonResponse.getBoolean("preroll"));
						VeediManager.settings.setPostrollEnabled(jsonResponse.getBoolean("postroll"));
						VeediManager.settings.setAnalyticsGameId(jsonResponse.getString("name"));
						VeediManager.settings.setAnalyticsDeveloperId(jsonResponse.getString("developer_name"));
						owner.tracker.sendEvent(VeediManager.settings.getAnalyticsGameId(), VeediManager.settings.getAnalyticsDeveloperId(), "appStarted");
						VeediManager.dataReceived = true;
						VeediView.setVeediInitStatus(true);
						VeediVisibility.showAll();
						Log.i(VeediManager.TAG, "Data received from server");
						// Runs after setAdUnitId above, because setupAds only builds an ad request
						// when the ad unit id is non-empty.
						owner.setupAds(VeediManager.context);
						VeediManager.initialized = true;
						Log.i(VeediManager.TAG, "init Success");
					}
				} else {
					Log.e(VeediManager.TAG ,"readGamePreferences json in null!: ");
					Log.w(VeediManager.TAG, "Unable to read clipora prefrences (check game and developer id)");
					VeediView.setVeediInitStatus(false);
					VeediVisibility.hideAll();
					
				}
			} catch (Exception ex) {
				Log.e(VeediManager.TAG,ex.getMessage());
			}
		}
		}
