/*
 * Computes integer sizes and offsets for a screen layout from the screen width and height, the
 * status bar height, icon image sizes, the platform's max count, the large-screen flag and the SDK
 * level. The constructor creates one DimensionSpec per field, each keyed by a boxed integer and
 * owned by this layout. Later, resolveCustomValue maps a spec's key to its value through one
 * switch. Many cases read other specs through getIntValue, so values form a dependency graph; for
 * example, contentWidth depends on headerHeight and sideMargin. The private helpers share a row
 * height, derived from the inherited sideWidth, and a padding chosen by screen size class.
 */
package com.fenvovel.module.nav.movingmap;

import android.os.Build;
import com.fenvovel.module.ScreenInfo;
import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.res.ScreenSizeHelper;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.ui.IconLoader;
import com.fenvovel.util.ValueCache;

class MapSizeLayout extends SizedScreen
{
	/**
	 * The constructor gives each spec below a distinct integer key, and that key, not the field
	 * name, picks the case in resolveCustomValue that computes it. The declaration order here does
	 * not follow the key order.
	 */
	public DimensionSpec footerHeight;

	public DimensionSpec headerHeight;
	public DimensionSpec contentWidth;
	public DimensionSpec sideMargin;
	public DimensionSpec marginUnit;
	public DimensionSpec leftPanelWidth;
	public DimensionSpec leftPanelHeight;
	public DimensionSpec rightPanelWidth;
	public DimensionSpec quarterPanelWidth;
	public DimensionSpec halfPanelWidth;
	public DimensionSpec halfPanelWidthAlt;
	public DimensionSpec mapControlHeight;
	public DimensionSpec mapControlHeightAlt;
	public DimensionSpec compassWidth;
	public DimensionSpec compassHeight;
	public DimensionSpec zoomWidth;
	public DimensionSpec zoomWidthAlt;
	public DimensionSpec rowUnit;
	public DimensionSpec rowUnitAlt;
	public DimensionSpec rightMarginPortrait;
	public DimensionSpec overlayWidth;
	public DimensionSpec dashboardOffset;
	public DimensionSpec dashboardOffsetAlt;
	public DimensionSpec dashboardRemainder;
	public DimensionSpec speedWidth;
	public DimensionSpec navBarWidth;
	public DimensionSpec navBarHeight;
	public DimensionSpec wideButtonWidth;
	public DimensionSpec wideButtonHeight;
	public DimensionSpec fixedFive;
	public DimensionSpec listWidth;
	public DimensionSpec listHeight;
	public DimensionSpec listPadding;
	public DimensionSpec sideBarHeight;
	public DimensionSpec centeredWidth;
	public DimensionSpec shortHeight;
	public DimensionSpec miniMapWidth;
	public DimensionSpec miniMapHeight;
	public DimensionSpec mapWidthSmall;
	public DimensionSpec mapHeightSmall;
	public DimensionSpec buttonWidth;
	public DimensionSpec buttonHeight;
	public DimensionSpec tallHeight;
	public DimensionSpec cardWidth;
	public DimensionSpec cardLabelWidth;
	public DimensionSpec cardLabelWidthAlt;
	public DimensionSpec cardHeight;
	public DimensionSpec bannerWidth;
	public DimensionSpec statusWidth;
	public DimensionSpec iconHeight;
	public DimensionSpec iconWidth;
	public DimensionSpec iconLabel;
	public DimensionSpec leftSlotWidth;
	public DimensionSpec leftSlotWidthAlt;
	public DimensionSpec bubbleWidth;
	public DimensionSpec bubbleX;
	public DimensionSpec centeredSlot;
	public DimensionSpec bubbleTextWidth;
	public DimensionSpec bubblePadding;
	public DimensionSpec availableHeight;
	public DimensionSpec deviceWidth;
	public DimensionSpec rowPlusHeader;
	public DimensionSpec footerAvailable;
	public DimensionSpec threeRowHeight;
	public DimensionSpec wideSlotWidth;
	public DimensionSpec paddedWidth;
	public DimensionSpec bottomSlotWidth;
	public DimensionSpec bottomSlotHeight;
	/**
	 * Despite its name, this spec resolves to the row height (key 115), and remainderWidth2
	 * subtracts it from the screen width.
	 */
	public DimensionSpec zeroHeight;
	/**
	 * This spec, along with zeroPad, zeroSpace and zeroFill, resolves to a constant 0 whatever the
	 * screen.
	 */
	public DimensionSpec zeroOffset;
	public DimensionSpec zeroPad;
	public DimensionSpec zeroSpace;
	public DimensionSpec remainderWidth2;
	public DimensionSpec tinyHeight;
	public DimensionSpec zeroFill;
	public DimensionSpec tipWidth;
	public DimensionSpec scaledWidth;
	public DimensionSpec tipOffset;
	public DimensionSpec hintWidth;
	public DimensionSpec hintOffset;
	public DimensionSpec smallIconSize;
	public DimensionSpec smallRowHeight;
	public DimensionSpec dualMarginWidth;
	public DimensionSpec dualMarginWidthAlt;
	/**
	 * Resolves to four thirds of overlayWidth: with overlayWidth 160 that is 640 / 3 = 213.
	 */
	public DimensionSpec thirdWidth;
	public DimensionSpec minSideWidth;
	public DimensionSpec maxSideWidth;
	public DimensionSpec minSideHeight;
	public DimensionSpec cardSubWidth;
	public DimensionSpec fullWidth;
	public DimensionSpec fullRowWidth;
	public DimensionSpec labelWidth;
	public DimensionSpec bottomInset;
	public DimensionSpec smallLabelWidth;
	public DimensionSpec bottomBarOffset;
	public DimensionSpec bottomBarRemainder;
	public DimensionSpec bottomBarWidth;
	public DimensionSpec lowerBarWidth;
	public DimensionSpec zoomMargin;
	public DimensionSpec trafficWidth;
	public DimensionSpec signpostWidth;
	public DimensionSpec weightedSpacing;
	public DimensionSpec innerPanelWidth;
	public DimensionSpec diagonalInset;
	public DimensionSpec splitWidth;
	public DimensionSpec thirdRowWidth;
	public DimensionSpec tinyWidth;

