package com.fenvovel.module.adjuggler;

import java.util.Vector;

/**
 * Supplies MiniMapView with the center tile coordinates and zoom, the tile ids covering a given
 * area, and two calls that fill a vector with tiles, the fetch returning whether it succeeded.
 */
interface MiniMapDataSource
{
  public abstract int getTileX();
  
  public abstract int getTileY();
  
  public abstract int getZoom();
  
  public abstract long[] getTileIds(int width, int height, int centerX, int centerY, int zoom);
  
  public abstract boolean fetchTiles(long[] tileIds, Vector tiles);
  
  public abstract boolean loadTiles(long[] tileIds, Vector tiles);
}
