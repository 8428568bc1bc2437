// Plain stand-in for a third-party interstitial SDK's settings class (not in the tree): there is
// no ad service to set up, so it does nothing.
package com.baidu.mobads;

public final class AdService {

    public static void setChannelId(String id) {
    }
}
