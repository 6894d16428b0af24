/*
 * Exercises the SDK's start-up and account calls under Robolectric against a local StubServer.
 * Each test checks what the SDK stored in the game_sdk_prefs preferences, which EventBus events it
 * posted and which requests the server recorded. The test instance subscribes to the default
 * EventBus, so every posted event lands in events, where count and awaitEvents find how many of a
 * type arrived and the latest one. Server answers arrive asynchronously, so checks on them poll a
 * condition through TestSupport.await instead of asserting at once. setUp and tearDown both call
 * reset, so the OAID property, the SDK listener, the server switches and the static oaid field do
 * not carry over between tests.
 */
package com.game.sdk.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.example.sdkdemo.TestSupport;
import com.example.stub.StubRunner;
import com.example.stub.StubServer;
import com.game.sdk.api.bean.*;
import com.game.sdk.api.event.*;
import com.game.sdk.app.SDKApplication;
import com.game.sdk.dialog.Constants;
import com.game.sdk.dialog.face.GameSDKListener;
import com.game.sdk.dialog.pay.bean.GamePayBean;
import com.game.sdk.login.LoginBean;
import com.game.sdk.login.UserInfoManager;
import com.game.sdk.net.web.bean.WebSocketMessageBean;
import com.game.sdk.net.web.service.WebSocketService;
import com.ssy185.sdk.gamehelper.Jni;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.Callable;

import static com.example.sdkdemo.TestSupport.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(StubRunner.class)
public class SdkStartTest {
    /**
     * Every event posted on the default EventBus while this instance is registered, in arrival
     * order; nothing clears it within a test, so counts are totals since setUp.
     */
    private final List<Object> events = new ArrayList<Object>();
    /**
     * Set by count as it scans: afterwards it holds the latest event of the counted type, which
     * awaitEvents returns; it keeps its old value when nothing matches.
     */
    private Object last;
    /**
     * Its url() is the prefix of the privacy and agreement addresses the SDK is expected to store.
     */
    private final StubServer server = StubServer.start();
    private final Application app = RuntimeEnvironment.getApplication();
    private final PreferenceManager pm = PreferenceManager.getInstance();

    @Before
    public void setUp() throws Exception {
        // Registration comes after freshStart and reset, so only events posted from here on reach
        // events.
        TestSupport.freshStart();
        reset();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        // Unregistering before reset keeps anything posted during cleanup out of the list.
        EventBus.getDefault().unregister(this);
        reset();
    }

    private void reset() throws Exception {
        // Without this property the OAID service reports no support, so a test that sets it must
        // not leave it for the next one.
        System.clearProperty("device.oaid");
        sdk().setSDKListener(null);
        server.setChangeSpeed(false);
        server.setActivityShow(false);
        // MaiySDKManager keeps the OAID in a static field, which is cleared here by reflection;
        // otherwise a value from one test's init would persist into others.
        Field oaid = MaiySDKManager.class.getDeclaredField("oaid");
        oaid.setAccessible(true);
        oaid.set(null, null);
    }

    /**
     * Subscribing to Object records every event type; count filters by type afterwards.
     */
    @Subscribe
    public void onEvent(Object e) {
        events.add(e);
    }

    @Test
    public void appStartStoresChannelVersionPackageAndDeviceId() {
        assertSame(app, sdk().mApplication);
        assertEquals("2001", pm.getGameChannel());
        assertEquals("1.0", pref("game_appversion"));
        assertEquals("com.example.sdkdemo", pref("game_package_name"));
        // First init runs with device.oaid unset: the device id is test-device-01, no OAID is
        // stored and the error code is 1008612, the code the OAID service gives when it reports no
        // support.
        sdk().initGameSDK(app);
        assertEquals("test-device-01", pm.getSdkDeviceId());
        assertNull(SDKApplication.getOaid());
        assertEquals("1008612", MaiySDKManager.getErrorCode());
        // With the property set, a second init stores the OAID, sets the error code to 0 and uses
        // the OAID as the device id in place of test-device-01.
        System.setProperty("device.oaid", "oaid-start-1");
        sdk().initGameSDK(app);
        assertEquals("oaid-start-1", SDKApplication.getOaid());
        assertEquals("0", MaiySDKManager.getErrorCode());
        assertEquals("oaid-start-1", pm.getSdkDeviceId());
    }

