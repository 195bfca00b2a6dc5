/*
 * Routes actions and UI events from InfoPanel's widgets to the panel's listeners. Clicks on text
 * items go to clickListener. Numeric-field actions, menu position row 1, column 24 and pointer
 * capacity 0 on a numeric field become type-1 events carrying the panel's mode as key code for
 * submitListener. Every handleEvent path returns false, so the event is never reported as
 * consumed.
 */
package com.fenvovel.ui.citizen;

import com.fenvovel.tnui.core.ActionListener;
import com.fenvovel.tnui.core.Caret;
import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.EventHandler;
import com.fenvovel.tnui.core.KeyCode;
import com.fenvovel.tnui.core.PointerState;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.ui.frogui.widget.FrogNumericField;
import com.fenvovel.ui.frogui.widget.TextItemWidget;

class CitizenScreenListener implements ActionListener, EventHandler
{
	final InfoPanel screen;

	CitizenScreenListener(InfoPanel screen)
	{
		this.screen = screen;
	}

	@Override
	public void onAction(Component source, String text)
	{
		// hasTitle swallows one action: the first onAction after it is set only clears it.
		if (this.screen.hasTitle)
		{
			this.screen.hasTitle = false;
		}
		else
		{
			// Only actions from a numeric field with non-empty text are forwarded.
			if (source instanceof FrogNumericField && text.length() > 0)
			{
				UiEvent actionEvent = new UiEvent(1, source);
				KeyCode keyCode = new KeyCode(this.screen.mode);
				actionEvent.setKeyEvent(keyCode);
				this.screen.submitListener.handleEvent(actionEvent);
			}

		}
	}

	@Override
	public boolean handleEvent(UiEvent event)
	{
		switch (event.getType())
		{
			case 1:
				if (event.getTarget() instanceof TextItemWidget)
				{
					this.screen.clickListener.handleEvent(event);
				}

				return false;
			case 2:
				Caret caret = event.getMenuEvent();
				if (event.getTarget() instanceof FrogNumericField && caret.getRow() == 1 && caret.getColumn() == 24)
				{
					UiEvent actionEvent = new UiEvent(1, event.getTarget());
					KeyCode keyCode = new KeyCode(this.screen.mode);
					actionEvent.setKeyEvent(keyCode);
					actionEvent.setTarget(event.getTarget());
					this.screen.submitListener.handleEvent(actionEvent);
				}

				return false;
			case 3:
				PointerState pointer = event.getPointerEvent();
				if (event.getTarget() instanceof FrogNumericField && pointer.getCapacity() == 0)
				{
					// The new event's source is the panel, while its target is the field.
					UiEvent actionEvent = new UiEvent(1, this.screen);
					KeyCode keyCode = new KeyCode(this.screen.mode);
					actionEvent.setKeyEvent(keyCode);
					actionEvent.setTarget(event.getTarget());
					this.screen.submitListener.handleEvent(actionEvent);
				}
			default:
				return false;
		}
	}
}
