/*
 * Paints a list row with an optional numbered detail icon at the left, then a title line, an
 * address line and a bottom line. The bottom line holds parsed share text or, without an
 * accessory, five rating stars and arrow images. paintContent splits the leftover height into
 * equal gaps and passes x positions and the remaining width to the draw helpers, each of which
 * restores the Graphics font and colour it changed. Text arrives through setTitle, setAddress and
 * setShareInfo, which parse strings into TextRunList, while setText is refused.
 */
package com.fenvovel.ui.citizen;

import com.fenvovel.tnui.graphics.Font;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.ui.frogui.text.RichText;
import com.fenvovel.ui.frogui.widget.TextItemWidget;
import com.fenvovel.ui.tnui.text.TextParser;
import com.fenvovel.ui.tnui.text.TextRunList;

/**
 * List item showing a title, an address and either share info or a rating row.
 */
public class PoiListItem extends TextItemWidget {
	protected int selectedTextColor = 0xffffffff;
	protected int unselectedTextColor = 0xff000000;
	protected int selectedBackColor = 0xffffffff;
	protected int unselectedBackColor = 0xff000000;
	private int selectedDetailColor = 0xffffffff;
	private int unselectedDetailColor = 0xff000000;
	protected int selectedShadowColor = 0xffffffff;
	protected int unselectedShadowColor = 0xffffffff;
	protected int padding = 0;
	protected int spacing = 0;
	protected Image leftIcon = null;
	protected Image rightIcon = null;
	protected Image detailIcon = null;
	protected Image leftArrowIcon = null;
	protected Image rightArrowIcon = null;
	private Image accessoryIcon;
	protected TextRunList title;
	protected TextRunList address;
	protected TextRunList shareInfo;
	protected Font titleFont;
	protected Font addressFont;
	protected String tag2 = null;
	protected String trailingText = null;
	protected boolean hasAccessory;

	protected int number;

	public PoiListItem(int tag) {
		super(tag);
	}

	public String getTitle() {
		return title == null ? null : title.plainText();
	}

	public int backColorFor(boolean isFocused) {
		return isFocused ? selectedBackColor : unselectedBackColor;
	}

	/**
	 * The focused state returns leftIcon and the unfocused state returns rightIcon;
	 * drawRatingStars uses these as the filled and empty star.
	 */
	public Image iconFor(boolean isFocused) {
		return isFocused ? leftIcon : rightIcon;
	}

	public int detailColorFor(boolean isFocused) {
		return isFocused ? selectedDetailColor : unselectedDetailColor;
	}

	public int shadowColorFor(boolean isFocused) {
		return isFocused ? selectedShadowColor : unselectedShadowColor;
	}

	@Override
	public String getText() {
		// Joins the plain title and address, each followed by a space, so title A and address B
		// give "A B "; a missing part is skipped.
		StringBuffer info = new StringBuffer();

		if (title != null) {
			info.append(title.plainText());
			info.append(" ");
		}

		if (address != null) {
			info.append(address.plainText());
			info.append(" ");
		}
		return info.toString();
	}

	@Override
	public void setText(String text) {
		throw new UnsupportedOperationException(
				"setText() is not support for poiListItem, please use setTitle()/setAddress()/setShareInfo to control the display content.");
	}

	public void setHasAccessory(boolean hasAccessory) {
		this.hasAccessory = hasAccessory;
	}

	public Image getDetailIcon() {
		return detailIcon;
	}

	public Image getLeftArrow() {
		return leftArrowIcon;
	}

	public Image getRightArrow() {
		return rightArrowIcon;
	}

	public Font getTitleFont() {
		return titleFont;
	}

	public void setPadding(int padding) {
		this.padding = padding;
	}

	public int getPadding() {
		return padding;
	}

	public void setDetailIcon(Image img) {
		this.detailIcon = img;
	}

	public void setIcons(Image left, Image right) {
		this.rightIcon = right;
		this.leftIcon = left;
	}

	public void setTitle(String text) {
		// Setting the same text again skips the parse, while a null text never matches and is
		// always reparsed.
		if (text != null && text.equals(getTitle())) {
			return;
		}
		title = TextParser.parse(text);
	}

	public void setNumber(int number) {
		this.number = number;
	}

	@Override
	public void onScrolled(int delta, int action) {
		// The cached X always becomes delta. The cached Y is rebuilt from the unfocused icon's
		// height, both font baselines and this item's y and height, but only when both fonts and
		// that icon exist.
		Image right = ((PoiListItem) self).iconFor(false);
		setCachedX(delta);
		if (font != null && highlightFont != null && right != null) {
			int height = font.getBaseline() + highlightFont.getBaseline();
			setCachedY(right.getHeight() + height + this.y + this.height);
		}
	}

