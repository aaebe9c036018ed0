package pes.photo.nameonpics;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Shows the saved picture whose file:// URI comes as the "ImagePath" extra.
 */
public class Brj_DisplayActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_display);

		ImageView displayImage = (ImageView) findViewById(R.id.display_image);
		displayImage.setImageURI(Uri.parse(getIntent().getStringExtra("ImagePath")));
	}
}
