/*
 * Stand-in for the ResideMenu library's menu item (see ResideMenu): a clickable row of icon and
 * title.
 */
package com.special.ResideMenu;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds a clickable icon-and-title row; density is truncated, so 1.5 scales as 1.
 */
public class ResideMenuItem extends LinearLayout {

	public ResideMenuItem(Context context, int icon, String title) {
		super(context);
		setGravity(Gravity.CENTER_VERTICAL);
		int dp = (int) context.getResources().getDisplayMetrics().density;
		setPadding(16 * dp, 12 * dp, 16 * dp, 12 * dp);
		setClickable(true);
		ImageView iconView = new ImageView(context);
		iconView.setImageResource(icon);
		addView(iconView, 32 * dp, 32 * dp);
		TextView titleView = new TextView(context);
		titleView.setText(title);
		titleView.setTextColor(Color.WHITE);
		titleView.setTextSize(20);
		titleView.setPadding(16 * dp, 0, 0, 0);
		addView(titleView);
	}
}
