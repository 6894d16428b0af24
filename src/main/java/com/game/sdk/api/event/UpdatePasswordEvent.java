package com.game.sdk.api.event;

// 密码修改成功
public class UpdatePasswordEvent {
}
