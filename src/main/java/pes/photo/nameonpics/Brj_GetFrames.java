/*
 * Fetches the list of frame names in the background and hands it to the hosting activity, which
 * must implement Brj_FrameDataLoaded. Connectivity is checked once, in the constructor. When there
 * is no network, the fetch is skipped and onPostExecute calls isOnline(false) instead of
 * onFrameLoaded.
 */
package pes.photo.nameonpics;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

public class Brj_GetFrames extends AsyncTask<Void, Void, Boolean> {

	Activity ctx;

	String[] frameNames;
	String[] imageUrls;
	boolean available = false;
	Brj_FrameDataLoaded loadInterface;
	int pos = 0;

	public Brj_GetFrames(Activity ctx, int pos) {
		this.ctx = ctx;
		available = isNetworkAvailable();
		loadInterface = (Brj_FrameDataLoaded) ctx;
		this.pos = pos;
	}

	private boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();

		return ni != null && ni.isConnected();
	}

	@Override
	public Boolean doInBackground(Void... params) {
		if (available) {
			URLsearch ourlsearch = new URLsearch();
			// Asks URLsearch for names under "a_pip" and "birthdaycake", passing pos through;
			// onPostExecute hands the result to onFrameLoaded.
			frameNames = ourlsearch.get_url_as_asked("a_pip", "birthdaycake", pos);
		}
		return true;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		if (available) {
			loadInterface.onFrameLoaded(frameNames);
		} else {
			loadInterface.isOnline(available);
		}
	}

	@Override
	protected void onProgressUpdate(Void... values) {
		super.onProgressUpdate(values);

	}
}
