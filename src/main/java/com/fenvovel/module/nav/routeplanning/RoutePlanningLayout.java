/*
 * Supplies the pixel sizes of the route planning screen. Each DimensionSpec field is keyed by a
 * boxed integer with this layout as its owner, and resolveCustomValue switches on that key to
 * compute the value. Most sizes are per-mille fractions of getMaxSize(), getMinSize() or the
 * screen dimensions. Several sizes are built from other fields, such as headerHeight from
 * summaryHeight and markerSize, so reading one spec can resolve others. RouteAnnotationUpdater
 * reads headerHeight, footerHeight, primaryWidth and scrollAreaHeight to fit routes on the map.
 */
package com.fenvovel.module.nav.routeplanning;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.ui.BaseStyle;
import com.fenvovel.ui.IconLoader;
import com.fenvovel.util.ValueCache;

/**
 * A layout class that contains every geometry/spacing/size for RoutePlanning screen.
 */
class RoutePlanningLayout extends SizedScreen{
    /**
     * The boxed number is the key that resolveCustomValue switches on, not the size itself. Keys
     * must stay unique, and changing one means moving its case too.
     */
    public DimensionSpec headerHeight=new DimensionSpec(ValueCache.boxInt(1),this);
    public DimensionSpec footerHeight=new DimensionSpec(ValueCache.boxInt(2),this);
    public DimensionSpec summaryHeight=new DimensionSpec(ValueCache.boxInt(3),this);
    public DimensionSpec fixedGap=new DimensionSpec(ValueCache.boxInt(4),this);
    public DimensionSpec columnWidth=new DimensionSpec(ValueCache.boxInt(5),this);
    public DimensionSpec iconSize=new DimensionSpec(ValueCache.boxInt(6),this);
    public DimensionSpec listRowHeight=new DimensionSpec(ValueCache.boxInt(7),this);
    public DimensionSpec bottomPanelHeight=new DimensionSpec(ValueCache.boxInt(8),this);
    public DimensionSpec tabHeight=new DimensionSpec(ValueCache.boxInt(9),this);
    public DimensionSpec scrollAreaHeight=new DimensionSpec(ValueCache.boxInt(10),this);
    public DimensionSpec sideMargin=new DimensionSpec(ValueCache.boxInt(11),this);
    public DimensionSpec smallGap=new DimensionSpec(ValueCache.boxInt(30),this);
    public DimensionSpec iconSpacing=new DimensionSpec(ValueCache.boxInt(31),this);
    public DimensionSpec dialogWidth=new DimensionSpec(ValueCache.boxInt(32),this);
    public DimensionSpec labelWidth=new DimensionSpec(ValueCache.boxInt(33),this);
    public DimensionSpec trailingOffset=new DimensionSpec(ValueCache.boxInt(34),this);
    public DimensionSpec edgeOffset=new DimensionSpec(ValueCache.boxInt(35),this);
    public DimensionSpec buttonHeight=new DimensionSpec(ValueCache.boxInt(36),this);
    public DimensionSpec spacerHeight=new DimensionSpec(ValueCache.boxInt(39),this);
    public DimensionSpec legendWidth=new DimensionSpec(ValueCache.boxInt(40),this);
    public DimensionSpec statusBarHeight=new DimensionSpec(ValueCache.boxInt(41),this);
    public DimensionSpec routeHintHeight=new DimensionSpec(ValueCache.boxInt(42),this);
    public DimensionSpec thumbnailSize=new DimensionSpec(ValueCache.boxInt(60),this);
    public DimensionSpec sideBarWidth=new DimensionSpec(ValueCache.boxInt(43),this);
    public DimensionSpec sliderHeight=new DimensionSpec(ValueCache.boxInt(44),this);
    public DimensionSpec leftInset=new DimensionSpec(ValueCache.boxInt(45),this);
    public DimensionSpec rightInset=new DimensionSpec(ValueCache.boxInt(46),this);
    public DimensionSpec lineSpacing=new DimensionSpec(ValueCache.boxInt(47),this);
    public DimensionSpec gutterWidth=new DimensionSpec(ValueCache.boxInt(48),this);
    public DimensionSpec dividerHeight=new DimensionSpec(ValueCache.boxInt(49),this);
    public DimensionSpec markerSize=new DimensionSpec(ValueCache.boxInt(50),this);
    public DimensionSpec labelPadding=new DimensionSpec(ValueCache.boxInt(51),this);
    public DimensionSpec cardWidth=new DimensionSpec(ValueCache.boxInt(53),this);
    public DimensionSpec cardHeight=new DimensionSpec(ValueCache.boxInt(54),this);
    public DimensionSpec routeStepWidth=new DimensionSpec(ValueCache.boxInt(55),this);
    public DimensionSpec routeStepHeight=new DimensionSpec(ValueCache.boxInt(56),this);
    public DimensionSpec iconInset=new DimensionSpec(ValueCache.boxInt(57),this);
    public DimensionSpec fontSize=new DimensionSpec(ValueCache.boxInt(58),this);
    public DimensionSpec iconGap=new DimensionSpec(ValueCache.boxInt(59),this);

