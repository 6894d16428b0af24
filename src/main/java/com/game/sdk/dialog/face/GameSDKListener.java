/*
 * Callbacks the game gets for xh switches, account switches and WebSocket heartbeat messages.
 */
package com.game.sdk.dialog.face;

import com.game.sdk.api.event.GameSwitchXHEvent;

/**
 * 游戏接入方实现的回调
 */
public interface GameSDKListener {
    void onSwitchXhUser(GameSwitchXHEvent event);

    void onSwitchAccount(boolean status);

    void onWebSocketHeart(String message);
}
