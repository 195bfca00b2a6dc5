/*
 * Tag-710 entry with a LogHelper that writes service code, status, name, URL and latency under
 * keys 70030 to 70034. Carrier name and network type are only held in fields with getters and
 * setters; nothing in this class writes them to the entry.
 */
package com.fenvovel.log.mis.log;

import com.fenvovel.log.mis.helper.LogHelper;

public class ServiceLog extends LogEntry {

	String carrierName;
	String networkType;

	public ServiceLog(String dispatchUrl, int priority, LogHelper helper) {
		super(dispatchUrl, 710, priority, helper);
	}

	public void logServiceCode(int value) {
		putValue(70032, String.valueOf(value));
	}

	public void setCarrierName(String value) {
		carrierName = value;
	}

	public void logServiceStatus(int value) {
		putValue(70033, String.valueOf(value));
	}

	public void setNetworkType(String value) {
		networkType = value;
	}
	
	public String getCarrierName(){
		return carrierName;
	}

	public void logServiceName(String value) {
		putValue(70030, value);
	}
	
	public String getNetworkType(){
		return networkType;
	}

	/**
	 * Latency is written as the decimal string of the long value.
	 */
	public void logServiceLatency(long value) {
		putValue(70034, String.valueOf(value));
	}

	public void logServiceUrl(String value) {
		putValue(70031, value);
	}

}
