/*
 * Draws a panel that shows one layer icon when collapsed, and when expanded shows traffic, camera
 * and satellite toggles plus an arrow band that collapses it. The constructor sizes everything
 * from the icon image and the screen's short side. It gives each enabled feature a slot shared by
 * drawing, hit tests and the size getters, stacked vertically when isLandscape holds and reversed
 * along a row otherwise. Expanding saves the four theme bounds entries and rebinds them to
 * providers that place the larger panel; collapsing rebinds them to providers that return the
 * saved values. Toggle taps just send firstHandler a key event carrying the new bit mask.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.logger.Logger;
import com.fenvovel.module.ScreenInfo;
import com.fenvovel.res.ScreenSizeHelper;
import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.KeyCode;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.tnui.core.PointerState;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.NinePatch;
import com.fenvovel.ui.IconLoader;
import com.fenvovel.util.ValueCache;

/**
 * Traffic and camera panel
 */
public class TrafficCameraPanel extends Component {

    // Whether is in expanded state
    private boolean expanded = false;
    // Chooses between the two unfocused collapsed styles
    private boolean compact = true;

    // Display area width and height for a single icon
    private int iconWidth, iconHeight;
    // Icon size when in collapsed state
    private int collapsedWidth, collapsedHeight;
    // Margin and arrow band thickness
    int margin, bandThickness;
    // Arrow area size
    private int bandSize;
    // Icon row layout metrics
    private int rowStart, rowTop, expandedPad, rowSpacing, panelOffset;

    // Feature enable flags
    private boolean trafficEnabled, cameraEnabled, satelliteEnabled;
    // Icon index for each feature and number of enabled features
    private int cameraIndex, satelliteIndex, itemCount;
    // Toggle state for each feature
    private boolean trafficOn, cameraOn, satelliteOn, extraOn;

    // Bounds saved before expanding
    int savedTrafficX, savedTrafficY, savedTrafficWidth, savedTrafficHeight;
    // Timestamp for satellite toggle debounce
    private long lastSatelliteToggleTime;

    /**
     * Constructor for TrafficCameraPanel
     *
     * @param trafficEnabled traffic
     * @param cameraEnabled camera
     * @param satelliteEnabled satellite
     */
    public TrafficCameraPanel(int peerTheme, boolean trafficEnabled, boolean cameraEnabled, boolean satelliteEnabled) {
        super(peerTheme);
        final MiscDao settingsDao = (MiscDao) MiscDao.getInstance();
        // Setting 1031 holds the initial toggle bit mask; a negative stored value is treated as 0,
        // so every toggle starts off.
        int flags = settingsDao.getSettings().getInt(1031);
        // applyFlags decodes the mask without the refresh call that setFlags adds.
        applyFlags(flags < 0 ? 0 : flags);
        // The icon cell is square, sized from the focused camera image's width, and every row
        // metric below scales from it.
        iconWidth = IconLoader.mapCameraIconFocused.getImage().getWidth();
        iconHeight = iconWidth;
        // Screen-dependent sizes scale from the shorter side; for example 480 gives collapsedWidth
        // 72, margin 10 and bandSize 480*28/320+12 = 54.
        int shortSide = Math.min(ScreenInfo.getWidth(), ScreenInfo.getHeight());
        collapsedWidth = shortSide * 48 / 320;
        collapsedHeight = collapsedWidth;
        margin = shortSide * 10 / 480;
        bandSize = shortSide * 28 / 320 + 12;
        // When this tier check against "vast" passes and the larger of getDisplayCount and
        // getBackend exceeds 1024, bandSize drops to shortSide*28/320-6, which is 36 for a 480
        // short side.
        if (ScreenSizeHelper.getScreenSizeTier() == "vast") {
            Platform platform = (Platform) Platform.getInstance();
            int longest = Math.max(platform.getDisplayCount(), platform.getBackend());
            if (longest > 1024) {
                bandSize = shortSide * 28 / 320 - 6;
            }
        }
        // bandThickness is a copy of bandSize taken here; the Panel providers depend on the two
        // being equal to put the arrow on the saved bounds.
        bandThickness = bandSize;
        // With a 72-pixel icon and integer division, rowStart, rowTop and expandedPad are 28,
        // rowSpacing is 14 and panelOffset is 56.
        rowStart = iconWidth * 14 / 36;
        rowTop = rowStart;
        expandedPad = rowTop;
        rowSpacing = iconWidth * 7 / 36;
        panelOffset = iconWidth * 28 / 36;
        this.trafficEnabled = trafficEnabled;
        this.cameraEnabled = cameraEnabled;
        this.satelliteEnabled = satelliteEnabled;
        // Slots go in the fixed order traffic, camera, satellite. Traffic has no index field
        // because, when enabled, it always takes slot 0, and satellite always takes the last slot,
        // itemCount-1. With only camera and satellite enabled, cameraIndex is 0, satelliteIndex is
        // 1 and itemCount is 2. Indexes of disabled features stay 0 and are skipped through the
        // enabled flags.
        int slot = 0;
        if (trafficEnabled) {
            slot++;
        }
        if (cameraEnabled) {
            cameraIndex = slot;
            slot++;
        }
        if (satelliteEnabled) {
            satelliteIndex = slot;
            slot++;
        }
        itemCount = slot;
        setPeerEnabled(true);
    }

