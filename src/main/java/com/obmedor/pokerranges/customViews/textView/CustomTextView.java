/*
 * Text view whose background steps around a ring of border drawables that setColorList builds and
 * switchColor advances. setDefaultBackground must run before setColorList, because the ring starts
 * and ends at the default drawable. The current background must be one of the ring's keys when
 * switchColor runs, otherwise the lookup returns null.
 */
package com.obmedor.pokerranges.customViews.textView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.shapes.RectShape;
import android.util.AttributeSet;
import android.widget.TextView;

import com.obmedor.pokerranges.customViews.CustomBorderDrawable;

import java.util.HashMap;

public class CustomTextView extends TextView {
	private CustomBorderDrawable defaultBackground;

	/**
	 * Maps each drawable in the ring to the drawable that follows it.
	 */
	private HashMap<CustomBorderDrawable, CustomBorderDrawable> colorMap;

	private boolean isChecked = false;

	private String currentBackgroundColor;

	public CustomTextView(Context context) {
		super(context);
	}
    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }



	public void setDefaultBackground(CustomBorderDrawable defaultBackground) {
		this.defaultBackground = defaultBackground;
	}

	public boolean isChecked() {
		return isChecked;
	}


	/**
	 * For example, ("#ff0000", "#00ff00") links default to red, red to green and green back to
	 * default. With no colors, default maps to itself.
	 */
	public void setColorList(String... colorStrings) {
		colorMap = new HashMap<>();
		CustomBorderDrawable d1 = defaultBackground;

		for (int i = 0; i < colorStrings.length; i++) {
			CustomBorderDrawable d2 = new CustomBorderDrawable(new RectShape());
			d2.setColor(Color.parseColor(colorStrings[i]));
			d2.setStroke(1, Color.parseColor("#c0c0c0"));
			colorMap.put(d1, d2);
			d1 = d2;
		}
		// Closes the ring, so switching from the last color returns to the default background.
		colorMap.put(d1, defaultBackground);
	}

	public void switchColor() {
		isChecked = true;
		// The view counts as checked unless the next drawable has the same color as the default
		// background.
		if (colorMap.get(getBackground()).getPaint().getColor() == defaultBackground.getPaint().getColor()) {
			isChecked = false;
		}
		setBackground(colorMap.get(getBackground()));
		// Horizontal padding is reset to 2 after each switch, and the top and bottom padding are
		// kept.
		setPadding(2, getPaddingTop(), 2, getPaddingBottom());
	}

	public void uncheck() {
		isChecked = false;
		setBackground(defaultBackground);
	}
}
