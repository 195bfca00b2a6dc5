/*
 * Process-wide holder of startup settings: a list of server URLs, app and API keys, region,
 * session id and the server's upgrade-check answer, backed by a store from getStore(2,
 * "startup_data"). The one instance comes from StartupDataHolder, whose class initialisation runs
 * the constructor, which loads the store and copies its records into fields. Setters update a
 * field and put its record in the store, but only flush() and setUpgrade call store.save().
 * Upgrade fields are never cached and are read from the store on each get.
 */
package com.fenvovel.data.dao.serverproxy;

import com.fenvovel.data.dao.BaseDao;
import com.fenvovel.data.serializable.SerializerFactory;

public class StartupData extends BaseDao
{
    /**
     * These URL fields take primary-list positions 0 to 7 in order, and nonaryUrl takes position 0
     * of the secondary list; secondaryUrl and nonaryUrl have no getter.
     */
    private String primaryUrl;
    private String secondaryUrl;
    private String tertiaryUrl;
    private String quaternaryUrl;
    private String quinaryUrl;
    private String senaryUrl;
    private String septenaryUrl;
    private String octonaryUrl;
    private String nonaryUrl;
    private String appKey;
    private String apiKey;
    private String region;
    private String sessionId;

    // This class also manages a persistent store of the same data

    private com.fenvovel.persistent.Store store;
    
    StartupData()
    {
        super();
        
        store = com.fenvovel.persistent.StoreFactory.getInstance().getStore(2, "startup_data");
        
        store.load();
        
        // setPrimaryData and setSecondaryData, called from here, re-serialize each loaded list and
        // put it back under the same key.
        loadFromStore();
    }
    
    // Use the Initialization on Demand Holder pattern so we don't do any type of allocation until an object initiates a request for a StartupData.
    
    public static StartupData getInstance() 
    {
        return StartupDataHolder.instance;
    }
    
    private void loadFromStore()
    {
        // Record keys: 600001 primary list, 600006 secondary list, 600007 app key, 600008 region,
        // 600009 session id, 600010 API key, 600011 to 600017 upgrade values, 600018 previous ptn.
        byte[] data = store.get (600001);
        
        if (data != null)
        {
            setPrimaryData(SerializerFactory.getInstance().getPrimitiveSerializer().toStringList(data));
        }
        
        data = store.get (600006);
        
        if (data != null)
        {
            setSecondaryData(SerializerFactory.getInstance().getPrimitiveSerializer().toStringList(data));
        }
        
        data = store.get(600007);
        
        if (data != null)
        {
            appKey = new String(data);
        }
        
        data = store.get(600009);
        
        if (data != null)
        {
        	sessionId = new String(data);
        }
        
		data = store.get(600010);
        
        if (data != null)
        {
            apiKey = new String(data);
        }
        
		data = store.get(600008);
        
        if (data != null)
        {
            region = new String(data);
        }
    }
    
    private void clearFields()
    {
        primaryUrl = "";
        secondaryUrl = "";
        tertiaryUrl = "";
        quaternaryUrl = "";
        quinaryUrl = "";
        senaryUrl = "";
        septenaryUrl = "";
        octonaryUrl = "";
        nonaryUrl = "";
        appKey = "";
        apiKey = "";
        region = "";
        sessionId = "";

    }
    
    public void setPrimaryData(com.fenvovel.data.datatypes.primitive.StringList data)
    {
        if (data != null)
        {
            // Positions 0 to 5 are read unconditionally, so the list must hold at least six
            // entries.
            primaryUrl       = data.get(0);
            secondaryUrl     = data.get(1);
            tertiaryUrl      = data.get(2);
            quaternaryUrl    = data.get(3);
            quinaryUrl       = data.get(4);
            senaryUrl        = data.get(5);
            
            // A count of seven or more also reads get(7); with exactly six, the last two fields
            // keep their earlier values.
            if (data.count() > 6)
            {
                septenaryUrl = data.get(6);
                octonaryUrl = data.get(7);
            }
            
        	// Persist the changes
        	store.put(600001, SerializerFactory.getInstance().getPrimitiveSerializer().toBytes(data));
        }
    }

    public void setRegion(String region)
    {
        this.region = region;
        
    	// Persist the changes
    	store.put(600008, region.getBytes());
    }
    
    public String getPrimaryUrl()
    {
        // URL and region getters map null to "", while getAppKey, getApiKey and getSessionId
        // return their fields as they are, possibly null.
        return primaryUrl == null ? "" : primaryUrl;
    }

