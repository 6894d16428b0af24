// Stand-in for the channel proxy SDK (outside code, not served): the channel settings sdkInit takes.
package com.gank.sdkproxy.entity;

import com.gank.sdkproxy.config.SdkConfig;

public class ChanelConfig {

    private String gameid;
    private String channelid;
    private String appid;
    private String channelGameid;
    private String channelGameName;
    private String appkey;
    private SdkConfig sdkConfig;

    public String getGameid() {
        return gameid;
    }

    public void setGameid(String gameid) {
        this.gameid = gameid;
    }

    public String getChannelid() {
        return channelid;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getChannelGameid() {
        return channelGameid;
    }

    public void setChannelGameid(String channelGameid) {
        this.channelGameid = channelGameid;
    }

    public String getChannelGameName() {
        return channelGameName;
    }

    public void setChannelGameName(String channelGameName) {
        this.channelGameName = channelGameName;
    }

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public SdkConfig getSdkConfig() {
        return sdkConfig;
    }

    public void setSdkConfig(SdkConfig sdkConfig) {
        this.sdkConfig = sdkConfig;
    }
}
