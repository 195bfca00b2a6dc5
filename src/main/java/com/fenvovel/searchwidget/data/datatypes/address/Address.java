/*
 * Holds one address: integer coordinates, type and status bytes, a timestamp, text parts and
 * verified/selected flags, filled mostly through setters. parseAddress splits one free-text line
 * into place, house number and street. getFormattedAddress builds a display line from those parts
 * on first call and keeps it for later calls.
 */
package com.fenvovel.searchwidget.data.datatypes.address;

public class Address
{

    protected int latitude;

    protected int longitude;

    /**
     * Type and status start at 0 and selected starts false until a setter changes them.
     */
    protected byte type = 0;

    protected byte status = 0;

    protected long timestamp;

    protected String placeName;

    protected String houseNumber;

    protected String streetName;

    protected String postalCode;

    protected String locality;

    protected String district;

    protected String state;

    protected String country;

    protected String formattedAddress;

    protected boolean verified;

    protected boolean selected = false;

    public String getLocality()
    {
        return locality;
    }

    public void setType(byte streetValue)
    {
        this.type = streetValue;
    }

    public void setLatitude(int latInt)
    {
        this.latitude = latInt;
    }

    public void setTimestamp(long timestampLong)
    {
        this.timestamp = timestampLong;
    }

    public void setLocality(String locality)
    {
        this.locality = locality;
    }

    public void setVerified(boolean sentByLostMsg)
    {
        this.verified = sentByLostMsg;
    }

    public String getPostalCode()
    {
        return postalCode;
    }

    public void setStatus(byte statusValue)
    {
        this.status = statusValue;
    }

    public void setLongitude(int longInt)
    {
        this.longitude = longInt;
    }

    public void setPostalCode(String postalCode)
    {
        this.postalCode = postalCode;
    }

    public void setSelected(boolean value)
    {
        this.selected = value;
    }

    public long getTimestamp()
    {
        return timestamp;
    }

    public void setDistrict(String cCodeStr)
    {
        this.district = cCodeStr;
    }

    public String getDistrict()
    {
        return district;
    }

    public void setPlaceName(String placeName)
    {
        this.placeName = placeName;
    }

    public int getLatitude()
    {
        return latitude;
    }

    public void setState(String value)
    {
        this.state = value;
    }

    public int getLongitude()
    {
        return longitude;
    }

    public void setCountry(String value)
    {
        this.country = value;
    }

    public String getState()
    {
        return state;
    }

    public void setStreetName(String value)
    {
        this.streetName = value;
    }

    public String getCountry()
    {
        return country;
    }

    public void setHouseNumber(String value)
    {
        this.houseNumber = value;
    }

    public byte getType()
    {
        return type;
    }

    /**
     * A null or blank input leaves every field unchanged. An '@' is tried first, then " at "
     * (offset 4 skips those four characters): "Cafe at Main St" gives place "Cafe" and street
     * "Main St". With neither, text before the first space is the house number: "12 Main St" gives
     * "12" and "Main St". For "Main" there is no space, so idx is -1, the house number is "" and
     * substring(0) makes the whole text the street. Only the fields named in the chosen branch are
     * written.
     */
    public void parseAddress(String addr)
    {
        addr = addr == null ? null : addr.trim();

        if (addr != null && addr.length() > 0)
        {
            int offset = 1;
            int idx = addr.indexOf('@');
            if (idx == -1)
            {
                idx = addr.indexOf(" at ");
                offset = 4;
            }

            if (idx != -1)
            {
                this.setPlaceName(addr.substring(0, idx).trim());
                this.setStreetName(addr.substring(idx + offset).trim());
            }
            else
            {
                idx = addr.indexOf(' ');
                this.setHouseNumber(idx == -1 ? "" : addr.substring(0, idx).trim());
                this.setStreetName(addr.substring(idx + 1).trim());
            }
        }
    }

    public byte getStatus()
    {
        return status;
    }

    public void setFormattedAddress(String formattedAddress)
    {
        this.formattedAddress = formattedAddress;
    }

    public boolean isVerified()
    {
        return verified;
    }

    /**
     * Once formattedAddress is non-null it is returned as is, even an empty one. Later setter
     * calls on the parts do not change it unless setFormattedAddress replaces it.
     */
    public String getFormattedAddress()
    {
        if (this.formattedAddress != null)
            return this.formattedAddress;

        if (streetName != null && streetName.length() > 0)
        {
            // Text from a backslash onward is cut off, and the field itself is overwritten: "Main
            // St\Rear" becomes "Main St". A backslash at index 0 is kept, because the test is > 0.
            if (streetName.indexOf("\\") > 0)
                streetName = streetName.substring(0, streetName.indexOf("\\"));

            // House number wins over place name: house "12" with street "Main St" gives "12 Main
            // St". A place alone gives "Cafe at Main St", and with neither the street stands
            // alone.
            if (houseNumber != null && houseNumber.length() > 0)
                formattedAddress = houseNumber + " " + streetName;
            else if (placeName != null && placeName.length() > 0)
            {
                if (placeName.indexOf("\\") > 0)
                    placeName = placeName.substring(0, placeName.indexOf("\\"));

                formattedAddress = placeName + " at " + streetName;
            }
            else
                formattedAddress = streetName;
        }
        else
            this.formattedAddress = "";

        return this.formattedAddress;
    }

    public boolean isSelected()
    {
        return this.selected;
    }
}
