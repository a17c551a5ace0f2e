/*
 * Stand-in for the ResideMenu library's menu item, which no package registry here serves:
 * a row of the item's icon and its title.
 */
package com.special.ResideMenu;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ResideMenuItem extends LinearLayout {

	public ResideMenuItem(Context context, int icon, int title) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setPadding(32, 12, 32, 12);
		setBackgroundResource(android.R.drawable.list_selector_background);
		ImageView image = new ImageView(context);
		image.setImageResource(icon);
		addView(image);
		TextView text = new TextView(context);
		text.setText(title);
		text.setTextColor(Color.WHITE);
		text.setTextSize(18);
		text.setPadding(24, 0, 0, 0);
		addView(text);
	}
}
