/*
 * Placeholder view used when ScreenInfo.useNewAbout is off. Every override returns -1, null or
 * false, so the view resolves no actions, builds no widgets or templates and consumes no commands.
 * What remains is its SizedScreen data source.
 */
package com.fenvovel.module.about;

import com.fenvovel.mvc.CommandListScreen;
import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.tnui.core.Screen;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.widget.PopupWidget;

/**
 * Stub view that is used when the new about screen is disabled.
 */
public class AboutStubView extends CommandListScreen implements AboutPageConstants {
	public AboutStubView(SizedScreen dataSource) {
		super(dataSource);
	}

	@Override
	protected int resolveAction(int state, UiEvent event) {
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
