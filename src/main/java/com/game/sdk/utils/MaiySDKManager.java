/*
 * Drives the SDK's Android UI and startup for the game from one shared instance. It opens login,
 * guest-login, loading, help, user-centre, payment, update and activity dialogs on an Activity's
 * fragment manager, and receives the dialogs' actions through the ActionCallBlack interfaces it
 * implements. initGameSDK sets mApplication, initialises PreferenceManager and records app and
 * device identifiers; setRoleDate stores role data but skips its server requests until that has
 * happened. Most state lives in the PreferenceManager and UserInfoManager singletons. The fields
 * here keep the latest LoginInterFace, the GameSDKListener for account switches and websocket
 * broadcasts, and the open bottom dialogs used for show and dismiss toggling.
 */
package com.game.sdk.utils;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.game.sdk.api.bean.GameUpdateBean;
import com.game.sdk.api.bean.GameUploadRoleBean;
import com.game.sdk.api.bean.LoginAccountBean;
import com.game.sdk.api.bean.LoginXhBean;
import com.game.sdk.api.bean.LogincallBack;
import com.game.sdk.api.bean.SaveAccountBean;
import com.game.sdk.api.event.GameSwitchXHEvent;
import com.game.sdk.api.event.GameWebEvent;
import com.game.sdk.app.SDKApplication;
import com.game.sdk.dialog.Constants;
import com.game.sdk.dialog.GameActivityDialog;
import com.game.sdk.dialog.GameBoxBottomDialog;
import com.game.sdk.dialog.LoginDialog;
import com.game.sdk.dialog.LoginLoadingDialog;
import com.game.sdk.dialog.UpdateGameDialog;
import com.game.sdk.dialog.WebVerifyDialog;
import com.game.sdk.dialog.face.GameSDKListener;
import com.game.sdk.dialog.pay.PayDialog;
import com.game.sdk.dialog.pay.bean.GamePayBean;
import com.game.sdk.login.UserInfoManager;
import com.game.sdk.utils.callback.LoginInterFace;
import com.game.sdk.utils.file.GameFileUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.ssy185.sdk.gamehelper.GameHelper;
import com.ssy185.sdk.gamehelper.InitCallback;
import com.ssy185.sdk.gamehelper.Jni;

import org.greenrobot.eventbus.EventBus;

/**
 * Each dialog opened with setActionCallBlack(this) calls back into the override methods below;
 * WebVerifyDialog, PayDialog and GameActivityDialog are shown without that callback.
 */
public class MaiySDKManager implements LoginDialog.ActionCallBlack, LoginLoadingDialog.ActionCallBlack, GameBoxBottomDialog.ActionCallBlack, UpdateGameDialog.ActionCallBlack {
    /**
     * Static OAID support flag, true until one of the setIsSupportOaid overloads clears it, and
     * read back through isSupportOaid().
     */
    public static boolean isSupportOaid = true;
    /**
     * Set only by the two-argument setIsSupportOaid; it stays 0 until then, so getErrorCode
     * returns "0" by default.
     */
    public static int errorCode;
    /**
     * Context passed to initGameSDK; setRoleDate treats null as not initialised and skips its
     * server requests.
     */
    public Context mApplication;
    private static MaiySDKManager maiySDKManager;
    /**
     * Latest login result receiver. Every entry point that takes a LoginInterFace overwrites it,
     * and only closeLoading's delayed task reads it, so a newer login call replaces an older
     * caller's callback.
     */
    LoginInterFace mCallback;
    private static final int MY_PERMISSION_REQUEST_CODE = 10000;

    private static String oaid;


    /**
     * Creates the instance on the first call and returns that same instance afterwards; all dialog
     * callbacks and fields live on it.
     */
    public static MaiySDKManager getInstance() {
        if (maiySDKManager == null) {
            maiySDKManager = new MaiySDKManager();
        }
        return maiySDKManager;
    }

    /**
     * Stores the callback, then opens the login dialog in mode 0; the result arrives later through
     * closeLoading.
     */
    public void showLoginView(Activity activity, LoginInterFace callback) {
        this.mCallback = callback;
        LoginDialog dialog = LoginDialog.newInstance(0);
        dialog.setActionCallBlack(this);
        dialog.show(activity.getFragmentManager(), "GameActivityDialog");
    }

