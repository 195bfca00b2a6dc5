/*
 * Behaves like EmptyListAdapter and also implements NavMarker: templates and widgets come back
 * null, any command resolves to -1, and the command and focus callbacks return false. The owner is
 * only handed to the superclass constructor.
 */
package com.fenvovel.module.nav;

import com.fenvovel.mvc.CommandListScreen;
import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.widget.PopupWidget;

class EmptyNavListAdapter extends CommandListScreen implements NavMarker{
	
    public EmptyNavListAdapter(SizedScreen owner) {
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
