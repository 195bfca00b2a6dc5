/*
 * A list row that draws up to three text lines (title, subtitle, address) plus optional share
 * info, between icons taken from the theme. The setters parse strings into run lists and reparse
 * only when the plain text changes. paintContent counts the lines that are set and picks one of
 * three vertical layouts, narrowing the text by each icon drawn. A pointer event over the right
 * icon sets a pressed flag that switches the icon variants; a capacity-1 event inside it sends a
 * click to firstHandler instead of the base class. setText2 always throws.
 */
package com.fenvovel.ui.citizen;

import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.KeyCode;
import com.fenvovel.tnui.core.PointerState;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.graphics.Font;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.ui.frogui.text.RichText;
import com.fenvovel.ui.frogui.widget.TextItemWidget;
import com.fenvovel.ui.tnui.text.TextParser;
import com.fenvovel.ui.tnui.text.TextRunList;

public class AddressListItem extends TextItemWidget
{

	/**
	 * Returned by getSpacing and used as the key code of the click event raised from the right
	 * icon.
	 */
	private int urlSpacing;

	/**
	 * Its baseline sizes the third line; paintContent and onScrolled fill it with this.font while
	 * it is null.
	 */
	protected Font fontII;

	/**
	 * Its plain text, from refreshStyle(), also sets how far the share info is shifted right.
	 */
	protected TextRunList titleText;

	/**
	 * This pair colours the address line in the three-line layout, the first when focused and the
	 * second otherwise.
	 */
	protected int titleColor = -1;

	protected int titleShadowColor = -16777216;

	protected TextRunList subtitleText;

	/**
	 * This pair colours the share info, focused and unfocused.
	 */
	protected int subtitleColor = -1;

	protected int subtitleShadowColor = normalColor;

	protected TextRunList addressText;

	/**
	 * This pair colours the title line wherever a title is drawn, focused and unfocused.
	 */
	protected int addressColor = -1;

	/**
	 * Starts as whatever colour the current Graphics holds when the item is constructed.
	 */
	protected int addressShadowColor = Graphics.getCurrent().getColor();

	/**
	 * Drawn on the title's row after the title, only when a title exists; getLineCount does not
	 * count it.
	 */
	protected TextRunList shareInfoText;

	/**
	 * Selects which right and extra icon variants are painted; set and cleared by handleEvent.
	 */
	private boolean rightIconPressed = false;

	/**
	 * Index 0 is the gap after the left icon; index 1 is the gap before the right or extra icon.
	 */
	protected int[] columnWidths = new int[2];

	public AddressListItem(int style)
	{
		super(style);
	}

	/**
	 * Yields 0 to 3; paintContent and onScrolled choose their layout from it.
	 */
	private int getLineCount()
	{
		int count = 0;
		if (this.titleText != null)
		{
			++count;
		}
		if (this.subtitleText != null)
		{
			++count;
		}
		if (this.addressText != null)
		{
			++count;
		}
		return count;
	}

	public int getSpacing()
	{
		return this.urlSpacing;
	}

	public int[] getColumnWidths()
	{
		return this.columnWidths;
	}

	/**
	 * Resets both gaps to half the line height (a 25 px line gives 12 each), overwriting values
	 * set through setColumnWidths.
	 */
	@Override
	protected void initFonts()
	{
		super.initFonts();
		// Field initialisers run only after the superclass constructor returns, so the array is
		// still null if initFonts runs before that.
		if (this.columnWidths != null)
		{
			this.columnWidths[0] = this.font.getLineHeight() / 2;
			this.columnWidths[1] = this.font.getLineHeight() / 2;
		}
	}

	/**
	 * Each line that is set is followed by a space, so title "Home" and address "Park" give "Home
	 * Park "; share info is left out, and with no lines the result is empty.
	 */
	@Override
	public String getText()
	{
		StringBuffer buffer = new StringBuffer();
		if (this.titleText != null)
		{
			buffer.append(this.titleText.plainText());
			buffer.append(" ");
		}
		if (this.subtitleText != null)
		{
			buffer.append(this.subtitleText.plainText());
			buffer.append(" ");
		}
		if (this.addressText != null)
		{
			buffer.append(this.addressText.plainText());
			buffer.append(" ");
		}
		return buffer.toString();
	}

