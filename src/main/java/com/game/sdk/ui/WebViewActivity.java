/*
 * Shows the agreement page on the common web activity, loading the address and title that
 * PreferenceManager holds.
 */
package com.game.sdk.ui;

import android.text.TextUtils;

import com.game.sdk.utils.PreferenceManager;

/**
 * 登录协议页面: 加载 getSdkAppInfo 存下的协议地址和标题.
 */
public class WebViewActivity extends GameSDKWebActivity {

    @Override
    protected String pageUrl() {
        return PreferenceManager.getInstance().getGame_agreementConfigPricy();
    }

    @Override
    protected String pageTitle(String webTitle) {
        String title = PreferenceManager.getInstance().getGame_agreementConfig_title();
        // An empty stored title falls back to the title the base class passes in from the page.
        return TextUtils.isEmpty(title) ? webTitle : title;
    }
}
