/*
 * Shows a bottom-anchored dialog that hosts a WebView, sizes the dialog window by the activity's
 * orientation, and turns special links clicked in the page into native actions. newInstance stores
 * the page URL, and onCreateView lays out the window and then calls initUser. initUser builds the
 * final URL, adding stored account and game parameters when the URL matches the user-center
 * address, then configures the WebView and loads the page. The WebViewClient intercepts every
 * navigation. View links open an in-app web page, app links launch another installed app,
 * reenter-game links switch the sub-account and dismiss the dialog, and browser links open http or
 * https pages in the system browser. JsToJava lets page scripts ask whether an app or a URL
 * handler is present on the device.
 */
package com.game.sdk.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.game.sdk.api.bean.GameRoleBean;
import com.game.sdk.api.bean.LoginXhBean;
import com.game.sdk.api.event.GameSwitchXHEvent;
import com.game.sdk.login.UserInfoManager;
import com.game.sdk.utils.LogUtil;
import com.game.sdk.utils.MResource;
import com.game.sdk.utils.PageJumpUtil;
import com.game.sdk.utils.PreferenceManager;
import com.game.sdk.utils.WindowUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * show and onDismiss toggle the shared Constants.isShow flag: false while the dialog is shown,
 * true again after it is dismissed.
 */
public class GameBoxBottomDialog extends DialogFragment {

    ProgressBar mProgressBar;
    WebView mWebView;
    private Context mContext;
    /**
     * Collects the URL that initUser assembles and then loads into the WebView.
     */
    StringBuffer urlBuffer = new StringBuffer();
    /**
     * Static, so newInstance can set it before the instance exists, and every instance reads the
     * URL passed to the most recent newInstance call.
     */
    private static String mWebUrl;
    private static GameRoleBean mGameRoleBean;
    /**
     * Optional host callback. While it is null, reenter-game links do nothing.
     */
    ActionCallBlack callBlack;

    public GameBoxBottomDialog() {

    }

