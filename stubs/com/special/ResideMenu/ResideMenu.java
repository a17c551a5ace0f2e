/*
 * Stand-in for the ResideMenu library, which no package registry here serves. It has only the
 * members that this app calls: a plain side menu laid over the activity's content, one column of
 * items a side, shown by openMenu and hidden by closeMenu or a tap beside the items.
 */
package com.special.ResideMenu;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class ResideMenu extends FrameLayout {
	public static final int DIRECTION_LEFT = 0;
	public static final int DIRECTION_RIGHT = 1;

	private final LinearLayout[] sides = new LinearLayout[2];
	private final boolean[] disabled = new boolean[2];
	private OnMenuListener menuListener;

	public interface OnMenuListener {
		void openMenu();

		void closeMenu();
	}

	public ResideMenu(Context context) {
		super(context);
		for (int direction = DIRECTION_LEFT; direction <= DIRECTION_RIGHT; direction++) {
			sides[direction] = new LinearLayout(context);
			sides[direction].setOrientation(LinearLayout.VERTICAL);
			sides[direction].setGravity(Gravity.CENTER_VERTICAL);
			addView(sides[direction], new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
					direction == DIRECTION_LEFT ? Gravity.LEFT : Gravity.RIGHT));
		}
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				closeMenu();
			}
		});
		setVisibility(GONE);
	}

	public void setBackground(int imageResource) {
		setBackgroundResource(imageResource);
	}

	public void attachToActivity(Activity activity) {
		((ViewGroup) activity.findViewById(android.R.id.content)).addView(this,
				new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMenuListener(OnMenuListener menuListener) {
		this.menuListener = menuListener;
	}

	public void addMenuItem(ResideMenuItem menuItem, int direction) {
		sides[direction].addView(menuItem);
	}

	public void setDirectionDisable(int direction) {
		disabled[direction] = true;
	}

	/**
	 * The library slides and scales the activity's view as the menu opens. This stub only shows
	 * the side over the content, without animation.
	 */
	public void openMenu(int direction) {
		if (disabled[direction])
			return;
		sides[direction].setVisibility(VISIBLE);
		sides[1 - direction].setVisibility(GONE);
		setVisibility(VISIBLE);
		if (menuListener != null)
			menuListener.openMenu();
	}

	public void closeMenu() {
		setVisibility(GONE);
		if (menuListener != null)
			menuListener.closeMenu();
	}

	// The menu opens by taps only, never by a swipe, so there are no views to leave out of swipes.
	public void clearIgnoredViewList() {
	}
}
