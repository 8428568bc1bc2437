// Plain stand-in for the popup ad SDK's ad view listener (not in the tree): told when a dialog
// or translucent ad view is closed.
package com.talrelor.ad.listener;

public interface AdListener {

    void onClose();
}
