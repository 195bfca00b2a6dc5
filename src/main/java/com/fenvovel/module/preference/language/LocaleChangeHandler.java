/*
 * Switches the app locale by running two server syncs at once and acting when both have answered.
 * startLocaleChange saves the old locale and sets the new one, then starts a resource sync,
 * reported through onProgress, and a service locator sync, reported through handleResponse and the
 * error callbacks. Each callback records a status and calls finishLocaleChanged. If both syncs
 * succeed, it applies the locale, saves the data stores, reloads resources and uploads client
 * settings. If either fails, it stops syncing, restores the old locale and posts a message. The
 * controller drives the flow through handleAction states.
 */
package com.fenvovel.module.preference.language;

import com.fenvovel.app.ServerConfig;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.misc.MiscPreferences;
import com.fenvovel.data.dao.misc.ResourceLoader;
import com.fenvovel.data.datatypes.mandatory.MandatoryParams;
import com.fenvovel.data.serverproxy.ServerProxyRequest;
import com.fenvovel.data.serverproxy.impl.ServerProxyFactory;
import com.fenvovel.data.serverproxy.impl.SyncClientSettingProxy;
import com.fenvovel.data.serverproxy.impl.protobuf.ServiceLocatorSyncRequest;
import com.fenvovel.logger.Logger;
import com.fenvovel.module.sync.SyncService;
import com.fenvovel.module.sync.apache.ProgressListener;
import com.fenvovel.module.sync.apache.SyncSession;
import com.fenvovel.mvc.ServerResponseScreen;
import com.fenvovel.nav.NavigationEngine;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.util.ValueCache;

import java.util.Vector;

/**
 * This handler will change the strings with the corresponding locale.
 */
