// Plain stand-in for the popup ad SDK's drawable loader (not in the tree): same as AssetUtil.
package com.talrelor.ad.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class DrawableLoader {

    public static Drawable loadDrawable(Context context, String name) {
        return AssetUtil.loadDrawable(context, name);
    }
}
