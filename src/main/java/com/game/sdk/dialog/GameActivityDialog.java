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

import com.game.sdk.utils.PreferenceManager;

/**
 * 游戏活动页(网页弹框)
 */
public class GameActivityDialog extends DialogFragment {
    WebView mWebView;

    public GameActivityDialog() {

    }

    // type: 调用方目前只传 0, 页面只有一种
    public static GameActivityDialog newInstance(int type) {
        Bundle args = new Bundle();
        GameActivityDialog mDialog = new GameActivityDialog();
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

        String url = Uri.parse(Constants.ACTIVITY_URL).buildUpon()
                .appendQueryParameter("appid", PreferenceManager.getInstance().getGameAppid())
                .appendQueryParameter("game_id", PreferenceManager.getInstance().getGameId())
                .appendQueryParameter("username", PreferenceManager.getInstance().getUserName())
                .build().toString();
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