class LocaleChangeHandler extends ServerResponseScreen implements LanguageConstants,
        ProgressListener
{
    /**
     * Result of the service locator sync: 0 while pending, 1 on success, 2 on failure.
     */
    private int serverSyncStatus;
    /**
     * Result of the resource sync, using the same 0, 1 and 2 meanings as serverSyncStatus.
     */
    private int i18nSyncStatus;
    /**
     * Once set, finishLocaleChanged does nothing, so callbacks that arrive after a failure or a
     * cancel cannot apply the locale.
     */
    private boolean localeChangeFinished;

    public LocaleChangeHandler()
    {
    }

    /**
     * Clears the settings store and then sets each service URL to an empty string.
     */
    private void resetSettings()
    {
        MiscDao.getInstance().getSettings().clear();

        MiscDao.getInstance().getSettings().setNavUrl("");
        MiscDao.getInstance().getSettings().setSearchUrl("");
        MiscDao.getInstance().getSettings().setTrafficUrl("");
        MiscDao.getInstance().getSettings().setMapUrl("");
        MiscDao.getInstance().getSettings().setPoiUrl("");
        MiscDao.getInstance().getSettings().setWeatherUrl("");
        MiscDao.getInstance().getSettings().setAdsUrl("");
        MiscDao.getInstance().getSettings().setLogUrl("");

    }

    /**
     * Puts back the locale that startLocaleChange stored under languageSettingId, undoing the
     * early change to params.locale.
     */
    private void saveLocaleSettings()
    {
        MiscDao.getInstance().getSettings().clear();
        MiscDao.getInstance().getMandatoryDao().getMandatoryFields().getParams().locale =
                getString(languageSettingId);
    }

    /**
     * Acts only once the two statuses allow it. With i18n 1 and server 0 neither branch runs, so
     * it waits for the second callback. With both at 1 it applies the locale. With i18n 1 and
     * server 2 it takes the failure branch, without waiting for a sync that is still running.
     */
    private void finishLocaleChanged()
    {
        if (localeChangeFinished)
        {
            return;
        }

        Logger.log(0, getClass().getName(),
                "---change locale---finishLocaleChanged(): syncI18nStatus = " + i18nSyncStatus
                        + ", syncCserverStatus = " + serverSyncStatus);

        // Neither sync has reported yet.
        if (i18nSyncStatus <= 0 && serverSyncStatus <= 0)
        {
            return;
        }
        // Both syncs succeeded: switch to the new locale.
        if (i18nSyncStatus == 1 && serverSyncStatus == 1)
        {
            // The locale to switch to is read from the model under KEY_COUNTRY, the same value
            // startLocaleChange already wrote into params.locale.
            String toRetrieve = getString(KEY_COUNTRY);
            ResourceManager.getInstance().setLocale(toRetrieve);
            MiscDao.getInstance().getPreferences().setValue(9,
                    getInt(KEY_LANGUAGE_FROM));

            MiscDao.getInstance().getPreferences().commit();
            MiscDao.getInstance().getMandatoryDao().save();
            MiscDao.getInstance().getUserData().save();
            MiscDao.getInstance().getSettings().clear();

            // The server configuration and resources are reloaded only after the stores are saved,
            // so they pick up the new locale.
            ServerConfig.getInstance().init();
            ResourceLoader.getInstance().loadAll();

            uploadSettingData();

            // The controller maps this event to a relaunch of the entry screen.
            postModelEvent(2044004);
        }
        else if (i18nSyncStatus == 2 || serverSyncStatus == 2)
        {
            // The flag is set first so that late callbacks from the syncs being stopped return
            // early.
            localeChangeFinished = true;
            SyncSession.getInstance().stop();
            ServerConfig.getInstance().getPrimaryComm().cancelAll();
            // The restore has to come before ServerConfig.init, so the configuration is rebuilt
            // with the old locale.
            saveLocaleSettings();
            ServerConfig.getInstance().init();

            showLocaleMessage();
        }
    }

    /**
     * Sends the stored client settings version and the last sync time. Its success or failure is
     * only logged by the callbacks and never changes the sync statuses.
     */
    private void uploadSettingData()
    {
        SyncClientSettingProxy uploadReq = ServerProxyFactory.getInstance().createClientSettingProxy(null,
                ServerConfig.getInstance().getPrimaryComm(), this);

        MiscPreferences prefStore = MiscDao.getInstance().getPreferences();
        long settingTime = 0;
        try
        {
            // If "SYNC_TIME" is missing or not a number, the error is printed and settingTime
            // stays 0.
            settingTime = Long.parseLong(prefStore.getString("SYNC_TIME"));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // The request carries the user's identity; the client settings version is the one stored.
        String version = MiscDao.getInstance().getSettings().getString(100000);
        // A missing version is sent as an empty string.
        uploadReq.sendSetting((version == null ? "" : version), settingTime);
    }

    /**
     * Puts a title string under messageId32 and posts 2001002. The title falls back to a string
     * from the "common" table when the "preference" lookup is null or empty.
     */
    private void showLocaleMessage()
    {
        String title = ResourceManager.getInstance().getStrings().lookupString(80010, "preference");

        if (title == null || title.length() == 0)
        {
            title = ResourceManager.getInstance().getStrings().lookupString(5020, "common");
        }

        put(messageId32, title);

        postModelEvent(2001002);
    }

    /**
     * Resets the flag and both statuses first, so state left over from an earlier attempt cannot
     * finish this one.
     */
    protected void startLocaleChange()
    {
        localeChangeFinished = false;
        serverSyncStatus = 0;
        i18nSyncStatus = 0;

        resetSettings();

        // Seven resource ids, resynced together so that resources for the new locale are fetched.
        Vector someResrouceIds2Sync = new Vector();
        someResrouceIds2Sync.addElement(ValueCache.boxInt(3));
        someResrouceIds2Sync.addElement(ValueCache.boxInt(6));
        someResrouceIds2Sync.addElement(ValueCache.boxInt(5));
        someResrouceIds2Sync.addElement(ValueCache.boxInt(4));
        someResrouceIds2Sync.addElement(ValueCache.boxInt(8));
        someResrouceIds2Sync.addElement(ValueCache.boxInt(7));
        someResrouceIds2Sync.addElement(ValueCache.boxInt(11));

        MandatoryParams params = MiscDao.getInstance().getMandatoryDao().getMandatoryFields().getParams();

        // The old locale must be stored before it is overwritten on the next line, or
        // saveLocaleSettings would have nothing to restore.
        put(languageSettingId, params.locale);
        params.locale = getString(KEY_COUNTRY);

        // The results of this sync arrive through onProgress.
        SyncService.getInstance().syncResourcesWith(someResrouceIds2Sync, this, true);

        // The results of this request arrive through handleResponse, onNetworkError or
        // onTransactionError, and they set serverSyncStatus.
        ServerProxyFactory.getInstance().createServiceLocatorRequest(null,
                ServerConfig.getInstance().getPrimaryComm(), this)
                .sync();

        // Registered under the new locale value, which params.locale holds by this point.
        SyncService.getInstance().registerCallback(params.locale, this);
    }

    @Override
    protected void handleAction(int state)
    {
        switch (state)
        {
        case 4044001:
            startLocaleChange();
            break;
        // The user cancelled: the same rollback as the failure branch, plus a settings clear, but
        // no message is posted.
        case 4044002:
            localeChangeFinished = true;
            SyncSession.getInstance().stop();
            ServerConfig.getInstance().getPrimaryComm().cancelAll();
            saveLocaleSettings();

            ServerConfig.getInstance().init();
            MiscDao.getInstance().getSettings().clear();
            break;
        // Chooses the follow-up event by whether NavigationEngine is running. The controller maps
        // 2044005 to event 3001052 and 2044006 to a relaunch.
        case 4044003:
            if (NavigationEngine.getInstance().isRunning())
            {
                postModelEvent(2044005);
            }
            else
            {
                postModelEvent(2044006);
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void onProgress(int status, int serverId)
    {
        Logger.log(0, getClass().getName(), "---change locale---update() status: "
                + status);

        // A status of 0 counts as failure; any other value counts as success.
        if (status == 0)
        {
            i18nSyncStatus = 2;
        }
        else
        {
            i18nSyncStatus = 1;
        }

        finishLocaleChanged();
    }

    @Override
    public void onNetworkError(ServerProxyRequest request, byte networkError)
    {
        // Upload errors are only logged, because the locale has already been applied by the time
        // the upload runs.
        if (request instanceof SyncClientSettingProxy)
        {
            Logger.log(0, getClass().getName(),
                    "---change locale---uploadSettingData(): failed");
        }
        else
        {
            Logger.log(0, getClass().getName(), "---change locale---networkError()");
            serverSyncStatus = 2;
            finishLocaleChanged();
        }
    }

    @Override
    public void onTransactionError(ServerProxyRequest request)
    {
        if (request instanceof SyncClientSettingProxy)
        {
            Logger.log(0, getClass().getName(),
                    "---change locale---uploadSettingData(): failed");
        }
        else
        {
            Logger.log(0, getClass().getName(), "---change locale---transactionError()");
            serverSyncStatus = 2;
            finishLocaleChanged();
        }
    }

    @Override
    protected void handleResponse(ServerProxyRequest request, String serverReturn)
    {
        // A successful settings upload is only logged and does not run finishLocaleChanged again.
        if (request instanceof SyncClientSettingProxy)
        {
            Logger.log(0, getClass().getName(),
                    "---change locale---uploadSettingData(): successful");
        }
        else
        {
            Logger.log(0, getClass().getName(),
                    "---change locale---transactionFinishedDelegate()");
            // Only a service locator sync with status 0 counts as success; a nonzero status
            // counts as failure. Other requests leave the status as it was.
            if (request instanceof ServiceLocatorSyncRequest
                    && request.getErrorCode() == 0)
            {
                serverSyncStatus = 1;
            }
            else if (request instanceof ServiceLocatorSyncRequest)
            {
                serverSyncStatus = 2;
            }

            finishLocaleChanged();
        }
    }
}
