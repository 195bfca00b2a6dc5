/*
 * Collects the values for an AdMessage, each paired with a flag that starts false and turns true
 * once its setter runs. Every setter stores its argument, raises the flag and returns this
 * builder, so calls can be chained in any order before build(), which passes the builder itself to
 * the AdMessage constructor. Fields are package-visible, so code in this package reads them
 * directly rather than through getters.
 */
package com.fenvovel.j2me.framework.protocol;

public class AdMessageBuilder {
    int ranking;
    int adType;
    String sourceAdId;
    String adSource;
    String message;
    String shortMessage;
    /**
     * The four booleans have their own has-flags, so a false that was set on purpose can be told
     * apart from one that was never set.
     */
    boolean payPerCall;
    boolean payPerClick;
    boolean poundEnabled;
    boolean starEnabled;
    String eventPrice;
    String adPageUrl;
    String buyerName;
    long startTime;
    long endTime;

    /**
     * A flag, not the value, marks a field as set: setting a String to null or a number to 0 still
     * turns its flag true, while a field never set keeps its default and a false flag.
     */
    boolean hasSourceAdId = false;
    boolean hasAdSource = false;
    boolean hasMessage = false;
    boolean hasShortMessage = false;
    boolean hasPayPerCall = false;
    boolean hasPayPerClick = false;
    boolean hasPoundEnabled = false;
    boolean hasStarEnabled = false;
    boolean hasEventPrice = false;
    boolean hasAdPageUrl = false;
    boolean hasBuyerName = false;
    boolean hasStartTime = false;
    boolean hasEndTime = false;
    boolean hasRanking = false;
    boolean hasAdType = false;

    /**
     * Each call creates a new AdMessage from the current values; the builder can be changed and
     * built again.
     */
    public AdMessage build() {
        return new AdMessage(this);
    }

    AdMessageBuilder() {
    }

    /**
     * Calling a setter twice keeps only the last value; for example setRanking(3) then
     * setRanking(5) leaves ranking at 5 with the flag true.
     */
    public AdMessageBuilder setRanking(int ranking) {
        this.ranking = ranking;
        hasRanking = true;
        return this;
    }

    public AdMessageBuilder setStartTime(long startTime) {
        this.startTime = startTime;
        hasStartTime = true;
        return this;
    }

    public AdMessageBuilder setSourceAdId(String sourceAdId) {
        this.sourceAdId = sourceAdId;
        hasSourceAdId = true;
        return this;
    }

    public AdMessageBuilder setPayPerCall(boolean payPerCall) {
        this.payPerCall = payPerCall;
        hasPayPerCall = true;
        return this;
    }

    public AdMessageBuilder setAdType(int adType) {
        this.adType = adType;
        hasAdType = true;
        return this;
    }

    public AdMessageBuilder setEndTime(long endTime) {
        this.endTime = endTime;
        hasEndTime = true;
        return this;
    }

    public AdMessageBuilder setAdSource(String adSource) {
        this.adSource = adSource;
        hasAdSource = true;
        return this;
    }

    public AdMessageBuilder setPayPerClick(boolean payPerClick) {
        this.payPerClick = payPerClick;
        hasPayPerClick = true;
        return this;
    }

    public AdMessageBuilder setMessage(String message) {
        this.message = message;
        hasMessage = true;
        return this;
    }

    public AdMessageBuilder setPoundEnabled(boolean poundEnabled) {
        this.poundEnabled = poundEnabled;
        hasPoundEnabled = true;
        return this;
    }

    public AdMessageBuilder setShortMessage(String shortMessage) {
        this.shortMessage = shortMessage;
        hasShortMessage = true;
        return this;
    }

    public AdMessageBuilder setStarEnabled(boolean starEnabled) {
        this.starEnabled = starEnabled;
        hasStarEnabled = true;
        return this;
    }

    public AdMessageBuilder setEventPrice(String eventPrice) {
        this.eventPrice = eventPrice;
        hasEventPrice = true;
        return this;
    }

    public AdMessageBuilder setAdPageUrl(String adPageUrl) {
        this.adPageUrl = adPageUrl;
        hasAdPageUrl = true;
        return this;
    }

    public AdMessageBuilder setBuyerName(String buyerName) {
        this.buyerName = buyerName;
        hasBuyerName = true;
        return this;
    }

}
