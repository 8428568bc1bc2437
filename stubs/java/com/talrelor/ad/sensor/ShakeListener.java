// Plain stand-in for the popup ad SDK's shake listener (not in the tree).
package com.talrelor.ad.sensor;

public interface ShakeListener {

    void onShake();
}
