/*
 * Cancels the owner's interstitial dialog when the close button is clicked, which also fires the
 * dialog's CancelListener.
 */
package com.jalnotra.banner;

import android.view.View;

final class CloseListener implements View.OnClickListener
{

    private InterstitialAd2 owner;

    CloseListener(InterstitialAd2 interstitialAd2)
    {
        owner = interstitialAd2;
    }

    public final void onClick(View v)
    {
        if(owner.dialog != null && owner.dialog.isShowing())
            owner.dialog.cancel();
    }
}
