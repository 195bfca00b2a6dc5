/*
 * Shows one address on the map as a screen annotation in one of two modes: a bare pin image, or
 * (landscape) an expanded bubble with two text lines, a three-button action row and a pin icon
 * below. The constructor computes all layout rectangles once from a per-tier size table, and
 * painting, hit-testing and image sizing then read those rectangles together with the landscape
 * flag. addToEngine renders the current mode into a cached Image through refreshStyle and
 * registers it with the map engine. Tap coordinates arrive measured from the bottom: hitsPoint
 * sets one pressed flag and re-attaches for highlight feedback, while overlapsPoint clears the
 * flags and dispatches a key-coded UiEvent to firstHandler.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.data.cache.CacheManager;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.i18n.LocalizedStrings;
import com.fenvovel.logger.Logger;
import com.fenvovel.map.IMapEngine;
import com.fenvovel.map.MapEngineHolder;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.res.ScreenSizeHelper;
import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.KeyCode;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.graphics.Font;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.tnui.graphics.NinePatch;
import com.fenvovel.tnui.graphics.Rect2;
import com.fenvovel.ui.UiResources;
import com.fenvovel.ui.BaseStyle;
import com.fenvovel.ui.IconLoader;

public class AddressPopup extends  Component implements Annotation {
    /**
     * Id returned by addScreenAnnotation for the current engine registration; each addToEngine
     * call replaces it.
     */
    long annotationId;
    private int padding = 0;
    private Font primaryFont = BaseStyle.getInstance().getFont(1);
    private Font secondaryFont = BaseStyle.getInstance().getFont(2);
    /**
     * Pressed flags select the highlighted artwork in paintInfoBubble; hitsPoint sets at most one
     * of them, and overlapsPoint and hitsArea clear them all.
     */
    private boolean infoPressed = false;
    private boolean driveToPressed = false;
    private boolean callPressed = false;
    private boolean sharePressed = false;

    /**
     * Engine graphic currently in use; -1 until the first addToEngine, which removes the previous
     * graphic before adding the new one.
     */
    long graphicId = -1;
    private Address address;
    /**
     * Chooses the expanded bubble (true) or the bare pin (false) for sizing, painting and
     * hit-testing; a tap whose y exceeds the current height also switches it to true.
     */
    private boolean landscape;
    /**
     * Degrees derived from the postal coordinates; both stay 0 when the address has no postal
     * part.
     */
    public double latitude, longitude;
    /**
     * Whether the address store already holds this address; it picks the "added" save icon and
     * changes which text goes on the two lines.
     */
    private boolean bSaved;
    private String line1, line2;
    /**
     * Offset added to the portrait tap key code, so each popup type raises its own code.
     */
    private int type;
    private int m_imageW, m_imageH;
    private int m_lineH;

    private int originX, originY;
    /**
     * Outer bubble area with its top-left corner at the origin, width2 wide and height2 tall; the
     * info row, action row and arrow are placed relative to it.
     */
    private Rect2 bounds;
    private int bubbleW, bubbleH;
    private int bubbleX, bubbleY;

    private Rect2 infoBounds;
    private int infoAreaW, infoAreaH;
    private int bubbleAreaX, bubbleAreaY;

    private Rect2 actionBounds;
    private Rect2 drivetoBounds;
    private Rect2 callBounds;
    private Rect2 shareBounds;
    private Rect2 pinBounds;

    /**
     * Top of the action icons, recomputed on each paintInfoBubble call.
     */
    private int textY;
    private int m_buttonY;
    private int width2;
    long viewId;
    private int height2;

    private int m_landscapeW;
    private int m_landscapeH;
    private int m_closeW, m_closeH;
    private Rect2 mLandscapeRect;
    private int m_portraitH;
    private int m_portraitW;
    private Rect2 mPortraitRect;

    /**
     * Passed to addScreenAnnotation: 32 in landscape, 0 in portrait.
     */
    int annotationFlags;

    /**
     * Time of the last tap accepted by overlapsPoint; any tap within 300 ms after it is swallowed.
     */
    private long lastTapTime;

    /**
     * Popup size in pixels for each screen size tier, read by getSizeForScreen; the constructor
     * later subtracts the pin icon and a gap from the height.
     */
    private static int tinyWidth = 155;
    private static int tinyHeight = 119;
    private static int smallWidth = 205;
    private static int smallHeight = 156;
    private static int mediumWidth = 292;
    private static int mediumHeight = 222;
    private static int largeWidth = 343;
    private static int largeHeight = 266;
    private static int vastWidth = 450;
    private static int vastHeight = 350;

    IMapEngine mapEngine;

    public AddressPopup(Address address, int type, boolean landscape) {
        super(0);
        this.address = address;
        this.landscape = landscape;
        if(address.getPostal()!=null)
        {
            // Postal X becomes latitude and Y becomes longitude, each divided by 100000; for
            // example, X 4530000 gives 45.3.
            latitude = address.getPostal().getXCoord()/100000.0;
            longitude = address.getPostal().getYCoord()/100000.0;
        }
        bSaved = MiscDao.getInstance().getAddressDao().containsAddress(this.address);

        // For a saved address the label goes on top and the formatted postal text below. If the
        // two match case-insensitively, the formatted text moves up and the converter output goes
        // below. A blank second line falls back to the converter output.
        if (bSaved) {
            line1 =address.getLabel();
            line2 = address.getPostal().getFormatted();
            if(line1!=null&&line1.equalsIgnoreCase(line2))
            {
                line1 = address.getPostal().getFormatted();
                line2 =  ResourceManager.getInstance().getConverter().formatAddress(address.getPostal());
            }
            if(line2==null||line2.trim().length() ==0)
            {
                line2 = ResourceManager.getInstance().getConverter().formatAddress(address.getPostal());
            }
        } else if (address.getPostal() != null) {
            // For an unsaved address the formatted postal text goes on top, or the converter
            // output when that text is empty, with the converter output below. Without a postal
            // part both lines stay null, and paintInfoBubble then prints Lat/Lon.
            line1 = address.getPostal().getFormatted();
            if (line1 == null || line1.length() == 0)
                line1 = ResourceManager.getInstance().getConverter().formatAddress(address.getPostal());

            line2 = ResourceManager.getInstance().getConverter().formatAddress(
                    address.getPostal());
        }

        this.type = type;

        // The portrait size is the unfocused small pin icon. m_lineH is the button icon height,
        // used to centre rows.
        m_imageW = IconLoader.poiSmallIconUnfocused.getImage().getWidth();
        m_imageH = IconLoader.poiSmallIconUnfocused.getImage().getHeight();
        m_lineH = IconLoader.poiBubbleDrivetoIconUnfocused.getImage().getHeight();

        int tmpWidth = getSizeForScreen(true);
        int tmpHeight = getSizeForScreen(false);

        // The gap is 2 % of the tier height, e.g. medium 222 * 2 / 100 = 4 px.
        int space = tmpHeight*2/100;

        width2 = tmpWidth;
        height2 = tmpHeight;
        // The bubble height excludes the focused pin icon and the gap, because both sit below the
        // bubble at m_buttonY.
        height2 = height2 - IconLoader.poiSmallIconFocused.getImage().getHeight() - space;
        //construct the main bubble's rectangle...
        originX = 0;
        originY = 0;
        bounds = new Rect2(originX,originY,originX+width2,originY+height2);
        //create the visual impact of the bubble window
        bubbleW = width2*8946/10000;
        bubbleH = height2*3850/10000;

        bubbleX = (width2-bubbleW)/2 + originX;
        bubbleY = originY + (height2*85/1000);
        //bubble bounds
        infoBounds = new Rect2(bubbleX,bubbleY,bubbleX+bubbleW,bubbleY+bubbleH);
        //create a closure for the bubble area and the various individual actions

        infoAreaW = bubbleW;
        infoAreaH = bubbleH;
        bubbleAreaX = bubbleX;
        // The action row starts 5.8 % of the bubble height below the info row and copies the info
        // row's width and height.
        bubbleAreaY = (infoBounds.top + bubbleH + (height2*58/1000));
        //begin the closure action bounds
        actionBounds = new Rect2(bubbleAreaX,bubbleAreaY,bubbleAreaX+infoAreaW,bubbleAreaY+infoAreaH);

        // pin
        int iconW = IconLoader.poiBubbleBgUnfocusedArrow.getImage().getWidth();
        int iconH = IconLoader.poiBubbleBgUnfocusedArrow.getImage().getHeight();
        int iconX = bounds.left + (bounds.getWidth()/2) - iconW/2;
        // The arrow sits 13 px above the bubble bottom on small, 16 on medium and 17 on large or
        // vast; any other tier, tiny included, uses 0.
        int iconY = originY + height2 - (ScreenSizeHelper.getScreenSizeTier()=="small"?13:ScreenSizeHelper.getScreenSizeTier()=="medium"?16:(ScreenSizeHelper.getScreenSizeTier()=="large"||ScreenSizeHelper.getScreenSizeTier()=="vast")?17:0);
        pinBounds = new Rect2(iconX, iconY , iconX+iconW, iconY+iconH);

        int tmpInfoAreaW = infoAreaW;
        // split the action area into three buttons: save, nearby and share
        int aW = tmpInfoAreaW/3;
        int rem = tmpInfoAreaW-(aW*3);
        drivetoBounds = new Rect2(bubbleAreaX,bubbleAreaY,bubbleAreaX + aW,bubbleAreaY+infoAreaH);
        callBounds = new Rect2(bubbleAreaX+aW,bubbleAreaY,bubbleAreaX+aW*2+rem,bubbleAreaY+infoAreaH);
        shareBounds = new Rect2(bubbleAreaX+aW*2,bubbleAreaY,aW*3+bubbleAreaX+rem,bubbleAreaY+infoAreaH);
        // The pin icon row starts one gap below the bubble, and the landscape image height ends at
        // the bottom of that row.
        m_buttonY = bounds.bottom + space;

        m_landscapeW = width2 + (padding*2);
        m_landscapeH = m_buttonY + m_imageH;
        m_closeW = IconLoader.poiSmallIconFocused.getImage().getWidth();
        m_closeH = IconLoader.poiSmallIconFocused.getImage().getHeight();

        // Tap area for the pin icon in landscape. The left edge is centred using the unfocused
        // icon width, the right edge uses the focused icon width, and the height is the focused
        // icon height.
        mLandscapeRect = new Rect2(width2/2 - m_imageW/2,m_buttonY,
                (bounds.left + bounds.getWidth()/2)+ m_closeW/2,
                m_buttonY + m_closeH);

        m_portraitH = m_imageH;
        m_portraitW = m_imageW;
        // In portrait the whole pin image is the tap area.
        mPortraitRect = new Rect2(0,0,m_imageW,m_imageH);
    }

    private String getImageName() {
        // Cache key for refreshStyle; there is one key per mode, so all popups in the same mode
        // share one cached image.
        return landscape?"addressPopupImageLandscape":"address";
    }

    /**
     *
     * @param isWidth, true means getting width, false means getting height
     * @return the size for the current screen size tier, 0 for an unknown tier
     */
    private int getSizeForScreen(boolean isWidth) {
        // Tiers are compared by reference with ==, so a branch matches only when the tier call
        // returns the very same String instance as the literal.
        int size = 0;
        if (ScreenSizeHelper.getScreenSizeTier() == "tiny") {
            size = (isWidth)?tinyWidth:tinyHeight;
        } else if(ScreenSizeHelper.getScreenSizeTier() == "small") {
            size = (isWidth)?smallWidth:smallHeight;
        } else if (ScreenSizeHelper.getScreenSizeTier() == "medium") {
            size = (isWidth)?mediumWidth:mediumHeight;
        } else if (ScreenSizeHelper.getScreenSizeTier() == "large") {
            size = (isWidth)?largeWidth:largeHeight;
        } else if (ScreenSizeHelper.getScreenSizeTier() == "vast") {
            size = (isWidth)?vastWidth:vastHeight;
        }
        return size;
    }

    @Override
    public boolean overlapsPoint(int x, int y) {
        Logger.log(0, this.getClass().getName(), "inside(x,y)=("+x+","+y);
        // A tap within 300 ms of the previous accepted tap reports a hit without dispatching
        // anything and without updating lastTapTime.
        if ((System.currentTimeMillis() - lastTapTime) < 300) {
            return true;
        }

        lastTapTime = System.currentTimeMillis();

        // A y beyond the current height switches to landscape before the flip, so the flip and the
        // checks below use the landscape height.
        if (getHeightValue() < y) {
            landscape = true;
        }

        boolean tapOnIt = false;
        // Converts y from bottom-up to top-down to match the constructor's rectangles; e.g. height
        // 200 and y 150 give 50.
        y =  getHeightValue() -y;
        Logger.log(0, this.getClass().getName(), "top down(x,y)=("+x+","+y);

        if ( landscape) {
            // Clears the highlight flags that hitsPoint set, so the next render shows the buttons
            // unpressed.
            infoPressed = false;
            driveToPressed = false;
            callPressed = false;
            sharePressed = false;
            // The pin icon is tested before the bubble regions, and the first region that contains
            // the point wins. Each branch sends one UiEvent carrying its own key code to
            // firstHandler.
            if (hitsBounds(x,y)) {
                tapOnIt = true;
                Logger.log(0, this.getClass().getName(), "isTapOnIcon(x, y)");
                UiEvent event = new UiEvent(1, this);
                KeyCode keyCode = new KeyCode(1008259);
                event.setKeyEvent(keyCode);
                firstHandler.handleEvent(event);
            } else if (this.isTapOnInfo(x, y)) {
                tapOnIt = true;
                Logger.log(0, this.getClass().getName(), "isTapOnInfo(x, y)");
                UiEvent event = new UiEvent(1, this);
                KeyCode keyCode = new KeyCode(1008128);
                event.setKeyEvent(keyCode);
                firstHandler.handleEvent(event);
                infoPressed = false;
            } else if (this.isTapOnDriveToIcon(x, y)) {
                tapOnIt = true;
                Logger.log(0, this.getClass().getName(), "isTapOnDriveToIcon(x, y)");
                UiEvent event = new UiEvent(1, this);
                KeyCode keyCode = new KeyCode(1008127);
                event.setKeyEvent(keyCode);
                firstHandler.handleEvent(event);
                driveToPressed = false;
                // Only the drive-to branch calls refresh after dispatching.
                refresh();
            } else if (this.isTapOnCallIcon(x, y)) {
                tapOnIt = true;
                Logger.log(0, this.getClass().getName(), "isTapOnCallIcon(x, y)");
                UiEvent event = new UiEvent(1, this);
                KeyCode keyCode = new KeyCode(1008125);
                event.setKeyEvent(keyCode);
                firstHandler.handleEvent(event);
                callPressed = false;
            } else if (this.isTapOnShareIcon(x, y)) {
                tapOnIt = true;
                Logger.log(0, this.getClass().getName(), "isTapOnShareIcon(x, y)");
                UiEvent event = new UiEvent(1, this);
                KeyCode keyCode = new KeyCode(1008130);
                event.setKeyEvent(keyCode);
                firstHandler.handleEvent(event);
                sharePressed = false;
            }
        } else {
            // tap on the pin icon
            UiEvent event = new UiEvent(1, this);
            KeyCode keyCode = new KeyCode(1008260 + type);
            event.setKeyEvent(keyCode);
            firstHandler.handleEvent(event);
            tapOnIt = true;
        }

        return tapOnIt;
    }

    @Override
    protected void paintContent(Graphics g) {
        if (landscape) {
            // The pin icon is drawn after the bubble, so it lies on top.
            paintInfoBubble(g);
            paintTopIcon(g);
        } else {
            paintTopIcon(g);
        }

    }

    @Override
    public int getWidthValue() {
        // These sizes feed image creation in refreshStyle and the y flip in the tap handlers, so
        // changing landscape changes both.
        return landscape ? m_landscapeW:m_portraitW;
    }

    @Override
    public int getHeightValue() {
        return landscape ? m_landscapeH:m_portraitH;
    }

    public void setLandscape(boolean landscape) {
        // Saved state is re-read because it may have changed since construction. attach then
        // re-registers the popup with the new mode's flags.
        bSaved = MiscDao.getInstance().getAddressDao().containsAddress(address);
        this.landscape = landscape;
        attach(getId());
    }

    protected void paintInfoBubble(Graphics g) {
        // Layers are painted in order (background, info row, icon, text, arrow, buttons), so later
        // layers cover earlier ones.
        NinePatch middle = (NinePatch)UiResources.images.get(UiResources.PPBG_MG_U_IMG_ID);
        middle.setWidth(bounds.getWidth());
        middle.setHeight(bounds.getHeight());
        g.drawNinePatch(middle, bounds.left, bounds.top, 20);

        NinePatch infoPart = null;
        if (infoPressed) {
            infoPart = (NinePatch)UiResources.images.get(UiResources.PPBG_CONT_P_IMG_ID);
        } else {
            infoPart = (NinePatch)UiResources.images.get(UiResources.PIN_INFO_B_IMG_ID);
        }
        infoPart.setWidth(infoBounds.getWidth());
        infoPart.setHeight(infoBounds.getHeight());
        g.drawNinePatch(infoPart, infoBounds.left, infoBounds.top, 20);

        // The icon is vertically centred in the info row, with a left margin of width2 * 10 / 197,
        // e.g. 14 px for width 292.
        int topY = infoBounds.top+ (infoBounds.getHeight()-m_lineH)/2;
        int leftX= infoBounds.left + width2*10/197 ;
        g.drawImage(IconLoader.poiBubbleDrivetoIconFocused.getImage(), leftX, topY, 20);

        int tmp = infoBounds.getWidth() ;

        // Text starts after the margin, the icon and a gap of width2 * 5 / 197 (7 px at width
        // 292). tmp is the width left for text: the info width minus two margins, the icon and the
        // gap, e.g. 261 - 28 - iconW - 7.
        int	stringX = infoBounds.left + width2*10/197 + IconLoader.poiBubbleDrivetoIconUnfocused.getImage().getWidth() + width2*5/197;
        // width left for the text beside the icon
        tmp -= (width2*10/197)*2;
        tmp -= IconLoader.poiBubbleDrivetoIconUnfocused.getImage().getWidth();
        tmp -= width2*5/197;

        // Top offset that centres two primary-font rows inside the info row.
        int secondRow = (infoBounds.getHeight()  - primaryFont.getHeight() - primaryFont.getHeight() )/2;
        // With both lines present, each gets one truncated row. With only one line, splitText
        // wraps it at a space into two rows, or draws a single row centred using the secondary
        // font height. With neither, the raw latitude and longitude are printed.
        if (line1 != null && line1.length()>0 )
        {
            if(line2!=null && line2.length()>0)
            {
                g.setColor(0xffffffff);
                g.setFont(primaryFont);
                g.drawString(truncateText(line1,tmp, primaryFont,false),stringX,infoBounds.top+secondRow, 20);

                g.drawString(truncateText(line2,tmp, primaryFont,false),stringX,infoBounds.top+secondRow+primaryFont.getHeight(), 20);
            }
            else
            {

                String []tmps = splitText(line1,tmp,primaryFont);
                if(tmps[1] == null)
                {
                    g.setColor(0xffffffff);
                    g.setFont(primaryFont);
                    g.drawString(tmps[0],stringX,infoBounds.top+((infoBounds.getHeight()-secondaryFont.getHeight())/2), 20);

                }
                else
                {
                    g.setColor(0xffffffff);
                    g.setFont(primaryFont);
                    g.drawString(tmps[0],stringX,infoBounds.top+secondRow, 20);

                    g.drawString(tmps[1],stringX,infoBounds.top+secondRow + primaryFont.getHeight(), 20);

                }
            }
        }
        else
        {

            if(line2!=null && line2.length()>0)
            {
                String []tmps = splitText(line2,tmp,primaryFont);
                if(tmps[1] == null)
                {
                    g.setColor(0xffffffff);
                    g.setFont(primaryFont);
                    g.drawString(tmps[0],stringX,infoBounds.top+((infoBounds.getHeight()-secondaryFont.getHeight())/2), 20);

                }
                else
                {
                    g.setColor(0xffffffff);
                    g.setFont(primaryFont);
                    g.drawString(tmps[0],stringX,infoBounds.top+secondRow, 20);

                    g.drawString(tmps[1],stringX,infoBounds.top+secondRow + primaryFont.getHeight(), 20);

                }
            }
            else
            {
                g.setColor(0xffffffff);
                g.setFont(primaryFont);
                String lat_text = "Lat=" + latitude;

                lat_text = truncateText(lat_text,tmp, primaryFont,false);
                g.drawString(lat_text,stringX,infoBounds.top+secondRow, 20);

                lat_text = "Lon=" + longitude;
                lat_text = truncateText(lat_text,tmp, primaryFont,false);
                // The longitude row sits 4 px lower than a normal second row.
                g.drawString(lat_text,stringX,infoBounds.top+secondRow + primaryFont.getHeight() +4, 20);

            }
        }

        g.drawImage(IconLoader.poiBubbleBgUnfocusedArrow.getImage(), pinBounds.left , pinBounds.top, 20);

        // action buttons: icon above, label below
        textY = (actionBounds.getHeight()-m_lineH - secondaryFont.getHeight()) /2 + actionBounds.top;
        g.setFont(secondaryFont);
        int actionBottomTextY = textY + m_lineH;

        LocalizedStrings ls = ResourceManager.getInstance().getStrings();
        // The left button uses the save artwork; when unpressed it shows the "added" variant if
        // bSaved. Pressed labels are white, and unpressed labels use style colour 23.
        if (driveToPressed) {
            NinePatch pressedDriveToBg = (NinePatch)UiResources.images.get(UiResources.DRIVE_TO_P_IMG_ID);
            pressedDriveToBg.setWidth(drivetoBounds.getWidth());
            pressedDriveToBg.setHeight(drivetoBounds.getHeight());
            g.drawNinePatch(pressedDriveToBg, drivetoBounds.left, drivetoBounds.top, 20);
            g.drawImage(IconLoader.poiBubbleSaveIconFocused.getImage(), (drivetoBounds.left+drivetoBounds.right)/2, textY, 17);
            g.setColor(0xffffffff);
            g.drawString(ls.getString(25006, "map"), (drivetoBounds.left+drivetoBounds.right)/2, actionBottomTextY, 17);
       } else {
            NinePatch unpressedDriveToBg = (NinePatch)UiResources.images.get(UiResources.DRIVE_TO_B_IMG_ID);
            unpressedDriveToBg.setWidth(drivetoBounds.getWidth());
            unpressedDriveToBg.setHeight(drivetoBounds.getHeight());
            g.drawNinePatch(unpressedDriveToBg, drivetoBounds.left, drivetoBounds.top, 20);

            if (bSaved) {
                g.drawImage(IconLoader.poiBubbleSaveAddedIconUnfocused.getImage(), (drivetoBounds.left+drivetoBounds.right)/2, textY, 17);
            } else {
                g.drawImage(IconLoader.poiBubbleSaveIconUnfocused.getImage(), (drivetoBounds.left+drivetoBounds.right)/2, textY, 17);
            }
            g.setColor(BaseStyle.getInstance().getColor(23));
            g.drawString(ls.getString(25006, "map"), (drivetoBounds.left+drivetoBounds.right)/2, actionBottomTextY, 17);
        }

        // The middle button uses the nearby icon with label string 25007, following the same
        // pressed and unpressed pattern.
        if (callPressed) {
            NinePatch pressedCallBg = (NinePatch)UiResources.images.get(UiResources.CALL_P_IMG_ID);
            pressedCallBg.setWidth(callBounds.getWidth());
            pressedCallBg.setHeight(callBounds.getHeight());
            g.drawNinePatch(pressedCallBg, callBounds.left, callBounds.top, 20);
            g.drawImage(IconLoader.poiBubbleNearbyIconFocused.getImage(), (callBounds.left+callBounds.right)/2, textY, 17);
            g.setColor(0xffffffff);
            g.drawString(ls.getString(25007, "map"), (callBounds.left+callBounds.right)/2, actionBottomTextY, 17);

        } else {
            NinePatch unpressedCallBg = (NinePatch)UiResources.images.get(UiResources.CALL_B_IMG_ID);
            unpressedCallBg.setWidth(callBounds.getWidth());
            unpressedCallBg.setHeight(callBounds.getHeight());
            g.drawNinePatch(unpressedCallBg, callBounds.left, callBounds.top, 20);
            g.drawImage(IconLoader.poiBubbleNearbyIconUnfocused.getImage(), (callBounds.left+callBounds.right)/2, textY, 17);
            g.setColor(BaseStyle.getInstance().getColor(23));
            g.drawString(ls.getString(25007, "map"), (callBounds.left+callBounds.right)/2, actionBottomTextY, 17);

        }

        if (sharePressed) {
            NinePatch unpressedShareToBg = (NinePatch)UiResources.images.get(UiResources.SHARE_P_IMG_ID);
            unpressedShareToBg.setWidth(shareBounds.getWidth());
            unpressedShareToBg.setHeight(shareBounds.getHeight());
            g.drawNinePatch(unpressedShareToBg, shareBounds.left, shareBounds.top, 20);
            g.drawImage(IconLoader.poiBubbleShareIconFocused.getImage(), (shareBounds.left+shareBounds.right)/2, textY, 17);
            g.setColor(0xffffffff);
            g.drawString(ls.getString(25003, "map"), (shareBounds.left+shareBounds.right)/2, actionBottomTextY, 17);

        } else {
            NinePatch unpressedShareToBg = (NinePatch)UiResources.images.get(UiResources.SHARE_B_IMG_ID);
            // The unpressed share background is inset 1 px from the left edge of its column.
            unpressedShareToBg.setWidth(shareBounds.getWidth()-1);
            unpressedShareToBg.setHeight(shareBounds.getHeight());
            g.drawNinePatch(unpressedShareToBg, shareBounds.left+1, shareBounds.top, 20);
            g.drawImage(IconLoader.poiBubbleShareIconUnfocused.getImage(), (shareBounds.left+shareBounds.right)/2, textY, 17);
            g.setColor(BaseStyle.getInstance().getColor(23));
            g.drawString(ls.getString(25003, "map"), (shareBounds.left+shareBounds.right)/2, actionBottomTextY, 17);
        }
    }

    protected boolean hitsBounds(int x,int y) {
        // Tests the pin icon area of the current mode, in top-down coordinates.
        return landscape? mLandscapeRect.contains(x, y):mPortraitRect.contains(x, y);
    }

    @Override
    public long addToEngine() {
    	// The engine and view id are fetched again on each call.
    	mapEngine = (IMapEngine)MapEngineHolder.getInstance().getEngine();
        viewId = mapEngine.getViewId();
        // The image is rendered for the current mode before the old graphic is removed and the new
        // one is added.
        Image image = refreshStyle();

        mapEngine.removeAnnotationGraphic(graphicId);
        graphicId = mapEngine.addAnnotationGraphics(image);
        // The annotation style name also differs by mode.
        annotationFlags = landscape?32:0;
        if(landscape)
        {
            annotationId = mapEngine.addScreenAnnotation(viewId, annotationFlags, graphicId,
                    latitude, longitude,
                    0, "screen_annotations.address_screen_annotation",
                    "");
        }
        else
        {
            annotationId = mapEngine.addScreenAnnotation(viewId, annotationFlags, graphicId,
                    latitude, longitude,
                    0, "screen_annotations.addresspin_screen_annotation",
                    "");

        }

        return annotationId;
    }

    @Override
    public long getGraphicId() {
        return graphicId;
    }

    @Override
    public boolean isDraggable() {
        // Only the expanded bubble is draggable.
        return landscape;
    }

    public void attach(long viewId) {
        // The callers in this class pass getId() as viewId.
        annotationFlags = landscape?32:0;
        MapController.getInstance().addWidget(viewId, this);
    }

    public Image refreshStyle() {
        String imageName = getImageName();
        Image image = (Image) CacheManager.getInstance().getSmallCache().get(imageName);

        // In landscape the cached image is reused or created, then cleared to transparent and
        // repainted on each call, since the pressed flags and text change. In portrait it is
        // painted only when first created, and later calls return the cached image as is.
        if (landscape) {
            if (image == null) {
                image = Platform.getInstance().createImage(getWidthValue(), getHeightValue());
                CacheManager.getInstance().getSmallCache().put(imageName, image);
            }
            image.setAlpha(0);
            paintContent(image.getGraphics());
        } else {
            if (image == null) {
                image = Platform.getInstance().createImage(getWidthValue(), getHeightValue());
                paintContent(image.getGraphics());
                CacheManager.getInstance().getSmallCache().put(imageName, image);
            }
        }

        return image;
    }

    public String truncateText(String text, int maxWidth, Font f, boolean isForce) {
        // Unless isForce is set, overlong text is cut to fit "...". Widths are added from the
        // width of "..." until the sum reaches maxWidth, and the character that reaches it is
        // dropped. E.g. maxWidth 30, "..." 9 and characters 6 wide give sums 15, 21, 27, 33, so 3
        // characters are kept plus "...".
        if (isForce == false && f.stringWidth(text)>maxWidth) {
            int i = 0;
            int w = f.stringWidth("...");
            for(i = 0; i < text.length(); i++)
            {
                w += f.charWidth(text.charAt(i));
                if(w >=maxWidth)
                    break;
            }
            return text.substring(0,i) + "...";
        } else {
            return text;
        }
    }
    public String[] splitText(String text, int maxWidth, Font f)
    {
        int i = 0;
        int j = 0;
        String[] tmps = new String[2];
        if(f.stringWidth(text)>=maxWidth)
        {
            // Finds the index of the first character at which the running width reaches maxWidth.
            for(i = 0; i < text.length(); i++)
            {
                j += f.charWidth(text.charAt(i));
                if(j >=maxWidth)
                    break;
            }
            // no break point found: start the space search from the beginning
            if (i >= text.length()) {
                i = 0;
            }

            // Scans back from that index for a space; j ends on the space or at -1.
            for (j = i; j >= 0; j--) {
                if (text.charAt(j) == ' ') {
                    break;
                }
            }

            // With a space after index 0, the text breaks there and the rest is truncated onto row
            // two. E.g. "Main Street North" with the limit hit at index 13 scans back to index 11,
            // giving "Main Street" and "North". With no usable space, a single truncated row is
            // returned.
            if (j>0) {
                tmps[0] = text.substring(0, j);
                tmps[1] = truncateText(text.substring(j+1), maxWidth, f,false);
            } else {
                tmps[0] = truncateText(text, maxWidth, f, false);
                tmps[1] = null;
            }
        }
        else
        {
            tmps[0] = text;
            tmps[1] = null;
        }

        return tmps;
    }

    public boolean isTapOnInfo(int x, int y) {
        return infoBounds.contains(x, y);
    }

    public boolean isTapOnDriveToIcon(int x, int y) {
        return drivetoBounds.contains(x, y);
    }

    public boolean isTapOnCallIcon(int x, int y) {
        return callBounds.contains(x, y);
    }

    public boolean isTapOnShareIcon(int x, int y) {
        return shareBounds.contains(x, y);
    }

    @Override
    public boolean hitsArea(int x, int y) {
        // Clears all highlights and re-attaches whatever the coordinates, and always reports a
        // hit.
        infoPressed = false;
        driveToPressed = false;
        callPressed = false;
        sharePressed  = false;
        attach(getId());
        return true;
    }

    @Override
    public boolean hitsPoint(int x, int y) {
        infoPressed = false;
        driveToPressed = false;
        callPressed = false;
        sharePressed  = false;
        // Uses the same landscape switch and y flip as overlapsPoint.
        if (getHeightValue()<y) {
            landscape=true;
        }

        y =  getHeightValue() -y;

        // Sets the flag for the first region hit, then re-attaches so the next render shows the
        // highlight. The pin icon area is not checked here, and the method returns false in
        // portrait or when no region is hit.
        if ( landscape ) {
            if (this.isTapOnInfo(x, y)) {
                infoPressed = true;
                attach(getId());
                return true;
            } else if (this.isTapOnDriveToIcon(x, y)) {
                driveToPressed = true;
                attach(getId());
                return true;
            } else if (this.isTapOnCallIcon(x, y)) {
                callPressed = true;
                attach(getId());
                return true;
            } else if (this.isTapOnShareIcon(x, y)) {
                sharePressed = true;
                attach(getId());
                return true;
            }
        }
        return false;
    }

    public Address getAddress() {
        return address;
    }

    protected void paintTopIcon(Graphics g) { //real display or locator
        // In landscape the focused pin is drawn below the bubble; in portrait the unfocused pin is
        // drawn at the origin.
        if (landscape) {
            g.drawImage(IconLoader.poiSmallIconFocused.getImage(), mLandscapeRect.left, mLandscapeRect.top, 20);
        } else {
            g.drawImage(IconLoader.poiSmallIconUnfocused.getImage(), mPortraitRect.left, mPortraitRect.top, 20);
        }
    }

    @Override
    public double getLatitude() {
        return latitude;
    }

    @Override
    public double getLongitude() {
        return longitude;
    }
}
