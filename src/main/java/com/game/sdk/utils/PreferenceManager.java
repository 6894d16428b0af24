/*
 * Keeps the SDK's login, game, role and server-supplied app settings in one private
 * SharedPreferences file behind a single process-wide instance. init must run before getInstance
 * returns anything but null. init builds the instance on the application context and rebuilds it
 * only when that context changes. Every accessor goes through four private helpers, so unset
 * strings read as an empty string and unset flags read as false. Each getter and setter pair
 * shares one key, and setSdkDeviceId and setSdkDeviceOaid both write sdk_device_id.
 */
package com.game.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK 的本地存储。字符串默认 ""，布尔默认 false。
 */
public class PreferenceManager {
    /**
     * The preferences file name. Renaming it would leave values stored under the old name unread.
     */
    private static final String PREFS_NAME = "game_sdk_prefs";
    /**
     * Null until init runs. getInstance hands it out without creating it.
     */
    private static PreferenceManager mInstance;
    /**
     * Always the application context, so the instance outlives any activity that called init; init
     * also compares against it.
     */
    private final Context mContext;
    private final SharedPreferences mPrefs;

    private PreferenceManager(Context context) {
        mContext = context;
        mPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        // Normalising to the application context makes repeat calls from different activities
        // compare equal and reuse the instance.
        Context appContext = context.getApplicationContext();
        // Rebuilt only when absent or when the application context differs, so repeated init calls
        // such as the one in DataUtil.clearData keep the existing instance.
        if (mInstance == null || mInstance.mContext != appContext) {
            mInstance = new PreferenceManager(appContext);
        }
    }

    public static PreferenceManager getInstance() {
        // Returns null if init has not run. Callers such as WebViewActivity depend on init having
        // happened earlier.
        return mInstance;
    }

    private String getString(String key) {
        // Missing keys read as an empty string, so callers such as WebViewActivity test with
        // TextUtils.isEmpty rather than for null.
        return mPrefs.getString(key, "");
    }

