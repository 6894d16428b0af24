/*
 * Opens the activity page in a WebDialog; the URL carries the app id, game id and user name, read
 * from PreferenceManager when the page loads.
 */
package com.game.sdk.dialog;

import android.net.Uri;
import android.os.Bundle;

import com.game.sdk.utils.PreferenceManager;

/**
 * 游戏活动页(网页弹框)
 */
public class GameActivityDialog extends WebDialog {

    public GameActivityDialog() {

    }

    // type: 调用方目前只传 0, 页面只有一种
    public static GameActivityDialog newInstance(int type) {
        // type is ignored, and the argument bundle stays empty.
        Bundle args = new Bundle();
        GameActivityDialog mDialog = new GameActivityDialog();
        mDialog.setArguments(args);
        return mDialog;
    }

    @Override
    protected String pageUrl() {
        // Uri.Builder percent-encodes each value, so names with spaces or symbols reach the page
        // intact.
        return Uri.parse(Constants.ACTIVITY_URL).buildUpon()
                .appendQueryParameter("appid", PreferenceManager.getInstance().getGameAppid())
                .appendQueryParameter("game_id", PreferenceManager.getInstance().getGameId())
                .appendQueryParameter("username", PreferenceManager.getInstance().getUserName())
                .build().toString();
    }
}
