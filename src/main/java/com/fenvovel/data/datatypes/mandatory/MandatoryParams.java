package com.fenvovel.data.datatypes.mandatory;

import java.util.TimeZone;

/**
 * The user settings sent with every request.
 */
public class MandatoryParams {
	public String locale;
	/** The device's time zone id. */
	public String timeZone = TimeZone.getDefault().getID();
}
