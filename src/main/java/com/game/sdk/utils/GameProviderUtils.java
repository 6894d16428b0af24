/*
 * Answers a game's login query through a LoginInterFace callback. If the stored login flag is
 * already set, it reports success at once with the stored sub-account name. Otherwise it reads the
 * shared account record: one written by another package and carrying a sub-account name is handed
 * to MaiySDKManager.loginGameXh. If there is no shared record, a matching box record seeds the
 * token, username and auth in preferences and asks UserInfoManager for box info. UserInfoManager
 * then reports back through xhLoginSucess, which reports success to the callback held in the
 * static mCallback.
 */
package com.game.sdk.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.game.sdk.api.bean.AppLoginBean;
import com.game.sdk.api.bean.LoginErrorMsg;
import com.game.sdk.api.bean.LoginXhBean;
import com.game.sdk.api.bean.LogincallBack;
import com.game.sdk.api.bean.SaveAccountBean;
import com.game.sdk.login.UserInfoManager;
import com.game.sdk.utils.callback.LoginInterFace;
import com.game.sdk.utils.file.GameFileUtils;

public class GameProviderUtils implements UserInfoManager.ActionCallBlack {
    /**
     * Static and overwritten by every gameQuery, so only the most recent query's callback gets the
     * later result from xhLoginSucess or queryFailed.
     */
    public static LoginInterFace mCallback;
    private static GameProviderUtils gameProviderUtils;
    public static GameProviderUtils getInstance() {
        if (gameProviderUtils == null) {
            gameProviderUtils = new GameProviderUtils();
        }
        return gameProviderUtils;
    }

    /**
     * Reports to the callback at most once; a box record that does not match the stored box ID or
     * whose app is not installed reports nothing.
     */
    public void gameQuery(Activity activity, LoginInterFace callback) {
        GameFileUtils.newInstance(activity);
        this.mCallback = callback;
        Log.e("query11111", "query11111 getGameLoginStatus:    " + PreferenceManager.getInstance().getGameLoginStatus());
        // This is the flag DialogUtils.closeLoading sets to true after a login finishes.
        if (PreferenceManager.getInstance().getGameLoginStatus()) {
            LogincallBack logincallBack = new LogincallBack();
            logincallBack.setLogintime(System.currentTimeMillis());
            logincallBack.setUsername(PreferenceManager.getInstance().getXHUserName());
            mCallback.loginSuccess(logincallBack);
        } else {
            String packageName = activity.getPackageName();
            // The shared record takes precedence; the box record is read only when this returns
            // null.
            SaveAccountBean saveAccountBean = GameFileUtils.newInstance(activity)._getShareJsonBean();
            Log.e("query11111", "query11111 getGameLoginStatus:   00000 ===1111" + saveAccountBean);
            if (saveAccountBean != null) {
                // Delegates only when xh_name is non-empty and the record was written by another
                // package. Otherwise the query fails as below: code "0", msg 1.
                if (saveAccountBean.getXh_name() != null && !TextUtils.isEmpty(saveAccountBean.getXh_name())) {
                    //来源于游戏
                    if (!saveAccountBean.getPackage_name().equals(packageName)) {

                        LogUtil.e("query11111 ==  " + "来源于游戏" + "   " + saveAccountBean.getUsername());
                        // The caller's callback is passed on, and the return stops queryFailed
                        // from also firing.
                        MaiySDKManager.getInstance().loginGameXh(activity, saveAccountBean, callback);
                        return;
                    }
                }
                // Reached when xh_name is null or empty, or when the record came from this same
                // package.
                queryFailed();
            }else {
                SaveAccountBean boxAccountBean = GameFileUtils.newInstance(activity)._getBoxJsonString();
                if (boxAccountBean != null && boxAccountBean.getPackage_name() != null && !TextUtils.isEmpty(boxAccountBean.getPackage_name())) {
                    if (PreferenceManager.getInstance().getGameBoxID().equals(boxAccountBean.getPackage_name()) && DevicesUtil.checkApkExist(activity, boxAccountBean.getPackage_name())) {
                        Log.e("query11111", "query11111 ==  " + "来源于游戏" + " 盒子" + "   " + boxAccountBean.getUsername());
                        // isAuth is turned into a string by concatenation before it is stored; all
                        // three values are saved before the box-info request is made.
                        PreferenceManager.getInstance().setAccessToken(boxAccountBean.getToken());
                        PreferenceManager.getInstance().setUserName(boxAccountBean.getUsername());
                        PreferenceManager.getInstance().setAuthentication(boxAccountBean.getIsAuth()+"");
                        AppLoginBean appLoginBean = new AppLoginBean();
                        appLoginBean.setUsername(boxAccountBean.getUsername());
                        appLoginBean.setToken(boxAccountBean.getToken());
                        UserInfoManager.getInstance().getGameBoxInfo(activity,appLoginBean);
                        // Makes UserInfoManager call back into xhLoginSucess here, which then
                        // reports success through mCallback.
                        UserInfoManager.getInstance().setActionCallBlack(this);
                    }
                } else {
                    Log.e("query11111", "query11111 getGameLoginStatus:   " + "查询 失败" + " ===1111");
                    // Without a shared record, failure is reported only when there is no box record
                    // or its package name is empty: code "0", msg 1.
                    queryFailed();
                }
            }
        }
    }

    /**
     * Both failure paths send the same fixed result: code "0" and msg 1L.
     */
    private void queryFailed() {
        LoginErrorMsg loginErrorMsg = new LoginErrorMsg();
        loginErrorMsg.setCode("0");
        loginErrorMsg.setMsg(1L);
        mCallback.loginError(loginErrorMsg);
    }

    @Override
    public void mobilesucesss(LoginXhBean bean) {
    }

    @Override
    public void mobileFail(String msg) {
    }

    @Override
    public void xhLoginSucess(LoginXhBean bean) {

        // Reports the sub-account name stored in preferences rather than data from the bean; the
        // null check covers a callback that arrives before any gameQuery has set mCallback.
        if (mCallback != null) {
            LogincallBack logincallBack = new LogincallBack();
            logincallBack.setLogintime(System.currentTimeMillis());
            logincallBack.setUsername(PreferenceManager.getInstance().getXHUserName());
            mCallback.loginSuccess(logincallBack);
        }
    }
}
