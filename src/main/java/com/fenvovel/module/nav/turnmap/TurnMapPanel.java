/*
 * Draws one bar of the turn map: a previous arrow on the left, a next arrow on the right and the
 * step's text centred between them. setStepInfo stores the step count, index and texts.
 * paintContent first lays out the arrow boxes, then draws the arrows and the text from those
 * fields. A touch on an enabled arrow shows it pressed, and the matching release sends a key event
 * carrying the id set by setEventIds to the first handler. The same test (stepIndex not first for
 * the left arrow, not last for the right) enables an arrow for both drawing and hit-testing.
 */
package com.fenvovel.module.nav.turnmap;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.KeyCode;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.tnui.core.PointerState;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.graphics.Font;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.tnui.graphics.Rect2;
import com.fenvovel.ui.BaseStyle;
import com.fenvovel.ui.IconLoader;
import com.fenvovel.ui.frogui.text.RichText;
import com.fenvovel.ui.tnui.text.TextParser;
import com.fenvovel.ui.tnui.text.TextRunList;

public class TurnMapPanel extends Component
{
   /**
    * Hit and draw boxes for the left and right arrows, each the full panel height. They are null
    * until the first updateLayout, so paintContent lays them out before anything else draws.
    */
   private Rect2                           upArrowBounds;
   private Rect2                           downArrowBounds;
   private Font                            primaryFont, secondaryFont;

   /**
    * Step count and zero-based index. Index 0 disables the left arrow, and stepCount - 1 disables
    * the right one.
    */
   private int                             stepCount;
   private int                             stepIndex;
   private String                          nameText;
   private String                          directionText;
   private String                          distanceText;
   /**
    * Any value above 0 turns on the flipped text layout, which also shows directionText.
    */
   private int                             flags;

   // size used for the last layout
   private int                             lastWidth                = 0;
   private int                             lastHeight               = 0;

   /**
    * Pressed looks, set on touch down and cleared by refreshStyle on release.
    */
   private boolean                         leftPressed              = false;
   private boolean                         rightPressed             = false;

   /**
    * Key codes sent for the left and right arrows; both stay -1 until setEventIds is called.
    */
   private int                             leftEventId              = -1, rightEventId = -1;

   /** The sizes used in this panel */
   protected TurnMapSizes sizeValues = new TurnMapSizes();

   public TurnMapPanel(int context)
   {
      super(context);
      loadFonts();
   }

   /**
    * Wraps the arrow's key code in a type-1 UiEvent and hands it only to firstHandler; with no
    * handler, the tap has no effect.
    */
   private void dispatchArrowEvent(int arrowIndex)
   {
      int eventId = (arrowIndex == 0) ? leftEventId : rightEventId;
      UiEvent event = new UiEvent(1, this);
      event.setKeyEvent(new KeyCode(eventId));
      if (firstHandler != null)
      {
         firstHandler.handleEvent(event);
      }
   }

   /**
    * The right and bottom edges are exclusive, so a box from 0 to 40 covers x values 0 to 39.
    */
   private boolean contains(int x, int y, Rect2 rect)
   {
      return (x >= rect.left && x < rect.right && y >= rect.top && y < rect.bottom);
   }

