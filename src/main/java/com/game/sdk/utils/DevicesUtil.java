/*
 * Static device and app helpers: a click throttle, package and manifest lookups, and device
 * identifiers. Lookups that can fail return an empty string or false instead of throwing, and they
 * log the cases they catch.
 */
package com.game.sdk.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class DevicesUtil {

    /**
     * 防止重复点击：距上次放行不足 CLICK_TIME 毫秒时返回 false
     */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        // The last-pass time is a static field of PageJumpUtil, so every caller of this method
        // shares one throttle, and only a passing click moves it. With a CLICK_TIME of 500, clicks
        // at 0, 300 and 600 ms give true, false and true.
        if (now - PageJumpUtil.mLastClickTime >= PageJumpUtil.CLICK_TIME) {
            PageJumpUtil.mLastClickTime = now;
            return true;
        }
        return false;
    }

    public static boolean checkApkExist(Context context, String packageName) {
        try {
            // Flag 0 asks for no extra data, because only whether the package is installed
            // matters.
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // 渠道号：清单 meta-data gankchannelid
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // The value is read with get and toString, so a numeric channel id in the manifest
            // comes back as its decimal text.
            if (info.metaData != null && info.metaData.get("gankchannelid") != null) {
                return info.metaData.get("gankchannelid").toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e("getChannel " + e.getMessage());
        }
        return "";
    }

    // IMEI，取不到时用 ANDROID_ID
    public static String getIMEI(Context context) {
        String imei = null;
        try {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // getImei exists from API 26. Older versions use getDeviceId.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    imei = tm.getImei();
                } else {
                    imei = tm.getDeviceId();
                }
            }
        } catch (Exception e) {
            // Android 10 起普通应用无权读取 IMEI
            LogUtil.e("getIMEI " + e.getMessage());
        }
        // Reached when the permission is missing, when the call threw, or when it returned
        // nothing.
        if (TextUtils.isEmpty(imei)) {
            imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // ANDROID_ID can also be null, so the result is never null.
        return imei == null ? "" : imei;
    }

    // OAID
    public static String getIdfa(Context context) {
        // Returns whatever OAID MaiySDKManager holds, with null turned into an empty string.
        String oaid = MaiySDKManager.getOaid();
        return oaid == null ? "" : oaid;
    }

    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e("getVersion " + e.getMessage());
            return "";
        }
    }
}
