/*
 * Receives SDK results from any thread, reposts them onto the Cocos2d-x GL thread and then passes
 * them to matching native functions. init must be given a Cocos2dxActivity before any callback
 * fires, because each method casts mContext to that type.
 */
package com.selsato;

import android.content.Context;

import org.cocos2dx.lib.Cocos2dxActivity;

public class nativeCode {
    private static Context mContext = null;
    public static void init(Context ctx) {
        mContext = ctx;
    }
    
    /**
     * Moves the call onto the engine's GL thread, so native code gets results there instead of on
     * the UI or verification thread.
     */
    public static void SDKInitCallback(int type, String desc, String extra) {
        ((Cocos2dxActivity) mContext).runOnGLThread(new Runnable() {
              public void run() {
                  onSDKInitCallback(type, desc, extra);
              }
        }); 
    }
    
    public static void SDKLoginCallback(int type, String desc, String extra, String userID) {
        ((Cocos2dxActivity) mContext).runOnGLThread(new Runnable() {
              public void run() {
                  onSDKLoginCallback(type, desc, extra, userID);
              }
        }); 
    }

    public static void SDKPayCallBack(int type, String desc, String extra) {
        ((Cocos2dxActivity) mContext).runOnGLThread(new Runnable() {
                  public void run() {
                      onSDKPayCallBack(type, desc, extra);
                  }
         }); 
    }
    public static void SDKLogoutCallback(int type, String desc, String extra) {
        ((Cocos2dxActivity) mContext).runOnGLThread(new Runnable() {
                  public void run() {
                      onSDKLogoutCallback(type, desc, extra);
                  }
         }); 
    }
    /**
     * Implemented in the native library. These names and signatures must match its JNI symbols, or
     * the first call throws UnsatisfiedLinkError.
     */
    private native static void onSDKInitCallback(int type, String desc, String extra);
    private native static void onSDKLoginCallback(int type, String desc, String extra, String userID);
    private native static void onSDKPayCallBack(int type, String desc, String extra);
    private native static void onSDKLogoutCallback(int type, String desc, String extra);
}
