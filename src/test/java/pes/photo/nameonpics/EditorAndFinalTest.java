/*
 * Robolectric tests that follow the app from the grid through the editor and the final screen, to
 * saving, the frame picker and the back buttons. Screens are started through the Screens helpers,
 * so any background work has finished before each check. Which frame is shown is decided by
 * comparing one pixel with the matching asset or canvas file. Texts are checked against the
 * Brj_TextDimensions models, and the saved JPEG is checked with a colour tolerance.
 */
package pes.photo.nameonpics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pes.photo.nameonpics.Screens.bitmapOf;
import static pes.photo.nameonpics.Screens.idle;
import static pes.photo.nameonpics.Screens.next;
import static pes.photo.nameonpics.Screens.start;
import static pes.photo.nameonpics.Screens.started;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Environment;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import smart.dimens.Brj_TextDimensions;
import smart.model.Brj_HNYTextModel;

/**
 * Native graphics mode makes bitmaps decode and draw real pixels, and every colour check here
 * depends on that.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorAndFinalTest {

    /**
     * Returns the colour at (5,5) of the frame at this index in the Magazine asset folder, in the
     * order AssetManager.list returns the names. The tests compare a screen's pixel with this
     * value to tell which frame is shown.
     */
    static int frameColour(Activity activity, int position) throws Exception {
        String name = activity.getAssets().list("Magazine")[position];
        return BitmapFactory.decodeStream(activity.getAssets().open("Magazine/" + name)).getPixel(5, 5);
    }

    /**
     * The grid is started first so the editor opens from a real screen. The position extra alone
     * selects the frame.
     */
    static Brj_HNYGreetingPhotoActivity editorAt(int position) {
        Brj_HNYGreetingsGridAcivity grid = start(Brj_HNYGreetingsGridAcivity.class, null);
        Intent editor = new Intent(grid, Brj_HNYGreetingPhotoActivity.class).putExtra("position", position);
        return start(Brj_HNYGreetingPhotoActivity.class, editor);
    }

    /**
     * Types the name, presses next, then starts the final screen from the intent the editor
     * actually started. The final screen therefore gets exactly the extras the editor put on it.
     */
    static Brj_HNYFinalGreetingPhoto finalScreen(Brj_HNYGreetingPhotoActivity editor, String name) {
        ((EditText) editor.findViewById(R.id.edit_text)).setText(name);
        editor.findViewById(R.id.edit_next).performClick();
        return next(editor, Brj_HNYFinalGreetingPhoto.class);
    }

    /** Opens the frame picker from the final screen and hands back the given frame result. */
    static void pickFrame(Brj_HNYFinalGreetingPhoto finalScreen, Intent result) {
        finalScreen.findViewById(R.id.frame).performClick();
        Intent request = shadowOf(finalScreen).getNextStartedActivityForResult().intent;
        // The picker never runs here; the result goes straight to the final screen's
        // onActivityResult, and idle runs whatever that posts.
        shadowOf(finalScreen).receiveResult(request, Activity.RESULT_OK, result);
        idle();
    }

    @Test
    public void editorShowsFrameNWithModelNTextsFontColourAndPlace() throws Exception {
        Brj_HNYGreetingPhotoActivity editor = editorAt(31);
        // An instance is created only for its side effect, before the static models list is read.
        new Brj_TextDimensions();
        Brj_HNYTextModel model = Brj_TextDimensions.models.get(31);

        Bitmap shown = bitmapOf((ImageView) editor.findViewById(R.id.ivPhotoImage));
        assertEquals(frameColour(editor, 31), shown.getPixel(5, 5));
        // Checking that the pixel matches frame 31 and differs from frame 30 catches an editor
        // that is off by one position.
        assertNotEquals(frameColour(editor, 30), shown.getPixel(5, 5));

        TextView text1 = editor.findViewById(R.id.txt_ed1);
        TextView text2 = editor.findViewById(R.id.txt_ed2);
        assertEquals(model.name1, text1.getText().toString());
        // The second text is expected to be a fixed two-line placeholder, not a value from the
        // model.
        assertEquals("Her\nName", text2.getText().toString());
        assertEquals(Color.parseColor(model.color1), text1.getCurrentTextColor());
        // The check compares by identity, so it passes only if creating a typeface from the same
        // asset path again yields the very instance the view holds.
        assertSame(Typeface.createFromAsset(editor.getAssets(), "fonts/32.ttf"), text1.getTypeface());
        int screenWidth = editor.getResources().getDisplayMetrics().widthPixels;
        // The frame is shown at its own width scaled to the screen, with 720 px as the full width.
        // The model's x is in 720-wide units. For example, a 320 px screen and a 720 px bitmap
        // give frameWidth 320, and x1 = 90 then gives a left margin of 90*320/720 = 40.
        int frameWidth = screenWidth * shown.getWidth() / 720;
        assertEquals(model.x1 * frameWidth / 720, ((FrameLayout.LayoutParams) text1.getLayoutParams()).leftMargin);
    }

    @Test
    public void typedNameReachesTheFinalScreenOnTheSameFrame() throws Exception {
        Brj_HNYFinalGreetingPhoto finalScreen = finalScreen(editorAt(4), "Asha");

        // The name travels to the final screen in the "Heloo" extra and is shown in its first text
        // view.
        assertEquals("Asha", finalScreen.getIntent().getStringExtra("Heloo"));
        assertEquals("Asha", ((TextView) finalScreen.findViewById(R.id.txt_ed1)).getText().toString());
        Bitmap shown = bitmapOf((ImageView) finalScreen.findViewById(R.id.iv_Final_image));
        assertEquals(frameColour(finalScreen, 4), shown.getPixel(5, 5));
    }

    @Test
    public void nextSavesThePictureWithTheNameAndShowsIt() throws Exception {
        Brj_HNYFinalGreetingPhoto finalScreen = finalScreen(editorAt(0), "Asha");
        TextView text1 = finalScreen.findViewById(R.id.txt_ed1);

        finalScreen.findViewById(R.id.btn_next).performClick();

        // The saved picture is expected as the only file in NameOnPics on external storage, named
        // cameff_ followed by digits and .jpg.
        File folder = new File(Environment.getExternalStorageDirectory(), "NameOnPics");
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("cameff_\\d+\\.jpg"));
        assertEquals("Image Saved in NameOnPics", ShadowToast.getTextOfLatestToast());
        Bitmap picture = BitmapFactory.decodeFile(saved[0].getPath());
        // JPEG compression shifts colours slightly, so the frame colour is compared with a
        // tolerance, not for equality.
        assertTrue(near(frameColour(finalScreen, 0), picture.getPixel(2, 2)));
        // The text view's on-screen bounds are used directly as picture coordinates. This assumes
        // the saved picture has the name at the same pixel positions as on screen.
        assertTrue("the name is drawn in white", hasNear(picture, Color.WHITE,
                text1.getLeft(), text1.getTop(), text1.getRight(), text1.getBottom()));

        Intent display = started(finalScreen, Brj_DisplayActivity.class);
        assertEquals("file://" + saved[0].getPath(), display.getStringExtra("ImagePath"));
        Brj_DisplayActivity shown = start(Brj_DisplayActivity.class, display);
        Bitmap onScreen = bitmapOf((ImageView) shown.findViewById(R.id.display_image));
        assertEquals(picture.getWidth(), onScreen.getWidth());
        assertEquals(picture.getPixel(2, 2), onScreen.getPixel(2, 2));
    }

    @Test
    public void frameButtonChangesTheFrameAndKeepsTheName() throws Exception {
        Brj_HNYFinalGreetingPhoto finalScreen = finalScreen(editorAt(0), "Asha");

        finalScreen.findViewById(R.id.frame).performClick();
        ShadowActivity.IntentForResult request = shadowOf(finalScreen).getNextStartedActivityForResult();
        // Here the real picker runs on the request intent. Tapping its sixth tile must finish it
        // with RESULT_OK and position 5, and that result is then delivered by hand.
        Brj_FrameActivity frames = start(Brj_FrameActivity.class, request.intent);
        ((android.widget.GridView) frames.findViewById(R.id.PipGrid)).getChildAt(5).performClick();
        assertTrue(frames.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(frames).getResultCode());
        Intent result = shadowOf(frames).getResultIntent();
        assertEquals(5, result.getIntExtra("position", -1));
        shadowOf(finalScreen).receiveResult(request.intent, Activity.RESULT_OK, result);
        idle();

        Bitmap shown = bitmapOf((ImageView) finalScreen.findViewById(R.id.iv_Final_image));
        assertEquals(frameColour(finalScreen, 5), shown.getPixel(5, 5));
        // After the frame changes, the name typed earlier must still be on the text.
        assertEquals("Asha", ((TextView) finalScreen.findViewById(R.id.txt_ed1)).getText().toString());
    }

    @Test
    public void aFrameResultWithAFolderShowsThatFolderCanvas() throws Exception {
        Brj_HNYFinalGreetingPhoto finalScreen = finalScreen(editorAt(0), "Asha");
        // A frame folder from the test stubs. The result names it through dirPath instead of an
        // asset position.
        File folder = new File("stubs/frames/a_pip/birthdaycake/pink_cake").getAbsoluteFile();

        pickFrame(finalScreen, new Intent().putExtra("dirPath", folder.getPath()));

        Bitmap shown = bitmapOf((ImageView) finalScreen.findViewById(R.id.iv_Final_image));
        int canvas = BitmapFactory.decodeFile(folder + "/canvas.jpg").getPixel(5, 5);
        // canvas.jpg is decoded and drawn again, so a small colour difference is allowed.
        assertTrue(near(canvas, shown.getPixel(5, 5)));
    }

    @Test
    public void aLayoutThatFailsStillClosesTheLoadingDialog() {
        // As after the app was restarted on the final screen: the editor has loaded no frame.
        Brj_HNYGreetingPhotoActivity.bmp = null;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Brj_HNYFinalGreetingPhoto.class);
        Brj_HNYFinalGreetingPhoto finalScreen = start(Brj_HNYFinalGreetingPhoto.class, intent.putExtra("Heloo", "Asha"));
        // The loading dialog must be closed both right after start, with no frame loaded in the
        // editor, and after an asset frame result.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        pickFrame(finalScreen, new Intent().putExtra("fromAsset", true).putExtra("position", 5));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void backFromEditorFinalScreenAndMyCreationLandsOnTheStartScreen() {
        Brj_HNYGreetingPhotoActivity editor = editorAt(0);
        editor.findViewById(R.id.edit_back).performClick();
        // Each back button is checked only for starting the start screen, not for finishing.
        started(editor, Brj_StartPip.class);

        Brj_HNYFinalGreetingPhoto finalScreen = finalScreen(editorAt(0), "Asha");
        finalScreen.findViewById(R.id.btn_Final_Back).performClick();
        started(finalScreen, Brj_StartPip.class);

        Brj_MyCreation creations = start(Brj_MyCreation.class, null);
        creations.findViewById(R.id.creation_back).performClick();
        started(creations, Brj_StartPip.class);
    }

    /**
     * Each of red, green and blue must lie within 11 either way, and alpha is ignored. For
     * example, 0xFF against 0xF4 differs by 11 and passes, while 0xF3 differs by 12 and fails.
     */
    static boolean near(int expected, int actual) {
        return Math.abs(Color.red(expected) - Color.red(actual)) < 12
                && Math.abs(Color.green(expected) - Color.green(actual)) < 12
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 12;
    }

    /**
     * Scans column by column with right and bottom exclusive, and returns at the first near pixel.
     * An empty rectangle returns false, and bounds outside the bitmap make getPixel throw.
     */
    static boolean hasNear(Bitmap picture, int colour, int left, int top, int right, int bottom) {
        for (int x = left; x < right; x++) {
            for (int y = top; y < bottom; y++) {
                if (near(colour, picture.getPixel(x, y))) {
                    return true;
                }
            }
        }
        return false;
    }
}
