/*
 * Immutable event carrying a login status that is set once in the constructor.
 */
package com.game.sdk.api.event;

// 登录完成，带登录状态
public class GameWebEvent {
    private boolean loginStatus;

    public GameWebEvent(boolean loginStatus) {
        this.loginStatus = loginStatus;
    }

    public boolean getLoginStatus() {
        return loginStatus;
    }
}
