/*
 * Gathers up to seven int values for a RouteSegmentRequest, each stored with a presence flag by
 * its own setter. build() hands the builder itself to the RouteSegmentRequest constructor, which
 * has package access to these fields.
 */
package com.fenvovel.j2me.framework.protocol;

public class RouteSegmentRequestBuilder {
    /**
     * Setters fill these in order: setRightAngleDeg the first, setRouteStyle the second,
     * setRouteId the third, setSegmentIndex the fourth, setEdgeIndex the fifth, setPointIndex the
     * sixth and setOffset the seventh.
     */
    int firstValue;
    int secondValue;
    int thirdValue;
    int fourthValue;
    int fifthValue;
    int sixthValue;
    int seventhValue;

    /**
     * A flag stays true once set, and calling a setter again only overwrites the value; an unset
     * value stays 0 with its flag false.
     */
    boolean hasFirstValue = false;
    boolean hasSecondValue = false;
    boolean hasThirdValue = false;
    boolean hasFourthValue = false;
    boolean hasFifthValue = false;
    boolean hasSixthValue = false;
    boolean hasSeventhValue = false;

    RouteSegmentRequestBuilder() {
    }

    public RouteSegmentRequest build() {
        return new RouteSegmentRequest(this);
    }

    public RouteSegmentRequestBuilder setRightAngleDeg(int firstValue) {
        this.firstValue = firstValue;
        hasFirstValue = true;
        return this;
    }

    public RouteSegmentRequestBuilder setRouteStyle(int secondValue) {
        this.secondValue = secondValue;
        hasSecondValue = true;
        return this;
    }

    public RouteSegmentRequestBuilder setRouteId(int thirdValue) {
        this.thirdValue = thirdValue;
        hasThirdValue = true;
        return this;
    }

    public RouteSegmentRequestBuilder setSegmentIndex(int fourthValue) {
        this.fourthValue = fourthValue;
        hasFourthValue = true;
        return this;
    }

    public RouteSegmentRequestBuilder setEdgeIndex(int fifthValue) {
        this.fifthValue = fifthValue;
        hasFifthValue = true;
        return this;
    }

    public RouteSegmentRequestBuilder setPointIndex(int sixthValue) {
        this.sixthValue = sixthValue;
        hasSixthValue = true;
        return this;
    }

    public RouteSegmentRequestBuilder setOffset(int seventhValue) {
        this.seventhValue = seventhValue;
        hasSeventhValue = true;
        return this;
    }
}
