/*
 * Collects optional settings for the navigation service. Each setting is stored as a value plus a
 * has flag, which its setter turns on. In a fresh request every flag is false, so a reader can
 * tell a field set to false, zero or null from one never set. NavServiceClient builds requests
 * that set a single field. toString lists the flagged fields, except saveLogOnDevice.
 */
package com.fenvovel.navservice;

/*
 * NavService client parameters.
 */

public class ServiceRequest
{
    /**
     * A value is meaningful only when its flag is true, because an unset value still reads as
     * false, 0 or null.
     */
    private boolean foreground;
    private boolean hasForeground;

    private String serverUrl;
    private boolean hasServerUrl;

    private String userId;
    private boolean hasUserId;

    private String carrier;
    private boolean hasCarrier;
    
    private String routeId;
    private boolean hasRouteId;
    
    private int pid;
    private boolean hasPid;
    
    private boolean logEnabled;
    private boolean hasLogEnabled;
    
    private String appVersion;
    private boolean hasAppVersion;
    
    private String appName;
    private boolean hasAppName;
    
    private boolean forceStop;
    private boolean hasForceStop;

    private int pauseGpsTime;
    private boolean hasPauseGpsTime;

    private boolean saveLogOnDevice;
    private boolean hasSaveLogOnDevice;

    public void setForeground(boolean foreground)
    {
        // Setting a field again keeps the last value; the flag stays true, and nothing in the
        // class clears it.
        this.foreground = foreground;
        this.hasForeground = true;
    }

    /**
     * Returns false for an unset field just as for one set to false; use hasForeground to tell
     * them apart.
     */
    public boolean isForeground()
    {
        return foreground;
    }

    /**
     * No range check is made: any int, including a negative one, is stored and flagged.
     */
    public void setPauseGpsTime(int pauseGpsTime)
    {
        this.pauseGpsTime = pauseGpsTime;
        this.hasPauseGpsTime = true;
    }

    public void setServerUrl(String serverUrl)
    {
        // A null argument still sets hasServerUrl, so a flagged field may hold null; the same
        // holds for every String setter.
        this.serverUrl = serverUrl;
        this.hasServerUrl = true;
    }

    public String getServerUrl()
    {
        return serverUrl;
    }

    /** Whether the service keeps its log in a file on the device. */
    public void setSaveLogOnDevice(boolean saveLogOnDevice) {
        this.saveLogOnDevice = saveLogOnDevice;
        this.hasSaveLogOnDevice = true;
    }

    /**
     * Reads false when never set; hasSaveLogOnDevice tells the two cases apart.
     */
    public boolean isSaveLogOnDevice() {
        return saveLogOnDevice;
    }

    public boolean hasSaveLogOnDevice() {
        return hasSaveLogOnDevice;
    }

    public void setPid(int pid) {
        this.pid = pid;
        this.hasPid = true;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
        this.hasUserId = true;
    }

    public void setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
        hasLogEnabled = true;
    }

    public String getUserId()
    {
        return userId;
    }

    public void setCarrier(String carrier)
    {
        this.carrier = carrier;
        this.hasCarrier = true;
    }

    /**
     * setForceStop(false) still marks the field, so hasForceStop is true while isForceStop is
     * false.
     */
    public void setForceStop(boolean forceStop) {
        this.forceStop = forceStop;
        this.hasForceStop = true;
    }

    public String getCarrier()
    {
        return carrier;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
        this.hasRouteId = true;
    }

    public String getRouteId() {
        return routeId;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        this.hasAppVersion = true;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    public void setAppName(String appName) {
        this.appName = appName;
        this.hasAppName = true;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getAppName() {
        return appName;
    }

    public boolean isForceStop() {
        return forceStop;
    }

    /**
     * Returns 0 both when unset and when set to 0; check hasPauseGpsTime.
     */
    public int getPauseGpsTime() {
        return pauseGpsTime;
    }

    /**
     * Returns 0 when unset; hasPid tells whether a pid was given.
     */
    public int getPid() {
        return pid;
    }

    public boolean hasForeground() {
        return hasForeground;
    }

    public boolean hasServerUrl() {
        return hasServerUrl;
    }

    public boolean hasUserId() {
        return hasUserId;
    }

    public boolean hasCarrier() {
        return hasCarrier;
    }

    public boolean hasRouteId() {
        return hasRouteId;
    }

    public boolean hasLogEnabled() {
        return hasLogEnabled;
    }

    public boolean hasAppVersion() {
        return hasAppVersion;
    }

    public boolean hasAppName() {
        return hasAppName;
    }

    public boolean hasForceStop() {
        return hasForceStop;
    }

    public boolean hasPid() {
        return hasPid;
    }

    public boolean hasPauseGpsTime() {
        return hasPauseGpsTime;
    }

    @Override
    public String toString() {
        // Each flagged field is written with a leading comma and space, so a non-empty result
        // starts with ", " and a request with no flags gives an empty string. For example, a
        // request where only setRouteId("-1") was called prints ", routeId = -1".
        StringBuffer buffer = new StringBuffer();

        // saveLogOnDevice is not printed, even when its flag is set.
        if (hasForeground) buffer.append(", isForeground = " + foreground);
        if (hasServerUrl) buffer.append(", serverUrl = " + serverUrl);
        if (hasUserId) buffer.append(", userId = " + userId);
        if (hasCarrier) buffer.append(", carrier = " + carrier);
        if (hasRouteId) buffer.append(", routeId = " + routeId);
        if (hasLogEnabled) buffer.append(", logEnabled = " + logEnabled);
        if (hasAppVersion) buffer.append(", appVersion = " + appVersion);
        if (hasAppName) buffer.append(", appName = " + appName);
        if (hasForceStop) buffer.append(", forceStop = " + forceStop);
        if (hasPid) buffer.append(", pid = " + pid);
        if (hasPauseGpsTime) buffer.append(", pauseGpsTime = " + pauseGpsTime);

        return buffer.toString();
    }
}
