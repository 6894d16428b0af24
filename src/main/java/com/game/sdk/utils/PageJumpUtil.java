/*
 * Starts the SDK's web activities, choosing between two activities for a URL by an orientation
 * flag.
 */
package com.game.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.game.sdk.ui.GameHorizontalWebActivity;
import com.game.sdk.ui.GameSDKWebActivity;
import com.game.sdk.ui.WebViewActivity;

public class PageJumpUtil {
    public  static  final  String OPEN_TYPE_PROFILSHOW="open_profile_show";
    public  static  final  String  BEMOJI_SELECT="bemoji_select_cloth";
    public static int CLICK_TIME = 400;
    public static long mLastClickTime;


    /**
     * Opens WebViewActivity without extras.
     */
    public  static void jumpWebActivity(Activity  activity){
        Intent   intent=new Intent(activity, WebViewActivity.class);
        activity.startActivity(intent);
    }

    /**
     * isVertical picks GameSDKWebActivity, otherwise GameHorizontalWebActivity; both get the URL
     * under the GameSDKWebActivity.TYPE extra key.
     */
    public  static  void jumpWebViewActvity( Context  activity, String  url,boolean  isVertical){

        if(isVertical){

            Intent   intent=new Intent(activity, GameSDKWebActivity.class);
            intent.putExtra(GameSDKWebActivity.TYPE,url);
            activity.startActivity(intent);
        }else {
            Intent   intent=new Intent(activity, GameHorizontalWebActivity.class);
            intent.putExtra(GameSDKWebActivity.TYPE,url);
            activity.startActivity(intent);
        }


    }



}