	/**
	 * Only binds keys to specs; no size is computed here, so screen values are read when a spec is
	 * resolved rather than at construction. Specs that refer to one another can therefore be
	 * created in any order, since their values are looked up by field at resolve time.
	 */
	MapSizeLayout()
	{
		headerHeight = new DimensionSpec(ValueCache.boxInt(1), this);
		contentWidth = new DimensionSpec(ValueCache.boxInt(2), this);
		sideMargin = new DimensionSpec(ValueCache.boxInt(3), this);
		bottomBarWidth = new DimensionSpec(ValueCache.boxInt(4), this);
		bottomBarRemainder = new DimensionSpec(ValueCache.boxInt(5), this);
		bottomBarOffset = new DimensionSpec(ValueCache.boxInt(6), this);
		smallIconSize = new DimensionSpec(ValueCache.boxInt(7), this);
		leftPanelWidth = new DimensionSpec(ValueCache.boxInt(8), this);
		leftPanelHeight = new DimensionSpec(ValueCache.boxInt(9), this);
		rightPanelWidth = new DimensionSpec(ValueCache.boxInt(10), this);
		mapControlHeight = new DimensionSpec(ValueCache.boxInt(11), this);
		mapControlHeightAlt = new DimensionSpec(ValueCache.boxInt(12), this);
		compassWidth = new DimensionSpec(ValueCache.boxInt(13), this);
		compassHeight = new DimensionSpec(ValueCache.boxInt(14), this);
		zoomMargin = new DimensionSpec(ValueCache.boxInt(15), this);
		zoomWidth = new DimensionSpec(ValueCache.boxInt(16), this);
		zoomWidthAlt = new DimensionSpec(ValueCache.boxInt(17), this);
		trafficWidth = new DimensionSpec(ValueCache.boxInt(18), this);
		dashboardOffset = new DimensionSpec(ValueCache.boxInt(19), this);
		signpostWidth = new DimensionSpec(ValueCache.boxInt(20), this);
		rowUnit = new DimensionSpec(ValueCache.boxInt(21), this);
		weightedSpacing = new DimensionSpec(ValueCache.boxInt(26), this);
		rightMarginPortrait = new DimensionSpec(ValueCache.boxInt(27), this);
		overlayWidth = new DimensionSpec(ValueCache.boxInt(28), this);
		thirdWidth = new DimensionSpec(ValueCache.boxInt(29), this);
		zeroSpace = new DimensionSpec(ValueCache.boxInt(30), this);
		dashboardOffsetAlt = new DimensionSpec(ValueCache.boxInt(31), this);
		speedWidth = new DimensionSpec(ValueCache.boxInt(32), this);
		rowUnitAlt = new DimensionSpec(ValueCache.boxInt(33), this);
		innerPanelWidth = new DimensionSpec(ValueCache.boxInt(34), this);
		halfPanelWidth = new DimensionSpec(ValueCache.boxInt(35), this);
		diagonalInset = new DimensionSpec(ValueCache.boxInt(36), this);
		halfPanelWidthAlt = new DimensionSpec(ValueCache.boxInt(37), this);
		labelWidth = new DimensionSpec(ValueCache.boxInt(38), this);
		smallLabelWidth = new DimensionSpec(ValueCache.boxInt(45), this);
		fixedFive = new DimensionSpec(ValueCache.boxInt(46), this);
		quarterPanelWidth = new DimensionSpec(ValueCache.boxInt(47), this);
		navBarWidth = new DimensionSpec(ValueCache.boxInt(48), this);
		navBarHeight = new DimensionSpec(ValueCache.boxInt(49), this);
		wideButtonWidth = new DimensionSpec(ValueCache.boxInt(118), this);
		wideButtonHeight = new DimensionSpec(ValueCache.boxInt(119), this);
		listWidth = new DimensionSpec(ValueCache.boxInt(50), this);
		listHeight = new DimensionSpec(ValueCache.boxInt(51), this);
		listPadding = new DimensionSpec(ValueCache.boxInt(52), this);
		sideBarHeight = new DimensionSpec(ValueCache.boxInt(53), this);
		miniMapWidth = new DimensionSpec(ValueCache.boxInt(54), this);
		miniMapHeight = new DimensionSpec(ValueCache.boxInt(55), this);
		mapWidthSmall = new DimensionSpec(ValueCache.boxInt(56), this);
		mapHeightSmall = new DimensionSpec(ValueCache.boxInt(57), this);
		buttonWidth = new DimensionSpec(ValueCache.boxInt(72), this);
		buttonHeight = new DimensionSpec(ValueCache.boxInt(73), this);
		hintWidth = new DimensionSpec(ValueCache.boxInt(58), this);
		hintOffset = new DimensionSpec(ValueCache.boxInt(59), this);
		tipWidth = new DimensionSpec(ValueCache.boxInt(60), this);
		tipOffset = new DimensionSpec(ValueCache.boxInt(61), this);
		centeredWidth = new DimensionSpec(ValueCache.boxInt(62), this);
		bottomInset = new DimensionSpec(ValueCache.boxInt(63), this);
		dualMarginWidth = new DimensionSpec(ValueCache.boxInt(64), this);
		footerHeight = new DimensionSpec(ValueCache.boxInt(65), this);
		marginUnit = new DimensionSpec(ValueCache.boxInt(66), this);
		tallHeight = new DimensionSpec(ValueCache.boxInt(67), this);
		dualMarginWidthAlt = new DimensionSpec(ValueCache.boxInt(68), this);
		shortHeight = new DimensionSpec(ValueCache.boxInt(69), this);
		cardWidth = new DimensionSpec(ValueCache.boxInt(74), this);
		cardLabelWidth = new DimensionSpec(ValueCache.boxInt(75), this);
		cardLabelWidthAlt = new DimensionSpec(ValueCache.boxInt(76), this);
		cardHeight = new DimensionSpec(ValueCache.boxInt(77), this);
		cardSubWidth = new DimensionSpec(ValueCache.boxInt(78), this);
		bannerWidth = new DimensionSpec(ValueCache.boxInt(79), this);
		statusWidth = new DimensionSpec(ValueCache.boxInt(80), this);
		iconHeight = new DimensionSpec(ValueCache.boxInt(81), this);
		iconWidth = new DimensionSpec(ValueCache.boxInt(82), this);
		iconLabel = new DimensionSpec(ValueCache.boxInt(83), this);
		leftSlotWidth = new DimensionSpec(ValueCache.boxInt(84), this);
		leftSlotWidthAlt = new DimensionSpec(ValueCache.boxInt(85), this);
		centeredSlot = new DimensionSpec(ValueCache.boxInt(86), this);
		splitWidth = new DimensionSpec(ValueCache.boxInt(87), this);
		bubbleWidth = new DimensionSpec(ValueCache.boxInt(88), this);
		bubbleX = new DimensionSpec(ValueCache.boxInt(90), this);
		bubbleTextWidth = new DimensionSpec(ValueCache.boxInt(92), this);
		bubblePadding = new DimensionSpec(ValueCache.boxInt(93), this);
		minSideWidth = new DimensionSpec(ValueCache.boxInt(94), this);
		minSideHeight = new DimensionSpec(ValueCache.boxInt(95), this);
		fullWidth = new DimensionSpec(ValueCache.boxInt(96), this);
		maxSideWidth = new DimensionSpec(ValueCache.boxInt(97), this);
		zeroPad = new DimensionSpec(ValueCache.boxInt(98), this);
		availableHeight = new DimensionSpec(ValueCache.boxInt(99), this);
		rowPlusHeader = new DimensionSpec(ValueCache.boxInt(100), this);
		footerAvailable = new DimensionSpec(ValueCache.boxInt(101), this);
		threeRowHeight = new DimensionSpec(ValueCache.boxInt(102), this);
		thirdRowWidth = new DimensionSpec(ValueCache.boxInt(103), this);
		fullRowWidth = new DimensionSpec(ValueCache.boxInt(104), this);
		lowerBarWidth = new DimensionSpec(ValueCache.boxInt(106), this);
		deviceWidth = new DimensionSpec(ValueCache.boxInt(105), this);
		wideSlotWidth = new DimensionSpec(ValueCache.boxInt(107), this);
		paddedWidth = new DimensionSpec(ValueCache.boxInt(108), this);
		bottomSlotWidth = new DimensionSpec(ValueCache.boxInt(109), this);
		tinyWidth = new DimensionSpec(ValueCache.boxInt(110), this);
		bottomSlotHeight = new DimensionSpec(ValueCache.boxInt(111), this);
		smallRowHeight = new DimensionSpec(ValueCache.boxInt(112), this);
		zeroHeight = new DimensionSpec(ValueCache.boxInt(115), this);
		zeroOffset = new DimensionSpec(ValueCache.boxInt(113), this);
		scaledWidth = new DimensionSpec(ValueCache.boxInt(114), this);
		remainderWidth2 = new DimensionSpec(ValueCache.boxInt(116), this);
		tinyHeight = new DimensionSpec(ValueCache.boxInt(117), this);
		zeroFill = new DimensionSpec(ValueCache.boxInt(120), this);
		dashboardRemainder = new DimensionSpec(ValueCache.boxInt(121), this);
	}

