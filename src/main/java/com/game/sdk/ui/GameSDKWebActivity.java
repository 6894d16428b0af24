/*
 * Loads one URL in a WebView with a title bar and a close button. Subclasses choose the address
 * through pageUrl and the title through pageTitle. The title starts as pageTitle("") and changes
 * each time the page reports its own title. Back goes through the web history before closing the
 * activity.
 */
package com.game.sdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

/**
 * 网页页面(竖屏), 加载 intent extra TYPE 中的地址; 横屏页和协议页继承它.
 */
public class GameSDKWebActivity extends Activity {
    /**
     * Intent extra key whose value is the URL to load.
     */
    public static final String TYPE = "com.game.sdk.ui.TYPE";
    protected WebView mWebView;
    protected TextView mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be called before setContentView, or the title bar cannot be removed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout and ids are found by name in the host package, so they must exist there.
        setContentView(getResources().getIdentifier("sdk_web_activity", "layout", getPackageName()));
        mTitle = findViewById(getResources().getIdentifier("sdk_web_title", "id", getPackageName()));
        mWebView = findViewById(getResources().getIdentifier("sdk_web_view", "id", getPackageName()));
        findViewById(getResources().getIdentifier("sdk_web_close", "id", getPackageName())).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link clicks inside this WebView instead of opening a
        // browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                mTitle.setText(pageTitle(title));
            }
        });
        // Sets the title before loading, so the bar shows pageTitle("") until the page reports a
        // title.
        mTitle.setText(pageTitle(""));
        mWebView.loadUrl(pageUrl());
    }

    /**
     * 要加载的地址
     */
    protected String pageUrl() {
        // Null if the extra is missing.
        return getIntent().getStringExtra(TYPE);
    }

    /**
     * 标题栏文字, 默认用网页自己的标题
     */
    protected String pageTitle(String webTitle) {
        return webTitle;
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            // Closes the activity only when there is no web history left.
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView before the activity itself is torn down.
        mWebView.destroy();
        super.onDestroy();
    }
}
