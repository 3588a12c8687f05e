package com.unionpay.mobile.android.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

public final class DrawableUtil
{
	private static final int NORMAL_COLOR = 0xfff3f9fd;
	private static final int PRESSED_COLOR = 0xff3f9fdf;
	private static final float RADIUS = 12;

	/**
	 * All four corners round, in the normal or the pressed colour.
	 */
	public static Drawable createSingleBackground(boolean normal)
	{
		// 15 sets all four corner bits.
		return createCornerBackground(normal ? NORMAL_COLOR : PRESSED_COLOR, 15);
	}

	/**
	 * corners is a bit set: 1 top left, 2 top right, 4 bottom right, 8 bottom left.
	 */
	public static Drawable createCornerBackground(int color, int corners)
	{
		float[] radii = new float[8];
		// Bit i sets the x and y radii at 2i and 2i+1; corners 3 rounds only the top two.
		for (int i = 0; i < 4; i++)
			radii[2 * i] = radii[2 * i + 1] = ((corners & (1 << i)) != 0) ? RADIUS : 0;
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(color);
		drawable.setCornerRadii(radii);
		return drawable;
	}

	public static Drawable createSelector(Drawable normal, Drawable pressed)
	{
		StateListDrawable selector = new StateListDrawable();
		selector.addState(new int[] { android.R.attr.state_pressed }, pressed);
		// The empty state set matches every state, so it goes after pressed or pressed would never
		// show.
		selector.addState(new int[0], normal);
		return selector;
	}
}
