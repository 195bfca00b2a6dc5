package com.fenvovel.data.datatypes.mandatory;

/**
 * The device and application facts sent with every request and log.
 */
public class MandatoryInfo {
	public String appVersion;
	public String deviceId;
	public String deviceModel;
	public String platform;
	public String region;
	/** First and second path segments of resource sync URLs. */
	public String firstSegment;
	public String secondSegment;
	public String brand;
	public String os;
	public String buildVersion;
	public String networkCode;
	public String carrierName;
	public String gpsType;
}
