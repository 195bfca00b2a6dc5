/*
 * Holds one map tile: its packed id, its zoom, global center coordinates computed from the id, and
 * a drawable image, sometimes with the raw bytes it was decoded from. MiniMapCache persists only
 * tiles that still hold raw bytes, and MiniMapView draws each tile relative to the view center.
 */
package com.fenvovel.module.adjuggler;

import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.tnui.graphics.Image;

public class MapTile
{
  private long tileId;
  private int tileX;
  private int tileY;
  private int zoom;
  private Image image;
  private byte[] imageData;
  
  /**
   * Built from a ready image, the tile holds no raw bytes, so getImageData returns null and
   * MiniMapCache.saveTiles skips it.
   */
  public MapTile(long tileId, int zoom, Image image)
  {
    this.tileId = tileId;
    tileX = GlobalTileUtil.calcGlobalCenterX(tileId, zoom);
    tileY = GlobalTileUtil.centerXFromPacked(tileId, zoom);
    this.zoom = zoom;
    this.image = image;
  }
  
  /**
   * Keeps the bytes as well as decoding them, so the tile can be serialized until clearImageData
   * drops them.
   */
  public MapTile(long tileId, int zoom, byte[] imageData)
  {
    this.tileId = tileId;
    tileX = GlobalTileUtil.calcGlobalCenterX(tileId, zoom);
    tileY = GlobalTileUtil.centerXFromPacked(tileId, zoom);
    this.zoom = zoom;
    this.imageData = imageData;
    image = GraphicsFactory.getInstance().createImageFromBytes(imageData);
  }
  
  public long getTileId()
  {
    return tileId;
  }
  
  public void draw(Graphics g, int cx, int cy)
  {
    // Subtraction binds tighter than the shift, so this computes (tileX - cx) >> zoom; with tileX
    // 1000, cx 488 and zoom 2 the offset is 512 >> 2 = 128.
    int dx = tileX - cx >> zoom;
    int dy = tileY - cy >> zoom;
    
    g.drawImage2(image, dx, dy, 3);
  }
  
  public int getZoom()
  {
    return zoom;
  }
  
  public byte[] getImageData()
  {
    return imageData;
  }
  
  protected void clearImageData()
  {
    imageData = null;
  }
  
  /**
   * Identity is the id and zoom only; the image and the bytes are ignored, matching hashCode.
   */
  @Override
  public boolean equals(Object obj)
  {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    if (getClass() != obj.getClass()) {
      return false;
    }
    MapTile other = (MapTile)obj;
    if (tileId != other.tileId) {
      return false;
    }
    if (zoom != other.zoom) {
      return false;
    }
    return true;
  }
  
  @Override
  public int hashCode()
  {
    int prime = 31;
    int result = 1;
    result = 31 * result + (int)(tileId ^ tileId >>> 32);
    result = 31 * result + zoom;
    return result;
  }
}
