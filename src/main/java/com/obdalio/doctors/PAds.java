package com.obdalio.doctors;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The app's exit dialog, built for the latest activity that loaded it; Back at Home shows it
 * once isDialogReady is set.
 */
public class PAds {
	public static boolean isDialogReady = false;
	static AlertDialog dialog;

	public static void loadAds(Context context, final Activity activity, boolean showAds) {
		dialog = new AlertDialog.Builder(context)
				.setTitle(R.string.app_name)
				.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						activity.finish();
					}
				})
				// Cancel only closes the dialog.
				.setNegativeButton("Cancel", null)
				.create();
		isDialogReady = true;
	}

	public static void showAppDialog() {
		dialog.show();
	}
}
