/*
 * Builds a session entry under a caller-chosen tag from device fields, the call session, carrier
 * data, time zone and a GPS fix. dispatch calls the base dispatch, stamps the current time, and
 * then writes each value through putValue wrappers. Keys 10200 to 10207 are filled from the same
 * sources as in BasicInfoLog, plus carrier, network, time zone and coordinates. A value whose
 * source object is missing is skipped.
 */
package com.fenvovel.log.mis.log;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.mandatory.MandatoryFields;
import com.fenvovel.data.datatypes.mandatory.MandatoryInfo;
import com.fenvovel.location.GpsFix;
import com.fenvovel.log.mis.MisLogManager;
import com.fenvovel.module.location.LocationProvider3;
import com.fenvovel.telephony.CallSession;
import com.fenvovel.telephony.PhoneService;

/**
 * Session detail information - location, carrier etc.
 */
public class SessionInfoLog extends LogEntry {

    public SessionInfoLog(String dispatchUrl, int tag, int priority) {
        super(dispatchUrl, tag, priority);
    }
    
    @Override
    public void setUrl(String url){
        // Ignores its argument and stores the session name read at call time.
        putValue(10200, MisLogManager.getInstance().getSessionName());
    }
    
    @Override
    public void dispatch() {
        super.dispatch();
        // The timestamp is set after the base dispatch, so it records when this method runs.
        setTimestamp(System.currentTimeMillis());
        MandatoryInfo miscinfo = MiscDao.getInstance().getMandatoryDao().getMandatoryFields().getInfo();
        logAppVersion(miscinfo.appVersion);
        CallSession currentSession = PhoneService.getInstance().getSession();
        // If there is no session or the user name is empty, the device id is used instead.
        String username = currentSession != null ? currentSession.userName : null;
        if (username != null && username.length() != 0)
            logUserId(username);
        else
            logUserId(miscinfo.deviceId);
        
        logDeviceModel(miscinfo.deviceModel);
        // The device id is also written under 10205.
        logOsVersion(miscinfo.deviceId);
        logLocale(miscinfo.platform);
        logRegion(miscinfo.region);
        setUrl(MisLogManager.getInstance().getSessionName()); 

        logSimCarrier(MiscDao.getInstance().getCarrierInfo().getCarrierName());
        // The session is fetched again; carrier name and network type are written only when it is
        // non-null.
        CallSession session = PhoneService.getInstance().getSession();
        if(session!=null) {
                logCarrierName(session.carrierName);
                logNetwork(session.networkType);
        }
        MandatoryFields mf = MiscDao.getInstance().getMandatoryDao().getMandatoryFields();
        // Time zone is written only when both the mandatory fields and their params exist.
        if(mf!=null && mf.getParams()!=null)
            logTimeZone(mf.getParams().timeZone);

        // Coordinates are written as decimal strings under 10101 and 10102, only when a fix is
        // returned.
        GpsFix gps = LocationProvider3.getInstance().getLocationWithDefaultTimes(3);
        if (gps != null) {
            putValue(10101, String.valueOf(gps.getLatitude()));
            putValue(10102, String.valueOf(gps.getLongitude()));
        }
    }
    
    public void logAppVersion(String appVersion) {
        putValue(10202, appVersion);
    }

    public void logUserId(String username) {
        putValue(10203, username);
    }

    public void logDeviceModel(String val) {
        putValue(10204, val);
    }

    public void logOsVersion(String osversion) {
        putValue(10205, osversion);
    }

    public void logLocale(String locale) {
        putValue(10206, locale);
    }

    public void logRegion(String region) {
        putValue(10207, region);
    }

    public void logSimCarrier(String val) {
        putValue(10201, val);
    }
    
    public void logCarrierName(String val) {
        putValue(10118, val);
    }

    public void logTimeZone(String val) {
        putValue(10119, val);
    }

    public void logNetwork(String val) {
        putValue(10208, val);
    }

}
