/*
 * Request body for login/app, sent as JSON with the username and token fields under those exact
 * names.
 */
package com.game.sdk.api.bean;

/**
 * 盒子登录请求：盒子记录的用户名与 token
 */
public class AppLoginBean {
    private String username;
    private String token;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
