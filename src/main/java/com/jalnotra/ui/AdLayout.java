/*
 * Builds a centered interstitial ad view tree sized to the current screen. computeSizes reads the
 * display and status bar size, derives a frame and an ad size, and returns them in a map keyed by
 * name. buildAdView must run after it with that map, because it reads those keys and the
 * scalePercent field that computeSizes sets. It picks a page view, a native-style layout or a
 * WebView by creative type, puts it in a container that becomes rootLayout, then can overlay a
 * logo and a close button anchored by view id. The id-based getters search rootLayout, so they
 * work only after buildAdView.
 */
package com.jalnotra.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.Gravity;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnotra.model.AdData;
import com.jalnotra.model.DeviceInfo;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.HashMap;

public final class AdLayout extends RelativeLayout
{
	/**
	 * Receives the final ad image size from buildAdView.
	 */
	private DeviceInfo requestInfo = null;
	private AdData adSettings = null;
	private WebView webView = null;
	private ImageView closeButton = null;
	private HtmlAdView pageView = null;
	private RelativeLayout rootLayout = null;
	private RelativeLayout containerLayout = null;
	/**
	 * Set only when computeSizes takes the cache-key path; otherwise it keeps Java's default of 0.
	 * buildAdView passes it to the page view as its initial scale.
	 */
	private int scalePercent;
	/**
	 * The 2 here is replaced in the constructor by the real display density, which buildAdView's
	 * logo sizing then compares against exactly 2.0 and 3.0.
	 */
	private double density = 2;
	
	public AdLayout(Context context, DeviceInfo requestInfo, AdData adSettings)
	{
		super(context);
		this.requestInfo = requestInfo;
		this.adSettings = adSettings;
		// The context must be an Activity; any other Context makes this cast throw
		// ClassCastException.
		density = DeviceUtil.getDensity((Activity)this.getContext());
	}
	
	/**
	 * Reads the status bar height in pixels through reflection on the platform's internal dimen
	 * resource class.
	 */
	private static int getStatusBarHeight(Context context) 
	{  
		Class<?> c = null;  
		Object obj = null;  
		Field field = null;  
		int resourceId = 0, statusBarHeight = 0;      
		  
		try 
		{  
			c = Class.forName("com.android.internal.R$dimen");  
			obj = c.newInstance();  
			field = c.getField("status_bar_height");  
			resourceId = Integer.parseInt(field.get(obj).toString());  
			statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
		} 
		catch (Exception e) 
		{  
		    // Any reflection or resource failure is only printed, so the method returns 0 and
		    // computeSizes then subtracts nothing for the status bar.
		    e.printStackTrace();  
		}   
		  
		return statusBarHeight;  
	}  
	
	public final WebView getWebView()
	{
		// Finds the view with id 20001 inside rootLayout, so it returns null until buildAdView has
		// run.
		return (WebView)rootLayout.findViewById(20001);
	}
	
	public final ImageView getCloseButton()
	{
		// Non-null only after buildAdView; it is attached to the layout only when showClose was
		// true.
		return closeButton;
	}
	
	public final LinearLayout getInfoLayout()
	{
		return (LinearLayout)rootLayout.findViewById(20006);
	}
	
	public final RelativeLayout getRootLayout()
	{
		return rootLayout;
	}
	
	public final HtmlAdView getPageView()
	{
		return (HtmlAdView)rootLayout.findViewById(20004);
	}
	
