package com.game.sdk.dialog;

import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.game.sdk.utils.LogUtil;

/**
 * 图形验证码页面; 结果以 sdk://captcha?ticket=T&randstr=R 返回, 存入 Constants 随下一次请求带上.
 */
public class WebVerifyDialog extends WebDialog {
    private static final String KEY_URL = "url";

    public WebVerifyDialog() {

    }

    /**
     * The URL goes into the arguments, so pageUrl can read it after the fragment is recreated.
     */
    public static WebVerifyDialog newInstance(String url) {
        Bundle args = new Bundle();
        args.putString(KEY_URL, url);
        WebVerifyDialog mDialog = new WebVerifyDialog();
        mDialog.setArguments(args);
        return mDialog;
    }

    @Override
    protected String pageUrl() {
        return getArguments().getString(KEY_URL);
    }

    @Override
    protected WebViewClient webViewClient() {
        return new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every other URL returns false and loads as usual in the WebView.
                if (url.startsWith("sdk://captcha")) {
                    Uri uri = Uri.parse(url);
                    String ticket = uri.getQueryParameter("ticket");
                    String randstr = uri.getQueryParameter("randstr");
                    LogUtil.e("WebVerifyDialog captcha ticket " + ticket);
                    Constants.captchaticket = ticket == null ? "" : ticket;
                    Constants.captcharandstr = randstr == null ? "" : randstr;
                    dismiss();
                    // Returning true stops the WebView from trying to load the sdk scheme itself.
                    return true;
                }
                return false;
            }
        };
    }
}
