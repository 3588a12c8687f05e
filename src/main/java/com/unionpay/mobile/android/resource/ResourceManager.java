package com.unionpay.mobile.android.resource;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * The SDK's images, shipped on the class path as res/&lt;id&gt;.png.
 */
public final class ResourceManager
{
	private static ResourceManager instance;
	private final Context context;

	private ResourceManager(Context context)
	{
		this.context = context;
	}

	public static synchronized ResourceManager getInstance(Context context)
	{
		// Only the first caller's context is used, and only its application context is kept.
		if (instance == null)
			instance = new ResourceManager(context.getApplicationContext());
		return instance;
	}

	/**
	 * The image with that id, or null when none is shipped.
	 */
	public Drawable getDrawable(int id)
	{
		// The path starts at the class path root: id 3 reads /res/3.png.
		try (InputStream in = ResourceManager.class.getResourceAsStream("/res/" + id + ".png"))
		{
			return (in == null) ? null : new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(in));
		}
		catch (IOException e)
		{
			// A stream that fails to read is treated like a missing image.
			return null;
		}
	}
}