	@SuppressWarnings("deprecation")
	public final HashMap computeSizes(int contentWidth, int contentHeight)
	{
		HashMap<String, Integer> adSizeMap = new HashMap<String, Integer>();
		
		int screenWidth = ((Activity)getContext()).getWindowManager().getDefaultDisplay().getWidth();
		int screenHeight = ((Activity)getContext()).getWindowManager().getDefaultDisplay().getHeight();
		
		int frameWidth	= 0;
		int frameHeight = 0;
		int instlWidth	= 0;
		int instlHeight = 0;
		
		// Integer division comes first: on a 1080x1920 screen with a 72 px status bar, the frame
		// is 135*7 = 945 wide and 1920-135-72 = 1713 high.
		frameWidth = (screenWidth/8)*7;
		frameHeight = screenHeight - (screenWidth/8) - getStatusBarHeight(getContext());
		if(adSettings.getWidth() == 2)
		{
			// Fixed 6:5 box whose width is 7/8 of the shorter side in landscape, otherwise the
			// frame width; for 945 this gives 945x787 (787.5 truncated).
			int maxwidth = (screenWidth > screenHeight) ? (screenHeight*7/8) : frameWidth;
			instlWidth = maxwidth;
			instlHeight = maxwidth*5/6;
		}
		else
		{
			if(adSettings.getCacheKey() != null && adSettings.getCacheKey().length() > 0)
			{
				// If the content, scaled by density, fits the screen, it is shown at that size.
				// For example, 320x480 at density 2 becomes 640x960 on a 1080x1920 screen.
				if((int)(contentWidth*DeviceUtil.getDensity((Activity)getContext())) <= screenWidth 
				    && (int)(contentHeight*DeviceUtil.getDensity((Activity)getContext())) <= screenHeight)
				{
					scalePercent = 0;
					instlWidth  = (int) (contentWidth*DeviceUtil.getDensity((Activity)getContext()));
					instlHeight = (int) (contentHeight*DeviceUtil.getDensity((Activity)getContext()));
				}
				else
				{
					// Otherwise the larger of the two content/frame ratios sets the scale, so one
					// side fills the frame and the other stays inside it. For 600x1000 content in
					// a 945x1713 frame, the width ratio of 0.635 wins, giving about 945x1575.
					float scaleWidth  = (float)contentWidth/frameWidth;
					float scaleHeight = (float)contentHeight/frameHeight;
					if (scaleWidth > scaleHeight)
					{ 
						//先以宽度缩放
						float scale = (float) contentWidth/(float)frameWidth;
						instlWidth = (int) (contentWidth/scale);
						instlHeight = (int) (contentHeight/scale);
					}
					else
					{ 
						//先以高度缩放
						float scale = (float) contentHeight/(float)frameHeight;
						instlWidth = (int) (contentWidth/scale);
						instlHeight = (int) (contentHeight/scale);
					}
					// The integer percentage of the fitted height over the content height, 157 in
					// the 600x1000 example; contentHeight must be nonzero or this division throws
					// ArithmeticException.
					scalePercent = instlHeight*100/contentHeight;
				}
			}
			else
			{
				// Without a cache key, the content is always fitted to the frame by the same
				// larger-ratio rule, with no density scaling and no scalePercent update.
				float scaleWidth  = (float)contentWidth/frameWidth;
				float scaleHeight = (float)contentHeight/frameHeight;
				if (scaleWidth > scaleHeight)
				{ 
					//先以宽度缩放
					float scale = (float) contentWidth/(float)frameWidth;
					instlWidth = (int) (contentWidth/scale);
					instlHeight = (int) (contentHeight/scale);
				}
				else
				{ 
					//先以高度缩放
					float scale = (float) contentHeight/(float)frameHeight;
					instlWidth = (int) (contentWidth/scale);
					instlHeight = (int) (contentHeight/scale);
				}
			}
		}
		adSizeMap.put("screenWidth", screenWidth);
		adSizeMap.put("screenHeight", screenHeight);
		adSizeMap.put("frameWidth", frameWidth);
		adSizeMap.put("frameHeight", frameHeight);
		adSizeMap.put("instlWidth", instlWidth);
		adSizeMap.put("instlHeight", instlHeight);
		
		return adSizeMap;
	}
	
