/*
 * Shows the about layout as a screen of its own, with nothing else to do.
 */
package com.obdalio.doctors;

import android.app.Activity;
import android.os.Bundle;

public class Developer_About extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
	}
}
