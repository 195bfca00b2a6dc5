/*
 * Holds a priority, one current address and a separate, growing list of addresses; setAddress and
 * addAddress each change only their own field.
 */
package com.fenvovel.data.datatypes.callin;

import com.fenvovel.data.datatypes.address.Address;
import java.util.Vector;

public class CallInRequest {
	private Vector addresses = new Vector(3);
	private int priority;
	private Address address;
	
	public Address getAddress() {
		return address;
	}
	public void setPriority(int priority) {
		this.priority = priority;
	}
	public void setAddress(Address address) {
		this.address = address;
	}
	public void addAddress(Address address) {
		// Appends in call order without checking for duplicates; the Vector starts with capacity 3
		// and grows past it.
		addresses.addElement(address);
	}
}
