/*
 * Collects the values for a MailMessage, each scalar paired with a flag that turns true when its
 * setter runs, plus a receiver list that addReceiver extends. Every setter returns this builder,
 * so calls chain in any order before build(); MailMessage.parseField calls these same setters
 * while reading fields.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public class MailMessageBuilder {
    long id;
    String label;
    String street;
    String city;
    String province;
    String postalCode;
    String country;
    long createTime;
    String sentOn;
    String sentAt;
    String displayCityText;

    /**
     * Flags, not values, mark presence: setId(0) or setLabel(null) still counts as set.
     */
    boolean hasId = false;
    boolean hasLabel = false;
    boolean hasStreet = false;
    boolean hasCity = false;
    boolean hasProvince = false;
    boolean hasPostalCode = false;
    boolean hasCountry = false;
    boolean hasCreateTime = false;
    boolean hasSentOn = false;
    boolean hasSentAt = false;
    boolean hasDisplayCityText = false;

    /**
     * Starts empty and is handed by reference to every MailMessage built from this builder, so two
     * builds share one list.
     */
    Vector receiverList = new Vector();
    private boolean hasReceiverList = false;
    
    /**
     * Can be called more than once; each result copies the scalars as they stand at that moment.
     */
    public MailMessage build() {
        return new MailMessage(this);
    }

    MailMessageBuilder() {
    }

    /**
     * Called for tag 1 during parsing; a second call overwrites the earlier id.
     */
    public MailMessageBuilder setId(long id) {
        this.id = id;
        hasId = true;
        return this;
    }

    public MailMessageBuilder setLabel(String label) {
        this.label = label;
        hasLabel = true;
        return this;
    }

    public MailMessageBuilder setCreateTime(long createTime) {
        this.createTime = createTime;
        hasCreateTime = true;
        return this;
    }

    public MailMessageBuilder setStreet(String street) {
        this.street = street;
        hasStreet = true;
        return this;
    }
    
    public MailMessageBuilder setCity(String city) {
        this.city = city;
        hasCity = true;
        return this;
    }

    public MailMessageBuilder setProvince(String province) {
        this.province = province;
        hasProvince = true;
        return this;
    }

    public MailMessageBuilder setPostalCode(String postalCode) {
        this.postalCode = postalCode;
        hasPostalCode = true;
        return this;
    }    

    public MailMessageBuilder setCountry(String country) {
        this.country = country;
        hasCountry = true;
        return this;
    }
    
    public MailMessageBuilder setSentOn(String sentOn) {
        this.sentOn = sentOn;
        hasSentOn = true;
        return this;
    }

    public MailMessageBuilder setSentAt(String sentAt) {
        this.sentAt = sentAt;
        hasSentAt = true;
        return this;
    }
 
    public MailMessageBuilder setDisplayCityText(String displayCityText) {
        this.displayCityText = displayCityText;
        hasDisplayCityText = true;
        return this;
    }



    /**
     * Appends in call order, keeping duplicates and null values as given.
     */
    public MailMessageBuilder addReceiver(String value) {
        if (!hasReceiverList) {
            hasReceiverList = true;
        }
        receiverList.addElement(value);
        return this;
    }




}
