/*
 * Paints a full-screen splash: a white background, a background picture scaled to cover the
 * widget, two logos and text lines that depend on the carrier. paintContent calls drawSplash only
 * once ScreenInfo.carrierId is set. drawSplash loads each image on its first paint and keeps it in
 * a field, so later paints reuse it. The background and its scaled copy are rebuilt when the
 * Platform getMaxCount() value or the widget size changes, and onFocusLost drops both so they
 * reload on the next paint; the two logos are loaded once and kept. Any error thrown while
 * painting is caught and logged.
 */
package com.fenvovel.module.entry;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.logger.Logger;
import com.fenvovel.module.ScreenInfo;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.tnui.graphics.Font;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.ui.BaseStyle;
import com.fenvovel.ui.frogui.widget.TiledImageWidget;

public class SplashScreen extends TiledImageWidget
{
   /**
    * Unscaled background picture, loaded from the portrait or the landscape resource depending on
    * getMaxCount().
    */
   private Image splashImage;

   /**
    * Copy of splashImage scaled to cover the widget; it is valid for the size stored in
    * cachedWidth2 and cachedHeight2.
    */
   private Image scaledImage;

   /**
    * Logo chosen by carrier name and scaled by the background's scale factor on the paint that
    * loads it; onFocusLost does not clear it, so it keeps that first size.
    */
   private Image partnerLogo;

   /**
    * Second logo, loaded and scaled the same way as partnerLogo and also kept across onFocusLost.
    */
   private Image ypMobileLogo;

   /**
    * Widget size that scaledImage was built for; each paint compares it with the current size to
    * decide whether to rescale.
    */
   private int cachedWidth2, cachedHeight2;

   /**
    * getMaxCount() value that splashImage was loaded for; because splashImage also starts null,
    * the first paint always loads.
    */
   private int splashOrientation = Integer.MIN_VALUE;

   public SplashScreen(int id)
   {
      super(id, null);
   }

