/*
 * Logs the user out locally: it makes sure PreferenceManager exists, then clears the login flag,
 * token, user names and password.
 */
package com.game.sdk.utils;

import android.content.Context;

public class DataUtil {

    /**
     * 清除登录用户的本地数据
     */
    public static void clearData(Context context) {
        // init runs first, so getInstance is not null here even when nothing else has set it up
        // yet.
        PreferenceManager.init(context);
        PreferenceManager preferenceManager = PreferenceManager.getInstance();
        preferenceManager.setGameLoginStatus(false);
        preferenceManager.setAccessToken("");
        preferenceManager.setUserName("");
        preferenceManager.setXHUserName("");
        preferenceManager.setAccountPass("");
    }
}
