/*
 * Robolectric tests follow login flows end to end against one StubServer shared by the class:
 * account and registration forms in LoginDialog, the alt ("xh") account view, the loading dialog
 * and its success report, queries of another game's saved record through GameProviderUtils, and
 * mobile login with SMS codes. The test class is itself the LoginInterFace, ActionCallBlack and
 * GameSDKListener, so callbacks land in results while EventBus events land in events, and the
 * helpers poll those lists with the main looper idling. Each test makes a random user name, so
 * accounts added to the shared server don't collide. tearDown destroys the activity and deletes
 * the account.json files so that saved records don't carry over.
 */
package com.game.sdk.login;

import android.app.*;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.sdkdemo.TestSupport;
import com.example.stub.*;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.game.sdk.api.bean.*;
import com.game.sdk.api.event.*;
import com.game.sdk.dialog.*;
import com.game.sdk.dialog.face.GameSDKListener;
import com.game.sdk.utils.*;
import com.game.sdk.utils.callback.LoginInterFace;
import com.game.sdk.utils.file.GameFileUtils;

import org.greenrobot.eventbus.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.io.File;
import java.util.*;
import java.util.concurrent.Callable;
import java.util.regex.*;

import okhttp3.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(StubRunner.class)
public class LoginTest implements LoginInterFace, UserInfoManager.ActionCallBlack, GameSDKListener {
    /**
     * Static, so one server serves every test; isolation comes from the random name u rather than
     * from a fresh server.
     */
    private static final StubServer S = StubServer.start();
    private final List<Object> events = new ArrayList<Object>();
    private final List<Object> results = new ArrayList<Object>();
    private ActivityController<Activity> ctl;
    private Activity act;
    private String u;

    @Before
    public void setUp() {
        TestSupport.freshStart();
        ctl = Robolectric.buildActivity(Activity.class).setup();
        act = ctl.get();
        EventBus.getDefault().register(this);
        // E.g. "LoginTest" plus the first 8 characters of a UUID, such as "LoginTest3f2a9c1b".
        u = "LoginTest" + UUID.randomUUID().toString().substring(0, 8);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        sdk().setSDKListener(null);
        // Running the lifecycle to destroy takes down the activity and the dialogs it holds.
        ctl.pause().stop().destroy();
        for (String d : new String[]{"gamesdk", "gamebox"}) {
            // File.delete returns false without throwing when the file doesn't exist, so both
            // paths are tried.
            new File(Environment.getExternalStorageDirectory(), d + "/account.json").delete();
        }
    }

    // recorders of what the SDK reports
    @Subscribe
    public void onEvent(Object e) { events.add(e); }
    /**
     * Each SDK callback is recorded in call order; switch-alt and heartbeat notices are ignored.
     */
    public void loginSuccess(LogincallBack b) { results.add(b); }
    public void loginError(LoginErrorMsg m) { results.add(m); }
    public void mobilesucesss(LoginXhBean b) { results.add(b); }
    public void mobileFail(String m) { results.add(m); }
    public void xhLoginSucess(LoginXhBean b) { results.add(b); }
    public void onSwitchXhUser(GameSwitchXHEvent e) { }
    public void onSwitchAccount(boolean s) { results.add(s); }
    public void onWebSocketHeart(String m) { }

