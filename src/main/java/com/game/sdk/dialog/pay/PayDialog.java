package com.game.sdk.dialog.pay;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.game.sdk.dialog.Constants;
import com.game.sdk.dialog.pay.bean.GamePayBean;
import com.game.sdk.utils.LogUtil;
import com.game.sdk.utils.Md5Util;
import com.game.sdk.utils.PreferenceManager;

/**
 * 支付页面(网页弹框), 带订单参数和签名
 */
public class PayDialog extends DialogFragment {
    WebView mWebView;
    private GamePayBean mPayBean;

    public PayDialog() {

    }

    public static PayDialog newInstance(GamePayBean payBean) {
        Bundle args = new Bundle();
        PayDialog mDialog = new PayDialog();
        mDialog.mPayBean = payBean;
        mDialog.setArguments(args);
        return mDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String packageName = getActivity().getPackageName();
        View view = inflater.inflate(getResources().getIdentifier("sdk_web_dialog", "layout", packageName), container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        view.findViewById(getResources().getIdentifier("sdk_web_close", "id", packageName)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mWebView = (WebView) view.findViewById(getResources().getIdentifier("sdk_web_view", "id", packageName));
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());

        String url = Uri.parse(Constants.PAY_URL).buildUpon()
                .appendQueryParameter("game_id", mPayBean.getGameId())
                .appendQueryParameter("appid", mPayBean.getAppId())
                .appendQueryParameter("roleid", mPayBean.getRoleId())
                .appendQueryParameter("serverid", mPayBean.getServerId())
                .appendQueryParameter("attach", mPayBean.getAttach())
                .appendQueryParameter("amount", mPayBean.getAmount())
                .appendQueryParameter("agent", PreferenceManager.getInstance().getGameChannel())
                .appendQueryParameter("username", PreferenceManager.getInstance().getUserName())
                .appendQueryParameter("token", PreferenceManager.getInstance().getAccessToken())
                .appendQueryParameter("sign", Md5Util.createGameSign(mPayBean, getActivity()))
                .build().toString();
        LogUtil.e("PayDialog url " + url);
        mWebView.loadUrl(url);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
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
