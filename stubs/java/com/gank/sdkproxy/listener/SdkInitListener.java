// Stand-in for the channel proxy SDK (outside code, not served): what sdkInit reports.
package com.gank.sdkproxy.listener;

import android.content.Context;

public interface SdkInitListener {

    void onSplashEnd();

    void onError(Context context);

    void systemExit();

    void onSucceed(Context context);
}