    // job 1: refusals, help link, captcha after 3 wrong passwords
    @Test
    public void accountLoginRefusalsThenCaptchaTicketGoesWithNextTry() throws Exception {
        // Arguments: user, password, alt name, auto flag.
        S.addAccount(u, "pw", u + "a", false);
        DialogUtils.getInstance().openLoginDialog(act);
        // The help link opens a GameBoxBottomDialog over the login form.
        click("login_help");
        assertNotNull(top(GameBoxBottomDialog.class));
        // A password with no user name, then an unknown name with no password, are each expected
        // to be refused locally with a toast.
        type("login_password", "noUserPw");
        click("login_button");
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        type("login_username", "x" + u);
        type("login_password", "");
        click("login_button");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // Two toasts are already shown, so after the 3rd, 4th and 5th wrong try the count must
        // reach 3, 4 and 5.
        for (int i = 3; i <= 5; i++) {
            login("bad");
            final int n = i;
            until("toasts", new Callable<Boolean>() {
                public Boolean call() { return ShadowToast.shownToastCount() >= n; }
            });
        }
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("", p().getUserName());
        // upTo returns every account request up to the first naming u, so this proves the two
        // refused tries sent nothing.
        String seen = upTo("/api/login/account", "\"username\":\"" + u + "\"");
        assertFalse(seen.contains("noUserPw") || seen.contains("x" + u));
        // The field still holds "bad"; after three failures this press is expected to post a
        // GameVerifyEvent with a captcha URL instead.
        click("login_button");
        String url = event(GameVerifyEvent.class).getUrl();
        idle();
        WebVerifyDialog w = top(WebVerifyDialog.class);
        WebView web = (WebView) find(w, "sdk_web_view");
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // Fetches the captcha page over HTTP and reads ticket and randstr from its link, where &
        // appears HTML-escaped as &amp;.
        String page = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
        Matcher m = Pattern.compile("ticket=(\\w+)&amp;randstr=(\\w+)").matcher(page);
        assertTrue(m.find());
        // Navigating to the captcha link closes the dialog; the next login request must carry both
        // values.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "sdk://captcha?ticket=" + m.group(1) + "&randstr=" + m.group(2));
        idle();
        assertFalse(w.isAdded());
        login("pw");
        assertTrue(upTo("/api/login/account", "ticket=" + m.group(1)).contains("randstr=" + m.group(2)));
        altView();
    }

    // job 1: registration
    @Test
    public void registerWithRandomNameOffered() throws Exception {
        // This class is the login callback, so results records the outcome.
        sdk().showLoginView(act, this);
        click("login_to_register");
        // Waiting for RandomNameEvent ensures the offered name is in the field before it is read.
        event(RandomNameEvent.class);
        String name = text(v("register_username"));
        assertFalse(name.isEmpty());
        type("register_password", "pw");
        click("register_button");
        upTo("/api/register", "\"username\":\"" + name + "\"");
        altView();
        assertEquals(name, p().getUserName());
    }

    // job 2: alt view, loading, success
    @Test
    public void altAccountEnteredThenLoadingReportsLogin() throws Exception {
        S.addAccount(u, "pw", u + "a", false);
        sdk().showLoginView(act, this);
        login("pw");
        altView();
        assertEquals(u + "a", text(v("login_xh_name")));
        // Ticking auto before the alt button makes the alt login go with is_default=1.
        click("login_xh_auto");
        click("login_xh_button");
        altLogin("1");
        event(LoginXhEvent.class);
        LoginLoadingDialog l = top(LoginLoadingDialog.class);
        assertEquals(u, text(find(l, "account_content")));
        assertNotNull(find(l, "game_loading").getAnimation());
        // The loading dialog shows the success toast after 3 s and completes the login 1 s later:
        // status stored, GameWebEvent true and loginSuccess with the alt name.
        TestSupport.pass(3000);
        assertEquals(u, text(ShadowToast.getLatestToast().getView().findViewById(id("account_content"))));
        TestSupport.pass(1000);
        assertTrue(p().getGameLoginStatus());
        assertTrue(event(GameWebEvent.class).getLoginStatus());
        LogincallBack b = (LogincallBack) results.get(0);
        assertEquals(u + "a", b.getUsername());
        assertTrue(b.getLogintime() > 0);
    }

    // job 2: switch link, close events, DialogUtils' report
    @Test
    public void loadingDialogSwitchLinkAndCloseEvents() throws Exception {
        // As listener, onSwitchAccount(false) is recorded when the switch link is pressed.
        sdk().setSDKListener(this);
        p().setUserName(u);
        p().setGameLoginStatus(true);
        sdk().loginLoading(act, 0);
        LoginLoadingDialog switched = shown(LoginLoadingDialog.class);
        // The switch link is expected to close the dialog, clear the user name and post
        // GameSwitchEvent(false), with onSwitchAccount(false) as the only result.
        find(switched, "game_account").performClick();
        idle();
        assertNull(top(LoginLoadingDialog.class));
        assertEquals("", p().getUserName());
        assertFalse(event(GameSwitchEvent.class).getLoginStatus());
        assertEquals(Arrays.<Object>asList(false), results);
        // NetErrorEvent and RemoveEvent are each expected to close a newly opened loading dialog.
        for (Object e : new Object[]{new NetErrorEvent(), new RemoveEvent()}) {
            sdk().loginLoading(act, 0);
            shown(LoginLoadingDialog.class);
            EventBus.getDefault().post(e);
            idle();
            assertNull(top(LoginLoadingDialog.class));
        }
        TestSupport.pass(3000);   // the closed dialogs report no login and hear no more events
        assertNull(first(events, LoginSucessEvent.class));
        // The switched dialog must have unregistered from EventBus, so later events don't reach
        // it.
        assertFalse(EventBus.getDefault().isRegistered(switched));
        // With no loading dialog open, the test expects closeLoading to post a FloatingEvent after
        // 1 s.
        DialogUtils.getInstance().closeLoading(act);
        TestSupport.pass(1000);
        event(FloatingEvent.class);
    }