   /**
    * flip is on when flags > 0. In the stacked layout (orientation 1 or a tablet), the lines are
    * direction, name and distance when flipped, or name and distance otherwise. In every other
    * case all the text goes on one line.
    */
   private void drawText(Graphics graphics)
   {
      boolean flip = false;
      if (flags > 0)
      {
         flip = true;
      }
      graphics.setColor(BaseStyle.getInstance().getColor(0));
      int width = getWidthValue();
      int height = getHeightValue();
      int orientation = ((Platform) Platform.getInstance()).getMaxCount();
      int yBase;
      int textHeight;
      int step;

      // Stacked text height: with baseline 14 and padding 4, two lines give 14*2+4 = 32, and the
      // three flipped lines give 14*3+4*2 = 50.
      if (orientation == 1 || ScreenInfo.isTablet())
      {
         if (!flip)
            textHeight = secondaryFont.getBaseline() * 2 + sizeValues.paddingProperty.getValue();
         else
            textHeight = secondaryFont.getBaseline() * 3 + sizeValues.paddingProperty.getValue() * 2;
      }
      else
      {
         textHeight = secondaryFont.getBaseline();
      }

      // Centres the block vertically: height 60 and text height 32 give yBase 14, and text taller
      // than the panel clamps yBase to 0.
      yBase = (height - textHeight) >> 1;
      if (yBase < 0)
      {
         yBase = 0;
      }
      // step is the free width between the arrows. Each line is centred in it and never starts
      // left of the left arrow's right edge. Width 320 with 40-pixel boxes gives step 240, so a
      // 100-pixel line starts at (240-100)/2+40 = 110.
      step = width - upArrowBounds.getWidth() - downArrowBounds.getWidth();
      int initial = upArrowBounds.right;
      if (orientation == 1 || ScreenInfo.isTablet())
      {
         if (flip && directionText != null)
         {
            TextRunList directionTextLayout = TextParser.parse(directionText);
            int offsetx = (step - RichText.measureWidth(directionTextLayout, primaryFont, secondaryFont)) / 2
                     + initial;
            if (offsetx < initial)
            {
               offsetx = initial;
            }
            if (yBase < 0)
            {
               yBase = 0;
            }
            RichText.drawText(graphics, offsetx, yBase, directionTextLayout, primaryFont, secondaryFont, step, true);
         }
         if (nameText != null)
         {
            TextRunList nameTextLayout = TextParser.parse(nameText);
            int offsetx = (step - RichText.measureWidth(nameTextLayout, primaryFont, secondaryFont)) / 2 + initial;
            if (offsetx < initial)
            {
               offsetx = initial;
            }
            int y = yBase;
            if (flip)
            {
               y = y + secondaryFont.getBaseline() + sizeValues.paddingProperty.getValue();
            }
            if (y < 0)
            {
               y = 0;
            }
            RichText.drawText(graphics, offsetx, y, nameTextLayout, primaryFont, secondaryFont, step, true);
         }
         if (distanceText != null)
         {
            TextRunList distanceTextLayout = TextParser.parse(distanceText);
            int offsetx = (step - RichText.measureWidth(distanceTextLayout, primaryFont, secondaryFont)) / 2 + initial;
            if (offsetx < initial)
            {
               offsetx = initial;
            }
            // Distance sits one line plus padding below yBase, or two lines plus two paddings when
            // flipped.
            int y = yBase;
            if (!flip)
            {
               y = y + secondaryFont.getBaseline() + sizeValues.paddingProperty.getValue();
            }
            else
            {
               y = y + secondaryFont.getBaseline() * 2 + sizeValues.paddingProperty.getValue() * 2;
            }
            if (y < 0)
            {
               y = 0;
            }
            RichText.drawText(graphics, offsetx, y, distanceTextLayout, primaryFont, secondaryFont, step, true);
         }
      }
      else
      {
         // The single line joins the direction (only when flipped), then the looked-up string
         // 30083 and the name when both direction and name are present, then the distance, each
         // separated by spaces.
         StringBuffer interSecStr = new StringBuffer();
         if (directionText != null && directionText.length() > 0 && flip)
         {
            interSecStr.append(directionText);
         }
         String AT = ResourceManager.getInstance().getStrings().lookupString(30083, "nav");
         if (nameText != null && nameText.length() > 0)
         {
            if (interSecStr.length() > 0)
            {
               interSecStr.append(" ").append(AT).append(" ");
            }
            interSecStr.append(nameText);
         }
         if (distanceText != null && distanceText.length() > 0)
         {
            interSecStr.append(" ").append(distanceText);
         }

         TextRunList textLayout = TextParser.parse(interSecStr.toString());
         int offsetx = (step - RichText.measureWidth(textLayout, primaryFont, secondaryFont)) / 2 + initial;
         if (offsetx < initial)
         {
            offsetx = initial;
         }
         if (yBase < 0)
         {
            yBase = 0;
         }
         RichText.drawText(graphics, offsetx, yBase, textLayout, primaryFont, secondaryFont, step, true);
      }
   }

   /**
    * Clears both pressed looks; called on each release before the event is dispatched.
    */
   private void refreshStyle()
   {
      leftPressed = false;
      rightPressed = false;
   }

   private void loadFonts()
   {
      primaryFont = BaseStyle.getInstance().getGraphic(1022);
      secondaryFont = BaseStyle.getInstance().getGraphic(1021);
   }

   /**
    * Rebuilds the arrow boxes only when the size has changed. Each box is as wide as the unfocused
    * previous icon plus two iconSize spacings, and the right box mirrors the left one against the
    * right edge.
    */
   private void updateLayout()
   {
      int width = getWidthValue();
      int height = getHeightValue();

      if (width != lastWidth || height != lastHeight)
      {
         lastWidth = width;
         lastHeight = height;

         int spacing = sizeValues.iconSizeProperty.getValue();

         upArrowBounds = new Rect2();
         upArrowBounds.left = 0;
         upArrowBounds.top = 0;
         upArrowBounds.right = upArrowBounds.left + IconLoader.previousPoiIconUnfocused.getImage().getWidth()
                  + spacing * 2;
         upArrowBounds.bottom = height + upArrowBounds.top;

         downArrowBounds = new Rect2();
         downArrowBounds.left = width - upArrowBounds.getWidth();
         downArrowBounds.top = 0;
         downArrowBounds.right = width;
         downArrowBounds.bottom = upArrowBounds.bottom;
      }
   }

