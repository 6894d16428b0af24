/*
 * Hosts a web-based game in a full-screen WebView and ties it to a game SDK for startup, login,
 * payment, role reporting and lifecycle forwarding. Startup is a fixed chain: onCreate builds the
 * views and the main-thread handler and calls gameApiInit. The SDK's onSucceed then calls
 * bindLogin, whose HTTP reply starts sdkLogin, and onLoginSuccess stores the game URL so that one
 * second later the handler shows the WebView and loads it. The page calls back through a
 * JavaScript bridge that turns JSON strings into pay requests and role reports, and account
 * switches put the splash back up and log in again. A global-layout listener resizes the content
 * root when the soft keyboard appears or hides, and the navigation bar is re-hidden on create,
 * resume and every finished page load.
 */
package com.example.sdkdemo;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.support.constraint.ConstraintLayout;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;

import com.example.sdkdemo.view.X5WebView;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.game.sdk.api.bean.LoginErrorMsg;
import com.game.sdk.api.bean.LogincallBack;
import com.game.sdk.api.event.GameSwitchEvent;
import com.game.sdk.api.event.GameSwitchXHEvent;
import com.game.sdk.app.SDKApplication;
import com.game.sdk.login.UserInfoManager;
import com.game.sdk.net.web.bean.WebSocketMessageBean;
import com.game.sdk.utils.DataUtil;
import com.game.sdk.utils.DialogUtils;
import com.game.sdk.utils.MaiySDKManager;
import com.game.sdk.utils.callback.LoginInterFace;
import com.gank.sdkproxy.CommonPay;
import com.gank.sdkproxy.GameApi;
import com.gank.sdkproxy.config.GameConfig;
import com.gank.sdkproxy.config.SdkConfig;
import com.gank.sdkproxy.entity.AuthEntity;
import com.gank.sdkproxy.entity.ChanelConfig;
import com.gank.sdkproxy.entity.PayParam;
import com.gank.sdkproxy.entity.RoleEntity;
import com.gank.sdkproxy.entity.RoleParam;
import com.gank.sdkproxy.listener.SdkInitListener;
import com.gank.sdkproxy.listener.SdkLoginListener;
import com.gank.sdkproxy.listener.SdkPayListener;
import com.gank.sdkproxy.util.ToastUtil;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Passed as both the login listener and the pay listener in GameApi calls, and receives
 * EasyPermissions results, which it relays to GameApi.
 */
public class MainActivity extends Activity implements SdkPayListener, SdkLoginListener, EasyPermissions.PermissionCallbacks {


    /**
     * Bound to the main looper, so any thread can post to it; message codes are 2 to show and load
     * the game, 3 to toast an AuthEntity's open content, and 4 to toast an error string.
     */
    private Handler mHandler;
    private ConstraintLayout clSplash;
    private ConstraintLayout clLoading;
    private X5WebView mGame;
    /**
     * Game page address from onLoginSuccess; GameClient compares link hosts against it, so it must
     * be set before the page navigates.
     */
    private String mUrl;
    public static final int NOTCH_IN_SCREEN_VOIO_MARK = 0x00000020;//是否有凹槽
    public static final int ROUNDED_IN_SCREEN_VOIO_MARK = 0x00000008;//是否有圆角
    public final int FLAG_NOTCH_SUPPORT = 0x00010000;
    /**
     * Root view of the inflated layout, whose height is rewritten on keyboard changes.
     */
    private View mChildOfContent;
    /**
     * Starts at 0, so the first layout pass with a non-zero visible height always applies a
     * height.
     */
    private int usableHeightPrevious;
    /**
     * The live layout params of mChildOfContent, changed in place rather than replaced.
     */
    private FrameLayout.LayoutParams constantLayoutParams;
    private FrameLayout clGameParent;
    private int heightNorth;
    private boolean menuLogout = false;


    private Activity mContext = null;