    /**
     * Opens the mode-1 login dialog but leaves mCallback as it is, so a success reports to
     * whichever LoginInterFace was stored last, or to none.
     */
    public void openLoginXhDialog(Activity activity) {
        LoginDialog dialog = LoginDialog.newInstance(1);
        dialog.setActionCallBlack(this);
        dialog.show(activity.getFragmentManager(), "GameActivityDialog");

    }

    /**
     * Same mode-1 dialog as openLoginXhDialog, but first replaces mCallback so this caller is told
     * of the result.
     */
    public void openGameLoginXhDialog(Activity activity, LoginInterFace callback) {
        this.mCallback = callback;
        LoginDialog dialog = LoginDialog.newInstance(1);
        dialog.setActionCallBlack(this);
        dialog.show(activity.getFragmentManager(), "GameActivityDialog");

    }

    /**
     * Opens the loading dialog in mode 1 whatever type is passed.
     */
    @Override
    public void loginLoading(Activity activity, int type) {
        LoginLoadingDialog loginLoadingDialog = LoginLoadingDialog.newInstance(1);
        loginLoadingDialog.setActionCallBlack(this);
        loginLoadingDialog.show(activity.getFragmentManager(), "GameActivityDialog");
    }

    // 打开帮助窗口
    private GameBoxBottomDialog kefuDialog;

    /**
     * Toggles the help dialog. A call while it is showing dismisses it; otherwise a new dialog for
     * Constants.GAME_KEFU_URL replaces the old reference. The getDialog() null checks cover a
     * fragment whose dialog is gone or not yet built.
     */
    @Override
    public void openkefu(Activity activity, int type) {
        if (kefuDialog != null && kefuDialog.getDialog() != null && kefuDialog.getDialog().isShowing()) {
            kefuDialog.dismiss();
        } else {
            kefuDialog = GameBoxBottomDialog.newInstance(Constants.GAME_KEFU_URL);
            kefuDialog.setActionCallBlack(this);
            kefuDialog.show(activity.getFragmentManager(), "GameActivityDialog");
        }
    }

    /**
     * Opens a web verification dialog for the given URL.
     */
    @Override
    public void openkeVerify(Activity activity, String url) {
        WebVerifyDialog webVerifyDialog = WebVerifyDialog.newInstance(url);
        webVerifyDialog.show(activity.getFragmentManager(), "GameActivityDialog");
    }

