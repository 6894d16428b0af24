/*
 * Request body for login/mobile, sent as JSON.
 */
package com.game.sdk.api.bean;

/**
 * 手机号登录请求：手机号与短信验证码
 */
public class LoginMobileBean {
    private String mobile;
    /**
     * The SMS code typed by the user, unrelated to BaseBean.code in responses.
     */
    private String code;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
