/*
 * Converts dp to pixels and rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5,
 * which truncates to 28.
 */
package com.game.sdk.utils;

import android.content.Context;

public class WindowUtil {

    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
