/*
 * Starts the home screen under Robolectric with native graphics, prints its title and each tile's
 * label, and draws the whole window into a PNG. The app service is started first and its URL set
 * as a system property, so any call to it during startup gets an answer; it is stopped at the end.
 */
package com.obdalio.doctors;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import appservice.AppService;

/**
 * Starts the app as Android would (mvn -B test -Dtest=StartApp), with the stand-in app service
 * behind More; prints the home screen and saves it to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		AppService service = new AppService(0, new File("stubs/appservice/apps.json"));
		System.setProperty("appservice.url", service.url());
		MenuActivity activity = Robolectric.buildActivity(MenuActivity.class).setup().get();
		System.out.println("Title: " + ((TextView) activity.findViewById(R.id.title)).getText());
		// The fragment container's first child is the home root, whose first child holds the
		// tiles.
		ViewGroup tiles = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.main_fragment)).getChildAt(0);
		tiles = (ViewGroup) tiles.getChildAt(0);
		for (int i = 0; i < tiles.getChildCount(); i++) {
			System.out.println("Tile: " + ((TextView) ((ViewGroup) tiles.getChildAt(i)).getChildAt(0)).getText());
		}
		View screen = activity.getWindow().getDecorView();
		// The bitmap takes the window's size after setup; native graphics mode makes drawing into
		// it produce real pixels.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		service.stop();
	}
}
