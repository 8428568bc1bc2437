/*
 * Serializable holder for one ad's texts, URLs, tracking values and layout numbers, written
 * through setters and read through getters. copy makes a new instance that takes most fields from
 * another one, but it shares the other's two maps and skips the display fields declared last. A
 * field added later is copied only if an assignment for it is added to copy.
 */
package com.jalnotra.model;

import java.io.Serializable;
import java.util.HashMap;

public final class AdData implements Serializable {

	private String actionText = null;

	private String adInfo = null;
	private String adKey = null;
	private String adText = null;
	private String adTitle = null;
	private String adTypeName = null;
	private String appId = null;
	private String bannerUrl = null;
	private String buttonText = null;
	private String cacheKey = null;
	private String category = null;
	private String clickUrl = null;
	private String closeUrl = null;
	private String dataJson = null;
	private String deepLink = null;
	private String downloadUrl = null;
	/**
	 * Raw HashMap, as is headers: keys and values are untyped Objects, so readers must cast what
	 * they take out.
	 */
	private HashMap extraParams = null;
	private String iconUrl = null;
	private String imageUrl = null;
	private String impressionUrl = null;
	private HashMap headers = null;
	private String landingPage = null;
	private String landingUrl = null;
	private String mediaUrl = null;
	private String packageName = null;
	private String pageUrl = null;
	private String resourceUrl = null;
	private String sessionId = null;
	private String shareText = null;
	private String shareUrl = null;
	private String tag = null;

	private String templateUrl = null;
	private String videoUrl = null;
	/**
	 * Numeric fields are boxed Integers. They start non-null, but every setter accepts null, after
	 * which a caller that unboxes the getter's result throws NullPointerException.
	 */
	private Integer durationMs = 0;
	private Integer clickCount = 0;
	private Integer errorCode = 0;
	private Integer loadState = 0;
	/**
	 * New instances carry these defaults until set: offsetX and offsetY -1, minWidth 50, maxWidth
	 * 320, pageIndex 1 and width 2. The other numbers start at 0.
	 */
	private Integer offsetX = -1;
	private Integer offsetY = -1;
	private Integer height = 0;
	private Integer layoutType = 0;
	private Integer minWidth = 50;
	private Integer maxWidth = 320;
	private Integer pageIndex = 1;
	private Integer retryCount = 0;
	private Integer status = 0;
	private Integer viewType = 0;
	private Integer width = 2;
	private Long timestamp = 0L;
	private Integer sdkVersion = 0;
	private Integer adType = 0;
	private Integer layoutFlag = 0;
	private Integer displayType = 0;
	private Integer delaySeconds = 0;
	private Integer displaySeconds = 0;
	private Integer adWidth = 0;
	private Integer adHeight = 0;
	private String htmlData = null;

	/**
	 * Builds a new AdData from other, which must not be null, since the first read from it would
	 * throw NullPointerException. Strings and boxed numbers are immutable, so sharing those
	 * references cannot let one object alter the other.
	 */
	public static AdData copy(AdData other) {
		AdData c = new AdData();
		c.status = other.status;
		c.bannerUrl = other.bannerUrl;
		c.landingPage = other.landingPage;
		c.impressionUrl = other.impressionUrl;
		c.minWidth = other.minWidth;
		c.clickUrl = other.clickUrl;
		c.category = other.category;
		c.adInfo = other.adInfo;
		c.shareText = other.shareText;
		c.iconUrl = other.iconUrl;
		c.buttonText = other.buttonText;
		c.actionText = other.actionText;
		c.imageUrl = other.imageUrl;
		c.viewType = other.viewType;
		c.landingUrl = other.landingUrl;
		c.pageUrl = other.pageUrl;
		c.adText = other.adText;
		c.closeUrl = other.closeUrl;
		c.height = other.height;
		c.maxWidth = other.maxWidth;
		c.offsetX = other.offsetX;
		c.offsetY = other.offsetY;
		c.clickCount = other.clickCount;
		c.timestamp = other.timestamp;
		c.tag = other.tag;
		c.downloadUrl = other.downloadUrl;
		c.shareUrl = other.shareUrl;
		c.layoutType = other.layoutType;
		c.durationMs = other.durationMs;
		c.packageName = other.packageName;
		c.dataJson = other.dataJson;
		// Both maps are shared, not cloned. A put on c.getHeaders() is also seen through
		// other.getHeaders(), until either object is given a new map by its setter.
		c.headers = other.headers;
		c.extraParams = other.extraParams;
		c.templateUrl = other.templateUrl;
		c.adKey = other.adKey;
		c.mediaUrl = other.mediaUrl;
		c.videoUrl = other.videoUrl;
		c.deepLink = other.deepLink;
		c.adTypeName = other.adTypeName;
		c.pageIndex = other.pageIndex;
		c.retryCount = other.retryCount;
		c.resourceUrl = other.resourceUrl;
		c.adTitle = other.adTitle;
		c.sessionId = other.sessionId;
		c.errorCode = other.errorCode;
		c.cacheKey = other.cacheKey;
		c.loadState = other.loadState;
		c.appId = other.appId;
		c.sdkVersion = other.sdkVersion;
		// Last assignment. adType, layoutFlag, displayType, delaySeconds, displaySeconds, adWidth,
		// adHeight and htmlData are not set here, so the copy holds 0 or null for each, whatever
		// other held.
		c.width = other.width;
		return c;
	}

