// Stand-in for the channel proxy SDK (outside code, not served): what sdkPayPrice reports.
package com.gank.sdkproxy.listener;

public interface SdkPayListener {

    void paySucess();

    void payError(int code, String msg);

    void payError(String msg);

    void payCancel();

    void onError(int code);
}
