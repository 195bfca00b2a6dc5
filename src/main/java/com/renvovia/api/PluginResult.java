/*
 * Keeps the status as its enum ordinal and the message as ready-made JSON text. getJSONString only
 * joins the two, and the callback strings wrap that text in a PhoneGap.callbackSuccess or
 * callbackError call.
 */
package com.renvovia.api;

import org.json.JSONObject;

/**
 * The answer of a browser service, sent to the page as {status:N,message:...}.
 */
public class PluginResult {
	private final int status;
	private final String message;

	/**
	 * Only the ordinal is sent, so NO_RESULT is 0 and ERROR is 5; reordering changes what the page
	 * receives.
	 */
	public enum Status {
		NO_RESULT, OK, CLASS_NOT_FOUND_EXCEPTION, INVALID_ACTION, JSON_EXCEPTION, ERROR
	}

	public PluginResult(Status status) {
		this.status = status.ordinal();
		// The bare word null, so OK alone gives {status:1,message:null}.
		this.message = "null";
	}

	public PluginResult(Status status, String message) {
		this.status = status.ordinal();
		// quote adds the double quotes and escapes the text, so the message stays a valid JSON
		// string.
		this.message = JSONObject.quote(message);
	}

	public PluginResult(Status status, int i) {
		this.status = status.ordinal();
		this.message = String.valueOf(i);
	}

	public int getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public String getJSONString() {
		return "{status:" + status + ",message:" + message + "}";
	}

	public String toSuccessCallbackString(String callbackId) {
		return "PhoneGap.callbackSuccess('" + callbackId + "', " + getJSONString() + ");";
	}

	public String toErrorCallbackString(String callbackId) {
		return "PhoneGap.callbackError('" + callbackId + "', " + getJSONString() + ");";
	}
}
