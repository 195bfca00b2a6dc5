/*
 * Converts GPS fixes and radio cell readings to and from TxNode byte records by slot position
 * rather than by field name. A location record holds longs in the order time, latitude, longitude,
 * speed, bearing, provider code, heading and delta time. The provider string becomes a small code
 * on write and turns back into a name on read. A radio record holds one long for the radio type,
 * then seven strings. Each reader must use the same slot order as its writer, since nothing in the
 * record labels a field.
 */
package com.fenvovel.data.serializable.txnode;

import com.fenvovel.location.GpsFix;
import com.fenvovel.radio.CellInfo;

class LocationSerializer implements com.fenvovel.data.serializable.LocationRadioSerializer
{
	@Override
	public GpsFix deserializeLocation(byte[] packed)
	{
		GpsFix locationFix = null;
		if(packed != null) 
		{
			TxNode node = new TxNode(packed,0);
			// create an location fix object
			int providerCode = (int)node.getLong(5);
			locationFix = new GpsFix(toProviderName(providerCode)); 
			// set the data in the fix
			locationFix.setTime(node.getLong(0)); // timestamp
			locationFix.setLatitude((int)node.getLong(1)); // lat
			locationFix.setLongitude((int)node.getLong(2)); //long
			locationFix.setSpeed((int)node.getLong(3)); // speed
			locationFix.setBearing((int)node.getLong(4));// bearing
			locationFix.setHeading((int)node.getLong(6)); // heading
			// Records with only seven longs leave the fix's timestamp as GpsFix sets it by
			// default.
			if(node.getLongCount() > 7) // present only in longer records
			{
				locationFix.setTimestamp(node.getLong(7)); // delta time
			}
			// Every decoded fix is marked valid whatever its values; only null input gives a null
			// fix.
			locationFix.setValid(true);
		}
		return locationFix;
	}
	
	/**
	 * Code 1 gives "network", 2 gives "along_route", and 0 or any other code gives "gps-179". So a
	 * fix written with "mviewer" reads back as "along_route", and one with "tn_network" reads back
	 * as "network".
	 */
	String  toProviderName(int providerCode)
	{
		String provider;
		switch(providerCode)
		{
			case 0:
				provider = "gps-179";
				break;
			case 1: 
				provider = "network";
				break;
			case 2:
				provider = "along_route";
				break;
			default:
				provider = "gps-179";
				break;
		}
		return provider;
	}
	
	@Override
	public byte[] serializeLocation(GpsFix locationFix)
	{
		byte result[] = null;
		if(locationFix != null)
		{
			TxNode node = new TxNode();
			// add all details to the node
			node.addLong(locationFix.getTime());  // timestamp
			// Coordinates, speed, bearing and heading are cut to int before being stored as longs,
			// which matches the int casts in deserializeLocation.
			node.addLong((int)locationFix.getLatitude()); // lat
			node.addLong((int)locationFix.getLongitude()); // long
			node.addLong((int)locationFix.getSpeed()); // speed
			node.addLong((int)locationFix.getBearing()); // bearing
			node.addLong(toProviderCode(locationFix)); // provider
			node.addLong((int)locationFix.getHeading()); // heading
			node.addLong(locationFix.getTimestamp()); // deltatime
			result = node.toBytes();
		}
		return result;
	}

	@Override
	public byte[] serializeRadio(CellInfo radio)
	{
		byte result[] = null;
		if(radio != null)
		{
			TxNode node = new TxNode();
			// add all details to the node
			node.addLong(radio.radioType);				// radio type
			node.addString(radio.countryCodes);			// countrycodes
			node.addString(radio.operatorCodes);		// operatorcodes
			node.addString(radio.baseIds);				// baseids
			node.addString(radio.systemIds);			// systemids
			node.addString(radio.cells);				// cells
			node.addString(radio.locationAreaCodes);	// locationareacodes
			node.addString(radio.neighbors);			// neighbors	
			result = node.toBytes();						 
		}
		return result;
	}
	
	/**
	 * The provider name is compared after trimming; a null, blank or unknown name gives code 0.
	 */
	int toProviderCode(GpsFix locationFix)
	{
		int providerCode;
		String provider = locationFix.getProvider();
		if(provider != null && provider.trim().length() > 0)
		{
			if(provider.trim().equals("gps-179"))
			{
				providerCode = 0 ;
			}
			else if(provider.trim().equals("along_route") ||provider.trim().equals("mviewer"))
			{
				providerCode = 2 ;
			}
			else if(provider.trim().equals("network") ||provider.trim().equals("tn_network"))
			{
				providerCode = 1 ;
			}
			else
			{
				providerCode =0 ;
			}
		}
		else
		{
			providerCode = 0 ;
		}
		return providerCode;
	}
	
	@Override
	public CellInfo deserializeRadio(byte bytes[])
	{
		CellInfo radio = null;
		if(bytes != null )
		{
			TxNode node = new TxNode(bytes,0);
			radio = new CellInfo();
			// String slots 0 to 6 must follow the order of the addString calls in serializeRadio.
			radio.radioType = (int)node.getLong(0);
			radio.countryCodes = node.getString(0);
			radio.operatorCodes = node.getString(1);
			radio.baseIds = node.getString(2);
			radio.systemIds = node.getString(3);
			radio.cells = node.getString(4);
			radio.locationAreaCodes = node.getString(5);
			radio.neighbors = node.getString(6);

		}
		return radio;
	}
}
