package com.fenvovel.ui.citizen;

import com.fenvovel.tnui.core.KeyCode;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.PointerState;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.ui.frogui.text.RichText;
import com.fenvovel.ui.frogui.widget.FrogLabel;

/**
 * An item with a text label and an icon that toggles between the checked and unchecked states when the icon is tapped.
 */

public class ToggleIconItem extends FrogLabel {

  /**
   * The selected state of the item.
   */
  protected boolean checked;

  /**
   * Image shown while the item is focused.
   */

  protected Image onIcon;

  /**
   * Image shown while the item is not focused.
   */
  protected Image offIcon;

  /**
   * The image to indicate the disabled state
   */
  protected Image disabledIcon;

  /**
   * The images to indicate the checked and unchecked states.
   */
  protected Image selectedIcon, unselectedIcon;

  /**
   * Flag indicate the toggle button enable or disabled.
   */
  protected boolean enabled = true;

  /**
   * 4 puts the check icon on the left and 8 puts it on the right. setOrientation accepts only
   * these two values.
   */
  protected int orientation = 4;

  /**
   * spacing[0] is the gap after the first icon. spacing[1] is also subtracted from the text width
   * when a focus icon exists. setSpacing does not check, so the array needs at least two entries.
   */
  protected int[] spacing = new int[] { 0, 0 };

  /**
   * Constructor of the toggle item.
   * 
   * @param id
   *          the event id which relative with this item.
   * @param text
   *          the label text of the item
   * @param selectedIcon
   *          the image for indicating that the item is in checked state
   * @param unselectedIcon
   *          the image for indicating that the item is in unchecked state
   */
  public ToggleIconItem(int id, String text, Image selectedIcon, Image unselectedIcon) {
    super(id, text);

    // Both check icons are required, because hitsIcon and onScrolled read selectedIcon without
    // null checks. The protected constructor skips this check, so subclasses must set the icons
    // themselves.
    if (selectedIcon == null || unselectedIcon == null) {
      throw new IllegalArgumentException("The selectedIcon cannot be null!");
    }

    this.selectedIcon = selectedIcon;
    this.unselectedIcon = unselectedIcon;
  }

  /**
   * Constructor of the toggle item used by subclasses.
   * 
   * @param id
   *          the event id which relative with this item.
   * @param text
   *          the label text of the item
   * @param wrap
   *          passed on to the parent constructor
   */
  protected ToggleIconItem(int id, String text, boolean wrap) {
    super(id, text, wrap);
  }

  /**
   * Test the point whether hits the icon.
   * 
   * @param x
   *          the x coordinate of the point
   * @param y
   *          the y coordinate of the point
   * @return return true if the point hits icon, or false if not
   */
  private boolean hitsIcon(int x, int y) {
    // The hit box uses selectedIcon's size for both states. The bounds are exclusive, so a tap
    // exactly on the icon edge does not toggle.
    boolean r = false;

    if ((orientation & 4) != 0) {
      int ix = this.x;
      int iw = ix + selectedIcon.getWidth();
      int iy = (getHeightValue() - selectedIcon.getHeight()) / 2;
      iy = iy < this.y ? this.y : iy;
      int ih = iy + selectedIcon.getHeight();

      if (x > ix && x < iw && y > iy && y < ih) {
        return true;
      }
    }
    else if ((orientation & 8) != 0) {
      // On the right side, the icon ends at the right inset.
      int ix = getWidthValue() - width - selectedIcon.getWidth();
      int iw = getWidthValue() - width;
      int iy = (getHeightValue() - selectedIcon.getHeight()) / 2;
      iy = iy < this.y ? this.y : iy;
      int ih = iy + selectedIcon.getHeight();

      if (x > ix && x < iw && y > iy && y < ih) {
        r = true;
      }
    }

    return r;
  }

  public void setOrientation(int ori) {
    if (ori != 4 && ori != 8) {
      throw new IllegalArgumentException("Only support horizental orientation");
    }
    orientation = ori;
    clearFlag();
    refresh();
  }

