/*
 * Tracks which car model style is applied to the map and loads it from the byte-array cache,
 * falling back to a resource download when the cached file is absent. Callers set a pending name
 * and then call applyModel. When that name differs from the applied one, or grey mode is on, the
 * cached style is applied; otherwise requestModelDownload starts a sync with this object as
 * listener and blocks on lock until a callback sets downloadDone or the timeout passes. The proxy
 * callbacks update the dataReady and downloadFailed flags. A ResourceSyncProxy response with
 * status 1 loads the cached files and records the applied name under a fixed cache key.
 */
package com.fenvovel.module.preference.carmodel;

import com.fenvovel.data.dao.misc.ByteArrayCacheDao;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.ServerProxyRequest;
import com.fenvovel.data.serverproxy.impl.ResourceSyncProxy;
import com.fenvovel.logger.Logger;
import com.fenvovel.module.sync.SyncService;
import com.fenvovel.ui.citizen.map.MapController;
import com.fenvovel.util.ValueCache;

import java.util.Vector;

/**
 * This class provide a wrapper for accessing car model.
 *
 */
public class CarModelManager implements ProxyListener
{
    /**
     * Set by saveAppliedModel and compared with pendingModel to decide whether applying is needed.
     */
    protected String appliedModel = null;
    /**
     * Set by setPendingModel. applyModel, the two cached loads and the file-name getters build
     * their keys or names from it.
     */
    protected String pendingModel = null;
    /**
     * Set true by the transaction and network error callbacks, and reset to false at the start of
     * applyModel.
     */
    protected boolean dataReady = false;
    /**
     * Set when saveVersion or saveFile gets bad input or a cached load finds no file, and cleared
     * by applyModel.
     */
    protected boolean downloadFailed = false;
    /**
     * The monitor for the download handshake: downloadDone is written, read and waited on only
     * while holding it.
     */
    protected Object lock = new Object();
    /**
     * True once a callback or notifyWaiters has released the waiter. requestModelDownload resets
     * it before each sync.
     */
    protected boolean downloadDone = false;
    /**
     * True after loadGreyCarModel applies the grey style. It makes applyModel reapply even when
     * the pending name equals the applied one.
     */
    protected boolean greyModeActive = false;
    
    /**
     * Package-private, so the shared instance comes from CarModelManagerHolder via getInstance.
     */
    CarModelManager()
    {
    }

    public static CarModelManager getInstance()
    {
        return CarModelManagerHolder.instance;
    }

    //ProxyListener
    @Override
    public void onTransactionError(ServerProxyRequest req)
    {
        // An error ends the download: it marks data ready and wakes the thread blocked in
        // requestModelDownload so that thread does not wait out the timeout.
        dataReady = true;
        synchronized( lock )
        {
            downloadDone = true;
            try
            {
                lock.notifyAll();
            }
            catch(Exception e)
            {
            }
        }
    }
    
    //ProxyListener
    @Override
    public boolean onRequestStart(ServerProxyRequest req)
    {
        return true;//we need data.
    }
    
    /**
     * Does the same release as onTransactionError; the reason code is not examined.
     */
    @Override
    public void onNetworkError(ServerProxyRequest req, byte reason)
    {
        dataReady = true;
        synchronized( lock )
        {
            downloadDone = true;
            try
            {
                lock.notifyAll();
            }
            catch(Exception e)
            {

            }
        }
    }

    //ProxyListener
    @Override
    public void onProgress(ServerProxyRequest req, byte percent)
    {
    }

    //ProxyListener
    @Override
    public void onServerResponse(ServerProxyRequest req, String uri)
    {
        // Only a ResourceSyncProxy with status 1 loads the model. Any other response returns
        // without notifying, so the waiter stays until its timeout.
        if (req instanceof ResourceSyncProxy)
        {
            ResourceSyncProxy preq = (ResourceSyncProxy) req;
            if (preq.getStatus() != 1)
                return;
        }
        else
        {
            return;
        }

        // Both files are loaded before the waiter is released. A missing grey file sets
        // downloadFailed even when the normal file was applied.
        loadCachedModel();
        loadCachedGreyModel();
        
        synchronized( lock )
        {
            downloadDone = true;
            try
            {
                lock.notifyAll();
            }
            catch(Exception e)
            {
            }
        }
    }