    /**
     * Runs when the loading dialog finishes a login. A null activity returns at once, so no toast,
     * status change or callback happens.
     */
    @Override
    public void closeLoading(Activity activity) {
        if (activity == null) return;
        GameSucessToastUtil.ToastShow(activity, PreferenceManager.getInstance().getUserName(), 2000, 0);
        // new Handler() binds to the calling thread's Looper, so this method must run on a thread
        // that has one, such as the main thread.
        mDelyHandler = new Handler();
        mDelyHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // After 1000 ms the login flag is stored first, so the GameWebEvent posted next
                // carries true.
                PreferenceManager.getInstance().setGameLoginStatus(true);
                EventBus.getDefault().post(new GameWebEvent(PreferenceManager.getInstance().getGameLoginStatus()));
                // The game is given the XH username and the time the delayed task ran, while the
                // toast above shows getUserName().
                if (mCallback != null) {
                    LogincallBack logincallBack = new LogincallBack();
                    logincallBack.setLogintime(System.currentTimeMillis());
                    logincallBack.setUsername(PreferenceManager.getInstance().getXHUserName());
                    mCallback.loginSuccess(logincallBack);
                }
            }
        }, 1000);

    }

    private Handler mDelyHandler;
    GameBoxBottomDialog gameBoxBottomDialog;

    /**
     * The heartbeat starts on every call, even when the dialog is skipped; the activity dialog
     * shows only while the stored activity status is false.
     */
    public void openActivityDialog(Activity activity) {
        LogUtil.e("UserInfoManager   openActivityDialog  " + PreferenceManager.getInstance().getActivityStatus());

        UserInfoManager.getInstance().startHeartbeat(activity);

        if (!PreferenceManager.getInstance().getActivityStatus()) {
            GameActivityDialog gameActivityDialog = GameActivityDialog.newInstance(0);
            gameActivityDialog.show(activity.getFragmentManager(), "GameActivityDialog");
        }


    }

    /**
     * Creates and shows the user-centre dialog when none exists yet or Constants.isShow is true;
     * otherwise it dismisses the stored one, so repeated calls toggle it.
     */
    public void openUserInfo(Activity activity) {
        if (gameBoxBottomDialog == null || Constants.isShow) {
            gameBoxBottomDialog = GameBoxBottomDialog.newInstance(Constants.USER_CENTER_URL);
            gameBoxBottomDialog.setActionCallBlack(this);
            gameBoxBottomDialog.show(activity.getFragmentManager(), "GameActivityDialog");
        } else {
            gameBoxBottomDialog.dismiss();
        }
    }

    /**
     * Same toggle as openUserInfo with a caller-supplied URL; both share gameBoxBottomDialog, so
     * this call can dismiss a dialog openUserInfo opened.
     */
    public void openGameUserDialog(Activity activity, String url) {
        LogUtil.e("GameActivityDialog===openGameUserDialog ");
        if (gameBoxBottomDialog == null || Constants.isShow) {
            gameBoxBottomDialog = GameBoxBottomDialog.newInstance(url);
            gameBoxBottomDialog.setActionCallBlack(this);
            gameBoxBottomDialog.show(activity.getFragmentManager(), "GameActivityDialog");
        } else {
            gameBoxBottomDialog.dismiss();

        }


    }

    /**
     * Shows the payment dialog only when DevicesUtil.isFastClick() returns true; otherwise the
     * call does nothing.
     */
    public void openPayDialog(Activity activity, GamePayBean payBean) {
        if (DevicesUtil.isFastClick()) {
            PayDialog payDialog = PayDialog.newInstance(payBean);
            payDialog.show(activity.getFragmentManager(), "GameActivityDialog");
        }
    }

    InitCallback callBlack;


    //  初始化加速器

    public void initGame(Activity activity) {
        // Returns once the accelerator has started, a flag that only the success callback below
        // sets.
        if (Constants.isStartaccelerator) {
            return;
        }
        // GameHelper is initialised only while the stored speed-change preference is on; otherwise
        // the method does nothing.
        if (PreferenceManager.getInstance().getIsChangeSpeedv()) {
            GameHelper.getInstance().init(activity, "YOUR_GAMEHELPER_APP_ID",
                    "YOUR_GAMEHELPER_APP_KEY", true, "0", new InitCallback() {

                        @Override

                        public void onSuccess() {

                            LogUtil.d("demo", "加载成功");
                            // Setting the flag here makes later initGame calls return early;
                            // onFailed leaves it false, so the next call tries again.
                            Constants.isStartaccelerator = true;
                            Jni.getInstance().setEE(true);
                        }

                        @Override

                        public void onFailed() {
                            LogUtil.d("demo", "加载失败");
                        }

                    });
        }
    }

    // 游客登陆
    @Override
    public void loginXh(Activity activity, int type) {
        // Opens the mode-0 loading dialog when DevicesUtil.isFastClick() returns true; mCallback
        // is left as it is.
        if (DevicesUtil.isFastClick()) {
            LoginLoadingDialog loginLoadingDialog = LoginLoadingDialog.newInstance(0);
            loginLoadingDialog.setActionCallBlack(this);
            loginLoadingDialog.show(activity.getFragmentManager(), "GameActivityDialog");
        }
    }

    // 游客切换账号
    @Override
    public void switchXh(GameSwitchXHEvent gameSwitchXHEvent) {
        // Forwards the guest account switch to the game listener, or drops it when no listener is
        // set.
        if (gameSDKListener != null) {
            gameSDKListener.onSwitchXhUser(gameSwitchXHEvent);
        }
    }

    /**
     * Relays the switch-account flag to the game listener, doing nothing until setSDKListener has
     * been called.
     */
    @Override
    public void switchAccount(boolean switchAccount) {
        if (gameSDKListener != null) {
            gameSDKListener.onSwitchAccount(switchAccount);
        }
    }

    /**
     * One listener slot: a later call replaces the earlier listener, which also receives websocket
     * messages from ChatMessageReceiver.
     */
    public void setSDKListener(GameSDKListener gameSDKListener) {
        this.gameSDKListener = gameSDKListener;
    }

    private GameSDKListener gameSDKListener;

    /**
     * Shows the update dialog when DevicesUtil.isFastClick() returns true; its confirm action
     * comes back through updateGame.
     */
    public void openUpdateGame(Activity activity, GameUpdateBean gameUpdateBean) {
        if (DevicesUtil.isFastClick()) {
            UpdateGameDialog updateGameDialog = UpdateGameDialog.newInstance(gameUpdateBean);
            updateGameDialog.setActionCallBlack(this);
            updateGameDialog.show(activity.getFragmentManager(), "GameActivityDialog");


        }
    }

    /**
     * Saved-account login: stores the callback and credentials, shows the mode-2 loading dialog
     * and starts the account login request with type 0, all only when DevicesUtil.isFastClick()
     * returns true.
     */
    public void loginGameXh(Activity activity, SaveAccountBean accountBean, LoginInterFace callback) {
        if (DevicesUtil.isFastClick()) {
            this.mCallback = callback;
            LoginAccountBean loginAccountBean = new LoginAccountBean();
            loginAccountBean.setPassword(accountBean.getPassword());
            loginAccountBean.setUsername(accountBean.getUsername());

            // Credentials are stored before the request starts, so code reading them during the
            // login, such as closeLoading's toast via getUserName, sees the new account.
            PreferenceManager.getInstance().setAccountPass(accountBean.getPassword());
            PreferenceManager.getInstance().setUserName(accountBean.getUsername());
            LoginLoadingDialog loginLoadingDialog = LoginLoadingDialog.newInstance(2);
            loginLoadingDialog.setActionCallBlack(this);
            loginLoadingDialog.show(activity.getFragmentManager(), "GameActivityDialog");
            UserInfoManager.getInstance().getAccountLogin(loginAccountBean, 0, activity);
        }
    }

    public void automaticSwitching(Activity activity, LoginInterFace callBack) {
        // Clears local data through DataUtil before reopening the mode-0 login dialog with the new
        // callback.
        if (DevicesUtil.isFastClick()) {
            //清空本地数据
            DataUtil.clearData(activity);
            this.mCallback = callBack;
            LoginDialog loginDialog = LoginDialog.newInstance(0);
            loginDialog.setActionCallBlack(this);
            loginDialog.show(activity.getFragmentManager(), "GameActivityDialog");
        }
    }

    /**
     * Opens the bean's download URL with ACTION_VIEW, leaving it to whichever installed app
     * handles that URI.
     */
    @Override
    public void updateGame(Activity activity, GameUpdateBean gameUpdateBean) {
        Uri uri = Uri.parse(gameUpdateBean.getData().getUrl());
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    public void setActionCallBlack(InitCallback callBlack) {
        this.callBlack = callBlack;
    }

    /**
     * Every role and server value is written to preferences first, so it is stored even before
     * initGameSDK; the requests further down run only after initGameSDK has set mApplication.
     */
    public void setRoleDate(Context activity, String gameRoleId, String gameRoleName, String Aoyougame_id, String server_id, String appid, String roleLevel, String zoneid, String zonename, String gameBoxID, String ext) {
        PreferenceManager.init(activity);
        // 设置游戏微盒参数
        PreferenceManager.getInstance().setGameBoxID(gameBoxID);
        PreferenceManager.getInstance().setGameAppid(appid);
        PreferenceManager.getInstance().setGameId(Aoyougame_id);
        PreferenceManager.getInstance().setGameRoleID(gameRoleId);
        PreferenceManager.getInstance().setGameServerId(server_id);
        PreferenceManager.getInstance().setGameRoleName(gameRoleName);

        PreferenceManager.getInstance().setGame_app_game_rolelevel(roleLevel);
        PreferenceManager.getInstance().setGame_app_game_zoneid(zoneid);
        PreferenceManager.getInstance().setGame_app_game_zonename(zonename);
        PreferenceManager.getInstance().setGame_app_gameExt(ext);

        // Without initGameSDK the method stops here: values are saved but no app info, random name
        // or role upload is requested.
        if (mApplication == null) return;
        UserInfoManager.getInstance().getSdkAppInfo();

        UserInfoManager.getInstance().getRamdomName(0);

        // When logged in, the stored role is read back and uploaded; initGameSDK runs the same
        // block at startup.
        if (PreferenceManager.getInstance().getGameLoginStatus()) {
            GameUploadRoleBean bean = new GameUploadRoleBean();
            bean.setExt(PreferenceManager.getInstance().getGame_app_gameExt());
            bean.setRoleid(PreferenceManager.getInstance().getGameRoleID());
            bean.setRolelevel(PreferenceManager.getInstance().getGame_app_game_rolelevel());
            bean.setRolename(PreferenceManager.getInstance().getGameRoleName());
            bean.setUsername(PreferenceManager.getInstance().getUserName());
            bean.setXh_username(PreferenceManager.getInstance().getXHUserName());
            bean.setZoneid(PreferenceManager.getInstance().getGame_app_game_zoneid());
            bean.setZonename(PreferenceManager.getInstance().getGame_app_game_zonename());
            UserInfoManager.getInstance().setRoleMsg(bean);
        }
    }

    /**
     * Stores the callback, shows the mode-0 loading dialog and then starts the XH login request;
     * unlike loginXh, it is not gated by isFastClick.
     */
    public void showLoginXhView(Activity activity, LoginXhBean loginXhBean, LoginInterFace callBack) {
        this.mCallback = callBack;
        LoginLoadingDialog loginLoadingDialog = LoginLoadingDialog.newInstance(0);
        loginLoadingDialog.setActionCallBlack(this);
        loginLoadingDialog.show(activity.getFragmentManager(), "GameActivityDialog");
        UserInfoManager.getInstance().getXhLogin(loginXhBean, activity);
    }

    //  动态申请权限
    public void checkPremission(Activity activity) {
        // Both permissions are requested at once; the outcome goes to the activity's
        // onRequestPermissionsResult with request code 10000.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE}, MY_PERMISSION_REQUEST_CODE);


    }


    /**
     * A null context returns before anything is initialised. Preferences are initialised before
     * any read or write below, and app info is saved before device ids and server requests.
     */
    public void initGameSDK(Context application) {
        this.mApplication = application;
        if (mApplication == null) return;
        PreferenceManager.init(application);
        GameFileUtils.newInstance(application);
        saveAppInfo(application);
        // 获取oaid
        MiitHelper appIdsHelper = new MiitHelper(appIdsUpdater);
        // MiitHelper reports the identifier through appIdsUpdater, which stores it in oaid and in
        // preferences.
        appIdsHelper.getDeviceIds(application);

        // A non-empty getIdfa result stores SDKApplication's OAID; otherwise the IMEI is saved as
        // the device id.
        if (!TextUtils.isEmpty(DevicesUtil.getIdfa(application))) {
            PreferenceManager.getInstance().setSdkDeviceOaid(SDKApplication.getOaid());
        } else {
            String imei = DevicesUtil.getIMEI(application);
            PreferenceManager.getInstance().setSdkDeviceId(imei);

        }

        // App info and a random name are requested only when a game app id is already in
        // preferences, as setRoleDate stores one.
        if (!TextUtils.isEmpty(PreferenceManager.getInstance().getGameAppid())) {
            UserInfoManager.getInstance().getSdkAppInfo();
            UserInfoManager.getInstance().getRamdomName(0);
        }

        if (PreferenceManager.getInstance().getGameLoginStatus()) {
            GameUploadRoleBean bean = new GameUploadRoleBean();
            bean.setExt(PreferenceManager.getInstance().getGame_app_gameExt());
            bean.setRoleid(PreferenceManager.getInstance().getGameRoleID());
            bean.setRolelevel(PreferenceManager.getInstance().getGame_app_game_rolelevel());
            bean.setRolename(PreferenceManager.getInstance().getGameRoleName());
            bean.setUsername(PreferenceManager.getInstance().getUserName());
            bean.setXh_username(PreferenceManager.getInstance().getXHUserName());
            bean.setZoneid(PreferenceManager.getInstance().getGame_app_game_zoneid());
            bean.setZonename(PreferenceManager.getInstance().getGame_app_game_zonename());
            UserInfoManager.getInstance().setRoleMsg(bean);
        }

        // ImageLoader must be initialised before any display call, so it is set up here with
        // default settings.
        ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(application);
        ImageLoader.getInstance().init(config);
        // Resets the activity-click flag on every SDK start.
        Constants.isClickActivity = false;
    }


    /**
     * Stores channel, version and package name in preferences; createGameSign reads the channel
     * back as agent.
     */
    private void saveAppInfo(Context application) {

        String channel = DevicesUtil.getChannel(application);
        PreferenceManager.getInstance().setGameChannel(channel);
        // 获取版本号
        String version = DevicesUtil.getVersion(application);
        PreferenceManager.getInstance().setGameAppversion(version);
        // 获取包名
        String packageName = application.getPackageName();
        PreferenceManager.getInstance().setGamePackageName(packageName);

    }

    /**
     * Keeps reported ids both in the static oaid field for getOaid and in preferences.
     */
    private MiitHelper.AppIdsUpdater appIdsUpdater = new MiitHelper.AppIdsUpdater() {
        @Override
        public void OnIdsAvalid(String ids) {
            oaid = ids;
            PreferenceManager.getInstance().setSdkDeviceOaid(oaid);
        }
    };



    //  获取oaid
    public static String getOaid() {
        // Null until the MiitHelper callback has delivered an id.
        return oaid;
    }

    /**
     * Changes only the support flag; errorCode keeps its value.
     */
    public static void setIsSupportOaid(boolean isSupportOaid) {
        MaiySDKManager.isSupportOaid = isSupportOaid;
    }

    //  获取错误code
    public static String getErrorCode() {
        return String.valueOf(errorCode);
    }

    // 判断设备是否支持OAID
    public static boolean isSupportOaid() {
        return isSupportOaid;
    }

    //  设置错误信息
    public static void setIsSupportOaid(boolean isSupportOaid, int errorcode) {
        // Sets flag and code together, so isSupportOaid and getErrorCode read a matching pair.
        MaiySDKManager.isSupportOaid = isSupportOaid;
        errorCode = errorcode;
    }

    /**
     * Receiver from the last registerReceiver call, or null when none is registered;
     * unRegisterReceiver checks this.
     */
    private ChatMessageReceiver chatMessageReceiver;

    /**
     * Registers a new receiver for the websocket action on the given activity and keeps it, so
     * unRegisterReceiver with that same activity can remove it.
     */
    public void registerReceiver(Activity context) {
        ChatMessageReceiver receiver = new ChatMessageReceiver();
        IntentFilter intentFilter = new IntentFilter("com.game.sdk.GameWebSocket");
        // 只收本应用 WebSocketService 发的广播, 其它应用发来的不收
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, intentFilter);
        }
        chatMessageReceiver = receiver;
    }

    /**
     * Passes each broadcast's webSocketMessageBean string to the listener's onWebSocketHeart; a
     * missing extra arrives as null, and the message is dropped when no listener is set.
     */
    private class ChatMessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String webSocketMessageBean = intent.getStringExtra("webSocketMessageBean");
            if (gameSDKListener != null) {
                gameSDKListener.onWebSocketHeart(webSocketMessageBean);
            }
        }
    }

    /**
     * Returns at once when nothing is registered. An IllegalArgumentException from a context that
     * never registered it is swallowed, and the reference is cleared either way, so a second call
     * does nothing.
     */
    public void unRegisterReceiver(Activity context) {
        if (chatMessageReceiver == null) return;
        try {
            context.unregisterReceiver(chatMessageReceiver);
        } catch (IllegalArgumentException e) {
            // 未在该 context 上注册
        }
        chatMessageReceiver = null;
    }


}
