package com.fenvovel.ui.citizen;

import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.ui.frogui.text.RichText;
import com.fenvovel.ui.frogui.widget.TextItemWidget;

/**
 * Text item that shows a state icon at the right while it is checked.
 */
public class IconStateItem extends TextItemWidget {
  /**
   * The icon which indicates the state of item.
   */
  protected Image icon, selectedIcon;

  /**
   * Flag whether the item is checked.
   */
  protected boolean checked;

  /**
   * Construct method.
   * 
   * @param id
   *          The event id of this item.
   */
  public IconStateItem(int id) {
    super(id);
  }

  /**
   * Repaints this item.
   * 
   * @param g
   *          The graphics to paint on.
   */
  @Override
  protected void paintContent(Graphics g) {
    if (isFocusedState()) {
      g.setColor(focusColor);
    }
    else {
      g.setColor(normalColor);
    }

    g.setFont(font);
    int x = 0;

    if ((alignment & 4) != 0) {
      x = this.x;
    }
    else if ((alignment & 8) != 0) {
      x = getWidthValue() - RichText.measureWidth(text, font, highlightFont) - width;
    }
    else {
      x = getWidthValue() / 2 - RichText.measureWidth(text, font, highlightFont) / 2;
    }

    // The text never starts left of the left inset, even when it is wider than the row.
    x = x < this.x ? this.x : x;

    int y = (getHeightValue() - font.getBaseline() - this.y - this.height) / 2;
    y = this.y + y;
    int ww = 0;
    int hh = 0;
    // selectedIcon is used while focused and icon otherwise. No icon is drawn while unchecked or
    // when the chosen image is null.
    Image defaultIcon = this.icon;
    if (focused) {
      defaultIcon = this.selectedIcon;
    }

    // Step 1: paint the icon
    if (defaultIcon != null && checked) {
      ww = defaultIcon.getWidth();
      hh = defaultIcon.getHeight();
      g.drawImage2(defaultIcon, getWidthValue() - width - ww, (getHeightValue() - hh) >> 1, 20);
    }

    // Step 2: clear the text area.
    int clearWidth = getWidthValue() - this.x - this.width - ww;
    g.clipRect(x, y, clearWidth, getHeightValue());

    // Step 3: paint the middle text
    RichText.drawText(g, x - scrollOffset, y, text, font, highlightFont, clearWidth, !focused || !truncate);

    g.resetState();
  }

  /**
   * Sets the icons painted when the item is checked.
   * 
   * @param selectedIcon
   *          the icon used while the item is focused
   * @param icon
   *          the icon used while the item is not focused
   */
  public void setIcons(Image selectedIcon, Image icon) {
    this.selectedIcon = selectedIcon;
    this.icon = icon;
  }

  /**
   * Change the item state.
   * 
   * @param b
   *          Flag whether the item is checked.
   */
  public void setChecked(boolean b) {
    // This does not refresh, so the caller must repaint to show the new state.
    this.checked = b;
  }
}
