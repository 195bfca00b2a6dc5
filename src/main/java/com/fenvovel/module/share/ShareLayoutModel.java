/*
 * Holds the share screen's layout dimensions as DimensionSpec fields, each created with a numeric
 * id and a reference to this model. resolveCustomValue maps a spec's id to a pixel value, mostly a
 * percentage of the screen size that changes when Platform reports a max count of 1. Two values
 * depend on others: buttonWidth subtracts rightEdge from primaryWidth, and cellHeight subtracts
 * titleWidth. Ids without a case resolve to null.
 */
package com.fenvovel.module.share;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.tnui.graphics.Font;
import com.fenvovel.ui.BaseStyle;
import com.fenvovel.util.ValueCache;

class ShareLayoutModel extends SizedScreen {

    // layout dimension specs
    public DimensionSpec headerWidth;
    public DimensionSpec headerHeight;
    public DimensionSpec bodyWidth;
    public DimensionSpec bodyHeight;
    public DimensionSpec footerHeight;
    public DimensionSpec titleWidth;
    public DimensionSpec titleHeight;
    public DimensionSpec iconSize;
    public DimensionSpec spacing;
    public DimensionSpec marginStart;
    public DimensionSpec marginEnd;
    public DimensionSpec buttonWidth;
    public DimensionSpec rightEdge;
    public DimensionSpec cellHeight;
    public DimensionSpec labelWidth;
    public DimensionSpec labelHeight;
    public DimensionSpec rowHeight;
    public DimensionSpec rowSpacing;
    public DimensionSpec pagePadding;
    public DimensionSpec pageMargin;
    public DimensionSpec scrollOffset;
    public DimensionSpec dividerHeight;

    public ShareLayoutModel() {
        super();
        // Ids 1 to 22 must match the case labels in resolveCustomValue; an id with no matching
        // case falls to the default and resolves to null.
        headerWidth = new DimensionSpec(ValueCache.boxInt(1), this);
        headerHeight = new DimensionSpec(ValueCache.boxInt(2), this);
        bodyWidth = new DimensionSpec(ValueCache.boxInt(3), this);
        bodyHeight = new DimensionSpec(ValueCache.boxInt(4), this);
        footerHeight = new DimensionSpec(ValueCache.boxInt(5), this);
        titleWidth = new DimensionSpec(ValueCache.boxInt(6), this);
        titleHeight = new DimensionSpec(ValueCache.boxInt(7), this);
        iconSize = new DimensionSpec(ValueCache.boxInt(8), this);
        spacing = new DimensionSpec(ValueCache.boxInt(9), this);
        marginStart = new DimensionSpec(ValueCache.boxInt(10), this);
        marginEnd = new DimensionSpec(ValueCache.boxInt(11), this);
        buttonWidth = new DimensionSpec(ValueCache.boxInt(12), this);
        rightEdge = new DimensionSpec(ValueCache.boxInt(13), this);
        cellHeight = new DimensionSpec(ValueCache.boxInt(14), this);
        labelWidth = new DimensionSpec(ValueCache.boxInt(15), this);
        labelHeight = new DimensionSpec(ValueCache.boxInt(16), this);
        rowHeight = new DimensionSpec(ValueCache.boxInt(17), this);
        rowSpacing = new DimensionSpec(ValueCache.boxInt(18), this);
        pagePadding = new DimensionSpec(ValueCache.boxInt(19), this);
        pageMargin = new DimensionSpec(ValueCache.boxInt(20), this);
        scrollOffset = new DimensionSpec(ValueCache.boxInt(21), this);
        dividerHeight = new DimensionSpec(ValueCache.boxInt(22), this);

    }

