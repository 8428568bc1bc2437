/*
 * Shows a small icon as its own window and turns touches on it into drags or taps. A drag moves
 * the window by rewriting the LayoutParams given through setWindowParams, and on release snaps it
 * to the nearer side edge. A tap, where the finger ended within 5 px of where it went down, opens
 * AdActivity with the ad from setAdvert, starts a click report and calls the listener. Screen and
 * icon sizes are static, so every instance shares the values set by the latest constructor.
 */
package com.talrelor.ad;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.talrelor.ad.listener.AdClickListener;
import com.talrelor.ad.model.AdvertInfo;
import com.talrelor.ad.util.DrawableLoader;

public class AdFloatWindow extends LinearLayout {

	private WindowManager windowManager;
	private WindowManager.LayoutParams layoutParams;

	private float downX;
	private float downY;
	private float downRawX;
	private float downRawY;
	private float lastRawX;
	private float lastRawY;
	private static int cachedStatusBarHeight;
	private AdvertInfo advert;
	private AdClickListener listener;

	public static int iconWidth;
	public static int iconHeight;
	public static int screenWidth;
	public static int screenHeight;
	private String url = "";

	public AdFloatWindow(Context context,AdClickListener listener) {
		super(context);
		this.listener = listener;
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		screenWidth = windowManager.getDefaultDisplay().getWidth();
		screenHeight = windowManager.getDefaultDisplay().getHeight();
		LinearLayout floatWindow = new LinearLayout(context);
		floatWindow.setOrientation(LinearLayout.VERTICAL);

		Drawable captureDrawable = DrawableLoader.loadDrawable(context,
				"oto_capture.png");
		floatWindow.setBackgroundDrawable(captureDrawable);

		// 45 dp converted to pixels for the current density, e.g. 90 px at density 2.0; the snap
		// to the right edge uses this width.
		iconWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45.0F,
				context.getResources().getDisplayMetrics());
		iconHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45.0F,
				context.getResources().getDisplayMetrics());
		LayoutParams floatWindowParam = new LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		floatWindowParam.gravity = Gravity.CENTER;
		addView(floatWindow, floatWindowParam);
	}

	private void updateLayout(WindowManager.LayoutParams params) {
		windowManager.updateViewLayout(this, params);
	}

	/**
	 * The result is cached in a static field, and zero means not yet read. If the lookup fails the
	 * value stays zero, so it is retried on the next call and y is left unshifted.
	 */
	private int getStatusBarHeight() {
		if (cachedStatusBarHeight == 0) {
			try {
				// 通过反射读取系统状态栏高度的资源 id
				Class<?> status_bar_class = Class
						.forName("com.android.internal.R$dimen");
				Object forClass = status_bar_class.newInstance();
				int resId = (Integer) status_bar_class.getField(
						"status_bar_height").get(forClass);
				cachedStatusBarHeight = getResources().getDimensionPixelSize(
						resId);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return cachedStatusBarHeight;
	}

	public final void setWindowParams(WindowManager.LayoutParams params) {
		layoutParams = params;
	}

	public final void setAdvert(AdvertInfo advert) {
		this.advert = advert;
	}

	public final void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Returns true for every event so the move and up events of the same gesture keep arriving
	 * here.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Finger offset inside the view, kept so the window's corner follows the finger
			// without jumping.
			downX = event.getX();
			downY = event.getY();
			// 手指接触屏幕时相对于屏幕左上角的坐标
			downRawX = event.getRawX();
			// The status bar height is taken off raw y here and on every move, so down and last
			// positions are compared in the same space.
			downRawY = event.getRawY() - getStatusBarHeight();
			lastRawX = event.getRawX();
			lastRawY = event.getRawY() - getStatusBarHeight();
			break;
		case MotionEvent.ACTION_MOVE:
			lastRawX = event.getRawX();
			lastRawY = event.getRawY() - getStatusBarHeight();
			// Needs setWindowParams to have been called before any drag. E.g. a finger at raw x
			// 300 that went down 20 px into the view puts the window at x 280.
			layoutParams.x = (int) (lastRawX - downX);
			layoutParams.y = (int) (lastRawY - downY);
			windowManager.updateViewLayout(this, layoutParams);
			break;
		case MotionEvent.ACTION_UP:
			// Compares against the last move, not the up position, so a gesture with no move event
			// counts as a tap. E.g. down at (100, 200) and last at (103, 204) is a tap.
			if (Math.abs(downRawX - lastRawX) <= 5
					&& Math.abs(downRawY - lastRawY) <= 5) {
				// Needs setAdvert first, as the extras read several advert fields.
				Intent intent = new Intent();
				intent.setClass(getContext(), AdActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("url", url);
				intent.putExtra("advertObj", advert);
				intent.putExtra("idn_callback", advert.getIdnCallback());
				intent.putExtra("clz_callback", advert.getClzCallback());
				intent.putExtra("advertId", advert.getAdvertId());
				intent.putExtra("iswebview", true);
				getContext().startActivity(intent);
				new AdStatReporter(getContext(), advert.getClickReport(), null);
				//点击回调
		    	if(listener != null)
		    		listener.onAdClicked();
		    	AdClickHandler.handleClick(getContext(), listener);
			} else {
				if (layoutParams != null) {
					// With a 1080 px screen and a 90 px icon, release at x 600 sets x to 990, and
					// release at x 400 sets it to 0.
					if (lastRawX > screenWidth / 2) {
						layoutParams.x = screenWidth - iconWidth;
						updateLayout(layoutParams);
					} else {
						layoutParams.x = 0;
						updateLayout(layoutParams);
					}
				}
			}
			break;
		default:
			break;
		}
		return true;
	}
}
