/*
 * Models a postal address with integer x and y coordinates, street and area text, and stop status,
 * record id and separator list fields. getFormatted builds a display string from the city plus an
 * alias or cross street and caches it in the formatted field, while parseLine fills those same
 * fields from one free-text line. matchesAddress compares two addresses case-insensitively through
 * sameText and getFormatted, then checks name, province, state and how close the coordinates are.
 * Because getFormatted caches its result, fields changed after its first call do not alter the
 * text it returns unless setFormatted is called.
 */
package com.fenvovel.data.datatypes.address;

/**
    PostalAddress.

    The address can be converted to a formatted String, and can also be
    represented as coordinates of (x, y).
*/
public class PostalAddress extends AddressBase
{
    /**
     * A pair of zero coordinates means no coordinates, as hasCoordinates shows.
     */
    protected int xCoord;
    protected int yCoord;
   protected String province;
   protected String name;
   protected String district;
   protected String zip;
   protected String state;
   protected String city;
   protected String crossStreet;
   protected String alias;
   protected String label;
   protected String formatted;
   protected byte type = 0;
   protected byte[] shape;
   protected boolean verified = false;
   protected boolean complete;

   public void setName(String n)
   {
      name = n;
   }

   public void setType(byte type)
   {
      this.type = type;
   }

   public void setCity(String c)
   {
      city = c;
   }

   public void setXCoord(int x)
   {
      xCoord = x;
   }

   public void setLabel(String label)
   {
      this.label = label;
   }

   public void setVerified(boolean verified)
   {
      this.verified = verified;
   }

   public void setYCoord(int y)
   {
      yCoord = y;
   }

   public void setDistrict(String d)
   {
      district = d;
   }

   public void setCrossStreet(String cs)
   {
      crossStreet = cs;
   }

   public void setState(String s)
   {
      state = s;
   }

   public void setProvince(String p)
   {
      province = p;
   }

   /**
    * Does not trim, so a string of spaces counts as non-empty here.
    */
   public static boolean isNullOrEmpty(String s) {
      return (s == null || s.length() == 0);
   }

   public void setAlias(String a)
   {
      alias = a;
   }

   /**
    * Parses "cross street @ city", "cross street at city" or "alias city".
    */
   public void parseLine(String line)
   {
		// Null or blank lines leave every field untouched.
		line = line == null ? null : line.trim();
		if(line != null && line.length() > 0)
		{
			// '@' is tried first, so "A at B @ C" splits at the '@'.
			int offset = line.indexOf('@');
			int digit = 1;
            if(offset == -1)
			{
				offset = line.indexOf(" at ");
				// digit is the length of the separator to skip: 1 for '@', 4 for " at ".
				digit = 4;
			}

			if(offset != -1)
			{
				// For "Main St @ Springfield" this gives cross street "Main St" and city
				// "Springfield".
				String crossStreet = line.substring(0, offset).trim();
				String city = line.substring(offset+digit).trim();
				setCrossStreet(crossStreet);
				setCity(city);
			}
			else
			{
				offset = line.indexOf(' ');               
                // Without a space the alias is empty and, since offset+1 is 0, the whole line
                // becomes the city; "Home Boston" gives alias "Home" and city "Boston".
                String alias = offset == -1 ? ""
                                            : line.substring(0, offset).trim();
				String city = line.substring(offset+1).trim();

				setAlias(alias);
				setCity(city);               
			}
		}
   }

	public boolean hasCoordinates()
	{
		// Only (0, 0) counts as missing; (0, 7) has coordinates.
		return xCoord != 0 || yCoord != 0;
	}

   public void setFormatted(String formatted)
   {
      this.formatted = formatted;
   }

   public String getProvince()
   {
      return province;
   }

   public String getCity()
   {
      return city;
   }

   public byte getType()
   {
      return type;
   }

   public void setZip(String zip)
   {
      this.zip = zip;
   }

   public boolean isComplete()
   {
      return complete;
   }

   public void setComplete(boolean complete)
   {
      this.complete = complete;
   }

	public String getName()
	{
		return name;
	}

	public int getXCoord()
	{
		return xCoord;
	}

	public int getYCoord()
	{
		return yCoord;
	}

	public String getDistrict()
	{
		return district;
	}
   public String getState()
   {
      return state;
   }

   public String getLabel()
   {
      return label;
   }

	public String getCrossStreet()
	{
		return crossStreet;
	}

