/*
 * Robolectric tests drive the SDK's web-based dialogs (user centre, pay, activity, update,
 * captcha, web activities) through MaiySDKManager, DialogUtils and UserInfoManager. They check the
 * URLs the dialogs load, the intents they start and the EventBus events they post. setUp resets
 * the SDK's static state and fills PreferenceManager with fixed identity values that the URL
 * assertions expect later. Every posted event is recorded, and the helpers idle the main looper
 * before reading fragments so that dialog transactions have run. tearDown resets the StubServer's
 * update, suspension and activity answers so that one test's server setup doesn't reach the next.
 */
package com.game.sdk.dialog;

import android.app.*;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.*;
import android.widget.TextView;

import com.example.sdkdemo.TestSupport;
import com.example.stub.*;
import com.game.sdk.api.event.*;
import com.game.sdk.dialog.face.GameSDKListener;
import com.game.sdk.dialog.pay.PayDialog;
import com.game.sdk.dialog.pay.bean.GamePayBean;
import com.game.sdk.login.UserInfoManager;
import com.game.sdk.net.web.service.WebSocketService;
import com.game.sdk.ui.*;
import com.game.sdk.utils.*;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.util.*;
import java.util.concurrent.Callable;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(StubRunner.class)
public class WebDialogsTest {
    /**
     * JUnit builds a new instance for each test method, so these initialisers run once per test.
     */
    private final StubServer server = StubServer.start();
    private final MaiySDKManager sdk = MaiySDKManager.getInstance();
    /**
     * Filled by on() in arrival order; event() returns the first match, so a test that waits for a
     * second event of one type clears the list first.
     */
    private final List<Object> events = new ArrayList<Object>();
    private Activity act;
    private PreferenceManager pm;

    @Before
    public void setUp() {
        TestSupport.freshStart();
        act = Robolectric.buildActivity(Activity.class).setup().get();
        pm = PreferenceManager.getInstance();
        // These values reappear in the URL checks, e.g. agent=ch1 and imei=dev1 in the user centre
        // URL and agent=ch1 inside the pay sign.
        pm.setGameChannel("ch1");
        pm.setSdkDeviceId("dev1");
        pm.setGameAppid("WDT");
        pm.setGameId("g9");
        pm.setAccessToken("tok");
        pm.setUserName("WDTuser");
        pm.setXHUserName("WDTalt");
        pm.setGameRoleID("r5");
        pm.setGameServerId("s3");
        // Registered only after the preferences are set; on(Object) subscribes with parameter type
        // Object, so EventBus's event inheritance delivers every posted event type to it.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // A listener left on the singleton would keep calling into this finished test's objects
        // during later tests.
        sdk.setSDKListener(null);
        server.setUpdate(0, null);
        server.setSuspension(null, null);
        server.setActivityShow(false);
    }

    @Subscribe public void on(Object e) { events.add(e); }

    /**
     * Returns the first recorded event of that type, or null while none has arrived.
     */
    private <T> T event(Class<T> c) {
        for (Object o : events) if (c.isInstance(o)) return c.cast(o);
        return null;
    }

    private void awaitEvent(final Class<?> c) throws Exception {
        // Polls through TestSupport.await, which idles the main looper between checks so posted
        // answers reach on(); fails after 10 s.
        TestSupport.await(c.getSimpleName(), new Callable<Boolean>() {
            public Boolean call() { return event(c) != null; }
        });
    }

    private <T extends Fragment> List<T> all(Class<T> c) {
        // Fragment commits run on the main looper, so idling first makes just-opened or
        // just-dismissed dialogs show up correctly; only added fragments count.
        ShadowLooper.idleMainLooper();
        List<T> r = new ArrayList<T>();
        for (Fragment f : act.getFragmentManager().getFragments()) if (c.isInstance(f) && f.isAdded()) r.add(c.cast(f));
        return r;
    }

    private <T extends Fragment> T one(Class<T> c) {
        List<T> r = all(c);
        // The last match in the fragment manager's list, i.e. the most recently added one; null
        // when none is shown.
        return r.isEmpty() ? null : r.get(r.size() - 1);
    }

    private View view(View root, String id) {
        // Looks the id up by name at runtime, so the test needs no generated resource class.
        return root.findViewById(act.getResources().getIdentifier(id, "id", act.getPackageName()));
    }

    private String text(View root, String id) { return ((TextView) view(root, id)).getText().toString(); }

