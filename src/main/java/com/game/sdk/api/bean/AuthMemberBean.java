/*
 * Request body for user/auth. realname and idcard are sent as JSON fields with exactly those
 * names, and the reply is parsed into UpdatePsSucessBean.
 */
package com.game.sdk.api.bean;

/**
 * 实名认证请求
 */
public class AuthMemberBean {
    private String realname;
    private String idcard;

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }
}
