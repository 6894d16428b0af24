/*
 * Event wrapping a parsed GameUpdateBean; the getter hands back the reference given to the
 * constructor.
 */
package com.game.sdk.api.event;

import com.game.sdk.api.bean.GameUpdateBean;

// 游戏更新信息
public class GameUpdateEvent {
    private GameUpdateBean gameUpdateBean;

    public GameUpdateEvent(GameUpdateBean gameUpdateBean) {
        this.gameUpdateBean = gameUpdateBean;
    }

    public GameUpdateBean getGameUpdateBean() {
        return gameUpdateBean;
    }
}
