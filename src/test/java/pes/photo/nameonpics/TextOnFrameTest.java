/*
 * Tests touch handling on the editor's and the final screen's text views. A tap opens a popup with
 * an edit box, and its Done button puts a non-empty entry on the text and closes the popup. An
 * empty entry leaves the text as it was. A drag moves the view by exactly the drag distance and
 * never creates the popup.
 */
package pes.photo.nameonpics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static pes.photo.nameonpics.Screens.idle;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;


import smart.customImageView.Brj_CustomTextView;

@RunWith(RobolectricTestRunner.class)
public class TextOnFrameTest {

    /**
     * Sends a single event with both down time and event time set to now, at view-local
     * coordinates with no meta state.
     */
    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /**
     * Sends down and up at the same point, then idles the main looper so anything the up event
     * posts has run.
     */
    static void tap(View view) {
        touch(view, MotionEvent.ACTION_DOWN, 5, 5);
        touch(view, MotionEvent.ACTION_UP, 5, 5);
        idle();
    }

    /**
     * Fills the popup's edit box directly, then presses Done inside the popup's own content view.
     */
    static void enterInPopup(Brj_CustomTextView text, String entry) {
        text.edText.setText(entry);
        text.popupEditText.getContentView().findViewById(R.id.btndone).performClick();
    }

    @Test
    public void tapOpensThePopupWithTheTextAndDonePutsTheEntryOnIt() {
        Brj_CustomTextView text = EditorAndFinalTest.editorAt(0).findViewById(R.id.txt_ed1);

        tap(text);

        assertTrue(text.popupEditText.isShowing());
        // The popup opens holding the text's current value, which is the placeholder for frame 0.
        assertEquals("Your Name", text.edText.getText().toString());
        enterInPopup(text, "Meera");
        assertEquals("Meera", text.getText().toString());
        assertFalse(text.popupEditText.isShowing());
    }

    @Test
    public void doneWithAnEmptyEntryKeepsTheTextOnTheFinalScreen() {
        Brj_HNYFinalGreetingPhoto finalScreen = EditorAndFinalTest.finalScreen(EditorAndFinalTest.editorAt(0), "Asha");
        Brj_CustomTextView text = finalScreen.findViewById(R.id.txt_ed1);

        tap(text);
        enterInPopup(text, "");

        // The empty entry is dropped, so the name from the editor stays on the text.
        assertEquals("Asha", text.getText().toString());
        assertFalse(text.popupEditText.isShowing());
    }

    @Test
    public void dragMovesTheTextByTheDragAndOpensNoPopup() {
        Brj_CustomTextView text = EditorAndFinalTest.editorAt(0).findViewById(R.id.txt_ed1);
        float x = text.getX();
        float y = text.getY();

        touch(text, MotionEvent.ACTION_DOWN, 5, 5);
        // The move is 40 px right and 30 px down from the down point, and the asserts below expect
        // the view to shift by the same amounts.
        touch(text, MotionEvent.ACTION_MOVE, 45, 35);
        touch(text, MotionEvent.ACTION_UP, 45, 35);
        // Runs 100 ms of looper time so any delayed work from the touch has run before the checks.
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);

        assertEquals(x + 40, text.getX(), 0.5f);
        assertEquals(y + 30, text.getY(), 0.5f);
        // The popup is never created, so a drag must not count as a tap.
        assertNull(text.popupEditText);
    }
}
