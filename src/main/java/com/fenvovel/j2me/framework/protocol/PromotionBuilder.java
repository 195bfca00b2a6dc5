/*
 * Gathers the nine Promotion values before the immutable message is made. Each setter stores its
 * argument, marks the field present and returns this so calls chain, and build() hands the builder
 * to the Promotion constructor, which reads the package-private fields directly. Fields never set
 * keep their flag false and are left out when the message is written.
 */
package com.fenvovel.j2me.framework.protocol;

public class PromotionBuilder {

    /**
     * Package-private so the Promotion constructor in the same package can copy them; each value
     * has a flag that only its own setter turns true.
     */
    java.lang.String id;
    boolean hasId = false;
    java.lang.String name;
    boolean hasName = false;
    java.lang.String text;
    boolean hasText = false;
    java.lang.String description;
    boolean hasDescription = false;
    java.lang.String url;
    boolean hasUrl = false;
    double urlPPE;
    boolean hasUrlPPE = false;
    long startDate;
    boolean hasStartDate = false;
    long endDate;
    boolean hasEndDate = false;
    net.jarlehansen.protobuf.javame.b image;
    boolean hasImage = false;


    PromotionBuilder(){
    }


    /**
     * May be called repeatedly; each call makes a separate Promotion from the values held at that
     * moment.
     */
    public com.fenvovel.j2me.framework.protocol.Promotion build() {
        return new com.fenvovel.j2me.framework.protocol.Promotion(this);
    }


    /**
     * Marks the field present even for 0.0, so a message built afterwards passes field 6 with that
     * value; the same holds for every setter here, including one given a null argument.
     */
    public com.fenvovel.j2me.framework.protocol.PromotionBuilder setUrlPPE(final double urlPPE) {
        this.urlPPE = urlPPE;
        hasUrlPPE = true;
        return this;
    }


    public com.fenvovel.j2me.framework.protocol.PromotionBuilder setStartDate(final long startDate) {
        this.startDate = startDate;
        hasStartDate = true;
        return this;
    }


    public com.fenvovel.j2me.framework.protocol.PromotionBuilder setId(final java.lang.String id) {
        this.id = id;
        hasId = true;
        return this;
    }


    public com.fenvovel.j2me.framework.protocol.PromotionBuilder setImage(final net.jarlehansen.protobuf.javame.b image) {
        this.image = image;
        hasImage = true;
        return this;
    }


    public com.fenvovel.j2me.framework.protocol.PromotionBuilder setEndDate(final long endDate) {
        this.endDate = endDate;
        hasEndDate = true;
        return this;
    }


    public com.fenvovel.j2me.framework.protocol.PromotionBuilder setName(final java.lang.String name) {
        this.name = name;
        hasName = true;
        return this;
    }


    public com.fenvovel.j2me.framework.protocol.PromotionBuilder setText(final java.lang.String text) {
        this.text = text;
        hasText = true;
        return this;
    }


    public com.fenvovel.j2me.framework.protocol.PromotionBuilder setDescription(final java.lang.String description) {
        this.description = description;
        hasDescription = true;
        return this;
    }


    public com.fenvovel.j2me.framework.protocol.PromotionBuilder setUrl(final java.lang.String url) {
        this.url = url;
        hasUrl = true;
        return this;
    }


}
