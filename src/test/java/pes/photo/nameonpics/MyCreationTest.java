/*
 * Checks that My Creation builds its grid from the NameOnPics folder on external storage, keeps
 * only the .jpg files and orders them newest first.
 */
package pes.photo.nameonpics;

import static org.junit.Assert.assertEquals;
import static pes.photo.nameonpics.Screens.start;

import android.os.Environment;
import android.widget.GridView;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MyCreationTest {

    @Test
    public void listsTheSavedJpegsNewestFirst() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "NameOnPics");
        folder.mkdirs();
        // The files are empty and created in mixed order, so the expected order can only come from
        // the names: the larger number after cameff_ comes first. notes.txt must be left out.
        for (String name : new String[]{"cameff_1700000002000.jpg", "notes.txt", "cameff_1700000009000.jpg",
                "cameff_1700000001000.jpg"}) {
            new File(folder, name).createNewFile();
        }

        Brj_MyCreation creations = start(Brj_MyCreation.class, null);

        ListAdapter tiles = ((GridView) creations.findViewById(R.id.Image_list)).getAdapter();
        // Three tiles means the one non-JPEG file was skipped.
        assertEquals(3, tiles.getCount());
        // getItem returns the full path the adapter holds for each tile.
        assertEquals(new File(folder, "cameff_1700000009000.jpg").getPath(), tiles.getItem(0));
        assertEquals(new File(folder, "cameff_1700000002000.jpg").getPath(), tiles.getItem(1));
        assertEquals(new File(folder, "cameff_1700000001000.jpg").getPath(), tiles.getItem(2));
    }
}
