package com.ellenor.model;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/*The vision page's text view (fragment_vision)*/
public class TextViewEx extends TextView
{
	/**
	 * Layout inflation calls this two-argument constructor.
	 */
	public TextViewEx(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
