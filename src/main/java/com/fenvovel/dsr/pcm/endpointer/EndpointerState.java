/*
 * Typesafe enumeration of the six endpointer states: the private constructor leaves the constants
 * as the only instances, so states are compared by reference, and toString returns the name each
 * was built with.
 */
package com.fenvovel.dsr.pcm.endpointer;

/**
 * Endpointer states.
 */
public class EndpointerState {
	public static final EndpointerState RESET = new EndpointerState("RESET");
	public static final EndpointerState PREUTT = new EndpointerState("PREUTT");
	public static final EndpointerState INUTT = new EndpointerState("INUTT");
	public static final EndpointerState OUTUTT = new EndpointerState("OUTUTT");
	public static final EndpointerState END = new EndpointerState("END");
	public static final EndpointerState ERROR = new EndpointerState("ERROR");
	private final String name;

	private EndpointerState(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return this.name;
	}
}
