package com.dorrevik.widget.pager;

import android.view.View;

/**
 * Like LoadClickListener, but clears the adapter's loading flag before loading.
 */
final class RetryClickListener implements View.OnClickListener
{
	RetryClickListener(PagedAdapter adapter)
	{
		this.adapter = adapter;
	}

	/**
	 * Clears the loading flag first: a page the server refused leaves it set.
	 */
	public final void onClick(View view)
	{
		adapter.loading = false;
		adapter.loadNextPage();
	}

	final PagedAdapter	adapter;
}