  @Override
  protected void paintContent(Graphics g) {
    int x = 0;
    int y = 0;
    Image defaultIcon = null;

    if (isFocusedState()) {
      g.setColor(focusColor);
      defaultIcon = this.onIcon;
    }
    else {
      g.setColor(normalColor);
      defaultIcon = offIcon;
    }

    Image icon = null;

    // A disabled item paints disabledIcon in place of the check icon. Its size is read
    // unconditionally, so it must be set before a disabled item is painted.
    if (isEnabled()) {
      if (checked) {
        icon = this.selectedIcon;
      }
      else {
        icon = this.unselectedIcon;
      }
    }
    else {
      // gray
      g.setColor(-7829368);
      icon = this.disabledIcon;

    }
    g.setFont(font);

    // Orientation 4 paints the check icon, the text, then the optional focus icon at the right
    // edge. Orientation 8 paints the optional focus icon at the left, the text, then the check
    // icon at the right.
    if ((orientation & 4) != 0) {
      x = this.x;
      y = (getHeightValue() - icon.getHeight()) / 2;

      if (y < this.y) {
        y = this.y;
      }

      g.drawImage2(icon, x, y, 20);

      x = this.x + spacing[0] + icon.getWidth();

      x = icon.getWidth() + spacing[0] + this.x;

      y = (getHeightValue() - font.getBaseline()) / 2;

      // Example: a row 200 wide, icon 20, x 4, right inset 4 and spacing[0] 6 leave 166 for the
      // text. A 24-wide focus icon with spacing[1] 6 leaves 136.
      int clearwidth = getWidthValue() - icon.getWidth() - this.x - width - spacing[0];

      if (defaultIcon != null) {
        clearwidth = getWidthValue() - icon.getWidth() - this.x - width - spacing[0] - spacing[1] - defaultIcon.getWidth();
      }

      // The text area is cleared first, so text drawn at a shifted scroll offset paints over an
      // empty background.
      g.clipRect(x, y, clearwidth, getHeightValue());

      // paint the text
      RichText.drawText(g, x - scrollOffset, y, text, font, highlightFont, clearwidth, !focused || !truncate);
      g.resetState();

      if (defaultIcon != null) {
        x = getWidthValue() - width - defaultIcon.getWidth();

        y = (getHeightValue() - defaultIcon.getHeight()) / 2;

        y = y < this.y ? this.y : y;

        g.drawImage2(defaultIcon, x, y, 20);
      }
    }
    else if ((orientation & 8) != 0) {
      x = this.x;

      if (defaultIcon != null) {
        y = (getHeightValue() - defaultIcon.getHeight()) / 2;
        y = y < this.y ? this.y : y;

        g.drawImage2(defaultIcon, x, y, 20);

        x += this.spacing[0] + defaultIcon.getWidth();
      }

      y = (getHeightValue() - font.getBaseline()) / 2;

      // Same width formula as orientation 4, even though here the two icons sit on opposite sides
      // of the text.
      int clearwidth = getWidthValue() - icon.getWidth() - this.x - width - spacing[0];

      if (defaultIcon != null) {
        clearwidth = getWidthValue() - icon.getWidth() - this.x - width - spacing[0] - spacing[1] - defaultIcon.getWidth();
      }

      g.clipRect(x, y, clearwidth, getHeightValue());

      // paint the text
      RichText.drawText(g, x - scrollOffset, y, text, font, highlightFont, clearwidth, !focused || !truncate);

      g.resetState();

      x = getWidthValue() - width - icon.getWidth();

      y = (getHeightValue() - icon.getHeight()) / 2;

      y = y < this.y ? this.y : y;

      g.drawImage2(icon, x, y, 20);
    }
  }

  public void setDisabledIcon(Image disabledIcon) {
    this.disabledIcon = disabledIcon;
    refresh();
  }

