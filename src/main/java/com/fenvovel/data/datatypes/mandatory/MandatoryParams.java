package com.fenvovel.data.datatypes.mandatory;

/**
 * The user settings sent with every request.
 */
public class MandatoryParams {
	public String locale;
}
