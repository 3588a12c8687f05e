/*
 * Connects game native code (the logs say "called from c++") to the Dorrevik client and reports
 * each outcome back through nativeCode, where 0 means success and -1 means failure. init must run
 * first with an Activity, because most entry points cast mContext to Activity and post their work
 * to the UI thread. onSDKInit must run before login, logout or pay, since it creates the shared
 * static dorrevik instance that those methods use without a null check. When mVerifyUrl is set,
 * login hands the token to verifyToken, which checks it on a background thread before reporting
 * the user id.
 */
package com.selsato;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.dorrevik.CallbackListener;
import com.dorrevik.Dorrevik;
import com.dorrevik.DorrevikError;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class mySDK{
	private static final String CLASS_TAG = "mySDK";
	/**
	 * Also sent as the platform query parameter when a login token is verified.
	 */
	private static final String SDK_NAME = "dorrevik";
	private static final String SDK_CODE = "2003";
	/**
	 * Set by init and cast to Activity wherever it is used, so it must hold an Activity.
	 */
	static Context mContext = null;
	/**
	 * Created on the UI thread by onSDKInit and set back to null by onSDKDestroy; only resume,
	 * pause and destroy check it for null.
	 */
	static Dorrevik dorrevik;
	/**
	 * While this is null or empty, login reports the client's user id directly and skips server
	 * verification.
	 */
	private static String mVerifyUrl = null;
	public static void init(Context ctx) {
		mContext = ctx;
	}
	public static String getSDKName() {
		Log.v(CLASS_TAG, "getSDKName=" + SDK_NAME);
		return SDK_NAME;
	}
	public static String getSDKCode() {
		Log.v(CLASS_TAG, "SDK_CODE=" + SDK_CODE);
		return SDK_CODE;
	}
	public static void setVerifyUrl(String url){
		Log.v(CLASS_TAG, "setVerifyUrl=" + url);
		mVerifyUrl = url;
	}

	/**
	 * Reports success (0) to native code right after the client is configured; nothing in this
	 * method reports a failure.
	 */
	public static void onSDKInit() {
		Log.v(CLASS_TAG, "onSDKInit called from c++");
		((Activity) (mContext)).runOnUiThread(new Runnable() {
			public void run() {
				dorrevik = Dorrevik.getInstance(mContext, "YOUR_MERCHANT_ID", "YOUR_APP_ID", "YOUR_SERVER_ID", "YOUR_APP_KEY");
				dorrevik.showDorrevikIconAfterLogined(true);
				dorrevik.setInitLocation(7);

				nativeCode.SDKInitCallback(0, "", "");// SDK初始化成功
			}
		});
	}
	public static void onSDKLogin() {
		Log.v(CLASS_TAG, "onSDKLogin called from c++");
		((Activity) (mContext)).runOnUiThread(new Runnable() {
			public void run() {
				// Every login outcome ends in exactly one SDKLoginCallback, either here or later
				// from verifyToken's thread.
				dorrevik.openLoginDialog((Activity) mContext, new CallbackListener() {
					// 登录入口
					@Override
					public void onLoginSuccess(Bundle extInfo) {
						Log.v(CLASS_TAG, "onLoginSuccess");
						// TODO如果游戏需要使用登录信息，提取出这些信息
						String mid = extInfo.getString("dj_mid");
						extInfo.getString("dj_username");
						extInfo.getString("dj_nickname");
						String token = extInfo.getString("dj_token");
						if (mVerifyUrl != null && mVerifyUrl.length() > 0) {
							//通过服务器验证token后返回用户信息给游戏
							verifyToken(SDK_NAME, token, mid);
						} else {
							//未设置验证地址时直接返回用户信息给游戏
							nativeCode.SDKLoginCallback(0,"","", mid);
						}
					}
					@Override
					public void onLoginError(DorrevikError dorrevikError) {
						dorrevikError.getMErrorCode();
						dorrevikError.getMErrorMessage();
						// The error code and message are read but not forwarded, so native code
						// gets only -1 and empty strings.
						nativeCode.SDKLoginCallback(-1,"","","");
					}
					@Override
					public void onError(Error error) {
						error.getMessage();
						nativeCode.SDKLoginCallback(-1,"","","");
					}
				});
			}
		});
	}
	public static void onSDKLogout() {
	    Log.v(CLASS_TAG, "onSDKLogout called from c++");
		((Activity) (mContext)).runOnUiThread(new Runnable() {
			public void run() {
				// On error, the numeric code goes to native code as the desc string, e.g. 5
				// becomes "5", and the message goes as extra.
				dorrevik.logout(mySDK.mContext, new CallbackListener() {
	                @Override
	                public void onLogoutSuccess() {
	                    nativeCode.SDKLogoutCallback(0,"","");
	                }
	                @Override
	                public void onLogoutError(DorrevikError dorrevikError) {
	                    int errorCode = dorrevikError.getMErrorCode();
	                    String errorMsg = dorrevikError.getMErrorMessage();
	                    nativeCode.SDKLogoutCallback(-1,""+errorCode,errorMsg);
	                }
	                @Override
	                public void onError(Error error) {
	                	nativeCode.SDKLogoutCallback(-1,"","");
	                }
	            });
			}
		});
	}
	/**
	 * The JSON must contain every key read below, including the unused Role_Id, Role_Grade and
	 * Server_Id; a missing key makes getString throw, and the catch reports -1 with desc "-1".
	 */
	public static void onSDKPay(final String jsonProductInfo) {
		Log.v(CLASS_TAG, "onSDKPay called from c++ & info = " + jsonProductInfo);
		((Activity) (mContext)).runOnUiThread(new Runnable() {
			public void run() {		
				try{
					// 解析传过来的JSON 数据
					JSONTokener jsonParser = new JSONTokener(jsonProductInfo);
					JSONObject returnObj = new JSONObject(jsonParser);
					String ProductId = returnObj.getString("Product_Id");
					String Productname = returnObj.getString("Product_Name");
					String Productprice = returnObj.getString("Product_Price");
				    String Productcount = returnObj.getString("Product_Count");
				    returnObj.getString("Role_Id");
				    String rolename = returnObj.getString("Role_Name");
				    returnObj.getString("Role_Grade");
				    returnObj.getString("Server_Id");
				    // The EXT value is passed to the payment dialog as the product description.
				    String Productdesc = returnObj.getString("EXT");
				    Log.v(CLASS_TAG, " prID" + ProductId);
					Log.v(CLASS_TAG, " prID" + Productname);
					Log.v(CLASS_TAG, " prID" + Productprice);
					Log.v(CLASS_TAG, " prID" + Productcount);
					Log.v(CLASS_TAG, " prID" + rolename);
					Log.v(CLASS_TAG, " pay sdk");
					
			        // The price arrives as a decimal string, e.g. "6.00" parses to 6.0f.
			        float price = Float.parseFloat(Productprice);// 金额(元)
					dorrevik.openPaymentDialog(mContext, price,
			                Productname, Productdesc, new CallbackListener() {
			                    @Override
			                    public void onPaymentSuccess(String extInfo_back) {
			                        Log.v(CLASS_TAG, " pay sdk|onPaymentSuccess:"+extInfo_back);
			                        // Only the result code reaches native code; extInfo_back is
			                        // logged but not forwarded.
			                        nativeCode.SDKPayCallBack(0,"","");
			                    }
			                    @Override
			                    public void onPaymentError(DorrevikError dorrevikError,String extInfo_back) {
			                        Log.v(CLASS_TAG, " pay sdk|onPaymentError:"+extInfo_back);
			                        dorrevikError.getMErrorCode();
			                        dorrevikError.getMErrorMessage();
			                        nativeCode.SDKPayCallBack(-1,"","");
			                    }
			                    @Override
			                    public void onError(Error error) {
			                        Log.v(CLASS_TAG, " pay sdk|onError");
			                        nativeCode.SDKPayCallBack(-1,"","");
			                    }
			                });
				  }
		        catch (JSONException ex) {
		        	String error = ex.getMessage();
		        	Log.v(CLASS_TAG, "pay sdk error="+error);
		        	nativeCode.SDKPayCallBack(-1,"-1","");
		        }
			}
		});
	}
	public static void onSDKSubmitExtraInfo(final String jsonExtraInfo) {

	}
	
	/**
	 * Shows a confirmation dialog and finishes the Activity only when the callback's button name
	 * is "OK".
	 */
	public static void onSDKExit() {
	    androidHelper.showChoiceDialog( "提示", "是否退出游戏？",
	                new clickCallback() {
	                    @Override
	                    public void onClick(String btnName) {
	                        if(btnName=="OK")
	                            ((Activity) mContext).finish();
	                    }
	                });
	}
	/**
	 * Always returns 0, so native code is told that no separate registration step is needed.
	 */
	public static int onSDKIsNeedRegister() {
	    return 0;
	}
	public static void onSDKUserCenter(){

	}
	/**
	 * Returns 1 for every option, although onSDKCallSupportOption does nothing.
	 */
	public static int onSDKIsSupportOption(String option) {
	    return 1;
	}
	public static void onSDKCallSupportOption(String option) {

	}
    /**
     * Does nothing if onSDKInit has not run yet or onSDKDestroy has already cleared the client.
     */
    public static void onSDKResume() {
      	if(dorrevik!=null){
    		dorrevik.resume((Activity) mContext);
    	}
    }
  	/*
  	 * @Information: SDK暂停事件
  	 * */
    public static void onSDKPause() {
        if(dorrevik!=null){
    		dorrevik.pause();
    	}
    }
    /**
     * On the UI thread, starts a logout, then destroys the client and clears the field, so later
     * resume and pause calls do nothing. A logout success still reaches native code through
     * SDKLogoutCallback.
     */
    public static void onSDKDestroy() {
    	 Log.v(CLASS_TAG, "onSDKDestroy");
    	((Activity) (mContext)).runOnUiThread(new Runnable() {
			public void run() {
				if (dorrevik != null) {
					dorrevik.logout(mySDK.mContext, new CallbackListener() {
			            @Override
			            public void onLogoutSuccess() {
			            	 nativeCode.SDKLogoutCallback(0,"","");
			            }
			            @Override
			            public void onLogoutError(DorrevikError dorrevikError) {
			                dorrevikError.getMErrorCode();
			                dorrevikError.getMErrorMessage();
			            }
			            @Override
			            public void onError(Error error) {

			            }
			        });
			        dorrevik.destroy();
			        dorrevik = null;
			    }
			}
		});
    }
    /**
     * Builds mVerifyUrl + "/uplay_sdk/tokenverify?platform=…&token=…&userId=…", and only the token
     * is URI-encoded. For example, base "B", token "a+b" and userId "42" give
     * "B/uplay_sdk/tokenverify?platform=dorrevik&token=a%2Bb&userId=42".
     */
    private static void verifyToken(String platform, String token, String userId){
    	String url = "";
    	url += mVerifyUrl;
    	url += "/uplay_sdk/tokenverify?";  //验证token接口
    	url += ("platform=" +platform+"&");  //平台名称
    	url += ("token=" + Uri.encode(token) +"&");		  //用户登录凭证
    	url += ("userId=" + userId);		  //用户id
    	
    	final String verifyUrl = url;
    	// 不记录包含token的完整地址
    	Log.v(CLASS_TAG, "verifyToken="+mVerifyUrl);
    	// The request runs off the UI thread because Android forbids network access on the main
    	// thread. Results still reach the GL thread because nativeCode reposts them there.
    	Thread verifyThread = new Thread(new Runnable(){
    	
			@Override
			public void run() {
				String data = androidHelper.getURLResponse(verifyUrl);
				if(data!=""){
					Log.v(CLASS_TAG, "verifyToken net ok="+data);
					try {
						// 解析传过来的JSON 数据
						JSONTokener jsonParser = new JSONTokener(data);
						JSONObject returnObj = new JSONObject(jsonParser);
						// The reply must carry an integer "rt". A value of 0 requires
						// "dataMap.uid"; any other value requires an "err" string, and rt is
						// forwarded as desc.
						int errcode = returnObj.getInt("rt");
						if(errcode == 0) //成功
						{
							Log.v(CLASS_TAG, "verifyToken succeed");
							JSONObject subObj = returnObj.getJSONObject("dataMap");
							// The server-returned uid, not the client's mid, becomes the user id
							// reported to native code.
							String userId = subObj.getString("uid");
							nativeCode.SDKLoginCallback(0,"","", userId);
						}
						else
						{
							String err = returnObj.getString("err");
							Log.v(CLASS_TAG, "verifyToken failed="+err);
							nativeCode.SDKLoginCallback(-1,""+errcode,err, "");
						}
					} catch (JSONException ex) {
						String error = ex.getMessage();
						Log.v(CLASS_TAG, "verifyToken json error="+error);
						// A malformed reply or a missing key is reported with desc "-1" and the
						// parser message as extra.
						nativeCode.SDKLoginCallback(-1,"-1",error,"");
					}
				}
				else{
					Log.v(CLASS_TAG, "verifyToken net error");
					// Any reply that is the empty string is reported as a network error with desc
					// "404".
					nativeCode.SDKLoginCallback(-1,"404","网络连接错误","");//网络连接错误
				}
			}
    	});
    	verifyThread.start();
    }
}