    public boolean isDataReady()
    {
        return dataReady;
    }

    /**
     * Stores the version as default-charset bytes under modelName + "_version". A null name, or a
     * null or empty version, flags downloadFailed instead.
     */
    public void saveVersion(String modelName, String version)
    {
        if(modelName != null &&  version != null && version.length() > 0)
        {
            ByteArrayCacheDao cache = MiscDao.getInstance().getByteArrayCache();
            cache.put( modelName + "_version", version.getBytes() );
        }
        else
        {
            downloadFailed = true;
        }
    }

    /**
     * Stores the bytes under modelName + "_file". A null name, or null or empty data, flags
     * downloadFailed instead.
     */
    public void saveFile(String modelName, byte[] file)
    {
        if(modelName != null && file != null && file.length > 0)
        {
            ByteArrayCacheDao cache = MiscDao.getInstance().getByteArrayCache();
            cache.put( modelName + "_file", file);
        }
        else
        {
            downloadFailed = true;
        }
    }

    /**
     * Reads back what saveVersion stored; for example, name "x" reads key "x_version". An empty
     * name, a null cache, or a missing or empty entry all yield "".
     */
    public String getVersion(String modelName)
    {
        if(modelName == null || modelName.length() == 0)
        {
            return "";
        }
        String key = modelName + "_version";
        ByteArrayCacheDao cache = MiscDao.getInstance().getByteArrayCache();
        if( cache == null )
        {
            return "";
        }
        byte[] encodedLocaleBuf = cache.get( key );
        if(encodedLocaleBuf != null && encodedLocaleBuf.length > 0)
        {
            return new String(encodedLocaleBuf);
        }
        return "";
        
    }
    
    /**
     * Records the name even when it is null. Returns true only for a non-null name that differs
     * from appliedModel, so pending "a" with applied "a" gives false.
     */
    public boolean setPendingModel(String carModel)
    {
        pendingModel = carModel;
        return (carModel != null) && (appliedModel == null || !appliedModel.equals(carModel));
    }

    public boolean isDownloadFailed()
    {
        return downloadFailed;
    }
    
    /**
     * @return true if no cached car model was applied.
     */
    public boolean loadCarModel()
    {
        //check for current configured local file.
        String carModel = "";
        // An exception while reading the stored name is logged and treated as no stored model, so
        // the method then returns true.
        try
        {
            ByteArrayCacheDao cache = MiscDao.getInstance().getByteArrayCache();
            byte[] modelBuf = cache.get("APP_STORE_CAR_MODEL");
            carModel = (modelBuf != null) ? new String(modelBuf): "";
        }
        catch (Exception ignore)
        {
            Logger.log(this.getClass().getName(), ignore);
        }
        // The style is applied only when the stored name is non-empty and its ".mod_file" entry
        // holds data. Otherwise the map is left untouched.
        if(carModel.length() > 0)
        {
            ByteArrayCacheDao cache = MiscDao.getInstance().getByteArrayCache();
            // set style
            byte[] modelBuf = cache.get(carModel + ".mod_file");
            if ( modelBuf != null && modelBuf.length > 0 )
            {
                // Applying the normal style turns grey mode off.
                greyModeActive = false;
                MapController.refreshStyle().applyConfigData(null, modelBuf);
                return false;
            }
       }
        return true;
    }

    /**
     * Works like loadCarModel, but applies the stored model's "_grey.mod_file" and turns grey mode
     * on. Returns false only when that file was applied.
     */
    public boolean loadGreyCarModel()
    {
        //check for current configured local file.
        String carModel = "";
        try
        {
            ByteArrayCacheDao cache = MiscDao.getInstance().getByteArrayCache();
            byte[] modelBuf = cache.get("APP_STORE_CAR_MODEL");
            carModel = (modelBuf != null) ? new String(modelBuf): "";
        }
        catch (Exception ignore)
        {
            Logger.log(this.getClass().getName(), ignore);
        }
        if(carModel.length() > 0)
        {
            ByteArrayCacheDao cache = MiscDao.getInstance().getByteArrayCache();
            // set style
            byte[] modelBuf = cache.get(carModel + "_grey.mod_file");
            if ( modelBuf != null && modelBuf.length > 0 )
            {
                greyModeActive = true;
                MapController.refreshStyle().applyConfigData(null, modelBuf);
                return false;
            }
       }
        return true;
    }
    
