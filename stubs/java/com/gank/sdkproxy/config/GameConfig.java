// Stand-in for the channel proxy SDK (outside code, not served): the ids that sdkInit takes from
// the ChanelConfig.
package com.gank.sdkproxy.config;

public class GameConfig {

    public static String GAMEID = "";
    public static String CHANNEL_ID = "";
    public static String APPID = "";
}