    private WebView web(Fragment f) {
        // The user-centre dialog uses a different web view id from the other dialogs.
        return (WebView) view(f.getView(), f instanceof GameBoxBottomDialog ? "trumbet_webview" : "sdk_web_view");
    }

    /**
     * Robolectric's shadow records the argument of the last loadUrl; no page is fetched.
     */
    private String url(Fragment f) { return shadowOf(web(f)).getLastLoadedUrl(); }

    /**
     * kv alternates key and expected value, e.g. ("agent", "ch1") asserts agent=ch1; an odd count
     * would index past the array.
     */
    private void params(String url, String base, String... kv) {
        assertTrue(url, url.startsWith(base + "?"));
        for (int i = 0; i < kv.length; i += 2) assertEquals(kv[i], kv[i + 1], Uri.parse(url).getQueryParameter(kv[i]));
    }

    private GameBoxBottomDialog userCentre() {
        sdk.openUserInfo(act);
        return one(GameBoxBottomDialog.class);
    }

    private boolean link(GameBoxBottomDialog d, String url) {
        // Calls the dialog's WebViewClient directly as if the page navigated; the return value
        // tells whether the client took the URL.
        return shadowOf(d.mWebView).getWebViewClient().shouldOverrideUrlLoading(d.mWebView, url);
    }

    /**
     * Consumes the recorded intent, so each call sees the next one, and null once none remain.
     */
    private Intent next() { return shadowOf(act).getNextStartedActivity(); }

    private void viewed(String url) {
        Intent i = next();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals(url, i.getDataString());
    }

    @Test
    public void userCentreToggleGivenPageAndHelp() {
        // The first open shows the user centre with every identity value from setUp in its query.
        params(url(userCentre()), Constants.USER_CENTER_URL, "agent", "ch1", "imei", "dev1", "appId", "WDT",
                "gameId", "g9", "token", "tok", "username", "WDTuser", "altUsername", "WDTalt", "roleId", "r5", "serverId", "s3");
        // A second openUserInfo while the dialog is shown closes it.
        sdk.openUserInfo(act);
        assertNull(one(GameBoxBottomDialog.class));
        String page = server.url() + "page/help?from=WDT";
        DialogUtils.getInstance().openGameUserDialog(act, page);
        assertEquals(page, url(one(GameBoxBottomDialog.class)));
        // The help page opens in the same dialog class; one() picks the newest instance.
        sdk.openkefu(act, 0);
        assertEquals(Constants.GAME_KEFU_URL, url(one(GameBoxBottomDialog.class)));
    }