    public void applyModel()
    {
        // Both status flags are reset before the check. Nothing more happens when grey mode is off
        // and the pending name is null or already applied.
        dataReady = false;
        downloadFailed = false;

        if (greyModeActive
            || (pendingModel != null
                && (appliedModel == null || !appliedModel
                    .equals(pendingModel))))
        {
            // Grey mode is cleared before the lookup, so a later call reapplies only on a name
            // change.
            greyModeActive = false;
            ByteArrayCacheDao cache = MiscDao.getInstance()
                .getByteArrayCache();
            // set style
            byte[] modelBuf = cache.get(pendingModel + ".mod_file");
            if (modelBuf != null && modelBuf.length > 0)
            {
                MapController.refreshStyle().applyConfigData(null, modelBuf);
                saveAppliedModel();
            }
            else
            {
                // Blocks this thread until a proxy callback or notifyWaiters releases it, or for
                // at most 300000 ms (five minutes).
                requestModelDownload();
            }
        }
    }

    /**
     * Called from onServerResponse. It applies the pending style whenever the cache returns any
     * array, even an empty one, and then records the model as applied.
     */
    protected void loadCachedModel()
    {
        ByteArrayCacheDao cache = MiscDao.getInstance().getByteArrayCache();
        // set style
        byte[] modelBuf = cache.get(pendingModel + ".mod_file");
        if ( modelBuf != null )
        {
            greyModeActive = false;
            MapController.refreshStyle().applyConfigData(null, modelBuf);
            //clear old cache.
            cache.clear();
            saveAppliedModel();
        }
        else
        {
            downloadFailed = true;
        }
    }

    /**
     * Checks only that the grey file is cached, without applying it. If it is present, the pending
     * model is recorded as applied, as in loadCachedModel.
     */
    protected void loadCachedGreyModel()
    {
        ByteArrayCacheDao cache = MiscDao.getInstance().getByteArrayCache();
        byte[] modelBuf = cache.get(pendingModel + "_grey.mod_file");
        if ( modelBuf != null )
        {
            //clear old cache.
            cache.clear();
            saveAppliedModel();
        }
        else
        {
            downloadFailed = true;
        }
    }

    
    protected void requestModelDownload()
    {
        Vector modelTypes = new Vector();
        modelTypes.addElement(ValueCache.boxInt(9));

        synchronized (lock)
        {
            // Reset under the lock before the sync starts, so a result left from an earlier
            // download cannot end this wait.
            downloadDone = false;
        }
        SyncService.getInstance().syncResources(modelTypes, this);
      
        synchronized (lock)
        {
            try
            {
                // Checking the flag first covers a callback that fired before this point, such as
                // one delivered during syncResources. An interrupt ends the wait and is swallowed.
                if (!downloadDone)
                    lock.wait(300000);
            }
            catch (InterruptedException ex)
            {
                
            }
        }
    }
    
    /**
     * Stores the name under APP_STORE_CAR_MODEL, the key loadCarModel reads. pendingModel must be
     * non-null here because getBytes is called on it.
     */
    protected void saveAppliedModel()
    {
        appliedModel = pendingModel;
        //remember the applied model name.
        ByteArrayCacheDao cache = MiscDao.getInstance().getByteArrayCache();
        cache.put("APP_STORE_CAR_MODEL", pendingModel.getBytes());
        //clear old cache.
        cache.clear();
    }
    
    public String getModelFileName()
    {
        // For example, pending "sedan" gives "sedan.mod", and a null or empty name gives "".
        return (pendingModel == null || pendingModel.equals("")) ? "" : pendingModel + ".mod";
    }
    
    public String getGreyModelFileName()
    {
        // For example, pending "sedan" gives "sedan_grey.mod".
        return (pendingModel == null || pendingModel.equals("")) ? "" : pendingModel + "_grey.mod";
    }

    /**
     * Releases any thread waiting in requestModelDownload from outside the proxy callbacks, the
     * same way they do.
     */
    public void notifyWaiters()
    {
        synchronized (lock)
        {
            downloadDone = true;
            try
            {
                lock.notifyAll();
            }
            catch (Exception ex)
            {
            }
        }
    }
}
