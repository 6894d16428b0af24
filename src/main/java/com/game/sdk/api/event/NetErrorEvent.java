package com.game.sdk.api.event;

// 请求出错，关闭加载框
public class NetErrorEvent {
}
