/*
 * Pairs an event type with its source bundle; toString appends the source directly after the
 * number, with no separator.
 */
package com.fenvovel.mvc;

class ControllerEvent {
	int eventType;
	DataBundle source;

	ControllerEvent(int eventType, DataBundle source) {
		this.eventType = eventType;
		this.source = source;
	}

	@Override
	public String toString() {
		return new StringBuffer().append("controler event: ").append(eventType).append(source)
				.toString();
	}
}
