/*
 * Serializable store of device, app, network and request values that other code fills through
 * setters and reads through getters. Fields are plain storage with no validation or conversion.
 * Defaults are: scale 1.5, platform and protocolVersion 1, requestType 996 and retryLimit -1;
 * density and every string start null, and the other numbers start at 0.
 */
package com.jalnotra.model;

import java.io.Serializable;

public final class DeviceInfo implements Serializable {
	/**
	 * Boxed Double: setScale accepts null, and a caller that unboxes getScale() after that throws
	 * NullPointerException.
	 */
	private Double scale = Double.valueOf(1.5D);

	private String adSize = null;
	private String appId = null;
	private String appName = null;
	private String brand = null;
	private String carrier = null;
	private String deviceId = null;
	private String deviceModel = null;
	private String ipAddress = null;
	private String language = null;
	private String macAddress = null;
	private String manufacturer = null;
	private String netType = null;
	private String osVersion = null;
	private String time = null;
	private String timezone = null;
	private String userAgent = null;
	private String uuid = null;

	/**
	 * The Integer fields start non-null through Integer.valueOf, but every setter stores what it
	 * is given, null included.
	 */
	private Integer errorCount = Integer.valueOf(0);
	private Integer imageWidth = Integer.valueOf(0);
	private Integer imageHeight = Integer.valueOf(0);
	private Integer pageCount = Integer.valueOf(0);
	private Integer networkCode = Integer.valueOf(0);
	private Integer orientation = Integer.valueOf(0);
	private Integer platform = Integer.valueOf(1);
	private Integer protocolVersion = Integer.valueOf(1);
	/**
	 * Starts at 996 until setRequestType stores another value; nothing here limits it to
	 * particular codes.
	 */
	private Integer requestType = Integer.valueOf(996);
	/**
	 * retryLimit is the one count that starts negative, at -1; setRetryLimit stores any value
	 * without a range check.
	 */
	private Integer retryLimit = Integer.valueOf(-1);
	private Integer screenWidth = Integer.valueOf(0);
	private Integer screenHeight = Integer.valueOf(0);
	private Integer sdkType = Integer.valueOf(0);

	private String timestamp = null;
	private String screenSize = null;
	/**
	 * Coordinates are kept as strings exactly as set, so latitude and longitude get no numeric
	 * parsing or range check here.
	 */
	private String latitude = null;
	private String longitude = null;
	private String packageName = null;
	private String androidId = null;
	/**
	 * Fields from appVersion down to instlType have setters but no getters, except source, html5
	 * and deny, so nothing in this class reads their values back.
	 */
	private String appVersion = null;
	private String token = null;
	private String deviceIdentifier = null;
	private String requestTime = null;
	/**
	 * model, networkType and deviceIdentifier are separate from deviceModel, netType and deviceId;
	 * setting one of a pair leaves the other unchanged.
	 */
	private String model = null;
	private String networkType = null;
	private String deviceExtraInfo = null;
	private Double density = null;
	private Integer source = Integer.valueOf(0);
	private Integer html5 = Integer.valueOf(0);
	private Integer deny = Integer.valueOf(0);
	private Integer adCount = Integer.valueOf(0);
	private Integer osType = Integer.valueOf(0);
	private Integer testMode = Integer.valueOf(0);
	private Integer serviceType = Integer.valueOf(0);
	private Integer sdkVersion = Integer.valueOf(0);
	private Integer operatorType = Integer.valueOf(0);
	private Integer adWidth = Integer.valueOf(0);
	private Integer adHeight = Integer.valueOf(0);
	private Integer instlType = Integer.valueOf(0);

	public final String getMacAddress() {
		return this.macAddress;
	}

	/**
	 * Language and timezone are free text; no format is enforced on either.
	 */
	public final void setLanguage(String language) {
		this.language = language;
	}

	public final String getCarrier() {
		return this.carrier;
	}

	public final void setTimezone(String timezone) {
		this.timezone = timezone;
	}

	public final String getDeviceModel() {
		return this.deviceModel;
	}

