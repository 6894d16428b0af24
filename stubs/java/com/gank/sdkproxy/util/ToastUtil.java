// Stand-in for the channel proxy SDK (outside code, not served): its short toast.
package com.gank.sdkproxy.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void showToastShort(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