	private int getMarginUnit()
	{
		// Truncating integer division: an 800-wide screen gives 21 * 800 / 1000 = 16800 / 1000 =
		// 16. Both dual-margin cases take this twice off the screen width, leaving 768.
		return 21 * ScreenInfo.getScreenWidth() / 1000;
	}

	private int getAvailableHeight()
	{
		// Screen height less the status bar and one row: with height 480, status bar 25 and row
		// height 60 this is 395. dashboardOffset, dashboardOffsetAlt and hintOffset return it
		// unchanged, and dashboardRemainder starts from it.
		return ScreenInfo.getScreenHeight() - ScreenInfo.getStatusBarHeight() - getRowHeight();
	}

	private int getHeightMinusTwoRows()
	{
		// Unlike getAvailableHeight, this takes off two rows and the mode padding; with the
		// numbers above and the "medium" padding of 11 it gives 480 - 25 - 120 - 11 = 324.
		return ScreenInfo.getScreenHeight() - ScreenInfo.getStatusBarHeight() - getRowHeight() * 2 - getModePadding();
	}

	private int getHeightMinusFourRows()
	{
		// Same as the two-row variant but with four rows: 480 - 25 - 240 - 11 = 204 for the same
		// example. Nothing clamps it, so a short screen or tall rows can make it negative.
		return ScreenInfo.getScreenHeight() - ScreenInfo.getStatusBarHeight() - getRowHeight() * 4 - getModePadding();
	}

	private int getRowHeight()
	{
		// The row height is the inherited sideWidth spec less 12, so a sideWidth of 72 gives 60;
		// the boxed Integer is unboxed on return. The height helpers and several cases build on
		// this value, so changing the 12 moves all of them.
		return ValueCache.boxInt(this.sideWidth.getIntValue() - 12);
	}

	// Extra padding depending on the screen size class
	private int getModePadding()
	{
		// The "medium" branch yields 11, the "vast" branch 27 or 30, and any other class leaves 0.
		// The size class is fetched again for the second test.
		int padding = 0;
		if (ScreenSizeHelper.getScreenSizeClass() == "medium")
		{
			padding = 11;
		} else if (ScreenSizeHelper.getScreenSizeClass() == "vast")
		{
			// Padding first holds the longer screen side, so the threshold does not depend on
			// orientation: an 800 x 480 screen has 800, which is below 960 and gives 27.
			padding = Math.max(ScreenInfo.getScreenWidth(), ScreenInfo.getScreenHeight());
			padding = padding < 960 ? 27 : 30;
		}
		return padding;
	}