    private int encodeFlags(boolean traffic, boolean satellite, boolean camera, boolean extra) {
        // Packs the toggles into the bit layout that setFlags and applyFlags decode: traffic 1,
        // satellite 2, camera 4, extra 8; traffic and camera on gives 5. Note the argument order
        // is traffic, satellite, camera, extra.
        int result = 0;
        if (traffic) result |= 1;
        if (satellite) result |= 2;
        if (camera) result |= 4;
        if (extra) result |= 8;
        return result;
    }

    private void drawLandscapeLayout(Graphics g) {
        // The landscape expanded layout is a vertical column: every cell sits at x = rowStart,
        // slot i at y = rowTop + i*(iconHeight+rowSpacing), with the arrow centred below the
        // column.
        if (expanded) {
            NinePatch bg = (NinePatch) IconLoader.cache.get(IconLoader.MAP_LAYER_BG_FOCUSED);
            bg.setWidth(getWidthValue());
            // Leaving half bandThickness off the height lets the lower part of the arrow button
            // extend past the background's bottom edge.
            bg.setHeight(getHeightValue() - bandThickness / 2);
            g.drawImage2(bg, 0, 0, 4 | 0x10);
            // Cell backgrounds and the arrow image are taken from IconLoader.cache and resized
            // here on every paint before they are drawn.
            NinePatch active = (NinePatch) IconLoader.cache.get(IconLoader.MAP_LAYER_ITEM_BG_FOCUSED);
            active.setWidth(iconWidth);
            active.setHeight(iconHeight);
            NinePatch inactive = (NinePatch) IconLoader.cache.get(IconLoader.MAP_LAYER_ITEM_BG_UNFOCUSED);
            inactive.setWidth(iconWidth);
            inactive.setHeight(iconHeight);
            NinePatch arrow = (NinePatch) IconLoader.cache.get(IconLoader.MAP_LAYER_ARROW_BG);
            arrow.setWidth(bandSize);
            arrow.setHeight(bandSize);
            // All icons share one column, so the icon centre x is computed once.
            int centerX = rowStart + iconWidth / 2;
            // Each enabled feature draws the focused cell and icon when its toggle is on and the
            // unfocused pair otherwise; traffic is slot 0, so its cell top is simply rowTop.
            if (trafficEnabled) {
                if (trafficOn) {
                    g.drawImage2(active, rowStart, rowTop, 4 | 0x10);
                    g.drawImage2(IconLoader.mapTrafficIconFocused.getImage(), centerX, rowTop + iconHeight / 2, 3);
                } else {
                    g.drawImage2(inactive, rowStart, rowTop, 4 | 0x10);
                    g.drawImage2(IconLoader.mapTrafficIconUnfocused.getImage(), centerX, rowTop + iconHeight / 2, 3);
                }
            }
            if (cameraEnabled) {
                if (cameraOn) {
                    // Example: cameraIndex 1 with a 72 icon and spacing 14 puts the cell top at 28
                    // + 86 = 114.
                    g.drawImage2(active, rowStart, rowTop + cameraIndex * (iconHeight + rowSpacing), 4 | 0x10);
                    g.drawImage2(IconLoader.mapCameraIconFocused.getImage(), centerX, rowTop + cameraIndex * (iconHeight + rowSpacing) + iconHeight / 2, 3);
                } else {
                    g.drawImage2(inactive, rowStart, rowTop + cameraIndex * (iconHeight + rowSpacing), 4 | 0x10);
                    g.drawImage2(IconLoader.mapCameraIconUnfocused.getImage(), centerX, rowTop + cameraIndex * (iconHeight + rowSpacing) + iconHeight / 2, 3);
                }
            }
            if (satelliteEnabled) {
                if (satelliteOn) {
                    g.drawImage2(active, rowStart, rowTop + satelliteIndex * (iconHeight + rowSpacing), 4 | 0x10);
                    g.drawImage2(IconLoader.mapGPSIconFocused.getImage(), centerX, rowTop + satelliteIndex * (iconHeight + rowSpacing) + iconHeight / 2, 3);
                } else {
                    g.drawImage2(inactive, rowStart, rowTop + satelliteIndex * (iconHeight + rowSpacing), 4 | 0x10);
                    g.drawImage2(IconLoader.mapGPSIconUnfocused.getImage(), centerX, rowTop + satelliteIndex * (iconHeight + rowSpacing) + iconHeight / 2, 3);
                }
            }
            // arrowY equals getHeightValue() - bandThickness/2 - margin, the relation PanelYValue
            // uses to place this point on the saved mid-height; with three sample items it is
            // 28+216+28+56-10 = 318.
            int arrowY = rowTop + iconHeight * itemCount + rowSpacing * (itemCount - 1) + panelOffset - margin;
            g.drawImage2(arrow, getWidthValue() / 2, arrowY, 3);
            // The small layer icon is focused whenever traffic, camera or satellite is on; extraOn
            // has no effect on it.
            if (!trafficOn && !cameraOn && !satelliteOn) {
                g.drawImage2(IconLoader.mapSmallMapLayerIconUnfocused.getImage(), getWidthValue() / 2, arrowY, 3);
            } else {
                g.drawImage2(IconLoader.mapSmallMapLayerIconFocused.getImage(), getWidthValue() / 2, arrowY, 3);
            }
        } else if (focused) {
            // While collapsed, getHeightValue() is collapsedHeight, so both images are centred at
            // half width and half collapsedHeight.
            NinePatch bg = (NinePatch) IconLoader.cache.get(IconLoader.MAP_LAYER_BG_FOCUSED);
            // The background takes its size from the theme entries that handleTap saves as
            // savedTrafficWidth and savedTrafficHeight.
            int w = getTheme().getEntry(-10000000).getValue();
            int h = getTheme().getEntry(-10000001).getValue();
            bg.setWidth(w);
            bg.setHeight(h);
            g.drawImage2(bg, getWidthValue() / 2, getHeightValue() - collapsedHeight / 2, 3);
            g.drawImage2(IconLoader.mapMapLayerIconFocused.getImage(), getWidthValue() / 2, getHeightValue() - collapsedHeight / 2, 3);
        } else {
            // The unfocused collapsed state uses the regular images when compact is true and the
            // night images otherwise; setCompact only stores the flag.
            if (compact) {
                NinePatch bg = (NinePatch) IconLoader.cache.get(IconLoader.MAP_LAYER_BG_UNFOCUSED);
                int w = getTheme().getEntry(-10000000).getValue();
                int h = getTheme().getEntry(-10000001).getValue();
                bg.setWidth(w);
                bg.setHeight(h);
                g.drawImage2(bg, getWidthValue() / 2, getHeightValue() - collapsedHeight / 2, 3);
                g.drawImage2(IconLoader.mapMapLayerIconUnfocused.getImage(), getWidthValue() / 2, getHeightValue() - collapsedHeight / 2, 3);
            } else {
                NinePatch bg = (NinePatch) IconLoader.cache.get(IconLoader.MAP_LAYER_BG_NIGHT_UNFOCUSED);
                int w = getTheme().getEntry(-10000000).getValue();
                int h = getTheme().getEntry(-10000001).getValue();
                bg.setWidth(w);
                bg.setHeight(h);
                g.drawImage2(bg, getWidthValue() / 2, getHeightValue() - collapsedHeight / 2, 3);
                g.drawImage2(IconLoader.mapMapLayerIconNightUnfocused.getImage(), getWidthValue() / 2, getHeightValue() - collapsedHeight / 2, 3);
            }
        }
    }

