/*
 * An inert feedback view used when the screen info does not support the feedback UI. Every hook
 * builds nothing and handles nothing, so no template, widget or command comes from it.
 */
package com.fenvovel.module.feedback;

import com.fenvovel.mvc.CommandListScreen;
import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.tnui.core.Screen;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.widget.PopupWidget;

class FeedbackEmptyView extends CommandListScreen implements FeedbackConstants{
	/**
	 * Creates a view that shows nothing.
	 *
	 * @param modelScreen Model screen
	 */
	public FeedbackEmptyView(SizedScreen modelScreen) {
    	super(modelScreen);
	}
    
	@Override
	protected Screen createTemplate(int id) {
		// A null template for every id means no feedback page is ever built on this path.
		return null;
	}
	@Override
	protected int resolveAction(int componentId, UiEvent uiEvent) {
        return -1;
    }

    @Override
    protected PopupWidget createWidget(int viewId) {
        return null;
    }

    @Override
    protected boolean onViewFocused(int viewId, PopupWidget w) {
        return false;
    }

    @Override
    protected boolean onCommand(int id, Screen commandScreen) {
        return false;
	}
}
