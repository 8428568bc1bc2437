/*
 * Listener that makes a banner TextView alternate between a body text and a title text, endlessly.
 * Each time an animation ends, it asks the banner for the next fade-and-slide set, sets the text
 * and its size, registers itself on that set and starts it. The phase it runs is kept in step,
 * which cycles 0, 1, 2, 3 and back to 0.
 */
package com.jalnotra.banner;

import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.TextView;

import com.jalnotra.ui.DeviceUtil;

final class TextFlipAnimator implements Animation.AnimationListener {
	/**
	 * At an animation end, 0 brings the body in, 1 takes it out, 2 brings the title in and 3 takes
	 * it out.
	 */
	private int step;
	private int startX;
	private int startY;
	private String bodyText;
	private String titleText;
	private int keywordColor;
	private BannerAdView controller;
	private TextView textView;

	public TextFlipAnimator(BannerAdView controller, TextView textView, String title, String body,
			int keywordColor, int leftMargin, int rightMargin, int bottomMargin) {
		this.controller = controller;
		this.textView = textView;
		this.titleText = title;
		this.bodyText = body;
		step = 0;
		startX = 0;
		startY = 0;
		this.keywordColor = keywordColor;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		AnimationSet animSet = null;
		String nextText = "";
		switch (step) {
			case 0:
				// Body enters from startY + slideDistance back to startY over 100 ms, fading from
				// 0 to 1, and its text size is picked from the body length.
				animSet = controller.createFadeSlideSet(startX, startX, startY
						+ controller.slideDistance, startY, 0.0F, 1.0F, 100);
				nextText = bodyText;
				step = 1;
				controller.setTitleTextSize(textView, bodyText.length());
				break;
			case 1:
				// Body then leaves toward startY + slideDistance over 3100 ms, fading to 0. The
				// title phases mirror this with minus slideDistance.
				animSet = controller.createFadeSlideSet(startX, startX, startY, startY
						+ controller.slideDistance, 1.0F, 0.0F, 3100);
				nextText = bodyText;
				step = 2;
				controller.setTitleTextSize(textView, bodyText.length());
				break;
			case 2:
				animSet = controller.createFadeSlideSet(startX, startX, startY
						- controller.slideDistance, startY, 0.0F, 1.0F, 100);
				nextText = titleText;
				step = 3;
				controller.setTitleTextSize(textView, titleText.length());
				break;
			case 3:
				animSet = controller.createFadeSlideSet(startX, startX, startY, startY
						- controller.slideDistance, 1.0F, 0.0F, 3100);
				nextText = titleText;
				step = 0;
				controller.setTitleTextSize(textView, titleText.length());
				break;
		}
		this.textView.setText(DeviceUtil.formatText(nextText, "", this.keywordColor));
		// Registering this listener on each new set is what keeps the cycle going; without it the
		// flip stops after one phase.
		animSet.setAnimationListener(this);
		this.textView.setAnimation(animSet);
		this.textView.startAnimation(animSet);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
