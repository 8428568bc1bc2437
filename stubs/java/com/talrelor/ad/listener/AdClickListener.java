// Plain stand-in for the popup ad SDK's click listener (not in the tree).
package com.talrelor.ad.listener;

public interface AdClickListener {

    void onAdClicked();
}
