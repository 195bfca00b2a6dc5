/*
 * Gives the login module a CommandListScreen that handles nothing. It resolves every action to -1,
 * creates no widget or template (it returns null), and reports every command and view focus as not
 * handled (false). Its only setup passes the size provider to the superclass.
 */
package com.fenvovel.module.login;

import com.fenvovel.mvc.CommandListScreen;
import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.tnui.core.Screen;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.widget.PopupWidget;

class LoginEmptyAdapter extends CommandListScreen
{
	public LoginEmptyAdapter(SizedScreen sizeProvider)
	{
		super(sizeProvider);
	}

	@Override
	protected int resolveAction(int actionId, UiEvent action)
	{
		return -1;
	}
	@Override
	protected PopupWidget createWidget(int viewId)
	{
		return null;
	}
	@Override
	protected boolean onCommand(int commandId, Screen createdFrom)
	{
		return false;
	}
	@Override
	protected boolean onViewFocused(int id, PopupWidget view)
	{
		return false;
	}
	@Override
	protected Screen createTemplate(int templateId)
	{
		return null;
	}

}