	public final void buildAdView(
			HashMap sizeMap, //广告宽高
			String iconPath, //中插广告图标
			boolean showClose, //是否显示关闭按钮
			boolean showLogo,  //是否显示LOGO
			int creativeType) //创意类型
	{
		// Every call builds a fresh view tree and replaces the field references, so calling it
		// twice discards the earlier views.
		rootLayout = new RelativeLayout(getContext());
		containerLayout = new RelativeLayout(getContext());
		
		webView = new WebView(getContext());
		closeButton = new ImageView(getContext());
		pageView = new HtmlAdView(getContext());
		
		// These ids are what the logo and close-button rules and the getters rely on.
		rootLayout.setId(20000);
		pageView.setId(20004);
		webView.setId(20001);
		closeButton.setId(20002);
		
		RelativeLayout.LayoutParams webViewParams = new RelativeLayout.LayoutParams((Integer)sizeMap.get("instlWidth"), (Integer)sizeMap.get("instlHeight"));
		webViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
		webViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		
		RelativeLayout.LayoutParams pageViewParams = new RelativeLayout.LayoutParams((Integer)sizeMap.get("instlWidth"), (Integer)sizeMap.get("instlHeight"));
		pageViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
		pageViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		
		RelativeLayout.LayoutParams generalInstl = new RelativeLayout.LayoutParams((Integer)sizeMap.get("frameWidth"), (Integer)sizeMap.get("frameHeight"));
		generalInstl.addRule(RelativeLayout.CENTER_VERTICAL);
		generalInstl.addRule(RelativeLayout.CENTER_HORIZONTAL);
		
		// Reports the ad size back to the request object; the creative type 2 branch later
		// replaces the height with its top strip height.
		requestInfo.setImageWidth((Integer)sizeMap.get("instlWidth"));
		requestInfo.setImageHeight((Integer)sizeMap.get("instlHeight"));
		
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		
		// The software layer type is set only where the API supports it; the transparent
		// background lets the underlying layout show through the WebView.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
		webView.setBackgroundColor(Color.TRANSPARENT);
		
		switch(creativeType)
		{
		case 4:
			// Creative type 4 shows the page view, using scalePercent from computeSizes as its
			// initial zoom.
			pageView.setInitialScale(scalePercent);
			containerLayout.addView(pageView, pageViewParams);
			break;
		case 2:
			// Creative type 2 builds a native layout: an upper strip with an icon, title and
			// optional description, and a lower area with text, a button and an inner container.
			// Most of its child sizes come from the first value that DeviceUtil.getScreenSize
			// returns.
			int[] widthAndHeight = DeviceUtil.getScreenSize(getContext(), true);
			//容器
			LinearLayout linearlayout = new LinearLayout(getContext());
			//图片容器
			RelativeLayout imageCircle = new RelativeLayout(getContext());
			//文字图标容器
			LinearLayout imageAndTextCircle = new LinearLayout(getContext());
			//文字说明
			LinearLayout textCircle = new LinearLayout(getContext());
			//广告说明容器
			RelativeLayout infoLayout = new RelativeLayout(getContext());
			//下部容器
			LinearLayout downloadCircle = new LinearLayout(getContext());
			
			TextView kyIntroductoryTextView = new TextView(getContext());
			Button kyBtn = new Button(getContext());
			ImageView icon = new ImageView(getContext());
			TextView titleTextView = new TextView(getContext());
			TextView descTextView = new TextView(getContext());
			
			//容器宽高
			LinearLayout.LayoutParams containerLayoutParms = new LinearLayout.LayoutParams(
					(Integer)sizeMap.get("instlWidth"), (Integer)sizeMap.get("instlHeight"));
			//图片框宽高
			LinearLayout.LayoutParams imageAndTextCircleParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, (Integer)sizeMap.get("instlHeight")*140/600);
			
			//图片背景宽高
			RelativeLayout.LayoutParams imageCircleParams = new RelativeLayout.LayoutParams(widthAndHeight[0]/4*3, LinearLayout.LayoutParams.FILL_PARENT);
			// The image strip is 140/600 of the ad height, for example 960*140/600 = 224 px.
			imageCircleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			
			//小图宽高
			LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(widthAndHeight[0]/8, widthAndHeight[0]/8);
			//文字说明
			LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
					(widthAndHeight[0]/4)*3-widthAndHeight[0]/20, 
					LinearLayout.LayoutParams.FILL_PARENT);
			textParams.leftMargin = widthAndHeight[0]/36;
			
