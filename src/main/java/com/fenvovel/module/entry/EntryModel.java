/*
 * Drives the entry module's startup sequence. handleAction turns incoming action codes into work
 * and answers with postModelEvent codes. Server requests created here report back through
 * handleResponse, onTransactionError and onNetworkError. Action 4003006 fires the startup
 * requests, and 4003007 runs the update check through checkCredentials and isUpdateRequired.
 * startFlow picks the next screen from the stored service locator, phone number, login state and
 * upsell counter; without a locator it requests one, and handleAuthResult decides once that
 * request answers or fails. State is shared through MiscDao, StartupData and the model's keyed
 * values such as eventBack and keyAssistState.
 */
package com.fenvovel.module.entry;

import com.fenvovel.app.AppManager;
import com.fenvovel.app.BacklightManager;
import com.fenvovel.app.NavServiceHolder;
import com.fenvovel.app.RefreshThrottle;
import com.fenvovel.app.ServerConfig;
import com.fenvovel.app.ThreadPoolRegistry;
import com.fenvovel.data.cache.ScreenCache;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.misc.MiscPreferences;
import com.fenvovel.data.dao.serverproxy.ServerDrivenConfigDao;
import com.fenvovel.data.dao.serverproxy.StartupData;
import com.fenvovel.data.dao.serverproxy.UserDataDao;
import com.fenvovel.data.datatypes.browser.BrowserUrl;
import com.fenvovel.data.serverproxy.ServerProxyRequest;
import com.fenvovel.data.serverproxy.impl.IAccountProxy;
import com.fenvovel.data.serverproxy.impl.IClientLoggingProxy;
import com.fenvovel.data.serverproxy.impl.ILocationSearchProxy;
import com.fenvovel.data.serverproxy.impl.PreferenceResult;
import com.fenvovel.data.serverproxy.impl.ResourceSyncProxy;
import com.fenvovel.data.serverproxy.impl.ServerProxyFactory;
import com.fenvovel.data.serverproxy.impl.StatusRequest;
import com.fenvovel.data.serverproxy.impl.SyncClientSettingProxy;
import com.fenvovel.location.LocationProviderManager;
import com.fenvovel.log.mis.MisLogController;
import com.fenvovel.log.mis.MisLogManager;
import com.fenvovel.log.mis.SignalLevelMonitor;
import com.fenvovel.log.mis.log.BasicInfoLog;
import com.fenvovel.log.mis.log.DriveStateLog;
import com.fenvovel.log.mis.log.RouteTimingLogEntry;
import com.fenvovel.log.mis.log.SourceLog;
import com.fenvovel.log.mis.log.TripLog;
import com.fenvovel.logger.Logger;
import com.fenvovel.module.ScreenInfo;
import com.fenvovel.module.browsersdk.BrowserSdk;
import com.fenvovel.module.browsersdk.BrowserSdkModel;
import com.fenvovel.module.location.LocationProvider3;
import com.fenvovel.module.sync.SyncService;
import com.fenvovel.navservice.ServiceRequest;
import com.fenvovel.radio.RadioProvider;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.telephony.BatteryProvider;
import com.fenvovel.telephony.CallSession;
import com.fenvovel.telephony.PhoneInfo;
import com.fenvovel.telephony.PhoneService;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.ui.citizen.CitizenWidget;
import com.fenvovel.ui.citizen.map.MapController;
import com.fenvovel.util.ValueCache;

import java.util.Hashtable;
import java.util.Vector;

class EntryModel extends EntryEventBase implements EntryConstants {
    /**
     * Holds the StartupTask submitted by action 4003001, so the running splash timer stays
     * reachable from the model.
     */
    protected StartupTask splashTimer;
    protected CallSession telephonyData = null;
    protected int retryIntervalMs = 2000;
    protected int maxRetries = 3;
    /**
     * Cache key shared by openExtrasPage, which reads the extras screen, and ExtrasCacheListener,
     * which stores it back.
     */
    protected final String extrasCacheKey = "Extras";

    /**
     * Compare two version segments which may have different number of digits with the same part of two versions.
     */
    private int compareSegment(String serverVis, String clientVis) {
        // Callers pass the client segment first and the server segment second, so a result of 1
        // means the second argument ranks higher. Segments of unequal length are compared
        // character by character over the shorter one, and if that prefix matches the longer
        // segment wins; only equal-length segments are compared as integers.
        int sSize = serverVis.length();
        int cSize = clientVis.length();
        char[] sVer = serverVis.toCharArray();
        char[] cVer = clientVis.toCharArray();

        // Example: ("12", "123") shares the prefix "12", so the shorter first argument loses and 1
        // is returned; ("5", "40") stops at '5' > '4' and returns -1.
        if (sSize < cSize) {
            for (int i = 0; i < sSize; i++) {
                if (sVer[i] > cVer[i]) {
                    return -1;
                } else if (sVer[i] < cVer[i]) {
                    return 1;
                } // if-else
            } // for integer i

            return 1;
        } else if (sSize > cSize) {
            for (int i = 0; i < cSize; i++) {
                if (sVer[i] > cVer[i]) {
                    return -1;
                } else if (sVer[i] < cVer[i]) {
                    return 1;
                } // if-else
            } // for integer i

            return -1;
        } else {
            // Equal-length strings that differ are parsed as ints: ("07", "10") gives 1 because 10
            // > 7. A non-numeric segment makes parseInt throw NumberFormatException to the caller.
            return serverVis.equals(clientVis) ? 0 : Integer.parseInt(clientVis) > Integer.parseInt(serverVis) ? 1 : -1;
        } // if-else more-then-or-less
    } // compareSegment