    // jobs 3, 2 (auto alt account)
    @Test
    public void showLoginXhViewThenAutomaticSwitchingLogsInAgain() throws Exception {
        // session logs u in with alt u+"a", not auto, and clears results.
        session(u + "a", false);
        p().setSwitchXh(u + "a");
        // The bean names "other", but the preset switch name u+"a" is what the alt login request
        // must carry.
        sdk().showLoginXhView(act, xh("other", "1"), this);
        altLogin("1");
        event(LoginXhEvent.class);
        // 4000 ms covers the loading dialog's 3 s toast plus 1 s to finish.
        TestSupport.pass(4000);
        assertEquals(u + "a", first(results, LogincallBack.class).getUsername());
        sdk().openGameLoginXhDialog(act, this);
        assertEquals(u + "a", text(v("login_xh_name")));
        top(LoginDialog.class).dismiss();
        p().setGameLoginStatus(true);
        // automaticSwitching is expected to log out; logging in again must then go straight to the
        // loading dialog and an alt login.
        sdk().automaticSwitching(act, this);
        assertFalse(p().getGameLoginStatus());
        login("pw");
        shown(LoginLoadingDialog.class);
        assertNull(top(LoginDialog.class));
        altLogin("1");
    }

    // jobs 4, 5: another game's record
    @Test
    public void altLoginRecordIsReadByAnotherGamesQuery() throws Exception {
        session(u + "a", false);
        // A context reporting another package name, so the saved record is tagged as another
        // game's.
        ContextWrapper other = new ContextWrapper(act) {
            public String getPackageName() { return "com.other.game"; }
        };
        um().getXhLogin(xh(u + "a", "0"), other);
        event(LoginXhEvent.class);
        SaveAccountBean r = GameFileUtils.newInstance(act)._getShareJsonBean();
        assertEquals("com.other.game", r.getPackage_name());
        assertEquals(u + "a", r.getXh_name());
        // Clearing this game's data makes the query read the other game's record: GameBoxXhEvent,
        // then an alt login and success after 4 s.
        DataUtil.clearData(act);
        events.clear();
        query();
        event(GameBoxXhEvent.class);
        event(LoginXhEvent.class);
        TestSupport.pass(4000);
        assertEquals(u + "a", first(results, LogincallBack.class).getUsername());
        DataUtil.clearData(act);   // the record is now this game's own: the query fails
        query();
        assertEquals("0", await(results, LoginErrorMsg.class).getCode());
    }

    // jobs 2, 3: the server can't be reached for an alt login
    @Test
    public void altLoginFailureReachesCallback() throws Exception {
        um().setActionCallBlack(this);
        // Saved and restored in finally so that later tests reach the server again; the test
        // expects this loopback address to be unreachable.
        String url = Constants.SDK_URL;
        Constants.SDK_URL = "http://127.0.0.1:1/";
        try {
            um().getXhLogin(xh(u + "a", "1"), act);
            um().getGameXhLogin(xh(u + "a", "1"), act);
            until("failures", new Callable<Boolean>() {
                public Boolean call() { return results.size() == 2; }
            });
        } finally {
            Constants.SDK_URL = url;
        }
        // Both calls report failure; the second result must be a message String, and a
        // NetErrorEvent must be posted.
        assertTrue(results.get(1) instanceof String);
        event(NetErrorEvent.class);
    }