			//文字标题
			LinearLayout.LayoutParams titleTextParams =  new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			//文字描述
			LinearLayout.LayoutParams desParams =  new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			//广告说明容器宽高
			LinearLayout.LayoutParams downloadDescParams =  new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
			downloadDescParams.gravity = Gravity.CENTER_HORIZONTAL;
			//广告文字
			RelativeLayout.LayoutParams introductoryTextParams = new RelativeLayout.LayoutParams(
					(widthAndHeight[0]/4)*3, 
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			introductoryTextParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			introductoryTextParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			introductoryTextParams.topMargin = widthAndHeight[0]/36;
			
			//下部容器
			RelativeLayout.LayoutParams downloadCircleParams = new RelativeLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,(Integer)sizeMap.get("instlHeight")*140/600);
			requestInfo.setImageWidth((Integer)sizeMap.get("instlWidth"));
			requestInfo.setImageHeight((Integer)sizeMap.get("instlHeight")*140/600);
			downloadCircleParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			
			RelativeLayout.LayoutParams kyBtnParams = new RelativeLayout.LayoutParams(widthAndHeight[0]/3, widthAndHeight[0]/9);
			kyBtnParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			kyBtnParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			kyBtnParams.bottomMargin = widthAndHeight[0]/15;
			
			// The outer layout reuses id 20001, the id the WebView gets in the default case, so
			// getWebView and the id 20001 anchor rules find this layout here instead. The id 20006
			// makes downloadCircle reachable through getInfoLayout.
			linearlayout.setId(20001);
			kyBtn.setId(20005);
			downloadCircle.setId(20006);
			
			linearlayout.setOrientation(LinearLayout.VERTICAL);	
			imageAndTextCircle.setOrientation(LinearLayout.HORIZONTAL);
			textCircle.setOrientation(LinearLayout.VERTICAL);
			textCircle.setGravity(Gravity.CENTER_VERTICAL);
			imageAndTextCircle.setGravity(Gravity.CENTER_VERTICAL);
			
			textCircle.addView(titleTextView, titleTextParams);
			// The description row is added and filled only when the landing URL is non-empty;
			// otherwise the title stays alone in the text column.
			if(adSettings.getLandingUrl() != null && adSettings.getLandingUrl().length() > 0)
				textCircle.addView(descTextView, desParams);
			imageAndTextCircle.addView(icon, iconParams);
			imageAndTextCircle.addView(textCircle, textParams);
			
			imageCircle.addView(imageAndTextCircle, imageCircleParams);

			infoLayout.addView(kyIntroductoryTextView, introductoryTextParams);
			infoLayout.addView(kyBtn, kyBtnParams);
			infoLayout.addView(downloadCircle, downloadCircleParams);
			
			linearlayout.addView(imageCircle, imageAndTextCircleParams);
			linearlayout.addView(infoLayout, downloadDescParams);
			linearlayout.setLayoutParams(containerLayoutParms);
			imageCircle.setBackgroundDrawable(new BitmapDrawable(getClass().getResourceAsStream("/assets/mixed_bg.jpg")));
			
			//字体的初始化
			if(DeviceUtil.getDensity((Activity)getContext()) == 1.5)
			{
				titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
				descTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				kyIntroductoryTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				kyBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			}
			else
			{
				titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
				descTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				kyIntroductoryTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				kyBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			}
			
			// Title and description are kept to one line and cut off with a trailing ellipsis, so
			// long values don't change the strip height.
			titleTextView.setMaxLines(1);
			descTextView.setMaxLines(1);
			titleTextView.setEllipsize(TruncateAt.END);
			descTextView.setEllipsize(TruncateAt.END);
			
			titleTextView.setTextColor(Color.WHITE);
			descTextView.setTextColor(Color.WHITE);
			kyBtn.setTextColor(Color.WHITE);
			kyIntroductoryTextView.setTextColor(Color.parseColor(""));
			linearlayout.setBackgroundColor(Color.parseColor(""));
			
			icon.setBackgroundDrawable(new BitmapDrawable(iconPath));
			
			titleTextView.setText(adSettings.getAdTitle());
			if(adSettings.getLandingUrl() != null && adSettings.getLandingUrl().length() > 0)
				descTextView.setText(adSettings.getLandingUrl());
			kyIntroductoryTextView.setText(adSettings.getAdText());
				
