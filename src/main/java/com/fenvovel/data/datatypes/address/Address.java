package com.fenvovel.data.datatypes.address;

import com.fenvovel.data.datatypes.poi.Poi;

import java.util.Vector;

/**
   This class packages all the information of a single Address object.
*/
public class Address extends AddressBase
{
   protected String label = "";

   protected byte level;
   protected byte kind = 3;
   protected long createTime;
   protected long updateTime;
   protected int score;
   protected Vector candidates;
   protected boolean marked;
   protected boolean resolved;
   /** When the address was stored as a favorite, in milliseconds. */
   protected long loadedTimeStamp;

   protected String name;
   protected String sharedFromUser = "";
   protected String sharedFromPTN = "";

   protected PostalAddress postal = null;
   protected com.fenvovel.data.datatypes.poi.Poi poi = null;

   public Address()
   {
      this((byte) 0);
   }

   public Address(byte level)
   {
      super();
      this.level = level;
      // Replaces the AddressBase default accuracy of 0.
      this.accuracy = 1;
   }

   /**
    * Attempts to format the address of a postal address supplied. Used when
    * no label is available for the address.
    * @param postal - the PostalAddress featuring an address of which we must produce
    * a String representation.
    * @return String containing the formatted address or null if no postal address was given.
    */
   private String formatAddress(PostalAddress postal)
   {
	    String name = null;
	    
	    if (postal == null)
	    {
	    	name = null;
	    }
	    else
	    {
		    name = postal.getLabel();
		    // Fallback order is the postal label, formatted text, street name, street number, then raw
		    // coordinates; whitespace-only strings count as empty.
		    if (name == null || name.trim().length() == 0)
		    {
		        name = postal.getFormatted();
	            String streetName = postal.getName();
	            String streetNumber = postal.getProvince();
		        
		        if (name == null || name.trim().length() == 0)
		        {
	                if (streetName != null && streetName.trim().length() != 0)
	                {
	                    name = streetName;
	                }
	                else if (streetNumber != null && streetNumber.trim().length() != 0)
	                {
	                    name = streetNumber;
	                }
	                else
	                {
	                    // Example: coordinates 3712345 and -12198765 give "3712345, -12198765".
	                    name = postal.getXCoord() + ", " + postal.getYCoord();
	                }
		        }
		    }
	    }

	    return name;
   }

   public void setLevel(byte level)
   {
      this.level = level;
   }

    public void setScore(int score)
    {
        this.score = score;
    }

    public void setCreateTime(long d)
    {
        // Also resets the update time, so call setUpdateTime afterwards to set a different
        // value.
        this.createTime = d;
        this.updateTime = d;
    }

   /**
    * Sets the postal address; its label becomes this label if none is set.
    */
   public void setPostal(PostalAddress postal)
   {
      // A non-blank label already set is kept; postal must be non-null whenever the label is
      // blank.
      this.postal = postal;
      String displayName = null;
		if (label != null && label.trim().length() > 0)
		    displayName = label;
		else
		    displayName = postal.getLabel();
		    
		if (displayName != null && displayName.trim().length() > 0)
		    this.label = displayName;
	}

   /**
    * Sets the poi; its location label becomes the label if no label is set.
    */
   public void setPoi(Poi p)
   {
      this.poi = p;
		// Like setPostal, this only fills a blank label; p must be non-null in that case.
		if (label == null || label.trim().length() <= 0)
		{
        if (p.getLocation() != null)
		      label = p.getLocation().getBrand();

		}
   }

   public void setSharedFromUser(String sharedFromUser)
   {
      this.sharedFromUser = sharedFromUser;
   }
   
	public void setCandidates(Vector candidates) 
	{
		this.candidates = candidates;
	}

	public void setResolved(boolean resolved) 
	{
		this.resolved = resolved;
	}

	public boolean isResolved() 
	{
		return resolved;
	}

	public Vector getCandidates() 
	{
		return candidates;
	}
	
	public void setKind(int kind)
   {
      // Narrowed to a byte, so values outside -128..127 wrap; for example 300 becomes 44.
      this.kind = (byte)kind;
   }

