/*
 * Static, writable pixel sizes that views read when they are built.
 */
package com.unionpay.mobile.android.global;

public final class GlobalConstants
{
	/** 列表项高度（像素） */
	public static int itemHeight = 120;
	/** 内容边距（像素） */
	public static int contentMargin = 20;
}
