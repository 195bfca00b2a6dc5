package com.fenvovel.data.dao.serverproxy;

import com.fenvovel.data.dao.BaseDao;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.primitive.StringMap;
import com.fenvovel.data.serializable.SerializerFactory;
import com.fenvovel.logger.Logger;
import com.fenvovel.persistent.Store;
import java.util.Enumeration;

public class ServerDrivenConfigDao extends BaseDao {

	private StringMap config;
	private String serverVersionInfo;
	
	private boolean mapsStartupPage = false;
	private boolean mapsStartupChecked = false;
	
	private Store store;
	
	/**
	 * @param store Store
	 */
	public ServerDrivenConfigDao(Store store) {
	    config = new StringMap();
	    this.store = store;
	    loadFromStore();
    }
	
    /**
     * loadFromStore
     * load config from store
     */
	public void reload() {
		loadFromStore();
	}

	private void loadFromStore() {
		// 400001 is the store id of the server driven config
		if (store != null && store.contains(400001)) {
			// setConfig also writes the loaded bytes back under 400001.
			setConfig(readConfigFromStore());
		}
	}
	
	/**
	 * getServerVersionInfo
	 * @return String
	 */
	public String getServerVersionInfo() {
		return this.serverVersionInfo;
	}
	
	/**
	 * @param key String
	 * @return String, the value of the first matching qualified key, else the value stored directly under the key
	 */
	public String getServerValue(String key) {
	    String result = config.get(key);
        // A non-empty value stored under the exact key takes precedence. If no qualified key
        // matches, the exact value is returned even if it is null or empty.
        if (result != null && result.length() > 0) return result;
	    
	    ClientContext jct = MiscDao.getInstance().getClientContext();
	    String cp = jct.getClientInfo().getProgramInfo().programCode;
	    String pf = jct.getClientInfo().getDeviceInfo().platform;
	    String od = jct.getClientInfo().getDeviceInfo().device;
	    
	    for (Enumeration e=config.keys(); e.hasMoreElements();) {
	        String k = (String) e.nextElement();
	        String v = config.get(k);
	        
	        // Keeps only keys that equal the requested key or end with "." followed by it, so
	        // "P1..D9.TIMEOUT" passes for "TIMEOUT".
	        if (("." + k + "~-~").indexOf("." + key + "~-~") == -1) continue;
	        
	        // check if match: the leading dot-separated segments are program, platform, then device;
	        // an empty segment matches any value
	        int counter = 0;
	        int p = -1;
	        String scp = "", spf = "", sod = "";
	        
	        // Each dot-terminated segment fills the next slot. Segments after the third overwrite
	        // the device slot, and the text after the last dot is dropped. "P1..D9.TIMEOUT" gives
	        // program "P1", platform "", device "D9".
	        while ((p=k.indexOf(".")) != -1) {
	            String cur = "";
	            if (p == 0)
	                cur = "";
	            else
	                cur = k.substring(0, p);
	            if (counter == 0)
	                scp = cur;
	            else if (counter == 1)
	                spf = cur;
	            else
	                sod = cur;
	            k = k.substring(p + ".".length());
	            counter++;
	        }
	        
	        boolean matched = cp.equals(scp) || scp.length() == 0;
	        matched = matched && (pf.equals(spf) || spf.length() == 0);
	        matched = matched && (od.equals(sod) || sod.length() == 0);
	        
	        // The first qualified key that matches wins. A key with no dot leaves all three slots
	        // empty, so it matches any client.
	        if (matched) {
	            result = v;
	            break;
	        }
	    }
	    

        return result;	
    }
	
    public void setConfig(StringMap config) {
        // A null map is ignored, so the previous config and version info stay in place.
        if (config != null) {
           this.config = config;
           this.serverVersionInfo = config.get("SERVER_DRIVEN_VERSION_INFO");
           if (store != null) store.put(400001, 
        		   SerializerFactory.getInstance().getPrimitiveSerializer().toBytes(config));
        }
    }
    
	
	/**
	 * getServerInt
	 * @param key String
	 * @return int, default value is -1
	 */
	public int getServerInt(String key) {
	    int result;
	    String v;
		v = getServerValue(key);

		try {
			// The value is checked trimmed but parsed untrimmed, so " 5" fails and yields -1. A
			// stored "-1" cannot be told apart from a missing value.
			if (v != null && v.trim().length() != 0)
		    	result = Integer.parseInt(v);
			else
				result = -1;
		} catch (Exception e) {
			Logger.log(getClass().getName(), e);
			// if the value can not be parsed, return default -1
			result = -1;
		}

		return result;
	}

	
	/**
	 * flush
	 * Save the data which are in the memory into persistence store immediately  
	 */
	public synchronized void flush() {
		store.save();	        		
	}
	
	/**
	 * reset
	 * Reset the startup page flags and clear the data in persistence store
	 */
	public synchronized void reset() {
		this.mapsStartupPage = false;
		this.mapsStartupChecked = false;
		store.clear();
	}
	
	
	/**
	 * @return StringMap, null if nothing is stored
	 */
	public StringMap readConfigFromStore() {
	    StringMap result = null;
	    
	    if (store != null) {
            byte[] buf = store.get(400001);
            if (buf != null) result = SerializerFactory.getInstance().getPrimitiveSerializer().toStringMap(buf);
        }
	    
	    return result;
    }
	
	public boolean isMapsStartupPage() {
	    // The result is cached until reset(). A missing STARTUP_PAGE gives false.
	    if (!mapsStartupChecked) {
	        String startPageValue = MiscDao.getInstance().getServerParams().getValue("STARTUP_PAGE");
	        if ("maps".equalsIgnoreCase(startPageValue)) {
	            mapsStartupPage = true;
	        } else {
	            mapsStartupPage = false;
	        }
	        mapsStartupChecked = true;
	    }
	    
	    return mapsStartupPage;
	}
	
}
