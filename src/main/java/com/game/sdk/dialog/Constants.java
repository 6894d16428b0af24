/*
 * Builds every SDK address once, at class load, from HOST, and holds mutable static flags and
 * captcha results that the dialogs read and write.
 */
package com.game.sdk.dialog;

/**
 * SDK 的地址与全局标志。地址由系统属性 sdk.host 决定（以 "/" 结尾）。
 */
public class Constants {
    public static String HOST = System.getProperty("sdk.host", "https://sdk.example/");
    /**
     * These values are computed only once, so assigning HOST later does not change them.
     */
    public static String SDK_URL = HOST + "api/";
    public static String USER_CENTER_URL = HOST + "page/user";
    public static String GAME_KEFU_URL = HOST + "page/help";
    public static String PAY_URL = HOST + "page/pay";
    public static String ACTIVITY_URL = HOST + "page/activity";
    // http -> ws, https -> wss
    public static String WEBSOCKET_URL = HOST.replaceFirst("^http", "ws") + "ws";

    // 底部弹框未显示时为 true
    public static boolean isShow = true;
    // 加速器已启动
    public static boolean isStartaccelerator = false;
    // 下架提示已显示
    public static boolean isClickActivity = false;
    public static boolean isVerifyFalse = false;
    // 图形验证码结果，随下一次请求发送
    public static String captchaticket = "";
    /**
     * WebVerifyDialog writes both values and never leaves them null.
     */
    public static String captcharandstr = "";
}
