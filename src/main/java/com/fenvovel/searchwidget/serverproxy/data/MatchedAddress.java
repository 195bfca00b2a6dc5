/*
 * Holds one address match as public string fields plus integer lat and lon, and renders them as
 * comma-separated name=value pairs.
 */
package com.fenvovel.searchwidget.serverproxy.data;

/**
 * Holds one matched address record.
 * 
 */

public class MatchedAddress {

	public String streetNumber;
	public String streetName;
    public String streetAddress;
    public String crossStreetName;
	public String city;
	public String state;
	public String postalCode;
    public String country;
	public int lat;
	public int lon;
    
    @Override
    public String toString() {
        StringBuffer sbTxt = new StringBuffer();
                
        // The trailing CRLF puts each record on its own line when GeocodeBean.toString appends
        // records back to back; null fields print as the text null through string concatenation.
        sbTxt.append("streetNumber=" + streetNumber)
                 .append(", streetName=" + streetName)
                 .append(", streetAddress=" + streetAddress)
                 .append(", crossStreetName=" + crossStreetName)
                 .append(", city=" + city)
                 .append(", state=" + state)
                 .append(", postalCode=" + postalCode)
                 .append(", country=" + country)
                 .append(", lat=" + lat)
                 .append(", lon=" + lon)
                 .append("\r\n");

        return sbTxt.toString();
    }
    
    
}
