/*
 * Lists the JPEG files saved in the external-storage folder named after the app's app_name string
 * and shows them in a grid, newest first. onCreate sets up ads, views and the ImageLoader
 * singleton, then starts loadCursordata: a progress dialog opens on the UI thread, the folder is
 * scanned on a worker thread into imgList, and on the UI thread the list is sorted, reversed and
 * handed to a new adapter. Going back clears the task and restarts Brj_StartPip.
 */
package pes.photo.nameonpics;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import smart.anniversaryadapter.Brj_SaveGallaryAlbumAdapter;

public class Brj_MyCreation extends Activity {

	GridView Image_list;
	
	/**
	 * Static, so it is shared by all instances; getFromSdcard clears and refills it on each call.
	 */
	public static ArrayList<String> f = new ArrayList<String>();
	ImageLoader imgLoader;
	ArrayList<String> imgList;
	/**
	 * Static, and replaced with a new adapter on each load.
	 */
	public static Brj_SaveGallaryAlbumAdapter imageadapter;
	TextView creation_title;
	ImageView creation_back;
	File[] listFile;
	Context ctx;
	private InterstitialAd iad;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_creation);
		
		iad = new InterstitialAd(this);
		iad.setAdUnitId(getString(R.string.full));

		AdRequest adRequest1 = new AdRequest.Builder().build();
		iad.loadAd(adRequest1);

		AdView adView = (AdView) this.findViewById(R.id.adView);
		com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder()
				.build();
		adView.loadAd(adRequest);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		Image_list = (GridView) findViewById(R.id.Image_list);
		creation_title = (TextView) findViewById(R.id.creation_title);
		Typeface face = Typeface.createFromAsset(getAssets(),
				"fonts/Roboto-Regular_0.ttf");
		creation_title.setTypeface(face);
		creation_back = (ImageView) findViewById(R.id.creation_back);
		
		initImageLoader();
		// ctx must be set before loadCursordata starts, since onPreExecute builds the dialog with
		// it.
		ctx = this;
		creation_back.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				onBackPressed();
				if (iad.isLoaded()) {
					iad.show();
				}
			}
		});

		new loadCursordata().execute();
	}

	/**
	 * Unlike the background scan, this keeps every entry of the folder, not only jpg files, and
	 * returns the same static list.
	 */
	public ArrayList<String> getFromSdcard() {
		File file = new File(Environment.getExternalStorageDirectory().getPath()
				+ "/" + getResources().getString(R.string.app_name));
		f.clear();
		// When the folder is missing or not a directory, f stays empty.
		if (file.isDirectory()) {
			listFile = file.listFiles();

			for (int i = 0; i < listFile.length; i++) {
				f.add(listFile[i].getAbsolutePath());
			}
		}
		return f;
	}

	private void initImageLoader() {
		Log.d("test", "init image loader");
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory().cacheOnDisc()
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(400)).build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext()).memoryCache(new WeakMemoryCache())
				.defaultDisplayImageOptions(options).build();

		imgLoader = ImageLoader.getInstance();
		imgLoader.init(config);
	}

	public void onBackPressed() {
		Intent in = new Intent(getApplicationContext(),
				Brj_StartPip.class);
		// CLEAR_TASK together with NEW_TASK empties the current task, so Brj_StartPip starts as
		// its only activity.
		in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);

		startActivity(in);
		finish();
		if (iad.isLoaded()) {
			iad.show();
		}

	}

	protected void onStop() {
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onStop();
	}

	protected void onDestroy() {
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onDestroy();
		if (imgLoader != null) {
			imgLoader.clearDiscCache();
			imgLoader.clearMemoryCache();
		}
	}

	class loadCursordata extends AsyncTask<Void, Void, Boolean> {
		Cursor ecursor = null;
		ProgressDialog pd = null;

		@Override
		protected void onPreExecute() {
			// No dialog is made for an activity that is already closing, which leaves pd null.
			if (!isFinishing()) {
				pd = new ProgressDialog(ctx);
				pd.setMessage("Loading...");
				pd.setCancelable(false);
				pd.setCanceledOnTouchOutside(false);
				pd.show();
			}
		}

		@Override
		protected Boolean doInBackground(Void... params) {

			// A new list is built on the worker thread and read only in onPostExecute, which runs
			// after doInBackground returns.
			imgList = new ArrayList<String>();
			String path = Environment.getExternalStorageDirectory().getPath()
					+ "/" + getResources().getString(R.string.app_name);
			File directory = new File(path);
			if (directory.exists()) {
				// Filtering only jpg files
				String[] FileList = directory.list();
				for (String file : FileList) {
					File imageFile = new File(directory.getPath() + "/" + file);
					// The check is case-sensitive and has no dot: "a.jpg" matches, while "a.JPG"
					// and "a.jpeg" do not.
					if (imageFile.getName().endsWith("jpg"))
						imgList.add(imageFile.getPath());
				}
			}
			// The Boolean is always true and onPostExecute does not read it.
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// pd is null when onPreExecute skipped the dialog for a finishing activity.
			if (pd != null && pd.isShowing()) {
				pd.dismiss();
			}
			// The names hold the save time in ms, so sorted and reversed they list newest first.
			Collections.sort(imgList);
			Collections.reverse(imgList);
			imageadapter = new Brj_SaveGallaryAlbumAdapter(
					Brj_MyCreation.this, imgList, imgLoader);
			Image_list.setAdapter(imageadapter);

		}
	}
}
