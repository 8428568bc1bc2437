// Plain stand-in for the popup ad SDK's click hook (not in the tree): does nothing.
package com.talrelor.ad;

import android.content.Context;

import com.talrelor.ad.listener.AdClickListener;

public final class AdClickHandler {

    public static void handleClick(Context context, AdClickListener listener) {
    }
}
