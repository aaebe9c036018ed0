/*
 * Shows a finished greeting: a bitmap fills an image view inside the editor frame layout, and one
 * or two styled text views are laid over it at positions from a text model. Positions are scaled
 * from a 720 by 1280 reference layout. A frame picker is started for a result, and its reply picks
 * either an asset frame by index or a folder holding canvas.jpg, myfont.ttf and an_layout.json;
 * the matching loader task then redraws the editor. The next button snapshots the editor layout to
 * a JPEG in an app-named folder on external storage, registers it with the media scanner and opens
 * a display activity with its path. Interstitial ads are rebuilt on each resume and shown after
 * navigation clicks once loaded.
 */
package pes.photo.nameonpics;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import smart.bitmapUtils.Utils;
import smart.customImageView.Brj_CustomTextView;
import smart.dimens.Brj_TextDimensions;
import smart.model.Brj_HNYModelWrap;
import smart.model.Brj_HNYTextModel;

public class Brj_HNYFinalGreetingPhoto extends Activity implements View.OnClickListener {
    /**
     * Parent folder for saved images, chosen once in onCreate by createFolders; it can be the
     * external storage root when the app folder cannot be made.
     */
    private File mGalleryFolder;

    /**
     * Most recently saved JPEG. saveImage sets it only when mGalleryFolder exists, and onClick
     * reads it to build the display activity's extra.
     */
    File file;

    String path;

    public static Uri mImageUri;

    int ImagePath;

    public static final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpg";

    public static File mFileTemp;

    /**
     * Request code for the frame picker, matched again in onActivityResult.
     */
    public static final int RESULT_FROM_BACK_GRID = 7;

    /**
     * Replaced by a fresh instance on every onResume, so each isLoaded check refers to the latest
     * ad request.
     */
    private InterstitialAd iad;

    /**
     * text1 carries the first line (typed name for asset frames, model.name1 for folder frames);
     * text2 is shown only for models whose no_frame is not 1.
     */
    Brj_CustomTextView text1, text2;

    ImageView ivCenter;
    String applicationName;

    boolean saved;

    private static String FOLDER_NAME = "";

    FrameLayout.LayoutParams params;
    /**
     * bmp is the background handed over from the greeting photo screen, and all scale factors are
     * computed from it; bmp2 holds a frame decoded from assets.
     */
    Bitmap bmp2, bmp;
    /**
     * Index into both pipdata and Brj_TextDimensions.models, taken from the picker's "position"
     * extra.
     */
    int selected;
    /**
     * Text layout shared by the three loaders; the folder loader keeps an earlier value when its
     * JSON cannot be read.
     */
    Brj_HNYTextModel model;
    int screenHeight;
    int screenWidth;
    FrameLayout flEditor;

    DisplayMetrics displayMetrics;
    String tv1;
    String typedName;
    /**
     * File names under the "Magazine" asset folder, listed in onCreate; stays null if listing
     * fails.
     */
    private String[] pipdata;
    ImageButton frame;

    private final int REQ_TALL = 123;
    private final int REQ_SLIM = 456;

    @Override
    protected void onResume() {
        // A new ad is built and requested on every resume, so each return to this screen starts a
        // fresh load.
        iad = new InterstitialAd(this);
        iad.setAdUnitId(getString(R.string.full));
        AdRequest adRequest = new AdRequest.Builder().build();
        iad.loadAd(adRequest);
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_hnyfinal_greeting_photo);
        AdView adView = (AdView) this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        displayMetrics = new DisplayMetrics();
        // Screen size in pixels, used by the loaders to turn 720 by 1280 reference coordinates
        // into real margins.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;

        applicationName = getResources().getString(R.string.app_name);
        FOLDER_NAME = "" + applicationName;

        // Resolved before any save, so saveImage can rely on the folder already being chosen.
        mGalleryFolder = createFolders();

