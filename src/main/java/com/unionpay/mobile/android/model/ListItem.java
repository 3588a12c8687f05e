/*
 * Immutable list entry pairing an integer type with its display text.
 */
package com.unionpay.mobile.android.model;

/**
 * 选项列表的一项
 */
public final class ListItem
{
	private final int type;
	private final String text;

	public ListItem(int type, String text)
	{
		this.type = type;
		this.text = text;
	}

	public final int getType()
	{
		return type;
	}

	public final String getText()
	{
		return text;
	}
}
