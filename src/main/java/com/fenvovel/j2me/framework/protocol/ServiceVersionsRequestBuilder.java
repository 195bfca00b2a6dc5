/*
 * Accumulates values for a ServiceVersionsRequest through chained setters and passes itself to
 * that class's constructor in build, which reads the package-private fields and flags directly.
 * Each setter stores its argument and marks the matching has flag. A later call overwrites the
 * value while the flag stays true, and a null string passed in still counts as set. Common objects
 * are appended to a Vector in call order.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public class ServiceVersionsRequestBuilder
{
    int requestNumber;
    
    String sdpVersion;
    
    String serviceMappingVersion;
    
    String poiCategoryTreeVersion;
    
    String airportVersion;
    
    String paramsVersion;
    
    boolean hasRequestNumber = false;
    boolean hasSdpVersion = false;
    boolean hasServiceMappingVersion = false;
    boolean hasPoiCategoryTreeVersion = false;
    boolean hasAirportVersion = false;
    boolean hasParamsVersion = false;
    
    /**
     * This same Vector object becomes the list of every request built from this builder, so adding
     * after build changes those requests too.
     */
    Vector commonObjects = new Vector();
    private boolean hasCommonObjects = false;
    
    ServiceVersionsRequestBuilder()
    {
    }

    /**
     * No field is required. A builder with no calls yields a request whose write method sends
     * nothing but the tag 7 list.
     */
    public ServiceVersionsRequest build()
    {
        return new ServiceVersionsRequest(this);
    }
    
    /**
     * Keeps duplicates and preserves insertion order, which is the order a writes the elements.
     */
    public ServiceVersionsRequestBuilder addCommonObject(ResourceInventory resourceInventory)
    {
        if(!hasCommonObjects)
        {
            hasCommonObjects = true;
        }
        commonObjects.addElement(resourceInventory);
        return this;
    }
 
   
    public ServiceVersionsRequestBuilder setRequestNumber(int requestNumber)
    {
        this.requestNumber = requestNumber;
        hasRequestNumber = true;
        return this;
    }

    public ServiceVersionsRequestBuilder setSdpVersion(String sdpVersion)
    {
        this.sdpVersion = sdpVersion;
        hasSdpVersion = true;
        return this;
    }

    public ServiceVersionsRequestBuilder setServiceMappingVersion(String serviceMappingVersion)
    {
        this.serviceMappingVersion = serviceMappingVersion;
        hasServiceMappingVersion  = true;
        return this;
    }
    
    public ServiceVersionsRequestBuilder setPoiCategoryTreeVersion(String poiCategoryTreeVersion)
    {
        this.poiCategoryTreeVersion = poiCategoryTreeVersion;
        hasPoiCategoryTreeVersion = true;
        return this;
    }

    public ServiceVersionsRequestBuilder setAirportVersion(String airportVersion)
    {
        this.airportVersion = airportVersion;
        hasAirportVersion = true;
        return this;
    }
    
    public ServiceVersionsRequestBuilder setParamsVersion(String paramsVersion)
    {
        this.paramsVersion = paramsVersion;
        hasParamsVersion = true;
        return this;
    }
    
}
