package com.example.sdkdemo;

import android.provider.Settings;

import com.game.sdk.dialog.Constants;
import com.game.sdk.login.UserInfoManager;
import com.game.sdk.utils.PageJumpUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.fail;

/** Shared by the tests: the device's settings, the SDK's static flags, and waiting on the main looper. */
public final class TestSupport {

    private TestSupport() {
    }

    /** The device's ANDROID_ID (Robolectric's device has none) and the SDK's state as at a fresh start. */
    public static void freshStart() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "test-device-01");
        Constants.isShow = true;
        Constants.isStartaccelerator = false;
        Constants.isClickActivity = false;
        Constants.isVerifyFalse = false;
        Constants.captchaticket = "";
        Constants.captcharandstr = "";
        PageJumpUtil.mLastClickTime = 0;
        // answers still on their way to the test before must not land in this one: a new UserInfoManager
        UserInfoManager.getInstance().stop();
        try {
            Field field = UserInfoManager.class.getDeclaredField("mUserInfoManager");
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper (answers of the stand-in server arrive on it) until the condition holds, 10 s at most. */
    public static void await(String what, Callable<Boolean> condition) throws Exception {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        while (!condition.call()) {
            if (System.nanoTime() > end) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Lets time pass on the main looper (delayed posts such as the loading dialog's 3 s). */
    public static void pass(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }
}
