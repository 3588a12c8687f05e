/*
 * Vertical LinearLayout that lays out each option row itself. refresh creates the OptionAdapter
 * once, and rebuildViews asks it for a new view per item. Each view is added at a fixed height
 * with a selector background shaped by the row's place in the list. Each row carries its position
 * as a tag, which the click and remove listeners read to report onItemClick or onItemRemove.
 * drawables are read only while item views are built, so setDrawables must come before refresh to
 * take effect.
 */
package com.unionpay.mobile.android.nocard.views.listview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.unionpay.mobile.android.global.GlobalConstants;
import com.unionpay.mobile.android.model.ListItem;
import com.unionpay.mobile.android.utils.DrawableUtil;

import java.util.List;

public final class OptionListView extends LinearLayout
{
	public interface OptionActionListener
	{
		public void onItemClick(int position);

		public void onItemRemove(int position);
	}

	final class OptionAdapter extends BaseAdapter
	{
		final OptionListView owner = OptionListView.this;

		@Override
		public final int getCount()
		{
			// A null or empty list gives zero rows.
			return (items == null || items.size() <= 0) ? 0 : items.size();
		}

		@Override
		public final Object getItem(int position)
		{
			return null;
		}

		@Override
		public final long getItemId(int position)
		{
			return 0;
		}

		@Override
		public final View getView(int position, View convertView,
				ViewGroup parent)
		{
			View v = convertView;
			OptionItemView itemView;

			if (parent != null)
			{
				// rebuildViews passes a null parent, so this runs only when some caller supplies a
				// parent.
				parent.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
			}

			// rebuildViews always passes null, so every rebuild creates a new OptionItemView per
			// row.
			if (v == null)
			{
				Drawable tagDrawable = null;
				// Only items of type 0 get the first drawable as their tag image; other items get
				// none.
				if ((items.get(position).getType() == 0) && (drawables != null))
				{
					tagDrawable = drawables.get(0);
				}

				itemView = new OptionItemView(context, normalBackground, tagDrawable,
						highlightBackground);
				v = itemView;

				itemView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
			}
			else
			{
				itemView = (OptionItemView) v;
			}
			// The listeners read this tag to learn which position was clicked.
			v.setTag(position);
			itemView.setText(items.get(position).getText());
			// The remove listener reports the tag of whichever view it receives as the position.
			itemView.setOnRemoveClickListener(new OptionRemoveClickListener(this));
			itemView.setPosition(position);

			return v;
		}

	}

	private static final int defaultHeight = GlobalConstants.itemHeight;

	// //////////// Options List View
	private Context context = null;
	private List<ListItem> items = null;
	private OptionAdapter adapter = null;
	/**
	 * -1 means no fixed height, so rows use defaultHeight.
	 */
	private int fixedHeight = -1;

	/**
	 * 用户点击的监听
	 */
	OptionActionListener listener = null;

	public OptionListView(Context context, List<ListItem> items,
			OptionActionListener listener)
	{
		super(context);

		this.context = context;
		this.items = items;
		this.listener = listener;

		this.setOrientation(LinearLayout.VERTICAL);
	}

	public final void rebuildViews()
	{
		View view = null;

		// Clears the old rows so a rebuild does not add duplicates.
		this.removeAllViews();

		final int normal_color = 0xfff3f9fd;
		final int pressed_color = 0xff3f9fdf;

		Drawable background = null;
		Drawable h_background = null;

		// adapter is created in refresh, so the first build must go through refresh, not a direct
		// call to rebuildViews.
		final int size = adapter.getCount();

		int itemHeight = (fixedHeight == -1) ? defaultHeight : fixedHeight;

		// Every row shares this one full-width LayoutParams of the chosen height.
		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT,
				itemHeight);

		for (int i = 0; i < size; i++)
		{
			view = adapter.getView(i, null, null);
			view.setOnClickListener(new OptionClickListener(this));
			this.addView(view, params);

			// A single row uses createSingleBackground. Otherwise the first, last and middle rows
			// pass different flags to createCornerBackground; with 3 rows, row 0 gets 3, row 1
			// gets 0 and row 2 gets 12.
			if (size == 1)
			{
				background = DrawableUtil.createSingleBackground(true);
				h_background = DrawableUtil.createSingleBackground(false);
			}
			else if (i == 0)
			{
				background = DrawableUtil.createCornerBackground(normal_color, 3);
				h_background = DrawableUtil.createCornerBackground(pressed_color, 3);
			}
			else if (i == (size - 1))
			{
				background = DrawableUtil.createCornerBackground(normal_color, 12);
				h_background = DrawableUtil.createCornerBackground(pressed_color, 12);

			}
			else
			{
				background = DrawableUtil.createCornerBackground(normal_color, 0);
				h_background = DrawableUtil.createCornerBackground(pressed_color, 0);
			}

			// The selector pairs the normal drawable with the pressed one.
			view.setBackgroundDrawable(DrawableUtil.createSelector(background,
					h_background));
		}
	}

	public final void setDrawables(List<Drawable> dr)
	{
		// Setting drawables also clears both backgrounds, so new item views receive null for them.
		normalBackground = null;
		drawables = dr;
		highlightBackground = null;
	}

	private Drawable normalBackground = null;
	private List<Drawable> drawables = null;
	private Drawable highlightBackground = null;

	public final void refresh()
	{
		if (adapter == null)
		{
			// Created once and reused by later refreshes.
			adapter = new OptionAdapter();
		}
		rebuildViews();
	}
}