   private void drawSplash(Graphics g)
   {
      // Saves the caller's color so it can be put back after all drawing.
      int saveColor=g.getColor();
      g.setColor(0xFFFFFFFF);
      
      int width = getWidthValue();
      int height = getHeightValue();
      g.fillRect(0,0,width,height);
      
      // Text font from style 18; its baseline sets the spacing of the logo row and the text rows
      // below.
      Font font = BaseStyle.getInstance().getGraphic( 18 );

      int baseline = font.getBaseline();

      // Reloads when nothing is loaded yet or when getMaxCount() differs from the value the
      // current image was loaded for; the old image is refreshed before its reference is replaced.
      if (splashImage == null || splashOrientation != ( (Platform) Platform.getInstance() ).getMaxCount())
      {
         if (splashImage != null)
         {
            splashImage.refresh();
         }

         byte[] imageBytes = null;

         // A value of 1 selects the portrait picture; any other value selects the landscape one.
         if ( ( (Platform) Platform.getInstance() ).getMaxCount() == 1 )
         {
            imageBytes = ResourceManager.getInstance().getStrings()
                  .loadBytes( "splash_graphic_unfocused_portrait.png",
                        "common" );
         }
         else
         {
            imageBytes = ResourceManager.getInstance().getStrings()
                  .loadBytes( "splash_graphic_unfocused_landscape.png",
                        "common" );
         }
         splashImage = GraphicsFactory.getInstance().createImageFromBytes(
               imageBytes);

         splashOrientation = ( (Platform) Platform.getInstance() ).getMaxCount();
      }

      int imageWidth = splashImage.getWidth();
      int imageHeight = splashImage.getHeight();

      // Height kept free above the bottom edge for two text rows plus spacing, e.g. baseline 14
      // gives 14*2+2+4 = 34.
      int vCenterHeight = baseline * 2 + 2 + 4;

      // Scale factor that lets the image cover the whole screen
      double scaleValue1 = (double) Math.max(width, height)
            / Math.max(imageWidth, imageHeight);

      double scaleValue2 = (double) Math.min(width, height)
            / Math.min(imageWidth, imageHeight);

      // Taking the larger ratio makes the image fill both sides; e.g. a 480x800 screen and a
      // 320x480 image give 800/480 = 1.667 and 480/320 = 1.5, so 1.667 and a scaled size of
      // 533x800.
      double scaleValue = Math.max(scaleValue1, scaleValue2);

      float scaledWidth = (float) ( imageWidth * scaleValue );

      float scaledHeight = (float) ( imageHeight * scaleValue );

      // Corrects a shape mismatch by stretching width to the screen and growing height in the same
      // ratio; for an 800x480 screen with a 320x480 image, factor 1.667 gives 533x800, so width
      // becomes 800 and height 800/533.3*800 = 1200.
      if (scaledWidth < width)
      {
         scaledHeight = (float) (width / scaledWidth * scaledHeight);
         scaledWidth = width;
      }

      // Same correction for height; after both checks each scaled side is at least the matching
      // screen side.
      if (scaledHeight < height)
      {
         scaledWidth = (float) (height / scaledHeight * scaledWidth);
         scaledHeight = height;
      }

      // Scale it to screen size
      if (cachedWidth2 != width || cachedHeight2 != height
            || scaledImage == null)
      {
         if (scaledImage != null)
         {
            scaledImage.refresh();
            scaledImage = null;
         }
         // A zero-width image is not scaled: scaledImage stays null, nothing is drawn and the
         // cached size is kept, so the next paint tries again. The +1 rounds the float sizes up so
         // truncation cannot end below the screen size.
         if (splashImage.getWidth() > 0)
         {
            scaledImage = splashImage
                  .scale((int) ( scaledWidth + 1 ), (int) ( scaledHeight + 1 ));
            cachedWidth2 = width;
            cachedHeight2 = height;
         }
      }

      if (scaledImage != null)
      {
         // Centres the oversized copy so the overflow is cut equally on both sides; for 534x801 on
         // 480x800 the origin is (-27, 0).
         g.drawImage2( scaledImage, ( width - scaledImage.getWidth() ) / 2,
               ( height - scaledImage.getHeight() ) / 2,
               20 );
      }

      if (this.partnerLogo == null)
      {
         // The carrier name from MiscDao picks the resource, compared ignoring case; any other
         // name keeps this default.
         String logo = "splash_tealalias_unfocused.png";
         String vendorName = MiscDao.getInstance().getCarrierInfo().getCarrierName();
         String cName = vendorName;

         if ("Navteq".equalsIgnoreCase(vendorName))
         {
            logo = "splash_navteq_unfocused.png";
         }
         else if ("Tele Atlas".equalsIgnoreCase(cName))
         {
            logo = "splash_tealalias_unfocused.png";
         }

         if (logo != null && logo.trim().length() > 0)
         {
            byte[] data = ResourceManager.getInstance().getStrings()
                  .loadBytes( logo, "common" );
            if (data != null)
            {
               Image tmpImg = GraphicsFactory.getInstance()
                     .createImageFromBytes(data);
               // A failed or zero-width decode leaves partnerLogo null, so loading is tried again
               // on the next paint; the unscaled temporary is refreshed once its scaled copy
               // exists.
               if (tmpImg != null && tmpImg.getWidth() > 0)
               {
                  partnerLogo = tmpImg.scale(
                        (int) ( tmpImg.getWidth() * scaleValue ),
                        (int) ( tmpImg.getHeight() * scaleValue ) );
                  tmpImg.refresh();
               }
            }
         }
      }

      if (ypMobileLogo == null)
      {
         byte[] data = ResourceManager.getInstance().getStrings()
               .loadBytes( "splash_ypmobile_unfocused.png", "common" );
         if (data != null)
         {
            Image tmpImg = GraphicsFactory.getInstance().createImageFromBytes(
                  data);
            if (tmpImg != null && tmpImg.getWidth() > 0)
            {
               // Uses the same factor as the background, so both logos keep their size relative to
               // it.
               ypMobileLogo = tmpImg.scale((int) ( tmpImg.getWidth()
                     * scaleValue ), (int) ( scaleValue * tmpImg.getHeight() ));
               tmpImg.refresh();
            }
         }
      }

      // With getMaxCount() equal to 1 the logos sit side by side from x = 8 at the top of the
      // reserved text area; otherwise both are placed from x = width - 18, with partnerLogo moved
      // left by the width of ypMobileLogo.
      if ( ( (Platform) Platform.getInstance() ).getMaxCount() == 1 )
      {
         if (partnerLogo != null)
         {
            g.drawImage2( partnerLogo, 8, height - vCenterHeight,
                  36 );
         }
         if (ypMobileLogo != null)
         {
            g.drawImage2( ypMobileLogo,
                  ( partnerLogo == null ? 0 : partnerLogo.getWidth() ) + 8,
                  height - vCenterHeight, 36 );
         }
      }
      else
      {
         int h = height;
         if ("sprint".equals(ScreenInfo.carrierId)
               || "uscc".equals(ScreenInfo.carrierId)
               || "t-mobile-us".equals(ScreenInfo.carrierId))
         {
            h = height - ( baseline + 2 ) - 4 - 2;
         }

         if (partnerLogo != null)
         {
            g.drawImage2( partnerLogo,
                  width - 18 - ( ypMobileLogo == null ? 0 : ypMobileLogo
                        .getWidth() ), h, 40 );
         }
         if (ypMobileLogo != null)
         {
            g.drawImage2( ypMobileLogo, width - 18, h, 40 );
         }
      }

      String desc1String = ResourceManager.getInstance().getStrings()
            .lookupString(20006,"login" );
      String desc2String = ResourceManager.getInstance().getStrings()
            .lookupString(20007,"login" );

      String copystr = "\u00A9" + ScreenInfo.copyrightOwner;
      // Keeps the first three characters, e.g. 1.2.5 becomes version 1.2; a shorter versionName
      // throws, and paintContent logs that.
      String verstr = ScreenInfo.versionName.substring( 0, 3 );
      verstr = "version" + " " + verstr;

      if ("cingular".equals(ScreenInfo.carrierId))
      {
         g.setColor(0xFF888888);
         g.setFont(font);
         g.drawString(desc1String, 8, height - vCenterHeight,
               20);
         g.drawString(desc2String, 8, height - vCenterHeight + baseline + 2,
               20);
      }
      else if ("sprint".equals(ScreenInfo.carrierId))
      {
         g.setColor(0xFFFFFFFF);
         g.setFont(font);
         g.drawString(desc1String, width / 2, height - ( baseline + 2 ) * 7 - 4,
               17);
         g.drawString(desc2String, width / 2, height - ( baseline + 2 ) * 6 - 4,
               17);
         g.drawString(copystr, 8, height - baseline - 2 - 4, 20);
         g
               .drawString(verstr, width - 8,
                     height - baseline - 2 - 4,
                     24);
      }
      else if ("vivo".equals(ScreenInfo.carrierId))
      {
         g.setColor(0xFF888888);
         g.setFont(font);
         g.drawString(copystr, 8, height - baseline - 2 - 4, 20);
      }else if ("uscc".equals(ScreenInfo.carrierId))
      {
       
         String carrierStr = ResourceManager.getInstance().getStrings()
            .lookupString(20023,"login" );
         // uscc switches to font style 1056 and recomputes baseline, so its three centred rows and
         // its bottom row use that font's spacing.
         font = BaseStyle.getInstance().getGraphic( 1056 );
         baseline = font.getBaseline();
         g.setFont(font);
         g.setColor(0xFFFFFFFF);
         g.drawString(desc1String, width / 2,
               height - ( baseline + 2 ) * 8 - 4, 17);
         g.drawString(desc2String, width / 2,
               height - ( baseline + 2 ) * 7 - 4, 17);
         g.drawString(carrierStr, width / 2,
               height - ( baseline + 2 ) * 6 - 4, 17);
         g.drawString(copystr, 8, height - baseline - 2 - 4, 20);
         g
               .drawString(verstr, width - 8,
                     height - baseline - 2 - 4,
                     24);
      }
      else if ("t-mobile-us".equals(ScreenInfo.carrierId))
      {
         g.setColor(0xFFFFFFFF);
         g.setFont(font);
         g.drawString(desc1String, width / 2, height - ( baseline + 2 ) * 7 - 4,
               17);
         g.drawString(desc2String, width / 2, height - ( baseline + 2 ) * 6 - 4,
               17);
         g.drawString(copystr, 8, height - baseline - 2 - 4, 20);
         g
               .drawString(verstr, width - 8,
                     height - baseline - 2 - 4,
                     24);
      }
      g.setColor(saveColor);
   }

   private void drawPlaceholder(Graphics g)
   {

   }

   @Override
   protected void onFocusLost()
   {
      super.onFocusLost();

      // Only the background and its scaled copy are released; a null splashImage forces a reload
      // and a null scaledImage forces a rescale on the next paint.
      if (splashImage != null)
      {
         splashImage.refresh();
         splashImage = null;
      }

      if (scaledImage != null)
      {
         scaledImage.refresh();
         scaledImage = null;
      }
   }

   @Override
   protected void paintContent(Graphics graphics)
   {
      try
      {
         // drawSplash depends on a carrier layout, so it runs only after carrierId is set.
         if (ScreenInfo.carrierId != null)
         {
            drawSplash( graphics );
         }
         else
         {
            drawPlaceholder( graphics );
         }
      }
      catch (Throwable e)
      {
         // Throwable is caught so that a failed resource load or scale does not escape the paint
         // call.
         Logger.log(this.getClass().getName(), e);
      }
   }
}
