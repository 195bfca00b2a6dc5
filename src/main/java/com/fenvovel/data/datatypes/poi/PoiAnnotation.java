/*
 * Holds a label, a note, a rank and a count; the strings start null, the numbers start at 0, and
 * the setters store values without checks.
 */
package com.fenvovel.data.datatypes.poi;

public class PoiAnnotation {
	protected String label;
	protected String note;
	protected int rank;
	protected int count;
	
	public String getLabel() {
		return label;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public String getNote() {
		return note;
	}
	public void setRank(int rank) {
		this.rank = rank;
	}
	public void setNote(String note) {
		this.note = note;
	}
	
}
