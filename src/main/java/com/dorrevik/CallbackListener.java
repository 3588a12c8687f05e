/*
 * Receives login, logout, payment and error events; every method is empty, so a subclass overrides
 * only the events it needs.
 */
package com.dorrevik;

import android.os.Bundle;

/**
 * 回调监听器：调用方只覆盖需要的方法
 */
public class CallbackListener
{
	public void onLoginSuccess(Bundle extInfo)
	{
	}

	public void onLoginError(DorrevikError dorrevikError)
	{
	}

	public void onError(Error error)
	{
	}

	public void onLogoutSuccess()
	{
	}

	public void onLogoutError(DorrevikError dorrevikError)
	{
	}

	public void onPaymentSuccess(String extInfo)
	{
	}

	public void onPaymentError(DorrevikError dorrevikError, String extInfo)
	{
	}
}
