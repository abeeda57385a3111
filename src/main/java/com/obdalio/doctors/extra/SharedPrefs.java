package com.obdalio.doctors.extra;

import android.content.Context;

/**
 * Keeps the chosen language code ("en", "hi" or "gu") between starts.
 */
public class SharedPrefs {
	static final String PREFS = "doctors";
	static final String LANGUAGE = "language";

	/**
	 * Returns the saved code, or "" when none was saved yet.
	 */
	public static String getString(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(LANGUAGE, "");
	}

	public static void setString(Context context, String value) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(LANGUAGE, value).apply();
	}
}
