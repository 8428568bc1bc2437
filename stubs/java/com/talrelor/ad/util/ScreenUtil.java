// Plain stand-in for the popup ad SDK's screen size helper (not in the tree): init keeps the
// display size in px.
package com.talrelor.ad.util;

import android.content.Context;
import android.util.DisplayMetrics;

public final class ScreenUtil {

    private static int screenWidth;
    private static int screenHeight;

    public static void init(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }
}
