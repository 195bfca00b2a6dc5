/*
 * Collects SegmentAudiosMessage values. setRoutePathId sets the id and its flag, and
 * addSegmentAudio appends AudioSegment entries in call order. build() passes this Vector itself,
 * so later additions also reach messages already built.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public class SegmentAudiosMessageBuilder {
	int routePathId;
	boolean hasRoutePathId = false;
	Vector segmentAudios = new Vector();
	private boolean hasSegmentAudios = false;

	SegmentAudiosMessageBuilder() {
	}


	public SegmentAudiosMessage build() {
		return new SegmentAudiosMessage(this);
	}


	public SegmentAudiosMessageBuilder setRoutePathId(int value) {
		this.routePathId = value;
		this.hasRoutePathId = true;
		return this;
	}


	public SegmentAudiosMessageBuilder addSegmentAudio(AudioSegment value) {
		if (!this.hasSegmentAudios) {
			this.hasSegmentAudios = true;
		}

		this.segmentAudios.addElement(value);
		return this;
	}
}