    private void drawPortraitLayout(Graphics g) {
        // The portrait expanded layout is one row in reverse slot order. Slot i is drawn at x =
        // bandSize/2 + panelOffset + (itemCount-1-i)*(iconHeight+rowSpacing) - margin, so traffic
        // ends up rightmost and satellite nearest the arrow band on the left.
        if (expanded) {
            NinePatch bg = (NinePatch) IconLoader.cache.get(IconLoader.MAP_LAYER_BG_FOCUSED);
            bg.setWidth(getWidthValue() - bandThickness / 2);
            bg.setHeight(getHeightValue());
            // The background starts at bandThickness/2 - margin and is bandThickness/2 narrower
            // than the panel, so the left part of the arrow button lies outside it.
            g.drawImage2(bg, bandThickness / 2 - margin, 0, 4 | 0x10);
            NinePatch active = (NinePatch) IconLoader.cache.get(IconLoader.MAP_LAYER_ITEM_BG_FOCUSED);
            active.setWidth(iconWidth);
            active.setHeight(iconHeight);
            NinePatch inactive = (NinePatch) IconLoader.cache.get(IconLoader.MAP_LAYER_ITEM_BG_UNFOCUSED);
            inactive.setWidth(iconWidth);
            inactive.setHeight(iconHeight);
            NinePatch arrow = (NinePatch) IconLoader.cache.get(IconLoader.MAP_LAYER_ARROW_BG);
            arrow.setWidth(bandSize);
            arrow.setHeight(bandSize);
            // Every icon shares one row here, so the centre y is computed once from rowStart.
            int centerY = rowStart + iconWidth / 2;
            if (trafficEnabled) {
                if (trafficOn) {
                    g.drawImage2(active, bandSize / 2 + panelOffset + (itemCount - 1) * (iconHeight + rowSpacing) - margin, rowStart, 4 | 0x10);
                    g.drawImage2(IconLoader.mapTrafficIconFocused.getImage(), bandSize / 2 + panelOffset + (itemCount - 1) * (iconHeight + rowSpacing) + iconHeight / 2 - margin, centerY, 3);
                } else {
                    g.drawImage2(inactive, bandSize / 2 + panelOffset + (itemCount - 1) * (iconHeight + rowSpacing) - margin, rowStart, 4 | 0x10);
                    g.drawImage2(IconLoader.mapTrafficIconUnfocused.getImage(), bandSize / 2 + panelOffset + (itemCount - 1) * (iconHeight + rowSpacing) + iconHeight / 2 - margin, centerY, 3);
                }
            }
            if (cameraEnabled) {
                if (cameraOn) {
                    // Example with three items, cameraIndex 1 and bandSize 54: 27 + 56 + 1*86 - 10
                    // = 159 for the cell's left edge.
                    g.drawImage2(active, bandSize / 2 + panelOffset + (itemCount - 1 - cameraIndex) * (iconHeight + rowSpacing) - margin, rowStart, 4 | 0x10);
                    g.drawImage2(IconLoader.mapCameraIconFocused.getImage(), bandSize / 2 + panelOffset + (itemCount - 1 - cameraIndex) * (iconHeight + rowSpacing) + iconHeight / 2 - margin, centerY, 3);
                } else {
                    g.drawImage2(inactive, bandSize / 2 + panelOffset + (itemCount - 1 - cameraIndex) * (iconHeight + rowSpacing) - margin, rowStart, 4 | 0x10);
                    g.drawImage2(IconLoader.mapCameraIconUnfocused.getImage(), bandSize / 2 + panelOffset + (itemCount - 1 - cameraIndex) * (iconHeight + rowSpacing) + iconHeight / 2 - margin, centerY, 3);
                }
            }
            if (satelliteEnabled) {
                if (satelliteOn) {
                    // Satellite always has the last slot, so its reversed position term is 0 and
                    // it sits directly after the band and panelOffset.
                    g.drawImage2(active, bandSize / 2 + panelOffset + (iconHeight + rowSpacing) * 0 - margin, rowStart, 4 | 0x10);
                    g.drawImage2(IconLoader.mapGPSIconFocused.getImage(), bandSize / 2 + panelOffset + (iconHeight + rowSpacing) * 0 + iconHeight / 2 - margin, centerY, 3);
                } else {
                    g.drawImage2(inactive, bandSize / 2 + panelOffset + (iconHeight + rowSpacing) * 0 - margin, rowStart, 4 | 0x10);
                    g.drawImage2(IconLoader.mapGPSIconUnfocused.getImage(), bandSize / 2 + panelOffset + (iconHeight + rowSpacing) * 0 + iconHeight / 2 - margin, centerY, 3);
                }
            }
            // The arrow is centred in the band at the left edge and at mid-height; this is the
            // point PanelXValue and PanelYValue anchor to the saved bounds.
            int arrowX = bandSize / 2;
            int arrowY = getHeightValue() / 2;
            g.drawImage2(arrow, arrowX, arrowY, 3);
            if (!trafficOn && !cameraOn && !satelliteOn) {
                g.drawImage2(IconLoader.mapSmallMapLayerIconUnfocused.getImage(), arrowX, arrowY, 3);
            } else {
                g.drawImage2(IconLoader.mapSmallMapLayerIconFocused.getImage(), arrowX, arrowY, 3);
            }
        } else if (focused) {
            // This matches the landscape collapsed case, but the anchor is half collapsedWidth
            // across and mid-height down.
            NinePatch bg = (NinePatch) IconLoader.cache.get(IconLoader.MAP_LAYER_BG_FOCUSED);
            int w = getTheme().getEntry(-10000000).getValue();
            int h = getTheme().getEntry(-10000001).getValue();
            bg.setWidth(w);
            bg.setHeight(h);
            g.drawImage2(bg, collapsedWidth / 2, getHeightValue() / 2, 3);
            g.drawImage2(IconLoader.mapMapLayerIconFocused.getImage(), collapsedWidth / 2, getHeightValue() / 2, 3);
        } else {
            if (compact) {
                NinePatch bg = (NinePatch) IconLoader.cache.get(IconLoader.MAP_LAYER_BG_UNFOCUSED);
                int w = getTheme().getEntry(-10000000).getValue();
                int h = getTheme().getEntry(-10000001).getValue();
                bg.setWidth(w);
                bg.setHeight(h);
                g.drawImage2(bg, collapsedWidth / 2, getHeightValue() / 2, 3);
                g.drawImage2(IconLoader.mapMapLayerIconUnfocused.getImage(), collapsedWidth / 2, getHeightValue() / 2, 3);
            } else {
                NinePatch bg = (NinePatch) IconLoader.cache.get(IconLoader.MAP_LAYER_BG_NIGHT_UNFOCUSED);
                int w = getTheme().getEntry(-10000000).getValue();
                int h = getTheme().getEntry(-10000001).getValue();
                bg.setWidth(w);
                bg.setHeight(h);
                g.drawImage2(bg, collapsedWidth / 2, getHeightValue() / 2, 3);
                g.drawImage2(IconLoader.mapMapLayerIconNightUnfocused.getImage(), collapsedWidth / 2, getHeightValue() / 2, 3);
            }
        }
    }