	/**
	 * Theme attribute 10001 when focused, 10002 otherwise; null when there is no theme or no such
	 * attribute.
	 */
	protected Image getLeftIcon(boolean focused)
	{
		Image icon = null;
		if (this.theme != null)
		{
			DimensionSpec spec;
			if (focused)
			{
				spec = this.theme.getAttribute(10001);
			}
			else
			{
				spec = this.theme.getAttribute(10002);
			}
			if (spec != null)
			{
				icon = spec.getImage();
			}
		}
		return icon;
	}

	public void setSpacing(int spacing)
	{
		this.urlSpacing = spacing;
	}

	public void setIconImage(Font font)
	{
		this.fontII = font;
	}

	@Override
	protected void paintContent(Graphics g)
	{
		// Icon and gap lookups go through self so that overrides on that object apply; the cast
		// requires self to be an AddressListItem.
		AddressListItem item = (AddressListItem)this.self;
		// Starts as the full width less x on the left and width on the right; each icon drawn then
		// subtracts its width plus its gap.
		int textWidth = this.getWidthValue() - this.x - this.width;
		int textX = this.x;
		Image leftIcon = item.getLeftIcon(this.focused);
		if (leftIcon != null)
		{
			// Centres the icon vertically: a 60 px row and a 24 px icon give a top of 18.
			int iconTop = this.getHeightValue() - leftIcon.getHeight();
			g.drawImage2(leftIcon, textX, iconTop / 2, 20);
			textX += leftIcon.getWidth() + item.getColumnWidths()[0];
			textWidth -= leftIcon.getWidth() + item.getColumnWidths()[0];
		}
		Image rightIcon = item.getRightIcon(this.rightIconPressed);
		Image extraIcon = item.getExtraIcon(this.rightIconPressed);
		int rightX = this.getWidthValue() - this.width;
		if (rightIcon != null)
		{
			// Resizes the right icon to the square size isInsideButton also uses for its hit area.
			if (this.getTheme().getAttribute(10000) != null)
			{
				rightIcon.setHeight(this.getTheme().getAttribute(10000).getSize());
				rightIcon.setWidth(this.getTheme().getAttribute(10000).getSize());
			}
			int iconTop = this.getHeightValue() - rightIcon.getHeight();
			g.drawImage2(rightIcon, rightX, iconTop / 2, 24);
			textWidth -= rightIcon.getWidth() + item.getColumnWidths()[1];
			if (extraIcon != null)
			{
				int extraTop = this.getHeightValue() - extraIcon.getHeight();
				// The x is offset by half the width difference, for example 8 for widths 32 and
				// 16.
				g.drawImage2(extraIcon, rightX - (rightIcon.getWidth() - extraIcon.getWidth()) / 2, extraTop / 2, 24);
			}
		}
		else if (extraIcon != null)
		{
			// With no right icon, the flags are ORed, so focus alone also selects the extra icon's
			// pressed variant.
			extraIcon = item.getExtraIcon(this.rightIconPressed | this.focused);
			int iconTop = this.getHeightValue() - extraIcon.getHeight();
			g.drawImage2(extraIcon, rightX, iconTop / 2, 24);
			textWidth -= extraIcon.getWidth() + item.getColumnWidths()[1];
		}
		g.setColor(this.pickColor(this.isFocusedState()));
		int lineCount = this.getLineCount();
		// A count of 0 falls to the default case and draws no text.
		switch (lineCount)
		{
			case 1:
			{
				TextRunList line = null;
				if (this.titleText != null)
				{
					line = this.titleText;
				}
				if (this.subtitleText != null)
				{
					line = this.subtitleText;
				}
				if (this.addressText != null)
				{
					line = this.addressText;
				}
				// Only a title gets highlightFont and the address colours, and only then is share
				// info drawn beside it.
				if (this.titleText != null)
				{
					int savedColor = g.getColor();
					if (this.isFocusedState())
					{
						g.setColor(this.addressColor);
					}
					else
					{
						g.setColor(this.addressShadowColor);
					}
					RichText.drawText(g, textX, (this.getHeightValue() - this.highlightFont.getBaseline()) / 2, line, this.highlightFont, this.highlightFont, textWidth, true);
					g.setColor(savedColor);
					if (this.shareInfoText != null)
					{
						int savedShareColor = g.getColor();
						if (this.isFocusedState())
						{
							g.setColor(this.subtitleColor);
						}
						else
						{
							g.setColor(this.subtitleShadowColor);
						}
						// Share info starts where the title ends in highlightFont, but keeps the
						// full textWidth limit.
						RichText.drawText(g, textX + this.highlightFont.stringWidth(this.refreshStyle()), (this.getHeightValue() - this.font.getBaseline()) / 2, this.shareInfoText, this.font, this.highlightFont, textWidth, true);
						g.setColor(savedShareColor);
					}
				}
				else
				{
					RichText.drawText(g, textX, (this.getHeightValue() - this.highlightFont.getBaseline()) / 2, line, this.font, this.highlightFont, textWidth, true);
				}
				break;
			}
			case 2:
			{
				// The height left after both baselines and the y and height insets is split into
				// three gaps: an 80 px row, baselines 20 and 16 and insets of 4 give 12, so the
				// lines start at 16 and 48.
				int gap = (this.getHeightValue() - this.highlightFont.getBaseline() - this.font.getBaseline() - this.y - this.height) / 3;
				TextRunList firstLine = null;
				TextRunList secondLine = null;
				// With a title, the second line is whichever of subtitle or address is set;
				// without one, both are set and the subtitle comes first.
				if (this.titleText != null)
				{
					firstLine = this.titleText;
					if (this.subtitleText != null)
					{
						secondLine = this.subtitleText;
					}
					if (this.addressText != null)
					{
						secondLine = this.addressText;
					}
				}
				else
				{
					if (this.subtitleText != null)
					{
						firstLine = this.subtitleText;
					}
					if (this.addressText != null)
					{
						secondLine = this.addressText;
					}
					else
					{
						secondLine = null;
					}
				}
				if (this.titleText != null)
				{
					int savedColor = g.getColor();
					if (this.isFocusedState())
					{
						g.setColor(this.addressColor);
					}
					else
					{
						g.setColor(this.addressShadowColor);
					}
					RichText.drawText(g, textX, this.y + gap, firstLine, this.highlightFont, this.highlightFont, textWidth, true);
					g.setColor(savedColor);
					if (this.shareInfoText != null)
					{
						int savedShareColor = g.getColor();
						if (this.isFocusedState())
						{
							g.setColor(this.subtitleColor);
						}
						else
						{
							g.setColor(this.subtitleShadowColor);
						}
						// Share info is placed half of (gap - font baseline) below the first
						// line's top.
						RichText.drawText(g, textX + this.highlightFont.stringWidth(this.refreshStyle()), this.y + gap + (gap - this.font.getBaseline()) / 2, this.shareInfoText, this.font, this.highlightFont, textWidth, true);
						g.setColor(savedShareColor);
					}
				}
				else
				{
					RichText.drawText(g, textX, this.y + gap, firstLine, this.font, this.highlightFont, textWidth, true);
				}
				// The second line always uses this.font and sits one gap plus highlightFont's
				// baseline below the first.
				RichText.drawText(g, textX, this.y + gap * 2 + this.highlightFont.getBaseline(), secondLine, this.font, this.highlightFont, textWidth, true);
				break;
			}
			case 3:
				// The fallback is stored through setIconImage, so later calls reuse it.
				if (this.fontII == null)
				{
					this.fontII = this.font;
					item.setIconImage(this.fontII);
				}
				// The height left after three baselines and both insets is halved into the gaps
				// between lines.
				int gap = (this.getHeightValue() - this.highlightFont.getBaseline() - this.font.getBaseline() - this.fontII.getBaseline() - this.y - this.height) / 2;
				int top = this.y;
				// With no room, top and gap become a quarter of what remains after highlightFont's
				// baseline and two font baselines: a 60 px row, baselines 20, 16 and 16 and insets
				// of 4 give 0, then (60 - 52) / 4 = 2.
				if (gap <= 0)
				{
					top = gap = (this.getHeightValue() - (this.highlightFont.getBaseline() + this.font.getBaseline() * 2)) / 4;
				}
				int savedColor = g.getColor();
				if (this.isFocusedState())
				{
					g.setColor(this.addressColor);
				}
				else
				{
					g.setColor(this.addressShadowColor);
				}
				RichText.drawText(g, textX, top, this.titleText, this.highlightFont, this.highlightFont, textWidth, true);
				g.setColor(savedColor);
				if (this.shareInfoText != null)
				{
					int savedShareColor = g.getColor();
					if (this.isFocusedState())
					{
						g.setColor(this.subtitleColor);
					}
					else
					{
						g.setColor(this.subtitleShadowColor);
					}
					RichText.drawText(g, textX + this.highlightFont.stringWidth(this.refreshStyle()), top + gap, this.shareInfoText, this.font, this.highlightFont, textWidth, true);
					g.setColor(savedShareColor);
				}
				// The subtitle sits one gap plus the title's baseline below top, in the restored
				// default colour.
				RichText.drawText(g, textX, this.highlightFont.getBaseline() + top + gap, this.subtitleText, this.font, this.highlightFont, textWidth, true);
				if (this.isFocusedState())
				{
					g.setColor(this.titleColor);
				}
				else
				{
					g.setColor(this.titleShadowColor);
				}
				RichText.drawText(g, textX, this.highlightFont.getBaseline() + top + gap * 2 + this.font.getBaseline(), this.addressText, this.font, this.highlightFont, textWidth, true);
				break;
			default:
				break;
		}
	}

