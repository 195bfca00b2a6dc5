/*
 * Two directions share these keys: send packs a request into intent extras, and readInto, which
 * NavServiceAN calls for each start command, unpacks them again. The keys other than
 * PAUSE_GPS_TIME_KEY are inherited, not declared here. Each field must be put and read with the
 * same type (boolean, String or int), or readInto's typed getter falls back to its default.
 */
package com.fenvovel.navservice.android;

import android.content.Context;
import android.content.Intent;

import com.fenvovel.navservice.NavServiceClient;
import com.fenvovel.navservice.ServiceRequest;

/**
 * Delivers each request to the nav service as the extras of a startService intent; only the
 * fields that the request holds are put.
 */
public class AndroidNavServiceApi extends NavServiceClient {

    /**
     * The key of the pause GPS time; both directions treat it as an int.
     */
    static final String PAUSE_GPS_TIME_KEY = "com.fenvovel.navservice.pausegpstime";

    /**
     * Used to build the intent and to start the service.
     */
    private final Context context;
    /**
     * The service component that each intent is addressed to.
     */
    private final Class serviceClass;

    public AndroidNavServiceApi(Context context, Class serviceClass) {
        this.context = context;
        this.serviceClass = serviceClass;
    }

    @Override
    protected void send(ServiceRequest params) {
        // An explicit intent: only serviceClass within this context receives it.
        Intent intent = new Intent(context, serviceClass);
        // Putting only the fields the request holds lets readInto tell an unset field from one set
        // to false, 0 or null.
        if (params.hasForeground()) intent.putExtra(FOREGROUND_KEY, params.isForeground());
        if (params.hasServerUrl()) intent.putExtra(SERVER_URL_KEY, params.getServerUrl());
        if (params.hasUserId()) intent.putExtra(USER_ID_KEY, params.getUserId());
        if (params.hasCarrier()) intent.putExtra(CARRIER_NAME_KEY, params.getCarrier());
        if (params.hasRouteId()) intent.putExtra(ROUTE_ID_KEY, params.getRouteId());
        if (params.hasPid()) intent.putExtra(PID_KEY, params.getPid());
        if (params.hasLogEnabled()) intent.putExtra(LOG_ENABLED_KEY, params.isLogEnabled());
        if (params.hasAppVersion()) intent.putExtra(APP_VERSION_KEY, params.getAppVersion());
        if (params.hasAppName()) intent.putExtra(APP_NAME_KEY, params.getAppName());
        if (params.hasForceStop()) intent.putExtra(FORCE_STOP_KEY, params.isForceStop());
        if (params.hasPauseGpsTime()) intent.putExtra(PAUSE_GPS_TIME_KEY, params.getPauseGpsTime());
        // Android calls onStartCommand for each call, even when the service is already running, so
        // each request reaches it.
        context.startService(intent);
    }

    /** Adds the fields that the intent holds to the request. */
    static void readInto(Intent intent, ServiceRequest into) {
        // A key that is missing leaves the field in into unchanged. This is how NavServiceAN
        // merges a partial request into the config it keeps.
        if (intent.hasExtra(FOREGROUND_KEY)) into.setForeground(intent.getBooleanExtra(FOREGROUND_KEY, false));
        if (intent.hasExtra(SERVER_URL_KEY)) into.setServerUrl(intent.getStringExtra(SERVER_URL_KEY));
        if (intent.hasExtra(USER_ID_KEY)) into.setUserId(intent.getStringExtra(USER_ID_KEY));
        if (intent.hasExtra(CARRIER_NAME_KEY)) into.setCarrier(intent.getStringExtra(CARRIER_NAME_KEY));
        if (intent.hasExtra(ROUTE_ID_KEY)) into.setRouteId(intent.getStringExtra(ROUTE_ID_KEY));
        // Read as an int, matching send; the 0 default is used only if the extra has another type.
        if (intent.hasExtra(PID_KEY)) into.setPid(intent.getIntExtra(PID_KEY, 0));
        if (intent.hasExtra(LOG_ENABLED_KEY)) into.setLogEnabled(intent.getBooleanExtra(LOG_ENABLED_KEY, false));
        if (intent.hasExtra(APP_VERSION_KEY)) into.setAppVersion(intent.getStringExtra(APP_VERSION_KEY));
        if (intent.hasExtra(APP_NAME_KEY)) into.setAppName(intent.getStringExtra(APP_NAME_KEY));
        if (intent.hasExtra(FORCE_STOP_KEY)) into.setForceStop(intent.getBooleanExtra(FORCE_STOP_KEY, false));
        if (intent.hasExtra(PAUSE_GPS_TIME_KEY)) into.setPauseGpsTime(intent.getIntExtra(PAUSE_GPS_TIME_KEY, 0));
    }
}
