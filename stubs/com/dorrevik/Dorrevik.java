// Stand-in for the Dorrevik sign-in and payment service, which cannot be had here.
// Sign-in asks for an account in a plain dialog; payment answers unpaid unless a test's own call
// has set it to pay.
package com.dorrevik;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;

public class Dorrevik {
    private static final String TAG = "Dorrevik";
    private String account;
    private boolean pays;

    public static Dorrevik getInstance(Context context, String merchantId, String appId, String serverId, String appKey) {
        Log.i(TAG, "getInstance merchantId=" + merchantId + " appId=" + appId + " serverId=" + serverId);
        return new Dorrevik();
    }

    /** For tests only: makes the next payments succeed. */
    public void setPays(boolean pays) {
        this.pays = pays;
    }

    public void showDorrevikIconAfterLogined(boolean show) {
        Log.i(TAG, "showDorrevikIconAfterLogined " + show);
    }

    public void setInitLocation(int location) {
        Log.i(TAG, "setInitLocation " + location);
    }

    public void openLoginDialog(Activity activity, final CallbackListener listener) {
        final EditText accountView = new EditText(activity);
        new AlertDialog.Builder(activity).setTitle("登录").setView(accountView)
                .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String typed = accountView.getText().toString().trim();
                        if (typed.length() == 0) {
                            listener.onLoginError(new DorrevikError(1, "empty account"));
                            return;
                        }
                        account = typed;
                        Bundle info = new Bundle();
                        info.putString("dj_mid", typed);
                        info.putString("dj_username", typed);
                        info.putString("dj_nickname", typed);
                        info.putString("dj_token", Integer.toHexString(typed.hashCode()));
                        listener.onLoginSuccess(info);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onLoginError(new DorrevikError(2, "login cancelled"));
                    }
                }).show();
    }

    public void logout(Context context, CallbackListener listener) {
        if (account == null) {
            listener.onLogoutError(new DorrevikError(3, "not logged in"));
            return;
        }
        account = null;
        listener.onLogoutSuccess();
    }

    public void openPaymentDialog(Context context, float price, String name, String desc, CallbackListener listener) {
        Log.i(TAG, "payment price=" + price + " name=" + name + " ext=" + desc);
        if (pays)
            listener.onPaymentSuccess(desc);
        else
            listener.onPaymentError(new DorrevikError(4, "unpaid"), desc);
    }

    public void resume(Activity activity) {
        Log.i(TAG, "resume");
    }

    public void pause() {
        Log.i(TAG, "pause");
    }

    public void destroy() {
        Log.i(TAG, "destroy");
    }
}
