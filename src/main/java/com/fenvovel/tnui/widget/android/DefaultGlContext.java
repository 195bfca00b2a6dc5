/*
 * Gives the shared app context holder a default when none is set.
 */
package com.fenvovel.tnui.widget.android;

import com.fenvovel.tnui.opengles.AppContextHolder;

class DefaultGlContext extends AppContextHolder {

	protected DefaultGlContext() {
	}

}
