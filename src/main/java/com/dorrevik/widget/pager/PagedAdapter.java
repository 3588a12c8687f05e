/*
 * Base list adapter that loads rows page by page and shows a LoadingFooter as an extra last row
 * until the end is reached. loadNextPage uses the loading flag to block overlapping requests. It
 * asks the subclass for the URL of page pageIndex + 1 and starts a PageRequest. The PageRequest's
 * PageCallback then appends items and updates pageIndex, endReached and loading. Subclasses supply
 * buildUrl and createItemView, and item views are built once and kept in cachedViews by position.
 */
package com.dorrevik.widget.pager;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorrevik.CallbackListener;
import com.dorrevik.net.PageRequest;
import com.dorrevik.to.ResTO;
import com.dorrevik.util.Util;
import com.dorrevik.widget.footer.LoadingFooter;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页适配器
 */
public abstract class PagedAdapter extends BaseAdapter
{

	/**
	 * 列表项
	 */
	protected List	items;
	/**
	 * 当前分页
	 */
	int				pageIndex	= 0;
	/**
	 * 是否结束
	 */
	boolean			endReached	= false;
	/**
	 * 防止重复请求的标记
	 */
	boolean			loading		= false;

	/**
	 * 上下文
	 */
	protected Context					context;

	/**
	 * 监听器
	 */
	protected CallbackListener			listener;

	/**
	 * FooterView.
	 */
	protected LoadingFooter				footer;

	public PagedAdapter(Context context, CallbackListener listener)
	{
		this.context = context;
		this.listener = listener;
		items = new ArrayList();
		// 视图缓存
		cachedViews = new ArrayList<View>();

		// footer
		footer = new LoadingFooter(context);

		footer.setOnLoadClickListener(new LoadClickListener(this));
		footer.setOnRetryClickListener(new RetryClickListener(this));
	}

	/**
	 * 获取每页项数
	 */
	static int pageSize()
	{
		// PageCallback compares each page's item count with this value to tell whether the last
		// page has been reached.
		return 10;
	}

	/**
	 * 获取地址
	 * 
	 * @param pageNo
	 *            要加载的页
	 */
	public abstract Uri buildUrl(int pageNo);

	/**
	 * 创建列表项视图
	 * 
	 * @param entry
	 */
	public abstract View createItemView(ResTO entry);
	
	protected void onLoadError(int errCode,String errorMessage){
		
	}

	/**
	 * 是否最后一页
	 */
	public final boolean isEndReached()
	{
		return this.endReached;
	}

	/**
	 * 加载下一页
	 */
	public final void loadNextPage() 
	{
		// 防止重复请求
		if ( loading)
			return;
		// With no network the footer shows an error and loading stays false, so a later call can
		// try again.
		if(!Util.checkNet(context)){
			footer.showError();
			
			return;
			
		}else{
			
			// Set before the request starts, so any call made before PageCallback answers returns
			// early.
			this.loading = true;
			footer.showLoading();
			
			
			// pageIndex counts the pages already loaded, so the first request asks for page 1.
			Uri url = buildUrl(pageIndex + 1);
			
			
			
			PageRequest pr = new PageRequest(url, new PageCallback(this));
			pr.start();
		}
		
		
	}

	public int getCount()
	{
		
		// One extra row holds the footer while more pages may follow; 20 loaded items that have
		// not reached the end give 21 rows.
		int c = items.size();
		if (!endReached)
			++c;
		return c;
	}

	public Object getItem(int position)
	{
		// Returns the boxed position, not the list entry.
		return position;
	}

	public long getItemId(int position)
	{
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		View v = null;

		// The last row is the footer as long as the end has not been reached.
		if (!endReached && position == getCount() - 1)
			v = footer;
		else
		{
			// Returns the view stored for this position if there is one; otherwise builds it from
			// the item and appends it. convertView is never used.
			if (cachedViews.size() > position)
				v = cachedViews.get(position);
			else
			{
				v = createItemView((ResTO) items.get(position));
				cachedViews.add(v);
			}

		}
		return v;
	}

	private ResTO getItemAt(int position)
	{
		if (items != null && items.size() > position)
			return (ResTO) items.get(position);
		return null;
	}

	private List<View>	cachedViews;
}
