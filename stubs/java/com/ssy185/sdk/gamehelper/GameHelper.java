// Stand-in for the native game accelerator (outside code, not served): the native part cannot run
// here, so init only checks that it was given an app id and key and answers on the main thread.
package com.ssy185.sdk.gamehelper;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class GameHelper {

    private static GameHelper instance;

    private boolean initialised;

    public static GameHelper getInstance() {
        if (instance == null) {
            instance = new GameHelper();
        }
        return instance;
    }

    public void init(Activity activity, final String appId, final String appKey, boolean flag, String option,
                     final InitCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey)) {
                    initialised = true;
                    callback.onSuccess();
                } else {
                    callback.onFailed();
                }
            }
        });
    }

    public boolean isInitialised() {
        return initialised;
    }
}
