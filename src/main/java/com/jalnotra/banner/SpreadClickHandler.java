/*
 * Touch listener for the HTML spread ad that, after the base class handles each touch, tells the
 * spread view's listener that the ad was clicked.
 */
package com.jalnotra.banner;

import android.content.Context;
import android.view.MotionEvent;

import com.jalnotra.model.AdData;
import com.jalnotra.model.DeviceInfo;
import com.jalnotra.model.OperationResult;
import com.jalnotra.ui.HtmlAdView;

/**
 * Reports clicks on the HTML spread ad to the listener.
 * 
 */
final class SpreadClickHandler extends
		HtmlAdView.BaseTouchListener {

	private SpreadHandler handler;

	SpreadClickHandler(SpreadHandler handler, Context context, AdData adsBean,
			OperationResult retAdBean, DeviceInfo reqInfo) {
		super(context, adsBean, retAdBean, reqInfo, null);
		this.handler = handler;
	}

	@Override
	public final void onTouch(MotionEvent event) {
		super.onTouch(event);
		// The listener is read on every touch, so once SpreadHandler clears it on close or
		// failure, clicks are no longer reported.
		if (handler.host.spreadAdListener != null)
			handler.host.spreadAdListener.onAdClicked(handler.host);
	}
}
