/*
 * Shows a greeting template for editing: a background image plus one or two styled text labels
 * placed over it, with banner and interstitial ads around the screen. onCreate reads the intent's
 * "position" and "dirPath" extras and starts one of two loading tasks. One task reads a bundled
 * image under the "Magazine" asset folder and a preset text model. The other reads a canvas image,
 * a font and a JSON layout from a directory. Each task fills the shared bmp and model fields off
 * the UI thread, then sizes the views and places the labels from 720x1280 reference coordinates in
 * onPostExecute. The save button passes the entered text on to the next screen, and a share task
 * captures the editor frame as a bitmap.
 */
package pes.photo.nameonpics;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

import smart.customImageView.Brj_CustomTextView;
import smart.customImageView.Brj_CustomZoomableImageView;
import smart.dimens.Brj_TextDimensions;
import smart.model.Brj_HNYModelWrap;
import smart.model.Brj_HNYTextModel;

public class Brj_HNYGreetingPhotoActivity extends Activity implements
		View.OnClickListener {

	/**
	 * Set in onCreate to the app name read from resources.
	 */
	private static String FOLDER_NAME = "";
	Context mContext;
	/**
	 * Screen width and height in pixels, filled in onCreate before either loading task runs, and
	 * used to scale the reference coordinates.
	 */
	int w, h;
	public static final int RESULT_FROM_PIP_CAMERA = 5;
	public static final int RESULT_FROM_PIP_GALLERY = 6;
	public static final int RESULT_FROM_BACK_GRID = 7;
	/**
	 * Static, so these bitmaps outlive this activity instance; bmp is written by whichever loading
	 * task runs, and selectedImage by saveImage.
	 */
	public static Bitmap bmp, selectedImage;

	FrameLayout flEditor;
	LinearLayout ll_container;
	ImageView ivBack, ivSave, ivPhotoImages, ivPIP, ivShare;
	FrameLayout.LayoutParams params;
	Display display;
	PopupWindow pAddText, pWindoColor, pwindo, pwindoFont;
	boolean isImageEffectable = false;
	ArrayList<ImageView> ivPipPhotoFrame = new ArrayList<ImageView>();
	Bitmap mask, croppedImage, bottle, pipbit;
	TextView edit_title;
	public static Uri mImageUri;
	public static final int BACK_FROM_ACTIVITY = 98;
	/**
	 * Asset file names under "Magazine", listed in onCreate; stays null if listing throws.
	 */
	private String[] pipdata;
	int color;
	private File mGalleryFolder;
	ArrayList<String> piplist;
	ProgressDialog pd;
	File file;
	DisplayMetrics displayMetrics;
	String applicationName;

	Brj_CustomZoomableImageView iv2;
	private InterstitialAd iad;
	Brj_CustomTextView text1, text2;
	EditText edit1, edit2;

	int ll_width, ll_height;
	Uri screenshotUri, selectedImageUri;

	/**
	 * Index from the "position" extra, default 0; it selects both the asset image and the matching
	 * preset text model.
	 */
	public static int selected = 0;
	static String destPath = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.happycard_activity_editor);
		
		iad = new InterstitialAd(this);
		iad.setAdUnitId(getString(R.string.full));
		AdRequest adRequest = new AdRequest.Builder().build();
		iad.loadAd(adRequest);
		final AdView adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest1 = new AdRequest.Builder().build();
		adView.loadAd(adRequest1);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		h = displayMetrics.heightPixels;
		w = displayMetrics.widthPixels;
		applicationName = getResources().getString(R.string.app_name);
		FOLDER_NAME = "" + applicationName;
		// applicationName must already be set here, because createFolders names the gallery
		// subfolder after it.
		mGalleryFolder = createFolders();
		findviewByID();
		try {
			pipdata = getApplicationContext().getAssets().list("Magazine");
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		selected = getIntent().getIntExtra("position", 0);
		destPath = getIntent().getStringExtra("dirPath");
		// A non-null "dirPath" extra selects the directory-based template; otherwise the asset
		// template at index selected is loaded.
		if (destPath != null) MagazineMaskingImage(destPath); else MagazineMaskingImage();
		edit1 = (EditText) findViewById(R.id.edit_text);

		ivSave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Sends the current edit_text contents under the extra key "Heloo", then shows the
				// interstitial only if it has finished loading.
				Intent i = new Intent(Brj_HNYGreetingPhotoActivity.this,
						Brj_HNYFinalGreetingPhoto.class);
				i.putExtra("Heloo", edit1.getText().toString());
				startActivity(i);
				if (iad.isLoaded()) {
					iad.show();
				}
			}
		});

	}

	/**
	 * Written by a loading task's doInBackground and read by its onPostExecute on the UI thread.
	 */
	Brj_HNYTextModel model;

	/**
	 * Loads asset image pipdata[selected] and preset model models.get(selected), so the asset list
	 * and the preset list must line up index for index.
	 */
	private void MagazineMaskingImage() {
		new AsyncTask<Void, Void, Void>() {
			ProgressDialog pd;

			@Override
			protected void onPreExecute() {
				// The dialog is stored both locally and in the activity's pd field, so onDestroy
				// can dismiss it.
				pd = Brj_HNYGreetingPhotoActivity.this.pd = new ProgressDialog(Brj_HNYGreetingPhotoActivity.this);
				pd.setMessage("Loading...");
				pd.setCanceledOnTouchOutside(false);
				pd.setCancelable(false);
				pd.show();
			}

			@Override
			protected Void doInBackground(Void... params) {
				try {
					bmp = BitmapFactory.decodeStream(getApplicationContext()
							.getAssets().open(
									"Magazine/" + pipdata[selected]));

					// An instance is constructed before the static models list is read, and that
					// order is kept in every place the list is used.
					new Brj_TextDimensions();
					model = Brj_TextDimensions.models.get(selected);
				} catch (IOException e) {
					e.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				try {
					// Layout values are given for a 720x1280 reference screen
					int height = (h * bmp.getHeight()) / 1280;
					// Example: w=1080 and a 720-pixel-wide bitmap give width=1080, so every x
					// reference value is scaled by 1.5.
					int width = (w * bmp.getWidth()) / 720;

					Log.i("Bitmap width", bmp.getWidth() + " " + bmp.getHeight());
					params = new FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.MATCH_PARENT,
							FrameLayout.LayoutParams.MATCH_PARENT);

					ivPhotoImages.setScaleType(ImageView.ScaleType.FIT_XY);
					ivPhotoImages.setImageBitmap(bmp);

					if (model.no_frame == 1) {
						text1.setVisibility(View.VISIBLE);
						text2.setVisibility(View.GONE);
						text1.setText(model.name1);
						text1.setTextFont(model.font1);
						text1.setTextColor(Color.parseColor(model.color1));
						// Only the single-label layout scales text size by width; for textsize1=40
						// and width=1080 the value passed is 40*1080/720=60. The two-label branch
						// uses textsize1 as sp unscaled.
						int size = (model.textsize1 * width) / 720;
						text1.setTextSize(size);

						FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
								FrameLayout.LayoutParams.WRAP_CONTENT,
								FrameLayout.LayoutParams.WRAP_CONTENT);
						param.leftMargin = (model.x1 * width) / 720;
						// Example: h=1920, bitmap height 1280, y1=200 gives height=1920 and
						// topMargin=200*1920/1280=300.
						param.topMargin = (model.y1 * height) / 1280;
						text1.setLayoutParams(param);
					} else {
						text1.setText(model.name1);
						text1.setTextFont(model.font1);
						text1.setTextColor(Color.parseColor(model.color1));
						text1.setTextSize(TypedValue.COMPLEX_UNIT_SP, model.textsize1);
						FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
								FrameLayout.LayoutParams.WRAP_CONTENT,
								FrameLayout.LayoutParams.WRAP_CONTENT);
						param.leftMargin = (model.x1 * width) / 720;
						param.topMargin = (model.y1 * height) / 1280;
						text1.setLayoutParams(param);
						text1.setVisibility(View.VISIBLE);

						// Text 2
						text2.setText(model.name2);
						text2.setTextFont(model.font2);
						text2.setTextColor(Color.parseColor(model.color2));
						text2.setTextSize(TypedValue.COMPLEX_UNIT_SP, model.textsize2);

						FrameLayout.LayoutParams param2 = new FrameLayout.LayoutParams(
								FrameLayout.LayoutParams.WRAP_CONTENT,
								FrameLayout.LayoutParams.WRAP_CONTENT);
						param2.leftMargin = (model.x2 * width) / 720;
						param2.topMargin = (model.y2 * height) / 1280;
						text2.setLayoutParams(param2);
						text2.setVisibility(View.VISIBLE);
					}
					pd.dismiss();
				} catch (Exception e) {
					pd.dismiss();
				}
			}
		}.execute();
	}

	/**
	 * Directory template: expects canvas.jpg, myfont.ttf and an_layout.json inside dirPath, and
	 * applies the same font file to both labels.
	 */
	private void MagazineMaskingImage(final String dirPath) {
		new AsyncTask<Void, Void, Void>() {
			ProgressDialog pd;
			String myFont;

			@Override
			protected void onPreExecute() {
				pd = Brj_HNYGreetingPhotoActivity.this.pd = new ProgressDialog(Brj_HNYGreetingPhotoActivity.this);
				pd.setMessage("Loading...");
				pd.setCancelable(false);
				pd.show();
			}

			@Override
			protected Void doInBackground(Void... params) {
				try {
					String canvasPath = dirPath + "/canvas.jpg";
					myFont = dirPath + "/myfont.ttf";
					String jsonPath = dirPath + "/an_layout.json";
					// The canvas is stretched to a w-by-w square, regardless of its own aspect
					// ratio.
					bmp = Bitmap.createScaledBitmap(
							BitmapFactory.decodeFile(canvasPath), w, w, false);
					try {
						// If the file cannot be read, loadJSONFromDir returns null and Gson yields
						// a null wrap; the resulting exception at frame_0 is caught below and the
						// first preset model is used.
						String json = loadJSONFromDir(jsonPath);
						Gson gson = new Gson();
						Brj_HNYModelWrap magazineWrap = gson.fromJson(json,
								Brj_HNYModelWrap.class);
						model = magazineWrap.frame_0;
						if (model == null) {
							new Brj_TextDimensions();
							model = Brj_TextDimensions.models.get(0);
						}
					} catch (Exception e) {
						// Falls back to preset 0 only when no model was set, so a model left from
						// an earlier load is kept.
						if (model == null) {
							new Brj_TextDimensions();
							model = Brj_TextDimensions.models.get(0);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				int height = h;
				// 9:16 width for the screen height
				int width = (int) (height * 0.5625);

				LinearLayout.LayoutParams layparams = new LinearLayout.LayoutParams(
						bmp.getWidth(), bmp.getHeight());
				// The editor frame, the background view and iv2 are all given the bitmap's exact
				// size, so the frame capture matches the canvas.
				flEditor.setLayoutParams(layparams);
				params = new FrameLayout.LayoutParams(bmp.getWidth(),
						bmp.getHeight());
				params.leftMargin = 0;
				params.topMargin = 0;
				ivPhotoImages.setLayoutParams(params);
				ivPhotoImages.setImageBitmap(bmp);
				iv2.setLayoutParams(params);
				// croppedImage is not assigned anywhere in this class.
				iv2.setImageBitmap(croppedImage);
				if (model.no_frame == 1) {
					text1.setVisibility(View.VISIBLE);
					text2.setVisibility(View.GONE);
					text1.setText(model.name1);
					text1.setTextFont(myFont);
					text1.setTextColor(Color.parseColor(model.color1));
					text1.setTextSize(TypedValue.COMPLEX_UNIT_SP, model.textsize1);

					FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.WRAP_CONTENT,
							FrameLayout.LayoutParams.WRAP_CONTENT);
					param.leftMargin = (model.x1 * width) / 720;
					param.topMargin = (model.y1 * height) / 1280;
					text1.setLayoutParams(param);
				} else {
					// Text 1
					text1.setText(model.name1);
					text1.setTextFont(myFont);
					text1.setTextColor(Color.parseColor(model.color1));
					text1.setTextSize(TypedValue.COMPLEX_UNIT_SP, model.textsize1);
					FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.WRAP_CONTENT,
							FrameLayout.LayoutParams.WRAP_CONTENT);
					param.leftMargin = (model.x1 * width) / 720;
					param.topMargin = (model.y1 * height) / 1280;
					text1.setLayoutParams(param);
					text1.setVisibility(View.VISIBLE);

					// Text 2
					text2.setText(model.name2);
					text2.setTextFont(myFont);
					text2.setTextColor(Color.parseColor(model.color2));
					text2.setTextSize(TypedValue.COMPLEX_UNIT_SP, model.textsize2);

					FrameLayout.LayoutParams param2 = new FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.WRAP_CONTENT,
							FrameLayout.LayoutParams.WRAP_CONTENT);
					param2.leftMargin = (model.x2 * width) / 720;
					param2.topMargin = (model.y2 * height) / 1280;
					text2.setLayoutParams(param2);
					text2.setVisibility(View.VISIBLE);
				}
				pd.dismiss();
			}

		}.execute();

	}

	/**
	 * Reads the whole file in one read sized by available() and decodes it as UTF-8; returns null
	 * when opening or reading throws an IOException.
	 */
	String loadJSONFromDir(String url) {
		String json = null;
		try {
			FileInputStream fis = new FileInputStream(new File(url));
			int size = fis.available();
			byte[] buffer = new byte[size];
			fis.read(buffer);
			fis.close();
			json = new String(buffer, "UTF-8");
		} catch (IOException exception) {
			exception.printStackTrace();
		}
		return json;
	}

	/**
	 * Binds the views used by the loading tasks and the save button; it must run before either
	 * loading task starts, because their onPostExecute methods use these views.
	 */
	private void findviewByID() {
		edit_title = (TextView) findViewById(R.id.edit_title);
		Typeface face = Typeface.createFromAsset(getAssets(),
				"fonts/Roboto-Regular_0.ttf");
		edit_title.setTypeface(face);
		flEditor = (FrameLayout) findViewById(R.id.flEditor);
		ivPhotoImages = (ImageView) findViewById(R.id.ivPhotoImage);
		iv2 = (Brj_CustomZoomableImageView) findViewById(R.id.imageView2);
		ivSave = (ImageView) findViewById(R.id.edit_next);
		ivBack = (ImageView) findViewById(R.id.edit_back);
		text1 = (Brj_CustomTextView) findViewById(R.id.txt_ed1);
		text2 = (Brj_CustomTextView) findViewById(R.id.txt_ed2);
		ivBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {

				onBackPressed();
				if (iad.isLoaded()) {
					iad.show();
				}
			}
		});
		ll_container = (LinearLayout) findViewById(R.id.ll_container);

	}

	/**
	 * Note the parameter order: height comes before width. Example: a 400x300 source into 200x200
	 * gives scale max(0.5, 0.667)=0.667, a drawn size of about 267x200, and left=-33, so about 33
	 * pixels are cut from each side.
	 */
	public Bitmap scaleCenterCrop(Bitmap source, int newHeight, int newWidth) {
		int sourceWidth = source.getWidth();
		int sourceHeight = source.getHeight();

		// Scale to cover the target, then center the overflow
		float xScale = (float) newWidth / sourceWidth;
		float yScale = (float) newHeight / sourceHeight;
		float scale = Math.max(xScale, yScale);

		float scaledWidth = scale * sourceWidth;
		float scaledHeight = scale * sourceHeight;

		float left = (newWidth - scaledWidth) / 2.0F;
		float top = (newHeight - scaledHeight) / 2.0F;

		RectF targetRect = new RectF(left, top, left + scaledWidth, top
				+ scaledHeight);

		// The output keeps the source's pixel config, and the parts of the scaled image outside
		// the target are clipped by the canvas.
		Bitmap dest = Bitmap.createBitmap(newWidth, newHeight,
				source.getConfig());
		Canvas canvas = new Canvas(dest);
		canvas.drawBitmap(source, null, targetRect, null);

		return dest;
	}

	public int dpToPx(int dp) {
		float density = getApplicationContext().getResources()
				.getDisplayMetrics().density;
		// Example: density 2.0 turns 16 dp into 32 px; Math.round handles fractional densities
		// such as 1.5 (15 dp gives 23 px after 22.5 rounds up).
		return Math.round(dp * density);
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * Names a timestamped file only when the gallery folder exists, and stores the captured frame
	 * in the static selectedImage; returns false only if the capture throws. No bytes are written
	 * to the file in this method.
	 */
	private boolean saveImage() {

		if (mGalleryFolder != null && mGalleryFolder.exists()) {
			file = new File(mGalleryFolder, "cameff_"
					+ System.currentTimeMillis() + ".jpg");
		}
		boolean flag = true;
		try {
			selectedImage = getFrameBitmap();
		} catch (Exception e) {
			e.printStackTrace();
			flag = false;
		}
		return flag;
	}

	/**
	 * The drawing cache is copied with createBitmap before destroyDrawingCache, so the returned
	 * bitmap does not depend on the cache that is released next.
	 */
	public Bitmap getFrameBitmap() {
		flEditor.postInvalidate();
		flEditor.setDrawingCacheEnabled(true);
		flEditor.buildDrawingCache();
		Bitmap bm = Bitmap.createBitmap(flEditor.getDrawingCache());
		flEditor.destroyDrawingCache();
		return bm;
	}

	/**
	 * Uses a folder named after the app in external storage, and falls back to the storage root
	 * when the base is null or mkdirs fails, so the result is never null.
	 */
	private File createFolders() {

		File baseDir;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
			baseDir = Environment.getExternalStorageDirectory();
		} else {
			baseDir = Environment.getExternalStorageDirectory();
		}

		File galleryFolder;
		if (baseDir == null) {
			galleryFolder = Environment.getExternalStorageDirectory();
		} else {
			galleryFolder = new File(baseDir, applicationName);
			if (!galleryFolder.exists()) {
				if (!galleryFolder.mkdirs()) {
					galleryFolder = Environment.getExternalStorageDirectory();
				}
			}
		}
		return galleryFolder;
	}

	@Override
	public void onBackPressed() {
		// Returns to Brj_StartPip as the root of a fresh task, clearing this task's back stack,
		// and then finishes this activity.
		Intent newIntent = new Intent(this, Brj_StartPip.class);
		newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(newIntent);
		finish();
		if (iad.isLoaded()) {
			iad.show();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// The loading tasks also keep their dialog in the activity's pd field, so one left showing
		// is dismissed here.
		if (!this.isFinishing()) {
			if (pd != null && pd.isShowing()) {
				pd.dismiss();
			}
		}
		System.gc();
		// Clears the keep-screen-on flag that onCreate added; onStop clears it as well.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onDestroy();
	}

	View.OnClickListener onclickback = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			onBackPressed();
			if (iad.isLoaded()) {
				iad.show();
			}
		}
	};

	@Override
	protected void onStop() {
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onStop();
	}

	View.OnClickListener onclickShare = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Capture runs in the background; the chooser opens only afterwards, in onPostExecute.
			new shareTask().execute();

		}
	};

	View.OnClickListener onclickGallery = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

		}
	};

	View.OnClickListener onclickMore = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// Opens a store listing in whatever app handles the VIEW intent.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri
					.parse("https://play.google.com/store/apps/developer?id=Sample+Developer"));
			startActivity(intent);
		}
	};

	/**
	 * doInBackground returns null, so onPostExecute's result parameter is always null and the
	 * shared Uri comes from mImageUri instead.
	 */
	private class shareTask extends AsyncTask<Void, Void, Bitmap> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Bitmap doInBackground(Void... arg0) {
			saveImage();
			return null;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			final Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			// mImageUri must be non-null here; its path is turned back into a file Uri for the
			// EXTRA_STREAM attachment.
			screenshotUri = Uri.fromFile(new File(mImageUri.getPath()));
			sharingIntent.setType("image/jpg");
			sharingIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
			startActivity(Intent.createChooser(sharingIntent, "Share Image"));
		}
	}
}
