/*
 * A centred text row for the bottom of a list, with three states: load more, loading and failed.
 * Each show method sets both the label and the state, and a click is passed on to the listener
 * that matches the current state.
 */
package com.dorrevik.widget.footer;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * 列表底部的加载行：加载更多 / 加载中 / 加载失败
 */
public class LoadingFooter extends TextView implements View.OnClickListener
{
	private View.OnClickListener loadListener;
	private View.OnClickListener retryListener;
	/**
	 * The constructor calls showNormal, so a new footer starts in NORMAL.
	 */
	private static final int NORMAL = 0, LOADING = 1, ERROR = 2;
	private int state;

	public LoadingFooter(Context context)
	{
		super(context);
		setGravity(Gravity.CENTER);
		setPadding(0, 30, 0, 30);
		setOnClickListener(this);
		showNormal();
	}

	public void setOnLoadClickListener(View.OnClickListener listener)
	{
		loadListener = listener;
	}

	public void setOnRetryClickListener(View.OnClickListener listener)
	{
		retryListener = listener;
	}

	public void showNormal()
	{
		setText("加载更多");
		state = NORMAL;
	}

	public void showLoading()
	{
		setText("正在加载…");
		state = LOADING;
	}

	public void showError()
	{
		setText("加载失败，点击重试");
		state = ERROR;
	}

	public void onClick(View view)
	{
		// While loading no listener fires, so repeated taps during a load do nothing; a state
		// whose listener was never set also ignores the tap.
		View.OnClickListener listener = (state == NORMAL) ? loadListener : (state == ERROR) ? retryListener : null;
		if (listener != null)
			listener.onClick(view);
	}
}
