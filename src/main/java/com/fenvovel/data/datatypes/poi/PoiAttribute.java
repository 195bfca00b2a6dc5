package com.fenvovel.data.datatypes.poi;

/**
 * A POI's reservation partner and the partner's POI id. It starts not reservable because the
 * boolean defaults to false.
 */
public class PoiAttribute {
	protected String partner;
	protected String partnerPoiId;
	protected boolean reservable;

	public void setPartner(String partner) {
		this.partner = partner;
	}

	public void setReservable(boolean reservable) {
		this.reservable = reservable;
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
	public boolean isReservable() {
		return reservable;
	}
	
}
