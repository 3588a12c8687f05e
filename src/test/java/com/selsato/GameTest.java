/*
 * Boots the game's launcher activity under Robolectric and checks the shell, the device helpers
 * and the SDK bridge through their static entry points. SDK calls report back by logging lines
 * under the game tag, such as login type=0 desc= extra= user=42, and awaitGame polls for them
 * while idling the main looper. Dialogs are driven by idling, taking the latest alert dialog and
 * pressing a button after checking its label. Network paths use a local HttpServer whose reply
 * comes from the body field, or a closed port. Log lines accumulate, so a test expecting the same
 * line twice clears the log in between.
 */
package com.selsato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.EditText;

import com.selsato.wuxia.wuxia_android;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

/** The game shell, started from the manifest's launcher activity as Android starts it. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
    /**
     * Kept so tests can drive pause and resume after setup.
     */
    private ActivityController<? extends Activity> controller;
    private wuxia_android activity;
    private HttpServer server;
    /**
     * Filled on the server thread and read on the test thread.
     */
    private final List<String> requests = new java.util.concurrent.CopyOnWriteArrayList<String>();
    /**
     * Button names handed to the dialog callbacks, in click order.
     */
    private final List<String> clicks = new ArrayList<String>();

    @Before
    public void startGame() throws Exception {
        // The SDK holder is static, so it is reset here. Each test then starts with no instance
        // until onSDKInit and no verify URL unless it sets one.
        mySDK.dorrevik = null;
        mySDK.setVerifyUrl(null);
        // The activity class comes from the manifest's launch intent, so the test starts what
        // Android would; setup takes it through create, start and resume.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.selsato.wuxia");
        controller = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
        activity = (wuxia_android) controller.get();
    }

    @After
    public void stopServer() {
        if (server != null)
            server.stop(0);
    }

    @Test
    public void startSetsUpTheShellAndSdkInitReachesTheGame() {
        // Startup must keep the screen on, register the activity as context in both helpers,
        // report the external storage directory and log analytics init with its channel.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertSame(activity, androidHelper.getContext());
        assertSame(activity, mySDK.mContext);
        assertEquals(Environment.getExternalStorageDirectory().toString(), androidHelper.getStoragePath());
        assertTrue(logs("TalkingDataGA").contains("init appId=YOUR_TALKINGDATA_APP_ID channel=dorrevik"));

        // Init answers with success, type 0, and leaves an SDK instance.
        mySDK.onSDKInit();
        awaitGame("init type=0 desc= extra=");
        assertNotNull(mySDK.dorrevik);
    }

    @Test
    public void pauseAndResumeReachTheSdkOnceSetUpAnalyticsAndPush() {
        // Clearing drops the lines logged during setup, so only this pause counts. Before init the
        // SDK sees nothing, while analytics and push still get onPause.
        ShadowLog.clear();
        controller.pause();
        assertTrue(logs("Dorrevik").isEmpty());
        assertTrue(logs("TalkingDataGA").contains("onPause"));
        assertTrue(logs("JPushInterface").contains("onPause"));

        // After init, both resume and pause reach the SDK.
        mySDK.onSDKInit();
        controller.resume().pause();
        assertTrue(logs("Dorrevik").contains("resume"));
        assertTrue(logs("Dorrevik").contains("pause"));
        assertTrue(logs("TalkingDataGA").contains("onResume"));
        assertTrue(logs("JPushInterface").contains("onResume"));
    }

    @Test
    public void destroyLogsOutAndDestroysTheSdk() {
        // Destroy after sign-in logs the user out with success, destroys the SDK and clears the
        // static instance.
        signIn("7");
        mySDK.onSDKDestroy();
        awaitGame("logout type=0 desc= extra=");
        assertTrue(logs("Dorrevik").contains("destroy"));
        assertNull(mySDK.dorrevik);
    }

    @Test
    public void deviceState() {
        // The helpers answer 1 or 0, not booleans. Clearing the active network turns isNetOK to 0,
        // and only the mounted storage state gives 1 from isSDCardOK.
        assertEquals(1, androidHelper.isNetOK());
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        assertEquals(0, androidHelper.isNetOK());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertEquals(1, androidHelper.isSDCardOK());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        assertEquals(0, androidHelper.isSDCardOK());
    }

    @Test
    public void confirmAndChoiceDialogsAnswerOkOrNo() {
        // Positive on a confirm dialog and on a choice dialog both report OK, and negative reports
        // NO. A null callback is accepted and records nothing, which is why two OKs precede NO.
        androidHelper.showConfirmDialog("提示", "消息", recorder());
        click(AlertDialog.BUTTON_POSITIVE, "确定");
        androidHelper.showConfirmDialog("提示", "消息", null);
        click(AlertDialog.BUTTON_POSITIVE, "确定");
        androidHelper.showChoiceDialog("提示", "消息", recorder());
        click(AlertDialog.BUTTON_POSITIVE, "确认");
        androidHelper.showChoiceDialog("提示", "消息", recorder());
        click(AlertDialog.BUTTON_NEGATIVE, "放弃");
        assertEquals("[OK, OK, NO]", clicks.toString());
        assertFalse(activity.isFinishing());

        // Only the exit dialog's confirm finishes the activity.
        androidHelper.showExitDialog("提示", "退出？");
        click(AlertDialog.BUTTON_POSITIVE, "确定");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void luaDialogCallsAndReleasesTheLuaFunction() {
        // The integer is a Lua function handle. Each click calls it with CLICKED_YES or CLICKED_NO
        // and then releases it, in that order, as the bridge's log tag records.
        androidHelper.ShowConfirmDlgLua("提示", "消息", 7);
        click(AlertDialog.BUTTON_POSITIVE, "确定");
        androidHelper.ShowConfirmDlgLua("提示", "消息", 8);
        click(AlertDialog.BUTTON_NEGATIVE, "放弃");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[function 7 called with CLICKED_YES, function 7 released, "
                + "function 8 called with CLICKED_NO, function 8 released]", logs("Cocos2dxLuaJavaBridge").toString());
    }

    @Test
    public void progressShowsUntilHidden() {
        // The returned dialog is already showing, indeterminate and not cancellable; hideProgress
        // closes it and also accepts null.
        ProgressDialog progress = androidHelper.showProgress("加载中");
        assertTrue(progress.isShowing());
        assertTrue(progress.isIndeterminate());
        assertFalse(shadowOf(progress).isCancelable());
        assertEquals("加载中", shadowOf(progress).getMessage());
        androidHelper.hideProgress(progress);
        assertFalse(progress.isShowing());
        androidHelper.hideProgress(null);
    }

    @Test
    public void urlResponseIsTheBodyOrEmpty() throws Exception {
        // Every line of the body comes back followed by a newline, including the last. An
        // unreachable host and a malformed URL both give an empty string.
        assertEquals("a\nb\n", androidHelper.getURLResponse(serve("a\nb") + "/x"));
        assertEquals("", androidHelper.getURLResponse(deadUrl()));
        assertEquals("", androidHelper.getURLResponse("no url"));
    }

    @Test
    public void signInWithoutVerifyUrlGivesTheAccount() {
        // With no verify URL, the typed account is used as the user id.
        signIn("42");
        awaitGame("login type=0 desc= extra= user=42");
    }

    @Test
    public void signInIsCheckedByTheVerifyServer() throws Exception {
        // A verify reply with rt 0 takes the user id from dataMap.uid, so account 42 signs in as
        // U9.
        mySDK.setVerifyUrl(serve("{\"rt\":0,\"dataMap\":{\"uid\":\"U9\"}}"));
        signIn("42");
        awaitGame("login type=0 desc= extra= user=U9");
        // The token is the hex of the account's String hash: "42".hashCode() is 52*31+50 = 1662,
        // hex 67e.
        assertEquals("/uplay_sdk/tokenverify?platform=dorrevik&token=" + Integer.toHexString("42".hashCode())
                + "&userId=42", requests.get(0));

        // Changing body alters the next reply. A nonzero rt gives type -1 with rt as desc and err
        // as extra, unparseable JSON gives desc -1, and an unreachable server gives desc 404 with
        // the network-error text.
        body = "{\"rt\":3,\"err\":\"bad\"}";
        signIn("42");
        awaitGame("login type=-1 desc=3 extra=bad user=");

        body = "not json";
        signIn("42");
        awaitGame("login type=-1 desc=-1 extra=");

        mySDK.setVerifyUrl(deadUrl());
        signIn("42");
        awaitGame("login type=-1 desc=404 extra=网络连接错误 user=");
    }

    @Test
    public void refusedSignInGivesMinusOne() {
        // A blank account is refused with type -1. Clearing the log then makes the cancel path
        // prove a fresh -1 line of its own.
        signIn("  ");
        awaitGame("login type=-1 desc= extra= user=");
        ShadowLog.clear();
        mySDK.onSDKLogin();
        click(AlertDialog.BUTTON_NEGATIVE, "取消");
        awaitGame("login type=-1 desc= extra= user=");
    }

    @Test
    public void signOutAfterSignInElseTheSdkError() {
        signIn("42");
        // The first logout after sign-in succeeds; a second one reports the SDK's error 3, not
        // logged in.
        mySDK.onSDKLogout();
        awaitGame("logout type=0 desc= extra=");
        mySDK.onSDKLogout();
        awaitGame("logout type=-1 desc=3 extra=not logged in");
    }

    @Test
    public void paymentIsUnpaidUnlessTheStandInPays() {
        // Product fields are all JSON strings. The SDK's log shows the price read as 6.0 and EXT
        // passed on as ext, and until setPays(true) the payment reports type -1.
        String product = "{\"Product_Id\":\"p1\",\"Product_Name\":\"元宝\",\"Product_Price\":\"6\",\"Product_Count\":\"1\","
                + "\"Role_Id\":\"r1\",\"Role_Name\":\"侠客\",\"Role_Grade\":\"3\",\"Server_Id\":\"s1\",\"EXT\":\"order-1\"}";
        mySDK.onSDKInit();
        mySDK.onSDKPay(product);
        assertTrue(logs("Dorrevik").contains("payment price=6.0 name=元宝 ext=order-1"));
        awaitGame("pay type=-1 desc= extra=");

        mySDK.dorrevik.setPays(true);
        mySDK.onSDKPay(product);
        awaitGame("pay type=0 desc= extra=");
    }

    @Test
    public void paymentWithBadProductInfoGivesMinusOne() {
        mySDK.onSDKInit();
        // Missing fields and non-JSON both give desc -1; the log is cleared between them because
        // the expected line is identical.
        mySDK.onSDKPay("{\"Product_Id\":\"p1\"}");
        awaitGame("pay type=-1 desc=-1 extra=");
        ShadowLog.clear();
        mySDK.onSDKPay("not json");
        awaitGame("pay type=-1 desc=-1 extra=");
    }

    @Test
    public void exitAsksAndFinishesOnlyWhenConfirmed() {
        // The exit dialog is posted, so the looper must idle before it can be read. Cancel leaves
        // the activity running and confirm finishes it.
        mySDK.onSDKExit();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("是否退出游戏？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        click(AlertDialog.BUTTON_NEGATIVE, "放弃");
        assertFalse(activity.isFinishing());
        mySDK.onSDKExit();
        click(AlertDialog.BUTTON_POSITIVE, "确认");
        assertTrue(activity.isFinishing());
    }

    /**
     * Volatile because the server thread reads it while a test changes it between requests.
     */
    private volatile String body;

    /** Serves body (changeable through the field) on 127.0.0.1, recording each request; returns the base URL. */
    private String serve(String first) throws IOException {
        body = first;
        // One server per test, stopped in stopServer; port 0 picks a free one.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                // Path and query together, which the verify test compares.
                requests.add(exchange.getRequestURI().toString());
                byte[] bytes = body.getBytes("UTF-8");
                exchange.sendResponseHeaders(200, bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private static String deadUrl() throws IOException {
        // Binds a free port and closes it, so nothing listens there.
        java.net.ServerSocket socket = new java.net.ServerSocket(0);
        socket.close();
        return "http://127.0.0.1:" + socket.getLocalPort();
    }

    private clickCallback recorder() {
        return new clickCallback() {
            public void onClick(String btnName) {
                clicks.add(btnName);
            }
        };
    }

    /**
     * Inits only when no SDK instance exists. It then opens the login dialog, idles so it shows,
     * types the account into its text field and presses login.
     */
    private void signIn(String account) {
        if (mySDK.dorrevik == null)
            mySDK.onSDKInit();
        mySDK.onSDKLogin();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText(account);
        click(AlertDialog.BUTTON_POSITIVE, "登录");
    }

    private static void click(int which, String label) {
        // Idling first lets a posted dialog appear. The label check makes sure the intended button
        // is pressed, and idling after runs the callbacks the click posted.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(label, dialog.getButton(which).getText().toString());
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> logs(String tag) {
        // Messages only, in logging order, so tests can use contains and toString.
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
            messages.add(item.msg);
        return messages;
    }

    /** Idles the main looper until the game has logged a line starting with expected. */
    static void awaitGame(String expected) {
        // Prefix match, since login lines end with a user field a caller may leave out. It gives
        // up after 500 rounds of about 10 ms and lists what the game did log.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (String line : logs("game"))
                if (line.startsWith(expected))
                    return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("the game never got " + expected + "; it got " + logs("game"));
    }
}