    /**
     * @see com.fenvovel.mvc.SizedScreen#resolveCustomValue(com.fenvovel.tnui.core.DimensionSpec)
     */
    @Override
    protected Object resolveCustomValue(DimensionSpec id){
        Object value=null;
        // The key is unboxed as an Integer, so every spec passed here must carry an Integer key.
        // Unmatched keys hit the default case and return null.
        int arg=(Integer)id.getKey();
        switch(arg){
            case 1: // headerHeight
                Image orgImg = IconLoader.originSmallIconUnfocused.getImage();
                Image deImg = IconLoader.destinationSmallIconUnfocused.getImage();
                // The header stacks both small endpoint icons plus the summary and marker heights.
                value = ValueCache.boxInt(orgImg.getHeight() + deImg.getHeight() + summaryHeight.getIntValue() + markerSize.getIntValue());
                break;
            case 2: // footerHeight
                value = ValueCache.boxInt((leftInset.getIntValue() + rightInset.getIntValue()));
                break;
            case 3: // summaryHeight
                // A getMaxSize() of 800 gives 800 * 20 / 1000 = 16 pixels.
                value=ValueCache.boxInt((getMaxSize() * 20) / 1000);
                break;
            case 6: // iconSize
                value=ValueCache.boxInt(
                Math.max(ScreenInfo.getScreenWidth(), ScreenInfo.getScreenHeight()) * 3 / 480);
                break;
            case 7: // listRowHeight
            {
                int maxCount=((Platform)Platform.getInstance()).getMaxCount();
                int screenWidth = ScreenInfo.getScreenWidth();
                // A maxCount of 1 uses 48.75% of the screen width, otherwise 49.2%. For a width of
                // 480 that is 234 or 236.
                if(maxCount == 1)
                {
                    value= ValueCache.boxInt(screenWidth * 4875 / 10000);
                }
                else
                {
                    value= ValueCache.boxInt(screenWidth * 492 / 1000);
                }
                break;
            }
            case 4: // fixedGap
                value = ValueCache.boxInt(10);
                break;
            case 5: // columnWidth
                // Three columns fill the width between two side margins. Width 480 with a side
                // margin of 6 (fixedGap 10 minus 4) gives 468 / 3 = 156.
                value=ValueCache.boxInt((ScreenInfo.getScreenWidth() - sideMargin.getIntValue() * 2) / 3);
                break;
            case 8: // bottomPanelHeight
                value=ValueCache.boxInt((getMaxSize() *92) / 1000);
                break;
            case 10: // scrollAreaHeight
            {
                int maxCount=((Platform)Platform.getInstance()).getMaxCount();
                // Height 800, status bar 40, bottom panel 800 * 92 / 1000 = 73 and maxCount 1 (800
                // * 125 / 10000 = 10) give 800 - 40 - 73 - 10 = 677.
                value=ValueCache.boxInt(
                ScreenInfo.getScreenHeight() - ScreenInfo.getStatusBarHeight() -
                bottomPanelHeight.getIntValue() -
                (maxCount==1?getMaxSize() *125 / 10000: (getMaxSize() * 4) / 1000));
                break;
            }
            case 9: // tabHeight
            {
                int screenWidth = ScreenInfo.getScreenWidth();
                // The width left after the margins, two card heights and two 6-pixel gaps. Row
                // height 234 gives a card height of 222, and 480 - 20 - 444 - 12 = 4. A negative
                // result is clamped to 0.
                int cardHeight = listRowHeight.getIntValue() - 6 * 2;
                int cardMargin = fixedGap.getIntValue() * 2;
                int cardWidth = screenWidth - cardMargin - cardHeight * 2 - 6 * 2 ;
                if(cardWidth < 0)
                {
                    cardWidth = 0;
                }
                value=ValueCache.boxInt(cardWidth);
                break;
            }
            case 11: // sideMargin
                value=ValueCache.boxInt(fixedGap.getIntValue() - 4);
                break;
            case 35: // edgeOffset
                value=ValueCache.boxInt((getMaxSize() *62) / 1000);
                break;
            case 31: // iconSpacing
                value=ValueCache.boxInt((getMaxSize() * 10)/1000);
                break;
            case 33: // labelWidth
            {
                // labelWidth is the usable height less edgeOffset and 3.1% of that height.
                int screenSpan = ScreenInfo.getScreenHeight() - ScreenInfo.getStatusBarHeight();
                value=ValueCache.boxInt(screenSpan - edgeOffset.getIntValue() - (screenSpan * 31) / 1000);
                break;
            }
            case 34: // trailingOffset
                value=ValueCache.boxInt((getMaxSize() *266) / 1000);
                break;
            case 32: // dialogWidth
                // dialogWidth is half of the screen width left after trailingOffset.
                value=ValueCache.boxInt((ScreenInfo.getScreenWidth() - trailingOffset.getIntValue()) / 2);
                break;
            case 30: // smallGap
                value=ValueCache.boxInt(6);
                break;
            case 36: // buttonHeight
                value=ValueCache.boxInt((ScreenInfo.getScreenWidth() - sideMargin.getIntValue() * 2) / 2);
                break;
            case 39: // spacerHeight
                value=ValueCache.boxInt(0);
                break;
            case 40: // legendWidth
                value=ScreenInfo.isLandscape()?
                ValueCache.boxInt((ScreenInfo.getScreenWidth() * 2297) / 10000): ValueCache.boxInt((getMinSize() * 219) / 1000);
                break;
            case 41: // statusBarHeight
            {
                // Whatever is left of primaryWidth after the status panel's x (trailingOffset), two
                // fixed gaps and the legend. labelPadding starts from this value.
                value=ValueCache.boxInt(primaryWidth.getIntValue() - trailingOffset.getIntValue() - fixedGap.getIntValue() * 2 - legendWidth.getIntValue());
                break;
            }
            case 42: // routeHintHeight
            {
                // border is the height left below the side bar, four route steps and one step
                // height, clamped at 0. With getMaxSize() 800, tmpH2 is 41 and tmpW is 16. A
                // border up to 16 gives 41, 17 to 31 gives 16, 32 to 81 gives half the border, and
                // 82 or more gives 41.
                int border = ScreenInfo.getScreenHeight() - ScreenInfo.getStatusBarHeight() -
                sideBarWidth.getIntValue() - routeStepWidth.getIntValue() * 4 - routeStepHeight.getIntValue();
                if(border < 0)
                {
                    border = 0;
                }
                int tmpH2 = (getMaxSize() * 52) / 1000;
                int tmpW = (getMaxSize() * 20) / 1000;
                if(border <= tmpW)
                {
                    value = ValueCache.boxInt(tmpH2);
                } else if(border > tmpW && border < tmpW * 2)
                {
                    value = ValueCache.boxInt(tmpW);
                } else if(border >= tmpW * 2 && border < tmpH2 * 2)
                {
                    value=ValueCache.boxInt(border/2);
                } else
                {
                    value=ValueCache.boxInt(tmpH2);
                }
                break;
            }
            case 60: // thumbnailSize
            {
                // The same border as routeHintHeight, but only small borders give a size: up to
                // tmpW gives tmpH2, below twice tmpW gives tmpW, and every larger border leaves
                // tmpH1 at 0.
                int border = ScreenInfo.getScreenHeight() - ScreenInfo.getStatusBarHeight() -
                sideBarWidth.getIntValue() - routeStepWidth.getIntValue() * 4 - routeStepHeight.getIntValue();
                if(border < 0)
                {
                    border = 0;
                }
                int tmpH1 = 0;
                int tmpH2 = (getMaxSize() * 52) / 1000;
                int tmpW = (getMaxSize() * 20) / 1000;
                if(border <= tmpW)
                {
                    tmpH1 = tmpH2;
                } else if(border > tmpW && border < tmpW * 2)
                {
                    tmpH1 = tmpW;
                } else if(border >= tmpW * 2 && border < tmpH2*2)
                {
                    tmpH1 = 0;
                }
                value=ValueCache.boxInt(tmpH1);
                break;
            }
            case 43: // sideBarWidth
                // In landscape, the width is 9.38% of the screen height; otherwise it is 8.5% of
                // getMaxSize().
                value=ScreenInfo.isLandscape()?
                ValueCache.boxInt((ScreenInfo.getScreenHeight() * 938) / 10000): ValueCache.boxInt((getMaxSize() *85) / 1000);
                break;
            case 55: // routeStepWidth
                value=ValueCache.boxInt((getMaxSize() *104) / 1000);
                break;
            case 57: // iconInset
                value=ValueCache.boxInt((getMinSize() *14) / 1000);
                break;
            case 47: // lineSpacing
                value=ValueCache.boxInt((getMinSize() *25) / 1000);
                break;
            case 56: // routeStepHeight
                value=ValueCache.boxInt((getMaxSize() *69) / 1000);
                break;
            case 44: // sliderHeight
                // The route choices' top: 41.8% of the screen's height, so that in landscape too they
                // stay above the button bar at its bottom (scrollAreaHeight).
                value=ValueCache.boxInt((ScreenInfo.getScreenHeight() *418) / 1000);
                break;
            case 45: // leftInset
                value=ValueCache.boxInt((getMaxSize() *49) / 1000);
                break;
            case 46: // rightInset
                value=ValueCache.boxInt((getMaxSize() *62)/ 1000);
                break;
            case 50: // markerSize
                value=ValueCache.boxInt((getMaxSize() * 10) / 1000);
                break;
            case 51: // labelPadding
            {
                Image originIcon = IconLoader.originSmallIconUnfocused.getImage();
                int available = statusBarHeight.getIntValue();
                // The origin icon's width, less the icon inset and one fixed gap, is taken from
                // the space found for statusBarHeight. With no icon loaded, that space is used
                // whole.
                value=ValueCache.boxInt(originIcon != null
                        ? available - (originIcon.getWidth() - iconInset.getIntValue() - fixedGap.getIntValue())
                        : available);
                break;
            }
            case 48: // gutterWidth
                value=ValueCache.boxInt(0);
                break;
            case 53: // cardWidth
                value=ValueCache.boxInt(0);
                break;
            case 54: // cardHeight
                value=ValueCache.boxInt(0);
                break;
            case 49: // dividerHeight
                // dividerHeight always equals headerHeight, so it follows any change to the header
                // formula.
                value=ValueCache.boxInt(headerHeight.getIntValue());
                break;
            case 58: // fontSize
            {
                // The height of style graphic 50 times 2.5, truncated to an int.
                value=ValueCache.boxInt((int)(BaseStyle.getInstance().getGraphic(50).getHeight()*2.5));
                break;
            }
            case 59: // iconGap
            {
                value=ValueCache.boxInt(getMaxSize() * 75 / 10000);
                break;
            }
            default:
        }
        // The cast keeps the Integer contract of every value; unknown keys give null.
        return (Integer)value;
    }
}
