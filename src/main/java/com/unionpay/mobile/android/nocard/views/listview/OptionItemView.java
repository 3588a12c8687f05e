/*
 * Builds one horizontal option row: an optional tag image, a text label that takes the spare
 * width, and a remove button. The row is laid out once, in the constructor. Afterwards callers
 * only change the label, the remove listener and the position stored on the button.
 */
package com.unionpay.mobile.android.nocard.views.listview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unionpay.mobile.android.global.GlobalConstants;
import com.unionpay.mobile.android.utils.DrawableUtil;

/**
 * 选项行：标签图、文字、删除按钮
 */
final class OptionItemView extends LinearLayout
{
	private final TextView textView;
	private final Button removeButton;

	OptionItemView(Context context, Drawable normalBackground, Drawable tagDrawable, Drawable highlightBackground)
	{
		super(context);
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		// Horizontal padding comes from GlobalConstants.contentMargin, 20 px unless it was changed
		// before this row was built.
		setPadding(GlobalConstants.contentMargin, 0, GlobalConstants.contentMargin, 0);
		// With no normal background, no background is set even when a highlight is given. With
		// both, a pressed-state selector is used; with only the normal one, it is used as is.
		if (normalBackground != null)
			setBackgroundDrawable(highlightBackground == null ? normalBackground
					: DrawableUtil.createSelector(normalBackground, highlightBackground));

		if (tagDrawable != null)
		{
			ImageView tagView = new ImageView(context);
			tagView.setImageDrawable(tagDrawable);
			addView(tagView);
		}

		textView = new TextView(context);
		textView.setTextColor(0xff333333);
		// Zero width with weight 1 lets the label fill whatever the tag image and the button leave
		// free.
		addView(textView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

		removeButton = new Button(context);
		removeButton.setText("删除");
		addView(removeButton);
	}

	final void setText(String text)
	{
		textView.setText(text);
	}

	final void setOnRemoveClickListener(View.OnClickListener listener)
	{
		removeButton.setOnClickListener(listener);
	}

	/**
	 * The position goes on the remove button as its tag, for OptionRemoveClickListener.
	 */
	final void setPosition(int position)
	{
		// The tag is a boxed Integer, so a listener reading it must cast it back.
		removeButton.setTag(position);
	}
}
