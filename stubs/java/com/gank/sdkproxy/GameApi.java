// Stand-in for the channel proxy SDK (outside code, not served): its entry point. Sign-in goes
// through this project's SDK, billing never pays, the role report goes on to this SDK, the lifecycle
// hooks only record their call.
package com.gank.sdkproxy;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.game.sdk.api.bean.LoginErrorMsg;
import com.game.sdk.api.bean.LogincallBack;
import com.game.sdk.dialog.Constants;
import com.game.sdk.utils.MaiySDKManager;
import com.game.sdk.utils.callback.LoginInterFace;
import com.gank.sdkproxy.config.GameConfig;
import com.gank.sdkproxy.entity.AuthEntity;
import com.gank.sdkproxy.entity.ChanelConfig;
import com.gank.sdkproxy.entity.RoleEntity;
import com.gank.sdkproxy.listener.SdkInitListener;
import com.gank.sdkproxy.listener.SdkLoginListener;
import com.gank.sdkproxy.listener.SdkPayListener;

import java.util.Arrays;
import java.util.List;

public class GameApi {

    private static GameApi instance;

    private SdkLoginListener mLoginListener;
    private RoleEntity mReportedRole;
    // the last hook the host called, with its arguments
    private String mLastCall = "";

    public static GameApi getInstance() {
        if (instance == null) {
            instance = new GameApi();
        }
        return instance;
    }

    private void record(String call) {
        Log.i("GameApi", call);
        mLastCall = call;
    }

    public String getLastCall() {
        return mLastCall;
    }

    public void onCreate(Activity activity) {
        record("onCreate " + activity.getClass().getSimpleName());
    }

    public void onResume(Activity activity) {
        record("onResume " + activity.getClass().getSimpleName());
    }

    public void onPause(Activity activity) {
        record("onPause " + activity.getClass().getSimpleName());
    }

    public void onRestart(Activity activity) {
        record("onRestart " + activity.getClass().getSimpleName());
    }

    public void onStop(Activity activity) {
        record("onStop " + activity.getClass().getSimpleName());
    }

    public void onDestroy(Activity activity) {
        record("onDestroy " + activity.getClass().getSimpleName());
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        record("onActivityResult " + requestCode + " " + resultCode);
    }

    public void onNewItent(Activity activity, Intent intent) {
        record("onNewItent " + intent.getAction());
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        record("onRequestPermissionsResult " + requestCode + " " + Arrays.toString(permissions)
                + " " + Arrays.toString(grantResults));
    }

    public void onPermissionsGranted(int requestCode, List<String> perms) {
        record("onPermissionsGranted " + requestCode + " " + perms);
    }

    public void onPermissionsDenied(int requestCode, List<String> perms) {
        record("onPermissionsDenied " + requestCode + " " + perms);
    }

    public void sdkInit(Activity activity, ChanelConfig config, SdkInitListener listener) {
        GameConfig.GAMEID = config.getGameid();
        GameConfig.CHANNEL_ID = config.getChannelid();
        GameConfig.APPID = config.getAppid();
        record("sdkInit gameid " + GameConfig.GAMEID + " channelid " + GameConfig.CHANNEL_ID + ": onSucceed");
        listener.onSucceed(activity);
    }

    public void sdkLogin(Activity activity, final SdkLoginListener listener, boolean first) {
        mLoginListener = listener;
        record("sdkLogin: the SDK's login view");
        MaiySDKManager.getInstance().showLoginView(activity, new LoginInterFace() {
            @Override
            public void loginSuccess(LogincallBack logincallBack) {
                loadGame(logincallBack.getUsername(), logincallBack.getLogintime());
            }

            @Override
            public void loginError(LoginErrorMsg loginErrorMsg) {
                listener.onError(Integer.parseInt(loginErrorMsg.getCode()), String.valueOf(loginErrorMsg.getMsg()));
            }
        });
    }

    // Opens the game for the signed-in user: the game may be closed for maintenance (a setting).
    public void loadGame(String user, long time) {
        AuthEntity authEntity = new AuthEntity();
        authEntity.setOpen(!"false".equals(System.getProperty("gank.game_open")));
        if (!authEntity.isOpen()) {
            authEntity.setOpenContent(System.getProperty("gank.game_notice", "游戏维护中"));
        }
        String gameUrl = System.getProperty("gank.game_url", Constants.HOST + "page/game")
                + "?user=" + user + "&time=" + time;
        record("loadGame " + user + (authEntity.isOpen() ? ": open, " + gameUrl : ": closed"));
        mLoginListener.onLoginSuccess(authEntity, gameUrl);
    }

    // Billing cannot be had here: every order is answered as not paid.
    public void sdkPayPrice(CommonPay commonPay, Activity activity, SdkPayListener payListener) {
        record("sdkPayPrice " + commonPay.getTxid() + " " + commonPay.getPrice());
        payListener.payCancel();
    }

    // Hands the role on to this project's SDK: the zone is the role's server.
    public void sdkReport(Activity activity, RoleEntity roleEntity, int type, int extra) {
        mReportedRole = roleEntity;
        record("sdkReport " + roleEntity.getRoleid() + " " + roleEntity.getRolename());
        MaiySDKManager.getInstance().setRoleDate(activity, roleEntity.getRoleid(), roleEntity.getRolename(),
                GameConfig.GAMEID, roleEntity.getServerid(), GameConfig.APPID, roleEntity.getLevel(),
                roleEntity.getServerid(), roleEntity.getServername(), "", "");
    }

    public RoleEntity getReportedRole() {
        return mReportedRole;
    }
}
