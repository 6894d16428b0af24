/*
 * Lazily created singleton that opens the SDK's dialogs on a given Activity and also receives
 * their action callbacks, so one dialog's action can open the next one (login, loading, customer
 * service, verification). The fragment dialogs it shows all use the tag "GameActivityDialog". It
 * keeps references to the bottom web dialog and the customer-service dialog, so a repeat call can
 * dismiss the open one instead of stacking another. When loading closes, it shows a success toast,
 * then one second later marks the user as logged in and posts the refresh events through EventBus.
 */
package com.game.sdk.utils;

import android.app.Activity;
import android.os.Handler;

import com.game.sdk.api.event.FloatingEvent;
import com.game.sdk.api.event.GameSwitchXHEvent;
import com.game.sdk.api.event.GameWebEvent;
import com.game.sdk.dialog.Constants;
import com.game.sdk.dialog.GameBoxBottomDialog;
import com.game.sdk.dialog.LoginDialog;
import com.game.sdk.dialog.LoginLoadingDialog;
import com.game.sdk.dialog.LoginShowDialog;
import com.game.sdk.dialog.WebVerifyDialog;
import com.game.sdk.dialog.pay.PayDialog;
import com.game.sdk.dialog.pay.bean.GamePayBean;
import com.ssy185.sdk.gamehelper.GameHelper;
import com.ssy185.sdk.gamehelper.InitCallback;

import org.greenrobot.eventbus.EventBus;

public class DialogUtils implements LoginDialog.ActionCallBlack,LoginLoadingDialog.ActionCallBlack, GameBoxBottomDialog.ActionCallBlack {
    /**
     * Created on the first getInstance call and then kept in this static field for the life of the
     * process.
     */
    private static DialogUtils dialogUtils;
    /**
     * Shared by openUserInfo and openGameUserDialog, so either method can dismiss a dialog the
     * other one opened.
     */
    GameBoxBottomDialog gameBoxBottomDialog;
    /**
     * Replaced on each closeLoading call; new Handler() binds to the calling thread's Looper, so
     * closeLoading must run on a thread that has one, such as the main thread.
     */
    private Handler mDelyHandler;
    public static DialogUtils getInstance() {
        if (dialogUtils == null) {
            dialogUtils = new DialogUtils();
        }
        return dialogUtils;
    }

    //自身登录
    public void openLoginDialog(Activity activity) {
        // Type 0 is the own-account login (see comment above); openLoginXhDialog passes 1 for the
        // sub-account login.
        LoginDialog dialog = LoginDialog.newInstance(0);
        // Registering this routes the dialog's actions back to loginLoading, openkefu,
        // openkeVerify and the other callbacks below.
        dialog.setActionCallBlack(this);
        dialog.show(activity.getFragmentManager(), "GameActivityDialog");
    }
//小号登录
    public void openLoginXhDialog(Activity activity) {
        LoginDialog dialog = LoginDialog.newInstance(1);
        dialog.setActionCallBlack(this);
        dialog.show(activity.getFragmentManager(), "GameActivityDialog");
    }
//登录的loading
    @Override
    public void loginLoading(Activity activity, int type) {
        // The type argument is not passed on: this path always builds loading type 1, while
        // loginXh builds type 0.
        LoginLoadingDialog dialog = LoginLoadingDialog.newInstance(1);
        dialog.setActionCallBlack(this);
        dialog.show(activity.getFragmentManager(), "GameActivityDialog");
    }
    private GameBoxBottomDialog kefuDialog;
    @Override
    public void openkefu(Activity activity, int type) {
        // Works as a toggle: if the customer-service dialog is on screen, it is dismissed;
        // otherwise a new one opens. Checking getDialog() for null covers a fragment whose dialog
        // has not been created yet or has already been torn down.
        if (kefuDialog != null && kefuDialog.getDialog() != null && kefuDialog.getDialog().isShowing()) {
            kefuDialog.dismiss();
        }else {
            kefuDialog = GameBoxBottomDialog.newInstance(Constants.GAME_KEFU_URL);
            kefuDialog.setActionCallBlack(this);
            kefuDialog.show(activity.getFragmentManager(), "GameActivityDialog");
        }
    }
    @Override

