/*
 * A lazily created singleton that shows a SuspensionEvent's message as a long toast.
 */
package com.game.sdk.view;

import android.widget.Toast;

import com.game.sdk.api.event.SuspensionEvent;
import com.game.sdk.app.SDKApplication;

public class RoundView {
    private static RoundView mRoundView;

    public static RoundView getInstance() {
        if (mRoundView == null) {
            mRoundView = new RoundView();
        }
        return mRoundView;
    }

    // 游戏下架提示
    public void showRoundMsg(SuspensionEvent suspensionEvent) {
        // Uses the application context, so the toast can show without an activity.
        Toast.makeText(SDKApplication.getAppContext(), suspensionEvent.getMsg(), Toast.LENGTH_LONG).show();
    }
}