    /**
     * Set feature flag state
     * @param flags feature flags
     */
    public void setFlags(int flags) {
        // Uses the same bit layout as encodeFlags; it differs from applyFlags only by calling
        // refresh afterwards.
        trafficOn = (flags & 1) != 0;
        satelliteOn = (flags & 2) != 0;
        cameraOn = (flags & 4) != 0;
        extraOn = (flags & 8) != 0;
        refresh();
    }

    /**
     * Paint content
     * @param g graphics context
     */
    @Override
    protected void paintContent(Graphics g) {
        // Orientation is queried again on every paint, so a change in Platform.getMaxCount() shows
        // on the next paint.
        if (isLandscape()) {
            drawLandscapeLayout(g);
        } else {
            drawPortraitLayout(g);
        }
    }

    /**
     * Set compact mode
     * @param compact map type flag
     */
    public void setCompact(boolean compact) {
        this.compact = compact;
    }

    /**
     * Get whether point is inside rectangle
     * @param left rect left
     * @param top rect top
     * @param right rect right, exclusive
     * @param bottom rect bottom, exclusive
     * @param px point x
     * @param py point y
     * @return whether point in rect
     */
    public boolean isInRect(int left, int top, int right, int bottom, int px, int py) {
        // Left and top are inclusive, right and bottom exclusive; an empty or inverted rectangle
        // matches no point.
        return px >= left && px < right && py >= top && py < bottom;
    }

