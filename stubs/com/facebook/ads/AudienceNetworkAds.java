/*
 * Stand-in for the Audience Network ads SDK, which is not rebuilt here: no ad is fetched or shown.
 */
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
	public static void initialize(Context context) {
	}
}
