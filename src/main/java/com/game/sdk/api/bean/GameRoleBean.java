package com.game.sdk.api.bean;

/**
 * 游戏角色信息（仅作为字段持有）
 */
public class GameRoleBean {
}
