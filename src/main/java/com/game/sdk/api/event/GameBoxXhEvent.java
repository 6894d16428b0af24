package com.game.sdk.api.event;

// 小号自动登录，关闭登录框
public class GameBoxXhEvent {
}
