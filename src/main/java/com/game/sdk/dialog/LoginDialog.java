/*
 * Switches one layout between an account login panel, a register panel and an xh panel by changing
 * visibility. It reads what the user types, sends requests through UserInfoManager, and gets the
 * results back through the UserInfoManager.ActionCallBlack methods it registers there and through
 * EventBus events. The host supplies a separate LoginDialog.ActionCallBlack for the loading, help
 * and verification screens. EventBus registration starts in onCreateView and ends in
 * onDestroyView. The user cannot cancel the dialog.
 */
package com.game.sdk.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.game.sdk.api.bean.LoginAccountBean;
import com.game.sdk.api.bean.LoginXhBean;
import com.game.sdk.api.event.GameBoxXhEvent;
import com.game.sdk.api.event.GameVerifyEvent;
import com.game.sdk.api.event.RandomNameEvent;
import com.game.sdk.login.UserInfoManager;
import com.game.sdk.utils.LogUtil;
import com.game.sdk.utils.PageJumpUtil;
import com.game.sdk.utils.PreferenceManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录弹框: type 0 账号登录(含注册), type 1 小号登录.
 */
public class LoginDialog extends DialogFragment implements View.OnClickListener, UserInfoManager.ActionCallBlack {
    /**
     * Argument key; 1 selects the xh panel and any other value selects the account panel.
     */
    private static final String KEY_TYPE = "type";
    /**
     * Host callbacks, which may be null; each use checks for null first.
     */
    ActionCallBlack callBlack;
    TextView login_title;
    View account_panel;
    View account_view;
    View register_view;
    View xh_view;
    EditText login_username;
    EditText login_password;
    EditText register_username;
    EditText register_password;
    EditText xh_name;
    CheckBox xh_auto;
    View login_button;
    View login_to_register;
    View login_help;
    View login_agreement;
    View register_button;
    View register_to_login;
    View xh_button;
    // 最近一次给出的小号名(mobilesucesss 传来的); 没有时用上次的小号或服务器给的随机名
    private String mXhName;

    public LoginDialog() {

    }