	/**
	 * Null clears the title; text equal to the current title keeps the existing run list rather
	 * than being parsed again.
	 */
	public void setTitle2(String title)
	{
		if (title == null)
		{
			this.titleText = null;
		}
		else if (!title.equals(this.refreshStyle()))
		{
			this.titleText = TextParser.parse(title);
		}
	}

	@Override
	protected boolean handleEvent(UiEvent event)
	{
		switch (event.getType())
		{
			case 3:
				PointerState pointer;
				switch ((pointer = event.getPointerEvent()).getCapacity())
				{
					case 0:
						// Consumed only when a non-pressed right icon exists and the point lies in
						// its hit area; refresh repaints the pressed variant.
						if (((AddressListItem)this.self).getRightIcon(false) != null && this.isInsideButton(pointer.getFirstX(), pointer.getFirstY()))
						{
							this.rightIconPressed = true;
							this.refresh();
							return true;
						}

						return super.handleEvent(event);
					case 1:
						// Cleared before the position test, so the icon reverts even when this
						// event lands outside it.
						if (this.rightIconPressed)
						{
							this.rightIconPressed = false;
							this.refresh();
						}

						AddressListItem item = (AddressListItem)this.self;
						// A hit is consumed even when firstHandler is null, so the base class
						// never receives it.
						if (item.getRightIcon(false) != null && this.isInsideButton(pointer.getFirstX(), pointer.getFirstY()))
						{
							if (this.firstHandler != null)
							{
								UiEvent clickEvent = new UiEvent(1, this);
								KeyCode keyCode = new KeyCode(item.getSpacing());
								clickEvent.setKeyEvent(keyCode);
								this.firstHandler.handleEvent(clickEvent);
							}

							return true;
						}

						return super.handleEvent(event);
					case 2:
						if (this.rightIconPressed)
						{
							this.rightIconPressed = false;
							this.refresh();
						}

						return super.handleEvent(event);
				}
		}

		return super.handleEvent(event);
	}

