package com.dorrevik.net;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.dorrevik.android.base.data.DataCallback;
import com.dorrevik.to.ResTO;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/**
 * GETs a page on a background thread and hands the answer, read as ResTO, or the failure to the
 * callback on the main thread.
 */
public class PageRequest implements Runnable
{
	private final Uri uri;
	private final DataCallback callback;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public PageRequest(Uri uri, DataCallback callback)
	{
		this.uri = uri;
		this.callback = callback;
	}

	public void start()
	{
		// The request runs off the main thread; only the callback comes back to it.
		new Thread(this).start();
	}

	public void run()
	{
		try (InputStream in = new URL(uri.toString()).openStream())
		{
			// The \\A delimiter makes next() read the whole body as one token; an empty body
			// throws and reaches onFailure.
			final ResTO result = new ResTO(new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()));
			mainHandler.post(new Runnable() {
				public void run() {
					callback.onSuccess(result);
				}
			});
		}
		catch (final Exception e)
		{
			mainHandler.post(new Runnable() {
				public void run() {
					callback.onFailure(e);
				}
			});
		}
	}
}
