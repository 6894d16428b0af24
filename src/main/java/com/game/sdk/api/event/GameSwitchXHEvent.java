/*
 * Event wrapping the LoginXhBean given at construction; the getter hands back that same reference.
 */
package com.game.sdk.api.event;

import com.game.sdk.api.bean.LoginXhBean;

// 切换小号
public class GameSwitchXHEvent {
    private LoginXhBean mLoginXhBean;

    public GameSwitchXHEvent(LoginXhBean loginXhBean) {
        this.mLoginXhBean = loginXhBean;
    }

    public LoginXhBean getmLoginXhBean() {
        return mLoginXhBean;
    }
}
