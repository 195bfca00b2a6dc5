/*
 * Fills a tag-720 log entry with device and session details when it is dispatched. dispatch runs
 * the base dispatch first. It then reads the mandatory info record and the current call session,
 * and writes each value through a one-line putValue wrapper, so the key a value lands under
 * depends on which wrapper is called.
 */
package com.fenvovel.log.mis.log;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.mandatory.MandatoryInfo;
import com.fenvovel.log.mis.MisLogManager;
import com.fenvovel.telephony.CallSession;
import com.fenvovel.telephony.PhoneService;

public class BasicInfoLog extends LogEntry {

    public BasicInfoLog(String dispatchUrl, int priority) {
        super(dispatchUrl, 720, priority);
    }

    @Override
    public void setUrl(String url){
        // The argument is ignored. Key 10200 always gets the session name that MisLogManager holds
        // at call time.
        putValue(10200, MisLogManager.getInstance().getSessionName());
    }
    
    @Override
    public void dispatch() {
        super.dispatch();
        MandatoryInfo miscinfo = MiscDao.getInstance().getMandatoryDao().getMandatoryFields().getInfo();
        logAppName(miscinfo.appVersion);
        CallSession currentSession = PhoneService.getInstance().getSession();
        // If there is no session or the user name is empty, the device id is used instead, so key
        // 10203 is written in either case.
        String username = currentSession != null ? currentSession.userName : null;
        if (username != null && username.length() != 0)
            logPlatform(username);
        else
            logPlatform(miscinfo.deviceId);
        
        logBuild(miscinfo.deviceModel);
        // The device id is also written under 10205, so it may appear under two keys.
        logDeviceId(miscinfo.deviceId);
        logScreen(miscinfo.platform);
        logLanguage(miscinfo.region);
        setUrl(MisLogManager.getInstance().getSessionName());
        logSessionKey(MiscDao.getInstance().getCarrierInfo().getCarrierName());
    }
    
    public void logAppName(String appName) {
        putValue(10202, appName);
    }

    public void logPlatform(String username) {
        putValue(10203, username);
    }

    public void logBuild(String val) {
        putValue(10204, val);
    }

    public void logDeviceId(String osversion) {
        putValue(10205, osversion);
    }

    public void logScreen(String locale) {
        putValue(10206, locale);
    }

    public void logLanguage(String region) {
        putValue(10207, region);
    }

    public void logSessionKey(String val) {
        putValue(10201, val);
    }
}
