/*
 * Applies the result of one page request, started by PagedAdapter.loadNextPage, to that adapter's
 * package-private fields. A result counts as success only when errorMessage is null and errorCode
 * is zero or less. On success its items are appended, pageIndex moves on, and a page shorter than
 * pageSize marks the end. On failure the footer shows its error state and the error goes to the
 * listener or to onLoadError.
 */
package com.dorrevik.widget.pager;

import com.dorrevik.android.base.data.DataCallback;
import com.dorrevik.to.ResTO;

final class PageCallback implements DataCallback
{	 
	PageCallback(PagedAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	

	public final void onFailure(Throwable error)
	{
		adapter.footer.showError();
		
		if (adapter.listener != null)
		{
			// A null Throwable still yields an Error, with an empty message.
			String message = (error != null) ? error.getMessage() : "";
			adapter.listener.onError(new Error(message));
		}
		// Clearing the flag lets loadNextPage send another request; while it stays true,
		// loadNextPage returns at once.
		adapter.loading = false;
	
	}

	public final void onSuccess(Object resTO)
	{
		 
		ResTO entry = (ResTO) resTO;
		
		
		//加载下一页
		if(entry.errorMessage==null&&entry.errorCode<=0){
			adapter.items.addAll(entry.getItems());
			adapter.pageIndex++;
			// With a page size of 10, a page of 7 items sets endReached and getCount drops the
			// footer row. A page of exactly 10 resets the footer so another page can load. A last
			// page of exactly 10 therefore leads to one more request, and its empty result ends
			// the list.
			if (entry.getItems().size() != PagedAdapter.pageSize())
				adapter.endReached = true;
			else
				adapter.footer.showNormal();
			adapter.notifyDataSetChanged();
			adapter.loading = false;
			
			
		}else {
			
			adapter.footer.showError();
			adapter.onLoadError(entry.errorCode, entry.errorMessage);
			
		}
	}
	 
	final PagedAdapter	adapter;
	
	
	
	
	/**
	 * Handles a result by the same rules as the success branch of onSuccess.
	 */
	private void handleResult(ResTO result){
		if(result.errorMessage==null&&result.errorCode<=0){
			adapter.items.addAll(result.getItems());
			adapter.pageIndex++;
			if (result.getItems().size() != PagedAdapter.pageSize())
				adapter.endReached = true;
			else
				adapter.footer.showNormal();
			adapter.notifyDataSetChanged();
			adapter.loading = false;
		}else {
			adapter.footer.showError();
			adapter.onLoadError(result.errorCode, result.errorMessage);
		}
	}

}
