package com.fenvovel.data.datatypes.poi;

/**
 * A keyed, labelled attribute that starts disabled because the boolean defaults to false.
 */
public class PoiAttribute {
	protected String key;
	protected String label;
	protected boolean enabled;

	public void setKey(String key) {
		this.key = key;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public String getKey() {
		return key;
	}
	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public boolean isEnabled() {
		return enabled;
	}
	
}
