/*
 * Stand-in for the ResideMenu side-menu library, which the package registry does not serve.
 * A plain working menu: a panel of items laid over the activity's content, shown by openMenu and
 * hidden by closeMenu. It has no swipe gestures and no animation.
 */
package com.special.ResideMenu;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class ResideMenu {
	public static final int DIRECTION_LEFT = 0;

	public interface OnMenuListener {
		void openMenu();

		void closeMenu();
	}

	private LinearLayout menu;
	private Activity activity;
	private OnMenuListener menuListener;

	public ResideMenu(Context context) {
		menu = new LinearLayout(context);
		menu.setOrientation(LinearLayout.VERTICAL);
		menu.setVisibility(View.GONE);
		// Touches on the open menu stay in it, instead of reaching the content below.
		menu.setClickable(true);
	}

	public void setBackground(int imageResource) {
		menu.setBackgroundResource(imageResource);
	}

	public void attachToActivity(Activity activity) {
		this.activity = activity;
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		content.addView(menu, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	public void setMenuListener(OnMenuListener menuListener) {
		this.menuListener = menuListener;
	}

	/**
	 * The library shrinks the content to this scale; this panel lies over the content instead.
	 */
	public void setScaleValue(float scaleValue) {
	}

	public void addMenuItem(ResideMenuItem item, int direction) {
		menu.addView(item);
	}

	public void openMenu(int direction) {
		menu.setVisibility(View.VISIBLE);
		if (menuListener != null) {
			menuListener.openMenu();
		}
	}

	public void closeMenu() {
		menu.setVisibility(View.GONE);
		if (menuListener != null) {
			menuListener.closeMenu();
		}
	}

	public boolean isOpened() {
		return menu.getVisibility() == View.VISIBLE;
	}

	/**
	 * The library ignores swipes on listed views; with no swipes here there is no list to clear.
	 */
	public void clearIgnoredViewList() {
	}

	/**
	 * Hands the touch on to the activity's views, as the activity itself would.
	 */
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return activity.getWindow().superDispatchTouchEvent(ev) || activity.onTouchEvent(ev);
	}
}