    /**
     * The order matters: the layout must be inflated before views are looked up, and EventBus is
     * registered before gameApiInit so that events raised during SDK startup reach this activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        GameApi.getInstance().onCreate(this);
        // Build.VERSION.SDK is a string; if parsing fails the exception is swallowed and the
        // window keeps its default acceleration setting.
        try {
            int ver = Integer.parseInt(Build.VERSION.SDK);
            if (ver >= Build.VERSION_CODES.HONEYCOMB) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
        }

        setContentView(R.layout.activity_main);

        hideNavigationBar();

        clGameParent = findViewById(android.R.id.content);
        mGame = findViewById(R.id.gameweb);
        clSplash = findViewById(R.id.cl_splash);
        clLoading = findViewById(R.id.cl_loading);

        // Child 0 of android.R.id.content is the root of activity_main, so this call only works
        // after setContentView.
        mChildOfContent = clGameParent.getChildAt(0);
        // Fires on every layout pass of the decor view, which is how keyboard show and hide get
        // noticed.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        possiblyResizeChildOfContent();
                    }
                });

        // The cast holds because android.R.id.content is a FrameLayout, so its children carry
        // FrameLayout.LayoutParams.
        constantLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();


        mGame.setWebViewClient(new GameClient());
        mGame.getSettings().setJavaScriptEnabled(true);
        // Page script reaches the bridge under the name andriod, for example
        // andriod.requestGamePay(json).
        mGame.addJavascriptInterface(new GameInterface(), "andriod");
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            InjectUtil.closeAndroidPDialog();
        }

        // The delays used in onLoginSuccess and the error path both land here, so UI changes
        // always run on the main thread.
        mHandler = new Handler(Looper.getMainLooper()) {

            @Override
            public void handleMessage(Message message) {
                switch (message.what) {
                    case 2:
                        // Relies on mUrl having been set by onLoginSuccess before this message was
                        // sent.
                        mGame.setVisibility(View.VISIBLE);
                        mGame.loadUrl(mUrl);
                        clSplash.setVisibility(View.GONE);
                        break;
                    case 3:
                        AuthEntity authEntity = (AuthEntity) message.obj;
                        ToastUtil.showToastShort(mContext, authEntity.getOpenContent());
                        break;
                    case 4:
                        ToastUtil.showToastShort(mContext, message.obj.toString());
                        break;
                }
                super.handleMessage(message);
            }
        };
        EventBus.getDefault().register(this);
        gameApiInit();
    }


    /**
     * Reads channel identifiers from manifest meta-data under fixed keys and passes them, with the
     * SDK display settings, to sdkInit; success moves on to bindLogin, and the SDK's exit request
     * ends the process.
     */
    private void gameApiInit() {
        SdkConfig sdkConfig = new SdkConfig();
        sdkConfig.setAssit_showing(2);
        sdkConfig.setScrren_oritentation(1);
        ChanelConfig chanelConfig = new ChanelConfig();
        chanelConfig.setGameid(getMetaData(MainActivity.this, "gankgameid"));//游戏id
        chanelConfig.setChannelid(getMetaData(MainActivity.this, "gankchannelid"));//渠道id
        chanelConfig.setAppid(getMetaData(MainActivity.this, "gankappid"));//appid
        chanelConfig.setChannelGameid(getMetaData(MainActivity.this, "gankchannelgameid"));//渠道游戏id
        chanelConfig.setChannelGameName(getMetaData(MainActivity.this, "gankchannelgamename"));//渠道游戏标识
        chanelConfig.setAppkey(getMetaData(MainActivity.this, "gankappkey"));//appkey
        chanelConfig.setSdkConfig(sdkConfig);
        GameApi.getInstance().sdkInit(MainActivity.this, chanelConfig, new SdkInitListener() {

            @Override
            public void onSplashEnd() {

            }

            @Override
            public void onError(Context context) {

            }

            @Override
            public void systemExit() {
                killAppProcess();
            }

            @Override
            public void onSucceed(Context context) {
                bindLogin();

            }
        });
    }

    /**
     * Returns the meta-data value as text, so numeric manifest values come back as their string
     * form; if the package lookup fails it logs and returns an empty string.
     */
    public String getMetaData(Activity context, String metaKey) {
        ApplicationInfo applicationInfo;
        try {
            applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return applicationInfo.metaData.get(metaKey).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Example: root height 2000 and visible frame 1200 gives a difference of 800, which is more
     * than 2000 / 4 = 500, so the height becomes 1200; a visible frame of 1900 gives 100, so the
     * height goes back to 2000. Nothing happens when the visible height equals the last one seen.
     */
    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                // keyboard probably just became visible
                constantLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                // keyboard probably just became hidden
                constantLayoutParams.height = usableHeightSansKeyboard;
            }
            // The new height only takes effect after a layout pass, and that pass calls back here,
            // but the guard on usableHeightPrevious stops it from repeating.
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }


