/*
 * A screen that does nothing: every action resolves to 0, commands and focus changes are not
 * handled, and no widget or template is created.
 */
package com.fenvovel.module.nav.turnmap;

import com.fenvovel.mvc.CommandListScreen;
import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.tnui.core.Screen;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.widget.PopupWidget;

/**
 * A view that creates no widgets or templates and handles no commands.
 */
public class TurnMapNullView extends CommandListScreen implements
		TurnMapConstants {

	/**
	 * Hands the sized screen to CommandListScreen, which supplies all other behaviour.
	 */
	public TurnMapNullView(SizedScreen screen) {
		super(screen);
	}

	@Override
	protected int resolveAction(int command, UiEvent event) {
		// Every command maps to action 0.
		return 0;
	}

	@Override
	protected PopupWidget createWidget(int action) {
		// No popup widget is built for any action.
		return null;
	}

	@Override
	protected boolean onCommand(int command, Screen screen) {
		return false;
	}

	@Override
	protected boolean onViewFocused(int command, PopupWidget widget) {
		return false;
	}

	@Override
	protected Screen createTemplate(int command) {
		return null;
	}
}
