/*
 * Game activity that loads the native library, initialises the helper and SDK classes before the
 * Cocos2dx base onCreate runs, then forwards resume, pause and destroy to the SDK and analytics
 * services.
 */
package com.selsato.wuxia;

import android.os.Bundle;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;

import com.tendcloud.tenddata.TalkingDataGA;
import com.selsato.androidHelper;
import com.selsato.mySDK;
import com.selsato.nativeCode;

import org.cocos2dx.lib.Cocos2dxActivity;

public class wuxia_android extends Cocos2dxActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Loader keeps a static flag, so later calls return without loading again.
		Loader.load();
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		androidHelper.init(this);
		nativeCode.init(this);
		mySDK.init(this);
		TalkingDataGA.init(this, "YOUR_TALKINGDATA_APP_ID", mySDK.getSDKName());

		// The base activity starts only after every helper and SDK is initialised.
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
			super.onResume();
			mySDK.onSDKResume();
			TalkingDataGA.onResume(this);
			JPushInterface.onResume(this);
	}
	@Override
	protected void onPause() {
			super.onPause();
			mySDK.onSDKPause();
			TalkingDataGA.onPause(this);
			JPushInterface.onPause(this);
	}
	@Override
	protected void onDestroy() {
			super.onDestroy();
			mySDK.onSDKDestroy();
			// Ends the whole process once the SDK has been torn down.
			System.exit(0);
	}

}
