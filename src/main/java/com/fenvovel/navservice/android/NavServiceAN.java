package com.fenvovel.navservice.android;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.fenvovel.logger.Logger;
import com.fenvovel.navservice.ServiceRequest;

/**
 * The nav service. It keeps the configuration that the app sends, stops on a force-stop request,
 * and asks the app for its configuration (the NAVSERVICECALLBACK broadcast) when it runs without
 * one, as after the system restarted it.
 */
public class NavServiceAN extends Service {

    static final String ACTION_CALLBACK = "com.fenvovel.navservice.NAVSERVICECALLBACK";

    private ServiceRequest config = new ServiceRequest();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            ServiceRequest request = new ServiceRequest();
            AndroidNavServiceApi.readInto(intent, request);
            Logger.log(0, getClass().getName(), "request" + request);
            if (request.hasForceStop() && request.isForceStop()) {
                config = new ServiceRequest();
                stopSelf();
                return START_NOT_STICKY;
            }
            AndroidNavServiceApi.readInto(intent, config);
        }
        if (!config.hasServerUrl()) {
            Intent callback = new Intent(ACTION_CALLBACK);
            callback.setPackage(getPackageName());
            sendBroadcast(callback);
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
