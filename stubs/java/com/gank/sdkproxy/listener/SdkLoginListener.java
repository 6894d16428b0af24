// Stand-in for the channel proxy SDK (outside code, not served): what sdkLogin and loadGame report.
package com.gank.sdkproxy.listener;

import com.gank.sdkproxy.entity.AuthEntity;

public interface SdkLoginListener {

    void onLoginSuccess(AuthEntity authEntity, String urlInApp);

    void onError(int code, String msg);

    void onLoginBack();

    void accoutSwitch();

    void onLoginCancel();
}