  public void setIcons(Image onIcon, Image offIcon) {
    this.onIcon = onIcon;
    this.offIcon = offIcon;
    clearFlag();
    refresh();
  }

  public void setChecked(boolean b) {
    checked = b;
    refresh();
  }

  public boolean isChecked() {
    return checked;
  }

  public boolean isEnabled() {
    return enabled;
  }

  /**
   * UI event handler of the item. A tap on the icon toggles the checked state; the event is then passed to the parent handler.
   * 
   * @param event
   *          UiEvent related to this element
   * @return the result of the parent handler
   */
  @Override
  protected boolean handleEvent(UiEvent event) {
    boolean ret = false;

    // A disabled item passes every event straight to the parent and never toggles.
    if (!enabled) {
      ret = super.handleEvent(event);
      return ret;
    }

    switch (event.getType()) {
      case 3: {
        PointerState point = event.getPointerEvent();

        switch (point.getCapacity()) {
          case 1: {
            // Only a single-pointer event of type 3 that lands inside the icon toggles. The toggle
            // happens before the parent handler sees the event.
            if (hitsIcon(point.getFirstX(), point.getFirstY())) {
              if (checked) {
                checked = false;
              }
              else {
                checked = true;
              }

              clearFlag();
              refresh();

              if (firstHandler != null) {
                Menu2 menu = getMenu(1);

                // notify the listener with a key event built from the single menu item
                if (menu.getItemCount() == 1) {
                  KeyCode code = new KeyCode(menu.getItem(0).getValue());
                  UiEvent evt = new UiEvent(1, this);
                  evt.setKeyEvent(code);

                  firstHandler.handleEvent(evt);
                }
              }
            }
          }
            break;

          default:
            break;
        }
      }
        break;
      default:
        break;
    }

    // ret is still false on this path, so the result is whatever the parent handler returns.
    return ret | super.handleEvent(event);
  }

  public void setSpacing(int[] spacing) {
    this.spacing = spacing;
  }

  /**
   * Preferred size: the width sums the icons, the text and x plus width. The height takes the
   * taller of the icons and the baseline, then adds half a baseline. Example: icon 30 and baseline
   * 20 give 30 + 10, plus y and height.
   */
  @Override
  public void onScrolled(int absX, int absY) {
    int iconHeight = 0;
    if (onIcon == null && offIcon == null) {
      cachedX = selectedIcon.getWidth() + RichText.measureWidth(text, font, highlightFont) + x + width;

      if (selectedIcon.getHeight() > font.getBaseline()) {
        cachedY = selectedIcon.getHeight() + (font.getBaseline() / 2) + y + height;
      }
      else {
        cachedY = font.getBaseline() + (font.getBaseline() / 2) + y + height;
      }
    }
    else {
      // onIcon is tested first, so when both focus icons are set, offIcon's size is ignored.
      if (onIcon != null) {
        cachedX = selectedIcon.getWidth() + onIcon.getWidth() + RichText.measureWidth(text, font, highlightFont) + x + width;
        iconHeight = onIcon.getHeight() > selectedIcon.getHeight() ? onIcon.getHeight() : selectedIcon.getHeight();
      }
      else if (offIcon != null) {
        cachedX = selectedIcon.getWidth() + offIcon.getWidth() + RichText.measureWidth(text, font, highlightFont) + x + width;
        iconHeight = offIcon.getHeight() > unselectedIcon.getHeight() ? offIcon.getHeight() : unselectedIcon.getHeight();
      }

      if (font.getBaseline() > iconHeight) {
        cachedY = font.getBaseline() + (font.getBaseline() / 2) + y + height;
      }
      else {
        cachedY = iconHeight + (font.getBaseline() / 2) + y + height;
      }
    }
  }

  /**
   * Sets the enabled state of the toggled item.
   * 
   * @param enabled
   *          the flag of enabled
   */
  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
    refresh();
  }
}
