/*
 * Handles type-1 events for a single-select group: the wrapped handler runs first and its result
 * is returned, then a ToggleIconItem target found in the group becomes the selected one. Other
 * event types are ignored and return false.
 */
package com.fenvovel.ui.citizen;

import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.EventHandler;
import com.fenvovel.tnui.core.UiEvent;

/**
 * Listener class to deal with ToggleIconItem in single select mode
 */
class SingleSelectListener implements EventHandler {

	final SingleSelectGroup group;
	final EventHandler delegate;

	SingleSelectListener(SingleSelectGroup group, EventHandler delegate) {
		super();
		this.group = group;
		this.delegate = delegate;
	}

	@Override
	public boolean handleEvent(UiEvent event) {
		boolean retVal = false;

		if ( event.getType() == 1) {
			if (delegate != null) {
				retVal = delegate.handleEvent(event);
			}
			Component tgt = event.getTarget();
			if(tgt instanceof ToggleIconItem){
				int index = group.indexOf(tgt);
				if(index != -1){
					group.select(index);
				}
			}
		}
		return retVal;
	}
}