	/**
	 * @return the loadState
	 */
	public final Integer getLoadState() {
		// Starts at 0, but may be null after setLoadState(null).
		return this.loadState;
	}

	public final String getButtonText() {
		return this.buttonText;
	}

	public final String getAdTypeName() {
		return this.adTypeName;
	}

	/**
	 * Returns the stored map itself, not a copy, and returns null until setExtraParams is called.
	 * Changing the map changes this object and any copy made from it.
	 */
	public final HashMap getExtraParams() {
		return this.extraParams;
	}

	public final String getAdInfo() {
		return this.adInfo;
	}

	public final String getAdKey() {
		return this.adKey;
	}

	public final String getAdText() {
		return this.adText;
	}

	public final String getAdTitle() {
		return this.adTitle;
	}

	/**
	 * @return the cacheKey
	 */
	public final String getCacheKey() {
		return this.cacheKey;
	}

	public final String getAppId() {
		return this.appId;
	}

	public final String getBannerUrl() {
		return this.bannerUrl;
	}

	public final String getClickUrl() {
		return this.clickUrl;
	}

	public final String getCloseUrl() {
		return this.closeUrl;
	}

	/**
	 * @return the errorCode
	 */
	public final Integer getErrorCode() {
		return this.errorCode;
	}

	public final String getDownloadUrl() {
		return this.downloadUrl;
	}

	public final String getIconUrl() {
		return this.iconUrl;
	}

	public final String getImageUrl() {
		return this.imageUrl;
	}

	public final String getImpressionUrl() {
		return this.impressionUrl;
	}

	/**
	 * @return the headers
	 */
	public final HashMap getHeaders() {
		// Same sharing as getExtraParams: it returns the live map, null until set, and copies hold
		// the same map.
		return this.headers;
	}

	public final String getLandingUrl() {
		return this.landingUrl;
	}

	public final String getMediaUrl() {
		return this.mediaUrl;
	}

	public final String getPackageName() {
		return this.packageName;
	}

	/**
	 * @return the pageUrl
	 */
	public final String getPageUrl() {
		return this.pageUrl;
	}

	/**
	 * @return the retryCount
	 */
	public final Integer getRetryCount() {
		// Starts at 0. Nothing in this class increments it, so any other count comes from
		// setRetryCount or copy.
		return this.retryCount;
	}

	public final String getShareUrl() {
		return this.shareUrl;
	}

	/**
	 * Starts at 0; it returns null only if null was passed to setStatus or carried in by copy.
	 */
	public final Integer getStatus() {
		return this.status;
	}

	public final String getResourceUrl() {
		return this.resourceUrl;
	}

	public final String getTemplateUrl() {
		return this.templateUrl;
	}

	public final Integer getViewType() {
		return this.viewType;
	}

	/**
	 * @return the videoUrl
	 */
	public final String getVideoUrl() {
		return this.videoUrl;
	}

	/**
	 * @return the durationMs
	 */
	public final Integer getDurationMs() {
		return this.durationMs;
	}

	public final Integer getHeight() {
		return this.height;
	}

	/**
	 * Width starts at 2, while height starts at 0.
	 */
	public final Integer getWidth() {
		return this.width;
	}

	/**
	 * Starts at 50, and getMaxWidth starts at 320. No setter compares the two, so minWidth can end
	 * up above maxWidth if callers set it that way.
	 */
	public final Integer getMinWidth() {
		return this.minWidth;
	}

	public final Integer getMaxWidth() {
		return this.maxWidth;
	}

	/**
	 * @param loadState
	 *            the loadState to set
	 */
	public final void setLoadState(Integer loadState) {
		this.loadState = loadState;
	}

	/**
	 * @param timestamp
	 *            the timestamp to set
	 */
	public final void setTimestamp(Long timestamp) {
		// No getter for timestamp exists in this class; the value leaves the object only through
		// copy or serialization.
		this.timestamp = timestamp;
	}

	/**
	 * @param extraParams
	 *            the extraParams to set
	 */
	public final void setExtraParams(HashMap extraParams) {
		// Keeps the caller's map by reference, so later puts by the caller show through
		// getExtraParams and in copies made afterwards.
		this.extraParams = extraParams;
	}

	/**
	 * @param adTypeName
	 *            the adTypeName to set
	 */
	public final void setAdTypeName(String adTypeName) {
		this.adTypeName = adTypeName;
	}

