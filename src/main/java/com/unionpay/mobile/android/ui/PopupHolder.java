package com.unionpay.mobile.android.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Holds a full-width PopupWindow of the given height, built from the provider's view at once so
 * that the view can be filled in before it shows.
 */
final class PopupHolder
{
	interface ViewProvider
	{
		View createView();
	}

	private final PopupWindow popupWindow;

	PopupHolder(int height, ViewProvider provider)
	{
		// Width fills the parent and height is fixed in pixels; the view is made here once, not at
		// each show.
		popupWindow = new PopupWindow(provider.createView(), ViewGroup.LayoutParams.MATCH_PARENT, height);
	}

	final PopupWindow getPopupWindow()
	{
		return popupWindow;
	}

	final void show(View anchor)
	{
		popupWindow.showAsDropDown(anchor);
	}
}
