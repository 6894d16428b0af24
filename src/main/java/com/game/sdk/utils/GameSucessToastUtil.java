/*
 * Shows a full-width toast at the top of the screen with "登录成功" and the account name, looking up
 * its layout and view IDs by resource name at runtime. The toast and its account TextView are kept
 * in static fields. The first call builds the view and starts the timed re-show cycle, while later
 * calls only update the name and show the toast again.
 */
package com.game.sdk.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

public final class GameSucessToastUtil {
    /**
     * Built once from the first context passed in; contexts passed to later calls are used by
     * nothing but the name update.
     */
    private static Toast toast = null;
    private static TextView text = null;

    public static void ToastShow(Context context, String username, int duration, int type) {
        // 首次之后toast不为空
        if (toast == null) {
            toast = new Toast(context);
            toast.setGravity(Gravity.FILL_HORIZONTAL | Gravity.TOP, 0, 0);
            toast.setDuration(Toast.LENGTH_LONG);
            // getIdentifier looks up the resources by name in the host app's package and returns 0
            // if a name is missing, in which case inflate or findViewById fail.
            View root = View.inflate(context, context.getResources().getIdentifier("toast_sucess_layout", "layout", context.getPackageName()), null);
            int id_root_container = context.getResources().getIdentifier("root_container", "id", context.getPackageName());
            int id_toast_container = context.getResources().getIdentifier("toast_container", "id", context.getPackageName());
            int id_content = context.getResources().getIdentifier("content", "id", context.getPackageName());
            int id_account_content = context.getResources().getIdentifier("account_content", "id", context.getPackageName());
            int id_icon = context.getResources().getIdentifier("icon", "id", context.getPackageName());
            RelativeLayout root_container = root.findViewById(id_root_container);
            RelativeLayout toast_container = root.findViewById(id_toast_container);
            TextView content = root.findViewById(id_content);
            TextView account_content = root.findViewById(id_account_content);
            ImageView icon = root.findViewById(id_icon);
            // Kept so that later calls, which skip this block, can still set the username.
            text = account_content;
            content.setText("登录成功");

            toast.setView(root);
            // The timer cycle starts only on the first call, so the duration argument only has an
            // effect then.
            showMyToast(toast, duration);
        }
        if (toast != null) {
            text.setText(username);
            toast.show();
        }
    }


    /**
     * The first timer shows the toast at once and again every 3000 ms; the second cancels both the
     * toast and that timer after duration ms. Example: with duration 2000, the toast shows at 0
     * and is cancelled at 2000, so the 3000 ms repeat never runs. Both tasks run on Timer
     * background threads.
     */
    public static void showMyToast(final Toast toast, final int duration) {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                toast.show();
            }
        }, 0, 3000);
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                toast.cancel();
                timer.cancel();
            }
        }, duration);
    }
}
