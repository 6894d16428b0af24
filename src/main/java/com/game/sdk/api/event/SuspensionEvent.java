/*
 * Holds two strings, a message and a URL, each written and read only through its plain setter and
 * getter.
 */
package com.game.sdk.api.event;

// 游戏下架提示
public class SuspensionEvent {
    private String msg;
    private String url;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
