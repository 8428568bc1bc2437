// Plain stand-in for the popup ad SDK's asset loader (not in the tree): an image from the
// classpath folder /assets/, or null when there is none.
package com.talrelor.ad.util;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;
import java.io.InputStream;

public final class AssetUtil {

    public static BitmapDrawable loadDrawable(Context context, String name) {
        InputStream in = AssetUtil.class.getResourceAsStream("/assets/" + name);
        if (in == null)
            return null;
        try {
            return new BitmapDrawable(context.getResources(), in);
        } finally {
            try {
                in.close();
            } catch (IOException e) {
            }
        }
    }
}
