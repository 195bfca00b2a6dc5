/*
 * Collects SegmentAudiosMessage and Header elements into two Vectors in the order added. build()
 * hands both Vectors by reference to a new AudioRoute, and the add methods return this so calls
 * can be chained.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public class AudioRouteBuilder {
	private boolean hasDynamicAudios = false;
	Vector dynamicAudios = new Vector();
	private boolean hasDestAudio = false;
	Vector destAudio = new Vector();

	AudioRouteBuilder() {
	}

	public AudioRoute build() {
		return new AudioRoute(this);
	}

	public AudioRouteBuilder addDynamicAudios(SegmentAudiosMessage value) {
		if (!hasDynamicAudios) {
			hasDynamicAudios = true;
		}

		dynamicAudios.addElement(value);
		return this;
	}

	public AudioRouteBuilder addDestAudio(Header value) {
		if (!hasDestAudio) {
			hasDestAudio = true;
		}

		destAudio.addElement(value);
		return this;
	}

}
