/*
 * Downloads one frame's four files (thumbnail, layout JSON, canvas image and font) from a remote
 * folder into the app's private files directory, then reports the outcome to the hosting activity.
 * The constructor checks connectivity once and casts the activity to the download listener, so the
 * activity must implement Brj_FrameDownloadListener. doInBackground builds matching source and
 * destination lists and copies the files one after another. onPostExecute then picks the
 * completion callback or the no-internet callback from the available flag, which a failed copy
 * also clears.
 */
package pes.photo.nameonpics;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.StrictMode;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class Brj_DownloadCakeFrame extends AsyncTask<Void, Void, String> {

    Activity activity;
    String dirName;
    String folderPath;
    ProgressDialog pd;
    String[] imageUrls;
    Brj_FrameDownloadListener mListener;
    /**
     * Thread policy that permits all operations; the constructor installs it on whichever thread
     * creates the task.
     */
    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
    /**
     * Network state captured at construction. doInBackground skips all work when it is false, and
     * any failed file sets it to false so that onPostExecute reports no internet instead of
     * completion.
     */
    boolean available;

    public Brj_DownloadCakeFrame(Activity activity, String folderPath, String dirName) {
        StrictMode.setThreadPolicy(policy);
        this.activity = activity;
        available = isNetworkAvailable();
        mListener = (Brj_FrameDownloadListener) activity;
        this.folderPath = folderPath;
        this.dirName = dirName;
    }

    @Override
    protected void onPreExecute() {
        // Indeterminate, non-cancelable dialog shown on the UI thread before the background work
        // starts; onPostExecute dismisses it.
        pd = ProgressDialog.show(activity, "Please wait ...", "Downloading Image ...", true);
        pd.setCancelable(false);
        pd.show();
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(Void... arg0) {
        int count;
        InputStream input;
        OutputStream output;
        // A 1 KB copy buffer reused for every file.
        byte data[] = new byte[1024];


        // Gives the worker thread a Looper if it does not already have one.
        if (Looper.myLooper() == null)
            Looper.prepare();

        String subDirName=null;
        if (available) {
            // These four source URLs and opPaths below share index order, so entry i of one is
            // copied to entry i of the other.
            imageUrls = new String[]{folderPath + "/thumb.png", folderPath + "/an_layout.json", folderPath + "/canvas.jpg", folderPath + "/myfont.ttf"};
            File f = new File(folderPath);
            // The last path segment of the remote folder names the local subfolder. For example, a
            // folderPath ending in "/rose" lands under files/<dirName>/rose.
            subDirName = f.getName();

            String dstPath =activity.getFilesDir()+"/"+dirName+"/"+subDirName;

            File dstDir = new File(dstPath);
            if (!dstDir.exists())
                dstDir.mkdirs();
            String[] opPaths = {dstPath + "/thumb.png", dstPath + "/an_layout.json", dstPath + "/canvas.jpg", dstPath + "/myfont.ttf"};
            long total;
            total = imageUrls.length;

            // Each file is copied on its own. A failure on one is logged, the listener is told,
            // and the loop goes on to the next file.
            for (int i = 0; i < total; i++) {
                try {
                    Log.d("main", "input url: " + imageUrls[i]);


                    URL url = new URL(imageUrls[i]);
                    URLConnection connection = url.openConnection();
                    connection.connect();
                    input = new BufferedInputStream(url.openStream(),
                            8192);

                    Log.d("main", "output url: " + opPaths[i]);
                    output = new FileOutputStream(opPaths[i]);
                    // Streams the body in chunks of up to 1024 bytes until read returns -1 at end
                    // of stream.
                    while ((count = input.read(data)) != -1) {
                        output.write(data, 0, count);
                    }

                    output.flush();

                    output.close();
                    input.close();
                } catch (Exception e) {
                    Log.e("Error: ", String.valueOf(e.getMessage()));
                    mListener.onDownloadInterrupted();
                    available = false;
                }
            }


            // The destination folder is returned even after a failed file. onPostExecute tells the
            // cases apart by the available flag, not by this value.
            return dstPath;
        } else return null;
    }

    @Override
    protected void onPostExecute(String dstPath) {
        super.onPostExecute(dstPath);
        if (available) {
            mListener.onDownloadCompleted(dstPath);
        } else {
            mListener.isInternetNotAvailable();
        }
        pd.dismiss();
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();

        // Reports connected only when an active network exists and is connected; a null
        // NetworkInfo means there is no active network.
        return ni != null && ni.isConnected();
    }
}
