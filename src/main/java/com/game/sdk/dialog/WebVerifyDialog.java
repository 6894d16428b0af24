package com.game.sdk.dialog;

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

import com.game.sdk.utils.LogUtil;

/**
 * 图形验证码页面; 结果以 sdk://captcha?ticket=T&randstr=R 返回, 存入 Constants 随下一次请求带上.
 */
public class WebVerifyDialog extends DialogFragment {
    private static final String KEY_URL = "url";
    WebView mWebView;

    public WebVerifyDialog() {

    }

    public static WebVerifyDialog newInstance(String url) {
        Bundle args = new Bundle();
        args.putString(KEY_URL, url);
        WebVerifyDialog mDialog = new WebVerifyDialog();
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
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("sdk://captcha")) {
                    Uri uri = Uri.parse(url);
                    String ticket = uri.getQueryParameter("ticket");
                    String randstr = uri.getQueryParameter("randstr");
                    LogUtil.e("WebVerifyDialog captcha ticket " + ticket);
                    Constants.captchaticket = ticket == null ? "" : ticket;
                    Constants.captcharandstr = randstr == null ? "" : randstr;
                    dismiss();
                    return true;
                }
                return false;
            }
        });
        mWebView.loadUrl(getArguments().getString(KEY_URL));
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
