/*
 * Paints a mini-map built from tiles that a MiniMapDataSource supplies, fetching them lazily
 * during painting. Each paint reads the center and the zoom; with a valid center it asks the
 * source for the covering tile ids and fills tiles once per fetch cycle, then fills loadedTiles
 * once after fetchTiles reports success. Until the fetch succeeds the view reschedules itself
 * every 130 units and runs the attached popup animation; afterwards it stops both and draws all
 * tiles around the view center. reset starts a new cycle.
 */
package com.fenvovel.module.adjuggler;

import com.fenvovel.logger.Logger;
import com.fenvovel.module.ScreenInfo;
import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.RefreshScheduler;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.ui.citizen.DotCircleAnimation;

import java.util.Vector;

public class MiniMapView extends Component {

    protected boolean tilesFetched;
    protected MiniMapDataSource source;
    protected Vector tiles;
    protected Vector loadedTiles;
    protected int cachedX2;
    protected int cachedY2;
    protected DotCircleAnimation popup;
    /**
     * needsFetch and needsLoad make each step run once per cycle; reset or an invalid center sets
     * both again.
     */
    protected boolean needsFetch;
    protected boolean needsLoad;
    /**
     * Tracks whether the popup is running, so setRunning is called only when that changes.
     */
    protected boolean attached;

    public MiniMapView(int id, MiniMapDataSource source) {
        super(id);
        this.tiles = new Vector();
        this.loadedTiles = new Vector();
        this.cachedX2 = 0;
        this.cachedY2 = 0;
        this.popup = null;
        this.needsFetch = true;
        this.needsLoad = true;
        this.source = source;
    }

    @Override
    protected void onFocusLost() {
        super.onFocusLost();
        try {
            RefreshScheduler.getInstance().unschedule(this);
        } catch (Exception e) {
        }
    }

    public void reset() {
        tilesFetched = false;
        this.needsFetch = true;
        this.needsLoad = true;
        refresh();
    }

    @Override
    protected void paintContent(Graphics g) {
        int cx = source.getTileX();
        int cy = source.getTileY();
        int index = source.getZoom();
        long[] tileIds = null;
        // A center of -1 on either axis, or a negative zoom, means there is no position yet; the
        // else branch restarts the whole cycle so that tiles are fetched once a position arrives.
        if ((cx != -1) && (cy != -1) && (index >= 0)) {
            if (this.needsFetch) {
                this.needsFetch = false;
                // tiles is emptied before fetchTiles fills it, so after a failed fetch it holds
                // only what that call added.
                this.tiles.clear();
                Logger.log(0, getClass().getName(), "MINI_MAP, get Tiles for :"
                        + getWidthValue() + " , " +
                        getHeightValue() + " , " +
                        cx + " , " +
                        cy + " , " +
                        index);
                tileIds = this.source.getTileIds(getWidthValue(),
                        getHeightValue(), cx, cy, index);
                this.tilesFetched = this.source.fetchTiles(tileIds, this.tiles);
                if ((ScreenInfo.debugEnabled) && (tileIds != null)) {
                    Logger.log(0, getClass().getName(), "MINI_MAP, Tile ID Size - :"
                            + tileIds.length);
                    for (int i = 0; i < tileIds.length; i++) {
                        Logger.log(0, getClass().getName(), "MINI_MAP, Tile ID - :"
                                + tileIds[i]);
                    }
                    Logger.log(0, getClass().getName(), "MINI_MAP, allTileFetched : "
                            + this.tilesFetched);
                }
            }
            if ((this.tilesFetched) && (this.needsLoad)) {
                this.needsLoad = false;
                this.loadedTiles.clear();

                // tileIds is local to this paint, so when the fetch ran on an earlier paint the
                // ids are requested again with the current size, center and zoom.
                long[] ids = tileIds == null ? this.source.getTileIds(
                        getWidthValue(), getHeightValue(), cx, cy, index)
                        : tileIds;

                this.source.loadTiles(ids, this.loadedTiles);
            }
        } else {
            this.tilesFetched = false;
            this.needsFetch = true;
            this.needsLoad = true;
        }
        // While the fetch has not succeeded, painting keeps itself going through the scheduler;
        // exceptions from scheduling are swallowed so that the popup is still drawn.
        if (!this.tilesFetched) {
            try {
                RefreshScheduler.getInstance().scheduleEvery(this, 130);
                if ((this.popup != null) && (!this.attached)) {
                    this.popup.setRunning(true);
                    this.attached = true;
                }
            } catch (Exception e) {
            }
            drawPopup(g);
        } else {
            try {
                RefreshScheduler.getInstance().unschedule(this);
                if ((this.popup != null) && (this.attached)) {
                    this.popup.setRunning(false);
                    this.attached = false;
                }
            } catch (Exception e) {
            }
            // Moving the origin to the view center lets MapTile.draw use offsets relative to cx
            // and cy: in a 200 by 100 view, a tile with tileX - cx = 64 at zoom 1 lands at x 100 +
            // 32 = 132. The translation is undone afterwards so the border is drawn in normal
            // coordinates.
            g.translate(getWidthValue() / 2, getHeightValue() / 2);
            for (int i = 0; i < this.tiles.size(); i++) {
                ((MapTile) this.tiles.elementAt(i)).draw(g, cx, cy);
            }
            // loadedTiles are drawn after tiles, so they cover them wherever the two overlap.
            for (int i = 0; i < this.loadedTiles.size(); i++) {
                ((MapTile) this.loadedTiles.elementAt(i)).draw(g, cx, cy);
            }
            g.translate(-getWidthValue() / 2, -getHeightValue() / 2);
        }
        drawBorder(g);
    }

    /**
     * Only the first popup is kept; it starts running at once, and paint stops it when the tiles
     * have been fetched.
     */
    public void attach(DotCircleAnimation e) {
        if (this.popup == null) {
            this.popup = e;
            this.popup.setRunning(true);
            this.popup.setVisible(true);
            this.attached = true;
        }
    }

    @Override
    protected boolean handleEvent(UiEvent e) {
        if ((this.popup != null) && (this.attached)) {
            refresh();
            return true;
        }
        return false;
    }

    protected void drawPopup(Graphics g) {
        if (this.popup != null) {
            this.popup.paint(g);
        }
    }

    /**
     * Draws the same frame as MiniMapMarker.drawFrame, using cachedX and cachedY as the width and
     * height.
     */
    protected void drawBorder(Graphics g) {
        int drawX = x;
        int drawY = y;
        int w = cachedX;
        int h = cachedY;
        g.setColor(-5066062);
        g.drawLine(drawX, drawY, drawX, drawY + h);
        g.drawLine(drawX, drawY, drawX + w, drawY);
        g.drawLine(drawX, drawY + h - 1, drawX + w - 1, drawY + h - 1);
        g.drawLine(drawX + w - 1, drawY, drawX + w - 1, drawY + h - 1);
    }
}
