/*
 * Request body for user/bind_mobile with the single username field; the reply is a
 * BindMobileSucess.
 */
package com.game.sdk.api.bean;

/**
 * 查询是否绑定手机请求
 */
public class GameUserBean {
    private String username;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
