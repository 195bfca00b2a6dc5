/*
 * Runs off the broadcast thread to rebuild the nav service request from the app and send it to the
 * held nav service, doing nothing when no service is held.
 */
package com.fenvovel.app.android.sprint;

import com.fenvovel.app.NavServiceHolder;
import com.fenvovel.logger.Logger;
import com.fenvovel.navservice.ServiceRequest;

class NavServiceCallbackTask implements Runnable {
    final NavServiceCallbackReceiver receiver;

    NavServiceCallbackTask(NavServiceCallbackReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        try {
            if (NavServiceHolder.getNavService() != null) {
                ServiceRequest serviceRequest = receiver.app.createNavServiceConfig();
                NavServiceHolder.getNavService().update(serviceRequest);
            }
        } catch (Throwable ex) {
            // Failures while building or sending the request are logged and dropped, and the
            // thread then ends.
            Logger.logException(this.getClass().getName(), ex);
        }
    }
}
