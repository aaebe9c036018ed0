/*
 * Tests the start screen's buttons and the greetings grid. The grid must show one tile per
 * thumbnail asset and open the editor with the tapped position and fromAsset set. Its more-apps
 * button must open a Play Store view intent, and its online icon must open the online screen, or
 * only show a toast when there is no network.
 */
package pes.photo.nameonpics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pes.photo.nameonpics.Screens.next;
import static pes.photo.nameonpics.Screens.start;
import static pes.photo.nameonpics.Screens.started;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartAndGridTest {

    @Test
    public void startScreenOpensGridAndMyCreation() {
        Brj_StartPip startScreen = start(Brj_StartPip.class, null);

        startScreen.findViewById(R.id.btnMyCreation).performClick();
        // This click is only checked for the screen it starts, while next below also starts the
        // grid to see that it opens.
        started(startScreen, Brj_MyCreation.class);
        startScreen.findViewById(R.id.btnStart).performClick();
        next(startScreen, Brj_HNYGreetingsGridAcivity.class);
    }

    @Test
    public void gridShowsOneTilePerThumbnailAndOpensTheEditorAtItsPosition() throws Exception {
        Brj_HNYGreetingsGridAcivity grid = start(Brj_HNYGreetingsGridAcivity.class, null);
        GridView tiles = grid.findViewById(R.id.PipGrid);

        assertEquals(grid.getAssets().list("Magazine_thumb").length, tiles.getAdapter().getCount());
        // The thumbnail folder is expected to hold 38 entries, and the tile count must match it.
        assertEquals(38, tiles.getAdapter().getCount());

        // getChildAt indexes the laid-out children, so this taps the fourth tile, at position 3.
        tiles.getChildAt(3).performClick();
        Intent editor = started(grid, Brj_HNYGreetingPhotoActivity.class);
        assertEquals(3, editor.getIntExtra("position", -1));
        assertTrue(editor.getBooleanExtra("fromAsset", false));
    }

    @Test
    public void gridButtonsOpenMoreAppsAndTheOnlineScreen() {
        Brj_HNYGreetingsGridAcivity grid = start(Brj_HNYGreetingsGridAcivity.class, null);

        grid.findViewById(R.id.btnClose).performClick();
        Intent moreApps = shadowOf(grid).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, moreApps.getAction());
        // Only the action and the host of the opened intent are checked.
        assertEquals("play.google.com", moreApps.getData().getHost());

        grid.findViewById(R.id.onlinecake).performClick();
        started(grid, Brj_HNYGreetingOnlineActivity.class);
        // Opening the online screen also finishes the grid.
        assertTrue(grid.isFinishing());
    }

    @Test
    public void offlineTheOnlineIconToastsAndStaysOnTheGrid() {
        Brj_HNYGreetingsGridAcivity grid = start(Brj_HNYGreetingsGridAcivity.class, null);
        ConnectivityManager network = (ConnectivityManager) grid.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the grid must treat the device as offline.
        shadowOf(network).setActiveNetworkInfo(null);

        grid.findViewById(R.id.onlinecake).performClick();

        assertEquals("No internet! Please turn on internet", ShadowToast.getTextOfLatestToast());
        // Offline, the icon shows a toast and starts nothing.
        assertNull(shadowOf(grid).getNextStartedActivity());
    }
}
