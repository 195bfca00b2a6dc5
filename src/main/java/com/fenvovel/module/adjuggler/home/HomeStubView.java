/*
 * Supplies an inert view for when native views are off: it creates no templates or widgets,
 * consumes no command or focus change, and resolveAction maps every event to -1.
 */
package com.fenvovel.module.adjuggler.home;

import com.fenvovel.mvc.CommandListScreen;
import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.tnui.core.Screen;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.widget.PopupWidget;

class HomeStubView extends CommandListScreen implements SetHomeKeys
{
	public HomeStubView(SizedScreen sscreen)
	{
		super(sscreen);
	}

	@Override
	protected Screen createTemplate(int actionCode)
	{
		return null;
	}

	@Override
	protected PopupWidget createWidget(int actionCode)
	{
		return null;
	}

	@Override
	protected boolean onCommand(int cmdId, Screen source)
	{
		return false;
	}

	@Override
	protected boolean onViewFocused(int cmdId, PopupWidget widget)
	{
		return false;
	}

	@Override
	protected int resolveAction(int cmdId, UiEvent e)
	{
		return -1;
	}
}
