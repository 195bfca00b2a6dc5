/*
 * A name, value and version triple that starts with an empty name and value and version "3".
 */
package com.fenvovel.data.datatypes.mandatory;

public class MandatoryValue {
	public MandatoryValue() {
		name = "";
		value = "";
		version = "3";
	}

	public String name;
	public String value;
	public String version;
}