    /**
     * Starts a background login on the primary comm with this model as listener; the
     * Login/LoginEcrypted branch of handleResponse stores the account reply.
     */
    protected void requestConfigSync() {
        ServerProxyFactory.getInstance().createLoginProxy(null,
                ServerConfig.getInstance().getPrimaryComm(), this).login(true, "");
    }

    protected void startSync(byte serviceType) {
        // The settings table is empty, so only the service type and this model as listener go into
        // the preference request.
        Hashtable settings = new Hashtable();
        SyncService.getInstance().sendPreferences(settings, serviceType, this);
    }

    @Override
    public void handleAction(int event) {
        // super runs before the entry-specific handling below, for every event, including codes
        // the switch ignores.
        super.handleAction(event);
        switch (event) {
        case 4003001:
            int spTimeout = ((MiscDao) MiscDao.getInstance()).getServerDrivenConfigDao().getServerInt(
                    "SPLASH_SCREEN_TIMEOUT");
            // A missing or non-positive server value falls back to 250, e.g. 0 becomes 250.
            spTimeout = spTimeout > 0 ? spTimeout : 250;

            splashTimer = new StartupTask(this, spTimeout);
            // The splash timer runs on executor 2 rather than the calling thread.
            ThreadPoolRegistry.getExecutor(2).submit(splashTimer);
            break;
        case 4003003:
            // Three outcomes: logged in with a non-zero assist state posts 2003013; logged in with
            // state 0 posts 2003007 and queues the extras check; not logged in posts 2003012.
            if (MiscDao.getInstance().getUserData().isLoggedIn()) {
                if (getInt(keyAssistState) != 0) {
                    postModelEvent(2003013);
                } else {
                    postModelEvent(2003007);
                    scheduleExtrasCheck();
                }
            } else {
                postModelEvent(2003012);
            }
            break;
        case 4003006:
            // Startup fan-out in a fixed order: navigation sync, resource sync types, MIS logs,
            // radio report, location fallback, type-0 preference sync, client-setting sync, then
            // background login.
            sendNavigationSync();
            requestSyncTypes();
            processMisLogs();
            reportRadioInfo();
            LocationProvider3.getInstance().ensureLocationFallback();
            startSync((byte) 0);
            updateSyncState();
            requestConfigSync();
            break;
        case 4003007:
            // Preferences are sent before the update check, which posts either 2003003 or the
            // update prompt 2003014.
            sendSyncPreferences();
            checkCredentials();
            break;
        case 4003004:
            AppManager.getInstance().exit();
            break;
        case 4003008:
            // Copies the server version into the API key before the navigation sync and MIS logs
            // are sent.
            persistPendingValue();
            sendNavigationSync();
            processMisLogs();
            break;
        case 4003009:
            restorePhoneNumber();
            break;
        case 4003010:
            // eventBack is set before startFlow, so its GPS-unavailable check is skipped and
            // 2003015 is not posted on this path.
            putBoolean(eventBack, true);
            try {
                final String LAUNCH_LOCATION_SETTING = "LAUNCH_LOCATION_SETTING";
                AppManager.getInstance().invokeHost(LAUNCH_LOCATION_SETTING, null);
                // Blocks the calling thread for 1.5 seconds after asking the host to open location
                // settings. A host failure or interrupt is logged, and startFlow still runs.
                Thread.sleep(1500);
            } catch (Exception e) {
                Logger.log(this.getClass().getName(), e);
            }
            startFlow();
            break;
        case 4003011:
            putBoolean(eventBack, true);
            startFlow();
            break;
        case 4003012:
            postModelEvent(2003016);
            break;
        case 4003013:
            // Unlike action 4003003, this path resets keyAssistState to 0 and posts 2003007
            // without queuing the extras check.
            if (MiscDao.getInstance().getSettings().isAssistShown()) {
                postModelEvent(2003013);
            } else {
                put(keyAssistState, 0);
                postModelEvent(2003007);
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void onNetworkError(ServerProxyRequest request, byte result) {
        // Only the resource sync used for the service locator is handled; other failed requests
        // are ignored here. handleAuthResult decides by whether a locator version is stored, so a
        // network failure still posts 2003004 if a locator was saved earlier.
        if (request instanceof ResourceSyncProxy) {
            handleAuthResult();
        }
    }

    protected boolean isForceUpdate(String updateType) {
        // Null, empty or whitespace-only types are never forced. Otherwise a trimmed,
        // case-insensitive match on "FORCE" is needed, so " force " counts.
        if (updateType == null || updateType.trim().length() <= 0) {
            return false;
        }

        return updateType.trim().equalsIgnoreCase("FORCE");
    }

    protected boolean isUpdateRequired(String clientVer, String serverVer) {
        // Returns false when the device SDK level lies outside the min/max bounds from
        // StartupData. Otherwise a newer server version gives true, and equal versions defer to
        // the numeric app version versus the minimum app version.
        StartupData sDao = StartupData.getInstance();
        final String appVer = sDao.getAppVersion();
        final String androidSDK = sDao.getMinOsVersion();
        final String phoneOS = sDao.getMaxOsVersion();
        final String sdkVer = PhoneService.getInstance().getSession().sdkVersion;
        int sdkVerInt = Integer.MIN_VALUE;

        // An empty or unparseable SDK string stays Integer.MIN_VALUE. That fails the range check
        // whenever a minimum bound parsed, and passes when none did.
        if (sdkVer != null && sdkVer.length() > 0) {
            sdkVerInt = Integer.MIN_VALUE;
            try {
                sdkVerInt = Integer.parseInt(sdkVer.trim());
            } catch (Exception e) {
            }
        }

        // Missing or unparseable bounds stay at the int extremes, which leaves that side of the
        // range open.
        int minAndroidSDK = Integer.MIN_VALUE;
        int maxAndroidSDK = Integer.MAX_VALUE;

        if (androidSDK != null && androidSDK.length() > 0) {
            minAndroidSDK = Integer.MIN_VALUE;
            try {
                minAndroidSDK = Integer.parseInt(androidSDK.trim());
            } catch (Exception e) {
            }
        }

        if (phoneOS != null && phoneOS.length() > 0) {
            maxAndroidSDK = Integer.MAX_VALUE;
            try {
                maxAndroidSDK = Integer.parseInt(phoneOS.trim());
            } catch (Exception e) {
            }
        }

        // Example: bounds 21..30 with SDK 33 return false before any version comparison.
        if (sdkVerInt < minAndroidSDK || sdkVerInt > maxAndroidSDK) {
            return false;
        }

        /* check version */
        int v = compareVersions(clientVer, serverVer);
        // Example: client "1.2" and server "1.3" compare as 1, so the result is true.
        if (v > 0) {
            return true;
        } else if (v == 0) {
            final String minAppVer = sDao.getMinAppVersion();
            // When the versions are equal, a blank minimum app version means no update.
            if (minAppVer == null || minAppVer.length() <= 0) {
                return false;
            }

            int ver1 = 0;
            int ver2 = 0;

            // the minimum is only read when the app version parses
            try {
                ver1 = Integer.parseInt(appVer.trim());

                try {
                    ver2 = Integer.parseInt(minAppVer.trim());
                } catch (Exception e) {
                }
            } catch (Exception e) {
            }

            // A null or unparseable app version leaves both values at 0 and returns false. App
            // "40" with minimum "42" returns true.
            return (ver1 < ver2);
        }

        return false;
    }

    // 1: server > client
    // 0: server = client
    // -1: server < client
    protected int compareVersions(String clientVer, String serverVer) {
        // invalid server version, no update
        if (serverVer == null || serverVer.trim().length() <= 0) {
            return -1;
        }

        // invalid client version, update needed
        if (clientVer == null || clientVer.trim().length() <= 0) {
            return 1;
        } // if

        // compare
        int result = 0;
        // Splits on literal dots. Each pair of segments goes to compareSegment as (client,
        // server), so its 1 and -1 keep the meaning listed above this method.
        String[] serverVers = serverVer.split("\\u002e");
        String[] clientVers = clientVer.split("\\u002e");

        // Fewer client segments: once the shared segments tie, any non-zero extra server segment
        // means the server is newer. So "1.2" vs "1.2.1" gives 1, while "1.2" vs "1.2.0" gives -1
        // rather than 0.
        if (clientVers.length < serverVers.length) {
            for (int i = 0; i < clientVers.length; i++) {
                result = compareSegment(clientVers[i], serverVers[i]);
                if (result == 1) {
                    return 1;
                } else if (result == -1) {
                    return -1;
                }
            } // for

            // check if additional sub-versions are equal to zero
            for (int i = clientVers.length; i < serverVers.length; i++) {
                int cSeg = Integer.parseInt(serverVers[i]);
                if (cSeg != 0) {
                    return 1;
                } // if
            } // for integer i

            return -1;
        } else if (clientVers.length > serverVers.length) {
            for (int i = 0; i < serverVers.length; i++) {
                result = compareSegment(clientVers[i], serverVers[i]);
                if (result == 1) {
                    return 1;
                } else if (result == -1) {
                    return -1;
                }
            } // for

            return -1;
        } else {
            // Same segment count: every segment but the last goes through compareSegment, and only
            // the last is compared numerically. "1.2.10" vs "1.2.9" gives -1, and identical
            // versions give 0; a single-segment version skips the loop.
            int sSize = serverVers.length;
            for (int i = 0; i < sSize - 1; i++) {
                result = compareSegment(clientVers[i], serverVers[i]);
                if (result == 1) {
                    return 1;
                } else if (result == -1) {
                    return -1;
                }
            } // for

            int cCheck = Integer.parseInt(clientVers[sSize - 1]);
            int sCheck = Integer.parseInt(serverVers[sSize - 1]);
            return sCheck > cCheck ? 1 : sCheck < cCheck ? -1 : 0;
        } // if-else
    } // compareVersions

    protected void updateSyncState() {
        SyncClientSettingProxy request = ServerProxyFactory.getInstance().createClientSettingProxy(null,
                ServerConfig.getInstance().getPrimaryComm(), null);
        long syncTime = 0;

        MiscPreferences pfDAO = ((MiscDao) MiscDao.getInstance()).getPreferences();
        try {
            // A missing or non-numeric SYNC_TIME is printed and leaves syncTime at 0.
            syncTime = Long.parseLong(pfDAO.getString("SYNC_TIME"));
        } catch (Exception e) {
            e.printStackTrace();
        } // try-catch

        // The client settings version that ClientSettingSyncHandler stores.
        String version = ((MiscDao) MiscDao.getInstance()).getSettings().getString(100000);

        // A null stored version is sent as an empty string, together with the last sync time.
        request.sendSetting(version == null ? "" : version, syncTime);
    } // updateSyncState

    @Override
    public void onTransactionError(ServerProxyRequest request) {
        // Failures are routed by request type, and the empty branches keep those failures from
        // reaching the base class. A PreferenceResult not named "SyncPreference" skips its branch
        // and falls through to the later checks, ending in super unless another type matches.
        if (request instanceof ResourceSyncProxy) {
            handleAuthResult();
        } else if (request instanceof PreferenceResult && "SyncPreference".equals(request.getRequestName())) {
            // SyncService sync preferences failed
        } else if (request instanceof ILocationSearchProxy) {
            // reportRadioInfo failed
        } else if (request instanceof SyncClientSettingProxy) {
            // updateSyncState failed
        } else if (request instanceof IClientLoggingProxy) {
            // ignored
        } else if (request instanceof IAccountProxy) {
            // background login failed
        } else if (request instanceof StatusRequest) {
            // A StatusRequest that still reports success queues the extras check, the same as in
            // handleResponse.
            if (((StatusRequest) request).isSuccess()) {
                scheduleExtrasCheck();
            } // if
        } else {
            super.onTransactionError(request);
        } // if - else
    } // onRequestFailed

    @Override
    protected void handleResponse(ServerProxyRequest request, String data) {
        // Success and failure of the resource sync both end in handleAuthResult, which only looks
        // at the stored locator version.
        if (request instanceof ResourceSyncProxy) {
            handleAuthResult();
        } else if (request instanceof StatusRequest) {
            if (((StatusRequest) request).isSuccess()) {
                scheduleExtrasCheck();
            } // if
        } else if (request instanceof PreferenceResult) {
            // receive sync options
            Hashtable values = ((PreferenceResult) request).getPreferences();
            // Each field is read by key, and a missing key yields null, which is still passed to
            // putString. Keys 25, 26, 24 and 120 take first name, last name, email and username
            // before the single commit.
            if (values != null) {
                String val;
                val = (String) values.get("FIRSTNAME");
                String firstName = val;

                val = (String) values.get("LASTNAME");
                String lastName = val;

                val = (String) values.get("EMAIL");
                String email = val;

                val = (String) values.get("USERNAME");
                String username = val;

                MiscPreferences pDAO = ((MiscDao) MiscDao.getInstance()).getPreferences();
                pDAO.putString(25, firstName);
                pDAO.putString(26, lastName);
                pDAO.putString(24, email);
                pDAO.putString(120, username);
                pDAO.commit();
            } // if
        } else if (request instanceof IAccountProxy && (request.getRequestName().equals("Login") || request.getRequestName().equals("LoginEcrypted"))) {
            IAccountProxy response = (IAccountProxy) request;

            String phoneNumber = response.getPtn();
            if(ScreenInfo.debugEnabled){
            	if((phoneNumber==null)||(phoneNumber.trim().length()==0)){
            		Logger.log(3, getClass().getName(), "ENTRY BG Login -- Empty ptn : " + phoneNumber);
            	}
            }
            // The stored ptn is replaced only by a non-empty value, so an empty reply keeps the
            // previous number. The encrypted flag, user id, user name and token below are always
            // overwritten.
            if (phoneNumber != null && phoneNumber.length() > 0) {
                MiscDao.getInstance().getAccountDao().getAccount().getUserInfo().ptn = phoneNumber;

            }
            MiscDao.getInstance().getAccountDao().getAccount().getUserInfo().ptnEncrypted = response.isPtnEncrypted();
            if(ScreenInfo.debugEnabled){
            	if((response.getUserId()==null)||(response.getUserId().trim().length()==0)){
            		Logger.log(3, getClass().getName(), "ENTRY BG Login -- Empty userId : " + response.getUserId());
            	}
            }
            MiscDao.getInstance().getAccountDao().getAccount().getUserInfo().userId = response.getUserId();
            // userName receives the user id, not a separate name field.
            MiscDao.getInstance().getAccountDao().getAccount().getUserInfo().userName = response.getUserId();
            MiscDao.getInstance().getUserData().setToken(response.getSessionKey());
            MiscDao.getInstance().getUserData().save();
            
            // The navigation service gets the user id only when it is non-blank, plus the current
            // debug and force-stop flags.
            ServiceRequest nav = new ServiceRequest();
            String uid = MiscDao.getInstance().getAccountDao().getAccount().getUserInfo().userId;
            if (uid != null && uid.trim().length() > 0) {
                nav.setUserId(uid);
            }
            nav.setLogEnabled(ScreenInfo.debugEnabled);
            nav.setForceStop(ScreenInfo.forceStop);
            NavServiceHolder.getInstance().update(nav);
        } // if-else
    }

    protected void requestSyncTypes() {
        // Types 11, 1 and 7 are always requested. Type 6 is added when the settings model is the
        // empty string or the stored airport list is empty; a null model does not match "", so the
        // airport check decides.
        Vector syncTypes = new Vector();
        syncTypes.addElement(11);
        syncTypes.addElement(1);
        syncTypes.addElement(7);
        Logger.log(0, this.getClass().getName(), "==EntryModel Airport==    check!!!");
        if ("".equals(MiscDao.getInstance().getSettings().getModel()) || MiscDao.getInstance().getResourceDao().getAirports().size() == 0) {
            syncTypes.addElement(6);
            Logger.log(0, this.getClass().getName(), "==EntryModel Airport==    Need Sync!!!");
        }
        SyncService.getInstance().syncResources(syncTypes, this);
    }

    @Override
    protected void onActivate(boolean activation) {
        // Resumes the map on each activation callback; the activation flag is not checked.
        MapController.getInstance().resumeMap();
    }

    protected void applyUserSettings() {
        // hasPtn calls this right after MiscDao.reset, so the app key and session id survive the
        // reset.
        StartupData.getInstance().setAppKey(ScreenInfo.appKey);
        StartupData.getInstance().setSessionId(ScreenInfo.sessionId);
        StartupData.getInstance().flush();
    }

    protected void restorePhoneNumber() {
        StartupData sDao = StartupData.getInstance();
        if (sDao != null) {
            // A non-null previous ptn from StartupData is handed to PhoneService.hangUp; nothing
            // happens when none is stored.
            String oldPTN = sDao.getPreviousPtn();
            if (oldPTN != null) {
                PhoneService.getInstance().hangUp(oldPTN);
            }
        }
    }

    protected void persistPendingValue() {
        StartupData sDao = StartupData.getInstance();
        if (sDao != null) {
            // The server version is copied into the API key and flushed only when it is non-blank.
            String newValue = sDao.getServerVersion();
            if (newValue != null && newValue.trim().length() > 0) {
                sDao.setApiKey(newValue);
                sDao.flush();
            }
        }
    }

    protected void checkCredentials() {
        StartupData sDao = StartupData.getInstance();
        // Without StartupData there is nothing to check, so the flow goes on as if no update were
        // needed.
        if (sDao == null) {
            // return from STARTUP_MNG_SCREEN
            postModelEvent(2003003);
            return;
        }

        // Example: a newer server version with update type "FORCE" posts 2003014 with eventOpen
        // and eventClose both true.
        String clientVer = sDao.getClientVersion();
        String serverVer = sDao.getServerVersion();
        boolean update = isUpdateRequired(clientVer, serverVer);

        // forced update
        String updateMode = sDao.getUpdateType();
        boolean forceUpdate = isForceUpdate(updateMode);

        // A blank update type posts 2003003 even when an update is required.
        boolean emailVerified = (updateMode != null && updateMode.trim().length() > 0);
        // A version the user declined earlier suppresses the prompt only for non-forced updates,
        // and only when it matches the server version after trimming, ignoring case.
        boolean validKey = !forceUpdate && sDao.getDeclinedVersion() != null && (serverVer != null)
                && sDao.getDeclinedVersion().trim().equalsIgnoreCase(serverVer.trim());

        if (!update || validKey || !emailVerified) {
            // return from STARTUP_MNG_SCREEN
            postModelEvent(2003003);
        } else {
            // eventClose carries whether the update is forced.
            putBoolean(eventOpen, true);
            putBoolean(eventClose, forceUpdate);
            postModelEvent(2003014);
        }
    }

    protected void reportRadioInfo() {
        ILocationSearchProxy req = ServerProxyFactory.getInstance().createCellLocationRequest(null,
                ServerConfig.getInstance().getPrimaryComm(), null);
        // The network type comes from preference 1023, and stays 0 when there are no preferences.
        int networkType = 0;
        if(((MiscDao) MiscDao.getInstance()).getPreferences()!=null)
        {
            networkType = ((MiscDao) MiscDao.getInstance()).getPreferences().getIntValue(1023);
        }
        // A negative stored type is reset to 0 and written back. This line is reached only when
        // preferences exist, since networkType stays 0 otherwise.
        if (networkType < 0) {
            ((MiscDao) MiscDao.getInstance()).getPreferences().setValue(1023, 0);
            networkType = 0;
        }
        req.requestLocation(com.fenvovel.radio.RadioProvider.getInstance().getCellInfo(),
                networkType);
    }

    protected void processMisLogs() {
        // Configures and starts the MIS session, registers the signal and location listeners,
        // fills the latest type-400 route log with start data, then emits each report whose id the
        // manager's timer contains.
        MisLogManager manager = MisLogManager.getInstance();

        // session name
        String sessionName = MiscDao.getInstance().getUserData().getPtn();

        // server-driven settings
        ServerDrivenConfigDao configDao = MiscDao.getInstance().getServerDrivenConfigDao();

        // mis logging configuration
        manager.applyReportingConfig(
                MiscDao.getInstance().getAccountDao().getAccount().getDevice().programCode,
                configDao);
        // server-driven configuration
        manager.applyServerConfig(configDao);
        // start session
        manager.startSession(sessionName);

        Object log;

        manager.logStatus();

        RadioProvider.getInstance().addListener(SignalLevelMonitor.getInstance());

        LocationProvider3.getInstance().addListener(MisLogController.getInstance());

        // put start location to route log
        RouteTimingLogEntry rLog = (RouteTimingLogEntry) MisLogManager
                .getInstance().getLatestLog(400);
        rLog.setStartLocation(LocationProvider3.getInstance().getLocationWithDefaultTimes(3));

        // The battery level is stored through setStepIndex on the route log.
        int battery = BatteryProvider.getInstance().getLevel();
        rLog.setStepIndex(battery);
        // put start clock to route log
        long startTime = AppManager.getInstance().getStartTime();
        rLog.setBaseTime(startTime);
        rLog.updateElapsed(System.currentTimeMillis());

        // send out the logs
        if (manager.getTimer().contains(720)) {
            log = manager.getHelper().createConfigLog();
            ((BasicInfoLog) log).setTimestamp(System.currentTimeMillis());
            Logger.log(0, this.getClass().getName(), "process_mis_log", new Object[]{log});
        }

        if (manager.getTimer().contains(721)) {
            log = manager.getHelper().createUploadLog();
            ((SourceLog) log).setTimestamp(System.currentTimeMillis());
            Logger.log(0, this.getClass().getName(), "process_mis_log", new Object[]{log});
        }

        if (manager.getTimer().contains(743) && rLog.isActive()) {
            log = manager.getHelper().createPositionLog();
            ((TripLog) log).setTimestamp(System.currentTimeMillis());
            Logger.log(0, this.getClass().getName(), "process_mis_log", new Object[]{log});
        }

        if (manager.getTimer().contains(740)) {
            log = manager.getHelper().createRouteLog();
            ((DriveStateLog) log).setTimestamp(System.currentTimeMillis());
            Logger.log(0, this.getClass().getName(), "process_mis_log", new Object[]{log});
        }
    } // processMisLogs

    protected void sendSyncPreferences() {
        // Preference sync of type 1 with the resource preferences read with false; replies come
        // back to this model.
        ServerProxyFactory.getInstance()
                .createPreferenceProxy(null,
                        ServerConfig.getInstance().getPrimaryComm(), this)
                .syncPreferences((byte) 1, MiscDao.getInstance().getResourceDao().getPreferences(false));

    }

    protected void sendNavigationSync() {
        ServerProxyFactory.getInstance()
                .createNavigationRequest(null,
                        ServerConfig.getInstance().getPrimaryComm(), this)
                .setService("Navigation");
    }

    protected void requestServiceLocatorSync() {
        // Requests resource type 0 only. handleResponse, onTransactionError and onNetworkError all
        // pass its result on to handleAuthResult.
        ResourceSyncProxy request = ServerProxyFactory.getInstance().createResourceProxy(null, ServerConfig.getInstance().getPrimaryComm(), this);

        Vector serverTypes = new Vector();
        serverTypes.addElement(ValueCache.boxInt(0));
        request.syncResources(serverTypes, false);
    } //requestServiceLocatorSync

    protected boolean hasServiceLocator() {
        // A service locator counts as present when its stored version is non-blank.
        String serviceLocator = MiscDao.getInstance().getLocatorStore().getVersion();
        return serviceLocator != null && serviceLocator.trim().length() > 0;
    } //hasServiceLocator

    protected boolean hasPtn() {
        // A changed phone number resets MiscDao and reapplies the app key and session id. The user
        // is then treated as having no ptn, so startFlow posts 2003006.
        if (isPhoneNumberChanged()) {
            MiscDao.reset();
            applyUserSettings();
            return false;
        } // if
        String ptn = MiscDao.getInstance().getUserData().getPtn();
        return ptn != null && ptn.trim().length() > 0;
    }

    protected boolean isPhoneNumberChanged() {
        PhoneInfo info = PhoneService.getInstance().getInfo();
        UserDataDao user = MiscDao.getInstance().getUserData();

        // Logged-out users never count as changed.
        if (!user.isLoggedIn()) {
            return false;
        }

        final String dbPhone = user.getPtn();

        // s1 marks a device number and s2 a stored number. With no device number while roaming,
        // the number counts as unchanged. Example: device "123" with stored "" gives true; both
        // "123" give false; empty device, not roaming, stored "123" gives true.
        int s1 = 0, s2 = 0;
        if (info.number != null && info.number.trim().length() > 0) {
            s1 = 1;
        } else if (RadioProvider.getInstance().isRoaming()) {
            return false;
        }

        if (dbPhone != null && dbPhone.trim().length() > 0) {
            s2 = 1;
        } // database sim state

        // Differing presence means changed, both present compares the trimmed numbers, and both
        // absent means unchanged.
        return (s1 != s2) ? true : (s1 != 0 && s2 != 0)
                ? !info.number.trim().equals(dbPhone.trim()) : false;
    } // isPhoneNumberChanged

    void showLaunchScreen() {
    	
    	postModelEvent(2003001);
    }

    void startFlow() {
        // The map renderer is locked before the location sources start; handleAuthResult later
        // unlocks and relocks it.
        MapController.getInstance().lockRenderer();
        try {
            LocationProvider3.getInstance().startSources();
        } catch (Exception e) {
            Logger.log(this.getClass().getName(), e);
        }

        RefreshThrottle.getInstance().tryRefresh();

        // When eventMap is set, the flow waits 2 seconds on the calling thread before the GPS
        // check.
        boolean upsellFlag = this.getBoolean(eventMap);
        if (upsellFlag) {
            try {
                Thread.sleep(2 * 1000);
            } catch (InterruptedException e) {
                Logger.log(this.getClass().getName(), e);
            }
        }

        boolean gpsAvailable = LocationProviderManager.getInstance().isProviderAvailable("gps-179");
        boolean gpsProvider = "gps-179".equals(LocationProvider3.getInstance().getProviderName());
        // Posts 2003015 and stops only when all four hold: the active provider is "gps-179", that
        // provider is unavailable, the phone session state is 1, and eventBack is not set. The
        // renderer stays locked on this early return.
        if (gpsProvider && !gpsAvailable && 1 == PhoneService.getInstance().getSession().state && !this.getBoolean(eventBack)) {
        	postModelEvent(2003015);
            return;
        }
        // A new session log is created and stored before the screen decision.
        RouteTimingLogEntry routeLog = MisLogManager.getInstance().getHelper().createSessionLog();
        MisLogManager.getInstance().storeLogById(routeLog);

        BacklightManager.getInstance().resetBacklight();
        	
            // Decision order: without a service locator, 2003002 is posted and a locator is
            // requested. A locator without a valid ptn or without login posts 2003006. A logged-in
            // user gets 2003017 or 2003018 according to the upsell rules.
            if (hasServiceLocator()) {
            	Logger.log(0,this.getClass().getName(),"startFlow: hasServiceLocator");

                if (hasPtn()) {
                	Logger.log(0,this.getClass().getName(),"startFlow: hasPtn");
                	
                    // authenticated if logged in
                    if (MiscDao.getInstance().getUserData().isLoggedIn()) {
                        boolean upsellScreenNeedDisplay = MiscDao.getInstance().getUserData().isUpsellEnabled();
                        int accountType = MiscDao.getInstance().getUserData().getAccountType();
                        boolean upsellAccount = false;
						// Account types 11 and 13 always get 2003017, without touching the display
						// counter.
						if (accountType == 11 || accountType == 13) {
							upsellAccount = true;
						}
						boolean upsellDisplayed = false;
						if (!upsellAccount && upsellScreenNeedDisplay) {
							ServerDrivenConfigDao configDao = MiscDao.getInstance().getServerDrivenConfigDao();
							int upsellTimes = configDao.getServerInt(
									"UPSELL_DISPLAY_TIMES");
							// The counter is used only when the server limit UPSELL_DISPLAY_TIMES
							// is positive; with no limit, an enabled upsell posts 2003017 on every
							// start.
							if (upsellTimes > 0) {
								int currentCount = MiscDao.getInstance().getUserData().getUpsellCount();
								// A negative stored counter is repaired to 0 and saved.
								if (currentCount < 0) {
									MiscDao.getInstance().getUserData().setUpsellCount(0);
									MiscDao.getInstance().getUserData().save();
									currentCount = 0;
								}
								// Example with limit 3: count 2 is raised to 3 and saved, posting
								// 2003017. On the next start 3 is not below 3, so upsellDisplayed
								// is set and 2003018 is posted.
								if (currentCount < upsellTimes) {
									MiscDao.getInstance().getUserData().setUpsellCount(++currentCount);
									MiscDao.getInstance().getUserData().save();
								} else {
									upsellDisplayed = true;
								} // if-else
							} // if
						} //
						if ((upsellScreenNeedDisplay && !upsellDisplayed)
								|| upsellAccount) {
							postModelEvent(2003017);
						} else {
							postModelEvent(2003018);
						}
                    } else {
                        postModelEvent(2003006);
                    }
                } else {
                    postModelEvent(2003006);
                }
            } else { // sync service locator
            	Logger.log(0,this.getClass().getName(),"startFlow: sync service locator");
                postModelEvent(2003002);

                requestServiceLocatorSync();
                // Marks the latest route log active, so processMisLogs can emit the position log,
                // id 743.
                RouteTimingLogEntry log2 = (RouteTimingLogEntry) MisLogManager.getInstance().getLatestLog(400);
                if (log2 != null) {
                    log2.setActive(true);
                }
            } // if - else
    } // startFlow

    protected void handleAuthResult() {
        // The outcome depends only on whether a locator version is stored, not on the request
        // result. With one, 2003004 is posted and the renderer lock taken in startFlow is released
        // and taken again.
        if (hasServiceLocator()) {
            postModelEvent(2003004);

            MapController.getInstance().unlockRenderer();
            MapController.getInstance().lockRenderer();
        } else {
            // Without a locator, string 20005 is read with "login" as the second argument and
            // stored under keyErrorMessage, then 2003005 is posted.
            String failedMessage = ResourceManager.getInstance().getStrings().getString(
                    20005, "login");
            put(keyErrorMessage, failedMessage);

            postModelEvent(2003005);
        } // if - else
    } // handleAuthResult

    /**
     * Defers opening the extras page through Platform.runLater, and ExtrasStarter checks the login
     * again when it runs.
     */
    protected void scheduleExtrasCheck() {
        ((Platform) Platform.getInstance()).runLater(new ExtrasStarter(this));
    } // scheduleExtrasCheck


    protected void openExtrasPage() {
        // Any exception while building or loading the page is logged under EntryController's class
        // name, and the page is then not loaded.
        try {
            // load "myExtras.do" page
            CitizenWidget page = ScreenCache.getInstance().getScreen(extrasCacheKey, 0);
            page.registerFilter(new BrowserSdk());
            // The cached page is kept inactive while it loads.
            page.setActive(false);

            // Theme dimension -10000001 gets a spec whose provider returns the screen height at
            // the time it is queried.
            page.getTheme().setDimension(-10000001,
                    new DimensionSpec(ValueCache.boxInt(0),
                            new DimensionProvider(this)));

            BrowserUrl bUrl = new BrowserUrl("BrowserAppWorld", "/appstore/extra/myExtras.do");
            String url = bUrl.buildUrl();
            url = BrowserSdkModel.normalizeUrl(url);
            url = BrowserSdkModel.appendParamSeparator(url);

            url += "clientInfo=" + BrowserSdkModel.getClientInfo();
            // Width and height are sent in portrait order: a 1280x720 screen gives width=720 and
            // height=1280 in either orientation.
            url += "&width=" + Math.min(ScreenInfo.getWidth(),
                    ScreenInfo.getHeight());
            url += "&height=" + Math.max(ScreenInfo.getWidth(),
                    ScreenInfo.getHeight());

            // The listener puts the page back into the screen cache on each change.
            page.addWidgetListener(new ExtrasCacheListener(this, page));
            page.loadUrl(url);
        } catch (Exception e) {
            Logger.log(EntryController.class.getName(), e);
        }
    }

} // EntryModel
