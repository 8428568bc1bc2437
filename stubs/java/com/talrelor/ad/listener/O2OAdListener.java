// Plain stand-in for the popup ad SDK's listener (not in the tree): the four callbacks
// the popup adapter implements.
package com.talrelor.ad.listener;

public interface O2OAdListener {

    void onAdSuccess();

    void onAdFailed();

    void onClose();

    void onClick();
}
