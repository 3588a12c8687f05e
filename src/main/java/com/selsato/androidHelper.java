/*
 * Static helpers that share one Context set by init. They cover network and storage checks, alert
 * and progress dialogs, a blocking HTTP GET, and a confirm dialog whose answer goes back to a Lua
 * function through Cocos2dxLuaJavaBridge. init must run first, because the other methods read
 * mContext or mStoragePath. Dialog helpers post their work to the main thread. Button presses come
 * back through clickCallback as "OK" or "NO", or to Lua as "CLICKED_YES" or "CLICKED_NO".
 */
package com.selsato;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.selsato.wuxia.wuxia_android;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class androidHelper
{
    private static final String CLASS_TAG = "androidHelper" ;  

	/**
	 * Shared by every helper; null until init runs.
	 */
	static Context mContext = null;
	private static String mStoragePath = null;

	public static void init(Context ctx)
	{
		mContext = ctx;
		
		File sdcard_dir = Environment.getExternalStorageDirectory();
		// The path is read once here; getStoragePath returns this saved value.
		mStoragePath = sdcard_dir.toString();
		
		Log.v(CLASS_TAG, "androidHelper init & mStoragePath = " + mStoragePath);
		
	}

	

	public static Context getContext()
	{
		return mContext;
	}
	// 获取网络状态
	public static int isNetOK()
	{
		// Returns 1 when an active network exists and reports itself available, otherwise 0.
		boolean ret = false;

		ConnectivityManager manager = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when there is no default network, which counts as 0.
		if (manager.getActiveNetworkInfo() != null)
		{
			ret = manager.getActiveNetworkInfo().isAvailable();
		}
		
		Log.v(CLASS_TAG, ret ? "IsNetOK 1" : "IsNetOK 0");
		
		return ret?1:0;
	}
	// 获取存储状态
	public static int isSDCardOK()
	{
		// Only the MEDIA_MOUNTED state counts; a read-only mount or a missing card gives 0.
		boolean ret = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		
		Log.v(CLASS_TAG, ret ? "IsSDCardOK 1" : "IsSDCardOK 0");
		
		return ret?1:0;
	}
	// 获取存储路径
	public static String getStoragePath()
	{
		return mStoragePath;
	}
	
	//显示确认对话框
	public static void  showConfirmDialog(final String title ,final String msg,final clickCallback cb)
	{   
		// Dialogs must be built on the UI thread, so the work is posted to the main looper and the
		// caller may be on any thread.
		Handler handler= new Handler(Looper.getMainLooper());
        handler.post(new Runnable(){
            public void run() {
            	      
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
	
	                    builder.setTitle(title);
	                    builder.setMessage(msg);
						builder.setPositiveButton("确定", new OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int whichButton)
							{
								dialog.dismiss();
								
								// cb may be null; the dialog then just closes.
								if(cb != null)
								{
									cb.onClick("OK");
								}
							}
						});
	
	
					builder.show();
            }
         });
	}
	
	//显示选择对话框
	public static void  showChoiceDialog(final String title ,final String msg,final clickCallback cb)
	{
		Handler handler= new Handler(Looper.getMainLooper());
        handler.post(new Runnable(){
            public void run() {
	
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    
                    builder.setTitle(title);
                    builder.setMessage(msg);
					builder.setPositiveButton("确认", new OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int whichButton)
						{
							dialog.dismiss();
							
							if(cb != null)
							{
								cb.onClick("OK");
							}
						}
					});
					// The negative button reports "NO". Closing the dialog without pressing a
					// button calls neither callback.
					builder.setNegativeButton("放弃", new OnClickListener() 
					{
						
						@Override
						public void onClick(DialogInterface dialog, int whichButton)
						{
							dialog.dismiss();
							
							if(cb != null)
							{
								cb.onClick("NO");
							}
							
						}
						
					});

				
					builder.show();
            }
         });

	}
	//获取网页数据，带回
	public static String getURLResponse(String URLpath) 
	{
		// Blocks the calling thread until the whole body is read. On any error it returns whatever
		// was read before the failure, often the empty string.
		HttpURLConnection conn = null;
		InputStream is = null;
		
		String resultData = "";
		
		try
		{
			URL url = new URL(URLpath);
			conn = (HttpURLConnection) url.openConnection();
			
			conn.setDoInput(true);
			conn.setDoOutput(false);
			conn.setUseCaches(false);
			
			conn.setRequestMethod("GET");
			
			is = conn.getInputStream();
			
			InputStreamReader  isr = new InputStreamReader (is); 
            
			
            BufferedReader bufferReader = new BufferedReader(isr);  
			String inputLine  = "";   
			while((inputLine  = bufferReader.readLine()) != null){   
			  // Each line gets a trailing "\n", so a non-empty result always ends with a newline.
			  resultData += inputLine + "\n";   
			}  
			
		}
		catch( MalformedURLException e)
		{
			e.printStackTrace();
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
		finally
		{
			// Runs whether or not reading succeeded, closing the stream and then releasing the
			// connection.
			if(is != null)
			{
				try
				{
					is.close();
				} 
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
			
			if(conn != null)
			{
				conn.disconnect();
			}
		}
		
		return resultData;
	}
	
	//显示exit 确认对话框
	public static void  showExitDialog(String title ,String msg)
	{   		
		// Pressing the only button finishes the activity, so mContext must be an Activity here.
		showConfirmDialog(title, msg, new clickCallback()
		{
			
			@Override
			public void onClick(String btnName)
			{
				((Activity)mContext).finish();   				
			}
		});
       
	}

	
	/**
	 * luaCallbackFunction is a Lua function handle. The dialog is built on the UI thread, and
	 * mContext must be a wuxia_android.
	 */
	public static void ShowConfirmDlgLua(final String title ,final String message, final int luaCallbackFunction)
	{
		Log.i(CLASS_TAG, "ShowConfirmDlgLua");
		 
		((wuxia_android)mContext).runOnUiThread(new Runnable()  
		{
			
			@Override
			public void run() 
			{
				 AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
					builder.setTitle(title);
					builder.setMessage(message);
	                builder.setPositiveButton("确定", new OnClickListener() {
	                    @Override
	                    public void onClick(final DialogInterface dialog, int which) {
	                        
	                    	((wuxia_android)mContext).runOnGLThread(new Runnable()
	                    	{
		                        @Override
		                        public void run() 
		                        {
		                    	    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallbackFunction,"CLICKED_YES");
		                    	    // The handle is released right after its single call and
		                    	    // cannot be used again.
		                    	    Cocos2dxLuaJavaBridge.releaseLuaFunction(luaCallbackFunction);
		                        }
		                    });
			            
	                    }
	                });
	                builder.setNegativeButton("放弃", new OnClickListener() 
	                {
						
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							
							((wuxia_android)mContext).runOnGLThread(new Runnable()
							{
			                        @Override
			                        public void run() 
			                        {
			                        	
			                        	Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallbackFunction,"CLICKED_NO");
			                    	    Cocos2dxLuaJavaBridge.releaseLuaFunction(luaCallbackFunction);
			                    	    
			                        }
			                });
						}
					});
	                
	               builder.show();
			}
		});
        
	}

	/**
	 * Does not post to the main thread, so it must be called on the UI thread. It cannot be
	 * cancelled by the user, so only hideProgress closes it, using the returned dialog.
	 */
	public static ProgressDialog showProgress(String tips)
	{   
	     
	    ProgressDialog ProgressDlg = new ProgressDialog(mContext);
	    
	    ProgressDlg.setMessage(tips);     
	    ProgressDlg.setIndeterminate(true);     
	    ProgressDlg.setCancelable(false);
	    ProgressDlg.show();
	    
	    return ProgressDlg;
	}
	
	public static void hideProgress(ProgressDialog ProgressDlg)
	{
		// A null dialog is ignored.
		if(ProgressDlg != null)
		{
			ProgressDlg.cancel();
		}
	}
}