			// The button label depends on the ad status, with separate cases for 1 and 2 and a
			// default for every other value.
			switch (adSettings.getStatus())
			{
				case 1:
					kyBtn.setText("");
					break;
				case 2:
					kyBtn.setText("");
					break;
				default:
					kyBtn.setText("");
					break;
			}
			kyBtn.setBackgroundDrawable(DeviceUtil.getDrawable(this.getContext(), ""));
			containerLayout.addView(linearlayout,webViewParams);
			break;
		default:
			containerLayout.addView(webView, webViewParams);
			break;
		}

		// The container replaces the id-20000 root, so the getters and overlays work against the
		// container that holds the chosen ad view.
		rootLayout = containerLayout;
		
		//建立logo, logo的初始化
		if(showLogo)
		{
			InputStream is = getClass().getResourceAsStream("/assets/logo_h.png");
			BitmapDrawable bitmap = new BitmapDrawable(is);
			ImageView logoView = new ImageView(getContext());
			RelativeLayout.LayoutParams logoParams = null;
			logoView.setBackgroundDrawable(bitmap);
			
			// Logo size follows density: the bitmap's own size at 2.0, 1.5 times it at 3.0, and
			// 3/4 of it otherwise. A 100 px wide bitmap becomes 150, 100 or 75 px wide.
			if(density == 2.0)
				logoParams = new RelativeLayout.LayoutParams(
					bitmap.getBitmap().getWidth(),
					bitmap.getBitmap().getHeight());
			else if(density == 3.0)
				logoParams = new RelativeLayout.LayoutParams(
					(int)(bitmap.getBitmap().getWidth()*1.5),
					(int)(bitmap.getBitmap().getHeight()*1.5));
			else
				logoParams = new RelativeLayout.LayoutParams(
					(bitmap.getBitmap().getWidth()/4)*3,
					(bitmap.getBitmap().getHeight()/4)*3);
			// The same cache-key test as in computeSizes picks the anchor: id 20004, the page
			// view, when a key is present, else id 20001. The logo sits at the anchor's
			// bottom-right corner.
			if(adSettings.getCacheKey() != null && adSettings.getCacheKey().length() > 0)
			{
				logoParams.addRule(RelativeLayout.ALIGN_RIGHT, 20004);
				logoParams.addRule(RelativeLayout.ALIGN_BOTTOM, 20004);
			}
			else
			{
				logoParams.addRule(RelativeLayout.ALIGN_BOTTOM, 20001);
				logoParams.addRule(RelativeLayout.ALIGN_RIGHT, 20001);
			}
			rootLayout.addView(logoView, logoParams);
		}
		
		//建立close, close的初始化
		if(showClose)
		{
			InputStream closeis = getClass().getResourceAsStream("/assets/close_ad_btn.png");
			BitmapDrawable closeBitmap = new BitmapDrawable(closeis);
			closeButton.setClickable(true);
			closeButton.setBackgroundDrawable(closeBitmap);
			
			RelativeLayout.LayoutParams CloseParams = null;
			// The close button is a square whose side is 1/16 of the shorter screen side, for
			// example 1080/16 = 67 px, pinned to the anchor's top-right corner.
			if((Integer)sizeMap.get("screenWidth") < (Integer)sizeMap.get("screenHeight"))
				CloseParams = new RelativeLayout.LayoutParams((Integer)sizeMap.get("screenWidth")/16, (Integer)sizeMap.get("screenWidth")/16);
			else
				CloseParams = new RelativeLayout.LayoutParams((Integer)sizeMap.get("screenHeight")/16, (Integer)sizeMap.get("screenHeight")/16);
			if(adSettings.getCacheKey() != null && adSettings.getCacheKey().length() > 0)
			{
				CloseParams.addRule(RelativeLayout.ALIGN_RIGHT, 20004);
				CloseParams.addRule(RelativeLayout.ALIGN_TOP, 20004);
			}
			else
			{
				CloseParams.addRule(RelativeLayout.ALIGN_RIGHT, 20001);
				CloseParams.addRule(RelativeLayout.ALIGN_TOP, 20001);
			}
			rootLayout.addView(closeButton, CloseParams);
		}
	}
}
