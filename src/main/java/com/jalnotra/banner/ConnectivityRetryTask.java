/*
 * Decides whether a banner may fetch an ad now, and either queues the request or defers it. It
 * first makes sure the banner has a live scheduler. It stops if the banner is hidden or the delay
 * is -1. When offline it hands off to a ScheduledLoadTask after delaySeconds, and while the screen
 * is locked it retries itself after double the delay. Otherwise it adds the banner to itemList,
 * builds the request and submits an AdRequestTask with no delay.
 */
package com.jalnotra.banner;

import com.jalnotra.AdRequestTask;
import com.jalnotra.ui.DeviceUtil;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

final class ConnectivityRetryTask implements Runnable {
	private int delaySeconds = 0;
	private BannerAdView controller = null;

	public ConnectivityRetryTask(BannerAdView control, int delay) {
		this.controller = control;
		this.delaySeconds = delay;
	}

	@Override
	public final void run() {
		// Replaced when missing or terminated, because every branch below schedules work on it.
		if (controller.scheduler == null || controller.scheduler.isTerminated()) {
			controller.scheduler = Executors.newScheduledThreadPool(1);
		}
		if (!controller.visible) {
			BannerAdView.resetLoadScheduled(controller);
			return;
		}
		if (delaySeconds == -1) {
			return;
		}
		if (!DeviceUtil.isConnectInternet(controller.getContext())) {
			// Offline case: with a delay of 30, the load task runs 30 seconds from now.
			int wait = delaySeconds == -1 ? 15 : delaySeconds;
			controller.scheduler.schedule(new ScheduledLoadTask(controller, wait), wait, TimeUnit.SECONDS);
			return;
		}
		if (DeviceUtil.isScreenLocked(controller.getContext())) {
			DeviceUtil.log("isScreenLocked");
			if (!controller.itemList.contains(controller)) {
				for (int i = 0; i < controller.itemList.size(); i++) {
					if (controller.itemList.get(i).equals(controller)) {
						((BannerAdView) controller.itemList.get(i)).scheduler.shutdownNow();
						controller.itemList.remove(i);
					}
				}
			} else {
				// screen is locked: try again later with a doubled delay
				controller.scheduler.schedule(new ConnectivityRetryTask(controller, delaySeconds << 1),
						delaySeconds << 1, TimeUnit.SECONDS);
			}
			return;
		}
		if (!controller.itemList.contains(controller)) {
			controller.itemList.add(controller);
		}
		String typeLabel = DeviceUtil.TYPE_997;
		switch (controller.adType) {
			case 996:
				typeLabel = DeviceUtil.TYPE_996;
				break;
			case 998:
				typeLabel = DeviceUtil.TYPE_998;
				break;
			case 997:
				typeLabel = DeviceUtil.TYPE_997;
				break;
		}
		controller.buildRequest(controller.adType, 0, 1);
		controller.scheduler.schedule(new AdRequestTask(controller,
				BannerAdView.buildQueryString(controller.requestInfo).replace(" ", ""),
				typeLabel), 0, TimeUnit.SECONDS);
	}
}
