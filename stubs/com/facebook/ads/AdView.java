/*
 * Stand-in for the Audience Network ads SDK, which is not rebuilt here: no ad is fetched or shown.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * A blank view as tall as the banner (in dp).
 */
public class AdView extends View implements Ad {

	public AdView(Context context, String placementId, AdSize adSize) {
		super(context);
		int height = (int) (adSize.height * context.getResources().getDisplayMetrics().density);
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
	}

	public void loadAd() {
	}
}
