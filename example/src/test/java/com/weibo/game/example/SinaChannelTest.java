package com.weibo.game.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;

import com.weibo.game.eversdk.Config;
import com.weibo.game.eversdk.Env;
import com.weibo.game.eversdk.GameInfo;
import com.weibo.game.eversdk.core.EverSDK;
import com.weibo.game.eversdk.core.GameProduct;
import com.weibo.game.eversdk.core.GameUser;
import com.weibo.game.eversdk.utils.PropertyUtils;
import com.weibo.game.eversdk.widget.SinaGameLoadingDialog;
import com.weibo.game.sdk.SinaGameSDK;
import com.weibo.game.sdk.WeiboGameSDKAPI;
import com.weibo.game.sdk.WeiboGameSDKHelper;
import com.weibo.game.sdk.callback.SinaUser;
import com.weibo.game.sdk.dynamic.DynamicImpl;
import com.weibo.game.sdk.dynamic.utils.ConfigUtil;
import com.weibo.game.sdk.dynamic.utils.FileMD5;
import com.weibo.game.security.MD5;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import dalvik.system.DexClassLoader;

@RunWith(RobolectricTestRunner.class)
public class SinaChannelTest {

    private final EverSDK sdk = EverSDK.getInstance();
    private final Env.Events<Object> events = new Env.Events<>();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // Reset before setup so that attachSetsSinaAndInitLoadsPlugin proves setup itself sets the
        // channel to Sina again.
        Config.CURRENT_CHANEL = "0";
        Env.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        sdk.initSDK(activity);
        // The listeners are attached only after the first initSDK, and each test numbers its
        // events from here: in payGetsOrderThenPluginAnswersUnpaid the first event is the o1
        // failure.
        sdk.setUserListener(events);
        sdk.setSystemListener(events);
        sdk.setPayListener(events);
    }

    private void loginOk() {
        sdk.login(activity, "pt");
        // Waits for one event past those already recorded, so this works however many events came
        // before.
        String result = events.await(events.list.size() + 1);
        assertTrue(result, result.matches("loginSuccess:\\d+,pt"));
    }

    @Test
    public void attachSetsSinaAndInitLoadsPlugin() {
        assertEquals(Config.Sina.CHANEL_SINA, Config.CURRENT_CHANEL);
        // Clearing the init flag makes the second initSDK call the plugin's init again, which the
        // last entry of SinaGameSDK.calls then shows.
        WeiboGameSDKAPI.init.set(false);
        sdk.initSDK(activity);
        assertEquals("initSuccess", events.await(1));
        assertTrue(new File(ConfigUtil.getDefaultResDir(activity), "sinagame_sdk.jar").length() > 0);
        assertTrue(DynamicImpl.WEIBOGAME_CLASSLOADER instanceof DexClassLoader);
        assertEquals("init", SinaGameSDK.calls.get(SinaGameSDK.calls.size() - 1));
    }

    @Test
    public void loginVerifiesWithServerThenLogout() {
        loginOk();
        // The loading dialog must have been shown and already dismissed by the time the login
        // event arrived.
        assertTrue(ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> d instanceof SinaGameLoadingDialog && !d.isShowing()));
        assertEquals(GameInfo.getCurrentEverUser().getUID(), Env.lastCall("user/verify").params.get("uid"));
        assertTrue(sdk.isLogin(activity));

        // Code 2 with a message reaches the listener as loginFailed with that message; code 3 at
        // the next login reaches it as loginCancel.
        SinaGameSDK.answerNext(2, "bad password");
        sdk.login(activity, "pt");
        assertEquals("loginFailed:bad password", events.await(2));
        SinaGameSDK.answerNext(3, null);
        sdk.login(activity, "pt");
        assertEquals("loginCancel", events.await(3));

        sdk.logout(activity, "pt");
        assertEquals("logout", events.await(4));
        assertFalse(sdk.isLogin(activity));
        SinaGameSDK.answerNext(1, new SinaUser("99", ""));
        sdk.login(activity, "pt");
        assertEquals("loginFailed:token invalid", events.await(5));
        assertFalse(sdk.isLogin(activity));
        sdk.logout(activity, "pt"); // the plugin's sign-in outlives the test
    }

    @Test
    public void payGetsOrderThenPluginAnswersUnpaid() {
        GameUser user = new GameUser("g1");
        GameInfo.setCurrentEverUser(null);
        // With no current EverSDK user, pay fails at once for o1; only the order id prefix of that
        // failure is checked.
        sdk.pay(activity, user, new GameProduct("o1", 600, "gems", "60 gems", "x"));
        assertTrue(events.await(1).startsWith("payFailed:o1,"));

        loginOk();
        sdk.pay(activity, user, new GameProduct("o2", 600, "", "60 gems", "x"));
        sdk.pay(activity, user, new GameProduct("", 600, "gems", "60 gems", "x"));
        // Running the main looper's queued work delivers both invalid-data failures, which are
        // then read straight from the list as events 3 and 4 (indexes 2 and 3), after o1's failure
        // and the login.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("payFailed:o2,invalid pay data", "payFailed:,invalid pay data"),
                events.list.subList(2, 4));

        sdk.pay(activity, user, new GameProduct("o3", 600, "gems", "60 gems", "x"));
        String failed = events.await(5);
        assertTrue(failed, failed.matches("payFailed:o3,order EO\\d+ not paid"));
        assertEquals("o3", Env.lastCall("pay/order").params.get("cporderid"));
        assertEquals("pay:600,gems," + failed.split(" ")[1], SinaGameSDK.calls.get(SinaGameSDK.calls.size() - 1));
        // Code 3 on the next payment reaches the listener as payCancel with the game's order id.
        SinaGameSDK.answerNext(3, null);
        sdk.pay(activity, user, new GameProduct("o4", 600, "gems", "60 gems", "x"));
        assertEquals("payCancel:o4", events.await(6));
    }

    @Test
    public void exitAndOtherPluginCallsReachPlugin() {
        sdk.exit(activity);
        assertEquals("exitSuccess", events.await(1));
        List<Integer> codes = new ArrayList<>();
        WeiboGameSDKAPI.loginByWeibo(activity, (code, user) -> codes.add(code));
        WeiboGameSDKAPI.switchAccount(activity, (code, user) -> codes.add(code));
        WeiboGameSDKAPI.checkUpdate(activity);
        assertEquals(List.of(1, 1), codes);
        assertEquals(List.of("loginByWeibo", "switchAccount", "checkUpdate"),
                SinaGameSDK.calls.subList(SinaGameSDK.calls.size() - 3, SinaGameSDK.calls.size()));
    }

    @Test
    public void newerPluginIsUsedOnlyWhenItsMd5sMatch() throws Exception {
        DynamicImpl dynamic = new DynamicImpl();
        File plugin = new File(ConfigUtil.getDefaultResDir(activity), "sinagame_sdk.jar");
        plugin.delete(); // a fresh install
        assertFalse(ConfigUtil.hasNewSDK(activity));
        dynamic.init(activity);
        File dir = ConfigUtil.getConfigDir(activity);
        dir.mkdirs();
        File dex = new File(dir, "new.jar");
        File res = new File(dir, "new.res");
        Files.write(dex.toPath(), new byte[] {1, 2});
        Files.write(res.toPath(), new byte[] {3});
        String config = new File(dir, ConfigUtil.configName).getAbsolutePath();
        // The config file names a newer plugin: a version, the dex and res paths, and the MD5 of
        // each file.
        PropertyUtils.savePropString(config, ConfigUtil.VERSION, "300");
        PropertyUtils.savePropString(config, ConfigUtil.DEXPATH, dex.getAbsolutePath());
        PropertyUtils.savePropString(config, ConfigUtil.RESPATH, res.getAbsolutePath());
        PropertyUtils.savePropString(config, ConfigUtil.DEXMD5, FileMD5.getFileMD5String(dex));
        PropertyUtils.savePropString(config, ConfigUtil.RESMD5, FileMD5.getFileMD5String(res));
        assertEquals(dex, dynamic.getDex(activity));

        // One wrong MD5 is enough: getDex falls back to the bundled jar and deletes the newer
        // files and their config.
        PropertyUtils.savePropString(config, ConfigUtil.RESMD5, "0");
        assertEquals(plugin, dynamic.getDex(activity));
        assertFalse(dex.exists() || res.exists() || new File(config).exists());
    }

    @Test
    public void helperGivesMachineIdAndThisMachinesAddress() throws Exception {
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        assertEquals(MD5.md5sum("a1b2c3"), WeiboGameSDKHelper.getMachineId(activity));
        PackageInfo info = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName());
        // Granting ACCESS_WIFI_STATE must not change the machine id, which stays the MD5 of
        // ANDROID_ID.
        info.requestedPermissions = new String[] {"android.permission.ACCESS_WIFI_STATE"};
        info.requestedPermissionsFlags = new int[] {PackageInfo.REQUESTED_PERMISSION_GRANTED};
        assertEquals(MD5.md5sum("a1b2c3"), WeiboGameSDKHelper.getMachineId(activity));

        List<String> own = new ArrayList<>();
        // Collects this host's non-loopback IPv4 addresses to check the helper's answer against.
        for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                    own.add(address.getHostAddress());
                }
            }
        }
        String ip = WeiboGameSDKHelper.getIPAddress();
        // With no such address, the helper is expected to give 127.0.0.1.
        assertTrue(ip + " not in " + own, own.isEmpty() ? ip.equals("127.0.0.1") : own.contains(ip));
    }
}