	public void setDetailColors(int selectedDetailColor,
			int unselectedDetailColor) {
		this.selectedDetailColor = selectedDetailColor;
		this.unselectedDetailColor = unselectedDetailColor;
	}

	public void setTitleColors(int selectedTextColor, int unselectedTextColor) {
		this.selectedTextColor = selectedTextColor;
		this.unselectedTextColor = unselectedTextColor;
	}

	public void setBackColors(int selectedBackColor, int unselectedBackColor) {
		this.selectedBackColor = selectedBackColor;
		this.unselectedBackColor = unselectedBackColor;
	}

	public String getAddress() {
		return address == null ? null : address.plainText();
	}

	public void setAddress(String text) {
		if (text != null && text.equals(getAddress())) {
			return;
		}
		address = TextParser.parse(text);
	}

	public void setLeftArrow(Image arrow) {
		this.leftArrowIcon = arrow;
	}

	public void setRightArrow(Image arrow) {
		this.rightArrowIcon = arrow;
	}

	public void setAddressFont(Font font) {
		this.addressFont = font;
	}

	public void setTitleFont(Font titleFont) {
		this.titleFont = titleFont;
	}
	

	protected void drawTitle(int startX, int startY, int remainingWidth,
			Graphics page) {
		Font oldFont = page.getFont();
		int oldColor = page.getColor();
		Font titleFont = getTitleFont();
		if (titleFont == null) {
			// A missing title font falls back to font and is stored, so later calls skip this
			// step.
			titleFont = font;
			setTitleFont(titleFont);
		}
		// Without an accessory, a tag is drawn at the top right, starting at remainingWidth minus
		// its width, and the title gets what is left; with an accessory, the title leaves room for
		// the accessory icon's width instead.
		int tagWidth = titleFont.stringWidth(tag2);
		int titleWidth = remainingWidth;
		if (tag2 != null && !hasAccessory) {
			int tagStartX = startX + remainingWidth - tagWidth;
			// draw tag at top right corner
			page.setFont(titleFont);
			if (isFocusedState()) {
				page.setColor(selectedTextColor);
			} else {
				page.setColor(unselectedTextColor);
			}
			page.drawString(tag2, tagStartX, startY, 20);
			titleWidth = remainingWidth - tagWidth;
		} else if (hasAccessory) {
			titleWidth = remainingWidth - accessoryIcon.getWidth();
		}
		
		page.setColor(isFocusedState() ? selectedTextColor : unselectedTextColor);
		// The title runs are drawn with highlightFont in both font slots; titleFont only measures
		// and draws the tag.
		RichText.drawText(page, startX, startY, title, highlightFont , highlightFont, titleWidth, true);
		page.setFont(oldFont);
		page.setColor(oldColor);
	}
	
	
	protected void drawAddress(int startX, int startY, int remainingWidth, Graphics page) {
		Font oldFont = page.getFont();
		int oldColor = page.getColor();
		if (address != null) {
			// With no address nothing is drawn, but the font and colour are still restored.
			page.setColor(pickColor(isFocusedState()));
			RichText.drawText(page, startX, startY, address, font, highlightFont, remainingWidth, true);
		}
		page.setFont(oldFont);
		page.setColor(oldColor);
	}

	protected void drawArrows(int startX, int startY, int remainingWidth, Graphics page) {
		Font oldFont = page.getFont();
		int oldColor = page.getColor();
		
		Image left = getLeftArrow();
		Image right = getRightArrow();

		// Share text that is not simple takes the whole bottom line; otherwise, without an
		// accessory, the stars are drawn and the arrows are right-aligned.
		if(shareInfo != null && !shareInfo.simple){
			page.setColor(detailColorFor(isFocusedState()));
			RichText.drawText(page, startX, startY,
					shareInfo, font, highlightFont, remainingWidth, true);
		} else if (!hasAccessory) {
			drawRatingStars(page, startX, startY);

			int width = 0;
			if(left != null) {
				width =  left.getWidth();
			} else if(right != null) {
				width = right.getWidth();
			}
			
			// The arrow pair takes 2.5 arrow widths at the right, with a quarter-width gap: with
			// 20 px arrows and a remainingWidth of 200, the left arrow starts at startX + 150 and
			// the right arrow at + 175.
			startX += remainingWidth - width*2 - width/2;
			if( left != null )
				page.drawImage2(left, startX, startY, 20);
			if( right != null )
				page.drawImage2(right, startX + width/4+ width, startY, 20);
		}
		page.setFont(oldFont);
		page.setColor(oldColor);
	}

