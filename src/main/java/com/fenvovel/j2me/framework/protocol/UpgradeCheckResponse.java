/*
 * Decodes, writes and measures a response of fifteen numbered fields. They are an int status, an
 * int shared-address count, a boolean sync flag, a repeated list of browser page version strings,
 * and strings such as error text, upgrade details, application number, data provider and OS
 * version bounds. parseFrom(byte[]) wraps the bytes with the shared tagHandler, then applies
 * readTag and mergeField to an UpgradeCheckResponseBuilder until readTag yields zero or less. Each
 * scalar field has a has-flag copied from the builder, which a(), b() and toString check. The list
 * has no flag and is passed along every time.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class UpgradeCheckResponse extends net.jarlehansen.protobuf.javame.a {

	private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();

	/**
	 * Starts from an empty builder on each call, so fields missing from the input keep their
	 * defaults. Those are 0 for status and sharedAddressNumber, false for needSyncResource, null
	 * for the strings and an empty list.
	 */
	static UpgradeCheckResponse parseFrom(
			net.jarlehansen.protobuf.javame.input.a input) throws IOException {
		int tag = readTag(input);
		UpgradeCheckResponseBuilder builder = newBuilder();

		while (tag > 0) {
			if (!mergeField(input, builder, tag)) {
				// Any positive number outside 1 to 15, such as 16, is passed to input.b() instead
				// of being stored.
				input.b();
			}

			tag = readTag(input);
		}

		return builder.build();
	}

	/**
	 * Public entry point. It pairs the bytes with the class-wide tagHandler and delegates to the
	 * reader overload.
	 */
	public static UpgradeCheckResponse parseFrom(byte[] data)
			throws IOException {
		UpgradeCheckResponse upgradeCheckResponse = parseFrom(new net.jarlehansen.protobuf.javame.input.a(
				data, tagHandler));

		return upgradeCheckResponse;
	}

	public static UpgradeCheckResponseBuilder newBuilder() {
		return new UpgradeCheckResponseBuilder();
	}

	/**
	 * Always 0. It is the last term in b() and does not change the total.
	 */
	private int getExtraSerializedSize() {
		return 0;
	}

	/**
	 * Maps each number from 1 to 15 to one builder call and returns false for anything else. The
	 * reader method follows the setter's parameter type: input.a for the two ints (1 and 9),
	 * input.c for the boolean (10) and input.b for all the strings. For singular fields, a later
	 * duplicate overwrites the earlier value.
	 */
	static boolean mergeField(
			net.jarlehansen.protobuf.javame.input.a input, UpgradeCheckResponseBuilder builder, int tag)
			throws IOException {
		boolean handled = true;

		switch (tag) {
		case 1:
			builder.setStatus(input.a(tag));
			break;
		case 2:
			builder.setErrorMessage(input.b(tag));
			break;
		case 3:
			builder.setUpgradeType(input.b(tag));
			break;
		case 4:
			builder.setUpgradeFileName(input.b(tag));
			break;
		case 5:
			builder.setUpgradeVersion(input.b(tag));
			break;
		case 6:
			builder.setUpgradeUrl(input.b(tag));
			break;
		case 7:
			builder.setUpgradeSummary(input.b(tag));
			break;
		case 8:
			builder.setUpgradeBuildNumber(input.b(tag));
			break;
		case 9:
			// Number 9 is an int like number 1 and uses the same reader method.
			builder.setSharedAddressNumber(input.a(tag));
			break;
		case 10:
			// The only boolean field, read through input.c.
			builder.setNeedSyncResource(input.c(tag));
			break;
		case 11:
			// Number 11 is the only repeated field, and every occurrence appends. Two entries "p1"
			// and "p2" give a list of size 2, in arrival order.
			builder.addBrowserPageVersion(input.b(tag));
			break;
		case 12:
			builder.setApplicationNum(input.b(tag));
			break;
		case 13:
			builder.setDataProvider(input.b(tag));
			break;
		case 14:
			builder.setMinOSVersion(input.b(tag));
			break;
		case 15:
			builder.setMaxOSVersion(input.b(tag));
			break;
		// Returning false lets parseFrom hand the number to input.b() and carry on with the next
		// one.
		default:
			handled = false;
		}

		return handled;
	}

	static int readTag(net.jarlehansen.protobuf.javame.input.a input) throws IOException {
		return input.a();
	}

	/**
	 * Each value is paired with the flag that says whether it was set. Only flagged values are
	 * written, counted or printed.
	 */
	private final int status;
	private final boolean hasStatus;
	private final String errorMessage;
	private final boolean hasErrorMessage;
	private final String upgradeType;
	private final boolean hasUpgradeType;
	private final String upgradeFileName;
	private final boolean hasUpgradeFileName;
	private final String upgradeVersion;
	private final boolean hasUpgradeVersion;
	private final String upgradeUrl;
	private final boolean hasUpgradeUrl;
	private final String upgradeSummary;
	private final boolean hasUpgradeSummary;
	private final String upgradeBuildNumber;
	private final boolean hasUpgradeBuildNumber;
	private final int sharedAddressNumber;
	private final boolean hasSharedAddressNumber;
	private final boolean needSyncResource;
	private final boolean hasNeedSyncResource;
	/**
	 * The list has no has-flag of its own, so it is handed to the output and size calls whether it
	 * is empty or not.
	 */
	private final Vector browserPageVersions;
	private final String applicationNum;
	private final boolean hasApplicationNum;
	private final String dataProvider;
	private final boolean hasDataProvider;
	private final String minOSVersion;
	private final boolean hasMinOSVersion;
	private final String maxOSVersion;
	private final boolean hasMaxOSVersion;

	/**
	 * Copies every value and flag. The Vector is taken by reference, so it stays shared with the
	 * builder.
	 */
	UpgradeCheckResponse(UpgradeCheckResponseBuilder builder) {
		this.status = builder.status;
		this.hasStatus = builder.hasStatus;
		this.errorMessage = builder.errorMessage;
		this.hasErrorMessage = builder.hasErrorMessage;
		this.upgradeType = builder.upgradeType;
		this.hasUpgradeType = builder.hasUpgradeType;
		this.upgradeFileName = builder.upgradeFileName;
		this.hasUpgradeFileName = builder.hasUpgradeFileName;
		this.upgradeVersion = builder.upgradeVersion;
		this.hasUpgradeVersion = builder.hasUpgradeVersion;
		this.upgradeUrl = builder.upgradeUrl;
		this.hasUpgradeUrl = builder.hasUpgradeUrl;
		this.upgradeSummary = builder.upgradeSummary;
		this.hasUpgradeSummary = builder.hasUpgradeSummary;
		this.upgradeBuildNumber = builder.upgradeBuildNumber;
		this.hasUpgradeBuildNumber = builder.hasUpgradeBuildNumber;
		this.sharedAddressNumber = builder.sharedAddressNumber;
		this.hasSharedAddressNumber = builder.hasSharedAddressNumber;
		this.needSyncResource = builder.needSyncResource;
		this.hasNeedSyncResource = builder.hasNeedSyncResource;
		this.browserPageVersions = builder.browserPageVersions;
		this.applicationNum = builder.applicationNum;
		this.hasApplicationNum = builder.hasApplicationNum;
		this.dataProvider = builder.dataProvider;
		this.hasDataProvider = builder.hasDataProvider;
		this.minOSVersion = builder.minOSVersion;
		this.hasMinOSVersion = builder.hasMinOSVersion;
		this.maxOSVersion = builder.maxOSVersion;
		this.hasMaxOSVersion = builder.hasMaxOSVersion;
	}

	/**
	 * Writes fields in ascending number order, 1 to 15, with the list placed between 10 and 12 so
	 * that order holds.
	 */
	@Override
	public void a(net.jarlehansen.protobuf.javame.output.a output)
			throws UnsupportedEncodingException {
		if (this.hasStatus) {
			output.a(1, this.status);
		}

		if (this.hasErrorMessage) {
			output.a(2, this.errorMessage);
		}

		if (this.hasUpgradeType) {
			output.a(3, this.upgradeType);
		}

		if (this.hasUpgradeFileName) {
			output.a(4, this.upgradeFileName);
		}

		if (this.hasUpgradeVersion) {
			output.a(5, this.upgradeVersion);
		}

		if (this.hasUpgradeUrl) {
			output.a(6, this.upgradeUrl);
		}

		if (this.hasUpgradeSummary) {
			output.a(7, this.upgradeSummary);
		}

		if (this.hasUpgradeBuildNumber) {
			output.a(8, this.upgradeBuildNumber);
		}

		if (this.hasSharedAddressNumber) {
			output.a(9, this.sharedAddressNumber);
		}

		// A false value is still written when its flag is set, because presence is the flag and
		// not the value.
		if (this.hasNeedSyncResource) {
			output.a(10, this.needSyncResource);
		}

		// The 1 passed here with the list matches the 1 in b()'s size call, so the two must change
		// together.
		output.a(11, 1, this.browserPageVersions);

		if (this.hasApplicationNum) {
			output.a(12, this.applicationNum);
		}

		if (this.hasDataProvider) {
			output.a(13, this.dataProvider);
		}

		if (this.hasMinOSVersion) {
			output.a(14, this.minOSVersion);
		}

		if (this.hasMaxOSVersion) {
			output.a(15, this.maxOSVersion);
		}
	}

	/**
	 * Adds one term for each flagged field, one term for the list, and then
	 * getExtraSerializedSize, which is 0. The total must equal what a() writes.
	 */
	@Override
	public int b() {
		int i = 0;
		if (this.hasStatus) {
			i += net.jarlehansen.protobuf.javame.c.a(1, this.status);
		}

		if (this.hasErrorMessage) {
			i += net.jarlehansen.protobuf.javame.c.a(2, this.errorMessage);
		}

		if (this.hasUpgradeType) {
			i += net.jarlehansen.protobuf.javame.c.a(3, this.upgradeType);
		}

		if (this.hasUpgradeFileName) {
			i += net.jarlehansen.protobuf.javame.c.a(4, this.upgradeFileName);
		}

		if (this.hasUpgradeVersion) {
			i += net.jarlehansen.protobuf.javame.c.a(5, this.upgradeVersion);
		}

		if (this.hasUpgradeUrl) {
			i += net.jarlehansen.protobuf.javame.c.a(6, this.upgradeUrl);
		}

		if (this.hasUpgradeSummary) {
			i += net.jarlehansen.protobuf.javame.c.a(7, this.upgradeSummary);
		}

		if (this.hasUpgradeBuildNumber) {
			i += net.jarlehansen.protobuf.javame.c.a(8, this.upgradeBuildNumber);
		}

		if (this.hasSharedAddressNumber) {
			i += net.jarlehansen.protobuf.javame.c.a(9, this.sharedAddressNumber);
		}

		if (this.hasNeedSyncResource) {
			i += net.jarlehansen.protobuf.javame.c.a(10, this.needSyncResource);
		}

		i += net.jarlehansen.protobuf.javame.c.a(11, 1, this.browserPageVersions);

		if (this.hasApplicationNum) {
			i += net.jarlehansen.protobuf.javame.c.a(12, this.applicationNum);
		}

		if (this.hasDataProvider) {
			i += net.jarlehansen.protobuf.javame.c.a(13, this.dataProvider);
		}

		if (this.hasMinOSVersion) {
			i += net.jarlehansen.protobuf.javame.c.a(14, this.minOSVersion);
		}

		if (this.hasMaxOSVersion) {
			i += net.jarlehansen.protobuf.javame.c.a(15, this.maxOSVersion);
		}

		i += getExtraSerializedSize();
		return i;
	}

	/**
	 * Returns 0 both when status was absent and when it was sent as 0.
	 */
	public int getStatus() {
		return this.status;
	}

	/**
	 * The string getters return null for fields that were never read or set.
	 */
	public String getErrorMessage() {
		return this.errorMessage;
	}

	public String getUpgradeType() {
		return this.upgradeType;
	}

	public String getUpgradeFileName() {
		return this.upgradeFileName;
	}

	public String getUpgradeVersion() {
		return this.upgradeVersion;
	}

	public String getUpgradeUrl() {
		return this.upgradeUrl;
	}

	public String getUpgradeSummary() {
		return this.upgradeSummary;
	}

	public String getUpgradeBuildNumber() {
		return this.upgradeBuildNumber;
	}

	/**
	 * As with status, 0 means either absent or sent as 0.
	 */
	public int getSharedAddressNumber() {
		return this.sharedAddressNumber;
	}

	public String getApplicationNum() {
		return this.applicationNum;
	}

	public String getDataProvider() {
		return this.dataProvider;
	}

	public String getMinOSVersion() {
		return this.minOSVersion;
	}

	public String getMaxOSVersion() {
		return this.maxOSVersion;
	}

	/**
	 * Lists flagged fields in number order and includes browserPageVersions every time. With
	 * status 0 and upgradeUrl "u" set, it gives the class name followed by "(status = 0
	 * upgradeUrl = u   browserPageVersions = ", then the list text, three spaces and ")".
	 */
	public String toString() {
		String str = getClass().getName() + "(";
		if (this.hasStatus) {
			str = str + "status = " + this.status + "   ";
		}

		if (this.hasErrorMessage) {
			str = str + "errorMessage = " + this.errorMessage + "   ";
		}

		if (this.hasUpgradeType) {
			str = str + "upgradeType = " + this.upgradeType + "   ";
		}

		if (this.hasUpgradeFileName) {
			str = str + "upgradeFileName = " + this.upgradeFileName + "   ";
		}

		if (this.hasUpgradeVersion) {
			str = str + "upgradeVersion = " + this.upgradeVersion + "   ";
		}

		if (this.hasUpgradeUrl) {
			str = str + "upgradeUrl = " + this.upgradeUrl + "   ";
		}

		if (this.hasUpgradeSummary) {
			str = str + "upgradeSummary = " + this.upgradeSummary + "   ";
		}

		if (this.hasUpgradeBuildNumber) {
			str = str + "upgradeBuildNumber = " + this.upgradeBuildNumber + "   ";
		}

		if (this.hasSharedAddressNumber) {
			str = str + "sharedAddressNumber = " + this.sharedAddressNumber + "   ";
		}

		if (this.hasNeedSyncResource) {
			str = str + "needSyncResource = " + this.needSyncResource + "   ";
		}

		str = str + "browserPageVersions = " + this.browserPageVersions + "   ";

		if (this.hasApplicationNum) {
			str = str + "applicationNum = " + this.applicationNum + "   ";
		}

		if (this.hasDataProvider) {
			str = str + "dataProvider = " + this.dataProvider + "   ";
		}

		if (this.hasMinOSVersion) {
			str = str + "minOSVersion = " + this.minOSVersion + "   ";
		}

		if (this.hasMaxOSVersion) {
			str = str + "maxOSVersion = " + this.maxOSVersion + "   ";
		}

		str = str + ")";
		return str;
	}
}
