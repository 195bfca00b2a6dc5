/*
 * Paints a title pill: a rounded rectangle filled black, with the text drawn centred in white.
 * Both use textColor as the first setARGB argument. setText reparses and repaints only when the
 * text changes.
 */
package com.fenvovel.module.nav.turnmap;

import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.graphics.Font;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.ui.BaseStyle;
import com.fenvovel.ui.frogui.text.RichText;
import com.fenvovel.ui.tnui.text.TextParser;
import com.fenvovel.ui.tnui.text.TextRunList;

public class TurnMapTitle extends Component
{
   String                 text;
   TextRunList            textLayout;
   int                    textColor = 126;

   public TurnMapTitle(int context)
   {
      super(context);
   }

   public void setTextColor(int c)
   {
      textColor = c;
   }

   @Override
   protected void paintContent(Graphics g)
   {
      int windowColor = g.getColor();

      int width = getCachedX();
      int height = getCachedY();
      Font font = BaseStyle.getInstance().getGraphic(1022);
      // Text wider than the component is limited to its width, so the centring offset never goes
      // negative.
      int textWidth = font.stringWidth(text);
      if (textWidth > width)
      {
         textWidth = width;
      }
      // A corner size of half the height rounds the ends fully.
      int w = height / 2;
      g.setAntiAlias(true);
      g.setARGB(textColor, 0, 0, 0);
      g.fillRoundRect(0, 0, width, height, w, w);
      int offsetx = (width - textWidth) / 2;
      int offsety = (height - font.getBaseline()) / 2;
      g.setARGB(textColor, 255, 255, 255);
      RichText.drawText(g, offsetx, offsety, textLayout, font, font, textWidth, true);
      g.setColor(windowColor);
   }

   /**
    * Equal text skips parsing and the repaint; a null argument throws NullPointerException.
    */
   public void setText(String s)
   {
      if (!s.equals(text))
      {
         text = s;
         textLayout = TextParser.parse(s);
         refresh();
      }
   }
}
