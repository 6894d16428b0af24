// Stand-in for the native game accelerator (outside code, not served): the answer of GameHelper.init.
package com.ssy185.sdk.gamehelper;

public interface InitCallback {

    void onSuccess();

    void onFailed();
}
