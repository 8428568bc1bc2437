/*
 * Touch listener for a banner view that runs the base touch handling on a click and then tells the
 * banner's own listener, when one is registered, passing the banner as the clicked ad.
 */
package com.jalnotra.banner;

import android.content.Context;
import android.view.MotionEvent;

import com.jalnotra.model.AdData;
import com.jalnotra.model.DeviceInfo;
import com.jalnotra.model.OperationResult;
import com.jalnotra.ui.BaseTouchListener;

import java.util.concurrent.ScheduledExecutorService;

final class BannerClickListener extends BaseTouchListener {

	private BannerAdView controller = null;

	BannerClickListener(BannerAdView control, Context context, AdData data,
			OperationResult result, DeviceInfo info, ScheduledExecutorService scheduler) {
		super(context, data, result, info, scheduler);
		controller = control;
	}

	@Override
	public final void handleClick(MotionEvent event) {
		// Base handling runs first, so the banner's listener hears of the click only after it.
		super.handleClick(event);
		if (this.controller.bannerAdListener != null) {
			this.controller.bannerAdListener.onAdClicked(this.controller);
		}
	}
}