	/**
	 * @param mediaUrl
	 *            the mediaUrl to set
	 */
	public final void setMediaUrl(String mediaUrl) {
		this.mediaUrl = mediaUrl;
	}

	/**
	 * @param videoUrl
	 *            the videoUrl to set
	 */
	public final void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	/**
	 * @param durationMs
	 *            the durationMs to set
	 */
	public final void setDurationMs(Integer durationMs) {
		this.durationMs = durationMs;
	}

	public final void setAdInfo(String adInfo) {
		this.adInfo = adInfo;
	}

	public final void setAdKey(String key) {
		this.adKey = key;
	}

	public final void setAdText(String adText) {
		this.adText = adText;
	}

	public final void setAdTitle(String adTitle) {
		this.adTitle = adTitle;
	}

	public final void setAppId(String appId) {
		this.appId = appId;
	}

	/**
	 * @param cacheKey
	 *            the cacheKey to set
	 */
	public final void setCacheKey(String cacheKey) {
		this.cacheKey = cacheKey;
	}

	/**
	 * @param buttonText
	 *            the buttonText to set
	 */
	public final void setButtonText(String buttonText) {
		this.buttonText = buttonText;
	}

	public final void setClickUrl(String clickUrl) {
		this.clickUrl = clickUrl;
	}

	public final void setCloseUrl(String closeUrl) {
		this.closeUrl = closeUrl;
	}

	/**
	 * @param errorCode
	 *            the errorCode to set
	 */
	public final void setErrorCode(Integer errorCode) {
		this.errorCode = errorCode;
	}

	/**
	 * @param downloadUrl
	 *            the downloadUrl to set
	 */
	public final void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public final void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public final void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public final void setImpressionUrl(String impressionUrl) {
		this.impressionUrl = impressionUrl;
	}

	public final void setHeight(Integer height) {
		this.height = height;
	}

	/**
	 * @param headers
	 *            the headers to set
	 */
	public final void setHeaders(HashMap headers) {
		this.headers = headers;
	}

	/**
	 * landingPage has no getter here; like timestamp, it travels only through copy and
	 * serialization.
	 */
	public final void setLandingPage(String landingPage) {
		this.landingPage = landingPage;
	}

	/**
	 * @param layoutType
	 *            the layoutType to set
	 */
	public final void setLayoutType(Integer layoutType) {
		this.layoutType = layoutType;
	}

	public final void setLandingUrl(String landingUrl) {
		this.landingUrl = landingUrl;
	}

	public final void setMinWidth(Integer minWidth) {
		this.minWidth = minWidth;
	}

	public final void setMaxWidth(Integer maxWidth) {
		this.maxWidth = maxWidth;
	}

	public final void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	/**
	 * Also setter-only; actionText reaches another AdData only through copy.
	 */
	public final void setActionText(String actionText) {
		this.actionText = actionText;
	}

	/**
	 * @param retryCount
	 *            the retryCount to set
	 */
	public final void setRetryCount(Integer retryCount) {
		this.retryCount = retryCount;
	}

	public final void setResourceUrl(String resourceUrl) {
		this.resourceUrl = resourceUrl;
	}

	public final void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public final void setStatus(Integer status) {
		this.status = status;
	}

	public final void setTemplateUrl(String templateUrl) {
		this.templateUrl = templateUrl;
	}

	public final void setViewType(Integer viewType) {
		this.viewType = viewType;
	}

	/**
	 * @param width
	 *            the width to set
	 */
	public final void setWidth(Integer width) {
		this.width = width;
	}

	/**
	 * copy does not carry adType, so a copied instance returns 0 here, whatever its source held.
	 */
	public final Integer getAdType() {
		return this.adType;
	}

	public final void setAdType(Integer adType) {
		this.adType = adType;
	}

	public final Integer getLayoutFlag() {
		return this.layoutFlag;
	}

	public final Integer getDisplayType() {
		return this.displayType;
	}

	public final Integer getDelaySeconds() {
		return this.delaySeconds;
	}

	/**
	 * Stored unchecked: negative and null values are kept as given.
	 */
	public final void setDelaySeconds(Integer delaySeconds) {
		this.delaySeconds = delaySeconds;
	}

	public final Integer getDisplaySeconds() {
		return this.displaySeconds;
	}

	public final void setDisplaySeconds(Integer displaySeconds) {
		this.displaySeconds = displaySeconds;
	}

	public final Integer getAdWidth() {
		return this.adWidth;
	}

	public final void setAdWidth(Integer adWidth) {
		this.adWidth = adWidth;
	}

	public final Integer getAdHeight() {
		return this.adHeight;
	}

	public final void setAdHeight(Integer adHeight) {
		this.adHeight = adHeight;
	}

	/**
	 * htmlData is also left out of copy, so a copy returns null here.
	 */
	public final String getHtmlData() {
		return this.htmlData;
	}

	public final void setHtmlData(String htmlData) {
		this.htmlData = htmlData;
	}
}