    private void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // this already sees the new value.
        mPrefs.edit().putString(key, value).apply();
    }

    private boolean getBoolean(String key) {
        // Missing flags read as false, for example getGameLoginStatus before any login.
        return mPrefs.getBoolean(key, false);
    }

    private void putBoolean(String key, boolean value) {
        mPrefs.edit().putBoolean(key, value).apply();
    }

    // 登录用户
    public String getAccessToken() {
        return getString("access_token");
    }

    /**
     * clearData writes an empty string here, which reads back the same as a value that was never
     * set.
     */
    public void setAccessToken(String value) {
        putString("access_token", value);
    }

    public String getUserName() {
        return getString("user_name");
    }

    public void setUserName(String value) {
        putString("user_name", value);
    }

    public String getXHUserName() {
        return getString("xh_user_name");
    }

    public void setXHUserName(String value) {
        putString("xh_user_name", value);
    }

    public String getAccountPass() {
        return getString("account_pass");
    }

    public void setAccountPass(String value) {
        putString("account_pass", value);
    }

    public String getAuthentication() {
        return getString("authentication");
    }

    public void setAuthentication(String value) {
        putString("authentication", value);
    }

    /**
     * DataUtil.clearData sets this to false at the same time as it empties the token and names.
     */
    public boolean getGameLoginStatus() {
        return getBoolean("game_login_status");
    }

    public void setGameLoginStatus(boolean value) {
        putBoolean("game_login_status", value);
    }

    public boolean getXhAuto() {
        return getBoolean("xh_auto");
    }

    public void setXhAuto(boolean value) {
        putBoolean("xh_auto", value);
    }

    public String getSwitchXh() {
        return getString("switch_xh");
    }

    public void setSwitchXh(String value) {
        putString("switch_xh", value);
    }

    public String getUser_RandName() {
        return getString("user_rand_name");
    }

    public void setUser_RandName(String value) {
        putString("user_rand_name", value);
    }

    // 游戏与渠道
    public String getGameAppid() {
        return getString("game_appid");
    }

    public void setGameAppid(String value) {
        putString("game_appid", value);
    }

    public String getGameId() {
        return getString("game_id");
    }

    public void setGameId(String value) {
        putString("game_id", value);
    }

    public String getGameChannel() {
        return getString("game_channel");
    }

    public void setGameChannel(String value) {
        putString("game_channel", value);
    }

    public String getGameBoxID() {
        return getString("game_box_id");
    }

    public void setGameBoxID(String value) {
        putString("game_box_id", value);
    }

    public void setGameAppversion(String value) {
        putString("game_appversion", value);
    }

    public void setGamePackageName(String value) {
        putString("game_package_name", value);
    }

    // 设备标识：OAID，没有时为 IMEI
    public String getSdkDeviceId() {
        return getString("sdk_device_id");
    }

    public void setSdkDeviceId(String value) {
        putString("sdk_device_id", value);
    }

    /**
     * Writes the same sdk_device_id key as setSdkDeviceId, so whichever of the two runs last
     * decides what getSdkDeviceId returns.
     */
    public void setSdkDeviceOaid(String value) {
        putString("sdk_device_id", value);
    }

    // 角色
    public String getGameRoleID() {
        return getString("game_role_id");
    }

    public void setGameRoleID(String value) {
        putString("game_role_id", value);
    }

    public String getGameRoleName() {
        return getString("game_role_name");
    }

    public void setGameRoleName(String value) {
        putString("game_role_name", value);
    }

    public String getGameServerId() {
        return getString("game_server_id");
    }

    public void setGameServerId(String value) {
        putString("game_server_id", value);
    }

    public String getGame_app_game_rolelevel() {
        return getString("game_app_game_rolelevel");
    }

    public void setGame_app_game_rolelevel(String value) {
        putString("game_app_game_rolelevel", value);
    }

    public String getGame_app_game_zoneid() {
        return getString("game_app_game_zoneid");
    }

    public void setGame_app_game_zoneid(String value) {
        putString("game_app_game_zoneid", value);
    }

    public String getGame_app_game_zonename() {
        return getString("game_app_game_zonename");
    }

    public void setGame_app_game_zonename(String value) {
        putString("game_app_game_zonename", value);
    }

    public String getGame_app_gameExt() {
        return getString("game_app_game_ext");
    }

    public void setGame_app_gameExt(String value) {
        putString("game_app_game_ext", value);
    }

    // 服务器下发的应用信息
    public String getGame_app_icon() {
        return getString("game_app_icon");
    }

    public void setGame_app_icon(String value) {
        putString("game_app_icon", value);
    }

    public void setGame_app_logo(String value) {
        putString("game_app_logo", value);
    }

    public void setGame_app_name(String value) {
        putString("game_app_name", value);
    }

    public void setGame_app_qqkefu(String value) {
        putString("game_app_qqkefu", value);
    }

    public void setAccount_login(String value) {
        putString("account_login", value);
    }

    public void setApp_login(String value) {
        putString("app_login", value);
    }

    public void setMobile_login(String value) {
        putString("mobile_login", value);
    }

    public String getGame_agreementConfig_title() {
        // An empty value makes WebViewActivity fall back to the page's own title.
        return getString("game_agreement_title");
    }

    public void setGame_agreementConfig_title(String value) {
        putString("game_agreement_title", value);
    }

    public String getGame_agreementConfigPricy() {
        // Read by WebViewActivity as the page to load. The value is stored under
        // game_agreement_url.
        return getString("game_agreement_url");
    }

    public void setGame_agreementConfigPricy(String value) {
        putString("game_agreement_url", value);
    }

    public void setGamePrivacytitle(String value) {
        putString("game_privacy_title", value);
    }

    public void setGamePrivacyUrl(String value) {
        putString("game_privacy_url", value);
    }

    public boolean getIsChangeSpeedv() {
        return getBoolean("is_change_speedv");
    }

    public void setIsChangeSpeedv(boolean value) {
        putBoolean("is_change_speedv", value);
    }

    // true：活动页不再弹出
    public boolean getActivityStatus() {
        return getBoolean("activity_status");
    }

    public void setActivityStatus(boolean value) {
        putBoolean("activity_status", value);
    }
}
