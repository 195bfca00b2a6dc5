/*
 * Collects a key Vector and a data Vector through chained setters, each raising its has-flag, and
 * build() passes this builder to the KeyDataPayload constructor.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public class KeyDataPayloadBuilder {

	Vector key = new Vector();
	private boolean hasKey = false;

	Vector data = new Vector();
	private boolean hasData = false;

	KeyDataPayloadBuilder() {
	}

	public KeyDataPayload build() {
		return new KeyDataPayload(this);
	}

	public KeyDataPayloadBuilder setKey(Vector key) {
		if (!hasKey)
			hasKey = true;
		this.key = key;
		return this;
	}

	public KeyDataPayloadBuilder setData(Vector data) {
		if (!hasData)
			hasData = true;
		this.data = data;
		return this;
	}
}
