/*
 * Runnable that asks its banner view to queue another load after the stored delay in seconds.
 */
package com.jalnotra.banner;

/**
*自动刷新任务
*/
final class ScheduledLoadTask implements Runnable {

    private BannerAdView owner;
    private int seconds;

    public ScheduledLoadTask(BannerAdView owner, int seconds) {
        this.owner = owner;
        this.seconds = seconds;
    }

    @Override
    public final void run() {
        owner.scheduleLoad(seconds);
    }

}
