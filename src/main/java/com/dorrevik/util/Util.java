/*
 * Reports whether the device has an available active network; with no active network at all it
 * returns false.
 */
package com.dorrevik.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Util
{
	/**
	 * 网络是否可用
	 */
	public static boolean checkNet(Context context)
	{
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isAvailable();
	}
}
