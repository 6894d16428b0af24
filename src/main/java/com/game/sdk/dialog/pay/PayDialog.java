/*
 * Opens the payment page in a WebDialog. The URL is built from a GamePayBean plus the channel,
 * user name and access token from PreferenceManager, and a signature from Md5Util.
 */
package com.game.sdk.dialog.pay;

import android.net.Uri;
import android.os.Bundle;

import com.game.sdk.dialog.Constants;
import com.game.sdk.dialog.WebDialog;
import com.game.sdk.dialog.pay.bean.GamePayBean;
import com.game.sdk.utils.LogUtil;
import com.game.sdk.utils.Md5Util;
import com.game.sdk.utils.PreferenceManager;

/**
 * 支付页面(网页弹框), 带订单参数和签名
 */
public class PayDialog extends WebDialog {
    /**
     * Set only in newInstance and not kept in the arguments; pageUrl needs it to be non-null.
     */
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
    protected String pageUrl() {
        // Uri.Builder percent-encodes each value. Parameters appear in the URL in this order.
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
                .appendQueryParameter("noncestr", mPayBean.getNoncestr())
                .appendQueryParameter("timestamp", mPayBean.getTimestamp())
                .build().toString();
        LogUtil.e("PayDialog url " + url);
        return url;
    }
}
