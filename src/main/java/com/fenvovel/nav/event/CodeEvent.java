/*
 * Wraps a single byte code in a NavEvent tagged with the CODE type.
 */
package com.fenvovel.nav.event;

public class CodeEvent extends NavEvent
{
	protected byte code;

	public CodeEvent(byte code)
	{
		super(CODE);
		this.code = code;
	}

	public byte getCode()
	{
		return code;
	}
}
