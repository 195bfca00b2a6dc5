package com.fenvovel.searchwidget.serverproxy.data;

/**
 * Bean to save and retrieve reverse geocode result.
 * 
 */
public class ReverseGeocodeBean extends BaseBean {

	/**
	 * Street number
	 */
	public int streetNumber;
	/**
	 * Street name
	 */
	public String streetName;
	/**
	 * cross Street name
	 */
	public String crossStreetName;

    /**
     * Street address
     */
    public String streetAddress;
    
	/**
	 * City
	 */
	public String city;
	/**
	 * State
	 */
	public String state;
	/**
	 * Postal code
	 */
	public String postalCode;
    /**
     * Country
     */
    public String country;

	/**
	 * Distance
	 */
	public float distance;
	/**
	 * Unit of Distance
	 */
	public String unitString;
	
    /**
     * streetNumber is an int here, unlike in MatchedAddress, so an unset value prints as 0, not
     * null. distance has no unit of its own; read it together with unitString.
     */
    @Override
    public String toString() {
        return "ReverseGeocodeBean [code=" + code + ", streetNumber="
                + streetNumber + ", streetName=" + streetName
                + ", crossStreetName=" + crossStreetName + ", streetAddress="
                + streetAddress + ", city=" + city + ", state=" + state
                + ", postalCode=" + postalCode + ", country=" + country
                + ", distance=" + distance + ", unitString=" + unitString + "]";
    }
	
}
