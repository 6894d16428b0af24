// The app's host here: Robolectric stands in for the Android device. Starts MainActivity with the stand-ins
// (StubServer on loopback, the channel proxy, the device's identifier service) and prints what the screen
// shows as the start goes on. Run it with the README's start command.
package com.example.stub;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.example.sdkdemo.MainActivity;
import com.example.sdkdemo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(StubRunner.class)
public class AppHost {

    @Test
    public void start() throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, System.getProperty("host.device", "a1b2c3d4e5f60718"));
        System.out.println("[host] stand-in server at " + StubServer.start().url());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String last = "";
        int logs = 0;
        int seconds = Integer.getInteger("host.seconds", 6);
        for (int ms = 0; ms <= seconds * 1000; ms += 100) {
            List<ShadowLog.LogItem> proxy = ShadowLog.getLogsForTag("GameApi");
            for (; logs < proxy.size(); logs++) {
                System.out.println("[proxy] " + proxy.get(logs).msg);
                if (proxy.get(logs).msg.startsWith("sdkInit")) {   // its success starts MainActivity's bind-login
                    System.out.println("[server] bind-login request: " + StubServer.start().takeRequest("/c/bind_login.php"));
                }
            }
            String screen = screen(activity);
            if (!screen.equals(last)) {
                System.out.println("[screen +" + ms + " ms]\n" + screen);
                last = screen;
            }
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    /** What a person would see: the main views, the dialogs on top and the latest toast. */
    static String screen(Activity activity) {
        StringBuilder sb = new StringBuilder();
        sb.append("  splash ").append(shown(activity.findViewById(R.id.cl_splash)))
                .append(", loading ").append(shown(activity.findViewById(R.id.cl_loading)))
                .append(", game ").append(shown(activity.findViewById(R.id.gameweb))).append('\n');
        for (Fragment f : activity.getFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && f.getView() != null && f.getView().isShown()) {
                sb.append("  dialog ").append(f.getClass().getSimpleName()).append(": ");
                texts(f.getView(), sb);
                sb.append('\n');
            }
        }
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null) {
            sb.append("  toast: ");
            if (toast.getView() != null) {
                texts(toast.getView(), sb);
            } else {
                sb.append(ShadowToast.getTextOfLatestToast());
            }
            sb.append('\n');
        }
        return sb.toString();
    }

    private static String shown(View view) {
        return view.getVisibility() == View.VISIBLE ? "shown" : "hidden";
    }

    private static void texts(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.length() > 0) {
                sb.append('[').append(text.getText()).append("] ");
            } else if (text.getHint() != null) {
                sb.append("[_").append(text.getHint()).append("_] ");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }
}
