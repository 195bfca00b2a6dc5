package com.fenvovel.data.datatypes.mandatory;

/**
 * Groups the params, info and settings parts. All three are built in the constructor and have no
 * setters, so the getters never return null.
 */
public class MandatoryFields {

	private MandatoryParams params;

	private MandatoryInfo info;

	private MandatoryValue settings;

	public MandatoryFields() {
		params = new MandatoryParams();
		info = new MandatoryInfo();
		settings = new MandatoryValue();
	}

	public MandatoryParams getParams() {
		return params;
	}

	public MandatoryInfo getInfo() {
		return info;
	}

	public MandatoryValue getSettings() {
		return settings;
	}

}
