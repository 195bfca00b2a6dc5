/*
 * Persists the mini-map between runs in a key-value store and reloads it into the route cache.
 * saveTiles writes either the single web-service image with its center, or every cached tile that
 * still holds raw bytes, removes stored tiles that are no longer cached, and stamps the store
 * once. restoreTiles reads the stamp, clears an oversized or expired store, and otherwise puts the
 * saved entries back into the route cache. Both methods branch on ScreenInfo.webServiceMiniMap, so
 * a restore reads only the entries written in the matching mode.
 */
package com.fenvovel.module.adjuggler;

import com.fenvovel.cache.Cache;
import com.fenvovel.data.cache.CacheManager;
import com.fenvovel.data.dao.misc.KeyValueStore;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.primitive.ByteArrayList;
import com.fenvovel.data.serializable.SerializerFactory;
import com.fenvovel.logger.Logger;
import com.fenvovel.module.ScreenInfo;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.tnui.graphics.Image;

import java.util.Enumeration;
import java.util.Vector;

public class MiniMapCache
{
  protected static int cachedZoom;
  protected static int cachedSize;
  
  /**
   * Reads the id and the zoom as decimal text, then the image bytes, in the layout serializeTile
   * writes. It returns null when the image bytes are missing or empty. The tile is built from the
   * decoded Image, so it holds no raw bytes and saveTiles will not write it again.
   */
  protected static MapTile deserializeTile(byte[] data)
  {
    ByteArrayList list = SerializerFactory.getInstance().getPrimitiveSerializer()
      .toByteArrayList(data);
    long tileId = Long.parseLong(new String(list.get(0)));
    int zoom = Integer.parseInt(new String(list.get(1)));
    byte[] imageData = list.get(2);
    MapTile newTile = null;
    if ((imageData != null) && (imageData.length > 0))
    {
      Image image = GraphicsFactory.getInstance().createImageFromBytes(imageData);
      newTile = new MapTile(tileId, zoom, image);
    }
    return newTile;
  }
  
  public static void restoreTiles()
  {
    KeyValueStore store = ((MiscDao)MiscDao.getInstance()).getMiniMapStore();
    if (store.size() > 0)
    {
      String timeLastStoreText = store.getString("MiniMap_TimeStamp");
      // A missing or empty stamp counts as 0, which isFresh measures as the age since the epoch,
      // so such a store is cleared unless the live time spans that long.
      long timeLastStore = timeLastStoreText == null ? 0L : timeLastStoreText.length() > 0 ? 
        Long.parseLong(timeLastStoreText) : 0L;
      
      // Trimming runs before the freshness check, so an oversized store is cleared before any
      // entries are read from it.
      trimStore(store);
      if (isFresh(timeLastStore))
      {
        Cache cache = CacheManager.getInstance().getRouteCache();
        if (ScreenInfo.webServiceMiniMap)
        {
          byte[] data = store.getBytes("MiniMapFromWebService");
          if ((data != null) && (data.length > 0))
          {
            ByteArrayList list = SerializerFactory.getInstance().getPrimitiveSerializer().toByteArrayList(data);
            
            int cx = Integer.parseInt(new String(list.get(0)));
            int cy = Integer.parseInt(new String(list.get(1)));
            byte[] imageData = list.get(2);
            // Restores the center and the image under the same web keys that saveTiles reads back.
            cache.put(MiniMapKeys.KEY_WEB_X, Integer.valueOf(cx));
            cache.put(MiniMapKeys.KEY_WEB_Y, Integer.valueOf(cy));
            cache.put(MiniMapKeys.KEY_WEB_DATA, imageData);
          }
        }
        else
        {
          Enumeration e = store.keys();
          while (e.hasMoreElements())
          {
            String key = (String)e.nextElement();
            // The stamp shares the store with the tiles, so it is skipped. Every other key is a
            // decimal tile id and becomes a Long cache key, matching the keys saveTiles
            // enumerates.
            if (!"MiniMap_TimeStamp".equals(key))
            {
              byte[] data = store.getBytes(key);
              MapTile newTile = deserializeTile(data);
              if (newTile != null)
              {
                Logger.log(0, MiniMapCache.class.getName(), 
                  "MINI_MAP, Load Tile ID - :" + key);
                cache.put(Long.valueOf(key), newTile);
              }
            }
          }
        }
      }
      else
      {
        store.clear();
      }
    }
  }
  
  /**
   * The limit counts all entries, the stamp included; the store is emptied whole rather than cut
   * down to size.
   */
  protected static void trimStore(KeyValueStore store)
  {
    if (store.size() > 200) {
      store.clear();
    }
  }
  