    public void openkeVerify(Activity activity, String url) {
        // No action callback is set, so actions from the verify dialog do not come back to this
        // class.
        WebVerifyDialog dialog = WebVerifyDialog.newInstance(url);
        dialog.show(activity.getFragmentManager(), "GameActivityDialog");
    }
    @Override
    public void closeLoading(Activity activity) {
        // A null activity skips both the toast and the delayed status update, so the stored login
        // flag stays unchanged. Otherwise the toast gets 2000 as its duration in milliseconds.
        if (activity == null) {
            return;
        }
        //登录页面消失，登录成功
        GameSucessToastUtil.ToastShow(activity, PreferenceManager.getInstance().getUserName(), 2000, 0);
        mDelyHandler = new Handler();
        // Runs 1000 ms after the toast. The flag is saved before the GameWebEvent is built, so the
        // event carries true and any subscriber that reads PreferenceManager sees the logged-in
        // state.
        mDelyHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                PreferenceManager.getInstance().setGameLoginStatus(true);
                EventBus.getDefault().post(new GameWebEvent(PreferenceManager.getInstance().getGameLoginStatus()));
                EventBus.getDefault().post(new FloatingEvent());
            }
        }, 1000);
    }
    //打开用户中心
    public void openUserInfo(Activity activity) {
        LogUtil.e("GameActivityDialog===openUserInfo ");
        // Dismisses only when a dialog reference exists and Constants.isShow is false; in every
        // other case it opens a new dialog and replaces the reference. For example, the first call
        // (reference null) opens the user center.
        if (gameBoxBottomDialog != null && !Constants.isShow) {
            gameBoxBottomDialog.dismiss();
        }else {
            gameBoxBottomDialog = GameBoxBottomDialog.newInstance(Constants.USER_CENTER_URL);
            gameBoxBottomDialog.setActionCallBlack(this);
            gameBoxBottomDialog.show(activity.getFragmentManager(), "GameActivityDialog");
        }
    }
    /**
     * Same toggle as openUserInfo, but loads the URL the caller passes in.
     */
    public void openGameUserDialog(Activity activity, String url) {
        LogUtil.e("GameActivityDialog===openGameUserDialog ");
        if (gameBoxBottomDialog != null && !Constants.isShow) {
            gameBoxBottomDialog.dismiss();
        }else {
            gameBoxBottomDialog = GameBoxBottomDialog.newInstance(url);
            gameBoxBottomDialog.setActionCallBlack(this);
            gameBoxBottomDialog.show(activity.getFragmentManager(), "GameActivityDialog");
        }
    }
    public void openPayDialog(Activity activity, GamePayBean bean) {
        // The pay dialog opens only when DevicesUtil.isFastClick() returns true; otherwise the
        // call does nothing.
        if (DevicesUtil.isFastClick()){
            PayDialog dialog = PayDialog.newInstance(bean);
            dialog.show(activity.getFragmentManager(), "GameActivityDialog");
        }
    }

    public void initGame(Activity activity) {
        // After one successful init, later calls return here; a failed init leaves the flag false,
        // so the next call tries again.
        if (Constants.isStartaccelerator){
            return;
        }
        GameHelper.getInstance().init(activity, "YOUR_APP_ID", "YOUR_APP_KEY", true, "0", new InitCallback() {
            @Override
            public void onSuccess() {
                LogUtil.d("demo", "加载成功");
                // The flag is set only inside the success callback, so it becomes true only once
                // GameHelper reports success.
                Constants.isStartaccelerator = true;
            }

            @Override
            public void onFailed() {
                LogUtil.d("demo", "加载失败");
            }
        });
    }

    @Override
    public void switchAccount(boolean islogin) {

    }

    @Override
    public void loginXh(Activity activity, int type) {
        // Gated the same way as openPayDialog, and opens loading type 0, unlike loginLoading.
        if (DevicesUtil.isFastClick()){
            LoginLoadingDialog dialog = LoginLoadingDialog.newInstance(0);
            dialog.setActionCallBlack(this);
            dialog.show(activity.getFragmentManager(), "GameActivityDialog");
        }
    }

    @Override
    public void switchXh(GameSwitchXHEvent xh) {

    }

    public void openRaiseDialog(Activity activity, String msg) {
        LogUtil.e("TAG", "接收到返回数据=="+"0"+"-----"+" : ToastShowToastShow");
        // When the user chooses to log in from this dialog, stored data is cleared first, so the
        // reopened login dialog starts without the previous session.
        LoginShowDialog.showDialogForLoading(activity,false,msg,new LoginShowDialog.onShowLogin() {
            @Override
            public void showLogin() {
                DataUtil.clearData(activity);
                openLoginDialog(activity);
            }
        });
    }
}
