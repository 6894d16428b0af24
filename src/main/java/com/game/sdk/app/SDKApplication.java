/*
 * Stores the application context in a static field on startup and then starts the game SDK, so
 * other code can reach the context and the OAID through static calls.
 */
package com.game.sdk.app;

import android.app.Application;
import android.content.Context;

import com.game.sdk.utils.MaiySDKManager;

public class SDKApplication extends Application {
    private static Context mAppContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before initGameSDK runs, so anything reached from it that calls getAppContext()
        // gets a value.
        mAppContext = getApplicationContext();
        MaiySDKManager.getInstance().initGameSDK(this);
    }

    /**
     * Null until onCreate has run.
     */
    public static Context getAppContext() {
        return mAppContext;
    }

    public static String getOaid() {
        return MaiySDKManager.getOaid();
    }
}
