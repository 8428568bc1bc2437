/*
 * Runs the spread ad's display sequence as a message state machine keyed on msg.what, reading and
 * writing the shared fields of the host SpreadAdView. Layout messages (1 for a cached image, 4 for
 * HTML) build the ad, show it and post a display check (3) after the delay. The check reports an
 * impression if an ad view is visible, then posts the end message (2) after the display time.
 * Failure (-1), timeout (2) and user close (6) notify the listener once and then clear both
 * listeners, while message 5 drives the countdown label.
 */
package com.jalnotra.banner;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnotra.ui.HtmlAdView;

/**
 * Handler that drives the display flow of the spread ad.
 * 
 */
final class SpreadHandler extends Handler {
	/**
	 * SpreadAdView
	 */
	SpreadAdView host;

	/**
	 * @param host
	 *            the spread ad view this handler works for
	 */
	SpreadHandler(SpreadAdView host) {
		this.host = host;
	}

	@Override
	public final void handleMessage(Message msg) {

		// Read on every message; notify_type defaults to 0 when never stored, and is passed both
		// to createTextView and as arg1 of the display check.
		SharedPreferences sp = host.getContext().getSharedPreferences("sp_spread_info", Context.MODE_PRIVATE);
		switch (msg.what) {
		// loading the ad failed
		case -1: {
			// Drops a pending display check and end message so no impression or close callback
			// follows a failure.
			host.handler.removeMessages(3);
			host.handler.removeMessages(2);
			if (host.spreadAdListener != null)
				host.spreadAdListener.onConnectFailed(host, "failed");
			if (host.onAdSpreadListener != null) {
				// nothing is reported to this listener here
			}

			// Clearing both listeners after the one callback means messages or clicks still in
			// flight report nothing.
			host.onAdSpreadListener = null;
			host.spreadAdListener = null;
		}
			break;
		// schedule the display check
		case 0: {
			// Posted without arg1, so the check sees 0 and leaves the refresh label hidden.
			host.handler.sendEmptyMessageDelayed(3, 3000L);
		}
			break;
		// image ad is ready to be laid out
		case 1: {
			Bitmap imageBmp = host.imageCache.get(host.adsBean.getImageUrl());
			String newAdText = null;
			// Layout runs only when a bitmap is cached for the image URL; without one, the steps
			// after this block still show the layout and schedule the check, with a null ad text.
			if (imageBmp != null) {
				newAdText = host.getAdText(host.adsBean);
				host.layoutHelper.setAdInfo(host.adsBean, host.retAdBean,
						host.reqInfo, host);
				// The third layout-type argument is 1 when the ad text is non-empty and 0
				// otherwise; the image's own pixel size sets the ad size.
				host.layoutHelper.layoutAd(host.spreadLayout, host.getContext(),
						host.getAdLayoutType(host.adsBean.getAdType(),
								imageBmp.getHeight(), newAdText.length() > 0 ? 1 : 0),
						imageBmp.getWidth(), imageBmp.getHeight(),
						host.adsBean.getLayoutFlag() == 1,host.adsBean.getDisplayType());
				ImageView imageviewAgif_touchless = (ImageView) host.spreadLayout
						.findViewById(70010);
				ImageView normalImageView = (ImageView) host.spreadLayout
						.findViewById(70001);
				// Display type 2 sets the bitmap as the background of one view; every other type
				// sets it as the image of the other view.
				if(host.adsBean.getDisplayType()==2){
					if(imageviewAgif_touchless != null){
						imageviewAgif_touchless.setBackgroundDrawable( new BitmapDrawable(host.getResources(), imageBmp));
					}
				}else{
					if (normalImageView != null) {
						normalImageView.setImageBitmap(imageBmp);
					}
				}
				
				// The label gets the whole on-screen time, e.g. delay 2 and display 5 seconds give
				// 7.
				host.createTextView(
						host.adsBean.getDelaySeconds() + host.adsBean.getDisplaySeconds(),
						sp.getInt("notify_type", 0));
				TextView refreshNotifyTextView = (TextView) host.spreadLayout
						.findViewById(70008);
				host.setNotifyBackground(refreshNotifyTextView);

				if (host.onAdSpreadListener != null) {
					// nothing is reported to this listener here
				}
				if (host.spreadAdListener != null)
					host.spreadAdListener.onReceivedAd(host);
			}
			TextView adText = (TextView) host.spreadLayout
					.findViewById(70005);
			host.setAdTextAndBackground(newAdText, adText);
			host.showSpreadLayout();
			// Removing pending 3 and 2 first leaves a single check, so a repeated layout message
			// does not fire duplicate impressions or an early close.
			host.handler.removeMessages(3);
			host.handler.removeMessages(2);
			Message nMsg = new Message();
			nMsg.what = 3;
			nMsg.arg1 = sp.getInt("notify_type", 0);
			// Delay in milliseconds, e.g. getDelaySeconds() 2 posts the check after 2000 ms.
			host.handler.sendMessageDelayed(nMsg, host.adsBean
					.getDelaySeconds() * 1000L);
		}
			break;
		// display time is over
		case 2: {
			// Only the check is removed, since this end message is the one being handled.
			host.handler.removeMessages(3);
			if (host.onAdSpreadListener != null) {
				// nothing is reported to this listener here
			}
			if (host.spreadAdListener != null) {
				host.spreadAdListener.onAdClose(host);
			}

			host.onAdSpreadListener = null;
			host.spreadAdListener = null;
		}
			break;
		// check that the ad is shown and report the impression
		case 3: {
			ImageView imageviewAgif_touchless = (ImageView) host.spreadLayout
					.findViewById(70010);
			ImageView normalImageView = (ImageView) host.spreadLayout
					.findViewById(70001);
			TextView refreshTextView = (TextView) host.spreadLayout
					.findViewById(70008);
			// With notify_type 2 the refresh label becomes visible and passes its touches to the
			// host.
			if (msg.arg1 == 2 && refreshTextView != null) {
				refreshTextView.setOnTouchListener(host);
				refreshTextView
						.setVisibility(View.VISIBLE);
			}

			// The impression is reported only if the normal image, the background-image view or
			// the HTML view is actually shown.
			if ((normalImageView != null && normalImageView.isShown())
					|| (imageviewAgif_touchless != null && imageviewAgif_touchless
							.isShown())
					|| (((HtmlAdView) host.spreadLayout
							.findViewById(70007)) != null && ((HtmlAdView) host.spreadLayout
							.findViewById(70007))
							.isShown())) {
				if (host.onAdSpreadListener != null) {
					// nothing is reported to this listener here
				}
				if (host.spreadAdListener != null)
					host.spreadAdListener.onDisplayed(host);
				SpreadAdView.reportImpression(host.adsBean,
						host.retAdBean, host.reqInfo,
						host.channelInfo);
			}
			// The end message is posted whether or not an impression was reported; with no ad data
			// it fires after 1 ms.
			host.handler.sendEmptyMessageDelayed(2,
					host.adsBean == null ? 1L : host.adsBean
								.getDisplaySeconds() * 1000L);
		}
			break;
		// HTML ad is ready to be laid out
		case 4: {
			// HTML ad size is the ad's dimensions times host.scale, truncated by intValue, e.g.
			// width 320 at scale 1.5 gives 480.
			Double adLayoutHeight = host.adsBean.getAdHeight()
					* host.scale;
			Double adLayoutWidth = host.adsBean.getAdWidth() * host.scale;
			String newAdText = host.getAdText(host.adsBean);
			host.layoutHelper.setAdInfo(host.adsBean, host.retAdBean,
					host.reqInfo, host);
			host.layoutHelper.layoutAd(host.spreadLayout, host.getContext(),
					host.getAdLayoutType(host.adsBean.getAdType(),
							adLayoutHeight.intValue(), newAdText.length() > 0 ? 1
									: 0), adLayoutWidth.intValue(),
					adLayoutHeight.intValue(), host.adsBean.getLayoutFlag() == 1,
					host.adsBean.getDisplayType());
			HtmlAdView htmlView = (HtmlAdView) host.spreadLayout
					.findViewById(70007);
			if (htmlView != null) {
				htmlView.setAdData(host.getContext(), host.adsBean);
				// Clicks inside the HTML view reach the listener through this handler's host.
				htmlView.setTouchHandler(new SpreadClickHandler(this, host
						.getContext(), host.adsBean, host.retAdBean,
						host.reqInfo));

				htmlView.loadData(host.adsBean.getHtmlData(),
						"text/html; charset=UTF-8", null);

				host.createTextView(host.adsBean
						.getDelaySeconds() + host.adsBean.getDisplaySeconds(), sp.getInt("notify_type", 0));

				TextView refreshNotifyTextView = (TextView) host.spreadLayout
						.findViewById(70008);
				host.setNotifyBackground(refreshNotifyTextView);

				if (host.onAdSpreadListener != null) {
					// nothing is reported to this listener here
				}
				if (host.spreadAdListener != null)
					host.spreadAdListener.onReceivedAd(host);
			}
			TextView adText = (TextView) host.spreadLayout
					.findViewById(70005);
			host.setAdTextAndBackground(newAdText, adText);
			host.showSpreadLayout();
			host.handler.removeMessages(3);
			host.handler.removeMessages(2);
			Message nMsg = new Message();
			nMsg.what = 3;
			nMsg.arg1 = sp.getInt("notify_type", 0);
			host.handler.sendMessageDelayed(nMsg, host.adsBean
					.getDelaySeconds() * 1000L);
		}
			break;
		// countdown and skip notification
		case 5: {
			TextView refreshNotifyTextView = (TextView) host.spreadLayout
					.findViewById(70008);
			switch (msg.arg2) {
			case 1: {
				// Counts down one per second: arg1 3 shows 3, 2, 1, then the message carrying 0
				// stops the chain.
				if (msg.arg1 > 0) {
					if (refreshNotifyTextView != null) {
						refreshNotifyTextView.setText(msg.arg1 + "");
					}
					Message subMsg = new Message();
					subMsg.what = 5;
					subMsg.arg1 = msg.arg1 - 1;
					subMsg.arg2 = 1;
					host.handler.sendMessageDelayed(subMsg,
							1000L);
				}
			}
				break;
			case 2: {
				if (refreshNotifyTextView != null) {
					refreshNotifyTextView.setText("跳过");
				}
			}
				break;
			case 3: {
				if (host.spreadAdListener != null) {
					// Hands the notify container found in the layout and both durations to the
					// listener for its own notification.
					host.spreadAdListener.onAdNotifyCustomCallback(
							(RelativeLayout) host.spreadLayout
									.findViewById(70009),
							host.adsBean
									.getDelaySeconds(), host.adsBean
									.getDisplaySeconds());
				}
				if (host.onAdSpreadListener != null) {
					host.spreadLayout.findViewById(70009);
					host.adsBean.getDelaySeconds();
					host.adsBean.getDisplaySeconds();
				}
			}
				break;
			}
		}
			break;
		// closed by the user
		case 6:
			// A user close cancels the pending check and end message, so onAdClose and impression
			// reporting do not follow onAdClosedByUser.
			host.handler.removeMessages(3);
			host.handler.removeMessages(2);
			if (host.onAdSpreadListener != null) {
				// nothing is reported to this listener here
			}
			if (host.spreadAdListener != null) {
				host.spreadAdListener.onAdClosedByUser(host);
			}

			host.onAdSpreadListener = null;
			host.spreadAdListener = null;
			break;
		}
	}
}
