/*
 * Shows a grid of thumbnails listed from the "Magazine_thumb" asset folder and opens a photo
 * screen for the picked one. onCreate loads an interstitial and a banner ad, wires the header
 * views in findById, then fills frameList before building the grid adapter with that list and the
 * shared ImageLoader singleton. itemClickOnGrid turns a grid position back into a frameList entry
 * and an Intent for Brj_HNYGreetingPhotoActivity. Header buttons go back, open a store page, or
 * move to the online greeting screen when a network is connected. The screen stays on while this
 * activity is shown; the flag is cleared in onStop and onDestroy, and the image caches are emptied
 * on destroy.
 */
package pes.photo.nameonpics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import smart.anniversaryadapter.Brj_HNYImageAdapter;
import smart.model.Brj_FrameModel;

public class Brj_HNYGreetingsGridAcivity extends Activity {

	/**
	 * Last result of isNetworkAvailable, refreshed on each tap of the online button.
	 */
	boolean dataon;
	GridView pipgridview;
	/**
	 * Filled once by getAssetPhotoArtName; its indexes match grid positions, and for asset entries
	 * also magazineAssetData indexes.
	 */
	ArrayList<Brj_FrameModel> frameList = new ArrayList<Brj_FrameModel>();
	Brj_HNYImageAdapter adapter;
	int pos = 0;
	ImageLoader imgLoader;
	ImageView onlinecake;
	private InterstitialAd iad;
	/**
	 * After getAssetPhotoArtName each entry holds a folder-prefixed path; its length marks where
	 * asset entries end in frameList.
	 */
	String[] magazineAssetData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.img_grid);

		iad = new InterstitialAd(this);
		iad.setAdUnitId(getString(R.string.full));

		AdRequest adRequest1 = new AdRequest.Builder().build();
		iad.loadAd(adRequest1);

		AdView adView = (AdView) this.findViewById(R.id.adView);
		com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder()
				.build();
		adView.loadAd(adRequest);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Views must be found here so that pipgridview exists when the adapter is set below.
		findById();

		// The adapter receives frameList, so the list is filled before the adapter is built.
		getAssetPhotoArtName();
		initImageLoader();
		adapter = new Brj_HNYImageAdapter(Brj_HNYGreetingsGridAcivity.this,
				frameList, imgLoader);
		pipgridview.setAdapter(adapter);

	}

	void getAssetPhotoArtName() {
		AssetManager assetManager = getAssets();

		try {
			// list returns bare names without the folder, so the loop below adds the prefix.
			magazineAssetData = assetManager.list("Magazine_thumb");
		} catch (IOException e) {
			e.printStackTrace();
		}

		for (int i = 0; i < magazineAssetData.length; i++) {
			magazineAssetData[i] = "Magazine_thumb" + "/" + magazineAssetData[i];
			frameList.add(new Brj_FrameModel("assets://"
					+ magazineAssetData[i], true));
		}
	}

	/**
	 * RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, and the weak memory cache lets
	 * the garbage collector reclaim bitmaps; images fade in over 400 ms.
	 */
	private void initImageLoader() {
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

	/**
	 * Example: 10 dp at density 1.5 gives 15 px, and 3 dp at 1.5 gives 4.5, rounded to 5.
	 */
	public int dpToPx(int dp) {
		float density = getApplicationContext().getResources()
				.getDisplayMetrics().density;
		return Math.round(dp * density);
	}

	void findById() {
		pipgridview = (GridView) findViewById(R.id.PipGrid);
		onlinecake = (ImageView) findViewById(R.id.onlinecake);
		TextView txt_frame_title = (TextView) findViewById(R.id.txt_frame_title);

		Typeface face = Typeface.createFromAsset(getAssets(),
				"fonts/Roboto-Regular_0.ttf");
		txt_frame_title.setTypeface(face);
		ImageView btnBack = (ImageView) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				onBackPressed();
				if (iad.isLoaded()) {
					iad.show();
				}
			}
		});

		ImageView moreApps = (ImageView) findViewById(R.id.btnClose);
		moreApps.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/developer?id=Example + Publisher"));
				startActivity(i);
			}
		});
		// On a connected network this activity finishes before starting the online screen, so it
		// is not left beneath it; otherwise a toast asks for internet.
		onlinecake.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dataon = isNetworkAvailable();
				if (dataon) {
					finish();
					Intent online = new Intent(
							Brj_HNYGreetingsGridAcivity.this,
							Brj_HNYGreetingOnlineActivity.class);
					startActivity(online);
				} else {
					Toast.makeText(getApplicationContext(),
							"No internet! Please turn on internet",
							Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	/**
	 * Positions below magazineAssetData.length are asset entries and pass fromAsset plus the
	 * position; later ones pass the parent folder of FramePath as dirPath. Example: with 12 asset
	 * thumbnails, position 5 sends fromAsset true and position 5. Entries whose IsAvailable is
	 * false start nothing.
	 */
	public void itemClickOnGrid(int position) {
		Brj_FrameModel item = frameList.get(position);
		File f = new File(item.FramePath);
		if (item.IsAvailable) {
			Intent it = new Intent(Brj_HNYGreetingsGridAcivity.this,
					Brj_HNYGreetingPhotoActivity.class);
			if (position < magazineAssetData.length) {
				it.putExtra("fromAsset", true);
				it.putExtra("position", position);
			} else {
				it.putExtra("dirPath", (f.getParentFile().getAbsolutePath()));
			}
			startActivity(it);
		}

	}

	private boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo gives null when no network is active, which counts as offline.
		NetworkInfo ni = cm.getActiveNetworkInfo();
		return ni != null && ni.isConnected();

	}

	protected void onPause() {
		super.onPause();
	};

	/**
	 * The interstitial is shown only once loaded, then the activity finishes either way.
	 */
	public void onBackPressed() {
		if (iad.isLoaded()) {
			iad.show();
		}
		finish();
		System.gc();

	}

	protected void onStop() {
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		System.gc();
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Clears both disk and memory caches of the shared ImageLoader singleton set up in
		// initImageLoader.
		if (imgLoader != null) {
			imgLoader.clearDiscCache();
			imgLoader.clearMemoryCache();
		}
		super.onDestroy();
	}
}
