package pes.photo.nameonpics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start in its host, Robolectric: with the frame server stand-in running and the JVM's
 * HTTP proxy pointed at it, opens the manifest's launcher activity, prints the texts on its screen
 * and writes a screenshot to target/start-screen.png. Its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The server and proxy stay up while the app launches, so any frame request made at start
        // is answered.
        HttpServer server = Screens.serveFrames(new File("stubs/frames"));

        Context context = RuntimeEnvironment.getApplication();
        // Taken from the manifest, so this follows whichever activity is the launcher.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity screen = Screens.start(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch);

        View root = screen.getWindow().getDecorView();
        System.out.println("Started " + screen.getClass().getSimpleName() + ":");
        printTexts(root);
        // setup has laid out the decor view, so its size is the screen's.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // FileOutputStream does not create folders, so target must already exist.
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
        server.stop(0);
    }

    static void printTexts(View view) {
        // Hidden views are still visited, but isShown keeps their text out of the printout.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
