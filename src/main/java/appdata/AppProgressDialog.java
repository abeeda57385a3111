/*
 * Keeps one spinner ProgressDialog in static fields. Show builds a new dialog for the given
 * context and displays it, and dismiss closes the last one built, so it needs a prior Show.
 */
package appdata;

import android.app.ProgressDialog;
import android.content.Context;

public class AppProgressDialog {
	static Context c;
	static ProgressDialog mypd;

	public static void Show(Context context) {
		c = context;
		buildProgressDialog();
		mypd.show();
	}

	public static void dismiss() {
		mypd.dismiss();
	}

	private static void buildProgressDialog() {
		mypd = new ProgressDialog(c);
		mypd.setTitle("Loading...");
		mypd.setMessage("Please Wait for a Moment...");
		mypd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mypd.setIcon(android.R.drawable.ic_lock_idle_low_battery);
	}

}