        try {
            pipdata = getApplicationContext().getAssets().list("Magazine");
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        ivCenter = (ImageView) findViewById(R.id.iv_Final_image);

        flEditor = (FrameLayout) findViewById(R.id.flEditor);
        text1 = (Brj_CustomTextView) findViewById(R.id.txt_ed1);
        text2 = (Brj_CustomTextView) findViewById(R.id.txt_ed2);


        frame = (ImageButton) findViewById(R.id.frame);
        // The picker is started first, so a loaded ad appears on top of the picker.
        frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Brj_HNYFinalGreetingPhoto.this, Brj_FrameActivity.class);
                startActivityForResult(i, RESULT_FROM_BACK_GRID);
                if (iad.isLoaded()) {
                    iad.show();
                }
            }
        });

        Intent in = getIntent();
        // The launching intent is expected to carry extras, since getExtras is dereferenced
        // directly; the "Heloo" string becomes the first text line for asset-based frames.
        typedName = in.getExtras().getString("Heloo");

        // Initial draw uses the bitmap and selection left in Brj_HNYGreetingPhotoActivity's static
        // fields, so that screen must have set them before starting this one.
        MagazineMaskingImage();

        findViewById(R.id.btn_next).setOnClickListener(this);
        findViewById(R.id.btn_Final_Back).setOnClickListener(this);
    }

    /**
     * Draws the greeting from the previous screen's static bitmap and selected model; only the
     * model lookup runs off the UI thread, and view updates happen in onPostExecute.
     */
    private void MagazineMaskingImage() {

        new AsyncTask<Void, Void, Void>() {
            ProgressDialog pd;

            @Override
            protected void onPreExecute() {
                // The dialog cannot be dismissed by the user, so only onPostExecute closes it;
                // both its normal and exception paths call dismiss.
                pd = new ProgressDialog(Brj_HNYFinalGreetingPhoto.this);
                pd.setMessage("Loading...");
                pd.setCanceledOnTouchOutside(false);
                pd.setCancelable(false);
                pd.show();
            }

            @Override
            protected Void doInBackground(Void... params) {
                bmp = Brj_HNYGreetingPhotoActivity.bmp;
                // An instance is built and discarded before the static models list is read, so the
                // list is only read after that construction.
                new Brj_TextDimensions();
                model = Brj_TextDimensions.models.get(Brj_HNYGreetingPhotoActivity.selected);

                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                try {
                    // Integer arithmetic, multiply before divide. Example: a 1080x1920 screen with
                    // a 720x1280 bitmap gives width 1080 and height 1920, so x1 = 100 becomes a
                    // left margin of 100 * 1080 / 720 = 150.
                    int height = screenHeight * bmp.getHeight() / 1280;
                    int width = screenWidth * bmp.getWidth() / 720;

                    Log.i("Bitmap width", bmp.getWidth() + " " + bmp.getHeight());

                    params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT);
                    // FIT_XY stretches the bitmap to the view's bounds without keeping its aspect
                    // ratio.
                    ivCenter.setScaleType(ImageView.ScaleType.FIT_XY);
                    ivCenter.setImageBitmap(bmp);

                    // A single-line model hides text2 and scales the size by width / 720. Example:
                    // textsize1 40 with width 1080 gives 60, passed to setTextSize(float), which
                    // treats it as sp.
                    if (model.no_frame == 1) {
                        text1.setVisibility(View.VISIBLE);
                        text2.setVisibility(View.GONE);
                        text1.setText(typedName);
                        text1.setTextFont(model.font1);
                        // Color.parseColor throws on a malformed colour string; the catch below
                        // then only dismisses the dialog, leaving the views partly updated.
                        text1.setTextColor(Color.parseColor(model.color1));
                        int size = (model.textsize1 * width / 720);
                        text1.setTextSize(size);
                        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT);
                        param.leftMargin = model.x1 * width / 720;
                        param.topMargin = model.y1 * height / 1280;
                        text1.setLayoutParams(param);
                    } else {
                        text1.setText(typedName);
                        text1.setTextFont(model.font1);
                        text1.setTextColor(Color.parseColor(model.color1));
                        // Two-line models use their sizes as sp without the width scaling used in
                        // the single-line branch.
                        text1.setTextSize(TypedValue.COMPLEX_UNIT_SP, model.textsize1);
                        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT);
                        param.leftMargin = model.x1 * width / 720;
                        param.topMargin = model.y1 * height / 1280;
                        text1.setLayoutParams(param);
                        text1.setVisibility(View.VISIBLE);

                        // The second line shows the model's second text, as on the editor. The
                        // first line shows the "Heloo" extra.
                        text2.setText(model.name2);
                        text2.setTextFont(model.font2);
                        text2.setTextColor(Color.parseColor(model.color2));
                        text2.setTextSize(TypedValue.COMPLEX_UNIT_SP, model.textsize2);
                        FrameLayout.LayoutParams param2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT);
                        param2.leftMargin = model.x2 * width / 720;
                        param2.topMargin = model.y2 * height / 1280;
                        text2.setLayoutParams(param2);
                        text2.setVisibility(View.VISIBLE);
                    }

                    pd.dismiss();
                } catch (Exception ex) {
                    pd.dismiss();
                }
            }
        }.execute();
    }

    /**
     * Loads a frame from a folder: canvas.jpg is the background, myfont.ttf the typeface path for
     * both lines and an_layout.json the text layout. Decoding and parsing run in the background
     * and the views are resized and filled in onPostExecute.
     */
    private void MagazineMaskingImage(final String dirPath) {
        new AsyncTask<Void, Void, Void>() {
            String myFont;
            ProgressDialog pd;
            // This local bmp shadows the field, so the field bmp used for sizing by the other
            // loaders is left unchanged.
            Bitmap bmp = null;

            @Override
            protected void onPreExecute() {
                pd = new ProgressDialog(Brj_HNYFinalGreetingPhoto.this);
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
                    // The canvas is scaled to a square of screenWidth on each side, without
                    // filtering.
                    bmp = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(canvasPath), screenWidth, screenWidth, false);

                    try {
                        String json = loadJSONFromDir(jsonPath);
                        Gson gson = new Gson();
                        Brj_HNYModelWrap magazineWrap = gson.fromJson(json, Brj_HNYModelWrap.class);
                        // Only the frame_0 entry of the parsed wrapper is used; a missing entry
                        // falls back to models entry 0.
                        model = magazineWrap.frame_0;

                        if (model == null) {
                            new Brj_TextDimensions();
                            model = Brj_TextDimensions.models.get(0);
                        }
                    } catch (Exception ex) {
                        // If parsing throws before model is assigned, a model from an earlier load
                        // is kept; models entry 0 is used only when none exists yet.
                        if (model == null) {
                            new Brj_TextDimensions();
                            model = Brj_TextDimensions.models.get(0);
                        }
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                int height = screenHeight;
                // Derives a 9:16 width from the screen height (0.5625 = 9 / 16). Example: height
                // 1920 gives width 1080, so x1 = 360 becomes 360 * 1080 / 720 = 540 pixels.
                int width = (int) (height * 0.5625);
                // Editor and image view are both sized to the bitmap's pixel size, so the saved
                // snapshot matches the canvas; the params type implies a LinearLayout parent.
                LinearLayout.LayoutParams layparams = new LinearLayout.LayoutParams(bmp.getWidth(), bmp.getHeight());
                flEditor.setLayoutParams(layparams);

                params = new FrameLayout.LayoutParams(bmp.getWidth(), bmp.getHeight());
                params.leftMargin = 0;
                params.topMargin = 0;
                ivCenter.setLayoutParams(params);

                ivCenter.setImageBitmap(bmp);

                if (model.no_frame == 1) {
                    text1.setVisibility(View.VISIBLE);
                    text2.setVisibility(View.GONE);
                    text1.setText(model.name1);
                    // The font comes from the folder's myfont.ttf and the text from model.name1,
                    // not from the typed name.
                    text1.setTextFont(myFont);
                    text1.setTextColor(Color.parseColor(model.color1));
                    text1.setTextSize(TypedValue.COMPLEX_UNIT_SP, model.textsize1);
                    FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT);
                    param.leftMargin = model.x1 * width / 720;
                    param.topMargin = model.y1 * height / 1280;
                    text1.setLayoutParams(param);
                } else {
                    text1.setText(model.name1);
                    text1.setTextFont(myFont);
                    text1.setTextColor(Color.parseColor(model.color1));
                    text1.setTextSize(TypedValue.COMPLEX_UNIT_SP, model.textsize1);
                    FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT);
                    param.leftMargin = model.x1 * width / 720;
                    param.topMargin = model.y1 * height / 1280;
                    text1.setLayoutParams(param);
                    text1.setVisibility(View.VISIBLE);

                    text2.setText(model.name2);
                    text2.setTextFont(myFont);
                    text2.setTextColor(Color.parseColor(model.color2));
                    text2.setTextSize(TypedValue.COMPLEX_UNIT_SP, model.textsize2);
                    FrameLayout.LayoutParams param2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT);
                    param2.leftMargin = model.x2 * width / 720;
                    param2.topMargin = model.y2 * height / 1280;
                    text2.setLayoutParams(param2);
                    text2.setVisibility(View.VISIBLE);
                }
                pd.dismiss();
            }
        }.execute();
    }


    /**
     * Loads an asset frame chosen in the picker: the file at pipdata[selected] is decoded in the
     * background along with the model at the same index, so the asset listing order and the models
     * list must line up.
     */
    private void MagazineMasking() {
        new AsyncTask<Void, Void, Void>() {
            ProgressDialog pd;

            @Override
            protected void onPreExecute() {
                pd = new ProgressDialog(Brj_HNYFinalGreetingPhoto.this);
                pd.setMessage("Loading...");
                pd.setCanceledOnTouchOutside(false);
                pd.setCancelable(false);
                pd.show();
            }

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // Only IOException is caught here; pipdata is read directly, so the asset
                    // listing in onCreate must have succeeded.
                    bmp2 = BitmapFactory.decodeStream(getApplicationContext().getAssets().open("Magazine/" + pipdata[selected]));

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
                    // Scale factors come from the field bmp, not from the newly decoded bmp2, so
                    // positions follow the dimensions of the photo loaded at start.
                    int height = screenHeight * bmp.getHeight() / 1280;
                    int width = screenWidth * bmp.getWidth() / 720;

                    Log.i("Bitmap width", bmp.getWidth() + " " + bmp.getHeight());

                    params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT);
                    ivCenter.setScaleType(ImageView.ScaleType.FIT_XY);
                    ivCenter.setImageBitmap(bmp2);

                    if (model.no_frame == 1) {
                        text1.setVisibility(View.VISIBLE);
                        text2.setVisibility(View.GONE);
                        text1.setText(typedName);
                        text1.setTextFont(model.font1);
                        text1.setTextColor(Color.parseColor(model.color1));
                        int size = (model.textsize1 * width / 720);
                        text1.setTextSize(size);
                        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT);
                        param.leftMargin = model.x1 * width / 720;
                        param.topMargin = model.y1 * height / 1280;
                        text1.setLayoutParams(param);
                    } else {
                        text1.setText(typedName);
                        text1.setTextFont(model.font1);
                        text1.setTextColor(Color.parseColor(model.color1));
                        text1.setTextSize(TypedValue.COMPLEX_UNIT_SP, model.textsize1);
                        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT);
                        param.leftMargin = model.x1 * width / 720;
                        param.topMargin = model.y1 * height / 1280;
                        text1.setLayoutParams(param);
                        text1.setVisibility(View.VISIBLE);

                        text2.setText(model.name2);
                        text2.setTextFont(model.font2);
                        text2.setTextColor(Color.parseColor(model.color2));
                        text2.setTextSize(TypedValue.COMPLEX_UNIT_SP, model.textsize2);
                        FrameLayout.LayoutParams param2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT);
                        param2.leftMargin = model.x2 * width / 720;
                        param2.topMargin = model.y2 * height / 1280;
                        text2.setLayoutParams(param2);
                        text2.setVisibility(View.VISIBLE);
                    }

                    pd.dismiss();
                } catch (Exception ex) {
                    pd.dismiss();
                }
            }
        }.execute();
    }

    /**
     * Reads the whole file into memory, sizing the buffer from available() and filling it in one
     * read, then decodes it as UTF-8. Returns null on an IOException; Gson turns a null string
     * into a null wrapper, and the caller's catch then falls back to a default model.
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
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return json;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // onBackPressed already starts the start screen, finishes this activity and may show
            // the ad; the check after it runs on the same instance.
            case R.id.btn_Final_Back:
                onBackPressed();
                if (iad.isLoaded()) {
                    iad.show();
                }
                break;

            case R.id.btn_next:

                if (saveImage()) {

                    Intent it = new Intent(getApplicationContext(), Brj_DisplayActivity.class);
                    it.putExtra("ImagePath", "file://" + file.getPath());
                    startActivity(it);
                    Toast.makeText(getApplicationContext(), "Image Saved in " + applicationName, Toast.LENGTH_SHORT)
                            .show();

                } else {
                    Toast.makeText(getApplicationContext(), "Error in Image Saved ", Toast.LENGTH_SHORT).show();
                }
                if (iad.isLoaded()) {
                    iad.show();
                }
                break;
        }
    }

    Bitmap selectedImage;
    boolean isImageEffectable = false;

    /**
     * Writes the editor snapshot as a JPEG at quality 70 and returns false on any exception. The
     * file name is "cameff_" plus the current time in milliseconds, which keeps saves unique as
     * long as they fall in different milliseconds.
     */
    private boolean saveImage() {
        boolean flag = true;
        // When the folder is null or missing, file keeps its previous value, or stays null on a
        // first save, and the write either reuses that path or throws.
        if (mGalleryFolder != null) {
            if (mGalleryFolder.exists()) {
                file = new File(mGalleryFolder, "cameff_" + System.currentTimeMillis() + ".jpg");
            }
        }

        try {
            selectedImage = getFrameBitmap();

            mImageUri = Uri.parse("file://" + file.getPath());
            isImageEffectable = false;
            FileOutputStream fos = new FileOutputStream(file);
            selectedImage.compress(Bitmap.CompressFormat.JPEG, 70, fos);
            fos.flush();
            fos.close();
            // Scanning registers the new JPEG with the media store, so gallery apps can list it.
            MediaScannerConnection.scanFile(this, new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"},
                    null);
        } catch (Exception e) {
            flag = false;
            e.printStackTrace();
        }

        return flag;
    }

    /**
     * Renders flEditor, with the image and both text views, through its drawing cache.
     * createBitmap copies the cache, so destroying the cache afterwards keeps the returned bitmap
     * valid.
     */
    public Bitmap getFrameBitmap() {
        flEditor.postInvalidate();
        flEditor.setDrawingCacheEnabled(true);
        flEditor.buildDrawingCache();

        Bitmap bm = Bitmap.createBitmap(flEditor.getDrawingCache());
        flEditor.destroyDrawingCache();
        return bm;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored.
        if (resultCode == RESULT_OK)
            switch (requestCode) {
                // The reply selects the loader: "fromAsset" true means an asset index in
                // "position", otherwise a frame folder path in "dirPath".
                case RESULT_FROM_BACK_GRID:
                    if (data != null) {
                        boolean isFromAsset = data.getBooleanExtra("fromAsset", false);

                        if (isFromAsset) {
                            selected = data.getIntExtra("position", 0);
                            MagazineMasking();
                        } else {
                            String dirPath = data.getStringExtra("dirPath");
                            // The "/file:" prefix is stripped from the returned path, and the
                            // frame is loaded from that folder.
                            dirPath = dirPath.replace("/file:", "");
                            MagazineMaskingImage(dirPath);
                        }
                    }
                    break;
            }
    }

    /**
     * Returns an app-named folder under external storage, reusing it if it exists and creating it
     * otherwise. A null base or a failed mkdirs returns the storage root instead, so saves then
     * land there directly.
     */
    private File createFolders() {
        File baseDir;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            baseDir = Environment.getExternalStorageDirectory();

        } else {
            baseDir = Environment.getExternalStorageDirectory();

        }

        if (baseDir == null) {
            return Environment.getExternalStorageDirectory();
        }

        File galleryFolder = new File(baseDir, applicationName);

        if (galleryFolder.exists()) {
            return galleryFolder;
        }

        if (galleryFolder.mkdirs()) {
            return galleryFolder;
        }

        return Environment.getExternalStorageDirectory();
    }

    /**
     * Center-crop scaling: the larger of the two scale factors fills the target, and the overflow
     * is split evenly. Example: 1000x500 to 300x300 gives scales 0.3 and 0.6, so it scales to
     * 600x300 and crops from startX = 150.
     */
    public static Bitmap scaleCropToFit(Bitmap original, int targetWidth, int targetHeight) {
        int width = original.getWidth();
        int height = original.getHeight();
        float widthScale = (float) targetWidth / width;
        float heightScale = (float) targetHeight / height;
        int startY = 0;
        int startX = 0;
        float scaledHeight;
        float scaledWidth;

        if (widthScale > heightScale) {
            scaledWidth = targetWidth;
            scaledHeight = height * widthScale;

            startY = (int) ((scaledHeight - targetHeight) / 2);

        } else {
            scaledHeight = targetHeight;
            scaledWidth = width * heightScale;

            startX = (int) ((scaledWidth - targetWidth) / 2);

        }
        final Bitmap scaledBitmap = Bitmap.createScaledBitmap(original, (int) scaledWidth, (int) scaledHeight, true);
        return Bitmap.createBitmap(scaledBitmap, startX, startY, targetWidth, targetHeight);
    }

    Bitmap scaleDownLargeImageWithAspectRatio(Bitmap image) {
        Matrix m = new Matrix();

        if (image.getHeight() <= Utils.h && image.getWidth() <= Utils.w) {
            m.setRectToRect(new RectF(0, 0, image.getWidth(), image.getHeight()),
                    new RectF(0, 0, image.getWidth(), image.getHeight()), Matrix.ScaleToFit.CENTER);
        }

        return Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), m, true);
    }

    /**
     * Back always goes to Brj_StartPip as a new activity and finishes this one, rather than
     * returning to the previous screen.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(getApplicationContext(), Brj_StartPip.class);
        startActivity(i);
        if (iad.isLoaded()) {
            iad.show();
        }
        finish();
    }

}
