/*
 * Handles type-1 events for a multi-select group: the wrapped handler runs first and its result is
 * returned, then a ToggleIconItem target found in the group has its checked state flipped. Other
 * event types are ignored and return false.
 */
package com.fenvovel.ui.citizen;

import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.EventHandler;
import com.fenvovel.tnui.core.UiEvent;

/**
 * Listener class to deal with ToggleIconItem in multiple select mode
 */
class MultiSelectListener implements EventHandler {

	final MultiSelectGroup group;
	final EventHandler delegate;

	MultiSelectListener(MultiSelectGroup group, EventHandler delegate) {
		super();
		this.group = group;
		this.delegate = delegate;
	}

	@Override
	public boolean handleEvent(UiEvent event) {
		boolean retVal = false;

		if (event.getType() == 1) {
			if (delegate != null) {
				retVal = delegate.handleEvent(event);
			}

			Component tgt = event.getTarget();
			if (tgt instanceof ToggleIconItem) {
				int index = group.indexOf(tgt);
				if (index != -1) {
					group.toggle(index);
				}
			}
		}
		return retVal;
	}
}
