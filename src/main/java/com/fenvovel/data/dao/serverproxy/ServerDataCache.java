/*
 * Keeps one string map in memory and mirrors it in a store under record key 600001, converting
 * with the primitive serializer. The constructor loads the record at once, and getValue and
 * getData reload it whenever the cached map is null, which happens after reset or when no record
 * was found. setData replaces the cached map and puts the new bytes in the store, but the store
 * only persists them when flush() calls store.save().
 */
package com.fenvovel.data.dao.serverproxy;

import com.fenvovel.data.dao.BaseDao;
import com.fenvovel.data.datatypes.primitive.StringMap;
import com.fenvovel.data.serializable.SerializerFactory;

/**
 * An adapter for access to a persistent hashtable of data.
 * You init this with a store and it loads the stuff out.
 * Change contents with setData(), then flush() it back out.
 */
public class ServerDataCache extends BaseDao
{
    protected com.fenvovel.data.datatypes.primitive.StringMap cachedData;
    protected com.fenvovel.persistent.Store store;
    
    public ServerDataCache(com.fenvovel.persistent.Store store)
    {
        super();
        this.store = store;
        
        loadData();
    }
    
    public String getValue(String key)
    {
        if (cachedData == null)
            loadData();
        
        if (cachedData != null)
        {
            String val = cachedData.get(key);
            // A blank value is returned as null, so callers cannot tell an empty entry from a
            // missing key.
            if ((val != null) && (val.length() > 0))
                return val;
        }
        return null;
    }
        
    protected void loadData()
    {
        byte[] tblData = store.get(600001);
        // With no record the cached map keeps its previous value, which is null on first load.
        if (tblData != null)
        {
            cachedData = SerializerFactory.getInstance().getPrimitiveSerializer().toStringMap(tblData);
        }
    }
        
    public void setData(StringMap data)
    {
        if (data != null)
        {
            cachedData = data;
            if (store != null)
            {
                byte[] tblData = SerializerFactory.getInstance().getPrimitiveSerializer().toBytes(data);
                store.put(600001, tblData);
            }
        }
    }
        
    public StringMap getData()
    {
        if (cachedData == null)
            loadData();

        return cachedData;
    }
        
    public void flush()
    {
        store.save();    
    }
        
    public void reset()
    {
        // Nulling the cache makes the next getValue or getData call reload from the store that was
        // just cleared.
        cachedData = null;
        store.clear();
    }
}
