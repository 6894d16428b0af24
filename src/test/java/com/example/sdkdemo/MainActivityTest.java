/*
 * Tests that drive MainActivity through Robolectric against a stub server. Each test starts the
 * activity, waits for the login dialog, logs in seeded accounts, and then checks views, toasts,
 * stored preferences and the requests the server received. Waiting goes through TestSupport.await
 * polling, so helpers such as awaitLogins, toast and enter block until their condition holds. The
 * GameApi proxy records its last call, which the lifecycle test reads. One test swaps the proxy's
 * static instance for a recorder.
 */
package com.example.sdkdemo;

import android.app.*;
import android.content.Intent;
import android.provider.Settings;
import android.view.*;
import android.widget.EditText;

import com.example.sdkdemo.view.X5WebView;
import com.example.stub.*;
import com.game.sdk.api.bean.LoginXhBean;
import com.game.sdk.api.event.*;
import com.game.sdk.dialog.LoginDialog;
import com.game.sdk.net.web.bean.WebSocketMessageBean;
import com.game.sdk.utils.PreferenceManager;
import com.gank.sdkproxy.*;
import com.gank.sdkproxy.entity.RoleEntity;
import com.gank.sdkproxy.listener.SdkPayListener;

import org.greenrobot.eventbus.EventBus;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.lang.reflect.*;
import java.util.*;
import java.util.concurrent.Callable;

