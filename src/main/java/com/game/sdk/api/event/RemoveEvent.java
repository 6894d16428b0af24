package com.game.sdk.api.event;

// 关闭加载框
public class RemoveEvent {
}