    /**
     * Handle event
     * @param event ui event
     * @return whether handled
     */
    @Override
    protected boolean handleEvent(UiEvent event) {
        Logger.log(0, this.getClass().getName(), "handleUiEvent()");
        // Only event type 3 is consumed, and its pointer state decides whether it counts as a tap.
        switch (event.getType()) {
            case 3: {
                PointerState pe = event.getPointerEvent();
                int type = pe.getCapacity();
                int x = pe.getFirstX();
                int y = pe.getFirstY();
                // handleTap runs only when getCapacity() returns 0, but every type-3 event is
                // still reported as handled.
                if (type == 0) {
                    handleTap(x, y);
                }
                return true;
            }
        }
        // All other event types are left unhandled.
        return false;
    }

    /**
     * Apply feature flags to local state
     * @param flags feature flags
     */
    public void applyFlags(int flags) {
        // Decodes the mask without requesting a refresh; the constructor calls it before the
        // component is fully set up.
        trafficOn = (flags & 1) != 0;
        satelliteOn = (flags & 2) != 0;
        cameraOn = (flags & 4) != 0;
        extraOn = (flags & 8) != 0;
    }

    /**
     * Paint background
     * @param g graphics context
     */
    @Override
    protected void paintBackground(Graphics g) {
        // While expanded the inherited background is not painted; the expanded layouts draw their
        // own nine-patch instead.
        if (!expanded) {
            super.paintBackground(g);
        }
    }

