package com.jalnotra.banner;

import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.TextView;

import com.jalnotra.ui.DeviceUtil;

final class TextFlipAnimator implements Animation.AnimationListener {
	private int step;
	private int startX;
	private int endX;
	private String bodyText;
	private String titleText;
	private int textStyle;
	private BannerAdView controller;
	private TextView textView;

	public TextFlipAnimator(BannerAdView context, TextView textView, String body, String title,
			int style, int leftMargin, int rightMargin, int bottomMargin) {
		this.controller = context;
		this.textView = textView;
		this.titleText = body;
		this.bodyText = title;
		step = 0;
		startX = 0;
		endX = 0;
		textStyle = style;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		AnimationSet animSet = null;
		String nextText = "";
		switch (step) {
			case 0:
				animSet = controller.createFadeSlideSet(startX, startX, endX
						+ controller.slideDistance, endX, 0.0F, 1.0F, 100);
				nextText = bodyText;
				step = 1;
				controller.setTitleTextSize(textView, bodyText.length());
				break;
			case 1:
				animSet = controller.createFadeSlideSet(startX, startX, endX, endX
						+ controller.slideDistance, 1.0F, 0.0F, 3100);
				nextText = bodyText;
				step = 2;
				controller.setTitleTextSize(textView, bodyText.length());
				break;
			case 2:
				animSet = controller.createFadeSlideSet(startX, startX, endX
						- controller.slideDistance, endX, 0.0F, 1.0F, 100);
				nextText = titleText;
				step = 3;
				controller.setTitleTextSize(textView, titleText.length());
				break;
			case 3:
				animSet = controller.createFadeSlideSet(startX, startX, endX, endX
						- controller.slideDistance, 1.0F, 0.0F, 3100);
				nextText = titleText;
				step = 0;
				controller.setTitleTextSize(textView, titleText.length());
				break;
		}
		this.textView.setText(DeviceUtil.formatText(nextText, "", this.textStyle));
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
