/*
 * Sends ServiceRequest objects to a service through the abstract send method, which a subclass
 * implements for the transport. A running flag gates the traffic. start sets it and sends the
 * given request; stop clears it and sends a request with only forceStop set. The other methods
 * each build or forward a request and send it only while running, dropping it silently otherwise.
 * Most calls build a fresh request carrying just the one field they set, so only fields whose has
 * flag is true carry meaning.
 */
package com.fenvovel.navservice;

public abstract class NavServiceClient
{
    protected static String FOREGROUND_KEY = "com.fenvovel.navservice.foreground";
    protected static String SERVER_URL_KEY = "com.fenvovel.navservice.serverurl";
    protected static String USER_ID_KEY = "com.fenvovel.navservice.userid";
    protected static String CARRIER_NAME_KEY = "com.fenvovel.navservice.carriername";
    protected static String ROUTE_ID_KEY = "com.fenvovel.navservice.routeid";
    protected static String PID_KEY = "com.fenvovel.navservice.pid";
    protected static String LOG_ENABLED_KEY = "com.fenvovel.navservice.logenabled";
    protected static String APP_VERSION_KEY = "com.fenvovel.navservice.appversion";
    protected static String APP_NAME_KEY = "com.fenvovel.navservice.appname";
    protected static String FORCE_STOP_KEY = "com.fenvovel.navservice.forcestop";

    /**
     * Set by start and cleared by stop; every other public method checks it before sending.
     */
    protected boolean running;

    public void stop() {
        // running is cleared first, but the stop request still goes out because send is called
        // directly, without the check.
        running = false;

        ServiceRequest parameters = new ServiceRequest();
        parameters.setForceStop(true);

        send(parameters);
    }

    /**
     * start does not test whether the client is already running, so calling it twice sends both
     * requests.
     */
    public void start(ServiceRequest params) {
        running = true;
        send(params);
    }

    public void setRouteId(String routeId) {
        if (running) {
            ServiceRequest parameters = new ServiceRequest();

            // A null or empty route id is sent as the string "-1" rather than omitted, so clearing
            // the route still produces a request with routeId flagged.
            if ((routeId == null) || (routeId.length() == 0))
                parameters.setRouteId("-1");
            else
                parameters.setRouteId(routeId);

            send(parameters);
        }
    }

    public void setForeground(boolean mode) {
        if (running) {
            ServiceRequest parameters = new ServiceRequest();
            parameters.setForeground(mode);

            send(parameters);
        }
    }

    /**
     * update forwards the caller's request unchanged, so it may carry several fields at once.
     */
    public void update(ServiceRequest params) {
        if (running) {
            send(params);
        }
    }

    public void setLogEnabled(boolean logEnabled) {
        if (running) {
            ServiceRequest parameters = new ServiceRequest();
            parameters.setLogEnabled(logEnabled);

            send(parameters);
        }
    }

    /*
     * Implement this method to deliver the request.
     */

    protected abstract void send(ServiceRequest params);
}