    // job 4: the other branches
    @Test
    public void gameQueryLoggedInNoRecordAndGameBox() throws Exception {
        // Logged in with auto set; box is a game-box record prepared for the last part.
        session(u + "a", true);
        SaveAccountBean box = new SaveAccountBean();
        box.setUsername(u);
        box.setToken(p().getAccessToken());
        box.setPackage_name("com.box.app");
        // Logged in with the alt name set, the query is expected to report success for u at once.
        p().setGameLoginStatus(true);
        p().setXHUserName(u);
        query();
        assertEquals(u, ((LogincallBack) results.get(0)).getUsername());
        // With no session and no record, the query reports code "0" with message 1L.
        DataUtil.clearData(act);
        query();
        LoginErrorMsg m = (LoginErrorMsg) results.get(1);
        assertEquals("0", m.getCode());
        assertEquals(1L, m.getMsg());
        results.clear();
        // Writes the game-box record as JSON with Jackson; while the box package isn't installed
        // the query logs nobody in.
        File f = new File(Environment.getExternalStorageDirectory(), "gamebox/account.json");
        f.getParentFile().mkdirs();
        new ObjectMapper().writeValue(f, box);
        p().setGameBoxID("com.box.app");
        query();
        assertEquals("", p().getUserName());
        PackageInfo pi = new PackageInfo();
        pi.packageName = "com.box.app";
        // Once the package is installed, the query sends an app login with the box token and logs
        // into alt u+"a".
        shadowOf(act.getPackageManager()).installPackage(pi);
        query();
        assertTrue(upTo("/api/login/app", box.getToken()).contains(u));
        assertEquals(u + "a", await(results, LogincallBack.class).getUsername());
    }

    // job 6: type 0 without alt; box not auto
    @Test
    public void accountType0WithoutAltAndBoxNotAutoOpenAltDialog() throws Exception {
        // An account without an alt, logged in with type 0, is expected to post RemoveEvent and
        // show the alt view.
        S.addAccount(u, "pw", "", false);
        um().getAccountLogin(acct(), 0, act);
        event(RemoveEvent.class);
        assertEquals(View.VISIBLE, v("login_xh_view").getVisibility());
        top(LoginDialog.class).dismiss();
        AppLoginBean b = new AppLoginBean();
        b.setUsername(u);
        b.setToken(p().getAccessToken());
        // A game-box login for an account without auto is expected to open LoginDialog again.
        um().getGameBoxInfo(act, b);
        shown(LoginDialog.class);
    }

    // job 6: loginMobile; sms captcha events
    @Test
    public void mobileLoginAndSmsCaptchaEvents() throws Exception {
        // 10000000 + nextInt(89999999) lies in 10000000..99999998, so the number always has 11
        // digits, e.g. 13912345678.
        String m = "139" + (10000000 + new Random().nextInt(89999999));
        um().setActionCallBlack(this);
        sms(m, "login", true);
        LoginMobileBean b = new LoginMobileBean();
        b.setMobile(m);
        // The server's SMS code for this number; loginMobile is expected to report alt m+"_xh1"
        // with is_default "0" and store m as the user name.
        b.setCode(S.smsCode(m));
        um().loginMobile(b);
        LoginXhBean x = await(results, LoginXhBean.class);
        assertEquals(m + "_xh1", x.getXh_username());
        assertEquals("0", x.getIs_default());
        assertEquals(m, p().getUserName());
        // Two more sends succeed; the fourth login send gives GameVerifyEvent type 0, and a
        // find_password send gives type 4.
        sms(m, "login", true);
        sms(m, "login", true);
        sms(m, "login", false);
        assertEquals(0, event(GameVerifyEvent.class).getType());
        events.clear();
        sms(m, "find_password", false);
        assertEquals(4, event(GameVerifyEvent.class).getType());
    }

    // ---- helpers ----

    private void session(String alt, boolean auto) throws Exception {
        S.addAccount(u, "pw", alt, auto);
        um().setActionCallBlack(this);
        um().getAccountLogin(acct(), 1, act);
        // Waits for the alt bean from the login, then clears it so each test's results start
        // empty.
        await(results, LoginXhBean.class);
        results.clear();
        upTo("/api/login/account", "\"username\":\"" + u + "\"");
    }

