/*
 * Immutable event holding a captcha url and a type code, both fixed in the constructor.
 */
package com.game.sdk.api.event;

/**
 * 需要图形验证码。type：0 短信登录验证码，1 手机号登录，2 账号登录，3 注册，4 找回密码验证码
 */
public class GameVerifyEvent {
    private String url;
    /**
     * Not range-checked: any int passed to the constructor is stored.
     */
    private int type;

    public GameVerifyEvent(String captchaUrl, int type) {
        this.url = captchaUrl;
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public int getType() {
        return type;
    }
}