	/**
	 * One line defers to the base class; otherwise cachedY stacks the baselines and both insets:
	 * baselines 16 and 20 with insets of 4 give 44, or 60 with a 16 px third line. Zero lines also
	 * take the else branch.
	 */
	@Override
	public void onScrolled(int scrollX, int scrollY)
	{
		AddressListItem item = (AddressListItem)this.self;
		int lineCount = this.getLineCount();
		if (lineCount == 1)
		{
			super.onScrolled(scrollX, scrollY);
		}
		else
		{
			this.cachedX = scrollX;
			this.cachedY = this.font.getBaseline() + this.highlightFont.getBaseline() + this.y + this.height;
			if (lineCount == 3)
			{
				this.fontII = item.getIconImage();
				if (this.fontII == null)
				{
					this.fontII = this.font;
					item.setIconImage(this.fontII);
				}

				this.cachedY += this.fontII.getBaseline();
			}
		}
	}

	/**
	 * Attribute 10003 when the argument is true, 10004 otherwise; paintContent passes the pressed
	 * flag, and hit testing passes false.
	 */
	protected Image getRightIcon(boolean focused)
	{
		Image icon = null;
		if (this.theme != null)
		{
			DimensionSpec spec;
			if (focused)
			{
				spec = this.theme.getAttribute(10003);
			}
			else
			{
				spec = this.theme.getAttribute(10004);
			}
			if (spec != null)
			{
				icon = spec.getImage();
			}
		}
		return icon;
	}

