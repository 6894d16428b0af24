/*
 * Turns off the platform's hidden-API warning dialog for the current process through reflection.
 * The two steps run in separate try blocks, so a failure in the first, which is logged as a
 * warning, does not stop the second.
 */
package com.example.sdkdemo;

import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class InjectUtil {

    /**
     * 关闭 Android P 使用隐藏 API 时的警告弹框，失败时不做处理
     */
    public static void closeAndroidPDialog() {
        try {
            // Only loads the package class and makes its String constructor accessible; nothing is
            // constructed. On a platform without this class the exception goes to the catch.
            Class<?> packageClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor<?> constructor = packageClass.getDeclaredConstructor(String.class);
            constructor.setAccessible(true);
        } catch (Exception e) {
            Log.w("InjectUtil", e.toString());
        }
        try {
            Class<?> threadClass = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = threadClass.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            // currentActivityThread is static, so it is invoked with a null receiver; the instance
            // it returns is the object whose field is set below.
            Object activityThread = currentActivityThread.invoke(null);
            Field warningShown = threadClass.getDeclaredField("mHiddenApiWarningShown");
            warningShown.setAccessible(true);
            // Writes true into the instance's mHiddenApiWarningShown field. A missing field or
            // denied access ends in the catch and is only logged.
            warningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            Log.w("InjectUtil", e.toString());
        }
    }
}
