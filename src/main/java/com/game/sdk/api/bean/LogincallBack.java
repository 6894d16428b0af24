/*
 * Plain holder for the result of a successful login.
 */
package com.game.sdk.api.bean;

/**
 * 登录成功回调给游戏的结果
 */
public class LogincallBack {
    private String username;
    /**
     * A plain long with no unit fixed here; a missing value stays 0.
     */
    private long logintime;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public long getLogintime() {
        return logintime;
    }

    public void setLogintime(long logintime) {
        this.logintime = logintime;
    }
}
