/*
 * Plain holder for one search row: kind, label, subtitle, address and rank, set by the constructor
 * and left public and mutable.
 */
package com.fenvovel.module.oneboxsearch;

import com.fenvovel.data.datatypes.address.Address;

class SearchItem{
	
	public int kind;
	public String label;
	public int rank;
	public Address address;
	public String subtitle;
	
	public SearchItem(int kind, String label, String subtitle, Address address, int rank){
		this.kind = kind;
		this.label = label;
		this.address = address;
		this.rank = rank;
		this.subtitle = subtitle;
	}

}