	public String getAlias()
	{
		return alias;
	}

	public boolean isVerified()
	{
		return verified;
	}
   public String getZip()
   {
      return zip;
   }

	public String getFormatted()
	{
	  String result;

      // A cached or explicitly set value, even an empty string, is returned unchanged.
      if (formatted != null)
      {
         result = formatted;
      }
      else
      {
		if(city != null && city.length() > 0)
		{
			// Cuts the city at its first backslash and keeps the shortened value in the field; a
			// backslash at index 0 is left in place, since the test is greater than zero.
			if(city.indexOf("\\") > 0)
			{
				city = city.substring(0, city.indexOf("\\"));
			}
			// Alias takes precedence over cross street; with neither, the city alone is used.
			if(alias != null && alias.length() > 0)
			{
				formatted = alias + " " + city;
			}
			else if(crossStreet != null && crossStreet.length() > 0)
			{
				if(crossStreet.indexOf("\\") > 0)
				{
					crossStreet = crossStreet.substring(0, crossStreet.indexOf("\\"));
				}

				formatted = crossStreet + " at " + city;
			}
			else
			{
				formatted = city;
			}
		}
		else
		{
			// No city yields an empty string, which is also cached.
			formatted = "";
		}
        result = formatted;
      }
		return result;
	}

	public byte[] getShape()
	{
		return shape;
	}

	public void setShape(byte[] shape)
	{
		this.shape = shape;
	}

	/** The status of the stop this address stands for, as the server sends it. */
	protected byte stopStatus;

	public void setStopStatus(byte stopStatus)
	{
		this.stopStatus = stopStatus;
	}

	public byte getStopStatus()
	{
		return stopStatus;
	}

	/** When a sent address was sent, in milliseconds. */
	protected long recordId;
	/** The receivers a sent address went to, as strings. */
	protected AddressList separatorList;

	public void setRecordId(long recordId)
	{
		this.recordId = recordId;
	}

	public long getRecordId()
	{
		return recordId;
	}

	public void setSeparatorList(AddressList separatorList)
	{
		this.separatorList = separatorList;
	}

	public AddressList getSeparatorList()
	{
		return separatorList;
	}

	protected static boolean sameText(String a, String b)
    {
      // Lowercases and trims both sides so that case and surrounding spaces are ignored; null,
      // empty and blank all compare equal to each other.
      if (a != null) {
         a = a.toLowerCase().trim();
      }
      if (b != null) {
         b = b.toLowerCase().trim();
      }
      return (isNullOrEmpty(a) ? isNullOrEmpty(b) : a.equals(b));
    }

    public boolean matchesAddress(PostalAddress other)
	{
        boolean result;
        // Uses getFormatted(), which computes and caches the formatted text if it was not yet
        // set.
        if (other == null)
        {
            // A null other never matches.
            result = false;
        }
        else if (sameText(getFormatted(), other.getFormatted()))
        {
            // Formatted texts agree; name, province and state must also agree, and both coordinates
            // must lie within 5 units.
            if (!sameText(name, other.getName()))
            {
                result = false;
            }
            else if (!sameText(province, other.getProvince()))
            {
                result = false;
            }
            else if (!sameText(state, other.getState()))
            {
                result = false;
            }
            else{
                // Absolute differences per axis; for example 100 against 104 differs by 4 and
                // passes, while 100 against 106 differs by 6 and fails.
                int diffLat = xCoord - other.getXCoord();
                if (diffLat < 0){
                    diffLat *= -1;
                }
                int diffLon = yCoord - other.getYCoord();
                if (diffLon < 0){
                    diffLon *= -1;
                }
				int tolerance = 5;
                result = (diffLat <= tolerance && diffLon <= tolerance);
            }
        }
        else if (city != null && city.length() > 0 && crossStreet != null && crossStreet.length() > 0)
        {
            // Reached only when the formatted texts differ; tries this cross street and city in
            // both orders against the other's formatted text, so cross street "Elm" with city
            // "Oak" matches "Oak at Elm" as well as "Elm at Oak".
            if (sameText(crossStreet + " at " + city, other.getFormatted()))
            {
                result = true;
            }
            else if (sameText(city + " at " + crossStreet, other.getFormatted()))
            {
                result = true;
            }
            else
            {
                result = false;
            }
        }
        else
        {
            result = false;
        }
        return result;
	}




}
