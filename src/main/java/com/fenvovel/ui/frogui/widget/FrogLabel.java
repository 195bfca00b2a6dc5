/*
 * Component that shows tagged text parsed by TextParser and measured by RichText. Fonts default to
 * the platform's default and bold fonts. Changing the text, a font or the colours invalidates what
 * was drawn and refreshes only once a peer exists. Text set from a resource id keeps its id and
 * argument so it is localised again when the bounds change. Event type 5 with id 1 measures the
 * text and passes the width to scrollIfNeeded.
 */
package com.fenvovel.ui.frogui.widget;

import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.graphics.Font;
import com.fenvovel.ui.frogui.text.RichText;
import com.fenvovel.ui.tnui.text.TextParser;
import com.fenvovel.ui.tnui.text.TextRunList;

public abstract class FrogLabel extends Component {

	protected TextRunList text;

	protected Font font;
	protected Font highlightFont;

	protected String stringArg;
	protected int stringId;

	// Colors for foreground focus, foreground no focus:
	protected int focusColor = 0xFFFFFFFF;
	protected int normalColor = 0xFF000000;
	protected boolean truncate;

	public FrogLabel(int flags, String text2) {
		this(flags, text2, false);
	}

	public FrogLabel(int flags, String text2, boolean canTruncate) {
		super(flags, canTruncate);
		// Null or empty text leaves text null; getText then returns null and the measured width is
		// 0.
		if (null != text2 && text2.length() > 0) {
			setText2(text2);
		}
		initFonts();
	}

	/**
	 * @see Component#onBoundsChanged()
	 * @category override
	 */
	@Override
	protected void onBoundsChanged() {
		super.onBoundsChanged();
		// A later setText2 does not clear the stored argument, so a bounds change replaces its
		// text with the resource text again.
		if (stringArg != null) {
			setTextResource(stringId, stringArg);
		}
	}

	protected void initFonts() {
		if (null == font) {
			font = ((Platform) Platform.getInstance()).getDefaultFont();
		}
		if (null == highlightFont) {
			highlightFont = ((Platform) Platform.getInstance()).getBoldFont();
		}
		x = font.getLineHeight() / 2;
		width = x;
		y = font.getBaseline() / 4;
		height = y;
	}

	public Font getFont() {

		return font;
	}

	public String getText() {
		return text == null ? null : text.plainText();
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
			switch (event.getTypeInfo().getId()) {
			case 1:
				scrollIfNeeded(RichText.measureWidth(text, font, highlightFont), truncate);
				messageFlag = true;
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
		return messageFlag;
	}

	/**
	 * @see Component#onScrolled(int, int)
	 * @category override
	 */
	@Override
	public void onScrolled(int x, int y) {
		cachedX = RichText.measureWidth(text, font, highlightFont) + this.x + width;
		cachedY = font.getBaseline() + this.y + height;
	}

	public void setTextResource(int id, String arg) {
		stringId = id;
		stringArg = arg;
		String txt = localize(id, arg);
		setText2(txt);
	}

	public void setFont(Font _font) {
		font = _font;

		if (null != text) {
			// A start of zero makes measureWidth recompute the cached width with the new font.
			text.start = 0;
		}
		if (null != peer) {
			clearFlag();
			refresh();
		}
	}

	public void setHighlightFont(Font fn) {
		highlightFont = fn;
		if (null != text) {
			text.start = 0;
		}
		if (null != peer) {
			clearFlag();
			refresh();
		}
	}

	public void setText(String txt) {
		// Clearing the argument stops onBoundsChanged from replacing this text with the resource
		// text.
		stringArg = null;
		setText2(txt);
	}

	public void setText2(String txt) {
		text = TextParser.parse(txt);
		if (null != peer) {
			clearFlag();
			refresh();
		}
	}

	public void setForegroundColor(int focusColor, int normalColor) {
		setColors(focusColor, normalColor);
	}

	public void setTextColors(int focusColor, int normalColor) {
		setColors(focusColor, normalColor);
	}

	/** The two text colours, as setColors: the form the pages call with their style's colours. */
	public void setPadding(int focusColor, int normalColor) {
		setColors(focusColor, normalColor);
	}

	public void setColors(int focusColor, int normalColor) {
		// Refreshes only when one of the colours actually changes and a peer exists.
		if (this.focusColor != focusColor || this.normalColor != normalColor) {
			this.focusColor = focusColor;
			this.normalColor = normalColor;
			if (peer != null) {
				refresh();
			}
		}
	}

	@Override
	protected int getRefreshInterval() {

		return 80;
	}

	public int pickColor(boolean focus) {

		return focus ? focusColor : normalColor;
	}

}