	@Override
	protected Object resolveCustomValue(DimensionSpec spec)
	{
		// Stays null for a key with no case below, and that null is what the method returns.
		Integer value = null;
		// Each spec built in the constructor has an Integer key, so this cast holds for them; a
		// key of another type would throw ClassCastException here.
		int id = ((Integer) spec.getKey()).intValue();
		switch (id)
		{
		case 36:
			// Uses the longer screen side, so the value does not change with rotation: 300 * 800 /
			// 1000 = 240 on an 800 x 480 screen.
			value = ValueCache.boxInt(300 * Math.max(ScreenInfo.getScreenHeight(), ScreenInfo.getScreenWidth()) / 1000);
			break;
		case 84:
			// The card width less two card heights and the banner icon's height. On an 800-wide
			// screen with a max count of 1, cardWidth is 774 and cardHeight 12 + 37 = 49, so this
			// is 676 less the banner height.
			value = ValueCache.boxInt(cardWidth.getIntValue() - cardHeight.getIntValue() * 2 - bannerWidth.getIntValue());
			break;
		case 62:
			// Half the space left beside the card within the inherited primaryWidth, which centers
			// the card; an odd difference loses its half pixel to truncation.
			value = ValueCache.boxInt((primaryWidth.getIntValue() - cardWidth.getIntValue()) / 2);
			break;
		case 113:
			value = ValueCache.boxInt(0);
			break;
		case 29:
			// With a max count of 1, overlayWidth is 200 * 800 / 1000 = 160, giving 160 * 4 / 3 =
			// 213; multiplying before dividing keeps truncation to a single step.
			value = ValueCache.boxInt(overlayWidth.getIntValue() * 4 / 3);
			break;
		case 102:
			// Three rows plus the mode padding: 3 * 60 + 11 = 191 on a medium screen.
			value = ValueCache.boxInt(getRowHeight() * 3 + getModePadding());
			break;
		case 2:
			// Reads headerHeight and sideMargin, whose cases use the longer and shorter screen
			// sides. On 800 x 480 that is 800 - 88 - 10 = 702, where 88 = 800 * 11 / 100 and 10 =
			// 21 * 480 / 1000.
			value = ValueCache.boxInt(ScreenInfo.getScreenWidth() - headerHeight.getIntValue() - sideMargin.getIntValue());
			break;
		case 38:
			// Divides by 10000, so the factor is 1.04 percent of the inherited max size: 8 when
			// the max size is 800.
			value = ValueCache.boxInt(104 * getMaxSize() / 10000);
			break;
		case 94:
			// The shorter side drives this one: 200 * 480 / 1000 = 96 on an 800 x 480 screen in
			// either orientation.
			value = ValueCache.boxInt(200 * Math.min(ScreenInfo.getScreenWidth(), ScreenInfo.getScreenHeight()) / 1000);
			break;
		case 37:
			// Both branches give half the screen width, 400 for an 800-wide screen, so the max
			// count does not change this value.
			if (((Platform) Platform.getInstance()).getMaxCount() == 1)
			{
				value = ValueCache.boxInt((10 * ScreenInfo.getScreenWidth()) / 20);
			} else
			{
				value = ValueCache.boxInt((5 * ScreenInfo.getScreenWidth()) / 10);
			}
			break;
		case 121:
			// Three thousandths of the max size, truncated, so any max size below 334 gives 0. The
			// dashboard icon's image height and this space are both taken from getAvailableHeight,
			// so the result follows the loaded image.
			int trailingSpace = (3 * getMaxSize()) / 1000;
			value = ValueCache.boxInt(getAvailableHeight() 
					- IconLoader.dashboardIcon.getImage().getHeight() - trailingSpace);
			break;
		case 12:
			// A max count of 1 gives 13 percent of the height and any other count 19 percent: 62
			// or 91 on a 480-high screen.
			if (((Platform) Platform.getInstance()).getMaxCount() == 1)
			{
				value = ValueCache.boxInt(ScreenInfo.getScreenHeight() * 130 / 1000);
			} else
			{
				value = ValueCache.boxInt(ScreenInfo.getScreenHeight() * 190 / 1000);
			}
			break;
		case 87:
			// Two card heights and two icon widths come off the card width. With a max count of 1
			// on an 800-wide screen that is 774 - 98 - 590 = 86, and a narrower screen can push it
			// below zero.
			value = ValueCache.boxInt(cardWidth.getIntValue() - cardHeight.getIntValue() * 2 - iconWidth.getIntValue() * 2);
			break;
		case 104:
			if (((Platform) Platform.getInstance()).getMaxCount() == 1)
			{
				// These ratios are over 10000, so the result is about 95.6 or 96.5 percent of the
				// screen height, even though it is stored in fullRowWidth.
				value = ValueCache.boxInt(ScreenInfo.getScreenHeight() * 9560 / 10000);
			} else
			{
				value = ValueCache.boxInt(ScreenInfo.getScreenHeight() * 9650 / 10000);
			}
			break;
		case 47:
			if (((Platform) Platform.getInstance()).getMaxCount() == 1)
			{
				value = ValueCache.boxInt((15 * ScreenInfo.getScreenWidth()) / 20);
			} else
			{
				value = ValueCache.boxInt((5 * ScreenInfo.getScreenWidth()) / 10);
			}
			break;
		case 78:
			// The fixed 12 is added after scaling, so the value is at least 12 for a non-negative
			// max size; case 80 copies this value into statusWidth.
			value = ValueCache.boxInt(12 + 31 * getMaxSize() / 1000);
			break;
		case 69:
			value = ValueCache.boxInt(150 * ScreenInfo.getScreenHeight() / 1000);
			break;
		case 76:
			value = ValueCache.boxInt(12 + 110 * getMaxSize() / 1000);
			break;
		case 32:
			value = ValueCache.boxInt(200 * ScreenInfo.getScreenWidth() / 1000);
			break;
		case 99:
			value = ValueCache.boxInt(getHeightMinusTwoRows());
			break;
		case 107:
			// Same formula and ratios as case 74, so wideSlotWidth always equals cardWidth.
			if (((Platform) Platform.getInstance()).getMaxCount() == 1)
			{
				value = ValueCache.boxInt(968 * ScreenInfo.getScreenWidth() / 1000);
			} else
			{
				value = ValueCache.boxInt(867 * ScreenInfo.getScreenWidth() / 1000);
			}
			break;
		case 106:
			if (((Platform) Platform.getInstance()).getMaxCount() == 1)
			{
				// 810 / 10000 is 8.1 percent of the height, against 10 percent for other counts:
				// 38 or 48 on a 480-high screen.
				value = ValueCache.boxInt(810 * ScreenInfo.getScreenHeight() / 10000);
			} else
			{
				value = ValueCache.boxInt(1 * ScreenInfo.getScreenHeight() / 10);
			}
			break;
		case 20:
			value = ValueCache.boxInt(210 * ScreenInfo.getScreenWidth() / 1000);
			break;
		case 110:
			value = ValueCache.boxInt(200 * getMaxSize() / 1000);
			break;
		case 28:
			if (((Platform) Platform.getInstance()).getMaxCount() == 1)
			{
				value = ValueCache.boxInt(200 * ScreenInfo.getScreenWidth() / 1000);
			} else
			{
				value = ValueCache.boxInt(100 * ScreenInfo.getScreenWidth() / 1000);
			}
			break;
		case 19:
			// Cases 19, 31 and 59 all return getAvailableHeight, so those three specs always hold
			// the same value.
			value = ValueCache.boxInt(getAvailableHeight());
			break;
		case 108:
			value = ValueCache.boxInt(12 + 350 * getMaxSize() / 1000);
			break;
		case 58:
			value = ValueCache.boxInt(200 * ScreenInfo.getScreenWidth() / 1000);
			break;
		case 16:
			if (((Platform) Platform.getInstance()).getMaxCount() == 1)
			{
				value = ValueCache.boxInt(230 * ScreenInfo.getScreenWidth() / 1000);
			} else
			{
				value = ValueCache.boxInt(200 * ScreenInfo.getScreenWidth() / 1000);
			}
			break;
		case 60:
			value = ValueCache.boxInt(610 * ScreenInfo.getScreenWidth() / 1000);
			break;
		case 117:
			value = ValueCache.boxInt(19 * getMaxSize() / 1000);
			break;
		case 65:
			value = ValueCache.boxInt(60 * ScreenInfo.getScreenHeight() / 1000);
			break;
		case 115:
			// Cases 21, 33, 61 and 115 all resolve to the plain row height.
			value = ValueCache.boxInt(getRowHeight());
			break;
		case 46:
			value = ValueCache.boxInt(5);
			break;
		case 86:
			// Removes the fixed 12 and the iconLabel width from cardLabelWidthAlt, then halves. If
			// the max size is 800, cardLabelWidthAlt is 12 + 88 = 100 and iconLabel is 70, giving
			// (100 - 12 - 70) / 2 = 9.
			value = ValueCache.boxInt((cardLabelWidthAlt.getIntValue() - 12 - iconLabel.getIntValue()) / 2);
			break;
		case 82:
			if (((Platform) Platform.getInstance()).getMaxCount() == 1)
			{
				value = ValueCache.boxInt(369 * ScreenInfo.getScreenWidth() / 1000);
			} else
			{
				value = ValueCache.boxInt(323 * ScreenInfo.getScreenWidth() / 1000);
			}
			break;
		case 83:
			value = ValueCache.boxInt(88 * getMaxSize() / 1000);
			break;
		case 119:
			// Off large screens, both wideButtonWidth and this height take buttonWidth, so the
			// wide button is square there.
			if (ScreenInfo.isLargeScreen())
			{
				value = ValueCache.boxInt(1275 * ScreenInfo.getScreenHeight() / 10000);
			} else
			{
				value = ValueCache.boxInt(buttonWidth.getIntValue());
			}
			break;
		case 67:
			value = ValueCache.boxInt(800 * ScreenInfo.getScreenHeight() / 1000);
			break;
		case 77:
			if (((Platform) Platform.getInstance()).getMaxCount() == 1)
			{
				// The 12 is added after the width ratio, so cardHeight on an 800-wide screen is 12
				// + 37 = 49 for a max count of 1 and 12 + 42 = 54 otherwise.
				value = ValueCache.boxInt(12 + 47 * ScreenInfo.getScreenWidth() / 1000);
			} else
			{
				value = ValueCache.boxInt(12 + 53 * ScreenInfo.getScreenWidth() / 1000);
			}
			break;
		case 74:
			if (((Platform) Platform.getInstance()).getMaxCount() == 1)
			{
				value = ValueCache.boxInt(968 * ScreenInfo.getScreenWidth() / 1000);
			} else
			{
				value = ValueCache.boxInt(867 * ScreenInfo.getScreenWidth() / 1000);
			}
			break;
		case 8:
			if (((Platform) Platform.getInstance()).getMaxCount() == 1)
			{
				value = ValueCache.boxInt(950 * ScreenInfo.getScreenWidth() / 1000);
			} else
			{
				value = ValueCache.boxInt(750 * ScreenInfo.getScreenWidth() / 1000);
			}
			break;
		case 10:
			if (((Platform) Platform.getInstance()).getMaxCount() == 1)
			{
				value = ValueCache.boxInt(700 * ScreenInfo.getScreenWidth() / 1000);
			} else
			{
				value = ValueCache.boxInt(600 * ScreenInfo.getScreenWidth() / 1000);
			}
			break;
		// The same three-way choice appears in case 56: a max count of 1 wins first, then the
		// large-screen flag, then the small-screen ratio, giving 104, 60 or 80 on an 800-wide
		// screen.
		case 52:
			if (((Platform) Platform.getInstance()).getMaxCount() == 1)
			{
				value = ValueCache.boxInt(130 * ScreenInfo.getScreenWidth() / 1000);
			} else if (ScreenInfo.isLargeScreen())
			{
				value = ValueCache.boxInt(750 * ScreenInfo.getScreenWidth() / 10000);
			} else
			{
				value = ValueCache.boxInt(100 * ScreenInfo.getScreenWidth() / 1000);
			}
			break;
		case 103:
			// This test checks for a count of 2, unlike the others, so a count of 1 falls into the
			// 916 branch along with every count other than 2.
			if (((Platform) Platform.getInstance()).getMaxCount() == 2)
			{
				value = ValueCache.boxInt(941 * ScreenInfo.getScreenWidth() / 1000);
			} else
			{
				value = ValueCache.boxInt(916 * ScreenInfo.getScreenWidth() / 1000);
			}
			break;
		case 21:
			value = ValueCache.boxInt(getRowHeight());
			break;
		case 9:
			if (((Platform) Platform.getInstance()).getMaxCount() == 1)
			{
				value = ValueCache.boxInt(270 * ScreenInfo.getScreenHeight() / 1000);
			} else
			{
				value = ValueCache.boxInt(380 * ScreenInfo.getScreenHeight() / 1000);
			}
			break;
		case 92:
			// Evaluated left to right, the inset is truncated before it is doubled. For a min size
			// of 480, 480 * 31 / 1000 = 14, doubled to 28, so a 300-wide bubble leaves 272 for
			// text.
			value = ValueCache.boxInt(bubbleWidth.getIntValue() - getMinSize() * 31 / 1000 * 2);
			break;
		case 93:
			// The bubble's inset on each side, the one bubbleTextWidth takes off twice.
			value = ValueCache.boxInt(getMinSize() * 31 / 1000);
			break;
		case 100:
			value = ValueCache.boxInt(getRowHeight() + getModePadding());
			break;
		case 3:
			// Based on the shorter side, so sideMargin is 10 on 800 x 480 in either orientation.
			value = ValueCache.boxInt(21 * Math.min(ScreenInfo.getScreenWidth(), ScreenInfo.getScreenHeight()) / 1000);
			break;
		case 34:
			// sideWidth is taken off only when the max count is 1; for any other count this margin
			// stays 0.
			int statusMargin = 0;
			if (((Platform) Platform.getInstance()).getMaxCount() == 1)
			{
				statusMargin = sideWidth.getIntValue();
			}
			// bottomBarWidth and bottomBarOffset both resolve to the bottom bar icon's image
			// height, so that height is subtracted twice.
			int controlZoneHeight = ScreenInfo.getScreenHeight() - ScreenInfo.getStatusBarHeight()
					- bottomBarWidth.getIntValue()
					- bottomBarOffset.getIntValue() - statusMargin;
			value = ValueCache.boxInt(controlZoneHeight);
			break;
		case 26:
			// Screen width left after the list and its padding. With a max count other than 1 on a
			// small 800-wide screen, listWidth is 862 * 800 / 1000 = 689 and listPadding 80,
			// leaving 31.
			value = ValueCache.boxInt(((ScreenInfo.getScreenWidth() - listWidth.getIntValue()) - listPadding.getIntValue()));
			break;
		case 80:
			value = ValueCache.boxInt(cardSubWidth.getIntValue());
			break;
		case 101:
			value = ValueCache.boxInt(getHeightMinusFourRows());
			break;
		case 14:
			if (((Platform) Platform.getInstance()).getMaxCount() == 1)
			{
				value = ValueCache.boxInt(65 * ScreenInfo.getScreenHeight() / 1000);
			} else
			{
				value = ValueCache.boxInt(105 * ScreenInfo.getScreenHeight() / 1000);
			}
			break;
		case 17:
			// Both branches compute the same 3 percent of the width, 24 on an 800-wide screen.
			if (((Platform) Platform.getInstance()).getMaxCount() == 1)
			{
				value = ValueCache.boxInt(30 * ScreenInfo.getScreenWidth() / 1000);
			} else
			{
				value = ValueCache.boxInt(30 * ScreenInfo.getScreenWidth() / 1000);
			}
			break;
		case 35:
			// Width is 95 percent of the screen for a max count of 1 and 60 percent otherwise: 760
			// or 480 on an 800-wide screen.
			int width = 0;
			if (((Platform) Platform.getInstance()).getMaxCount() == 1)
			{
				width=19 * ScreenInfo.getScreenWidth() / 20;
			} else
			{
				width=6 * ScreenInfo.getScreenWidth() / 10;
			}
			value = ValueCache.boxInt(width);
			break;
		case 96:
			value = ValueCache.boxInt(ScreenInfo.getScreenWidth());
			break;
		case 53:
			if (((Platform) Platform.getInstance()).getMaxCount() == 1)
			{
				value = ValueCache.boxInt(170 * ScreenInfo.getScreenWidth() / 1000);
			} else if (ScreenInfo.isLargeScreen())
			{
				value = ValueCache.boxInt(1325 * ScreenInfo.getScreenHeight() / 10000);
			} else
			{
				value = ValueCache.boxInt(133 * ScreenInfo.getScreenHeight() / 1000);
			}
			break;
		case 73:
			// Large screens use 13.25 percent of the height, 63 for a 480-high screen; any other
			// screen copies buttonWidth, so the button is square there.
			if (ScreenInfo.isLargeScreen())
			{
				value = ValueCache.boxInt(1325 * ScreenInfo.getScreenHeight() / 10000);
			} else
			{
				value = ValueCache.boxInt(buttonWidth.getIntValue());
			}
			break;
		case 66:
			value = ValueCache.boxInt(getMarginUnit());
			break;
		case 97:
			// 148 thousandths of the longer side, 118 on an 800 x 480 screen; case 55 and
			// scaledWidth both read this value.
			value = ValueCache.boxInt(148 * Math.max(ScreenInfo.getScreenWidth(), ScreenInfo.getScreenHeight()) / 1000);
			break;
		case 7:
			value = ValueCache.boxInt(28 * Math.min(ScreenInfo.getScreenWidth(), ScreenInfo.getScreenHeight()) / 1000);
			break;
		case 118:
			if (ScreenInfo.isLargeScreen())
			{
				value = ValueCache.boxInt(797 * ScreenInfo.getScreenWidth() / 10000);
			} else
			{
				value = ValueCache.boxInt(buttonWidth.getIntValue());
			}
			break;
		// listHeight's case 51 reads this spec only on large screens above SDK 10, where this case
		// does not read listHeight. Below that SDK, case 51 uses a plain height ratio, so the two
		// cases never depend on each other in a loop.
		case 55:
			if (((Platform) Platform.getInstance()).getMaxCount() == 1)
			{
				value = ValueCache.boxInt(220 * ScreenInfo.getScreenHeight() / 1000);
			} else if (ScreenInfo.isLargeScreen())
			{
				if(Build.VERSION.SDK_INT > 10){
					// ScreenInfo.systemBarOffset is added after the sum is boxed, and the total is
					// boxed again with Integer.valueOf rather than through ValueCache.
					value = Integer.valueOf(ValueCache.boxInt(ScreenInfo.getScreenHeight() * 312 / 10000
							+ maxSideWidth.getIntValue()).intValue() + ScreenInfo.systemBarOffset);
				}else
				{
					value = ValueCache.boxInt(listHeight.getIntValue());
				}
			} else
			{
				// On screens that are not large, this is listHeight plus sideBarHeight: for a
				// count other than 1 on a 480-high screen, 168 + 63 = 231.
				value = ValueCache.boxInt(listHeight.getIntValue() + sideBarHeight.getIntValue());
			}
			break;
		case 54:
			if (((Platform) Platform.getInstance()).getMaxCount() == 1)
			{
				value = ValueCache.boxInt(700 * ScreenInfo.getScreenWidth() / 1000);
			} else if (ScreenInfo.isLargeScreen())
			{
				value = ValueCache.boxInt(8555 * ScreenInfo.getScreenWidth() / 10000);
			} else
			{
				value = ValueCache.boxInt(862 * ScreenInfo.getScreenWidth() / 1000);
			}
			break;
		case 50:
			if (((Platform) Platform.getInstance()).getMaxCount() == 1)
			{
				// With a max count of 1, the list spans the mini map plus the small map: 560 + 104
				// = 664 on an 800-wide screen.
				value = ValueCache.boxInt(miniMapWidth.getIntValue() + mapWidthSmall.getIntValue());
			} else
			{
				value = ValueCache.boxInt(862 * ScreenInfo.getScreenWidth() / 1000);
			}
			break;
		case 116:
			// zeroHeight resolves to the row height, so this is the screen width less one row: 800
			// - 60 = 740 in the running example.
			value = ValueCache.boxInt(ScreenInfo.getScreenWidth() - zeroHeight.getIntValue());
			break;
		case 57:
			if (((Platform) Platform.getInstance()).getMaxCount() == 1)
			{
				value = ValueCache.boxInt(170 * ScreenInfo.getScreenWidth() / 1000);
			} else if (ScreenInfo.isLargeScreen())
			{
				value = ValueCache.boxInt(1325 * ScreenInfo.getScreenHeight() / 10000);
			} else
			{
				value = ValueCache.boxInt(133 * ScreenInfo.getScreenHeight() / 1000);
			}
			break;
		case 56:
			if (((Platform) Platform.getInstance()).getMaxCount() == 1)
			{
				value = ValueCache.boxInt(130 * ScreenInfo.getScreenWidth() / 1000);
			} else if (ScreenInfo.isLargeScreen())
			{
				value = ValueCache.boxInt(750 * ScreenInfo.getScreenWidth() / 10000);
			} else
			{
				value = ValueCache.boxInt(100 * ScreenInfo.getScreenWidth() / 1000);
			}
			break;
		case 59:
			value = ValueCache.boxInt(getAvailableHeight());
			break;
		case 120:
			value = ValueCache.boxInt(0);
			break;
		case 48:
			if (ScreenInfo.isLargeScreen())
			{
				// Large screens take 90.08 percent of the width, 720 for an 800-wide screen.
				value = ValueCache.boxInt((ScreenInfo.getScreenWidth() * 9008) / 10000);
			} else
			{
				// Off large screens, the width is what the list and its padding cover less the
				// wide button: 689 + 80 - 80 = 689 when the wide button falls back to an 80-wide
				// buttonWidth.
				final int I_W = listWidth.getIntValue() + listPadding.getIntValue();
				value = ValueCache.boxInt(I_W
						- wideButtonWidth.getIntValue());
			}
			break;
		case 75:
			value = ValueCache.boxInt(156 * getMaxSize() / 1000 + 12);
			break;
		case 72:
			if (((Platform) Platform.getInstance()).getMaxCount() == 1)
			{
				// When the count is 1 this width follows the small map's height, not a width. The
				// button height and the wide button sizes that fall back to this spec inherit that
				// value.
				value = ValueCache.boxInt(mapHeightSmall.getIntValue());
			} else if (ScreenInfo.isLargeScreen())
			{
				value = ValueCache.boxInt(734 * ScreenInfo.getScreenWidth() / 10000);
			} else
			{
				value = ValueCache.boxInt(mapWidthSmall.getIntValue());
			}
			break;
		case 64:
			// Same formula as case 68, so dualMarginWidth and dualMarginWidthAlt are always equal.
			value = ValueCache.boxInt(ScreenInfo.getScreenWidth() - getMarginUnit() * 2);
			break;
		case 13:
			if (((Platform) Platform.getInstance()).getMaxCount() == 1)
			{
				value = ValueCache.boxInt(320 * ScreenInfo.getScreenWidth() / 1000);
			} else
			{
				value = ValueCache.boxInt(230 * ScreenInfo.getScreenWidth() / 1000);
			}
			break;
		case 112:
			value = ValueCache.boxInt(getMaxSize() * 20 / 1000);
			break;
		case 85:
			value = ValueCache.boxInt(cardWidth.getIntValue() - cardHeight.getIntValue() * 2 - bannerWidth.getIntValue() - statusWidth.getIntValue());
			break;
		case 81:
			if (((Platform) Platform.getInstance()).getMaxCount() == 1)
			{
				// A max count of 1 gives only 0.4 percent of the height, 1 pixel on a 480-high
				// screen, against 35 / 1000, or 16, for other counts.
				value = ValueCache.boxInt(4 * ScreenInfo.getScreenHeight() / 1000);
			} else
			{
				value = ValueCache.boxInt(35 * ScreenInfo.getScreenHeight() / 1000);
			}
			break;
		case 49:
			// Large screens above SDK 10 start from the available height, add
			// ScreenInfo.systemBarOffset and take off 3.12 percent of the height; other screens
			// skip the status bar and take off 3 percent.
			if (ScreenInfo.isLargeScreen() && Build.VERSION.SDK_INT > 10)
			{
				value = ValueCache.boxInt(ScreenInfo.getScreenHeight()
						- ScreenInfo.getStatusBarHeight() - getRowHeight()
						+ ScreenInfo.systemBarOffset
						- wideButtonHeight.getIntValue()
						- 312
						* ScreenInfo.getScreenHeight() / 10000);
			} else
			{
				// For a small 480-high screen whose wide button height falls back to an 80-wide
				// buttonWidth: 480 - 60 - 80 - 14 = 326.
				value = ValueCache.boxInt(ScreenInfo.getScreenHeight() - getRowHeight()
						- wideButtonHeight.getIntValue()
						- 30 * ScreenInfo.getScreenHeight() / 1000);
			}
			break;
		case 98:
			value = ValueCache.boxInt(0);
			break;
		case 105:
			value = ValueCache.boxInt(ScreenInfo.getStatusBarHeight());
			break;
		case 1:
			// Eleven percent of the longer side, 88 on an 800 x 480 screen whichever way the
			// device is held.
			value = ValueCache.boxInt(Math.max(ScreenInfo.getScreenWidth(), ScreenInfo.getScreenHeight()) * 11 / 100);
			break;
		case 4:
			// Read from the bottom bar icon's image; case 6 copies the same value into
			// bottomBarOffset.
			value = ValueCache.boxInt(IconLoader.bottomBarIcon.getImage().getHeight());
			break;
		case 5:
			// contentWidth less the same icon's width: with contentWidth 702 and a 100-wide icon
			// this is 602.
			value = ValueCache.boxInt(contentWidth.getIntValue() - IconLoader.bottomBarIcon.getImage().getWidth());
			break;
		case 6:
			value = ValueCache.boxInt(bottomBarWidth.getIntValue());
			break;
		case 11:
			if (((Platform) Platform.getInstance()).getMaxCount() == 1)
			{
				value = ValueCache.boxInt(ScreenInfo.getScreenHeight() * 130 / 1000);
			} else
			{
				value = ValueCache.boxInt(ScreenInfo.getScreenHeight() * 200 / 1000);
			}
			break;
		case 15:
			if (((Platform) Platform.getInstance()).getMaxCount() == 1)
			{
				value = ValueCache.boxInt(ScreenInfo.getScreenWidth() * 80 / 1000);
			} else
			{
				value = ValueCache.boxInt(ScreenInfo.getScreenWidth() * 50 / 1000);
			}
			break;
		case 18:
			value = ValueCache.boxInt(ScreenInfo.getScreenWidth() * 800 / 1000);
			break;
		case 27:
			value = ValueCache.boxInt(listHeight.getIntValue());
			break;
		case 30:
			value = ValueCache.boxInt(0);
			break;
		case 31:
			value = ValueCache.boxInt(getAvailableHeight());
			break;
		case 33:
			value = ValueCache.boxInt(getRowHeight());
			break;
		case 45:
			value = ValueCache.boxInt(ScreenInfo.getScreenWidth() * 27 / 100);
			break;
		case 51:
			if (((Platform) Platform.getInstance()).getMaxCount() == 1)
			{
				value = ValueCache.boxInt(ScreenInfo.getScreenHeight() * 220 / 1000);
			} else
			{
				int sdkVersion = Build.VERSION.SDK_INT;
				// listHeight reads miniMapHeight only here, and miniMapHeight's matching branch
				// builds on maxSideWidth instead of listHeight.
				if (ScreenInfo.isLargeScreen() && sdkVersion > 10)
				{
					value = Integer.valueOf(miniMapHeight.getIntValue());
				} else
				{
					value = ValueCache.boxInt(ScreenInfo.getScreenHeight() * 350 / 1000);
				}
			}
			break;
		case 61:
			value = ValueCache.boxInt(getRowHeight());
			break;
		case 63:
			int verticalGap = 0;
			if (((Platform) Platform.getInstance()).getMaxCount() == 1)
			{
				// A gap of 17 or 6 thousandths of the height, 8 or 2 on a 480-high screen, taken
				// from the inherited primaryWidth along with both card label widths.
				verticalGap = ScreenInfo.getScreenHeight() * 17 / 1000;
			} else
			{
				verticalGap = ScreenInfo.getScreenHeight() * 6 / 1000;
			}
			value = ValueCache.boxInt(primaryWidth.getIntValue() - verticalGap
					- cardLabelWidth.getIntValue() - cardLabelWidthAlt.getIntValue());
			break;
		case 68:
			value = ValueCache.boxInt(ScreenInfo.getScreenWidth() - getMarginUnit() * 2);
			break;
		case 79:
			// The banner icon's image height, which cases 84 and 85 subtract from the card width.
			value = ValueCache.boxInt(IconLoader.bannerIcon.getImage().getHeight());
			break;
		case 88:
			// Five eighths of the inherited min size, 300 for a min size of 480; case 90 centers
			// it and case 92 insets it.
			value = ValueCache.boxInt(getMinSize() * 625 / 1000);
			break;
		case 90:
			value = ValueCache.boxInt((primaryWidth.getIntValue() - bubbleWidth.getIntValue()) / 2);
			break;
		case 95:
			value = ValueCache.boxInt(Math.min(ScreenInfo.getScreenWidth(), ScreenInfo.getScreenHeight()) * 130 / 1000);
			break;
		case 109:
			// The inset is 6 percent of the max size. With the 12 taken off twice, a wideSlotWidth
			// of 774 and a max size of 800 give 774 - 24 - 48 = 702.
			int sideInset = getMaxSize() * 60 / 1000;
			value = ValueCache.boxInt(wideSlotWidth.getIntValue() - 12 * 2 - sideInset);
			break;
		case 111:
			if (((Platform) Platform.getInstance()).getMaxCount() == 1)
			{
				// A max count of 1 gives 11.5 percent of bottomSlotWidth and any other count 41
				// percent: 80 or 287 for a width of 702.
				value = ValueCache.boxInt(bottomSlotWidth.getIntValue() * 115 / 1000);
			} else
			{
				value = ValueCache.boxInt(bottomSlotWidth.getIntValue() * 410 / 1000);
			}
			break;
		case 114:
			// scaledWidth mirrors maxSideWidth exactly.
			value = ValueCache.boxInt(maxSideWidth.getIntValue());
			break;
		default:
			break;
		}
		// ValueCache values are returned as Object, and the caller gets null for any key without a
		// case.
		return value;
	}
}