    private void altLogin(String isDefault) throws Exception {
        // Consumes alt login requests up to the one for u+"a" and checks its is_default.
        assertTrue(upTo("/api/xh/login", "xh_username=" + u + "a").contains("is_default=" + isDefault));
    }

    private void sms(String mobile, String type, boolean ok) throws Exception {
        LoginBean b = new LoginBean();
        b.setMobile(mobile);
        b.setType(type);
        // Set before the request; a successful send is expected to set it back to false, which is
        // what the wait watches. Refused sends aren't waited on.
        Constants.isVerifyFalse = true;
        um().getSmsCode(b);
        if (ok) {
            until("sms", new Callable<Boolean>() {
                public Boolean call() { return !Constants.isVerifyFalse; }
            });
        }
    }

    private LoginAccountBean acct() {
        LoginAccountBean b = new LoginAccountBean();
        b.setUsername(u);
        b.setPassword("pw");
        return b;
    }

    private static LoginXhBean xh(String name, String isDefault) {
        LoginXhBean b = new LoginXhBean();
        b.setXh_username(name);
        b.setIs_default(isDefault);
        return b;
    }

    private static PreferenceManager p() { return PreferenceManager.getInstance(); }

    private static MaiySDKManager sdk() { return MaiySDKManager.getInstance(); }

    private static UserInfoManager um() { return UserInfoManager.getInstance(); }

    /**
     * The class is the query's callback, so its outcome lands in results.
     */
    private void query() { GameProviderUtils.getInstance().gameQuery(act, this); }

    private static void idle() { ShadowLooper.idleMainLooper(); }

    private static void until(String what, Callable<Boolean> c) throws Exception { TestSupport.await(what, c); }

    private static <T> T first(List<Object> l, Class<T> c) {
        for (Object o : l) if (c.isInstance(o)) return c.cast(o);
        return null;
    }

    private static <T> T await(final List<Object> l, final Class<T> c) throws Exception {
        // Polls until the list holds that type, then returns the first match.
        until(c.getSimpleName(), new Callable<Boolean>() {
            public Boolean call() { return first(l, c) != null; }
        });
        return first(l, c);
    }

    private <T> T event(Class<T> c) throws Exception { return await(events, c); }

    private <T extends DialogFragment> T shown(final Class<T> c) throws Exception {
        until(c.getSimpleName(), new Callable<Boolean>() {
            // Idles on each poll so that dialog transactions are committed before top() looks.
            public Boolean call() { idle(); return top(c) != null; }
        });
        return top(c);
    }

    private void altView() throws Exception {
        until("alt view", new Callable<Boolean>() {
            public Boolean call() { return v("login_xh_view").getVisibility() == View.VISIBLE; }
        });
    }

    // all requests taken up to the one holding has
    private static String upTo(String prefix, String has) throws Exception {
        // A null request fails with has as the message; earlier requests are kept in the result so
        // callers can check what preceded the match.
        String all = "", r;
        do {
            r = S.takeRequest(prefix);
            assertNotNull(has, r);
            all += r + "\n";
        } while (!r.contains(has));
        return all;
    }

    private static String text(View t) { return ((TextView) t).getText().toString(); }

    private int id(String name) { return act.getResources().getIdentifier(name, "id", act.getPackageName()); }

    private <T extends DialogFragment> T top(Class<T> c) {
        T found = null;
        // Keeps overwriting, so the last added matching dialog wins; null when none is shown.
        for (Fragment f : act.getFragmentManager().getFragments()) if (c.isInstance(f) && f.isAdded()) found = c.cast(f);
        return found;
    }

    private View find(DialogFragment f, String name) { return f.getView().findViewById(id(name)); }

    private View v(String name) {
        // Idles first so pending dialog changes are committed; fails with a NullPointerException
        // when no LoginDialog is shown.
        idle();
        return find(top(LoginDialog.class), name);
    }

    private void login(String pw) {
        type("login_username", u);
        type("login_password", pw);
        click("login_button");
    }

    private void type(String name, String text) { ((TextView) v(name)).setText(text); }

    private void click(String name) {
        v(name).performClick();
        // Idling after the click runs the work it posted before the test checks the result.
        idle();
    }
}
