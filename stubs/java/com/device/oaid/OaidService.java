// Stand-in for the device's identifier service (outside code, not served) that MiitHelper asks for
// the OAID: the device's answer is the System property "device.oaid"; without it the device says
// it does not support the service.
package com.device.oaid;

import android.content.Context;
import android.text.TextUtils;

public class OaidService {

    // the error code of a device without the identifier service
    public static final int ERROR_NOT_SUPPORTED = 1008612;

    public interface Listener {
        void onResult(boolean supported, int errorCode, String oaid);
    }

    public static void requestOaid(Context context, Listener listener) {
        String oaid = System.getProperty("device.oaid", "");
        if (!TextUtils.isEmpty(oaid)) {
            listener.onResult(true, 0, oaid);
        } else {
            listener.onResult(false, ERROR_NOT_SUPPORTED, "");
        }
    }
}