import pub.devrel.easypermissions.EasyPermissions;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(StubRunner.class)
public class MainActivityTest {
    /**
     * Prefix of every account name these tests seed, for example MAT1 with alt account MAT1_alt,
     * so server requests can be matched to one test by name.
     */
    private static final String P = "MAT";
    /**
     * Started when the test instance is built, before setUp runs. Seeding, blocking and request
     * checks all go through it.
     */
    private final StubServer server = StubServer.start();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        TestSupport.freshStart();
    }

    @After
    public void tearDown() {
        // Set only by closedGameShowsNoticeAndNoGame. It is cleared here so it cannot carry over
        // into later tests.
        System.clearProperty("gank.game_open");
        // Tests that already destroyed the activity themselves skip the pause, stop and destroy
        // sequence here.
        if (!activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    private void start() {
        // setup() moves the activity through create, start and resume, so the splash and the first
        // login dialog can appear.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private boolean shown(int id) {
        return view(id).getVisibility() == View.VISIBLE;
    }

    private List<LoginDialog> logins() {
        List<LoginDialog> shown = new ArrayList<LoginDialog>();
        for (Fragment f : activity.getFragmentManager().getFragments()) {
            // Only attached, visible LoginDialog fragments count.
            // loginBackAndAccountSwitchReturnToLogin expects this number to grow with each return
            // to login.
            if (f instanceof LoginDialog && f.isVisible()) {
                shown.add((LoginDialog) f);
            }
        }
        return shown;
    }

    private void awaitLogins(final int n) throws Exception {
        TestSupport.await(n + " login dialogs", new Callable<Boolean>() {
            public Boolean call() {
                // The count must match exactly: more dialogs than n keeps the wait going rather
                // than passing it.
                return logins().size() == n;
            }
        });
    }

    private String toast() throws Exception {
        TestSupport.await("a toast", new Callable<Boolean>() {
            public Boolean call() {
                // Any toast ends the wait. The test that expects a second toast resets ShadowToast
                // first, so the old toast cannot satisfy it.
                return ShadowToast.getLatestToast() != null;
            }
        });
        return ShadowToast.getTextOfLatestToast();
    }

    // types a seeded account into the LoginDialog and enters its alt account
    private void login(String user, String alt, boolean auto) throws Exception {
        // Seeds the server with the account, password pw, its alt account, and whether login skips
        // the alt-account choice.
        server.addAccount(user, "pw", alt, auto);
        awaitLogins(1);
        // The dialog's root view. The fields below are looked up inside it, not in the activity.
        final View d = logins().get(0).getView();
        ((EditText) d.findViewById(R.id.login_username)).setText(user);
        ((EditText) d.findViewById(R.id.login_password)).setText("pw");
        d.findViewById(R.id.login_button).performClick();
        // Without auto login, the dialog shows an alt-account view that must be confirmed before
        // the alt name gets stored.
        if (!auto) {
            TestSupport.await("alt view", new Callable<Boolean>() {
                public Boolean call() {
                    return d.findViewById(R.id.login_xh_view).isShown();
                }
            });
            d.findViewById(R.id.login_xh_button).performClick();
        }
        enter(alt);
    }

    private void enter(final String alt) throws Exception {
        TestSupport.await("alt account " + alt, new Callable<Boolean>() {
            public Boolean call() {
                // The stored alt user name is the signal that login finished. DataUtil.clearData
                // would reset it to an empty string.
                return alt.equals(PreferenceManager.getInstance().getXHUserName());
            }
        });
        TestSupport.pass(5000);   // loading 3 s, closeLoading 1 s, game 1 s
    }

    private void assertGameFor(String alt) {
        assertTrue(shown(R.id.gameweb));
        assertFalse(shown(R.id.cl_splash));
        String url = ((X5WebView) view(R.id.gameweb)).getUrl();
        // The game URL names the alt account and ends with a time parameter whose value varies, so
        // only the prefix is compared.
        assertTrue(url, url.startsWith(server.url() + "page/game?user=" + alt + "&time="));
    }

    // skips other tests' requests
    private String took(String prefix, String part) throws Exception {
        String r;
        do {
            // Each call takes one recorded request with the path prefix. A null means none was
            // left, and the assert fails.
            r = server.takeRequest(prefix);
            assertNotNull(prefix + " " + part, r);
        } while (!r.contains(part));
        return r;
    }

    private static String last() {
        return GameApi.getInstance().getLastCall();
    }

    @Test
    public void startShowsSplashInitsProxyAndOpensLoginDialog() throws Exception {
        start();
        assertTrue(shown(R.id.cl_splash));
        // Index 1 is the second GameApi log line, so the assert depends on that fixed order of the
        // proxy's log output.
        assertEquals("sdkInit gameid 1001 channelid 2001: onSucceed", ShadowLog.getLogsForTag("GameApi").get(1).msg);
        String bind = took("/c/bind_login.php", "device_code=test-device-01");
        // Game id 1001 and channel id 2001 match the ids in the sdkInit log line above.
        assertTrue(bind, bind.contains("appid=1001&channelid=2001"));
        awaitLogins(1);
    }

    @Test
    public void loginEntersGameOfAltAccount() throws Exception {
        start();
        login(P + "1", P + "1_alt", false);
        assertGameFor(P + "1_alt");
    }

    @Test
    public void closedGameShowsNoticeAndNoGame() throws Exception {
        // Makes login report the game as closed. tearDown clears the property again.
        System.setProperty("gank.game_open", "false");
        start();
        // Auto login skips the alt-account view, so the flow goes straight to the closed-game
        // check.
        login(P + "2", P + "2_alt", true);
        assertEquals("游戏维护中", ShadowToast.getTextOfLatestToast());
        assertFalse(shown(R.id.gameweb));
        assertTrue(shown(R.id.cl_splash));
    }

    @Test
    public void bindLoginRefusedOrUnreachableShowsToastNoLogin() throws Exception {
        // own device: blocks last
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, P + "-blocked");
        server.blockDevice(P + "-blocked");
        start();
        assertEquals("设备已被禁止", toast());
        assertTrue(logins().isEmpty());
        // The first activity is torn down here so the second start begins without it. tearDown
        // then handles only the second one.
        controller.pause().stop().destroy();
        // Clears the first toast so toast() waits for the one from the second start.
        ShadowToast.reset();
        String url = System.getProperty("sdk.bind_login_url");
        // Points the bind request at a local address the test expects to be unreachable. The error
        // toast then names that host.
        System.setProperty("sdk.bind_login_url", "http://127.0.0.1:1/");
        try {
            start();
        } finally {
            // Restored in finally so the original URL is back for other tests even if start
            // throws.
            System.setProperty("sdk.bind_login_url", url);
        }
        assertTrue(toast().contains("127.0.0.1"));
        assertTrue(logins().isEmpty());
    }

    /**
     * Records the pay request and listener it receives, then still runs the proxy's own pay
     * handling.
     */
    static class PayRecorder extends GameApi {
        CommonPay pay;
        SdkPayListener listener;

        @Override
        public void sdkPayPrice(CommonPay p, Activity a, SdkPayListener l) {
            pay = p;
            listener = l;
            super.sdkPayPrice(p, a, l);
        }
    }

    private static void js(Object bridge, String name, String json) throws Exception {
        // getMethod finds only public methods taking one String. The JSON is passed through
        // unchanged, as the page script would send it.
        Method m = bridge.getClass().getMethod(name, String.class);
        m.setAccessible(true);
        m.invoke(bridge, json);
    }

    @Test
    public void jsBridgePaysAndReportsRole() throws Exception {
        // Replaces the GameApi singleton field with the recorder so the activity's pay and role
        // calls land on it. finally sets it back to null.
        Field f = GameApi.class.getDeclaredField("instance");
        f.setAccessible(true);
        PayRecorder api = new PayRecorder();
        f.set(null, api);
        try {
            start();
            login(P + "9", P + "9_alt", true);
            // Cast to the platform WebView so its Robolectric shadow exposes the registered bridge
            // and client.
            View web = ((X5WebView) view(R.id.gameweb)).getView();   // system WebView
            // The page reaches the activity through the object registered under this name.
            Object bridge = shadowOf((android.webkit.WebView) web).getJavascriptInterface("andriod");
            // another site opens in the browser, not in the view that holds the bridge
            android.webkit.WebViewClient client = shadowOf((android.webkit.WebView) web).getWebViewClient();
            assertTrue(client.shouldOverrideUrlLoading((android.webkit.WebView) web, "https://other.example/x"));
            assertEquals("https://other.example/x", shadowOf(activity).getNextStartedActivity().getDataString());
            // A URL on the stub server stays in the game view instead of going to the browser.
            client.shouldOverrideUrlLoading((android.webkit.WebView) web, server.url() + "page/game?level=2");
            assertEquals(server.url() + "page/game?level=2", ((X5WebView) view(R.id.gameweb)).getUrl());
            js(bridge, "requestGamePay", "not json");   // unreadable data is dropped
            js(bridge, "setGameLoad", "not json");
            assertNull(api.pay);
            // attach o7 becomes both the transaction id and the user data, money 6 becomes price
            // 6.0, productName becomes the subject and productDesc the description.
            js(bridge, "requestGamePay", "{\"attach\":\"o7\",\"money\":6,\"productName\":\"G\",\"productDesc\":\"D\"}");
            CommonPay p = api.pay;
            assertEquals("o7|6.0|G|D|o7",
                    p.getTxid() + "|" + p.getPrice() + "|" + p.getSubject() + "|" + p.getDesc() + "|" + p.getUserdata());
            // The activity itself is the pay listener, so pay results come back to it.
            assertSame(activity, api.listener);
            // zoneId and zoneName map to the server id and name, and roleid, roleName and
            // roleLevel map to the role's id, name and level.
            js(bridge, "setGameLoad", "{\"zoneId\":3,\"zoneName\":\"S3\",\"roleid\":9001,\"roleName\":\"hero\",\"roleLevel\":42}");
            RoleEntity r = api.getReportedRole();
            assertEquals("3|S3|9001|hero|42",
                    r.getServerid() + "|" + r.getServername() + "|" + r.getRoleid() + "|" + r.getRolename() + "|" + r.getLevel());
            // the proxy hands the role on to the SDK, which uploads it with the manifest's ids
            String role = took("/api/role/set?appid=3001&game_id=1001&", "\"roleid\":\"9001\"");
            // The uploaded body holds the numbers as quoted strings and adds the logged-in account
            // and alt account names.
            for (String field : new String[]{"\"rolename\":\"hero\"", "\"rolelevel\":\"42\"", "\"zoneid\":\"3\"",
                    "\"zonename\":\"S3\"", "\"username\":\"" + P + "9\"", "\"xh_username\":\"" + P + "9_alt\""}) {
                assertTrue(role, role.contains(field));
            }
        } finally {
            // Restores the field to null so no other test sees the recorder.
            f.set(null, null);
        }
    }

    /**
     * Puts the views into the in-game state directly, without a login, so the return-to-login
     * paths have something to undo.
     */
    private void playing() {
        view(R.id.gameweb).setVisibility(View.VISIBLE);
        view(R.id.cl_splash).setVisibility(View.GONE);
        view(R.id.cl_loading).setVisibility(View.VISIBLE);
    }

    private void assertBackAtLogin(int logins) {
        // Runs work posted to the main looper before the views are checked.
        ShadowLooper.idleMainLooper();
        assertTrue(shown(R.id.cl_splash));
        assertFalse(shown(R.id.gameweb) || shown(R.id.cl_loading));
        assertEquals(logins, logins().size());
    }

    @Test
    public void loginBackAndAccountSwitchReturnToLogin() throws Exception {
        start();
        awaitLogins(1);
        playing();
        activity.onLoginBack();
        // Each return to login adds one visible dialog: one from start, one from onLoginBack and
        // one from accoutSwitch.
        assertBackAtLogin(2);
        playing();
        activity.accoutSwitch();
        assertBackAtLogin(3);
    }

    @Test
    public void switchEventLogsInAgainAndReloadsGame() throws Exception {
        start();
        login(P + "4", P + "4_alt", false);
        // A switch event with true sends the activity back to the splash and a fresh login.
        EventBus.getDefault().post(new GameSwitchEvent(true));
        assertTrue(shown(R.id.cl_splash));
        login(P + "5", P + "5_alt", true);
        assertGameFor(P + "5_alt");
        String alt = "xh_username=" + P + "5_alt";
        // took consumes matching requests in order, so these checks need the update request and
        // both rounds of status and suspension requests for the second alt account.
        took("/api/game/update", alt);
        for (int i = 0; i < 2; i++) {   // the alt login's and the switch's
            took("/api/game/activity_status", alt);
            took("/api/game/suspension", alt);
        }
    }

    @Test
    public void switchXhEventEntersThatAltAccount() throws Exception {
        start();
        login(P + "6", P + "6_alt", false);
        LoginXhBean xh = new LoginXhBean();
        xh.setXh_username(P + "6_alt2");
        // Posting the alt-account bean enters that account directly, with no login dialog step.
        EventBus.getDefault().post(new GameSwitchXHEvent(xh));
        enter(P + "6_alt2");
        assertGameFor(P + "6_alt2");
        took("/api/game/update", "xh_username=" + P + "6_alt2");
    }

    private static void socket(String status) {
        // Builds a socket message with the given status and the fixed text kicked, and delivers it
        // through EventBus.
        WebSocketMessageBean bean = new WebSocketMessageBean();
        bean.setStatus(status);
        bean.setMsg("kicked");
        EventBus.getDefault().post(bean);
    }

    @Test
    public void socketNoticeClearsUserAndOffersLogin() throws Exception {
        start();
        awaitLogins(1);
        PreferenceManager.getInstance().setGameLoginStatus(true);
        // Status 2 is expected to be ignored: no dialog appears and the login flag stays set.
        socket("2");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(PreferenceManager.getInstance().getGameLoginStatus());
        // Status 0 shows the message in an alert and clears the stored login state.
        socket("0");
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("kicked", shadowOf(notice).getMessage().toString());
        assertFalse(PreferenceManager.getInstance().getGameLoginStatus());
        // Confirming the notice opens a second login dialog.
        notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        awaitLogins(2);
    }

    @Test
    public void lifecycleReachesProxyAndDestroyUnregisters() {
        start();
        controller.pause();
        // Each lifecycle step is forwarded to GameApi, whose last recorded call names the step and
        // the activity.
        assertEquals("onPause MainActivity", last());
        controller.stop().restart();
        assertEquals("onRestart MainActivity", last());
        Intent request = new Intent("REQ");
        activity.startActivityForResult(request, 7);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent());
        // -1 is RESULT_OK, the value passed to receiveResult.
        assertEquals("onActivityResult 7 -1", last());
        controller.newIntent(new Intent("NEW"));
        assertEquals("onNewItent NEW", last());
        String[] perms = {"CAMERA"};
        activity.onRequestPermissionsResult(5, perms, new int[]{0});
        assertEquals("onRequestPermissionsResult 5 [CAMERA] [0]", last());
        // Going through EasyPermissions with result -1, a denial, reaches the proxy as
        // onPermissionsDenied with only the request code and permissions.
        EasyPermissions.onRequestPermissionsResult(6, perms, new int[]{-1}, activity);
        assertEquals("onPermissionsDenied 6 [CAMERA]", last());
        View splash = view(R.id.cl_splash);
        controller.destroy();
        assertEquals("onDestroy MainActivity", last());
        assertFalse(EventBus.getDefault().isRegistered(activity));
        // Hidden by hand so the assert below can tell whether the event still reaches the
        // destroyed activity.
        splash.setVisibility(View.GONE);
        EventBus.getDefault().post(new GameSwitchEvent(false));   // reaches it no more
        assertEquals(View.GONE, splash.getVisibility());
    }

    @Test
    public void keyboardResizeKeepsContentHeight() {
        start();
        View child = ((ViewGroup) view(android.R.id.content)).getChildAt(0);
        ViewTreeObserver o = child.getViewTreeObserver();
        // h is the full root height. For example, with h 1600 the steps below set the display to
        // 800, then 1400.
        int h = child.getRootView().getHeight();
        // the visible display frame is the display (reset per test)
        ShadowDisplay display = shadowOf(ShadowDisplay.getDefaultDisplay());
        display.setHeight(h / 2);   // a keyboard
        o.dispatchOnGlobalLayout();
        // A frame cut to half makes the content take the visible height, 800 for h 1600.
        assertEquals(h / 2, child.getLayoutParams().height);
        display.setHeight(h - h / 8);
        o.dispatchOnGlobalLayout();
        // A frame short by only an eighth, 1400 for h 1600, sets the content back to the full root
        // height.
        assertEquals(h, child.getLayoutParams().height);
    }
}