    /**
     * The visible display frame leaves out the area covered by the soft keyboard and system bars,
     * so top-to-bottom distance is the height the game can use.
     */
    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);

    }

    /**
     * Methods marked JavascriptInterface are the only ones page script can call; each takes a JSON
     * string.
     */
    private class GameInterface {

        @JavascriptInterface
        public void requestGamePay(String res) {

            // Everything, including parse failures, is handled in gamePay; the log only records
            // the raw string.
            gamePay(res);
            Log.e("resPAY", res);
        }

        @JavascriptInterface
        public void setGameLoad(String res) {
            Log.e("resPAY", res);

            // Stores the result in the shared roleParam field; if parsing fails nothing is
            // reported and the previous field value is overwritten with null.
            roleParam = parseRoleObj(res);
            if (roleParam == null) {
                return;
            }
            // Converts numeric role fields to strings by concatenation, for example zone id 7
            // becomes "7", and always sends a VIP level of "0".
            RoleEntity roleEntity = new RoleEntity();
            roleEntity.setServerid(roleParam.getZoneId() + "");
            roleEntity.setServername(roleParam.getZoneName());
            roleEntity.setRoleid(roleParam.getRoleid() + "");
            roleEntity.setRolename(roleParam.getRoleName());
            roleEntity.setLevel(roleParam.getRoleLevel() + "");
            roleEntity.setVip("0");
            GameApi.getInstance().sdkReport(MainActivity.this, roleEntity, 0, 0);

        }
    }

    /**
     * Keeps the raw JSON in mParam and the parsed object in payEventParam, then maps it onto a
     * CommonPay; the attach value is sent both as the transaction id and as the user data, and the
     * price is the money value as a string.
     */
    private void gamePay(String param) {
        mParam = param;
        payEventParam = parsePayObj(param);
        if (payEventParam == null) {
            return;
        }
        CommonPay commonPay = new CommonPay();
        commonPay.setTxid(payEventParam.getAttach());//透传参数
        commonPay.setPrice(payEventParam.getMoney() + "");
        commonPay.setWid("1");
        commonPay.setSubject(payEventParam.getProductName());//商品名称
        commonPay.setDesc(payEventParam.getProductDesc());//商品描述
        commonPay.setUserdata(payEventParam.getAttach());//透传参数
        GameApi.getInstance().sdkPayPrice(commonPay, MainActivity.this, MainActivity.this);
    }

    /**
     * A new ObjectMapper is built on every call; any failure, including malformed JSON or, by
     * Jackson's default, a property PayParam does not declare, is logged and yields null.
     */
    private PayParam parsePayObj(String param) {
        try {
            ObjectMapper objectMapper = new ObjectMapper();
            PayParam payEventParam = objectMapper.readValue(param, PayParam.class);
            Log.e("res", param);
            return payEventParam;
        } catch (Exception e) {
            Log.e("res", e.getMessage());
            return null;
        }
    }

    /**
     * Last parsed pay request, last parsed role and last raw pay string; each new bridge call
     * overwrites them.
     */
    PayParam payEventParam;
    RoleParam roleParam;
    String mParam;

    /**
     * Same contract as parsePayObj: null on any parse failure, with the message logged.
     */
    private RoleParam parseRoleObj(String param) {
        try {
            ObjectMapper objectMapper = new ObjectMapper();
            return objectMapper.readValue(param, RoleParam.class);
        } catch (Exception e) {
            Log.e("res", e.getMessage());
            return null;
        }
    }

    /**
     * Handles navigation inside the game page and re-hides system bars after each load.
     */
    private class GameClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 只有游戏自己的站点在带支付桥的页面里打开, 其它网址交给系统浏览器
            Uri uri = Uri.parse(url);
            if (TextUtils.equals(uri.getHost(), Uri.parse(mUrl).getHost())) {
                view.loadUrl(url);
            } else {
                try {
                    // No app able to view the link only gets a logged stack trace; the click is
                    // then simply dropped.
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
            Log.e("res", "fins");
            // Returning true in both branches means the WebView never navigates on its own;
            // same-host pages are loaded here by hand through view.loadUrl.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            // A page load can bring the system bars back, so they are hidden again each time a
            // page finishes.
            hideNavigationBar();
            super.onPageFinished(view, url);

        }

    }

    /**
     * Each lifecycle callback here forwards to the matching GameApi method after the framework
     * call; onResume also re-hides the navigation bar since returning to the activity can show it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        GameApi.getInstance().onResume(this);
        hideNavigationBar();
    }

    @Override
    protected void onPause() {
        super.onPause();
        GameApi.getInstance().onPause(this);


    }


    @Override
    protected void onRestart() {
        super.onRestart();
        GameApi.getInstance().onRestart(this);
    }

    @Override
    public void paySucess() {

    }

    @Override
    public void payError(int i, String s) {

    }

    @Override
    public void payCancel() {

    }

    @Override
    public void onError(int i) {

    }

    /**
     * Either way the message is delayed by 1000 ms: an open auth entity shows and loads the game,
     * otherwise its open content is shown as a toast and the splash stays visible.
     */
    @Override
    public void onLoginSuccess(AuthEntity authEntity, String urlInApp) {
        mUrl = urlInApp;
        if (authEntity.isOpen()) {
            mHandler.sendEmptyMessageDelayed(2, 1000);
        } else {
            Message message = new Message();
            message.what = 3;
            message.obj = authEntity;
            mHandler.sendMessageDelayed(message, 1000);

        }

    }

    @Override
    public void payError(String s) {

    }

    @Override
    public void onError(int i, String s) {


    }

    /**
     * Returns the screen to the splash state, hiding both the game and the loading view, and asks
     * for login again with false as the last argument, where bindLogin passes true.
     */
    @Override
    public void onLoginBack() {
        clSplash.setVisibility(View.VISIBLE);
        mGame.setVisibility(View.GONE);
        clLoading.setVisibility(View.GONE);
        GameApi.getInstance().sdkLogin(MainActivity.this, MainActivity.this, false);
    }

    /**
     * Same reset and re-login as onLoginBack.
     */
    @Override
    public void accoutSwitch() {
        clSplash.setVisibility(View.VISIBLE);
        mGame.setVisibility(View.GONE);
        clLoading.setVisibility(View.GONE);
        GameApi.getInstance().sdkLogin(MainActivity.this, MainActivity.this, false);
    }

    @Override
    public void onLoginCancel() {

    }

    /**
     * Permission outcomes from EasyPermissions are relayed unchanged to GameApi.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        GameApi.getInstance().onPermissionsGranted(requestCode, perms);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        GameApi.getInstance().onPermissionsDenied(requestCode, perms);
    }

    @Override
    /*
        源码销毁时候此处的解绑
     */
    protected void onDestroy() {
        // The WebView is emptied and destroyed and the field set to null, so later handler
        // messages cannot reach a destroyed view.
        if (mGame != null) {
            mGame.removeAllViews();
            mGame.destroy();
            mGame = null;
        }
        if (mHandler != null) {
            // Passing null drops every pending message, including the delayed show-game and toast
            // messages from onLoginSuccess.
            mHandler.removeCallbacksAndMessages(null);
        }
        // Balances the register call in onCreate; leaving it out would keep this activity
        // reachable from EventBus after destruction.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        GameApi.getInstance().onDestroy(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Kills each process in the running list whose pid differs from this one, then this process,
     * then calls System.exit(0) as a last step.
     */
    public void killAppProcess() {
        //强制关闭本程序

        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo app : runningAppProcessInfoList) {
            if (app.pid != android.os.Process.myPid()) {
                android.os.Process.killProcess(app.pid);
            }
        }
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GameApi.getInstance().onStop(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        GameApi.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        GameApi.getInstance().onNewItent(this, intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        GameApi.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 之前游戏需要做的请求操作
     */
    public void bindLogin() {

        // Posts a form with the app id, channel id and device code; the URL comes from the system
        // property sdk.bind_login_url, falling back to the built-in address. Network failures and
        // unreadable replies are shown as toasts through showError.
        OkHttpClient client = new OkHttpClient();
        RequestBody requestBody = new FormBody.Builder()
                .add("appid", GameConfig.GAMEID)
                .add("channelid", GameConfig.CHANNEL_ID)
                .add("device_code", getDeviceID())
                .build();

        Request request = new Request.Builder()
                .url(System.getProperty("sdk.bind_login_url", "https://sdk.example/c/bind_login.php"))
                .post(requestBody)
                .addHeader("content-type", "application/json")
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showError(e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The callback runs on an OkHttp background thread, which is why the login
                    // call below goes through runOnUiThread and errors go through the handler.
                    String res = response.body().string();
                    JSONObject jsonObject = new JSONObject(res);
                    String code = jsonObject.optString("code");
                    String data = jsonObject.optString("msg");
                    // Only code "2" is treated as an error, with msg shown as a toast. Any other
                    // value leads to login, including an empty one, since optString returns "" for
                    // a missing key. Example: {"code":"1"} logs in, {"code":"2","msg":"x"} shows
                    // x.
                    if (!code.equals("2")) {
                        MainActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                clLoading.setVisibility(View.GONE);
                                GameApi.getInstance().sdkLogin(MainActivity.this, MainActivity.this, true);

                            }
                        });
                    } else {
                        showError(data);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showError(e.toString());
                } catch (IOException e) {
                    e.printStackTrace();
                    showError(e.toString());
                }
            }
        });
    }

    /**
     * Can be called from any thread because it only posts message 4 to the main-looper handler.
     */
    public void showError(String errorMsg) {
        Message message = new Message();
        message.obj = errorMsg;
        message.what = 4;
        mHandler.sendMessage(message);
    }

    /**
     * On Android 10 and later it returns ANDROID_ID. Before that it uses the telephony id when
     * READ_PHONE_STATE is granted (always assumed before Android 6) and getDeviceId is non-null,
     * preferring getImei on Android 8 and later; otherwise ANDROID_ID. Any exception is logged and
     * the value assigned so far, initially "", is returned.
     */
    public String getDeviceID() {

        String tmDevice = "";
        try {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                tmDevice = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            } else {
                TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                boolean canRead = true;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    canRead = checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
                }
                if (canRead && tm.getDeviceId() != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        tmDevice = tm.getImei();
                        if (tmDevice == null) {
                            tmDevice = tm.getDeviceId();
                        }
                    } else {
                        tmDevice = tm.getDeviceId();
                    }
                } else {
                    tmDevice = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                }
            }
            Log.d("deviceId", tmDevice);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tmDevice;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebSocketEvent(WebSocketMessageBean webSocketMessageBean) {
        // Only statuses "0" and "1" act: a dialog shows the message and the SDK's stored data is
        // cleared; any other status is ignored.
        if (webSocketMessageBean.getStatus().equals("0") || webSocketMessageBean.getStatus().equals("1")) {
            DialogUtils.getInstance().openRaiseDialog(this, webSocketMessageBean.getMsg());
            DataUtil.clearData(SDKApplication.getAppContext());
        }
    }

    /*
           切换账号   Account switching
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchEvent(GameSwitchEvent gameSwitchEvent) {
        // Shows the splash and the SDK login view; on success it refreshes user state through
        // UserInfoManager and loads the game for the new username and login time, while login
        // errors are ignored.
        clSplash.setVisibility(View.VISIBLE);
        MaiySDKManager.getInstance().showLoginView(MainActivity.this, new LoginInterFace() {
            @Override
            public void loginSuccess(LogincallBack logincallBack) {
                Log.i("logincallBack", "GameSwitchEvent " + logincallBack.getUsername());
                UserInfoManager.getInstance().getActivityStatus();
                UserInfoManager.getInstance().getSuspension();
                UserInfoManager.getInstance().getIsUpdateGame(MainActivity.this);

                GameApi.getInstance().loadGame(logincallBack.getUsername(), logincallBack.getLogintime());

            }

            @Override
            public void loginError(LoginErrorMsg loginErrorMsg) {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchXhEvent(GameSwitchXHEvent gameSwitchXHEvent) {
        // Same flow as onSwitchEvent, except the login view is opened with the login bean carried
        // by the event.
        clSplash.setVisibility(View.VISIBLE);
        MaiySDKManager.getInstance().showLoginXhView(MainActivity.this, gameSwitchXHEvent.getmLoginXhBean(), new LoginInterFace() {
            @Override
            public void loginSuccess(LogincallBack logincallBack) {
                Log.i("logincallBack", "GameSwitchEvent " + logincallBack.getUsername());
                UserInfoManager.getInstance().getActivityStatus();
                UserInfoManager.getInstance().getSuspension();
                UserInfoManager.getInstance().getIsUpdateGame(MainActivity.this);
                GameApi.getInstance().loadGame(logincallBack.getUsername(), logincallBack.getLogintime());
            }

            @Override
            public void loginError(LoginErrorMsg loginErrorMsg) {

            }
        });
    }

    /*
   全面屏幕适配代码
    */
    private void showNavigationBar() {
        // Clears all system UI flags, which brings the status and navigation bars back.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    /**
     * API 12 to 18 only hides the navigation bar; API 19 and later also goes full screen with
     * immersive sticky mode, so swiped-in bars hide again by themselves. API 11 and below get no
     * change.
     */
    protected void hideNavigationBar() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { //SYSTEM_UI_FLAG_IMMERSIVE_STICKY 全屏并隐藏状态栏和虚拟键
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }
}
