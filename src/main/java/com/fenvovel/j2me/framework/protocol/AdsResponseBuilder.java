/*
 * Accumulates AdsResponse values; the constructor allocates the list up front, so addBillBoardAd
 * and the built response never see a null Vector, and entries keep their add order.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public class AdsResponseBuilder {

	int status;  

	String errorMessage;  

	Vector billBoardAds;

	/**
	 * An unset status stays 0 and errorMessage stays null, and both are left out of the output.
	 */
	boolean hasStatus = false;
	boolean hasErrorMessage = false;

	private boolean hasBillBoardAds = false;
	AdsResponseBuilder() {
		billBoardAds = new Vector();
	}

	public AdsResponse build() {
		return new AdsResponse(this);
	}

	public AdsResponseBuilder setStatus(int status) {
		this.status = status;
		hasStatus = true;
		return this;
	}


	public AdsResponseBuilder addBillBoardAd(AdsInfo billBoardAd) {
		if (!hasBillBoardAds) {
			hasBillBoardAds = true;
		}
		
		billBoardAds.addElement(billBoardAd);
		return this;
	}


	public AdsResponseBuilder setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
		hasErrorMessage = true;
		return this;
	}

}
