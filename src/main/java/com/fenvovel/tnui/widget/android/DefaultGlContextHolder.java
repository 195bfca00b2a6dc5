/*
 * Concrete subclass so a GlContextHolder can be created and passed to setInstance.
 */
package com.fenvovel.tnui.widget.android;

import com.fenvovel.tnui.opengles.GlContextHolder;

class DefaultGlContextHolder extends GlContextHolder {

	public DefaultGlContextHolder() {
		super();
	}
}
