/*
 * Receives a request's outcome: a result on success, a throwable on failure.
 */
package com.dorrevik.android.base.data;

/**
 * 数据请求回调
 */
public interface DataCallback
{
	public void onSuccess(Object result);

	public void onFailure(Throwable error);
}
