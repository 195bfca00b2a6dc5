/*
 * Persists service-locator data in a store under fixed record keys: the domain map at 500001, the
 * version text at 500002, the action map at 500003, a starting domain at 500004 and a default
 * resource at 500005. save() writes whichever maps and version are non-null and also pushes the
 * maps into the ServiceLocator given to setLocator, so that call must come first for the live
 * locator to update. Every write only puts bytes in the store; flush() is what calls store.save().
 * The version is cached in memory after it is first read or saved.
 */
package com.fenvovel.data.dao.serverproxy;

import com.fenvovel.data.dao.BaseDao;
import com.fenvovel.data.serializable.SerializerFactory;
import com.fenvovel.logger.Logger;

// this class is a persistent store for ServiceLocator info
// it is nothing more than an adapter to the store
public class ServerLocatorStore extends BaseDao
{
    private String cachedVersion;
    private ServiceLocator locator;
    private com.fenvovel.persistent.Store store;

    public ServerLocatorStore(com.fenvovel.persistent.Store store)
    {
        super();
        this.store = store;
    }

    public String getVersion()
    {
        // A blank cached version counts as absent; reset sets it to "", so the next call rereads
        // the store.
        if ((cachedVersion != null) && (cachedVersion.length() > 0))
            return cachedVersion;
            
        if (store != null)
        {
            // version record
            byte[] verData = store.get(500002);
            if (verData != null)
            {
                // Decoded with the platform default charset, matching the getBytes() used in save.
                cachedVersion = new String(verData);
            }
        }
        return cachedVersion;
    }

    public void setLocator(ServiceLocator locator)
    {
        this.locator = locator;
    }

    public void save(com.fenvovel.data.datatypes.primitive.StringMap domains, com.fenvovel.data.datatypes.primitive.StringMap actions, String version)
    {
        Logger.log(0, getClass().getName(),"server locator version: "+version);

        // save maps
        if (domains != null)
            store.put(500001, SerializerFactory.getInstance().getPrimitiveSerializer().toBytes(domains));
        if (actions != null)
            store.put(500003, SerializerFactory.getInstance().getPrimitiveSerializer().toBytes(actions));
        
        // save the version
        if (version != null)
        {
            cachedVersion = version;
            store.put(500002, version.getBytes());
        }
        
        // update the locator info as well
        if (locator != null)
            locator.loadMaps(domains, actions);
    }
    
    public com.fenvovel.data.datatypes.primitive.StringMap getDomainMap()
    {
        if (store != null)
        {
            byte[] ser = store.get(500001);
            if (ser != null)
            {
                // Each call deserializes a new map from the stored bytes; nothing is cached here.
                return SerializerFactory.getInstance().getPrimitiveSerializer().toStringMap(ser);
            }
        }
        
        return null;
    }

    public com.fenvovel.data.datatypes.primitive.StringMap getActionMap()
    {
        if (store != null)
        {
            byte[] ser = store.get(500003);
            if (ser != null)
            {
                return SerializerFactory.getInstance().getPrimitiveSerializer().toStringMap(ser);
            }
        }
        
        return null;
    }

    /** Keeps the server the locator starts from; saved by flush(). */
    public void setDomain(String domain)
    {
        store.put(500004, domain.getBytes());
    }

    /** Keeps the default resource path; saved by flush(). */
    public void setDefault(String resource)
    {
        store.put(500005, resource.getBytes());
    }

    public synchronized void flush()
    {
        store.save();

    }
    
    public synchronized void reset()
    {
        cachedVersion = "";
        // Dropping the locator means a later save() only writes to the store until setLocator is
        // called again.
        locator = null;
        store.clear();
    }
}
