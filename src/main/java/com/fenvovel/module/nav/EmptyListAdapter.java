/*
 * A CommandListScreen whose every hook declines: createTemplate and createWidget return null,
 * resolveAction maps any command and event to -1, and onCommand and onViewFocused return false.
 * Its only state is the owner, which goes straight to the superclass.
 */
package com.fenvovel.module.nav;

import com.fenvovel.mvc.CommandListScreen;
import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.widget.PopupWidget;

class EmptyListAdapter extends CommandListScreen{
	
    public EmptyListAdapter(SizedScreen owner) {
        super(owner);
    }

	@Override
	protected com.fenvovel.tnui.core.Screen createTemplate(int template) {
		return null;
	}

	@Override
	protected int resolveAction(int command, UiEvent event) {
		return -1;
	}

	@Override
	protected PopupWidget createWidget(int id) {
		return null;
	}

	@Override
	protected boolean onCommand(int command, com.fenvovel.tnui.core.Screen screen) {
		return false;
	}

	@Override
	protected boolean onViewFocused(int command, PopupWidget cmd) {
		return false;
	}
}