    /**
     * The URL goes into the static field, not into the arguments bundle, which stays empty.
     */
    public static GameBoxBottomDialog newInstance(String webUrl) {
        mWebUrl = webUrl;
        Bundle args = new Bundle();
        GameBoxBottomDialog mDialog = new GameBoxBottomDialog();
        mDialog.setArguments(args);
        return mDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout and view ids are looked up by name against the host activity's package. A
        // name that is not found gives id 0, and inflating id 0 throws.
        View view = inflater.inflate(getResources().getIdentifier("fragment_gamebox_dialog", "layout", getActivity().getPackageName()), container, false);

        int idProgress = getResources().getIdentifier("progress_trumbet", "id", getActivity().getPackageName());
        int idWebView = getResources().getIdentifier("trumbet_webview", "id", getActivity().getPackageName());

        mProgressBar = view.findViewById(idProgress);

        mWebView = view.findViewById(idWebView);

        Log.d("ScreenOrient(getActivity()) ", "屏幕导向 " + ScreenOrient(getActivity()));

        // ScreenOrient returns only landscape or portrait, so exactly one of these two branches
        // runs. In landscape the panel is 360dp wide, bottom-aligned and full height.
        if (ScreenOrient(getActivity()) == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) { //横屏
            Log.d("ScreenOrient(getActivity()) ", "横屏显示");
            setStyle(DialogFragment.STYLE_NO_TITLE, MResource.getIdByName(getActivity(), "style", "ActionSheetDialogStyle"));
            Window window = getDialog().getWindow();
            window.requestFeature(Window.FEATURE_NO_TITLE);
            View decorView = getDialog().getWindow().getDecorView();
            decorView.setBackground(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().getAttributes().windowAnimations = MResource.getIdByName(getActivity(), "style", "ActionSheetDialogStyle");
            decorView.setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM | Gravity.FILL_HORIZONTAL;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            //Dp转Px
            params.width = WindowUtil.dp2px(getActivity(), 360);
            window.setAttributes(params);

        } else if (ScreenOrient(getActivity()) == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) { //竖屏
            Log.d("ScreenOrient(getActivity()) ", "竖屏显示");
            WindowManager manager = getActivity().getWindowManager();
            Display display = manager.getDefaultDisplay();
            int screenWidth = display.getWidth();
            int screenHeight = display.getHeight();

            setStyle(DialogFragment.STYLE_NO_TITLE, MResource.getIdByName(getActivity(), "style", "ActionSheetDialogStyle"));

            Window window = getDialog().getWindow();
            window.requestFeature(Window.FEATURE_NO_TITLE);
            View decorView = getDialog().getWindow().getDecorView();
            decorView.setBackground(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().getAttributes().windowAnimations = MResource.getIdByName(getActivity(), "style", "ActionSheetDialogStyle");
            decorView.setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Half the display height, truncated to an int. For example, a 1920 px tall display
            // gives a 960 px tall dialog.
            params.height = (int) (screenHeight * 0.5);
            window.setAttributes(params);
        }

        // Must run after both views are bound, because initUser uses mProgressBar and mWebView.
        initUser(mWebUrl);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 获取屏幕方向
     *
     * @param context
     * @return 0:横屏     1:竖屏
     */
    public int ScreenOrient(Activity context) {
        // An explicitly requested landscape or portrait orientation is returned as-is. Any other
        // value falls back to comparing the display size: 1920x1080 counts as landscape, and a
        // square display counts as portrait.
        int orientation = context.getRequestedOrientation();
        if (orientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            WindowManager wm = context.getWindowManager();
            Display display = wm.getDefaultDisplay();
            if (display.getWidth() > display.getHeight()) {
                orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            } else {
                orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            }
        }
        return orientation;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Clears the shared flag, then removes this fragment in a separate transaction before
        // showing it. Exceptions, such as committing after the activity saved its state, are
        // caught and logged, so the caller is not interrupted.
        Constants.isShow = false;
        Log.e("logincallBack", "onDismiss ===show ");
        try {
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Restores the shared flag that show cleared.
        Constants.isShow = true;
        Log.e("logincallBack", "onDismiss ===onDismiss ");
    }

    private void initUser(String userType) {
        // userType holds the URL handed to newInstance.
        LogUtil.e("initUsermType  " + userType);
        mProgressBar.setMax(100);
        // Only the user-center URL gets query parameters, giving a URL of the form
        // URL?agent=..&imei=..&appId=.. and so on. The imei pair is left out when no device id is
        // stored.
        if (Constants.USER_CENTER_URL.equals(userType)) {
            urlBuffer.append(userType + "?");
            urlBuffer.append("agent=" + PreferenceManager.getInstance().getGameChannel());
            String deviceId = PreferenceManager.getInstance().getSdkDeviceId();

            if (!TextUtils.isEmpty(deviceId)) {
                urlBuffer.append("&imei=" + deviceId);
            }
            urlBuffer.append("&appId=" + PreferenceManager.getInstance().getGameAppid());
            urlBuffer.append("&gameId=" + PreferenceManager.getInstance().getGameId());
            urlBuffer.append("&token=" + PreferenceManager.getInstance().getAccessToken());
            urlBuffer.append("&username=" + PreferenceManager.getInstance().getUserName());
            urlBuffer.append("&altUsername=" + PreferenceManager.getInstance().getXHUserName());
            urlBuffer.append("&roleId=" + PreferenceManager.getInstance().getGameRoleID());
            urlBuffer.append("&serverId=" + PreferenceManager.getInstance().getGameServerId());
        } else {
            urlBuffer.append(userType);
        }


        WebSettings webSettings = mWebView.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setBlockNetworkLoads(false);
        // Exposes JsToJava to page scripts under a fixed global name. Only its
        // @JavascriptInterface methods are callable from JavaScript.
        mWebView.addJavascriptInterface(new JsToJava(), "aoyou");
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // Mixed-content mode exists only from API 21, hence the version check. Compatibility mode
        // lets an HTTPS page load some HTTP resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (mProgressBar != null) {
                    // The bar hides once progress reaches 80, not 100, so it disappears before the
                    // page has fully finished loading.
                    if (newProgress >= 80) {
                        mProgressBar.setVisibility(View.GONE);
                    } else {
                        mProgressBar.setVisibility(View.VISIBLE);
                        mProgressBar.setProgress(newProgress);
                    }
                }
            }
        });
        // Shown before loading starts, so it is visible until the first progress callback arrives.
        mProgressBar.setVisibility(View.VISIBLE);
        mWebView.loadUrl(urlBuffer.toString());
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Matched with contains, so the marker may appear anywhere in the URL. The target
                // page is taken from the url query parameter.
                if (url.contains("sdk://view")) {   //打开网页页面
                    Uri uri = Uri.parse(url);
                    String urlString = uri.getQueryParameter("url");
                    // The in-app page is opened with true in portrait and false otherwise.
                    if (ScreenOrient(getActivity()) == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) { //竖屏
                        PageJumpUtil.jumpWebViewActvity(getActivity(), urlString, true);
                    } else {
                        PageJumpUtil.jumpWebViewActvity(getActivity(), urlString, false);
                    }

                } else if (url.contains("box9917://")) {    //跳转到指定App
                    LogUtil.e("urlConection+  " + url);
                    String appurl = "com.aoyou.gamebox";
                    String appurl_le = "com.aoyou.btwan";
                    String appurl_haiwan = "com.zhangjian.haiwan";
                    String[] split = url.split("//");
                    String[] target = new String[]{appurl, appurl_le, appurl_haiwan};
                    // If some activity can handle the URL directly, it is launched through the
                    // URL. Otherwise the code falls back to the first installed package in target.
                    if (checkUrlScheme(url)) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            // Clears any explicit component or selector, so the system resolves
                            // the activity only through intent filters that match the URL.
                            intent.setComponent(null);
                            intent.setSelector(null);
                            startActivity(intent);
                            // Informs the page, by calling window.pullupapp, that the external app
                            // was opened.
                            mWebView.loadUrl("javascript:window.pullupapp({app: 'box9917'})");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Packages are tried in array order. The loop stops at the first one that
                        // is installed and launches without throwing; if a launch throws, the next
                        // package is tried.
                        for (int i = 0; i < target.length; i++) {
                            String appPkgName = target[i];
                            if (checkApKisExist(getActivity(), appPkgName)) {
                                try {
                                    // Targets a fixed activity class inside the chosen package.
                                    ComponentName cn = new ComponentName(appPkgName, "com.gznb.game.ui.main.activity.MainActivity");

                                    Intent intent = new Intent();
                                    intent.setComponent(cn);
                                    if (split.length > 1) {
                                        if (split[1] != null) {
                                            intent.putExtra("from_type", split[1]);
                                        } else {
                                            intent.putExtra("from_type", "");
                                        }
                                    } else {
                                        intent.putExtra("from_type", "");
                                    }
                                    // NEW_TASK starts the other app in its own task rather than on
                                    // top of this activity.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.setAction(Intent.ACTION_MAIN);
                                    intent.setAction(Intent.ACTION_VIEW);
                                    getActivity().startActivity(intent);
                                    mWebView.loadUrl("javascript:window.pullupapp({app: 'box9917'})");
                                    break;
                                } catch (Exception e) {
                                    e.printStackTrace();

                                }
                            }

                        }
                    }


                } else if (url.contains("sdk://reenter-game")) {
                    // 切换小号并重新进入游戏
                    Uri uri = Uri.parse(url);
                    // Either value is null when its query parameter is absent.
                    String username = uri.getQueryParameter("altUsername");
                    String autoLogin = uri.getQueryParameter("auto");
                    if (callBlack != null) {
                        LoginXhBean loginXhBean = new LoginXhBean();
                        loginXhBean.setXh_username(username);
                        loginXhBean.setIs_default(autoLogin);
                        // Logs in with the chosen sub-account, broadcasts the switch on EventBus,
                        // notifies the callback, and only then dismisses the dialog.
                        UserInfoManager.getInstance().getXhLogin(loginXhBean, getActivity());
                        EventBus.getDefault().post(new GameSwitchXHEvent(loginXhBean));
                        if (callBlack != null) {
                            callBlack.switchXh(new GameSwitchXHEvent(loginXhBean));
                        }
                        dismiss();
                    }
                } else if (url.startsWith("sdk://browser")) {
                    // 系统默认的浏览器打开新窗口
                    Uri uri = Uri.parse(url);
                    String browserUrl = uri.getQueryParameter("url");
                    // Only http and https targets reach the browser. Other schemes, and a missing
                    // url parameter, are silently ignored.
                    if (browserUrl != null) {
                        Uri browserUri = Uri.parse(browserUrl);
                        String browserScheme = browserUri.getScheme();
                        if ("http".equalsIgnoreCase(browserScheme) || "https".equalsIgnoreCase(browserScheme)) {
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, browserUri);
                            browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                            startActivity(browserIntent);
                        }
                    }
                }
                // Returns true for every URL, so the WebView never follows a link by itself. Links
                // that match none of the branches above do nothing.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

        });

    }

    /**
     * Host callback. switchXh receives the event built from a reenter-game link.
     */
    public interface ActionCallBlack {
        void switchXh(GameSwitchXHEvent event);

        void loginXh(Activity activity, int type);
    }

    public void setActionCallBlack(ActionCallBlack callBlack) {

        this.callBlack = callBlack;
    }


    /**
     * True when the package manager knows the package. MATCH_UNINSTALLED_PACKAGES also matches
     * apps uninstalled with their data kept. A null or empty name returns false without any
     * lookup.
     */
    public boolean checkApKisExist(Context context, String packageName) {
        if (packageName == null || "".equals(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getApplicationInfo(packageName, PackageManager.MATCH_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {

            return false;
        }
    }

    /**
     * True when at least one activity can handle ACTION_VIEW for the URL. The fragment must be
     * attached, because getActivity() is used.
     */
    public boolean checkUrlScheme(String url) {
        Uri uri = Uri.parse(url);

        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        return !getActivity().getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    /**
     * When page JavaScript calls these methods, they run on a WebView background thread, not on
     * the main thread.
     */
    public class JsToJava {

        @JavascriptInterface
        public boolean hasApp(String gameId) {
            // First treats the argument as a URL with a handling activity, then as a package name.
            // A string that is neither makes the lookup throw NameNotFoundException, which yields
            // false.
            LogUtil.e("gameId==hasApp= " + gameId);

            if (gameId == null || "".equals(gameId)) {
                return false;
            }
            try {
                if (checkUrlScheme(gameId)) {
                    return true;
                }
                getActivity().getPackageManager().getApplicationInfo(gameId, PackageManager.MATCH_UNINSTALLED_PACKAGES);
                return true;
            } catch (PackageManager.NameNotFoundException e) {

                return false;
            }
        }

        @JavascriptInterface
        public boolean checkApkExist(String packageName) {
            // Same two-step check as hasApp, without the log line.
            if (packageName == null || "".equals(packageName)) {
                return false;
            }
            try {
                if (checkUrlScheme(packageName)) {
                    return true;
                }
                getActivity().getPackageManager().getApplicationInfo(packageName, PackageManager.MATCH_UNINSTALLED_PACKAGES);
                return true;
            } catch (PackageManager.NameNotFoundException e) {

                return false;
            }
        }
    }

}