	public void setTitleColors(int titleColor, int titleShadowColor)
	{
		this.titleColor = titleColor;
		this.titleShadowColor = titleShadowColor;
	}

	/**
	 * Null clears; new text is parsed only when it differs from the current plain text.
	 */
	public void setShareInfo(String shareInfo)
	{
		if (shareInfo == null)
		{
			this.shareInfoText = null;
		}
		else
		{
			if (this.shareInfoText == null || !shareInfo.equals(this.shareInfoText.plainText()))
			{
				this.shareInfoText = TextParser.parse(shareInfo);
			}

		}
	}

	/**
	 * Attribute 10005 when the argument is true, 10006 otherwise; null when there is no theme or
	 * no such attribute.
	 */
	protected Image getExtraIcon(boolean focused)
	{
		Image icon = null;
		if (this.theme != null)
		{
			DimensionSpec spec;
			if (focused)
			{
				spec = this.theme.getAttribute(10005);
			}
			else
			{
				spec = this.theme.getAttribute(10006);
			}
			if (spec != null)
			{
				icon = spec.getImage();
			}
		}
		return icon;
	}

	public void setSubtitleColors(int subtitleColor, int subtitleShadowColor)
	{
		this.subtitleColor = subtitleColor;
		this.subtitleShadowColor = subtitleShadowColor;
	}

	/**
	 * Null clears; the text is parsed only when it differs from getSubtitle().
	 */
	public void setSubtitle(String subtitle)
	{
		if (subtitle == null)
		{
			this.subtitleText = null;
		}
		else
		{
			if (!subtitle.equals(this.getSubtitle()))
			{
				this.subtitleText = TextParser.parse(subtitle);
			}

		}
	}

	/**
	 * setTitle2 compares against this value, and paintContent measures it to offset the share
	 * info.
	 */
	public String refreshStyle()
	{
		return this.titleText == null ? null : this.titleText.plainText();
	}

	public void setAddressColors(int addressColor, int addressShadowColor)
	{
		this.addressColor = addressColor;
		this.addressShadowColor = addressShadowColor;
	}

	/**
	 * Null clears; the text is parsed only when it differs from getAddress().
	 */
	public void setAddress2(String address)
	{
		if (address == null)
		{
			this.addressText = null;
		}
		else
		{
			if (!address.equals(this.getAddress()))
			{
				this.addressText = TextParser.parse(address);
			}

		}
	}

	public String getSubtitle()
	{
		return this.subtitleText == null ? null : this.subtitleText.plainText();
	}

	/**
	 * These values hold until the next initFonts call replaces them.
	 */
	public void setColumnWidths(int leftGap, int rightGap)
	{
		this.columnWidths[0] = leftGap;
		this.columnWidths[1] = rightGap;
	}

	@Override
	public void setText2(String text)
	{
		throw new UnsupportedOperationException("setText() is not support for addressListItem, please use setTitle()/setAddress()/setShareInfo to control the display content.");
	}

	public String getAddress()
	{
		return this.addressText == null ? null : this.addressText.plainText();
	}

	protected boolean isInsideButton(int x, int y)
	{
		// Uses theme attribute 10000, or the right icon's own size when it is absent. The hit area
		// is flush with the right padding and centred vertically; the strict comparisons exclude
		// its edges.
		DimensionSpec sizeSpec = this.getTheme().getAttribute(10000);
		Image icon = sizeSpec == null ? ((AddressListItem)this.self).getRightIcon(false) : null;
		int iconWidth = sizeSpec != null ? sizeSpec.getSize() : icon.getWidth();
		int iconHeight = sizeSpec != null ? sizeSpec.getSize() : icon.getHeight();
		// A 240 px row with a right inset of 8 and a size of 32 gives a hit area from x 200 to
		// 232.
		int left = this.getWidthValue() - this.width - iconWidth;
		int right = left + iconWidth;
		int top = (this.getHeightValue() - iconHeight) / 2;
		int bottom = top + iconHeight;
		return x > left && x < right && y > top && y < bottom;
	}

	/**
	 * Null until setIconImage sets it or a three-line paint or scroll fills it.
	 */
	public Font getIconImage()
	{
		return this.fontII;
	}
}
