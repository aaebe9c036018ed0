package pes.photo.nameonpics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import framestore.FrameServer;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.IOException;

/**
 * Starts the app's screens as the app hands them on, and runs what they post. Their AsyncTasks
 * run in turn on the main thread, so each step has finished when the next one looks.
 */
final class Screens {

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // Makes each AsyncTask run on the calling thread as it is executed, so its result is in
        // place before the next check. This is set again before every build.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Runs whatever onCreate and the tasks posted to the main looper.
        idle();
        return activity;
    }

    /** The intent the screen started last, checked to open the given screen. */
    static Intent started(Activity from, Class<? extends Activity> screen) {
        // Consumes the next started intent, so successive calls check successive starts.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static <T extends Activity> T next(Activity from, Class<T> screen) {
        return start(screen, started(from, screen));
    }

    /** Starts the frame server stand-in on root and sends the app's frame-server URLs to it. */
    static HttpServer serveFrames(File root) throws IOException {
        // Port 0 lets the system choose a free port.
        HttpServer server = FrameServer.start(root, 0);
        // The app's frame URLs are plain http, so the JVM proxy settings send them to this local
        // server whatever host they name.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return server;
    }

    static Bitmap bitmapOf(ImageView view) {
        // Assumes the view holds a BitmapDrawable. Any other drawable fails the cast.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private Screens() {
    }
}
