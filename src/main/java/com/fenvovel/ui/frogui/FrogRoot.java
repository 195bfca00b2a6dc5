/*
 * Screen whose root container is a DelayedWidget created with -1 and true when the screen requests
 * it.
 */
package com.fenvovel.ui.frogui;

import com.fenvovel.tnui.core.Container;
import com.fenvovel.tnui.core.Screen;
import com.fenvovel.tnui.widget.DelayedWidget;

public class FrogRoot extends Screen {

	public FrogRoot(int id) {
		super(id);
	}

	@Override
	protected Container createRoot() {
		return new DelayedWidget(-1, true);
	}

}