  /**
   * Deletes each stored tile whose id is not among the given cache keys, which must be Long values
   * because each store key is parsed with Long.valueOf. Keys are gathered first and removed after
   * the enumeration ends, so the store is not changed while it is being walked.
   */
  protected static void removeStaleTiles(Vector keysFecthed, KeyValueStore store)
  {
    Vector keysToClear = null;
    if ((keysFecthed != null) && (store != null))
    {
      Enumeration e = store.keys();
      if (e != null)
      {
        keysToClear = null;
        while (e.hasMoreElements())
        {
          String key = (String)e.nextElement();
          if ((!"MiniMap_TimeStamp".equals(key)) && 
            (!keysFecthed.contains(Long.valueOf(key))))
          {
            Logger.log(0, MiniMapCache.class.getName(), 
              "MINI_MAP, clear Old Map Data : " + key);
            if (keysToClear == null) {
              keysToClear = new Vector();
            }
            keysToClear.add(key);
          }
        }
      }
    }
    if ((keysToClear != null) && (keysToClear.size() > 0))
    {
      int size = keysToClear.size();
      for (int i = 0; i < size; i++)
      {
        String key = (String)keysToClear.elementAt(i);
        store.remove(key);
      }
    }
  }
  
  /**
   * Compares the stamp's age in milliseconds with the server-driven live time; a stamp that is
   * exactly liveTime old still counts as fresh.
   */
  protected static boolean isFresh(long time)
  {
    long liveTime = ((MiscDao)MiscDao.getInstance()).getServerDrivenConfigDao().getServerInt("MINI_MAP_LIVE_TIME");
    // default live time is 30 days
    if (liveTime <= 0L) {
      liveTime = 2592000000L;
    }
    long now = System.currentTimeMillis();
    if (now - time <= liveTime) {
      return true;
    }
    return false;
  }
  
  /**
   * Writes the id and the zoom as decimal text, followed by the raw image bytes, which is the
   * layout deserializeTile reads.
   */
  protected static byte[] serializeTile(MapTile tile)
  {
    ByteArrayList list = new ByteArrayList();
    list.add(Long.toString(tile.getTileId()).getBytes());
    list.add(Integer.toString(tile.getZoom()).getBytes());
    list.add(tile.getImageData());
    byte[] data = SerializerFactory.getInstance().getPrimitiveSerializer()
      .toBytes(list);
    return data;
  }
  
  public static void saveTiles()
  {
    Cache cache = CacheManager.getInstance().getRouteCache();
    KeyValueStore store = ((MiscDao)MiscDao.getInstance()).getMiniMapStore();
    if (ScreenInfo.webServiceMiniMap)
    {
      // The web keys must already hold Integer values here; a missing center fails when it is
      // unboxed.
      int cx = ((Integer)cache.get(MiniMapKeys.KEY_WEB_X)).intValue();
      int cy = ((Integer)cache.get(MiniMapKeys.KEY_WEB_Y)).intValue();
      byte[] imageData = (byte[])cache.get(MiniMapKeys.KEY_WEB_DATA);
      if ((imageData != null) && (imageData.length > 0))
      {
        ByteArrayList list = new ByteArrayList();
        list.add(Integer.toString(cx).getBytes());
        list.add(Integer.toString(cy).getBytes());
        list.add(imageData);
        byte[] data = 
          SerializerFactory.getInstance().getPrimitiveSerializer().toBytes(list);
        store.putBytes("MiniMapFromWebService", data);
      }
    }
    else
    {
      // In tile mode every route-cache key must be a Long tile id mapped to a MapTile, since the
      // casts below rely on it.
      Vector keys = cache.keys();
      for (int i = 0; i < keys.size(); i++)
      {
        Long key = (Long)keys.elementAt(i);
        MapTile tile = (MapTile)cache.get(key);
        if (tile.getImageData() != null)
        {
          byte[] data = serializeTile(tile);
          store.putBytes(key.toString(), data);
          // Dropping the bytes after writing marks the tile as persisted, so later saves skip it
          // until the tile is replaced in the cache.
          tile.clearImageData();
          Logger.log(0, MiniMapCache.class.getName(), 
            "MINI_MAP, Store To Persistent : " + tile.getTileId());
          cache.put(key, tile);
        }
      }
      // Runs after the writes, so the store ends up holding at most the currently cached tile ids
      // plus the stamp.
      removeStaleTiles(keys, store);
    }
    // The stamp is written only when it is absent, so freshness is measured from the first save
    // after the store was last cleared, not from the latest save.
    byte[] stampdata = store.getBytes("MiniMap_TimeStamp");
    if ((stampdata == null) || (stampdata.length <= 0))
    {
      long now = System.currentTimeMillis();
      store.putString("MiniMap_TimeStamp", Long.toString(now));
    }
    store.save();
  }
}
