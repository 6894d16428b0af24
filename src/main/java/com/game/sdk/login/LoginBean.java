/*
 * Holds two plain string properties; nothing here checks the phone format or the type value.
 */
package com.game.sdk.login;

/**
 * 获取验证码请求：手机号与用途（login / find_password）
 */
public class LoginBean {
    private String mobile;
    private String type;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
