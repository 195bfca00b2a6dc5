/*
 * Accumulates the fields of an UpgradeCheckResponse, either from mergeField while parsing or from
 * calling code. Every singular setter stores its value, sets the matching has-flag and returns
 * this builder for chaining, while addBrowserPageVersion appends instead. build() passes the
 * builder itself to the response constructor, which reads the package-private fields directly, so
 * the field names in the two classes must agree.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public class UpgradeCheckResponseBuilder {

	/**
	 * Unset values keep their Java defaults: 0 for the ints, false for the boolean and null for
	 * the strings.
	 */
	int status;
	String errorMessage;
	String upgradeType;
	String upgradeFileName;
	String upgradeVersion;
	String upgradeUrl;
	String upgradeSummary;
	String upgradeBuildNumber;
	int sharedAddressNumber;
	boolean needSyncResource;
	String applicationNum;
	String dataProvider;
	String minOSVersion;
	String maxOSVersion;
	/**
	 * Presence flags start false and only a setter turns one true. Nothing here turns a flag back
	 * off.
	 */
	boolean hasStatus = false;
	boolean hasErrorMessage = false;
	boolean hasUpgradeType = false;
	boolean hasUpgradeFileName = false;
	boolean hasUpgradeVersion = false;
	boolean hasUpgradeUrl = false;
	boolean hasUpgradeSummary = false;
	boolean hasUpgradeBuildNumber = false;
	boolean hasSharedAddressNumber = false;
	boolean hasNeedSyncResource = false;

	/**
	 * Created empty, so a response built without any version still has a list. build() shares this
	 * instance with the response.
	 */
	Vector browserPageVersions = new Vector();
	private boolean hasBrowserPageVersions = false;
	boolean hasApplicationNum = false;
	boolean hasDataProvider = false;
	boolean hasMinOSVersion = false;
	boolean hasMaxOSVersion = false;

	UpgradeCheckResponseBuilder() {
	}

	/**
	 * Can be called more than once. Each response gets copied scalars but the same Vector, so
	 * later adds also reach earlier responses.
	 */
	public UpgradeCheckResponse build() {
		return new UpgradeCheckResponse(this);
	}

	/**
	 * Setting null still marks the field present.
	 */
	public UpgradeCheckResponseBuilder setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
		this.hasErrorMessage = true;
		return this;
	}

	/**
	 * setNeedSyncResource(false) counts as set and is written, unlike leaving the field unset.
	 */
	public UpgradeCheckResponseBuilder setNeedSyncResource(boolean needSyncResource) {
		this.needSyncResource = needSyncResource;
		this.hasNeedSyncResource = true;
		return this;
	}

	/**
	 * Calling this twice keeps only the last status: 1 then 2 leaves 2.
	 */
	public UpgradeCheckResponseBuilder setStatus(int status) {
		this.status = status;
		this.hasStatus = true;
		return this;
	}

	public UpgradeCheckResponseBuilder setUpgradeType(String upgradeType) {
		this.upgradeType = upgradeType;
		this.hasUpgradeType = true;
		return this;
	}

	public UpgradeCheckResponseBuilder setSharedAddressNumber(int sharedAddressNumber) {
		this.sharedAddressNumber = sharedAddressNumber;
		this.hasSharedAddressNumber = true;
		return this;
	}

	public UpgradeCheckResponseBuilder setUpgradeFileName(String upgradeFileName) {
		this.upgradeFileName = upgradeFileName;
		this.hasUpgradeFileName = true;
		return this;
	}

	public UpgradeCheckResponseBuilder setUpgradeVersion(String upgradeVersion) {
		this.upgradeVersion = upgradeVersion;
		this.hasUpgradeVersion = true;
		return this;
	}

	public UpgradeCheckResponseBuilder setUpgradeUrl(String upgradeUrl) {
		this.upgradeUrl = upgradeUrl;
		this.hasUpgradeUrl = true;
		return this;
	}

	public UpgradeCheckResponseBuilder setUpgradeSummary(String upgradeSummary) {
		this.upgradeSummary = upgradeSummary;
		this.hasUpgradeSummary = true;
		return this;
	}

	public UpgradeCheckResponseBuilder setUpgradeBuildNumber(String upgradeBuildNumber) {
		this.upgradeBuildNumber = upgradeBuildNumber;
		this.hasUpgradeBuildNumber = true;
		return this;
	}

	/**
	 * Appends and keeps both duplicates and order, so adding "a" twice gives two entries.
	 */
	public UpgradeCheckResponseBuilder addBrowserPageVersion(String browserPageVersion) {
		if (!this.hasBrowserPageVersions) {
			this.hasBrowserPageVersions = true;
		}

		this.browserPageVersions.addElement(browserPageVersion);
		return this;
	}

	public UpgradeCheckResponseBuilder setApplicationNum(String applicationNum) {
		this.applicationNum = applicationNum;
		this.hasApplicationNum = true;
		return this;
	}

	public UpgradeCheckResponseBuilder setDataProvider(String dataProvider) {
		this.dataProvider = dataProvider;
		this.hasDataProvider = true;
		return this;
	}

	public UpgradeCheckResponseBuilder setMinOSVersion(String minOSVersion) {
		this.minOSVersion = minOSVersion;
		this.hasMinOSVersion = true;
		return this;
	}

	public UpgradeCheckResponseBuilder setMaxOSVersion(String maxOSVersion) {
		this.maxOSVersion = maxOSVersion;
		this.hasMaxOSVersion = true;
		return this;
	}
}