    public static LoginDialog newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, type);
        LoginDialog mDialog = new LoginDialog();
        mDialog.setArguments(args);
        return mDialog;
    }

    /**
     * Looks up resources by name in the host app's package at runtime, so the layout, ids and
     * strings must exist there; a missing name gives 0.
     */
    private int res(String name, String type) {
        return getResources().getIdentifier(name, type, getActivity().getPackageName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(res("sdk_login_dialog", "layout"), container, false);
        // Done in onCreateView, before the dialog shows its content, which is when a window
        // feature can still be requested.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);

        login_title = view.findViewById(res("login_title", "id"));
        account_panel = view.findViewById(res("login_account_panel", "id"));
        account_view = view.findViewById(res("login_account_view", "id"));
        register_view = view.findViewById(res("login_register_view", "id"));
        xh_view = view.findViewById(res("login_xh_view", "id"));
        login_username = view.findViewById(res("login_username", "id"));
        login_password = view.findViewById(res("login_password", "id"));
        register_username = view.findViewById(res("register_username", "id"));
        register_password = view.findViewById(res("register_password", "id"));
        xh_name = view.findViewById(res("login_xh_name", "id"));
        xh_auto = view.findViewById(res("login_xh_auto", "id"));
        login_button = view.findViewById(res("login_button", "id"));
        login_to_register = view.findViewById(res("login_to_register", "id"));
        login_help = view.findViewById(res("login_help", "id"));
        login_agreement = view.findViewById(res("login_agreement", "id"));
        register_button = view.findViewById(res("register_button", "id"));
        register_to_login = view.findViewById(res("register_to_login", "id"));
        xh_button = view.findViewById(res("login_xh_button", "id"));

        // Each of these views must exist in the layout, because a null entry throws here.
        View[] clickable = {login_button, login_to_register, login_help, login_agreement, register_button, register_to_login, xh_button};
        for (View v : clickable) {
            v.setOnClickListener(this);
        }

        // Makes this dialog the receiver of mobilesucesss, mobileFail and xhLoginSucess.
        UserInfoManager.getInstance().setActionCallBlack(this);
        // EventBus throws if the same subscriber registers twice, so a recreated view must not
        // register again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        if (getArguments().getInt(KEY_TYPE) == 1) {
            showXhView(null);
        } else {
            showAccountView(false);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 账号视图; register 为 true 时显示注册视图
     */
    private void showAccountView(boolean register) {
        account_panel.setVisibility(View.VISIBLE);
        xh_view.setVisibility(View.GONE);
        account_view.setVisibility(register ? View.GONE : View.VISIBLE);
        register_view.setVisibility(register ? View.VISIBLE : View.GONE);
        // Chooses the title by string resource name, so both names must exist.
        login_title.setText(res(register ? "sdk_register_title" : "sdk_login_title", "string"));
        if (register) {
            // Shows the cached random name at once and then asks for a new one; a later
            // RandomNameEvent calls fillRandomName again.
            fillRandomName();
            UserInfoManager.getInstance().getRamdomName(1);
        }
    }

    /**
     * Name order: the given name, then the remembered mXhName, then the stored xh user name, then
     * the stored random name. For example, showXhView(null) with no remembered name and no stored
     * xh name shows the random name.
     */
    private void showXhView(String name) {
        if (!TextUtils.isEmpty(name)) {
            mXhName = name;
        }
        String shown = mXhName;
        if (TextUtils.isEmpty(shown)) {
            shown = PreferenceManager.getInstance().getXHUserName();
        }
        if (TextUtils.isEmpty(shown)) {
            shown = PreferenceManager.getInstance().getUser_RandName();
        }
        xh_name.setText(shown);
        account_panel.setVisibility(View.GONE);
        xh_view.setVisibility(View.VISIBLE);
        login_title.setText(res("sdk_xh_title", "string"));
    }

    private void fillRandomName() {
        String randName = PreferenceManager.getInstance().getUser_RandName();
        // An empty cached name leaves the field as it is, so typed text is kept.
        if (!TextUtils.isEmpty(randName)) {
            register_username.setText(randName);
        }
    }

    private void toast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 进入小号: 打开登录 loading, 请求小号登录, 关闭本弹框
     */
    private void enterXh(String name, boolean auto) {
        LoginXhBean loginXhBean = new LoginXhBean();
        loginXhBean.setXh_username(name);
        // The server gets the strings "1" or "0", not a boolean.
        loginXhBean.setIs_default(auto ? "1" : "0");
        if (callBlack != null) {
            callBlack.loginLoading(getActivity(), 0);
        }
        UserInfoManager.getInstance().getXhLogin(loginXhBean, getActivity());
        // Closes without waiting for the login result; the host's loading screen covers the wait.
        dismiss();
    }

    /**
     * 账号和密码; 有空的时提示并返回 null
     */
    private LoginAccountBean accountBean(EditText usernameView, EditText passwordView) {
        // Both fields are trimmed, so text made only of spaces counts as empty. The username is
        // checked first, so only one toast shows.
        String username = usernameView.getText().toString().trim();
        String password = passwordView.getText().toString().trim();
        if (TextUtils.isEmpty(username)) {
            toast("请输入账号");
            return null;
        } else if (TextUtils.isEmpty(password)) {
            toast("请输入密码");
            return null;
        }
        LoginAccountBean loginAccountBean = new LoginAccountBean();
        loginAccountBean.setUsername(username);
        loginAccountBean.setPassword(password);
        return loginAccountBean;
    }

    @Override
    public void onClick(View v) {
        // Matches views by identity against the fields bound in onCreateView.
        if (v == login_button) {
            LoginAccountBean loginAccountBean = accountBean(login_username, login_password);
            if (loginAccountBean != null) {
                // The dialog stays open while this request runs.
                UserInfoManager.getInstance().getAccountLogin(loginAccountBean, 1, getActivity());
            }
        } else if (v == register_button) {
            LoginAccountBean loginAccountBean = accountBean(register_username, register_password);
            if (loginAccountBean != null) {
                UserInfoManager.getInstance().getRegister(loginAccountBean);
            }
        } else if (v == xh_button) {
            String name = xh_name.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                toast("请输入小号名");
            } else {
                enterXh(name, xh_auto.isChecked());
            }
        } else if (v == login_to_register) {
            showAccountView(true);
        } else if (v == register_to_login) {
            showAccountView(false);
        } else if (v == login_help) {
            if (callBlack != null) {
                callBlack.openkefu(getActivity(), 0);
            }
        } else if (v == login_agreement) {
            PageJumpUtil.jumpWebActivity(getActivity());
        }
    }

    // UserInfoManager 的结果回调(弹框已关闭时不再处理)
    @Override
    public void mobilesucesss(LoginXhBean loginXhBean) {
        // Results can arrive after the dialog is closed; this check stops calls to getActivity and
        // dismiss on a detached fragment.
        if (!isAdded()) {
            return;
        }
        LogUtil.e("LoginDialog mobilesucesss " + loginXhBean.getXh_username());
        // Enters the game on its own only when the server names an xh account and marks it default
        // ("1"). Otherwise the panel shows that name for the user to confirm; for example, name
        // "a1" with is_default "0" shows the panel filled with "a1".
        if (!TextUtils.isEmpty(loginXhBean.getXh_username()) && "1".equals(loginXhBean.getIs_default())) {
            enterXh(loginXhBean.getXh_username(), true);
        } else {
            showXhView(loginXhBean.getXh_username());
        }
    }

    @Override
    public void mobileFail(String message) {
        if (isAdded()) {
            toast(message);
        }
    }

    @Override
    public void xhLoginSucess(LoginXhBean loginXhBean) {
        if (isAdded()) {
            dismiss();
        }
    }

    /**
     * Runs on the main thread and passes the verification page URL to the host.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void verifyEventBus(GameVerifyEvent event) {
        if (callBlack != null) {
            callBlack.openkeVerify(getActivity(), event.getUrl());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void boxXhEventBus(GameBoxXhEvent event) {
        dismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void randomNameEventBus(RandomNameEvent event) {
        fillRandomName();
    }

    /**
     * Host hooks; this dialog always passes 0 for type.
     */
    public interface ActionCallBlack {
        void loginLoading(Activity activity, int type);

        void openkefu(Activity activity, int type);

        void openkeVerify(Activity activity, String url);
    }

    public void setActionCallBlack(ActionCallBlack callBlack) {
        this.callBlack = callBlack;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
