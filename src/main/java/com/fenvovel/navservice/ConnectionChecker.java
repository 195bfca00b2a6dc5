/*
 * Single-method interface that reports, as a boolean, whether a connection is available.
 */
package com.fenvovel.navservice;

public interface ConnectionChecker
{
	public boolean isConnected();
}
