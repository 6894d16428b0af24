/*
 * Immutable event: the login status is fixed in the constructor and only read afterwards.
 */
package com.game.sdk.api.event;

// 切换账号，带切换时的登录状态
public class GameSwitchEvent {
    private boolean loginStatus;

    public GameSwitchEvent(boolean loginStatus) {
        this.loginStatus = loginStatus;
    }

    public boolean getLoginStatus() {
        return loginStatus;
    }
}
