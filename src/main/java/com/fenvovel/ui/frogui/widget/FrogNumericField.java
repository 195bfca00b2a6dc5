/*
 * Input field whose numeric flag comes from bit 0x800000 of the mode. applyStyle sends the style
 * and then a command chosen by the mode. On commit, validateNumeric switches the mode between 0
 * and 0x800000 according to the text before the listener receives it. The flag can only be set,
 * because setMode never clears it.
 */
package com.fenvovel.ui.frogui.widget;

import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.widget.LabelWidget;
import com.fenvovel.util.ValueCache;

public class FrogNumericField extends LabelWidget {

	protected boolean numeric = false;

	public FrogNumericField(String name, int size, int mode, String value, int flags) {
		super(flags, name, value, size, mode);
		if ((mode & 0x800000) == 0x800000) {
			numeric = true;
		}
	}

	@Override
	protected void applyStyle() {
		peer.execute(10000009, new Object[] { ValueCache.boxInt(style) });

		// Modes 2 and 0x800000 send the same command.
		switch (mode) {
		case 2:
		case 0x800000:
			peer.execute(10000009, new Object[] { ValueCache.boxInt(0x800000) });
			break;
		case 3:
			peer.execute(10000009, new Object[] { ValueCache.boxInt(3) });
			break;
		case 4:
			peer.execute(10000011, new Object[] { ValueCache.boxBoolean(false) });
			break;
		}
	}

	public void hideKeyboard() {
		peer.execute(10000017, null);
	}

	public void showKeyboard() {
		peer.execute(10000025, null);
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

			switch (eventId) {
			case 2: // Tap commit
				String value = getText();
				validateNumeric(value);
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

	protected static boolean isDigit(char ch) {
		// Accepts only the ASCII digits 0 to 9: '5' gives offset 5, while '-' gives -3 and fails.
		int offset = ch - '0';
		return (0 <= offset && 10 > offset);
	}

	protected void validateNumeric(String caption) {
		if (!numeric) {
			return;
		}

		// "123" sets 0x800000 if it is not already set, and "12a" sets mode 0. Empty text always
		// sets 0x800000, even when that mode is already set.
		if (caption.length() > 0) {
			boolean flag = true;
			for (int i = caption.length() - 1; i >= 0; --i) {
				if (!isDigit(caption.charAt(i))) {
					if (getMode() != 0) {
						setMode(0);
					}
					flag = false;
					break;
				}
			}
			if (flag && getMode() != 0x800000) {
				setMode(0x800000);
			}
		} else {
			setMode(0x800000);
		}
	}

	@Override
	public void setMode(int mode2) {
		super.setMode(mode2);
		if ((mode & 0x800000) == 0x800000) {
			numeric = true;
		}
	}

}
