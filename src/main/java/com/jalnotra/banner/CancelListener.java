/*
 * Restores the activity orientation that was saved when the interstitial dialog appeared, and
 * reports the close to the owning ad's listener when that dialog is cancelled.
 */
package com.jalnotra.banner;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;


final class CancelListener implements DialogInterface.OnCancelListener
{
    /**
     * 所属插屏
     */
    private InterstitialAd2 owner;
    /**
     * 上下文
     */
    private final Context context;

    CancelListener(InterstitialAd2 instlAd, Context context)
    {
        owner = instlAd;
        this.context = context;
    }

    /**
     * The context is cast to Activity without a check, so it must be one. The orientation restored
     * here is the value ShowListener stored in the owner when the dialog was shown.
     */
    public final void onCancel(DialogInterface dialog)
    {
        ((Activity)context).setRequestedOrientation(owner.requestedOrientation);
        if(owner.instlAdListener != null)
            owner.instlAdListener.onAdClose(owner);
        if(owner.onAdInstlListener != null)
        {
            owner.onAdInstlListener = null;
        }
    }
}
