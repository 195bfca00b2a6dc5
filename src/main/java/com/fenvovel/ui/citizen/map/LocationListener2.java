package com.fenvovel.ui.citizen.map;

import com.fenvovel.location.GpsFix;

/** Location listener. */
public interface LocationListener2 {
	/** Invoked when the position is updated. */
	public void onEvent(GpsFix fix);

	/**
	 * Invoked on a reset, apart from the position updates sent to onEvent.
	 */
	public void onReset();

}
