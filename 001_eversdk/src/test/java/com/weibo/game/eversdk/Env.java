/*
 * Test support. start brings the SDK up as an app does and points SinaGameHttpParam.host at a
 * local GameServer. await pumps Robolectric's paused main looper so that posted callbacks run.
 * calls and lastCall read the requests the server recorded, and Events turns each listener
 * callback into a string for ordered checks. The server field is static, so its recorded calls
 * pile up across all tests in the JVM, and counts can only be trusted relative to earlier ones.
 */
package com.weibo.game.eversdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Looper;

import com.weibo.game.eversdk.core.EverSDK;
import com.weibo.game.eversdk.core.EverUser;
import com.weibo.game.eversdk.interfaces.listener.IEverPaymentListener;
import com.weibo.game.eversdk.interfaces.listener.IEverSystemListener;
import com.weibo.game.eversdk.interfaces.listener.IEverUserListener;
import com.weibo.game.eversdk.http.SinaGameHttpParam;
import com.weibo.game.network.other.ErrorObject;
import com.weibo.game.network.other.HttpListener;
import com.weibo.game.stubs.GameServer;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/** Starts the SDK as a game does, against the game server stand-in (one per test JVM). */
public class Env {

    public static GameServer server;

    public static Application start() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        // Marks the app debuggable before init; the test shows that this turns the SDK's Log.debug
        // on.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        // attachBaseContext goes before onApplicationInit, the order an Application sees them in.
        EverSDK.getInstance().attachBaseContext(app);
        EverSDK.getInstance().onApplicationInit(app);
        server();
        return app;
    }

    /** The host is read once, when the first request class loads, so the server is one per JVM. */
    public static GameServer server() throws IOException {
        if (server == null) {
            // The test later reads the port back from url() to restart the server at the same
            // address.
            server = GameServer.start(0);
            SinaGameHttpParam.host = server.url();
        }
        return server;
    }

    /** Runs the main looper, with its clock, until done or ten seconds have passed. */
    public static void await(BooleanSupplier done) {
        // The ten-second limit runs on the wall clock, while each round moves the looper's clock
        // by 10 ms. The short sleep gives other threads time to answer.
        long end = System.currentTimeMillis() + 10000;
        // On timeout it returns quietly; callers check the state themselves, as Events.await does.
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(2);
            } catch (InterruptedException ignored) {
            }
        }
    }

    public static long calls(String path) {
        // Holds the list's lock for the whole scan, so no append can come in between.
        synchronized (server.calls) {
            return server.calls.stream().filter(c -> c.path.equals(path)).count();
        }
    }

    public static GameServer.Call lastCall(String path) {
        synchronized (server.calls) {
            GameServer.Call last = null;
            for (GameServer.Call call : server.calls) {
                // Keeps the last matching entry in list order; null when nothing matches.
                last = call.path.equals(path) ? call : last;
            }
            return last;
        }
    }

    /** Every callback the SDK makes, as text, in order. */
    public static class Events<T> implements IEverUserListener, IEverSystemListener,
            IEverPaymentListener, HttpListener<T> {
        /**
         * Synchronized, because callbacks append here while await polls the size.
         */
        public final List<String> list = Collections.synchronizedList(new ArrayList<String>());
        public T result;

        public void onLoginSuccess(EverUser user, Object extra) { list.add("loginSuccess:" + user.getUID() + "," + extra); }
        public void onLoginFailed(String cause, Object extra) { list.add("loginFailed:" + cause); }
        public void onLoginCancel(Object extra) { list.add("loginCancel"); }
        public void onLogout(Object extra) { list.add("logout"); }
        public void onInitSuccess() { list.add("initSuccess"); }
        public void onInitFailed(String cause) { list.add("initFailed:" + cause); }
        public void onExitSuccess() { list.add("exitSuccess"); }
        public void onExitFailed(String cause) { list.add("exitFailed:" + cause); }
        public void onPaySuccess(String extra) { list.add("paySuccess:" + extra); }
        public void onPayCancel(String extra) { list.add("payCancel:" + extra); }
        public void onPayFailed(String cause, String extra) { list.add("payFailed:" + cause + "," + extra); }
        /**
         * onStart is recorded too, so one HTTP request gives start and then success or failure,
         * and tests await the second event.
         */
        public void onStart() { list.add("start"); }
        /**
         * Also keeps the value, so a test can inspect it after await.
         */
        public void onSuccess(T t) { result = t; list.add("success"); }
        public void onFailure(ErrorObject errorObj) { list.add("failure:" + errorObj.getError()); }

        /** Waits for the n-th callback and gives it. */
        public String await(int n) {
            Env.await(() -> list.size() >= n);
            // n counts from 1, so await(2) gives the second event. A timeout gives none, so the
            // assertEquals fails with that text instead of an index error.
            return list.size() >= n ? list.get(n - 1) : "none";
        }
    }
}