    @Test
    public void knownAppidFetchesInfoAndNameAndLoggedInUploadsRole() throws Exception {
        // Logged in with role r9, init must fetch the app info (the expected name contains the
        // appid), a random name and also upload the role; req finds that upload by the appid
        // query.
        pm.setGameAppid("SdkStartInit");
        pm.setGameLoginStatus(true);
        pm.setGameRoleID("r9");
        sdk().initGameSDK(app);
        awaitPref("game_app_name", "游戏SdkStartInit");
        awaitName();
        String role = req("/api/role/set?appid=SdkStartInit");
        assertTrue(role, role.contains("\"roleid\":\"r9\""));
    }

    @Test
    public void appInfoAgreementAndSpeedAnswersAreStored() throws Exception {
        // The speed flag follows the server switch; switching it off before getSdkAppInfo makes
        // the later false show that the app info answer also rewrites the flag.
        server.setChangeSpeed(true);
        um().getGameIsChange();
        await("speed flag", new Callable<Boolean>() {
            public Boolean call() { return pm.getIsChangeSpeedv(); }
        });
        server.setChangeSpeed(false);
        pm.setGameAppid("SdkStartInfo");
        um().getSdkAppInfo();
        awaitPref("game_app_name", "游戏SdkStartInfo");
        assertFalse(pm.getIsChangeSpeedv());
        assertEquals(server.url() + "page/privacy", pref("game_privacy_url"));
        assertEquals(server.url() + "page/agreement", pm.getGame_agreementConfigPricy());
        // Emptying the agreement value first means the following wait passes only once
        // getAppPricy's answer has stored it again.
        pm.setGame_agreementConfigPricy("");
        um().getAppPricy();
        awaitPref("game_agreement_url", server.url() + "page/agreement");
    }

    @Test
    public void activityStatusIsStoredAndPosted() throws Exception {
        // The stored status is the opposite of the server switch: activityShow off gives true, on
        // gives false; each call posts one GameActivityEvent, hence the totals 1 then 2.
        um().getActivityStatus();
        awaitEvents(GameActivityEvent.class, 1);
        assertTrue(pm.getActivityStatus());
        server.setActivityShow(true);
        um().getActivityStatus();
        awaitEvents(GameActivityEvent.class, 2);
        assertFalse(pm.getActivityStatus());
    }

    @Test
    public void randomNameFlagOnePostsEventZeroOnlyStores() throws Exception {
        // Flag 0 only stores a name; clearing it afterwards means flag 1 must store a new one as
        // well as post its RandomNameEvent.
        um().getRamdomName(0);
        awaitName();
        assertEquals(0, count(RandomNameEvent.class));
        pm.setUser_RandName("");
        um().getRamdomName(1);
        awaitEvents(RandomNameEvent.class, 1);
        assertFalse(pm.getUser_RandName().isEmpty());
    }

    @Test
    public void passwordChangeAndBindQueryPostTheirEvents() throws Exception {
        // The mobile first signs in by SMS so user_name is set; the same code request is reused
        // with type find_password to get a new code for the password change.
        String mobile = "13912346006";
        LoginBean sms = new LoginBean();
        sms.setMobile(mobile);
        sms.setType("login");
        um().getSmsCode(sms);
        LoginMobileBean login = new LoginMobileBean();
        login.setMobile(mobile);
        login.setCode(smsCode(mobile));
        um().loginMobile(login);
        awaitPref("user_name", mobile);
        sms.setType("find_password");
        um().getSmsCode(sms);
        UpdatePasswordBean up = new UpdatePasswordBean();
        up.setMobile(mobile);
        up.setCode(smsCode(mobile));
        up.setPassword("newpass1");
        um().updatePassword(up);
        awaitEvents(UpdatePasswordEvent.class, 1);
        GameUserBean user = new GameUserBean();
        user.setUsername(mobile);
        // The bind answer carries is_bind 1 and the mobile with its middle four digits masked,
        // 13912346006 becoming 139****6006.
        um().isBindPhone(user);
        BindPhoneEvent bind = (BindPhoneEvent) awaitEvents(BindPhoneEvent.class, 1);
        assertEquals("1", bind.getIs_bind());
        assertEquals("139****6006", bind.getMobile());
    }

    @Test
    public void answerIgnoringCallsSendTheirFields() throws Exception {
        // These calls post nothing the test checks, so the assertions read the requests the server
        // recorded, each found by path plus the appid query.
        pm.setGameAppid("SdkStartPlain");
        um().getLoginConfig();
        um().getXhList();
        AddXhBean add = new AddXhBean();
        add.setXh_name("SdkStartXh");
        um().addXiaoHao(add);
        AuthMemberBean auth = new AuthMemberBean();
        auth.setIdcard("ID-6");
        um().authMember(auth);
        String p = "?appid=SdkStartPlain";
        assertNotNull(req("/api/login/config" + p));
        assertNotNull(req("/api/xh/list" + p));
        assertTrue(req("/api/xh/add" + p).contains("\"xh_name\":\"SdkStartXh\""));
        assertTrue(req("/api/user/auth" + p).contains("\"idcard\":\"ID-6\""));
    }

