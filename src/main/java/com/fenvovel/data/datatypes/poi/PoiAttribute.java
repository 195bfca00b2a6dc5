package com.fenvovel.data.datatypes.poi;

/**
 * A keyed, labelled attribute that starts disabled because the boolean defaults to false.
 */
public class PoiAttribute {
	protected String partner;
	protected String partnerPoiId;
	protected boolean enabled;

	public void setPartner(String partner) {
		this.partner = partner;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public String getPartner() {
		return partner;
	}
	public String getPartnerPoiId() {
		return partnerPoiId;
	}
	public void setPartnerPoiId(String partnerPoiId) {
		this.partnerPoiId = partnerPoiId;
	}
	public boolean isEnabled() {
		return enabled;
	}
	
}