    /**
     * Get whether point is in traffic icon area
     * @param x x coordinate
     * @param y y coordinate
     * @return whether in traffic icon
     */
    public boolean isInsideTrafficIcon(int x, int y) {
        // Disabled features never match. In landscape the hit box is slot 0 of the column; in
        // portrait it is the reversed row position of slot 0.
        if (!trafficEnabled) return false;
        if (isLandscape()) {
            return isInRect(rowStart, rowTop, iconWidth + rowStart, iconHeight + rowTop, x, y);
        }
        int left = bandSize / 2 + panelOffset + (itemCount - 1) * (rowSpacing + iconWidth);
        return isInRect(left, rowStart, iconWidth + left, iconHeight + rowStart, x, y);
    }

    /**
     * Get whether point is in camera icon area
     * @param x x coordinate
     * @param y y coordinate
     * @return whether in camera icon
     */
    public boolean isInsideCameraIcon(int x, int y) {
        if (!cameraEnabled) return false;
        if (isLandscape()) {
            // Uses the same column step as drawing; cameraIndex 1 with the sample sizes gives a
            // box from 114 to 186.
            int top = rowTop + cameraIndex * (rowSpacing + iconHeight);
            return isInRect(rowStart, top, iconWidth + rowStart, iconHeight + top, x, y);
        }
        int left = bandSize / 2 + panelOffset + (itemCount - 1 - cameraIndex) * (rowSpacing + iconWidth);
        return isInRect(left, rowStart, iconWidth + left, iconHeight + rowStart, x, y);
    }

    /**
     * Get whether panel is expanded
     * @return whether expanded
     */
    public boolean isLandscapeFlag() {
        // Returns the expanded flag; orientation comes from isLandscape.
        return expanded;
    }

