package com.fenvovel.ui.citizen;

import com.fenvovel.tnui.graphics.Font;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.ui.frogui.text.RichText;
import com.fenvovel.ui.tnui.text.TextParser;
import com.fenvovel.ui.tnui.text.TextRunList;

/**
 * Button that paints a second icon over the parent content, with a second text centred on that
 * icon.
 */
public class IconTextButton2 extends IconTextButton {
  /**
   * The second icon, painted with the second text on top of it.
   */
  protected Image icon2;
  protected Font font3;

  /**
   * The alignment of the second icon and text.
   */
  protected int alignment = 8;

  /**
   * The color of the second text when the item is focused
   */
  protected int activeColor;

  /**
   * The color of the second text when the item is not focused
   */
  protected int inactiveColor;

  protected TextRunList text2;

  /**
   * Constructor of a button item with an icon.
   * 
   * @param id
   *          the item id for identify
   * @param title
   *          the item title for representing your data
   * @param icon
   *          the button icon
   * @param focusDecoration
   *          the decoration image for indicating that the button is active
   */
  public IconTextButton2(int id, String title, Image icon, Image focusDecoration) {
    super(id, title, icon, focusDecoration);
  }

  public IconTextButton2(int id, String title, Image icon, Image focusDecoration, String text2, Image icon2) {
    super(id, title, icon, focusDecoration);
    // The four-argument constructor leaves text2 and font3 null. Set both before giving the button
    // an icon2, because paintContent reads them whenever icon2 is non-null.
    this.text2 = TextParser.parse(text2);
    this.font3 = getFont();
    this.icon2 = icon2;
    // The label's constructor hands the title to setText2, which here sets the second text.
    setLabel(title);
  }

  /**
   * Sets the alignment of the second icon and text.
   * 
   * @param alignment
   *          the alignment to set
   */
  public void setAlignment(int alignment) {
    this.alignment = alignment;

    // Layout is cleared and repainted only once a peer exists. Before that the value is just
    // stored for the first layout.
    if (peer != null) {
      clearFlag();
      refresh();
    }
  }

  /**
   * Sets the font of the second text.
   * 
   * @param font
   *          the font to be set
   */
  public void setFont3(Font font) {
    this.font3 = font;

    if (peer != null) {
      clearFlag();
      refresh();
    }
  }

  @Override
  protected void paintContent(Graphics g) {
    super.paintContent(g);
    // Paints the second icon and its text
    if (icon2 != null) {
      int x = 0;
      int y = 0;

      // Bit 8 puts the icon at the right edge, left of the focus decoration and the padding. Bit 8
      // is tested first, so it wins over 0x10. Any other non-zero value without these bits leaves
      // x and y at 0.
      if ((alignment & 8) != 0) {
        x = getWidthValue() - getWidth() - focusDecoration.getWidth() - getPadding() - icon2.getWidth();
        y = (getHeightValue() - icon2.getHeight()) / 2;

        // Keeps the icon from starting above the top inset.
        if (y < getY()) {
          y = getY();
        }

        g.drawImage2(icon2, x, y, 20);
      }
      else if ((alignment & 0x10) != 0) {
        x = getWidthValue() / 2 + getFont().getHeight() / 4;

        int width = font.getBaseline() < highlightFont.getBaseline() ? highlightFont.getBaseline() : font.getBaseline();

        y = this.y + (getHeightValue() - this.y - height - getFont().getLineHeight() - width - iconGap) / 2;

        // Lifts the icon by a third of its height when there is room. For example, a 30-high icon
        // moves up 10 unless y is below 10.
        int offset = icon2.getHeight() / 3;
        y = y >= offset ? y - offset : y;

        g.drawImage2(icon2, x, y, 20);
      }
      else if (alignment == 0) {
        x = getWidthValue() / 2 + getFont().getHeight() / 4;

        int width = font.getBaseline() < highlightFont.getBaseline() ? highlightFont.getBaseline() : font.getBaseline();

        y = this.y + (getHeightValue() - this.y - height - getFont().getLineHeight() - width - iconGap) / 2;

        g.drawImage2(icon2, x, y, 20);
      }

      // Centres the text on the icon. With an icon 40 wide and text 24 wide, txtX = x + 8.
      int txtX = x + (icon2.getWidth() - RichText.measureWidth(text2, font3, highlightFont)) / 2;
      int txtY = y + (icon2.getHeight() - font3.getBaseline()) / 2;
      if (isFocusedState()) {
        g.setColor(activeColor);
      }
      else {
        g.setColor(inactiveColor);
      }
      // draw the label
      if (!"".equalsIgnoreCase(text2.plainText())) {
        RichText.drawText(g, txtX, txtY, text2, font3, highlightFont, // fonts
            RichText.measureWidth(text2, font3, highlightFont), // width
            !focused);
      }

    }
  }

  public void setIcon2(Image img) {
    icon2 = img;

    if (peer != null) {
      clearFlag();
      refresh();
    }
  }

  /** Sets the title; setText and setText2 set the second text on this button. */
  public void setLabel(String title) {
    super.setText2(title);
  }

  public void setText2(String text) {
    this.text2 = TextParser.parse(text);

    if (peer != null) {
      clearFlag();
      refresh();
    }
  }

  public void setColors3(int activeColor, int inactiveColor) {
    this.activeColor = activeColor;
    this.inactiveColor = inactiveColor;

    if (peer != null) {
      clearFlag();
      refresh();
    }
  }
}
