/*
 * Shows a small, non-cancelable toast-style dialog at the top of the screen during login, with the
 * stored user name, the game icon and a spinning loader. Three seconds after the view is created,
 * it posts a LoginSucessEvent. It also asks the callback to close loading and dismisses itself,
 * but only if a callback is set and the fragment is attached. The isRemove flag cancels that
 * delayed step. It is set by a network-error or remove event arriving on EventBus, or by tapping
 * the account text, which clears data and requests an account switch. The dialog registers with
 * EventBus in onCreateView and unregisters in onDestroyView.
 */
package com.game.sdk.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.sdk.api.event.GameSwitchEvent;
import com.game.sdk.api.event.LoginSucessEvent;
import com.game.sdk.api.event.LoginXhEvent;
import com.game.sdk.api.event.NetErrorEvent;
import com.game.sdk.api.event.RemoveEvent;
import com.game.sdk.utils.DataUtil;
import com.game.sdk.utils.LogUtil;
import com.game.sdk.utils.PreferenceManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginLoadingDialog extends DialogFragment implements View.OnClickListener {
     /**
      * Static, so every instance sees the type passed to the most recent newInstance call. Here it
      * is only logged.
      */
     private static int loadingType;
    TextView account_content;
    TextView game_account;
    ImageView game_icon;
    ImageView game_loading;
    private Context mContext;
    ActionCallBlack callBlack;
    private boolean isClaimClick = false;
    /**
     * Set once the dialog is closed by an event or an account switch. The delayed runnable checks
     * it so that it does nothing afterwards.
     */
    private boolean isRemove = false;

    public LoginLoadingDialog() {

    }

    public static LoginLoadingDialog newInstance(int type) {
        loadingType = type;
        Bundle args = new Bundle();
        LoginLoadingDialog mDialog = new LoginLoadingDialog();
        mDialog.setArguments(args);
        return mDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getResources().getIdentifier("toast_common_layout", "layout", getActivity().getPackageName()), container, false);
        Window window = getDialog().getWindow();
        /**
         * 设置window属性
         */
        WindowManager.LayoutParams params = window.getAttributes();
        // Raw pixel sizes, a 257 by 64 px window, not dp.
        params.height = 64;
        params.width = 257;
        params.gravity = Gravity.TOP;
        window.setAttributes(params);
        /**
         * 去掉标题，设置透明背景和padding
         */
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View decorView = getDialog().getWindow().getDecorView();
        decorView.setBackground(new ColorDrawable(Color.TRANSPARENT));
        // 20 px of padding on each side and 40 px on top push the content down from the top edge.
        decorView.setPadding(20, 40, 20, 0);
        int id_account_content = getResources().getIdentifier("account_content", "id", getActivity().getPackageName());
        int id_game_account = getResources().getIdentifier("game_account", "id", getActivity().getPackageName());
        int id_game_icon = getResources().getIdentifier("game_icon", "id", getActivity().getPackageName());
        int id_game_loading = getResources().getIdentifier("game_loading", "id", getActivity().getPackageName());
        account_content = view.findViewById(id_account_content);
        game_account = view.findViewById(id_game_account);
        game_icon = view.findViewById(id_game_icon);
        game_loading = view.findViewById(id_game_loading);

        game_account.setOnClickListener(this);
        // Not cancelable, so back presses and outside taps do not close it. Only the timer, the
        // EventBus events or the account tap close it.
        setCancelable(false);

        // Guarded because EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        LogUtil.e("urlBuffer.toString()==getUserName  " + PreferenceManager.getInstance().getUserName());
        account_content.setText(PreferenceManager.getInstance().getUserName());

        //延迟3秒自动关闭弹框
        Handler handler = new Handler();
        LogUtil.e("urlBuffer.toString()==getUserName  " + loadingType);

        if (!isRemove) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isRemove) {
                        return;   // 已切换账号或出错关闭
                    }
                    EventBus.getDefault().post(new LoginSucessEvent());
                    // With no callback, or with a detached fragment, the success event is still
                    // posted but the dialog stays open.
                    if (callBlack != null && getActivity() != null) {
                        callBlack.closeLoading(getActivity());
                        dismiss();
                    }

                }
            }, 3000);

        }
        /**
         * 使用ImageLoader开源框架加载网络图片
         */
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc().build();
        // Loads the icon from the stored URL, caching it in memory and on disk.
        ImageLoader.getInstance().displayImage(PreferenceManager.getInstance().getGame_app_icon(), game_icon, options);
        //加载转圈动画
        rotateView();
        return view;
    }

    /**
     * Spins the loader a full turn around its centre every 600 ms, repeating forever at constant
     * speed.
     */
    private void rotateView() {
        //旋转动画
        RotateAnimation animation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        //设置插值器
        animation.setInterpolator(new LinearInterpolator());//匀速
        //动画执行时间
        animation.setDuration(600);
        //动画重复执行次数-1无限次循环
        animation.setRepeatCount(Animation.INFINITE);
        //保持动画结束之后状态
        animation.setFillAfter(true);
        //设置播放延迟时间
        animation.setStartOffset(10);
        //执行动画

        game_loading.setAnimation(animation);
      }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so a destroyed view receives no more
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEventBus(LoginXhEvent loginXhEvent) {
        LogUtil.e("urlBuffer.toString()==getUserName  " + loadingType);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void errorEventBus(NetErrorEvent errorEvent) {
        // Marks the removal before dismissing, so the pending timer skips its success post.
        isRemove = true;
        dismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void removeEventBus(RemoveEvent removeEvent) {
        isRemove = true;
        dismiss();

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == game_account.getId()) {
            // Cancels the timer, clears stored data, posts the current login status, and tells the
            // callback to switch account with false.
            isRemove = true;
            DataUtil.clearData(getActivity());
            EventBus.getDefault().post(new GameSwitchEvent(PreferenceManager.getInstance().getGameLoginStatus()));
            if (callBlack != null) {
                callBlack.switchAccount(false);
            }
            dismiss();
        }
    }

    public interface ActionCallBlack {

        void switchAccount(boolean status);

        void closeLoading(Activity activity);
    }

    public void setActionCallBlack(ActionCallBlack callBlack) {

        this.callBlack = callBlack;
    }


    @Override
    public void show(FragmentManager manager, String tag) {
        // Removes this fragment in its own transaction before showing it. Any exception is logged,
        // and the dialog is then not shown.
        try {
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
