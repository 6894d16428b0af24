// Stand-in for the native game accelerator (outside code, not served): its native switch, kept as a
// flag since no native library is loaded here.
package com.ssy185.sdk.gamehelper;

public class Jni {

    private static Jni instance;

    private boolean ee;

    public static Jni getInstance() {
        if (instance == null) {
            instance = new Jni();
        }
        return instance;
    }

    public void setEE(boolean ee) {
        this.ee = ee;
    }

    public boolean isEE() {
        return ee;
    }
}
