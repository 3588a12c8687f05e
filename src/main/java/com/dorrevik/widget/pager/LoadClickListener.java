/*
 * Forwards any click on the view it is set on to the adapter's loadNextPage.
 */
package com.dorrevik.widget.pager;

import android.view.View;

final class LoadClickListener implements View.OnClickListener
{
	LoadClickListener(PagedAdapter adapter)
	{
		this.adapter = adapter;
	}

	public final void onClick(View view)
	{
		adapter.loadNextPage();
	}

	final PagedAdapter	adapter;
}
