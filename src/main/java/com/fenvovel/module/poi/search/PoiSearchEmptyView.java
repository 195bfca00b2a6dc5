/*
 * Placeholder view that PoiSearchController chooses when the panel is disabled: it resolves every
 * event to no action, builds no widgets or templates, and reports every command and focus change
 * as not handled.
 */
package com.fenvovel.module.poi.search;

import com.fenvovel.mvc.CommandListScreen;
import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.tnui.core.Screen;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.widget.PopupWidget;

/**
 * Empty view for the search menu, used when the panel is not enabled.
 */
class PoiSearchEmptyView extends CommandListScreen implements SearchConstants {
	
    public PoiSearchEmptyView(SizedScreen model) {
        super(model);
    }
    
	@Override
	protected int resolveAction(int state, UiEvent event) {
		// -1 is the same no-action value the controller's transition table uses.
		return -1;
	}

	@Override
	protected PopupWidget createWidget(int id) {
		return null;
	}

	@Override
	protected boolean onCommand(int command, Screen screen) {
		return false;
	}

	@Override
	protected boolean onViewFocused(int id, PopupWidget widget) {
		return false;
	}

	@Override
	protected Screen createTemplate(int id) {
		return null;
	}
}
