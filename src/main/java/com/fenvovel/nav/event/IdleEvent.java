/*
 * Marker NavEvent of type IDLE that carries no data beyond its type code.
 */
package com.fenvovel.nav.event;

public class IdleEvent extends NavEvent
{
	public IdleEvent()
	{
		super(IDLE);
	}
}
