package com.fenvovel.data.datatypes.mandatory;

import java.util.TimeZone;

/**
 * The user settings sent with every request.
 */
public class MandatoryParams {
	public String locale;
	public String serverHost;
	public String countryIso;
	/** The device's time zone id. */
	public String timeZone = TimeZone.getDefault().getID();
}
