/*
 * Each test starts the SDK through Env.start, builds a fresh Activity and calls EverSDK as a game
 * would. It then pumps the main looper and checks what came out: server calls, log lines, toasts,
 * dialogs or Events callbacks. The SDK object, the server and the files stay alive between tests,
 * so counts are taken relative to earlier ones and waits target a given event number.
 */
package com.weibo.game.eversdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.weibo.game.eversdk.core.EverOrder;
import com.weibo.game.eversdk.core.EverOrderStatus;
import com.weibo.game.eversdk.core.EverSDK;
import com.weibo.game.eversdk.core.EverUser;
import com.weibo.game.eversdk.core.GameProduct;
import com.weibo.game.eversdk.core.GameUser;
import com.weibo.game.eversdk.general.Log;
import com.weibo.game.eversdk.http.PayOrderRequest;
import com.weibo.game.eversdk.http.QueryOrderRequest;
import com.weibo.game.eversdk.http.VerifyUserRequest;
import com.weibo.game.eversdk.impl.OfflineEverUserImpl;
import com.weibo.game.eversdk.utils.PropertyUtils;
import com.weibo.game.eversdk.widget.SplashScreen;
import com.weibo.game.stubs.GameServer;

import java.time.Duration;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EverSDKTest {

    private final EverSDK sdk = EverSDK.getInstance();
    private Application app;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // Runs before every test; onApplicationInit runs again each time, but the server starts
        // only once.
        app = Env.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static boolean logged(String text) {
        return ShadowLog.getLogs().stream().anyMatch(l -> l.msg.equals(text));
    }

    @Test
    public void appStartReadsGameConfigAndSwitchesLogging() {
        assertEquals("1234567890", GameInfo.getAppKey());
        assertEquals("测试游戏", GameInfo.getAppName());
        assertEquals(0, GameInfo.getOrientation());
        assertTrue(Log.debug);
        // Clearing the debuggable flag and running onApplicationInit again turns Log.debug off, so
        // init reads the flag every time.
        app.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        sdk.onApplicationInit(app);
        assertFalse(Log.debug);
    }

    @Test
    public void onCreatePostsActiveThenOpenAndLifecycleReachesPlugin() {
        sdk.onCreate(activity);
        // The first onCreate must post exactly one sdkinit, with action active.
        Env.await(() -> Env.calls("user/sdkinit") == 1);
        GameServer.Call call = Env.lastCall("user/sdkinit");
        assertEquals("active", call.params.get("action"));
        assertEquals("a", call.headers.get("sdk_platform"));
        assertEquals(app.getPackageName(), call.headers.get("packagename"));
        assertEquals(32, call.params.get("signature").length());
        String statistics = activity.getCacheDir().getAbsolutePath() + "/statistics";
        // The second onCreate reports open only after the first has stored init in the statistics
        // file; waiting here keeps the two from racing.
        Env.await(() -> !PropertyUtils.loadPropString(statistics, "init", "").isEmpty());
        sdk.onCreate(activity);
        Env.await(() -> Env.calls("user/sdkinit") == 2);
        assertEquals("open", Env.lastCall("user/sdkinit").params.get("action"));

        sdk.onStart(activity);
        sdk.onResume(activity);
        sdk.onPause(activity);
        sdk.onStop(activity);
        sdk.onRestart(activity);
        sdk.onActivityResult(activity, 1, 2, null);
        sdk.onNewIntent(new Intent());
        // Each lifecycle call reaches DefaultEverActivityPlugin, which logs its hook name after a
        // full-width colon. logged matches the whole message exactly, so the colon matters.
        sdk.onDestroy(activity);
        sdk.onTerminate(app);
        for (String hook : new String[] {"onCreate", "onStart", "onResume", "onPause", "onStop",
                "onRestart", "onNewIntent", "onDestroy", "onTerminate"}) {
            assertTrue(hook, logged("DefaultEverActivityPlugin：" + hook));
        }
        // onActivityResult's log line also carries both codes and the intent, which is null here.
        assertTrue(logged("DefaultEverActivityPlugin：onActivityResult,requestCode:1,resultCode:2,Intent:null"));
    }

    @Test
    public void exitDialogConfirmsOrCancels() {
        Env.Events<Object> events = new Env.Events<>();
        sdk.setSystemListener(events);
        sdk.initSDK(activity);
        sdk.exit(activity);
        // idle runs the pending main-looper work before the dialog is read.
        idle();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Views are looked up by name through res, the same getIdentifier route as ResUtil.
        TextView message = dialog.findViewById(res("sina_game_exit_confirmtext_view"));
        Button confirm = dialog.findViewById(res("sina_game_exit_confirm_button"));
        Button cancel = dialog.findViewById(res("sina_game_exit_cancel_button"));
        assertEquals("确定要退出游戏吗？", message.getText().toString());
        assertEquals("退出", confirm.getText().toString());
        assertEquals("取消", cancel.getText().toString());
        // Confirm gives exitSuccess. Cancel gives exitFailed with cancel exit and leaves the
        // dialog hidden.
        confirm.performClick();
        assertEquals("exitSuccess", events.await(1));
        sdk.exit(activity);
        idle();
        // The click uses the button found for the first dialog, and the asserts below check that
        // dialog.
        cancel.performClick();
        assertEquals("exitFailed:cancel exit", events.await(2));
        assertFalse(dialog.isShowing());
    }

    private int res(String name) {
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void offlineLoginKeepsAccountAcrossStartsAndFailsWithServerDown() throws Exception {
        Env.Events<Object> events = new Env.Events<>();
        sdk.setUserListener(events);
        sdk.login(activity, "pt");
        String first = events.await(1);
        // A new account's uid is d followed by digits, and pt comes back as the extra.
        assertTrue(first, first.matches("loginSuccess:d\\d+,pt"));
        assertTrue(sdk.isLogin(activity));

        // Clearing it makes realLogin read the cached user again.
        OfflineEverUserImpl.offlineCurrentUser = null; // the next start of the app
        sdk.login(activity, "pt");
        assertEquals(first, events.await(2));

        sdk.logout(activity, "pt");
        idle();
        assertFalse(sdk.isLogin(activity));
        sdk.login(activity, "pt");
        idle();
        // After 2000 ms of looper time the list still holds two events, so the login after logout
        // has not reported yet. await then waits for the third, which must be the same account.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(2, events.list.size());
        assertEquals(first, events.await(3));

        String url = Env.server.url();
        // With the server down, login fails with HttpError's error_2 message. finally restarts the
        // server on the same port, since SinaGameHttpParam.host is fixed for the JVM.
        Env.server.stop();
        try {
            sdk.login(activity, "pt");
            assertEquals("loginFailed:无法连接服务器", events.await(4));
        } finally {
            Env.server = GameServer.start(Integer.parseInt(url.substring(url.lastIndexOf(':') + 1)));
        }
    }

    @Test
    public void reportGameUserLogsAndDefaultPaySaysNotOpen() {
        GameUser user = new GameUser("u1");
        // With no current EverUser, reportGameUser logs the game's uid u1; with one, it logs that
        // user's suid s9 instead.
        GameInfo.setCurrentEverUser(null);
        sdk.reportGameUser(activity, user);
        // The default payment only shows the not-open toast that the last assert checks.
        sdk.pay(activity, user, new GameProduct("o1", 600, "gems", "60 gems", "pt"));
        idle();
        assertTrue(logged("reportGameUser:GameUser [uid=u1]"));
        GameInfo.setCurrentEverUser(new EverUser(new JSONObject(Map.of("suid", "s9"))));
        sdk.reportGameUser(activity, user);
        idle();
        assertTrue(logged("reportGameUser:GameUser [uid=s9]"));
        assertEquals("支付尚未开启!请联系客服人员", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void verifyPayOrderAndQueryOrderAnswerFromServer() {
        Env.Events<EverUser> verify = new Env.Events<>();
        new VerifyUserRequest().verify("s1", "", verify);
        // An empty token comes back as the server's error text. The second verify reads events 3
        // and 4 from the same recorder.
        assertEquals("failure:token invalid", verify.await(2));
        new VerifyUserRequest().verify("s1", "tok", verify);
        assertEquals("success", verify.await(4));
        EverUser user = verify.result;
        assertEquals("s1", user.getUID());

        Env.Events<EverOrder> order = new Env.Events<>();
        new PayOrderRequest().getOrder(user, 600, "cp1", "ext", order);
        assertEquals("success", order.await(2));
        String orderId = order.result.getOrderID();
        GameServer.Call call = Env.lastCall("pay/order");
        // pay/order carries the EverUser's user id as uid and its suid s1.
        assertEquals(user.getUserID(), call.params.get("uid"));
        assertEquals("s1", call.params.get("suid"));

        QueryOrderRequest query = new QueryOrderRequest();
        // A small queryCount and delayTime make polling short: a pending order is asked exactly 3
        // times, then fails with notifycation not recived.
        query.queryCount = 3;
        query.delayTime = 10;
        long before = Env.calls("pay/query");
        Env.Events<EverOrderStatus> pending = new Env.Events<>();
        query.queryOrder("tok", orderId, pending);
        assertEquals("failure:notifycation not recived", pending.await(2));
        // Relative to before, because the server counts over the whole JVM.
        assertEquals(before + 3, Env.calls("pay/query"));

        Env.server.setOrderStatus(orderId, 1);
        Env.Events<EverOrderStatus> paid = new Env.Events<>();
        query.queryOrder("tok", orderId, paid);
        assertEquals("success", paid.await(2));
        assertEquals(1, paid.result.getOrderStatus());

        Env.server.setOrderStatus(orderId, -1);
        Env.Events<EverOrderStatus> error = new Env.Events<>();
        query.queryOrder("tok", orderId, error); // the same poller again, after a final answer
        // A reused poller starts over: onStart fires again, and status -1 then gives failure pay
        // error.
        assertEquals("start", error.await(1));
        assertEquals("failure:pay error", error.await(2));
    }

    @Test
    public void splashScreenShowsThenGoes() {
        SplashScreen splash = new SplashScreen(activity, android.R.color.black, 500, 100);
        splash.show();
        assertNotNull(splash.getParent());
        // The splash is still shown after 400 ms of looper time and gone by 1400 ms.
        splash.dismissDelayed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertNotNull(splash.getParent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertNull(splash.getParent());
    }
}
