package com.game.sdk.api.event;

// 随机用户名已更新
public class RandomNameEvent {
}
