/*
 * Holds one payment order. PayDialog reads every field into the payment URL, and it sends noncestr
 * and timestamp next to the signature.
 */
package com.game.sdk.dialog.pay.bean;

/**
 * 支付订单参数
 */
public class GamePayBean {
    private String gameId;
    private String appId;
    private String roleId;
    private String serverId;
    private String attach;
    /**
     * Kept as a string and passed to the page without changes; nothing here checks its format.
     */
    private String amount;
    // 签名时生成, 随签名一起发给服务器
    private String noncestr;
    /**
     * A string sent as it is; like noncestr, it goes with the signature.
     */
    private String timestamp;

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
