// Plain stand-in for the popup ad SDK's shake bridge (not in the tree): a shake becomes message
// 10 on the ad view's handler.
package com.talrelor.ad.view;

import com.talrelor.ad.sensor.ShakeListener;

final class AdShakeListener implements ShakeListener {

    final BaseAdView owner;

    AdShakeListener(BaseAdView owner) {
        this.owner = owner;
    }

    @Override
    public void onShake() {
        owner.getHandler().sendEmptyMessage(10);
    }
}
