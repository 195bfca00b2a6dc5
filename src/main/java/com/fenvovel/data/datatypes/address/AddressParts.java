/*
 * Carries the parts of an address (a record id, city, county, state, country, postal code and
 * neighborhood) plus an AddressList of candidates, through plain setters and getters with no
 * checks or derived values.
 */
package com.fenvovel.data.datatypes.address;

/**
 * AddressParts.
 */
public class AddressParts
{
    /**
     * Zero until setRecordId is called.
     */
    protected long recordId;
    /**
     * All string parts start null.
     */
    protected String city;
    protected String county;
    protected String state;
    protected String country;
    protected String postalCode;
    protected String neighborhood;
    /**
     * Null until setCandidates; the list itself keeps its items in an untyped Vector.
     */
    protected AddressList candidates;

    public long getRecordId()
    {
        return recordId;
    }

    public void setRecordId(long recordId)
    {
        this.recordId = recordId;
    }

    public void setCity(String city)
    {
        this.city = city;
    }

    public String getCity()
    {
        return city;
    }
    
    public void setCounty(String county)
    {
        this.county = county;
    }

    public String getCounty()
    {
        return county;
    }

    public void setState(String state)
    {
        this.state = state;
    }    

    public String getState()
    {
        return state;
    }

    public void setCountry(String country)
    {
        this.country = country;
    }        

    public String getCountry()
    {
        return country;
    }
    
    public void setPostalCode(String postalCode)
    {
        this.postalCode = postalCode;
    }

    public String getPostalCode()
    {
        return postalCode;
    }
    
    public void setNeighborhood(String neighborhood)
    {
        this.neighborhood = neighborhood;
    }    

    /**
     * Stores the given list itself, so later changes to it show through getCandidates.
     */
    public void setCandidates(AddressList candidates)
    {
        this.candidates = candidates;
    }
    
    public AddressList getCandidates()
    {
        return candidates;
    }
    
}