	public void setUpdateTime(long time) 
	{
		this.updateTime = time;
	}
	
	public void setSharedFromPTN(String sharedFromPTN)
   {
      this.sharedFromPTN = sharedFromPTN;
   }

   public void setLoadedTimeStamp(long time)
   {
      this.loadedTimeStamp = time;
   }

   public void setMarked(boolean marked)
   {
      this.marked = marked;
   }
   
	public String getLabel()
	{
			return label;
	}
   /**
    * Use a label for the address.
    */
   public void setLabel(String label)
   {
      // Null is accepted; getDisplayName treats null the same as a blank label.
      this.label = label;
   }

   public void setName(String name)
   {
      this.name = name;
   }

	public long getCreateTime()
	{
			return createTime;
	}
   public long getUpdateTime()
   {
         return updateTime;
   }

	public String getDisplayName()
	{
		 // Fallback order is label, POI location label, then the formatted postal from
		 // getPostal(); returns null when there is no postal at all.
		 String result = getLabel();
		 if (result == null || result.trim().length() == 0)
		 {
			 Poi poi = getPoi();
			 if (
		     (poi != null) &&
			  (poi.getLocation() != null) &&
			  (poi.getLocation().getBrand() != null) &&
			  (poi.getLocation().getBrand().trim().length() > 0)
			  )
		     {
				result = poi.getLocation().getBrand();
		     }
		      
			 if (result == null || result.trim().length() == 0)
			 {
				 result = formatAddress(getPostal());
			 }
		 }
		return result;
	}
	
	public Poi getPoi()
	{
	   	return poi;
	}

	/** The POI's phone number; null for an address without a POI. */
	public String getPhoneNumber()
	{
		return poi == null ? null : poi.getPhoneNumber();
	}

	public PostalAddress getPostal()
	{
        // Precedence is own postal, POI address details, then POI location address; unlike
        // findUsablePostal(), coordinates are not checked here.
        PostalAddress result = null;
        if (postal != null)
        {
            result = postal;
        }
		else if (this.poi != null)
		{
	      if (poi.getAddressDetails() != null)
	      {
            result = poi.getAddressDetails();
         }
         else if (poi.getLocation() != null)
         {
            result = poi.getLocation().getAddressDetails();
         }
		}
		return result;
	}

   public byte getKind()
   {
      return kind;
   }

	public byte getLevel()
	{
		return level;
	}
    
   public String getSharedFromUser()
   {
      return sharedFromUser;
   }
   public String getSharedFromPTN()
   {
      return sharedFromPTN;
   }

	public int getScore()
	{
		return score;
	}

   public String getName()
   {
      // The POI location name is cached into name on first use, so later POI changes do not alter
      // it while it stays non-empty.
      if ((name == null || name.length() == 0) && 
		  (getPoi() != null) &&
		  (getPoi().getLocation() != null))
	  {
		name = getPoi().getLocation().getBrand();
	  }
      return name;
   }

   public boolean isMarked()
   {
      return marked;
   }

    /**
     * Are the coords of this address okay?
     *
     * @return true if the coords are okay, false otherwise.
     */
    public boolean hasUsablePostal()
    {
        PostalAddress test = findUsablePostal();
        return (test != null && test.hasCoordinates());
    }
    /**
     * Locate the postal address within our sub-structures
     * that has coordinates.
     *
     * @return a usable address, or null if we cannot find one.
     */
    protected PostalAddress findUsablePostal()
    {
        PostalAddress result = null;
        // Same precedence as getPostal(), but a candidate is skipped unless hasCoordinates(); a
        // (0,0) point counts as missing.
        if (this.postal != null && this.postal.hasCoordinates())
        {
            result = this.postal;
        }
        else if (this.poi != null)
        {
            if (this.poi.getAddressDetails() != null &&
                    this.poi.getAddressDetails().hasCoordinates())
            {
                result = this.poi.getAddressDetails();
            }
            else if (this.poi.getLocation() != null &&
                    this.poi.getLocation().getAddressDetails() != null &&
                    this.poi.getLocation().getAddressDetails().hasCoordinates())
            {
                result = this.poi.getLocation().getAddressDetails();
            }
        }
        return result;
    }
}
