/*
 * Bundles the two arguments of GameSdkApi.loginXh, which takes them as separate form fields rather
 * than as this bean; GameSwitchXHEvent carries it.
 */
package com.game.sdk.api.bean;

/**
 * 小号登录：小号名与是否自动登录（1 / 0）
 */
public class LoginXhBean {
    private String xh_username;
    /**
     * Kept as text and passed to the form field as text, not as a boolean.
     */
    private String is_default;

    public String getXh_username() {
        return xh_username;
    }

    public void setXh_username(String xh_username) {
        this.xh_username = xh_username;
    }

    public String getIs_default() {
        return is_default;
    }

    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }
}
