/*
 * Request body shared by login/account and register, so both endpoints receive the same username
 * and password JSON; both replies come back as raw text.
 */
package com.game.sdk.api.bean;

/**
 * 账号登录 / 注册请求
 */
public class LoginAccountBean {
    private String username;
    private String password;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
