/*
 * Base class for full-screen web dialogs. Subclasses give the page address and may give a
 * WebViewClient. onCreateView builds the view, wires the close button, turns on JavaScript and DOM
 * storage, and loads the page once.
 */
package com.game.sdk.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页弹框(活动页、支付页、验证码页共用): 全屏 WebView 和关闭按钮
 */
public abstract class WebDialog extends DialogFragment {
    /**
     * Set in onCreateView; subclass code can use it only after that.
     */
    WebView mWebView;

    // 要打开的页面地址
    protected abstract String pageUrl();

    /**
     * The default client keeps link navigation inside this WebView; subclasses override it to
     * catch special URLs.
     */
    protected WebViewClient webViewClient() {
        return new WebViewClient();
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
        mWebView = view.findViewById(getResources().getIdentifier("sdk_web_view", "id", packageName));
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // The client is set before loadUrl, so the first page already goes through it.
        mWebView.setWebViewClient(webViewClient());
        // pageUrl runs here, after arguments and the activity are available to subclasses.
        mWebView.loadUrl(pageUrl());
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applied in onStart, once the dialog window is showing, so the page fills the screen
        // instead of shrinking to fit its content.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Removes any earlier instance before showing; exceptions are printed instead of
            // thrown.
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
