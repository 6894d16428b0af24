/*
 * Shows the version and update text from the GameUpdateBean given to newInstance. Its single
 * button passes that bean to the host's updateGame callback and then closes the dialog, whether or
 * not a callback is set.
 */
package com.game.sdk.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.game.sdk.api.bean.GameUpdateBean;

/**
 * 游戏更新提示: 显示版本和更新内容, 按钮交给 ActionCallBlack.updateGame
 */
public class UpdateGameDialog extends DialogFragment {
    /**
     * Set only in newInstance and not kept in the arguments; onCreateView needs it, and its
     * getData(), to be non-null.
     */
    private GameUpdateBean mGameUpdateBean;
    /**
     * May be null; the button still closes the dialog.
     */
    ActionCallBlack callBlack;

    public UpdateGameDialog() {

    }

    public static UpdateGameDialog newInstance(GameUpdateBean gameUpdateBean) {
        Bundle args = new Bundle();
        UpdateGameDialog mDialog = new UpdateGameDialog();
        mDialog.mGameUpdateBean = gameUpdateBean;
        mDialog.setArguments(args);
        return mDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String packageName = getActivity().getPackageName();
        // Found by resource name in the host package, so sdk_update_dialog and the three ids must
        // exist there.
        View view = inflater.inflate(getResources().getIdentifier("sdk_update_dialog", "layout", packageName), container, false);
        // Removes the system title bar; this must happen before the dialog content is shown.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        TextView version = view.findViewById(getResources().getIdentifier("update_version", "id", packageName));
        TextView content = view.findViewById(getResources().getIdentifier("update_content", "id", packageName));
        View button = view.findViewById(getResources().getIdentifier("update_button", "id", packageName));

        // For example, version "1.2.0" is shown as 新版本：1.2.0.
        version.setText("新版本：" + mGameUpdateBean.getData().getVersion());
        content.setText(mGameUpdateBean.getData().getContent());
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host gets the bean before dismiss, while getActivity is still attached.
                if (callBlack != null) {
                    callBlack.updateGame(getActivity(), mGameUpdateBean);
                }
                dismiss();
            }
        });
        return view;
    }

    public interface ActionCallBlack {
        void updateGame(Activity activity, GameUpdateBean gameUpdateBean);
    }

    public void setActionCallBlack(ActionCallBlack callBlack) {
        this.callBlack = callBlack;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Removes any earlier instance before showing; exceptions are printed instead of thrown.
        try {
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
