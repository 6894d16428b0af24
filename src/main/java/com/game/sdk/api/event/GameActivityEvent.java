package com.game.sdk.api.event;

// 游戏活动状态已更新
public class GameActivityEvent {
}