   /**
    * Picks the disabled, focused or unfocused icon from the step position and the pressed state.
    * Each icon is drawn centred in its box under a clip; the state is then reset and the
    * translation undone, so the text draws in panel coordinates.
    */
   private void drawArrows(Graphics graphics)
   {
      Image iconLeft = null;
      Image iconRight = null;

      if (stepIndex != 0)
      {
         if (leftPressed)
         {
            iconLeft = IconLoader.previousPoiIconFocused.getImage();
         }
         else
         {
            iconLeft = IconLoader.previousPoiIconUnfocused.getImage();
         }
      }
      else
      {
         iconLeft = IconLoader.previousPoiIconDisabled.getImage();
      }

      if (stepIndex != stepCount - 1)
      {
         if (rightPressed)
         {
            iconRight = IconLoader.nextPoiIconFocused.getImage();
         }
         else
         {
            iconRight = IconLoader.nextPoiIconUnfocused.getImage();
         }
      }
      else
      {
         iconRight = IconLoader.nextPoiIconDisabled.getImage();
      }

      if (iconLeft != null)
      {
         graphics.translate(upArrowBounds.left, upArrowBounds.top);

         graphics.clipRect(0, 0, upArrowBounds.getWidth(), upArrowBounds.getHeight());
         graphics.drawImage2(iconLeft, (upArrowBounds.getWidth() - iconLeft.getWidth()) / 2,
                  (upArrowBounds.getHeight() - iconLeft.getHeight()) / 2, 20);

         graphics.resetState();
         graphics.translate(-upArrowBounds.left, -upArrowBounds.top);
      }

      if (iconRight != null)
      {
         graphics.translate(downArrowBounds.left, downArrowBounds.top);

         graphics.clipRect(0, 0, downArrowBounds.getWidth(), downArrowBounds.getHeight());
         graphics.drawImage2(iconRight, (downArrowBounds.getWidth() - iconRight.getWidth()) / 2,
                  (downArrowBounds.getHeight() - iconRight.getHeight()) / 2, 20);

         graphics.resetState();
         graphics.translate(-downArrowBounds.left, -downArrowBounds.top);
      }
   }

   /**
    * Stores the step data without calling refresh, so the new values show at the next paint.
    */
   public void setStepInfo(int pageCount, int pageIndex, String streetText, String inteStreet, String distanceText,
            int flag)
   {
      this.stepCount = pageCount;
      this.stepIndex = pageIndex;
      this.nameText = streetText;
      this.directionText = inteStreet;
      this.distanceText = distanceText;
      flags = flag;
   }

   @Override
   protected void paintContent(Graphics g)
   {
      // The caller's font and colour are saved and restored because drawText changes the colour.
      Font currentFont = g.getFont();
      int currentColor = g.getColor();

      updateLayout();

      drawArrows(g);

      drawText(g);

      g.setColor(currentColor);
      g.setFont(currentFont);
   }

   @Override
   protected boolean handleEvent(UiEvent event)
   {
      boolean handled = false;
      // Only type-3 events are tested as touches, and anything left unhandled goes to the base
      // class.
      if (event.getType() == 3)
      {
         PointerState pointer = event.getPointerEvent();
         handled = handleTouch(pointer);
      }

      return (handled == false ? super.handleEvent(event) : handled);
   }

   public boolean handleTouch(PointerState pointer)
   {
      boolean handled = false;
      int x = pointer.getFirstX();
      int y = pointer.getFirstY();
      // When getCapacity returns 0, a hit on an enabled arrow only marks it pressed and repaints.
      // When it returns 1, the pressed looks are cleared, the hit arrow's event is dispatched and
      // the panel always repaints.
      int count = pointer.getCapacity();
      if (count == 0)
      {
         if (stepIndex != 0 && contains(x, y, upArrowBounds))
         {
            leftPressed = true;
            handled = true;
         }
         else if (stepIndex != stepCount - 1 && contains(x, y, downArrowBounds))
         {
            rightPressed = true;
            handled = true;
         }
         if (handled)
         {
            refresh();
         }
      }
      else if (count == 1)
      {
         refreshStyle();
         if (stepIndex != 0 && contains(x, y, upArrowBounds))
         {
            dispatchArrowEvent(0);
            handled = true;
         }
         else if (stepIndex != stepCount - 1 && contains(x, y, downArrowBounds))
         {
            dispatchArrowEvent(1);
            handled = true;
         }
         refresh();
      }

      return handled;
   }

   /**
    * Sets the key codes that dispatchArrowEvent sends: left for index 0, right for index 1.
    */
   public void setEventIds(int left, int right)
   {
      leftEventId = left;
      rightEventId = right;
   }
}
