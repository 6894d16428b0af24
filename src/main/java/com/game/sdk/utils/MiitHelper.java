/*
 * Asks OaidService for the OAID and records the support result with MaiySDKManager on every
 * callback. A non-empty OAID is then passed to the AppIdsUpdater given at construction.
 */
package com.game.sdk.utils;

import android.content.Context;
import android.text.TextUtils;

import com.device.oaid.OaidService;

/**
 * 向设备的标识服务获取 OAID
 */
public class MiitHelper {
    private AppIdsUpdater _listener;

    public MiitHelper(AppIdsUpdater callback) {
        _listener = callback;
    }

    public void getDeviceIds(Context context) {
        OaidService.requestOaid(context, new OaidService.Listener() {
            @Override
            public void onResult(boolean supported, int errorCode, String oaid) {
                MaiySDKManager.setIsSupportOaid(supported, errorCode);
                // Empty results and a null listener stop here, so OnIdsAvalid only receives a
                // non-empty value.
                if (!TextUtils.isEmpty(oaid) && _listener != null) {
                    _listener.OnIdsAvalid(oaid);
                }
            }
        });
    }

    public interface AppIdsUpdater {
        void OnIdsAvalid(String ids);
    }
}