    public void setSecondaryData(com.fenvovel.data.datatypes.primitive.StringList data)
    {
        if (data != null)
        {
            nonaryUrl   = data.get(0);
        	
        	// Persist the changes
        	store.put(600006, SerializerFactory.getInstance().getPrimitiveSerializer().toBytes(data));
        }
    }
    
    public void setSessionId(String id)
    {
        // Comparing with the current value skips a store write when nothing changed, and a null id
        // is ignored, so the session id cannot be cleared through this setter.
        if( (id != null) && !id.equals(getSessionId()))
        {
            sessionId = id;
            
            // Persist the changes
            store.put(600009, sessionId.getBytes());
        }
    }
    
    public String getSecondaryUrl()
    {
        // Returns primary-list position 2, and each getter below up to getQuinaryUrl returns the
        // next position after its own name's field.
        return tertiaryUrl == null ? "" : tertiaryUrl;
    }

    public void setApiKey(String key)
    {
        if( (key != null) && !key.equals(getApiKey()))
        {
            apiKey = key;
            
            // Persist the changes
            store.put(600010, apiKey.getBytes());
        }
    }
    
    public String getTertiaryUrl()
    {
        return quaternaryUrl == null ? "" : quaternaryUrl;
    }

    public void setAppKey(String key)
    {
        // Only persist if the app key is not null AND it has changed.
        if( (key != null) && !key.equals(getAppKey()))
        {
            appKey = key;
            
            // Persist the changes
            store.put(600007, appKey.getBytes());
        }
    }
    
    public String getQuaternaryUrl()
    {
        return quinaryUrl == null ? "" : quinaryUrl;
    }

    public String getQuinaryUrl()
    {
        return senaryUrl == null ? "" : senaryUrl;
    }

    public String getAppKey()
    {
        return appKey;
    }
    
    public String getRegion()
    {
        return region == null ? "" : region;
    }
    
    public String getSessionId()
    {
        return sessionId;
    }
    
    public String getSeptenaryUrl()
    {
        return septenaryUrl == null ? "" : septenaryUrl;
    }
    
    public String getOctonaryUrl()
    {
        return octonaryUrl == null ? "" : octonaryUrl;
    }
    
    public String getApiKey()
    {
        return apiKey;
    }
    
    /** A stored record of the upgrade check as text; null when none is stored. */
    private String read(int key)
    {
        byte[] data = store.get(key);
        // Decoded with the platform default charset, matching the getBytes() used on every write.
        return data == null ? null : new String(data);
    }

    /** The running client's version, compared with the server's; e.g. "7.0.0". */
    public String getClientVersion()
    {
        return com.fenvovel.module.ScreenInfo.versionName;
    }

    /** The running client's build number. */
    public String getAppVersion()
    {
        return com.fenvovel.module.ScreenInfo.buildVersion;
    }

    public String getServerVersion()
    {
        // Reads the version written by setUpgrade; null until an upgrade check has been stored.
        return read(600011);
    }

    /** "FORCE" for a forced upgrade; null or blank when the server offers none. */
    public String getUpdateType()
    {
        return read(600012);
    }

    public String getStatusText()
    {
        return read(600013);
    }

    public String getMinAppVersion()
    {
        return read(600014);
    }

    public String getMinOsVersion()
    {
        return read(600015);
    }

    public String getMaxOsVersion()
    {
        return read(600016);
    }

    /** The server version the user chose not to install. */
    public String getDeclinedVersion()
    {
        return read(600017);
    }

    /** Stores and saves what the server's upgrade check offers; a missing value is stored blank. */
    public synchronized void setUpgrade(String version, String type, String text, String minAppVersion,
            String minOsVersion, String maxOsVersion)
    {
        // Array order fixes the record keys: 600011 plus the index, so minAppVersion at index 3
        // goes to 600014, the key getMinAppVersion reads.
        String[] values = { version, type, text, minAppVersion, minOsVersion, maxOsVersion };
        for (int i = 0; i < values.length; i++)
        {
            store.put(600011 + i, (values[i] == null ? "" : values[i]).getBytes());
        }
        // Unlike the other setters, this saves at once, so the upgrade answer survives without a
        // flush.
        store.save();
    }

    public String getPreviousPtn()
    {
        // This class never writes key 600018; it only reads what is already stored.
        return read(600018);
    }

    public synchronized void flush()
    {
        store.save();
    }
    
    public synchronized void reset()
    {
        // Fields become "" rather than null, so after reset a setAppKey("") or setApiKey("") finds
        // no change and writes nothing; store.clear also drops the upgrade records.
        clearFields();
        store.clear();
    }
}
