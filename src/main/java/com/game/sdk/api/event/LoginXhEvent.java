package com.game.sdk.api.event;

// 小号登录成功
public class LoginXhEvent {
}
