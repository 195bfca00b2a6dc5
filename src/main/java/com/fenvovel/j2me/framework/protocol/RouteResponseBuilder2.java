/*
 * Gathers the RouteResponse2 status, error message and route statistics list; setters mark values
 * present and return this, addDecimateRoutes appends, and build() hands the builder to the
 * RouteResponse2 constructor.
 */
package com.fenvovel.j2me.framework.protocol;

public class RouteResponseBuilder2 {

    int status;
    boolean hasStatus = false;
    java.lang.String errorMessage;
    boolean hasErrorMessage = false;
    /**
     * Starts empty and is passed by reference into the message, so entries added after build()
     * also appear there.
     */
    java.util.Vector decimateRoutes = new java.util.Vector();


    RouteResponseBuilder2(){
    }


    public com.fenvovel.j2me.framework.protocol.RouteResponse2 build() {
        return new com.fenvovel.j2me.framework.protocol.RouteResponse2(this);
    }


    public com.fenvovel.j2me.framework.protocol.RouteResponseBuilder2 setStatus(final int status) {
        this.status = status;
        hasStatus = true;
        return this;
    }


    /**
     * Appends in call order, so entries decoded by mergeField keep their order from the input
     * vector.
     */
    public com.fenvovel.j2me.framework.protocol.RouteResponseBuilder2 addDecimateRoutes(final com.fenvovel.j2me.framework.protocol.RouteStatistics item) {
        if (!hasDecimateRoutes)  {
            hasDecimateRoutes = true;
        }
        decimateRoutes.addElement(item);
        return this;
    }


    public com.fenvovel.j2me.framework.protocol.RouteResponseBuilder2 setErrorMessage(final java.lang.String errorMessage) {
        this.errorMessage = errorMessage;
        hasErrorMessage = true;
        return this;
    }


    private boolean hasDecimateRoutes = false;


}
