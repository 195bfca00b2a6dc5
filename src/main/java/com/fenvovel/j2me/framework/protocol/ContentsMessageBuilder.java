/*
 * Gathers ContentsMessage values. setVersion stores the version and sets its flag, addContents
 * appends to the Vector in call order and keeps duplicates, and build() hands that same Vector to
 * the message.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public class ContentsMessageBuilder {
	String version;
	boolean hasVersion = false;
	Vector contents = new Vector();
	private boolean hasContents = false;

	ContentsMessageBuilder() {
	}


	public ContentsMessage build() {
		return new ContentsMessage(this);
	}


	public ContentsMessageBuilder setVersion(String value) {
		this.version = value;
		this.hasVersion = true;
		return this;
	}


	public ContentsMessageBuilder addContents(String value) {
		if (!this.hasContents) {
			this.hasContents = true;
		}

		this.contents.addElement(value);
		return this;
	}
}
