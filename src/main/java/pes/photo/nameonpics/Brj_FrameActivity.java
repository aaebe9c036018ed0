/*
 * Shows a grid of the frame thumbnails bundled in the Magazine_thumb assets folder, with banner
 * and interstitial ads, and returns the user's choice to the calling activity as a result.
 * onCreate wires the views, fills frameList from the assets and sets up the shared image loader,
 * then binds the adapter, which needs all of these. A grid click arrives through itemClickOnGrid,
 * which puts the selection into a result intent and finishes. A separate button opens the online
 * frame list, but only while a network is connected.
 */
package pes.photo.nameonpics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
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

import smart.anniversaryadapter.Brj_HNYImageAdapter2;
import smart.model.Brj_FrameModel;

public class Brj_FrameActivity extends Activity {
	ImageLoader imgLoader;
	GridView pipgridview;
	Brj_HNYImageAdapter2 adapter;
	/**
	 * Grid data. Asset entries come first, in the order the asset listing returns, so any index
	 * below magazineAssetData.length is an asset frame.
	 */
	ArrayList<Brj_FrameModel> frameList = new ArrayList<Brj_FrameModel>();
	int pos = 0;
    boolean dataon;
    ImageView onlinecake;
    private InterstitialAd iad;
	/**
	 * Asset paths prefixed with "Magazine_thumb/"; the array's length marks where asset entries
	 * end in frameList.
	 */
	String[] magazineAssetData;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frame_layout);

		// Starts loading the interstitial now so it may be ready by the time the user leaves via
		// back.
		iad = new InterstitialAd(this);
		iad.setAdUnitId(getString(R.string.full));
		AdRequest adRequest2 = new AdRequest.Builder().build();
		iad.loadAd(adRequest2);
		AdView adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest1 = new AdRequest.Builder().build();
		adView.loadAd(adRequest1);



		getWindow()
				.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
 		// Order matters here: findById sets pipgridview, and getAssetPhotoArtName and
 		// initImageLoader fill frameList and imgLoader before the adapter is built from them.
 		findById();
        getAssetPhotoArtName();
        initImageLoader();
		adapter = new Brj_HNYImageAdapter2(this, frameList,imgLoader);
		pipgridview.setAdapter(adapter);

	}

    /**
	 * get all photo frame name on asset folder
	 */
	void getAssetPhotoArtName() {
		try {
			// Lists the file names directly under the Magazine_thumb asset folder.
			magazineAssetData = getAssets().list("Magazine_thumb");
		} catch (IOException e) {
			e.printStackTrace();
		}
		for (int i = 0; i < magazineAssetData.length; i++) {
			magazineAssetData[i] = "Magazine_thumb/" + magazineAssetData[i];
			frameList.add(new Brj_FrameModel(("assets://" + magazineAssetData[i]), true));
		}
	}

	private void initImageLoader() {
		DisplayImageOptions defaultOptions;
		// Images are cached in memory and on disk and fade in over 400 ms. RGB_565 uses two bytes
		// per pixel, half of ARGB_8888, but drops alpha.
		defaultOptions = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).displayer(new FadeInBitmapDisplayer(400)).build();

		// Weak references let the memory cache give up bitmaps when memory runs low.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext()).memoryCache(new WeakMemoryCache()).defaultDisplayImageOptions(defaultOptions).build();

		// ImageLoader is a process-wide singleton, so this configuration applies to every screen
		// that uses it.
		imgLoader = ImageLoader.getInstance();
		imgLoader.init(config);
	}

	public int dpToPx(int dp) {
		float density = getApplicationContext().getResources().getDisplayMetrics().density;
		// Converts density-independent pixels to pixels, rounding; for example, 10 dp at density
		// 1.5 gives 15.
		return Math.round(dp * density);
	}

	void findById() {
		pipgridview = (GridView) findViewById(R.id.PipGrid);
        onlinecake = (ImageView) findViewById(R.id.onlinecake);
        TextView txt_frame_title = (TextView) findViewById(R.id.txt_frame_title);
 		Typeface face = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular_0.ttf");
		txt_frame_title.setTypeface(face);


		ImageView btnBack = (ImageView) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// onBackPressed already finishes the activity and may show the interstitial, so
				// the check below runs only after that.
				onBackPressed();
                if (iad.isLoaded()) {
                    iad.show();
                }
			}
		});

        ImageView moreApps = (ImageView) findViewById(R.id.btnClose);
		moreApps.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Developer")));

            }
		});


        onlinecake.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                dataon = isNetworkAvailable();

                // Leaves this screen only when a network is connected; otherwise it stays and
                // shows a toast.
                if (dataon) {
                    finish();
                    Intent online = new Intent(Brj_FrameActivity.this,
                            Brj_HNYGreetingOnlineActivity.class);
                    startActivity(online);
                } else {
                    Toast.makeText(getApplicationContext(),"No internet! Please turn on internet", Toast.LENGTH_LONG).show();


                }
            }
        });

	}

	public void itemClickOnGrid(int position) {
		Brj_FrameModel item = frameList.get(position);
		File f = new File(item.FramePath);

		if (item.IsAvailable) {
			Intent it = new Intent(Brj_FrameActivity.this, Brj_HNYGreetingPhotoActivity.class);
            // Asset entries are sent back by index together with a fromAsset flag. Any later entry
            // is sent as the folder that holds its file.
            if (position < magazineAssetData.length){
                it.putExtra("fromAsset",true);
                it.putExtra("position", position);
            }else
                it.putExtra("dirPath", f.getParentFile().getAbsolutePath());
			// The choice reaches only a caller that started this activity for a result.
			setResult(RESULT_OK,it);
			finish();
        }
	}

    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onBackPressed() {
        if (iad.isLoaded()) {
            iad.show();
        }
		// Finishes whether or not the ad was shown.
		finish();
		System.gc();
	}

	@Override
	protected void onStop() {
		// Clears keep-screen-on when the activity stops, so the flag set in onCreate does not
		// outlast visibility.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		System.gc();
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		if (imgLoader != null) {
			// Clears both image caches. Because the loader is a singleton, this also empties them
			// for other screens.
			imgLoader.clearDiscCache();
			imgLoader.clearMemoryCache();
		}

		super.onDestroy();
	}

}
