/*
 * Configures ConfigChooser with fixed values 5, 6, 5 and 0; the fifth value is 16 with a
 * transparent background and 0 otherwise.
 */
package com.fenvovel.tnui.widget.android;

class Rgb565Surface extends ConfigChooser {

	private final SurfaceHost host;

	public Rgb565Surface(SurfaceHost host, boolean useTransparentBackground) {
		super(host, 5, 6, 5, 0, useTransparentBackground ? 16 : 0, 0);
		this.host = host;
	}

}