    /**
     * Get whether point is in satellite icon area
     * @param x x coordinate
     * @param y y coordinate
     * @return whether in satellite icon
     */
    public boolean isInsideSatelliteIcon(int x, int y) {
        if (!satelliteEnabled) return false;
        if (isLandscape()) {
            // Satellite always has the last slot, so itemCount-1 stands in for satelliteIndex;
            // iconWidth equals iconHeight, so the two step terms are equal.
            int top = rowTop + (itemCount - 1) * (rowSpacing + iconWidth);
            int bottom = iconHeight + rowTop + (itemCount - 1) * (rowSpacing + iconHeight);
            return isInRect(rowStart, top, iconWidth + rowStart, bottom, x, y);
        }
        // In the reversed portrait row the last slot sits at position 0, right after half the band
        // and panelOffset.
        int left = bandSize / 2 + panelOffset;
        return isInRect(left, rowStart, iconWidth + left, iconHeight + rowStart, x, y);
    }

    /**
     * Collapse the panel and restore the saved bounds
     */
    public void collapse() {
        // Clears expanded and rebinds the four bounds entries to providers returning the values
        // saved by the last expanding tap. If the panel was never expanded, those fields still
        // hold 0.
        expanded = false;
        this.getTheme().put(-10000004, new DimensionSpec(ValueCache.boxInt(0), new ToggleXValue(this)));
        this.getTheme().put(-10000005, new DimensionSpec(ValueCache.boxInt(0), new ToggleYValue(this)));
        this.getTheme().put(-10000000, new DimensionSpec(ValueCache.boxInt(0), new ToggleWidthValue(this)));
        this.getTheme().put(-10000001, new DimensionSpec(ValueCache.boxInt(0), new ToggleHeightValue(this)));
        clearFlag();
    }

    /**
     * Get whether point is in toggle area
     * @param x x coordinate
     * @param y y coordinate
     * @return whether in toggle area
     */
    public boolean isInsideToggleArea(int x, int y) {
        // While collapsed the whole panel counts as the toggle area. While expanded only the arrow
        // cell counts: in landscape a bandSize square centred at the bottom edge; in portrait a
        // bandSize-wide strip at the left edge, bandThickness tall and vertically centred.
        if (isLandscape()) {
            if (expanded) {
                return isInRect(getWidthValue() / 2 - bandSize / 2, getHeightValue() - bandSize, getWidthValue() / 2 + bandSize / 2, getHeightValue(), x, y);
            }
            return true;
        }
        if (expanded) {
            return isInRect(0, getHeightValue() / 2 - bandThickness / 2, bandSize, getHeightValue() / 2 + bandThickness / 2, x, y);
        }
        return true;
    }

