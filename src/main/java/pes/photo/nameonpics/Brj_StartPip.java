/*
 * Start screen with two buttons: one starts the greetings grid, the other starts My Creation.
 * Neither click calls finish(), so this activity stays below whichever screen it opens.
 */
package pes.photo.nameonpics;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Start screen: opens the greetings grid or the saved pictures.
 */
public class Brj_StartPip extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start_pip);

		// The listeners are attached after setContentView because findViewById can only find the
		// buttons once the layout has been inflated.
		findViewById(R.id.btnStart).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(Brj_StartPip.this, Brj_HNYGreetingsGridAcivity.class));
			}
		});
		findViewById(R.id.btnMyCreation).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(Brj_StartPip.this, Brj_MyCreation.class));
			}
		});
	}
}
