/*
 * Gathers the three optional PartnerPoiInfo values. Each setter stores its value, marks the field
 * present and returns the builder for chaining. build hands the builder to the PartnerPoiInfo
 * constructor, which copies the current values.
 */
package com.fenvovel.j2me.framework.protocol;

public class PartnerPoiInfoBuilder {
	String partner;
	boolean isReservable;
	String partnerPoiId;
    
	/**
	 * The flags start false, so building without any setter call gives an object that passes on,
	 * counts and prints no fields.
	 */
	boolean hasPartner = false;
	boolean hasIsReservable = false;
	boolean hasPartnerPoiId = false;

    
    // ------------------------------------------
    // Constructors
    PartnerPoiInfoBuilder() {
    }


    public PartnerPoiInfo build() {
        return new PartnerPoiInfo(this);
    }

    public PartnerPoiInfoBuilder setPartner(String partner) {
        this.partner = partner;
        hasPartner = true;
        return this;
    }
    
    public PartnerPoiInfoBuilder setReservable(boolean isReservable) {
        this.isReservable = isReservable;
        hasIsReservable = true;
        return this;
    }

    public PartnerPoiInfoBuilder setPartnerPoiId(String partnerPoiId) {
        this.partnerPoiId = partnerPoiId;
        hasPartnerPoiId = true;
        return this;
    }
}