    /**
     * Handle tap interaction
     * @param x x coordinate
     * @param y y coordinate
     */
    public void handleTap(int x, int y) {
        // While expanded, the first matching region wins, checked in the order traffic, camera,
        // satellite, then the arrow; a tap that matches none does nothing.
        if (expanded) {
            if (isInsideTrafficIcon(x, y)) {
                Logger.log(0, this.getClass().getName(), "isInsideShowTrafficIcon");
                // The requested mask flips only the tapped bit and keeps the others. With traffic
                // off and camera on, a traffic tap gives encodeFlags(true,false,true,false) = 5,
                // sent as key code 1008235.
                int flags = encodeFlags(!trafficOn, satelliteOn, cameraOn, extraOn);
                // A type-1 event with this panel as source; the local toggle fields stay as they
                // are until setFlags or applyFlags is called.
                UiEvent toggleEvent = new UiEvent(1, this);
                toggleEvent.setKeyEvent(new KeyCode(flags + 1008230));
                this.firstHandler.handleEvent(toggleEvent);
            } else if (isInsideCameraIcon(x, y)) {
                Logger.log(0, this.getClass().getName(), "isInsideShowTrafficCameraIcon");
                int flags = encodeFlags(trafficOn, satelliteOn, !cameraOn, extraOn);
                UiEvent toggleEvent = new UiEvent(1, this);
                toggleEvent.setKeyEvent(new KeyCode(flags + 1008230));
                this.firstHandler.handleEvent(toggleEvent);
            } else if (isInsideSatelliteIcon(x, y) && System.currentTimeMillis() - lastSatelliteToggleTime > 1000) {
                Logger.log(0, this.getClass().getName(), "isInsideShowSatelliteIcon");
                int flags = encodeFlags(trafficOn, !satelliteOn, cameraOn, extraOn);
                // The timestamp is recorded before dispatch, so the debounce window counts from
                // when the tap is accepted.
                lastSatelliteToggleTime = System.currentTimeMillis();
                UiEvent toggleEvent = new UiEvent(1, this);
                toggleEvent.setKeyEvent(new KeyCode(flags + 1008230));
                this.firstHandler.handleEvent(toggleEvent);
            } else if (isInsideToggleArea(x, y)) {
                // Collapsing from the arrow restores the same saved values as collapse(), through
                // a different set of provider classes.
                expanded = false;
                this.getTheme().put(-10000004, new DimensionSpec(ValueCache.boxInt(0), new ExpandedXValue(this)));
                this.getTheme().put(-10000005, new DimensionSpec(ValueCache.boxInt(0), new CameraYValue(this)));
                this.getTheme().put(-10000000, new DimensionSpec(ValueCache.boxInt(0), new CameraWidthValue(this)));
                this.getTheme().put(-10000001, new DimensionSpec(ValueCache.boxInt(0), new CameraHeightValue(this)));
                clearFlag();
            }
        } else {
            // While collapsed, any tap expands the panel; the toggle-area test is not consulted on
            // this path.
            expanded = true;
            // These reads must come before the puts below, which replace the same four entries.
            savedTrafficX = getTheme().getEntry(-10000004).getValue();
            savedTrafficY = getTheme().getEntry(-10000005).getValue();
            savedTrafficWidth = getTheme().getEntry(-10000000).getValue();
            savedTrafficHeight = getTheme().getEntry(-10000001).getValue();
            // Because expanded is already true, CollapsedWidthValue and CollapsedHeightValue
            // resolve to the expanded sizes, and the Panel providers use them to put the arrow on
            // the saved bounds.
            this.getTheme().put(-10000004, new DimensionSpec(ValueCache.boxInt(0), new PanelXValue(this)));
            this.getTheme().put(-10000005, new DimensionSpec(ValueCache.boxInt(0), new PanelYValue(this)));
            this.getTheme().put(-10000000, new DimensionSpec(ValueCache.boxInt(0), new CollapsedWidthValue(this)));
            this.getTheme().put(-10000001, new DimensionSpec(ValueCache.boxInt(0), new CollapsedHeightValue(this)));
            clearFlag();
        }
    }

    /**
     * Get whether measurement uses landscape axis
     * @return whether maxCount is 1
     */
    public boolean isLandscape() {
        // The result is not cached, so the platform is queried on every size query, paint and hit
        // test.
        return ((Platform) Platform.getInstance()).getMaxCount() == 1;
    }

    /**
     * Get width in pixels
     * @return width in pixels
     */
    @Override
    public int getWidthValue() {
        if (isLandscape()) {
            // In landscape the expanded width is one icon column with padding, 28+72+28 = 128 in
            // the sample; collapsed it is collapsedWidth.
            return expanded ? rowStart + iconWidth + expandedPad : collapsedWidth;
        }
        // In portrait the expanded width covers the row plus half the band: 28 + 3*72 + 2*14 + 56
        // + 27 = 355 for three items with bandThickness 54.
        return expanded ? rowTop + iconWidth * itemCount + rowSpacing * (itemCount - 1) + panelOffset + bandThickness / 2 : collapsedWidth;
    }

    /**
     * Get height in pixels
     * @return height in pixels
     */
    @Override
    public int getHeightValue() {
        if (isLandscape()) {
            // Height mirrors width across orientations: 355 in landscape for three sample items
            // when expanded, against 128 in portrait.
            return expanded ? rowTop + iconHeight * itemCount + rowSpacing * (itemCount - 1) + panelOffset + bandThickness / 2 : collapsedHeight;
        }
        return expanded ? rowStart + iconWidth + expandedPad : collapsedHeight;
    }
}