    @Test
    public void stopDropsPendingAnswers() throws Exception {
        pm.setGameAppid("SdkStartStop");
        um().getRamdomName(1);
        req("/api/user/random_name?appid=SdkStartStop");
        Thread.sleep(300);
        um().stop();
        Thread.sleep(300);
        idleMainLooper();
        assertEquals("", pm.getUser_RandName());
        assertEquals(0, count(RandomNameEvent.class));
        um().getRamdomName(1);   // later requests still answer
        awaitEvents(RandomNameEvent.class, 1);
    }

    @Test
    public void setRoleDateStoresRoleAndUploadsOnlyWhenLoggedIn() throws Exception {
        // Logged out, setRoleDate still stores role id, name, server id and zone name at once and
        // fetches the app info for its appid argument.
        sdk().setRoleDate(app, "roleA", "NameA", "g1", "s1", "SdkStartRole", "5", "z1", "Zone1", "box1", "ext1");
        assertEquals("roleA NameA s1 Zone1", pm.getGameRoleID() + " " + pm.getGameRoleName() + " "
                + pm.getGameServerId() + " " + pm.getGame_app_game_zonename());
        awaitPref("game_app_name", "游戏SdkStartRole");
        pm.setGameLoginStatus(true);
        pm.setUserName("SdkStartRoleU");
        // Once logged in, the upload carries the new role id together with the stored user name.
        sdk().setRoleDate(app, "roleB", "NameB", "g1", "s1", "SdkStartRole", "6", "z1", "Zone1", "box1", "ext1");
        String r = req("/api/role/set?appid=SdkStartRole");
        assertTrue(r, r.contains("\"roleid\":\"roleB\"") && r.contains("\"username\":\"SdkStartRoleU\""));
    }

    @Test
    public void acceleratorStartsWithSpeedFlagOnlyOnce() {
        Activity a = activity();
        Jni jni = Jni.getInstance();
        // The EE flag is cleared so the assertions show whether initGame set it; with the speed
        // flag off the accelerator is not started.
        jni.setEE(false);
        accelerate(a);
        assertFalse(Constants.isStartaccelerator);
        // With the speed flag on, initGame starts the accelerator and sets the EE flag.
        pm.setIsChangeSpeedv(true);
        accelerate(a);
        assertTrue(Constants.isStartaccelerator && jni.isEE());
        // isStartaccelerator stays true, so another initGame leaves the cleared EE flag untouched.
        jni.setEE(false);
        accelerate(a);   // started: not again
        assertFalse(jni.isEE());
        // With the started mark cleared, DialogUtils.initGame starts the accelerator even though
        // the speed flag is off.
        Constants.isStartaccelerator = false;
        pm.setIsChangeSpeedv(false);
        DialogUtils.getInstance().initGame(a);
        idleMainLooper();
        assertTrue(Constants.isStartaccelerator);
    }

    @Test
    public void heartbeatReachesListenerUntilUnregistered() throws Exception {
        final String user = "SdkStartWs";
        Activity a = activity();
        // Logged out, startHeartbeat starts no service; logged in with a user and token it starts
        // WebSocketService, which is built by hand because Robolectric only records started
        // services.
        um().startHeartbeat(a);
        assertNull(shadowOf(app).getNextStartedService());
        pm.setGameLoginStatus(true);
        pm.setUserName(user);
        pm.setAccessToken("tok");
        um().startHeartbeat(a);
        Intent i = shadowOf(app).getNextStartedService();
        assertEquals(WebSocketService.class.getName(), i.getComponent().getClassName());
        ServiceController<WebSocketService> svc = Robolectric.buildService(WebSocketService.class, i).create().startCommand(0, 1);
        // Waits until the server holds exactly one socket for this user.
        await("socket", new Callable<Boolean>() {
            public Boolean call() { return server.openSockets(user) == 1; }
        });
        final List<String> heard = new ArrayList<String>();
        // The listener is set before registerReceiver so a pushed message reaches onWebSocketHeart
        // as well as arriving on EventBus as a WebSocketMessageBean.
        sdk().setSDKListener(new GameSDKListener() {
            public void onSwitchXhUser(GameSwitchXHEvent e) { }
            public void onSwitchAccount(boolean b) { }
            public void onWebSocketHeart(String m) { heard.add(m); }
        });
        sdk().registerReceiver(a);
        server.push(user, "5", "hello");
        WebSocketMessageBean b = (WebSocketMessageBean) awaitEvents(WebSocketMessageBean.class, 1);
        assertEquals("5 hello", b.getStatus() + " " + b.getMsg());
        assertTrue(heard.get(0).contains("hello"));
        // After unRegisterReceiver the second push still posts its bean; waiting for that bean and
        // idling the looper shows the listener was not called again.
        sdk().unRegisterReceiver(a);
        server.push(user, "6", "bye");
        awaitEvents(WebSocketMessageBean.class, 2);
        idleMainLooper();
        assertEquals(1, heard.size());   // unregistered: the listener hears no more
        svc.destroy();
    }

