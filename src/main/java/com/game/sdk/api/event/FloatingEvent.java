package com.game.sdk.api.event;

// 登录完成，显示悬浮窗
public class FloatingEvent {
}
