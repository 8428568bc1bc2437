// Plain stand-in for the popup ad SDK's ad panel (not in the tree): a plain RelativeLayout.
package com.talrelor.ad.view;

import android.content.Context;
import android.widget.RelativeLayout;

final class AdContainerLayout extends RelativeLayout {

    final BaseAdView owner;

    AdContainerLayout(Context context, BaseAdView owner) {
        super(context);
        this.owner = owner;
    }
}
