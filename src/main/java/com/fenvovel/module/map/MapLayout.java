/*
 * Resolves the map screen's layout numbers. Each public DimensionSpec field is built with an
 * integer key and this screen, and resolveCustomValue turns that key into a boxed pixel value. The
 * values come from ScreenInfo sizes, getMaxSize, icon images and WidgetFactory. Many keys branch
 * on whether the platform's max count is 1. Several keys read other specs, such as mapView,
 * actionBarY, annotationAnchorY and zoomPanelY, so each value depends on the keys it reads. Worked
 * numbers below assume a 480x800 screen and max size 800 unless stated.
 */
package com.fenvovel.module.map;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.ui.IconLoader;
import com.fenvovel.ui.WidgetFactory;
import com.fenvovel.util.ValueCache;

/**
 * getMaxSize, sideWidth, primaryWidth and remainderWidth are not declared here; several keys read
 * them from the SizedScreen hierarchy.
 */
class MapLayout extends SizedScreen {
    /**
     * Each field's key must be unique here and match a case in resolveCustomValue. Keys are not in
     * field order and have gaps: the zoom buttons use 67 and 68, and no field uses 6, 20 or 22.
     */
    public com.fenvovel.tnui.core.DimensionSpec locateButtonX = new com.fenvovel.tnui.core.DimensionSpec(ValueCache.boxInt(0), this);
    public com.fenvovel.tnui.core.DimensionSpec locateButtonY = new com.fenvovel.tnui.core.DimensionSpec(ValueCache.boxInt(1), this);;
    public com.fenvovel.tnui.core.DimensionSpec pageBarX = new com.fenvovel.tnui.core.DimensionSpec(ValueCache.boxInt(2), this);;
    public com.fenvovel.tnui.core.DimensionSpec dialogWidth = new com.fenvovel.tnui.core.DimensionSpec(ValueCache.boxInt(3), this);;
    public com.fenvovel.tnui.core.DimensionSpec locateButtonWidth = new com.fenvovel.tnui.core.DimensionSpec(ValueCache.boxInt(4), this);;
    public com.fenvovel.tnui.core.DimensionSpec locateButtonHeight =new com.fenvovel.tnui.core.DimensionSpec(ValueCache.boxInt(5), this);;
    public com.fenvovel.tnui.core.DimensionSpec zoomButtonWidth = new com.fenvovel.tnui.core.DimensionSpec(ValueCache.boxInt(67), this);
    public com.fenvovel.tnui.core.DimensionSpec zoomButtonHeight = new com.fenvovel.tnui.core.DimensionSpec(ValueCache.boxInt(68), this);
    public com.fenvovel.tnui.core.DimensionSpec iconSize =new com.fenvovel.tnui.core.DimensionSpec(ValueCache.boxInt(7), this);;
    public com.fenvovel.tnui.core.DimensionSpec textPadding =new com.fenvovel.tnui.core.DimensionSpec(ValueCache.boxInt(8), this);;
    public com.fenvovel.tnui.core.DimensionSpec leftPanelWidth = new com.fenvovel.tnui.core.DimensionSpec(ValueCache.boxInt(9), this);;
    public com.fenvovel.tnui.core.DimensionSpec rightPanelWidth = new com.fenvovel.tnui.core.DimensionSpec(ValueCache.boxInt(10), this);;
    public com.fenvovel.tnui.core.DimensionSpec popupWidth = new com.fenvovel.tnui.core.DimensionSpec(ValueCache.boxInt(11), this);;
    public com.fenvovel.tnui.core.DimensionSpec routeListTop = new com.fenvovel.tnui.core.DimensionSpec(ValueCache.boxInt(12), this);;
    public com.fenvovel.tnui.core.DimensionSpec routeListHeight = new com.fenvovel.tnui.core.DimensionSpec(ValueCache.boxInt(13), this);;
    public com.fenvovel.tnui.core.DimensionSpec layerPanelX = new com.fenvovel.tnui.core.DimensionSpec(ValueCache.boxInt(14), this);;
    public com.fenvovel.tnui.core.DimensionSpec layerPanelY =new com.fenvovel.tnui.core.DimensionSpec(ValueCache.boxInt(15), this);;
    public com.fenvovel.tnui.core.DimensionSpec zoomPanelX = new com.fenvovel.tnui.core.DimensionSpec(ValueCache.boxInt(16), this);
    public com.fenvovel.tnui.core.DimensionSpec zoomPanelY = new com.fenvovel.tnui.core.DimensionSpec(ValueCache.boxInt(17), this);;
    /**
     * mapView (key 18) is read by locateButtonY, dialogWidth and statusLabelY, so changing its
     * formula moves all three.
     */
    public com.fenvovel.tnui.core.DimensionSpec mapView = new com.fenvovel.tnui.core.DimensionSpec(ValueCache.boxInt(18), this);;
    public com.fenvovel.tnui.core.DimensionSpec compassOffset = new com.fenvovel.tnui.core.DimensionSpec(ValueCache.boxInt(19), this);;
    public com.fenvovel.tnui.core.DimensionSpec laneHeight = new com.fenvovel.tnui.core.DimensionSpec(ValueCache.boxInt(46), this);;
    public com.fenvovel.tnui.core.DimensionSpec actionButtonWidth = new com.fenvovel.tnui.core.DimensionSpec(ValueCache.boxInt(47), this);;
    public com.fenvovel.tnui.core.DimensionSpec bottomPanelY = new com.fenvovel.tnui.core.DimensionSpec(ValueCache.boxInt(21), this);;
    public com.fenvovel.tnui.core.DimensionSpec actionBarY = new com.fenvovel.tnui.core.DimensionSpec(ValueCache.boxInt(23), this);;
    public com.fenvovel.tnui.core.DimensionSpec actionBarHeight = new com.fenvovel.tnui.core.DimensionSpec(ValueCache.boxInt(24), this);;
    public com.fenvovel.tnui.core.DimensionSpec actionButtonHeight = new com.fenvovel.tnui.core.DimensionSpec(ValueCache.boxInt(25), this);;
    public com.fenvovel.tnui.core.DimensionSpec placeholderWidth = new com.fenvovel.tnui.core.DimensionSpec(ValueCache.boxInt(26), this);;
    public com.fenvovel.tnui.core.DimensionSpec timeLabelTop = new com.fenvovel.tnui.core.DimensionSpec(ValueCache.boxInt(27), this);;
    public com.fenvovel.tnui.core.DimensionSpec statusLabelX = new com.fenvovel.tnui.core.DimensionSpec(ValueCache.boxInt(28), this);;
    public com.fenvovel.tnui.core.DimensionSpec statusLabelY = new com.fenvovel.tnui.core.DimensionSpec(ValueCache.boxInt(29), this);;
    public com.fenvovel.tnui.core.DimensionSpec statusLabelWidth = new com.fenvovel.tnui.core.DimensionSpec(ValueCache.boxInt(30), this);;
    public com.fenvovel.tnui.core.DimensionSpec statusLabelHeight = new com.fenvovel.tnui.core.DimensionSpec(ValueCache.boxInt(31), this);;
    public com.fenvovel.tnui.core.DimensionSpec arrowSize = new com.fenvovel.tnui.core.DimensionSpec(ValueCache.boxInt(33), this);;
    public com.fenvovel.tnui.core.DimensionSpec arrowTop = new com.fenvovel.tnui.core.DimensionSpec(ValueCache.boxInt(35), this);
    public com.fenvovel.tnui.core.DimensionSpec arrowLeft = new com.fenvovel.tnui.core.DimensionSpec(ValueCache.boxInt(36), this);
    public com.fenvovel.tnui.core.DimensionSpec trafficWidth =new com.fenvovel.tnui.core.DimensionSpec(ValueCache.boxInt(37), this);;
    public com.fenvovel.tnui.core.DimensionSpec trafficHeight =new com.fenvovel.tnui.core.DimensionSpec(ValueCache.boxInt(38), this);;
    public com.fenvovel.tnui.core.DimensionSpec annotationAnchorX = new com.fenvovel.tnui.core.DimensionSpec(ValueCache.boxInt(48), this);;
    public com.fenvovel.tnui.core.DimensionSpec annotationAnchorY = new com.fenvovel.tnui.core.DimensionSpec(ValueCache.boxInt(49), this);;
    public com.fenvovel.tnui.core.DimensionSpec junctionWidth = new com.fenvovel.tnui.core.DimensionSpec(ValueCache.boxInt(39), this);;
    public com.fenvovel.tnui.core.DimensionSpec junctionHeight =new com.fenvovel.tnui.core.DimensionSpec(ValueCache.boxInt(40), this);;
    public com.fenvovel.tnui.core.DimensionSpec infoBarHeight = new com.fenvovel.tnui.core.DimensionSpec(ValueCache.boxInt(41), this);;
    public com.fenvovel.tnui.core.DimensionSpec actionBarX =  new com.fenvovel.tnui.core.DimensionSpec(ValueCache.boxInt(42), this);;
    public com.fenvovel.tnui.core.DimensionSpec bottomPanelX = new com.fenvovel.tnui.core.DimensionSpec(ValueCache.boxInt(43), this);;
    public com.fenvovel.tnui.core.DimensionSpec mapX = new com.fenvovel.tnui.core.DimensionSpec(ValueCache.boxInt(53), this);;
    public com.fenvovel.tnui.core.DimensionSpec mapY =new com.fenvovel.tnui.core.DimensionSpec(ValueCache.boxInt(54), this);;
    public com.fenvovel.tnui.core.DimensionSpec mapWidth = new com.fenvovel.tnui.core.DimensionSpec(ValueCache.boxInt(55), this);;
    public com.fenvovel.tnui.core.DimensionSpec mapHeight = new com.fenvovel.tnui.core.DimensionSpec(ValueCache.boxInt(56), this);;
    public com.fenvovel.tnui.core.DimensionSpec panelWidth = new com.fenvovel.tnui.core.DimensionSpec(ValueCache.boxInt(57), this);;
    public com.fenvovel.tnui.core.DimensionSpec detailPanelHeight = new com.fenvovel.tnui.core.DimensionSpec(ValueCache.boxInt(58), this);;
    public com.fenvovel.tnui.core.DimensionSpec detailTopHeight = new com.fenvovel.tnui.core.DimensionSpec(ValueCache.boxInt(59), this);;
    public com.fenvovel.tnui.core.DimensionSpec hintTopHeight = new com.fenvovel.tnui.core.DimensionSpec(ValueCache.boxInt(66), this);;
    public com.fenvovel.tnui.core.DimensionSpec detailBottomHeight = new com.fenvovel.tnui.core.DimensionSpec(ValueCache.boxInt(65), this);;
    public com.fenvovel.tnui.core.DimensionSpec trafficMessageWidth = new com.fenvovel.tnui.core.DimensionSpec(ValueCache.boxInt(60), this);;
    public com.fenvovel.tnui.core.DimensionSpec trafficMessageHeight = new com.fenvovel.tnui.core.DimensionSpec(ValueCache.boxInt(61), this);;
    public com.fenvovel.tnui.core.DimensionSpec hintPanelHeight = new com.fenvovel.tnui.core.DimensionSpec(ValueCache.boxInt(62), this);;
    public com.fenvovel.tnui.core.DimensionSpec hintButtonWidth = new com.fenvovel.tnui.core.DimensionSpec(ValueCache.boxInt(63), this);;
    public com.fenvovel.tnui.core.DimensionSpec hintButtonHeight = new com.fenvovel.tnui.core.DimensionSpec(ValueCache.boxInt(64), this);;
    /**
     * These two are plain ints computed once during construction, not specs looked up through
     * resolveCustomValue; max size 800 gives tallInset 80 and shortInset 32.
     */
    public final int tallInset = getMaxSize() * 100/1000;
    public final int shortInset = getMaxSize() * 40/1000;
    @Override
    protected Object resolveCustomValue(DimensionSpec d) {
        switch (((Integer)d.getKey()).intValue()) { 
        case 0:
            // This is the width less 5% of the shorter side less locateButtonWidth. On 480x800 that is
            // 480 - 24 - 69 = 387.
            return ValueCache.boxInt(ScreenInfo.getWidth()-(Math.min(ScreenInfo.getHeight(), ScreenInfo.getWidth())*16)/320-locateButtonWidth.getValue());
        case 1:
            // Takes the smaller of two candidates: half a locate button above mapView less the top
            // margin, or a full button above annotationAnchorY. With top margin 0, mapView 600 and
            // annotationAnchorY 700: min(600 - 34, 700 - 69) = 566.
            return ValueCache.boxInt(Math.min(mapView.getValue()-ScreenInfo.topMargin-locateButtonHeight.getValue()/2, annotationAnchorY.getValue()-locateButtonHeight.getValue()));
        case 2:
            // 5% of the shorter side, the same margin that keys 0, 14 and 16 subtract; 480 gives
            // 24.
            return ValueCache.boxInt(Math.min(ScreenInfo.getHeight(), ScreenInfo.getWidth())*16/320);
        case 3:
            // Same formula as key 1, so dialogWidth always equals locateButtonY.
            return ValueCache.boxInt(Math.min(mapView.getValue()-ScreenInfo.topMargin-locateButtonHeight.getValue()/2, annotationAnchorY.getValue()-locateButtonHeight.getValue()));
        case 4:
            // Width and height share 46/320 of the shorter side, so the locate button is square:
            // 69 on 480x800.
            return ValueCache.boxInt(Math.min(ScreenInfo.getWidth(), ScreenInfo.getHeight())*46/320);
        case 5:
            return ValueCache.boxInt(Math.min(ScreenInfo.getWidth(), ScreenInfo.getHeight())*46/320);
        case 7:
            // A fixed 5 px, independent of screen size.
            return ValueCache.boxInt(5);
        case 8:
            // Count 1 gives 96% of width (460 at 480), otherwise 98% (470); integer division
            // truncates.
            if(((Platform)Platform.getInstance()).getMaxCount()==1){
                return ValueCache.boxInt(ScreenInfo.getWidth() * 9600/10000);
            }else{
                return ValueCache.boxInt(ScreenInfo.getWidth() * 9800 / 10000);
            }
        case 9:
            // 12% of height at count 1 (96 at 800), else 18% (144).
            if(((Platform)Platform.getInstance()).getMaxCount()==1){
                return ValueCache.boxInt(ScreenInfo.getHeight() * 1200/10000);
            }else{
                return ValueCache.boxInt(ScreenInfo.getHeight() * 1800 / 10000);
            }
        case 10:
            // 5.2% of height at count 1 (41 at 800, truncated from 41.6), else 10.5% (84).
            if(((Platform)Platform.getInstance()).getMaxCount()==1){
                return ValueCache.boxInt(ScreenInfo.getHeight()*520/10000);
            }else{
                return ValueCache.boxInt(ScreenInfo.getHeight() * 1050 / 10000);
            }
        case 11:
            // 87.5% of width at count 1 (420 at 480), else 92% (441).
            if(((Platform)Platform.getInstance()).getMaxCount()==1){
                return ValueCache.boxInt(ScreenInfo.getWidth() * 8750 / 10000);
            }else{
                return ValueCache.boxInt(ScreenInfo.getWidth() * 9200 / 10000);
            }
        case 12:
            return ValueCache.boxInt(0);
        case 13:
            // Five sixths of WidgetFactory's cached index, truncated: an index of 100 gives 83.
            return ValueCache.boxInt((WidgetFactory.getInstance().getCachedIndex()*5)/6);
        case 14:
            // The result depends on zoomButtonWidth (key 67), so it changes whenever that ratio
            // changes.
            return ValueCache.boxInt(ScreenInfo.getWidth()-Math.min(ScreenInfo.getWidth(), ScreenInfo.getHeight())*16/320-zoomButtonWidth.getValue());
        case 15:
            // One zoom button height above zoomPanelY; with count 1 at height 800 that is 400 - 63
            // = 337.
            return ValueCache.boxInt((zoomPanelY.getValue() - zoomButtonHeight.getValue()));
        case 16:
            // Right-aligned like key 14, but by the focused zoom-out icon's width, so that image
            // must be loaded. A 60 px icon on 480x800 gives 480 - 24 - 60 = 396.
            return ValueCache.boxInt(ScreenInfo.getWidth()-Math.min(ScreenInfo.getWidth(), ScreenInfo.getHeight()) * 16/320-IconLoader.mapZoomOutIconFocused.getImage().getWidth());
        case 17:
             if(((Platform)Platform.getInstance()).getMaxCount()==1){
                 // Count 1 puts the zoom panel at mid-height: 400 at 800.
                 return ValueCache.boxInt(ScreenInfo.getHeight()/2);
             }else{
                 // Outside count 1, the top margin, the zoom-out icon height and sideWidth (the
                 // bottom panel, key 21, lies above the tab bar) are also taken off half the height.
                 return ValueCache.boxInt(ScreenInfo.getHeight()/2-ScreenInfo.topMargin-IconLoader.mapZoomOutIconFocused.getImage().getHeight() - sideWidth.getValue());
             }
        case 18:
            // Both branches start from actionBarY (height - sideWidth + 15) and take the 15 off
            // again. At height 800, count 1 gives 720 - sideWidth, and other counts give 660 - 2 *
            // sideWidth.
            if(((Platform)Platform.getInstance()).getMaxCount()==1){
                   // This depends on key 23, which reads sideWidth. At a height of 800 with count
                   // 1 it is actionBarY - 15 - 80.
                   return ValueCache.boxInt(actionBarY.getValue()-15-ScreenInfo.getHeight()*100 / 1000);
            }else{
                   // sideWidth again: the locate button and the status label stay above the bottom
                   // panel, which key 21 puts above the tab bar.
                   return ValueCache.boxInt(actionBarY.getValue()-15-ScreenInfo.getHeight()*175 / 1000 - sideWidth.getValue());
               }
        case 19:
            if(((Platform)Platform.getInstance()).getMaxCount()==1){
                // Count 1 uses 5% of width (24 at 480); other counts use 7.2% of height instead
                // (57 at 800).
                return ValueCache.boxInt(ScreenInfo.getWidth()* 5 / 100);
            }else{
                return ValueCache.boxInt(ScreenInfo.getHeight()*720/10000);
            }
        case 21:
              // The two branches are identical, so the count does not change bottomPanelY; at
              // height 800 with no reserved height it is 800 - 72 - sideWidth.
              if(((Platform)Platform.getInstance()).getMaxCount()==1){
                // Both counts subtract sideWidth: the bar's bottom is the page's, less the tab bar's.
                return ValueCache.boxInt(ScreenInfo.getHeight()-ScreenInfo.getReservedHeight()-infoBarHeight.getValue() - sideWidth.getValue());
              }else{
                return ValueCache.boxInt(ScreenInfo.getHeight()-ScreenInfo.getReservedHeight()-infoBarHeight.getValue() - sideWidth.getValue());
            }
        case 23:
            // Both branches give height - sideWidth + 15, which is 815 - sideWidth at 800; key 18
            // takes the 15 off again.
            if(((Platform)Platform.getInstance()).getMaxCount()==1){
                   return ValueCache.boxInt(ScreenInfo.getHeight() - sideWidth.getValue() + 15);
            }else{
                   return ValueCache.boxInt(ScreenInfo.getHeight() - sideWidth.getValue() + 15);
                }
        // Keys 24 and 25 share one formula: 6.6% of height at count 1 (52 at 800), else 8% (64).
        case 24:
            if(((Platform)Platform.getInstance()).getMaxCount()==1){
                return ValueCache.boxInt(ScreenInfo.getHeight()*660/10000);
            }else{
                return ValueCache.boxInt(ScreenInfo.getHeight()*800/10000);
            }
        case 25:
            if(((Platform)Platform.getInstance()).getMaxCount()==1){
                return ValueCache.boxInt(ScreenInfo.getHeight()*660/10000);
            }else{
                return ValueCache.boxInt(ScreenInfo.getHeight()*800/10000);
            }
        case 26:
            // 1.5% of width at count 1 (7 at 480), else 1.3% (6).
            if(((Platform)Platform.getInstance()).getMaxCount()==1){
                return ValueCache.boxInt(ScreenInfo.getWidth()*15/1000);
            }else{
                return ValueCache.boxInt(ScreenInfo.getWidth()*13/1000);
            }
        case 27:
            // 78.8% of width at count 1 (378 at 480), else 83% (398).
            if(((Platform)Platform.getInstance()).getMaxCount()==1){
                return ValueCache.boxInt(ScreenInfo.getWidth()*7880/10000);
            }else{
                return ValueCache.boxInt(ScreenInfo.getWidth()*8300/10000);
            }
        case 28:
            // This is half the width left after statusLabelWidth. With a width of 480 and max size
            // 800: (480 - 212) / 2 = 134.
            return ValueCache.boxInt((ScreenInfo.getWidth()-statusLabelWidth.getValue())/2);
        case 29:
            // Centres the status label vertically on mapView: mapView 600 and label height 49 give
            // 600 - 24 = 576.
            return ValueCache.boxInt(mapView.getValue()-statusLabelHeight.getValue()/2);
        // Status label size depends only on max size: 266/1000 here and 62/1000 for key 31, giving
        // 212 by 49 at 800.
        case 30:
            return ValueCache.boxInt(266 * getMaxSize()/1000);
        case 31:
            return ValueCache.boxInt(62 * getMaxSize()/1000);
        case 32:
            return ValueCache.boxInt(0);
        case 33:
            // 1% of max size, 8 at 800.
            return ValueCache.boxInt(getMaxSize() * 1/100);
        case 35:
            // The reverse of key 8: 98% at count 1 (470 at 480), 96% otherwise (460).
            if(((Platform)Platform.getInstance()).getMaxCount()==1){
                return ValueCache.boxInt(ScreenInfo.getWidth()*9800/10000);
            }else{
                return ValueCache.boxInt(ScreenInfo.getWidth()*9600/10000);
            }
        case 36:
            if(((Platform)Platform.getInstance()).getMaxCount()==1){
                // Evaluated left to right, the product comes before both divisions, so this is a
                // tenth of the height at count 1 (80 at 800) or of the width otherwise (48 at
                // 480). A side above 4473 overflows int in the product.
                return ValueCache.boxInt(ScreenInfo.getHeight() * 480000 / 480/10000);
            }else{
                return ValueCache.boxInt(ScreenInfo.getWidth() * 480000 / 480/10000);
            }
        case 37:
            // trafficWidth is WidgetFactory's cached index unchanged; key 13 uses five sixths of
            // it.
            return ValueCache.boxInt(WidgetFactory.getInstance().getCachedIndex());
        case 38:
            if(((Platform)Platform.getInstance()).getMaxCount()==1){
                // Same pattern with 530000: 88 at height 800 for count 1, 53 at width 480
                // otherwise. The product overflows int for a side above 4051.
                return ValueCache.boxInt(ScreenInfo.getHeight() * 530000 / 480/10000);
            }else{
                return ValueCache.boxInt(ScreenInfo.getWidth() * 530000 / 480/10000);
            }
        case 39:
            // 28.7% of primaryWidth, truncated: 480 gives 137.
            return ValueCache.boxInt((primaryWidth.getValue() *287)/1000);
        case 40:
            return ValueCache.boxInt(getMaxSize()*60/1000);
        // infoBarHeight is 9% of max size, 72 at 800; bottomPanelY and ShowRouteRegionTask's
        // region both subtract it.
        case 41:
            return ValueCache.boxInt(getMaxSize() * 90/1000);
        case 42:
            return ValueCache.boxInt(0);
        case 43:
            return ValueCache.boxInt(0);
        // Keys 46 and 47 are 30% and 20% of max size: 240 and 160 at 800.
        case 46:
            return ValueCache.boxInt(getMaxSize() * 300/1000);
        case 47:
            return ValueCache.boxInt(getMaxSize() * 200/1000);
        case 48:
            return ValueCache.boxInt(0);
        case 49:
            // Five pixels plus remainderWidth, less the unfocused watermark logo's height, so that
            // image must be loaded. Keys 1 and 3 read this value.
            return ValueCache.boxInt(5 + remainderWidth.getValue() - IconLoader.watermarkLogoUnfocused.getImage().getHeight());
        case 53:
            return ValueCache.boxInt(0);
        case 54:
            return ValueCache.boxInt(0);
        // With keys 53 and 54 at 0, the map fills the full width and the height above the reserved
        // height: 480 by 800 when nothing is reserved.
        case 55:
            return ValueCache.boxInt(ScreenInfo.getWidth());
        case 56:
            return ValueCache.boxInt(ScreenInfo.getHeight() - ScreenInfo.getReservedHeight());
        case 57:
            // 96.8% of width at count 1 (464 at 480), else 86.7% (416); key 60 reads this.
            if(((Platform)Platform.getInstance()).getMaxCount()==1){
                return ValueCache.boxInt(ScreenInfo.getWidth()*968/1000);
            }else{
                return ValueCache.boxInt(ScreenInfo.getWidth() *867/1000);
            }
        case 58:
            // Keys 58, 59 and 62 add 12 to a max-size fraction, and keys 60, 65 and 66 take 12
            // off; 800 gives 280 + 12 = 292 here.
            return ValueCache.boxInt(getMaxSize() * 350/1000+12);
        case 59:
            return ValueCache.boxInt(getMaxSize() * 31/1000+12);
        // At count 1 on 480x800 with max size 800: 464 - 12 - 80 = 372.
        case 60:
            // This reads tallInset: panelWidth (key 57) less 12 less 10% of max size.
            return ValueCache.boxInt(panelWidth.getValue()-12 - tallInset);
        case 61:
            // 20% of max size, 160 at 800.
            return ValueCache.boxInt(getMaxSize() * 200/1000);
        case 62:
            return ValueCache.boxInt(getMaxSize() * 110/1000+12);
        case 63:
            if(((Platform)Platform.getInstance()).getMaxCount()==1){
                // 36.9% of width at count 1 (177 at 480), else 32.3% (155).
                return ValueCache.boxInt(ScreenInfo.getWidth()*369/1000);
            }else{
                return ValueCache.boxInt(ScreenInfo.getWidth() *323/1000);
            }
        case 64:
            // 7% of max size, 56 at 800; key 66 subtracts it.
            return ValueCache.boxInt(getMaxSize() * 70/1000);
        case 65:
            // This is detailTopHeight (key 59) minus 12. Max size 800 gives 24 + 12 - 12 = 24.
            return ValueCache.boxInt(detailTopHeight.getValue()-12);
        case 66:
            // Half of hintPanelHeight less 12 and less hintButtonHeight. Max size 800 gives (100 - 12 - 56) /
            // 2 = 16.
            return ValueCache.boxInt((hintPanelHeight.getValue()-12 - hintButtonHeight.getValue())/2 );
        case 67:
            return ValueCache.boxInt(Math.min(ScreenInfo.getWidth(), ScreenInfo.getHeight())*46/320);
        // Six pixels less than key 67: 63 when the shorter side is 480.
        case 68:
            return ValueCache.boxInt(Math.min(ScreenInfo.getWidth(), ScreenInfo.getHeight())*46/320 - 6);
        // Keys without a case, including any new field's key until its case is added, resolve to
        // null here.
        default:
            return null;
        }
    }
    
}
