package pes.photo.nameonpics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pes.photo.nameonpics.Screens.bitmapOf;
import static pes.photo.nameonpics.Screens.idle;
import static pes.photo.nameonpics.Screens.next;
import static pes.photo.nameonpics.Screens.start;
import static pes.photo.nameonpics.Screens.started;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OnlineFramesTest {

    /**
     * Set by serve. A test that stops the server itself sets this back to null so that stopServer
     * does not stop it a second time.
     */
    HttpServer server;

    void serve(File root) throws Exception {
        server = Screens.serveFrames(root);
    }

    /**
     * Runs after each test to stop any server still running and to clear the proxy properties that
     * serveFrames set. Without this, later tests would route HTTP to a closed port.
     */
    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /**
     * Reaches the online screen the way a user does, through the grid's online icon, and starts it
     * from the intent the grid started.
     */
    Brj_HNYGreetingOnlineActivity onlineScreen() {
        Brj_HNYGreetingsGridAcivity grid = start(Brj_HNYGreetingsGridAcivity.class, null);
        grid.findViewById(R.id.onlinecake).performClick();
        return next(grid, Brj_HNYGreetingOnlineActivity.class);
    }

    /**
     * Asks the adapter for a newly inflated view instead of a grid child. The check then does not
     * depend on the grid having laid out its children.
     */
    static View tile(Brj_HNYGreetingOnlineActivity online, int position) {
        GridView tiles = online.findViewById(R.id.PipGrid);
        return tiles.getAdapter().getView(position, null, tiles);
    }

    @Test
    public void downloadsATappedFrameAndEditsItThroughToTheSavedPicture() throws Exception {
        File frames = new File("stubs/frames/a_pip/birthdaycake");
        serve(new File("stubs/frames"));
        Brj_HNYGreetingOnlineActivity online = onlineScreen();

        GridView tiles = online.findViewById(R.id.PipGrid);
        // The stub birthdaycake folder is expected to list as three frames, and the first one is
        // not downloaded yet, so its badge shows.
        assertEquals(3, tiles.getAdapter().getCount());
        assertEquals(View.VISIBLE, tile(online, 0).findViewById(R.id.iv_download).getVisibility());

        tile(online, 0).performClick();
        idle();
        // The first tile is expected to be blue_cake. Its thumbnail, layout, canvas and font must
        // all land under the app's files dir in cakeandroid/blue_cake.
        File folder = new File(online.getFilesDir(), "cakeandroid/blue_cake");
        for (String name : new String[]{"thumb.png", "an_layout.json", "canvas.jpg", "myfont.ttf"}) {
            assertTrue(name, new File(folder, name).isFile());
        }
        Intent editorIntent = started(online, Brj_HNYGreetingPhotoActivity.class);
        assertEquals(folder.getPath(), editorIntent.getStringExtra("dirPath"));

        Brj_HNYGreetingPhotoActivity editor = start(Brj_HNYGreetingPhotoActivity.class, editorIntent);
        int canvas = BitmapFactory.decodeFile(new File(frames, "blue_cake/canvas.jpg").getPath()).getPixel(5, 5);
        assertEquals(canvas, bitmapOf((ImageView) editor.findViewById(R.id.ivPhotoImage)).getPixel(5, 5));
        TextView text1 = editor.findViewById(R.id.txt_ed1);
        assertEquals("Happy Birthday", text1.getText().toString());
        assertEquals("Dear Friend", ((TextView) editor.findViewById(R.id.txt_ed2)).getText().toString());
        // The width is measured with the view's own typeface and measured again after swapping in
        // SERIF. A difference shows the view was not using SERIF.
        float downloadedWidth = text1.getPaint().measureText("iiii");
        text1.getPaint().setTypeface(Typeface.SERIF);
        assertNotEquals("drawn in the downloaded font", downloadedWidth, text1.getPaint().measureText("iiii"), 0.01f);

        ((EditText) editor.findViewById(R.id.edit_text)).setText("Ravi");
        editor.findViewById(R.id.edit_next).performClick();
        Brj_HNYFinalGreetingPhoto finalScreen = next(editor, Brj_HNYFinalGreetingPhoto.class);
        assertEquals("Ravi", ((TextView) finalScreen.findViewById(R.id.txt_ed1)).getText().toString());
        assertEquals(canvas, bitmapOf((ImageView) finalScreen.findViewById(R.id.iv_Final_image)).getPixel(5, 5));
        assertFalse("the loading dialog closed", ShadowDialog.getLatestDialog().isShowing());
        finalScreen.findViewById(R.id.btn_next).performClick();
        // Saving from a downloaded frame must write exactly one picture.
        assertEquals(1, new File(Environment.getExternalStorageDirectory(), "NameOnPics").list().length);

        Brj_HNYGreetingOnlineActivity again = onlineScreen();
        assertEquals(3, ((GridView) again.findViewById(R.id.PipGrid)).getAdapter().getCount());
        // On a second visit the list is unchanged, but the frame now counts as downloaded. A tap
        // then opens the editor directly with the folder's absolute path.
        assertEquals(View.GONE, tile(again, 0).findViewById(R.id.iv_download).getVisibility());
        tile(again, 0).performClick();
        assertEquals(folder.getAbsolutePath(), started(again, Brj_HNYGreetingPhotoActivity.class).getStringExtra("dirPath"));
    }

    @Test
    public void unreachableServerListsOnlyTheDownloadedFrames() throws Exception {
        serve(new File("stubs/frames"));
        // The port now refuses connections, and clearing the field keeps stopServer from stopping
        // the server again.
        server.stop(0);
        server = null;
        // One frame is left in app storage with only a thumbnail, as if it had been downloaded
        // earlier.
        File downloaded = new File(org.robolectric.RuntimeEnvironment.getApplication().getFilesDir(), "cakeandroid/old_cake");
        downloaded.mkdirs();
        Files.copy(new File("stubs/frames/a_pip/birthdaycake/gold_cake/thumb.png").toPath(), new File(downloaded, "thumb.png").toPath());

        Brj_HNYGreetingOnlineActivity online = onlineScreen();

        // With the server unreachable, only the downloaded frame is listed, and it shows no
        // download badge.
        assertEquals(1, ((GridView) online.findViewById(R.id.PipGrid)).getAdapter().getCount());
        assertEquals(View.GONE, tile(online, 0).findViewById(R.id.iv_download).getVisibility());
    }

    @Test
    public void failedDownloadStaysOnTheOnlineScreen() throws Exception {
        File root = Files.createTempDirectory("frames").toFile();
        // The served frame folder holds only thumb.png, and the test expects downloading it to
        // fail.
        File broken = new File(root, "a_pip/birthdaycake/broken_cake");
        broken.mkdirs();
        Files.copy(new File("stubs/frames/a_pip/birthdaycake/gold_cake/thumb.png").toPath(), new File(broken, "thumb.png").toPath());
        serve(root);
        Brj_HNYGreetingOnlineActivity online = onlineScreen();

        tile(online, 0).performClick();
        idle();

        // After the failure, no screen is started, the online screen stays open and the loading
        // dialog is closed.
        assertNull(shadowOf(online).getNextStartedActivity());
        assertFalse(online.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
