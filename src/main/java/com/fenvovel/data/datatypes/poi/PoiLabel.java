/*
 * Pairs a piece of text with the language it is in; both start null and are stored as given.
 */
package com.fenvovel.data.datatypes.poi;

public class PoiLabel
{
	protected String text;
	protected String language;
	
	public String getText()
	{
		return text;
	}
	public void setText(String text)
	{
		this.text = text;
	}
	public String getLanguage()
	{
		return language;
	}
	public void setLanguage(String language)
	{
		this.language = language;
	}
	
}
