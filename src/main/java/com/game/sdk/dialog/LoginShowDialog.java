/*
 * Builds and shows a one-button AlertDialog and returns it; the button closes the dialog and then
 * calls the listener.
 */
package com.game.sdk.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * 提示框: 显示一条消息和一个按钮, 点击后关闭并回调 showLogin().
 */
public class LoginShowDialog {

    /**
     * cancelable decides whether the back key can close the dialog. Closing it that way does not
     * call showLogin; only the button does. listener may be null.
     */
    public static AlertDialog showDialogForLoading(Activity activity, boolean cancelable, String msg, final onShowLogin listener) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(msg)
                .setCancelable(cancelable)
                .setPositiveButton("重新登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.showLogin();
                        }
                    }
                })
                .create();
        // Shown before it is returned, so callers get a visible dialog they can close later.
        dialog.show();
        return dialog;
    }

    public interface onShowLogin {
        void showLogin();
    }
}
