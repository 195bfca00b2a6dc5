/*
 * Carries a single int mode in a NavEvent of type MODE.
 */
package com.fenvovel.nav.event;

public class ModeEvent extends NavEvent
{
	private int mode;

	public ModeEvent(int mode)
	{
        super(MODE);
		this.mode = mode;
	}

	public int getMode()
	{
		return mode;
	}
}
