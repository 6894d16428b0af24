/*
 * Plain holder for the result of a failed login.
 */
package com.game.sdk.api.bean;

/**
 * 登录失败回调给游戏的结果
 */
public class LoginErrorMsg {
    private String code;
    /**
     * A long, not text, so only a numeric value fits here.
     */
    private long msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public long getMsg() {
        return msg;
    }

    public void setMsg(long msg) {
        this.msg = msg;
    }
}
