/*
 * Builds a fixed table of default text styles, one Brj_HNYTextModel per entry, and publishes it
 * through the static models list. Each entry holds two slots, each made of a text, a number, a
 * colour, two more numbers and an asset font path. In every entry the second slot repeats the
 * first slot's colour, coordinates and font. The list is null until a Brj_TextDimensions is
 * constructed, and each construction replaces it with a new list of 38 entries, so callers holding
 * the old reference keep the old list.
 */
package smart.dimens;

import android.os.AsyncTask;

import java.util.ArrayList;

import smart.model.Brj_HNYTextModel;

public class Brj_TextDimensions {
    /**
     * Entries keep insertion order, so an entry's index is its position in the constructor below;
     * inserting one in the middle shifts every later index.
     */
    public static ArrayList<Brj_HNYTextModel> models;

    public static Brj_HNYTextModel models(AsyncTask<Void, Void, Void> asyncTask) {
        return null;
    }

    public Brj_TextDimensions() {

        models = new ArrayList<Brj_HNYTextModel>();
        // Arguments in order: 2, a text, a number, a #rrggbb colour, two numbers and a font path,
        // then the same shape again for the second slot. Here the second slot's text is empty and
        // its first number is 14 instead of 40.
        models.add(new Brj_HNYTextModel(2, "Your Name", 40, "#ffffff", 246, 830, "fonts/01.ttf", "", 14, "#ffffff", 246, 830, "fonts/01.ttf"));
        models.add(new Brj_HNYTextModel(2, "Your Name", 40, "#282828", 145, 435, "fonts/02.ttf", "", 20, "#282828", 145, 435, "fonts/02.ttf"));
        models.add(new Brj_HNYTextModel(2, "Your Name", 40, "#31322d", 263, 582, "fonts/03.ttf", "", 19, "#31322d", 263, 582, "fonts/03.ttf"));
        // Trailing spaces, as in this text, are kept as part of the string.
        models.add(new Brj_HNYTextModel(2, "Your Name ", 25, "#810000", 320, 638, "fonts/04.ttf", "", 25, "#810000", 320, 638, "fonts/04.ttf"));
        // The \n in a text is a line break, so this default shows on two lines.
        models.add(new Brj_HNYTextModel(2, "Your\nName", 18, "#443f2b", 210, 630, "fonts/05.ttf", "", 18, "#443f2b", 210, 630, "fonts/05.ttf"));
        models.add(new Brj_HNYTextModel(2, "Your\nName", 40, "#4e4a48", 390, 680, "fonts/06.ttf", "", 40, "#4e4a48", 390, 680, "fonts/06.ttf"));
        models.add(new Brj_HNYTextModel(2, "Your Name Here", 25, "#180904", 10, 775, "fonts/07.ttf", "", 25, "#180904", 10, 775, "fonts/07.ttf"));
        // Font paths must match the asset file names exactly, including upper-case extensions such
        // as .TTF, because asset lookup is case-sensitive.
        models.add(new Brj_HNYTextModel(2, "Your\nName", 37, "#ffffff", 77, 350, "fonts/08.TTF", "", 17, "#ffffff", 77, 350, "fonts/08.TTF"));
        models.add(new Brj_HNYTextModel(2, "YourName", 40, "#ffffff", 133, 607, "fonts/09.ttf", "", 40, "#ffffff", 133, 607, "fonts/09.ttf"));
        models.add(new Brj_HNYTextModel(2, "Your Name", 40, "#c17452", 360, 760, "fonts/10.ttf", "", 20, "#c17452", 360, 760, "fonts/10.ttf"));
        models.add(new Brj_HNYTextModel(2, "Your Name Here ", 40, "#f30d10", 16, 545, "fonts/11.ttf", "", 40, "#f30d10", 16, 545, "fonts/11.ttf"));
        models.add(new Brj_HNYTextModel(2, "Your Name Here", 30, "#100404", 219, 970, "fonts/12.ttf", "", 15, "#100404", 219, 970, "fonts/12.ttf"));
        // The spaces around the line break stay in the text, so the second line starts with a
        // space.
        models.add(new Brj_HNYTextModel(2, "Your \n Name", 30, "#c2185b", 220, 690, "fonts/13.ttf", "", 18, "#c2185b", 220, 690, "fonts/13.ttf"));
        models.add(new Brj_HNYTextModel(2, "Your \n Name", 45, "#000000", 229, 690, "fonts/14.ttf", "", 27, "#000000", 229, 690, "fonts/14.ttf"));
        models.add(new Brj_HNYTextModel(2, "Your Name", 25, "#ffffff", 185, 780, "fonts/15.ttf", "", 18, "#ffffff", 185, 780, "fonts/15.ttf"));
        models.add(new Brj_HNYTextModel(2, "Your \n Name", 30, "#fff972", 253, 530, "fonts/16.TTF", "", 17, "#fff972", 253, 530, "fonts/16.TTF"));
        models.add(new Brj_HNYTextModel(2, "Your\nName", 37, "#ffffff", 200, 555, "fonts/17.ttf", "", 37, "#ffffff", 200, 555, "fonts/17.ttf"));
        models.add(new Brj_HNYTextModel(2, "Your\nName", 37, "#ffffff", 166, 800, "fonts/18.ttf", "", 37, "#ffffff", 166, 800, "fonts/18.ttf"));
        models.add(new Brj_HNYTextModel(2, "Your\nName\nHere", 30, "#000644", 73, 750, "fonts/19.TTF", "", 25, "#000644", 73, 750, "fonts/19.TTF"));
        models.add(new Brj_HNYTextModel(2, "Your\n Name", 35, "#7d1432", 351, 420, "fonts/20.ttf", "", 17, "#7d1432", 351, 420, "fonts/20.ttf"));
        // This is the only entry whose second-slot number, 44, is larger than the first slot's,
        // 30. Every other entry has it equal or smaller.
        models.add(new Brj_HNYTextModel(2, "Your \n Name", 30, "#000000", 48, 143, "fonts/21.ttf", "", 44, "#000000", 48, 143, "fonts/21.ttf"));
        models.add(new Brj_HNYTextModel(2, "Your\nName", 60, "#ffffff", 140, 195, "fonts/22.ttf", "", 60, "#ffffff", 140, 195, "fonts/22.ttf"));
        models.add(new Brj_HNYTextModel(2, "Your Name", 35, "#0a3623", 130, 480, "fonts/23.ttf", "", 35, "#0a3623", 130, 480, "fonts/23.ttf"));
        models.add(new Brj_HNYTextModel(2, "Your \nName", 50, "#040406", 350, 520, "fonts/24.ttf", "", 50, "#040406", 350, 520, "fonts/24.ttf"));
        models.add(new Brj_HNYTextModel(2, "Your Name\nHere", 30, "#efefef", 215, 290, "fonts/25.TTF", "", 30, "#efefef", 215, 290, "fonts/25.TTF"));
        models.add(new Brj_HNYTextModel(2, "Your Name Here", 40, "#332a61", 262, 810, "fonts/26.ttf", "", 23, "#332a61", 262, 810, "fonts/26.ttf"));
        models.add(new Brj_HNYTextModel(2, "Your Name Here", 30, "#0e0a09", 157, 825, "fonts/27.otf", "", 30, "#0e0a09", 157, 825, "fonts/27.otf"));
        models.add(new Brj_HNYTextModel(2, "Your Name\n Here", 15, "#3a240d", 186, 1000, "fonts/28.TTF", "", 15, "#3a240d", 186, 1000, "fonts/28.TTF"));
        models.add(new Brj_HNYTextModel(2, "Your\nName", 43, "#252d32", 170, 659, "fonts/29.ttf", "", 23, "#252d32", 170, 659, "fonts/29.ttf"));
        models.add(new Brj_HNYTextModel(2, "Your Name Here", 35, "#ffffff", 220, 350, "fonts/30.ttf", "", 30, "#ffffff", 220, 350, "fonts/30.ttf"));
        models.add(new Brj_HNYTextModel(2, "Your\nName", 30, "#990220", 260, 730, "fonts/31.TTF", "", 30, "#990220", 260, 730, "fonts/31.TTF"));
        // This is the only entry whose second text is non-empty; every other entry leaves it as an
        // empty string.
        models.add(new Brj_HNYTextModel(2, "Your\nName", 30, "#5c0002", 386, 480, "fonts/32.ttf", "Her\nName", 30, "#5c0002", 386, 480, "fonts/32.ttf"));
        models.add(new Brj_HNYTextModel(2, "Your Name Here", 33, "#ffffff", 210, 730, "fonts/33.TTF", "", 25, "#ffffff", 210, 730, "fonts/33.TTF"));
        models.add(new Brj_HNYTextModel(2, "Your\nName", 33, "#ffffff", 330, 320, "fonts/34.ttf", "", 17, "#ffffff", 330, 320, "fonts/34.ttf"));
        models.add(new Brj_HNYTextModel(2, "YourName", 50, "#1a0000", 133, 450, "fonts/35.ttf", "", 50, "#1a0000", 133, 450, "fonts/35.ttf"));
        models.add(new Brj_HNYTextModel(2, "Your Name", 27, "#233134", 436, 595, "fonts/36.otf", "", 20, "#233134", 436, 595, "fonts/36.otf"));
        models.add(new Brj_HNYTextModel(2, "Your Name Here ", 25, "#ffffff", 243, 461, "fonts/37.TTF", "", 25, "#ffffff", 243, 461, "fonts/37.TTF"));
        // This is the last of the 38 entries, so adding one after it appends without shifting any
        // earlier index.
        models.add(new Brj_HNYTextModel(2, "Your Name Here", 40, "#ffffff", 50, 608, "fonts/38.ttf", "", 40, "#ffffff", 50, 608, "fonts/38.ttf"));


    }

}
