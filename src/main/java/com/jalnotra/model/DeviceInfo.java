package com.jalnotra.model;

import java.io.Serializable;

public final class DeviceInfo implements Serializable {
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

	private Integer errorCount = Integer.valueOf(0);
	private Integer imageWidth = Integer.valueOf(0);
	private Integer imageHeight = Integer.valueOf(0);
	private Integer pageCount = Integer.valueOf(0);
	private Integer networkCode = Integer.valueOf(0);
	private Integer orientation = Integer.valueOf(0);
	private Integer platform = Integer.valueOf(1);
	private Integer protocolVersion = Integer.valueOf(1);
	private Integer requestType = Integer.valueOf(996);
	private Integer retryLimit = Integer.valueOf(-1);
	private Integer screenWidth = Integer.valueOf(0);
	private Integer screenHeight = Integer.valueOf(0);
	private Integer sdkType = Integer.valueOf(0);

	public final String getMacAddress() {
		return this.macAddress;
	}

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

	public final void setAdSize(String adSize) {
		this.adSize = adSize;
	}

	public final void setAppId(String appId) {
		this.appId = new String(appId);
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
}
