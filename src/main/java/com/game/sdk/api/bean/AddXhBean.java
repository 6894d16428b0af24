/*
 * Request body for xh/add, sent as JSON with the single field xh_name.
 */
package com.game.sdk.api.bean;

/**
 * 添加小号请求
 */
public class AddXhBean {
    private String xh_name;

    public String getXh_name() {
        return xh_name;
    }

    public void setXh_name(String xh_name) {
        this.xh_name = xh_name;
    }
}
