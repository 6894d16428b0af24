/*
 * Looks up a resource id by type and name in the app's own package. getIdentifier returns 0 when
 * nothing matches.
 */
package com.game.sdk.utils;

import android.content.Context;

public class MResource {

    // 按名字查找资源 id，className 为资源类型（layout、id、style ...）
    public static int getIdByName(Context context, String className, String name) {
        return context.getResources().getIdentifier(name, className, context.getPackageName());
    }
}
