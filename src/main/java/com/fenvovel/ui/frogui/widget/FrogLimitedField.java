package com.fenvovel.ui.frogui.widget;

import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.widget.LabelWidget;
import com.fenvovel.util.ValueCache;

public class FrogLimitedField extends LabelWidget {

	public FrogLimitedField(int flags, String name, String value, int mode) {
		super(flags, name, value, mode);
		// 20 is 0x10 | 4: the peer aligns the text to the top left.
		setAlignment(20);
	}

	/**
	 * @see Component#handleEvent(UiEvent)
	 * @category event handling
	 * @category override
	 */
	@Override
	protected boolean handleEvent(UiEvent event) {
		boolean messageFlag = false;

		int eventType = event.getType();

		switch (eventType) {
		case 5:
			int eventId = event.getTypeInfo().getId();

			// Only the commit event is consumed. It passes the current text to actionListener when
			// one is set.
			switch (eventId) {
			case 2: // Tap commit
				String value = getText();
				if (null != actionListener) {
					actionListener.onAction(this, value);
				}
				messageFlag = true;
				break;
			}
			break;
		}
		return messageFlag;
	}

	public void setAlignment(int alignment) {
		peer.execute(10000026, new Object[] { ValueCache.boxInt(alignment) });
	}
}
