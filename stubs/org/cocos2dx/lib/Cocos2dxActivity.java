// Stand-in for the Cocos2d-x engine's activity, which cannot be had here: no renderer, no scenes.
// With no GL thread, work for it runs on the main looper.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxActivity extends Activity {
    public void runOnGLThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
