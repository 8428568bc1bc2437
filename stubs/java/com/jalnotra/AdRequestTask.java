// Plain stand-in for the ad SDK's ad request task (not in the tree). There is no ad server:
// every request is answered "no ad", delivered to the view as what=1 with an error String.
package com.jalnotra;

public class AdRequestTask implements Runnable {

    public static final String NO_AD = "NO_FILL";

    private KyAdBaseView view;

    /* answers from a cached response */
    public AdRequestTask(KyAdBaseView view, String cacheJson, int flag) {
        this.view = view;
    }

    public AdRequestTask(KyAdBaseView view, String query, String url, int flag) {
        this.view = view;
    }

    public AdRequestTask(KyAdBaseView view, String query, String url) {
        this.view = view;
    }

    @Override
    public void run() {
        view.deliverResult(1, NO_AD);
    }
}
