/*
 * Holds one name and value pair of strings; both start null and the setters store whatever they
 * receive.
 */
package com.fenvovel.data.datatypes.poi;

public class PoiNameValue
{
	private String name;
	private String value;
	
	public String getName()
	{
		return name;
	}
	public void setName(String name)
	{
		this.name = name;
	}
	public String getValue()
	{
		return value;
	}
	public void setValue(String value)
	{
		this.value = value;
	}
	
}