	private void drawRatingStars(Graphics g, int startX, int startY) {
		PoiListItem entry = (PoiListItem) self;
		int leftMargin = entry.getPadding();
		int spacing = entry.getSpacing();
		Image star = entry.iconFor(true);
		Image emptyStar = entry.iconFor(false);

		for (int ratingScore = 0; ratingScore < 5; ratingScore++) {
			// Star i, counted 0 to 4, is filled while padding is at least 10*(i+1), so a padding
			// of 35 gives three filled stars and two empty ones.
			Image nextStar = leftMargin - (ratingScore + 1) * 10 >= 0 ? star
					: emptyStar;

			g.drawImage2(nextStar, startX, startY, 20);

			// Each step advances by the filled star's width plus spacing, even when the empty
			// image is drawn.
			startX += star.getWidth() + spacing;
		}
	}

	protected void drawDetailIcon(int startX, int startY, Graphics page) {
		Font oldFont = page.getFont();
		int oldColor = page.getColor();
		Image icon = getDetailIcon();
		
		page.drawImage2(icon, startX, startY, 20);
		
		// The icon centre is computed first. Without an accessory, the number is drawn there, in
		// addressFont when one is set; with an accessory, the accessory icon is drawn flush with
		// the row's right edge at y 0.
		int localX = icon.getWidth()/2 + startX;
		int localY = icon.getHeight()/2 + startY;
		
		if(!hasAccessory){
			page.setColor(shadowColorFor(focused));
			
			if (addressFont != null) {
				page.setFont(addressFont);
			}
			page.drawString(number + "", localX, localY, 3);
		}else if(accessoryIcon != null){
			localX = getWidthValue() - accessoryIcon.getWidth();
			page.drawImage2(accessoryIcon, localX, 0, 20);
		}
	
		page.setFont(oldFont);
		page.setColor(oldColor);
	}

	@Override
	protected void paintContent(Graphics page) {
		PoiListItem entry = (PoiListItem) self;
		if (entry.getTitleFont() == null) {
			entry.setTitleFont(font);
		}
		Font titleFont = highlightFont;
		Font addressFont = font;
		// Spacing splits the leftover height, after both baselines and the left icon's height,
		// into four: a height of 100, baselines of 20 and 16 and an icon of 24 give 10.
		int spacing = (getHeightValue() - titleFont.getBaseline() - addressFont.getBaseline() - leftIcon.getHeight()) / 4;
		
		int startX = x;
		int startY = spacing;
		int iconSpaces = 0;
		
		if (getDetailIcon() != null) {
			drawDetailIcon(startX, startY, page);
			int nextIconWidth = getDetailIcon().getWidth();
			// The detail icon reserves its own width plus two thirds of it, so a 30 px icon shifts
			// the text by 50.
			iconSpaces = nextIconWidth + (nextIconWidth * 2 / 3);
		}
		startX += iconSpaces;
		
		int width = getWidthValue() - startX - this.width;
		drawTitle(startX, startY, width, page);
		
		int interval = 0;
		if(shareInfo != null && !shareInfo.simple) {
			// Share text that is not simple needs two lines under the title, so the gap is
			// recomputed as height minus the title baseline and two address baselines, divided by
			// four.
			interval = (getHeightValue() - titleFont.getBaseline() - (addressFont.getBaseline() * 2)  ) / 4;
		} else {
			interval =  spacing;
		}
		startY += titleFont.getBaseline() + interval;
		
		// draw the next line
		drawAddress(startX, startY, width, page);
		
		startY += interval + addressFont.getBaseline();
		drawArrows(startX, startY, width, page);
		// The trailing text is drawn on the same bottom line as the arrows or the share text.
		drawTrailingText(startX, startY, width, page);
	}

	public void setAccessoryIcon(Image accessoryIcon) {
		this.accessoryIcon = accessoryIcon;
	}

	public void setTag(String text) {
		tag2 = text;
	}

	public void setTrailingText(String text) {
		trailingText = text;
	}

	protected void drawTrailingText(int startX, int startY,
			int remainingWidth, Graphics page) {
		if (trailingText == null) {
			return;
		}
		if (!hasAccessory) {
			Font oldFont = page.getFont();
			int oldColor = page.getColor();
			Font titleFont = getTitleFont();
			if (titleFont == null) {
				titleFont = font;
				setTitleFont(titleFont);
			}
			int textLength = titleFont.stringWidth(trailingText);
			// Right-aligns the text by moving startX by remainingWidth minus the text's measured
			// width.
			startX += remainingWidth - textLength;
			
			page.setFont(titleFont);
			if (isFocusedState()) {
				page.setColor(selectedTextColor);
			} else {
				page.setColor(unselectedTextColor);
			}
			page.drawString(trailingText, startX, startY, 20);
			page.setFont(oldFont);
			page.setColor(oldColor);
		}
	}

	public int getSpacing() {
		return spacing;
	}

	public void setShareInfo(String info) {
		// Null, empty or blank info clears shareInfo, so the bottom line shows stars when there is
		// no accessory.
		if (info == null || info.trim().length() == 0) {
			this.shareInfo = null;
		} else {
			this.shareInfo = TextParser.parse(info);
		}
	}
}