	public final void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}

	public final String getOsVersion() {
		return this.osVersion;
	}

	/**
	 * time is a String kept as given, independent of timestamp and requestTime.
	 */
	public final void setTime(String time) {
		this.time = time;
	}

	public final void setCarrier(String carrier) {
		this.carrier = carrier;
	}

	public final void setDeviceModel(String deviceModel) {
		this.deviceModel = deviceModel;
	}

	public final void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	public final void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public final Double getScale() {
		return this.scale;
	}

	public final void setScale(Double scale) {
		this.scale = scale;
	}

	public final Integer getImageWidth() {
		return this.imageWidth;
	}

	public final void setImageWidth(Integer imageWidth) {
		this.imageWidth = imageWidth;
	}

	public final Integer getImageHeight() {
		return this.imageHeight;
	}

	public final void setImageHeight(Integer imageHeight) {
		this.imageHeight = imageHeight;
	}

	public final String getAdSize() {
		return this.adSize;
	}

	public final String getAppId() {
		return this.appId;
	}

	public final String getAppName() {
		return this.appName;
	}

	public final String getNetType() {
		return this.netType;
	}

	public final String getTime() {
		return this.time;
	}

	public final String getUuid() {
		return this.uuid;
	}

	public final Integer getPlatform() {
		return this.platform;
	}

	public final void setPlatform(Integer platform) {
		this.platform = platform;
	}

	public final Integer getRequestType() {
		return this.requestType;
	}

	public final Integer getPageCount() {
		return this.pageCount;
	}

	public final void setRequestType(Integer requestType) {
		this.requestType = requestType;
	}

	public final Integer getErrorCount() {
		return this.errorCount;
	}

	public final void setReservedCount(Integer count) {
	}

	public final Integer getRetryLimit() {
		return this.retryLimit;
	}

	public final void setPageCount(Integer pageCount) {
		this.pageCount = pageCount;
	}

	public final Integer getSdkType() {
		return this.sdkType;
	}

	public final void setErrorCount(Integer errorCount) {
		this.errorCount = errorCount;
	}

	public final Integer getNetworkCode() {
		return this.networkCode;
	}

	public final void setRetryLimit(Integer retryLimit) {
		this.retryLimit = retryLimit;
	}

	/**
	 * Starts at 0 until set, so a caller that divides by the screen width or height needs a set
	 * value first.
	 */
	public final Integer getScreenWidth() {
		return this.screenWidth;
	}

	public final void setSdkType(Integer sdkType) {
		this.sdkType = sdkType;
	}

	public final Integer getScreenHeight() {
		return this.screenHeight;
	}

	public final void setNetworkCode(Integer networkCode) {
		this.networkCode = networkCode;
	}

	public final Integer getOrientation() {
		return this.orientation;
	}

	public final void setScreenWidth(Integer screenWidth) {
		this.screenWidth = screenWidth;
	}

	/**
	 * adSize is a free-form String, independent of the numeric adWidth and adHeight fields.
	 */
	public final void setAdSize(String adSize) {
		this.adSize = adSize;
	}

	public final void setAppId(String appId) {
		this.appId = appId;
	}

	public final void setAppName(String appName) {
		this.appName = appName;
	}

	public final Integer getProtocolVersion() {
		return this.protocolVersion;
	}

	public final String getDeviceId() {
		return this.deviceId;
	}

	public final void setScreenHeight(Integer screenHeight) {
		this.screenHeight = screenHeight;
	}

	public final String getIpAddress() {
		return this.ipAddress;
	}

	public final void setOrientation(Integer orientation) {
		this.orientation = orientation;
	}

	public final void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public final String getUserAgent() {
		return this.userAgent;
	}

	public final void setProtocolVersion(Integer protocolVersion) {
		this.protocolVersion = protocolVersion;
	}

	public final void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public final String getManufacturer() {
		return this.manufacturer;
	}

	public final void setUserAgent(String userAgent) {
		this.userAgent = userAgent;
	}

	public final String getBrand() {
		return this.brand;
	}

	public final void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}

	public final String getLanguage() {
		return this.language;
	}

	public final void setBrand(String brand) {
		this.brand = brand;
	}

	public final String getTimezone() {
		return this.timezone;
	}

	public final void setNetType(String netType) {
		this.netType = netType;
	}

	public final String getTimestamp() {
		return this.timestamp;
	}

	/**
	 * screenSize is stored apart from screenWidth and screenHeight, and nothing here keeps the
	 * string and the two numbers consistent.
	 */
	public final String getScreenSize() {
		return this.screenSize;
	}

	public final void setScreenSize(String screenSize) {
		this.screenSize = screenSize;
	}

	public final String getLatitude() {
		return this.latitude;
	}

	public final void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public final String getLongitude() {
		return this.longitude;
	}

	public final void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public final String getPackageName() {
		return this.packageName;
	}

	public final void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	/** The bundle id is the package name. */
	public final String getBundleId() {
		// No separate field backs this, so setPackageName changes getPackageName and getBundleId
		// together.
		return this.packageName;
	}

	public final String getAndroidId() {
		return this.androidId;
	}

	public final void setAndroidId(String androidId) {
		this.androidId = androidId;
	}

	public final Integer getSource() {
		return this.source;
	}

	public final void setSource(Integer source) {
		this.source = source;
	}

	public final Integer getHtml5() {
		return this.html5;
	}

	public final void setHtml5(Integer html5) {
		this.html5 = html5;
	}

	public final Integer getDeny() {
		return this.deny;
	}

	/**
	 * The setter's name differs from the field's, but it writes the same deny value that getDeny
	 * returns.
	 */
	public final void setDenyFlag(Integer deny) {
		this.deny = deny;
	}

	public final void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public final void setToken(String token) {
		this.token = token;
	}

	public final void setDeviceIdentifier(String deviceIdentifier) {
		this.deviceIdentifier = deviceIdentifier;
	}

	public final void setRequestTime(String requestTime) {
		this.requestTime = requestTime;
	}

	public final void setModel(String model) {
		this.model = model;
	}

	public final void setNetworkType(String networkType) {
		this.networkType = networkType;
	}

	public final void setDeviceExtraInfo(String deviceExtraInfo) {
		this.deviceExtraInfo = deviceExtraInfo;
	}

	/**
	 * density starts null, unlike scale's 1.5, and setting one does not change the other.
	 */
	public final void setDensity(Double density) {
		this.density = density;
	}

	public final void setAdCount(Integer adCount) {
		this.adCount = adCount;
	}

	public final void setOsType(Integer osType) {
		this.osType = osType;
	}

	public final void setTestMode(Integer testMode) {
		this.testMode = testMode;
	}

	public final void setServiceType(Integer serviceType) {
		this.serviceType = serviceType;
	}

	public final void setSdkVersion(Integer sdkVersion) {
		this.sdkVersion = sdkVersion;
	}

	public final void setOperatorType(Integer operatorType) {
		this.operatorType = operatorType;
	}

	public final void setAdWidth(Integer adWidth) {
		this.adWidth = adWidth;
	}

	public final void setAdHeight(Integer adHeight) {
		this.adHeight = adHeight;
	}

	public final void setInstlType(Integer instlType) {
		this.instlType = instlType;
	}
}
