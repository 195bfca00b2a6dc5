/*
 * addItem appends EtaReqItem entries in call order. build() hands this Vector itself to
 * EtaRequest, so items added later also appear there.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public class EtaRequestBuilder {
	Vector etaReqItems = new Vector();
	private boolean hasEtaReqItems = false;

	EtaRequestBuilder() {
	}


	public EtaRequest build() {
		return new EtaRequest(this);
	}


	public EtaRequestBuilder addItem(EtaReqItem value) {
		if (!this.hasEtaReqItems) {
			this.hasEtaReqItems = true;
		}

		this.etaReqItems.addElement(value);
		return this;
	}
}