    @Test
    public void viewLinkByOrientation() {
        GameBoxBottomDialog d = userCentre();
        // The target is encoded so that its own "?b=1" stays inside the url parameter; the
        // activity receives it decoded.
        String page = "https://h5.x/a?b=1", v = "sdk://view?url=" + Uri.encode(page);
        // The requested orientation picks the activity: portrait opens GameSDKWebActivity,
        // landscape opens GameHorizontalWebActivity.
        act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        link(d, v);
        Intent i = next();
        assertEquals(GameSDKWebActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(page, i.getStringExtra("com.game.sdk.ui.TYPE"));
        act.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        link(d, v);
        assertEquals(GameHorizontalWebActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void viewLinkOnTallScreenIsPortrait() {
        // With no orientation requested, the test expects the default screen, which is taller than
        // wide, to choose the portrait activity.
        link(userCentre(), "sdk://view?url=" + Uri.encode("https://h5.example/"));
        assertEquals(GameSDKWebActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void reenterLinkSwitchesAlt() throws Exception {
        // A one-element array, so the anonymous listener can hand back what it receives.
        final GameSwitchXHEvent[] told = new GameSwitchXHEvent[1];
        sdk.setSDKListener(new GameSDKListener() {
            public void onSwitchXhUser(GameSwitchXHEvent e) { told[0] = e; }
            public void onSwitchAccount(boolean s) { }
            public void onWebSocketHeart(String m) { }
        });
        link(userCentre(), "sdk://reenter-game?altUsername=WDT_alt2&auto=1");
        // auto=1 in the link is expected to become is_default=1 in the alt login request, and the
        // dialog is expected to close afterwards.
        String req = server.takeRequest("/api/xh/login?appid=WDT&");
        assertTrue(req, req.contains("xh_username=WDT_alt2") && req.contains("is_default=1"));
        assertEquals("WDT_alt2", event(GameSwitchXHEvent.class).getmLoginXhBean().getXh_username());
        assertEquals("WDT_alt2", told[0].getmLoginXhBean().getXh_username());
        assertNull(one(GameBoxBottomDialog.class));
    }

    @Test
    public void browserLinkHttpOnly() {
        GameBoxBottomDialog d = userCentre();
        link(d, "sdk://browser?url=" + Uri.encode("https://p.x/"));
        viewed("https://p.x/");
        // Neither ftp nor javascript: URLs start anything; the https intent was already consumed,
        // so next() must be null.
        link(d, "sdk://browser?url=" + Uri.encode("ftp://p.x/"));
        link(d, "sdk://browser?url=" + Uri.encode("javascript:alert(1)"));
        assertNull(next());
    }

    @Test
    public void boxLinkAndJsNeedBoxApp() {
        GameBoxBottomDialog d = userCentre();
        GameBoxBottomDialog.JsToJava js = (GameBoxBottomDialog.JsToJava) shadowOf(d.mWebView).getJavascriptInterface("aoyou");
        // Without the box package installed the link starts nothing; after addPackage it launches
        // that package with from_type taken from the link's host, "home".
        link(d, "box9917://home");
        assertNull(next());
        assertFalse(js.hasApp("com.aoyou.btwan") || js.checkApkExist("com.aoyou.btwan"));
        shadowOf(act.getPackageManager()).addPackage("com.aoyou.btwan");
        link(d, "box9917://home");
        Intent i = next();
        assertEquals("com.aoyou.btwan", i.getComponent().getPackageName());
        assertEquals("home", i.getStringExtra("from_type"));
        assertTrue(js.hasApp("com.aoyou.btwan") && js.checkApkExist("com.aoyou.btwan"));
    }

    private void activityStatus(boolean show) throws Exception {
        server.setActivityShow(show);
        // Cleared so that awaitEvent waits for this call's GameActivityEvent and not one from an
        // earlier call.
        events.clear();
        UserInfoManager.getInstance().getActivityStatus();
        awaitEvent(GameActivityEvent.class);
        sdk.openActivityDialog(act);
    }

    @Test
    public void activityDialogAsServerSaysHeartbeatWhenLoggedIn() throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // When the server says hidden, neither the heartbeat service nor the dialog appears; after
        // login with show=true, both do.
        activityStatus(false);
        assertNull(app.getNextStartedService());
        assertNull(one(GameActivityDialog.class));
        pm.setGameLoginStatus(true);
        activityStatus(true);
        assertEquals(WebSocketService.class.getName(), app.getNextStartedService().getComponent().getClassName());
        assertTrue(url(one(GameActivityDialog.class)).startsWith(Constants.ACTIVITY_URL));
    }

    @Test
    public void payDialogOrderAndFastTap() {
        GamePayBean b = new GamePayBean();
        b.setGameId("g9");
        b.setAppId("WDT");
        b.setRoleId("r5");
        b.setServerId("s3");
        b.setAttach("order-77");
        b.setAmount("6.00");
        sdk.openPayDialog(act, b);
        // The second call comes within the click interval of the first and is expected to be
        // ignored, leaving one dialog.
        sdk.openPayDialog(act, b);
        assertEquals(1, all(PayDialog.class).size());
        String url = url(one(PayDialog.class));
        params(url, Constants.PAY_URL, "game_id", "g9", "appid", "WDT", "roleid", "r5", "serverid", "s3",
                "attach", "order-77", "amount", "6.00");
        // Worked sign: the sorted parameters agent…username joined as key=value with &, the key
        // parameter appended, MD5 taken and upper-cased; noncestr and timestamp are read back from
        // the URL because they change per call.
        Uri u = Uri.parse(url);   // the server rebuilds the sign from what the page gets
        assertEquals(Md5Util.md5("agent=ch1&amount=6.00&appid=WDT&attach=order-77&device=2&game_id=g9&noncestr="
                + u.getQueryParameter("noncestr") + "&roleid=r5&sdk_version=2.0&serverid=s3&timestamp="
                + u.getQueryParameter("timestamp") + "&token=tok&username=WDTuser&secret_key=YOUR_SECRET_KEY").toUpperCase(),
                u.getQueryParameter("sign"));
        // Sets the last click exactly CLICK_TIME in the past; the test expects that gap to let a
        // third dialog open.
        PageJumpUtil.mLastClickTime = System.currentTimeMillis() - PageJumpUtil.CLICK_TIME;
        sdk.openPayDialog(act, b);
        assertEquals(2, all(PayDialog.class).size());
    }

    @Test
    public void updateMinus10PostsEventStatus1OpensDialog() throws Exception {
        // Status -1 is expected to post a GameUpdateEvent only; status 1 with a URL opens
        // UpdateGameDialog, whose button views that URL.
        server.setUpdate(-1, null);
        UserInfoManager.getInstance().getIsUpdateGame(act);
        awaitEvent(GameUpdateEvent.class);
        server.setUpdate(1, "https://d.x/g.apk");
        UserInfoManager.getInstance().getIsUpdateGame(act);
        TestSupport.await("update dialog", new Callable<Boolean>() {
            public Boolean call() { return one(UpdateGameDialog.class) != null; }
        });
        view(one(UpdateGameDialog.class).getView(), "update_button").performClick();
        viewed("https://d.x/g.apk");
    }

    @Test
    public void captchaResultSetsTicket() {
        String page = server.url() + "page/captcha";
        sdk.openkeVerify(act, page);
        WebView w = web(one(WebVerifyDialog.class));
        assertEquals(page, shadowOf(w).getLastLoadedUrl());
        WebViewClient c = shadowOf(w).getWebViewClient();
        // The captcha link is handled by the client, stores ticket T1 and randstr R1 in Constants
        // ("T1R1" joined), and closes the dialog.
        assertTrue(c.shouldOverrideUrlLoading(w, "sdk://captcha?ticket=T1&randstr=R1"));
        assertEquals("T1R1", Constants.captchaticket + Constants.captcharandstr);
        assertNull(one(WebVerifyDialog.class));
    }

    @Test
    public void suspensionNoticeOnce() throws Exception {
        server.setSuspension("Off shelf", "https://b.x/");
        UserInfoManager.getInstance().getSuspension();
        awaitEvent(SuspensionEvent.class);
        assertEquals("Off shelf", ShadowToast.getTextOfLatestToast());
        assertNotNull(server.takeRequest("/api/game/suspension?appid=WDT&"));
        // The notice is expected only once: the repeated call sends no further suspension request.
        UserInfoManager.getInstance().getSuspension();
        assertNull(server.takeRequest("/api/game/suspension?appid=WDT&"));
    }

    @Test
    public void raiseDialogClearsAndLogsIn() {
        pm.setGameLoginStatus(true);
        DialogUtils.getInstance().openRaiseDialog(act, "Logged in elsewhere");
        AlertDialog a = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Logged in elsewhere", shadowOf(a).getMessage().toString());
        // The positive button is expected to log out, clearing status, user name, token and alt
        // name (their concatenation is empty), and to open LoginDialog.
        a.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertNotNull(one(LoginDialog.class));
        assertFalse(pm.getGameLoginStatus());
        assertEquals("", pm.getUserName() + pm.getAccessToken() + pm.getXHUserName());
    }

    @Test
    public void agreementPageFromSdkInfo() throws Exception {
        final String agreement = server.url() + "page/agreement";
        // The SDK info answer is expected to store the agreement URL, which WebViewActivity then
        // loads; the activity is built from the captured intent to check that.
        UserInfoManager.getInstance().getSdkAppInfo();
        TestSupport.await("agreement stored", new Callable<Boolean>() {
            public Boolean call() { return agreement.equals(pm.getGame_agreementConfigPricy()); }
        });
        PageJumpUtil.jumpWebActivity(act);
        Intent i = next();
        assertEquals(WebViewActivity.class.getName(), i.getComponent().getClassName());
        View root = Robolectric.buildActivity(WebViewActivity.class, i).setup().get().getWindow().getDecorView();
        assertEquals(agreement, shadowOf((WebView) view(root, "sdk_web_view")).getLastLoadedUrl());
    }

    @Test
    public void successToastNames() {
        // The name goes into account_content and the login-success suffix into content; a second
        // toast shows only the new name there.
        GameSucessToastUtil.ToastShow(act, "WDT_one", 2000, 0);
        View v = ShadowToast.getLatestToast().getView();
        assertEquals("WDT_one登录成功", text(v, "account_content") + text(v, "content"));
        GameSucessToastUtil.ToastShow(act, "WDT_two", 2000, 0);
        assertEquals("WDT_two", text(ShadowToast.getLatestToast().getView(), "account_content"));
    }
}
