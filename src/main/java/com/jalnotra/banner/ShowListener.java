/*
 * Runs when the interstitial dialog appears. It reports an impression, then saves the activity's
 * requested orientation into the owner. After that it locks the activity to the orientation that
 * matches the current display rotation. CancelListener restores the saved value once the dialog is
 * cancelled, so the two listeners share the owner's requestedOrientation field. The context must
 * be an Activity, because it is cast without a check.
 */
package com.jalnotra.banner;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.view.Surface;


/**
 * 插屏显示监听
 * <pre>
 *      设置插屏屏幕方向
 * </pre>
 *
 */
final class ShowListener implements DialogInterface.OnShowListener
{
    /**
     * 所属插屏
     */
    private InterstitialAd2 owner;
    /**
     * 上下文
     */
    private final Context context;

    ShowListener(InterstitialAd2 interstitialAd2, Context context)
    {
        owner = interstitialAd2;
        this.context = context;
    }

    public final void onShow(DialogInterface dialog)
    {
        owner.reportImpression();
        if(owner.onAdInstlListener != null) {
            // nothing is reported to this listener here
        }
        
        // The current orientation must be saved before it is overwritten below; otherwise
        // CancelListener would restore the locked value.
        owner.requestedOrientation = ((Activity) context).getRequestedOrientation();
        // Each display rotation maps to the fixed orientation that matches it. For example,
        // ROTATION_90 locks landscape and ROTATION_180 locks reverse portrait.
        switch (((Activity)context).getWindow().getWindowManager().getDefaultDisplay().getRotation()) {
        case Surface.ROTATION_0:
            ((Activity)context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            break;
        case Surface.ROTATION_90:
            ((Activity)context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            break;
        case Surface.ROTATION_180:
            ((Activity)context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
            break;
        case Surface.ROTATION_270:
            ((Activity)context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            break;
        }
    }
}
