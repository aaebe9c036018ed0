package pes.photo.nameonpics;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

/**
 * Asks the frame server for the frame folders of a category. The server lists a folder's entries
 * one name a line; when it can't be reached the list is empty.
 */
public class URLsearch {

	public String[] get_url_as_asked(String folder, String category, int pos) {
		ArrayList<String> names = new ArrayList<String>();
		try {
			URL url = new URL("http://www.framestore.example/" + folder + "/" + category + "/");
			BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream(), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				// Names are trimmed and blank lines dropped, so a trailing newline adds no empty
				// entry.
				if (line.trim().length() > 0) {
					names.add(line.trim());
				}
			}
			reader.close();
		} catch (IOException e) {
			// A failure part way through keeps and returns the names already read.
			Log.e("URLsearch", "" + e.getMessage());
		}
		return names.toArray(new String[names.size()]);
	}
}