    @Test
    public void checkPremissionAsksStorageAndPhoneState() {
        Activity a = activity();
        // Both permissions are asked in one request, storage first.
        sdk().checkPremission(a);
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE},
                shadowOf(a).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void md5UtilHashesSignsAndSorts() throws Exception {
        // md5 gives lowercase hex, while createGameSign must give 32 uppercase hex characters.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Util.md5("abc"));
        Map<String, String> m = new LinkedHashMap<String, String>();
        m.put("b", "2");
        m.put("a", "1");
        // sign orders the keys (b was put first), joins them as key=value with &, appends key=k
        // and hashes that string.
        assertEquals(Md5Util.md5("a=1&b=2&key=k"), Md5Util.sign(m, "k"));
        File f = File.createTempFile("md5", null);
        Files.write(f.toPath(), "abc".getBytes("UTF-8"));
        assertEquals(Md5Util.md5("abc"), Md5Util.getFileMD5String(f));
        assertTrue(Md5Util.createGameSign(new GamePayBean(), app).matches("[0-9A-F]{32}"));
        assertTrue(Md5Util.createRandomStr1(20).matches("[A-Za-z0-9]{20}"));
        // The String overload sorts the characters of its argument, dbca giving abcd, whereas the
        // int overload builds a random alphanumeric string of that length.
        assertEquals("abcd", Md5Util.createRandomStr1("dbca"));
        // converToString joins with a comma and a space, after sortString has ordered the words.
        assertEquals("apple, fig, pear", Md5Util.converToString(Md5Util.sortString(new String[]{"pear", "apple", "fig"})));
        assertEquals("xyz", Md5Util.encode("xyz"));
    }

    private static UserInfoManager um() {
        return UserInfoManager.getInstance();
    }

    private static MaiySDKManager sdk() {
        return MaiySDKManager.getInstance();
    }

    /**
     * initGame answers on the main looper, so it is idled before the accelerator state is read.
     */
    private void accelerate(Activity a) {
        sdk().initGame(a);
        idleMainLooper();
    }

    /**
     * A new activity per call, taken through create, start and resume by setup.
     */
    private Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private String pref(String key) {
        // Reads the SDK's preference file directly, giving "" for a missing key so callers can
        // compare with equals.
        return app.getSharedPreferences("game_sdk_prefs", 0).getString(key, "");
    }

    private void awaitPref(final String key, final String value) throws Exception {
        await(key, new Callable<Boolean>() {
            public Boolean call() { return value.equals(pref(key)); }
        });
    }

    /**
     * Passes on any non-empty stored random name; it does not check which.
     */
    private void awaitName() throws Exception {
        await("name", new Callable<Boolean>() {
            public Boolean call() { return !pm.getUser_RandName().isEmpty(); }
        });
    }

    /**
     * Polls until the server has issued a code for this mobile, then reads it again.
     */
    private String smsCode(final String mobile) throws Exception {
        await("sms code", new Callable<Boolean>() {
            public Boolean call() { return server.smsCode(mobile) != null; }
        });
        return server.smsCode(mobile);
    }

    /**
     * Scans all events so far and leaves last at the latest match, so last is only valid after a
     * count of the wanted type.
     */
    private int count(Class<?> type) {
        int n = 0;
        for (Object e : events) {
            if (type.isInstance(e)) {
                n++;
                last = e;
            }
        }
        return n;
    }

    /**
     * n is a total since setUp, not a number of new events; the returned event is the one the
     * final count inside the wait left in last.
     */
    private Object awaitEvents(final Class<?> type, final int n) throws Exception {
        await(type.getSimpleName(), new Callable<Boolean>() {
            public Boolean call() { return count(type) >= n; }
        });
        return last;
    }

    /**
     * Fails the test, naming the prefix, when the server has no recorded request for it.
     */
    private String req(String prefix) throws Exception {
        String r = server.takeRequest(prefix);
        assertNotNull(prefix, r);
        return r;
    }
}