    @Override
    protected Object resolveCustomValue(DimensionSpec spec) {
        Integer result = null;

        // The spec id must be an Integer. Percentages multiply before dividing, so integer
        // truncation happens only once per value.
        switch (((Integer) spec.getId()).intValue()) {
        case 1: // headerWidth
        {
            // For example, on a 320-wide screen, max count 1 gives 96*320/100 = 307, and otherwise
            // 82*320/100 = 262.
            result =
                    ((Platform) Platform.getInstance()).getMaxCount() == 1 ? ValueCache.boxInt(96
                            * ScreenInfo.getScreenWidth() / 100) : ValueCache.boxInt(82 * ScreenInfo.getScreenWidth() / 100);
        }
            break;
        case 2: // headerHeight
        {
            // Both branches give 80 percent of the screen height, so the max count has no effect
            // on this value.
            result =
                    ((Platform) Platform.getInstance()).getMaxCount() == 1 ? ValueCache.boxInt(80
                            * ScreenInfo.getScreenHeight() / 100) : ValueCache.boxInt(80 * ScreenInfo.getScreenHeight() / 100);
        }
            break;
        case 3: // bodyWidth
        {
            // For example, width 320 gives 240 with max count 1 and 192 otherwise.
            result =
                    ((Platform) Platform.getInstance()).getMaxCount() == 1 ? ValueCache.boxInt(75
                            * ScreenInfo.getScreenWidth() / 100) : ValueCache.boxInt(60 * ScreenInfo.getScreenWidth() / 100);
        }
            break;
        case 4: // bodyHeight
        {
            // For example, height 480 gives 6*480/100 = 28 or 9*480/100 = 43, with the fractions
            // cut off.
            result =
                    ((Platform) Platform.getInstance()).getMaxCount() == 1 ? ValueCache.boxInt(6
                            * ScreenInfo.getScreenHeight() / 100) : ValueCache.boxInt(9 * ScreenInfo.getScreenHeight() / 100);
        }
            break;
        case 5: // footerHeight
        {
            // For example, height 480 gives 9 or 14.
            result =
                    ((Platform) Platform.getInstance()).getMaxCount() == 1 ? ValueCache.boxInt(2
                            * ScreenInfo.getScreenHeight() / 100) : ValueCache.boxInt(3 * ScreenInfo.getScreenHeight() / 100);
        }
            break;
        case 6: // titleWidth
        {
            // Has three cases, all based on screen height: max count 1 gives 10 percent; otherwise
            // a compact layout gives 9.38 percent through 938/10000; otherwise 14 percent. For
            // example, height 480 gives 48, 45 or 67.
            result =
                    ((Platform) Platform.getInstance()).getMaxCount() == 1 ? ValueCache.boxInt(10
                            * ScreenInfo.getScreenHeight() / 100) : ScreenInfo.isCompactLayout() ? ValueCache
                            .boxInt(938 * ScreenInfo.getScreenHeight() / 10000) : ValueCache.boxInt(14
                            * ScreenInfo.getScreenHeight() / 100);
        }
            break;
        case 7: // titleHeight
        {
            // For example, height 480 gives 288 with max count 1 and 249 otherwise.
            result =
                    ((Platform) Platform.getInstance()).getMaxCount() == 1 ? ValueCache.boxInt(60
                            * ScreenInfo.getScreenHeight() / 100) : ValueCache.boxInt(52 * ScreenInfo.getScreenHeight() / 100);
        }
            break;
        case 8: // iconSize
        {
            // For example, height 480 gives 48 or 57.
            result =
                    ((Platform) Platform.getInstance()).getMaxCount() == 1 ? ValueCache.boxInt(10
                            * ScreenInfo.getScreenHeight() / 100) : ValueCache.boxInt(12 * ScreenInfo.getScreenHeight() / 100);
        }
            break;
        case 9: // spacing
        {
            // For example, height 480 gives 33 or 43.
            result =
                    ((Platform) Platform.getInstance()).getMaxCount() == 1 ? ValueCache.boxInt(7
                            * ScreenInfo.getScreenHeight() / 100) : ValueCache.boxInt(9 * ScreenInfo.getScreenHeight() / 100);
        }
            break;
        case 10: // marginStart
        {
            // For example, height 480 gives 28 or 38.
            result =
                    ((Platform) Platform.getInstance()).getMaxCount() == 1 ? ValueCache.boxInt(6
                            * ScreenInfo.getScreenHeight() / 100) : ValueCache.boxInt(8 * ScreenInfo.getScreenHeight() / 100);
        }
            break;
        case 11: // marginEnd
       {
           // For example, height 480 gives 38 or 57.
           result =
                   ((Platform) Platform.getInstance()).getMaxCount() == 1 ? ValueCache.boxInt(8
                           * ScreenInfo.getScreenHeight() / 100) : ValueCache.boxInt(12 * ScreenInfo.getScreenHeight() / 100);
       }
            break;
        case 12: // buttonWidth
            // Resolves primaryWidth and rightEdge first, then subtracts rightEdge and 2 percent of
            // the screen width. For example, primaryWidth 300, rightEdge 80 and width 320 give
            // 300-80-6 = 214.
            result =
                    ValueCache.boxInt(((Integer) resolve(primaryWidth)).intValue()
                            - ((Integer) resolve(rightEdge)).intValue() - ScreenInfo.getScreenWidth() * 2
                            / 100);
            break;
        case 13: // rightEdge: width of the longer of the two label texts
        {
            // Measures with font 1005, so the result is in that font's pixels.
            Font font = BaseStyle.getInstance().getGraphic(1005);
            // String 50011 gets four trailing spaces, which adds 4 to its length in the comparison
            // below.
            StringBuffer text =
                    new StringBuffer().append(com.fenvovel.res.ResourceManager.getInstance()
                            .getStrings().lookupString(50011, "share")).append("    ");
            String s = com.fenvovel.res.ResourceManager.getInstance().getStrings().lookupString(50010, "share");
            String label = new String(text);

            // Anything from a < to the next > is removed from both strings. The longer text is
            // chosen by character count, not by measured width, and on a tie the padded 50011 text
            // is measured.
            String plainS = s.replaceAll("\\<.*?>", "");
            String plainLabel = label.replaceAll("\\<.*?>", "");
            result = ValueCache.boxInt(font.stringWidth(plainS.length() <= plainLabel.length() ? plainLabel : plainS));
        }
            break;
        case 14: // cellHeight
            // The height below the title bar minus titleWidth. For example, height 480, title bar
            // 40 and titleWidth 67 give 373.
            result =
                    ValueCache.boxInt(ScreenInfo.getScreenHeight() - ScreenInfo.getTitleBarHeight() - titleWidth.getIntValue());
            break;
        case 15: // labelWidth
        {
            // Based on screen height, not width. For example, height 480 gives 72 or 96.
            result =
                    ((Platform) Platform.getInstance()).getMaxCount() == 1 ? ValueCache.boxInt(15
                            * ScreenInfo.getScreenHeight() / 100) : ValueCache.boxInt(20 * ScreenInfo.getScreenHeight() / 100);
        }
            break;
        case 16: // labelHeight
        {
            // Uses the same percentages as bodyHeight, so height 480 gives 28 or 43.
            result =
                    ((Platform) Platform.getInstance()).getMaxCount() == 1 ? ValueCache.boxInt(6
                            * ScreenInfo.getScreenHeight() / 100) : ValueCache.boxInt(9 * ScreenInfo.getScreenHeight() / 100);
        }
            break;
        case 17: // rowHeight
        {
            // For example, height 480 gives 129 with max count 1 and 182 otherwise.
            result =
                    ((Platform) Platform.getInstance()).getMaxCount() == 1 ? ValueCache.boxInt(27
                            * ScreenInfo.getScreenHeight() / 100) : ValueCache.boxInt(38 * ScreenInfo.getScreenHeight() / 100);
        }
            break;
        case 18: // rowSpacing
        {
            // For example, height 480 gives 62 or 86.
            result =
                    ((Platform) Platform.getInstance()).getMaxCount() == 1 ? ValueCache.boxInt(13
                            * ScreenInfo.getScreenHeight() / 100) : ValueCache.boxInt(18 * ScreenInfo.getScreenHeight() / 100);
        }
            break;
        case 19: // pagePadding
        {
            // Uses the same percentages as marginStart: 28 or 38 at height 480.
            result =
                    ((Platform) Platform.getInstance()).getMaxCount() == 1 ? ValueCache.boxInt(6
                            * ScreenInfo.getScreenHeight() / 100) : ValueCache.boxInt(8 * ScreenInfo.getScreenHeight() / 100);
        }
            break;
        case 20: // pageMargin
        {
            // For example, height 480 gives 19 or 28.
            result =
                    ((Platform) Platform.getInstance()).getMaxCount() == 1 ? ValueCache.boxInt(4
                            * ScreenInfo.getScreenHeight() / 100) : ValueCache.boxInt(6 * ScreenInfo.getScreenHeight() / 100);
        }
            break;
        case 21: // scrollOffset
        {
            // For example, height 480 gives 432 or 422.
            result =
                    ((Platform) Platform.getInstance()).getMaxCount() == 1 ? ValueCache.boxInt(90
                            * ScreenInfo.getScreenHeight() / 100) : ValueCache.boxInt(88 * ScreenInfo.getScreenHeight() / 100);
        }
            break;
            case 22: // dividerHeight
        {
            // For example, height 480 gives 14 or 24.
            result =
                    ((Platform) Platform.getInstance()).getMaxCount() == 1 ? ValueCache.boxInt(3
                            * ScreenInfo.getScreenHeight() / 100) : ValueCache.boxInt(5 * ScreenInfo.getScreenHeight() / 100);
        }
            break;
        default:
            break;
        }

        // Stays null for any id outside 1 to 22.
        return result;
    }

}
