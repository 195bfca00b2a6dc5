/*
 * Model of the stop selection screen; its action and server response hooks are both empty, so it
 * does no work of its own.
 */
package com.fenvovel.module.ac.stopsselection;

import com.fenvovel.data.serverproxy.ServerProxyRequest;
import com.fenvovel.mvc.ServerResponseScreen;

class StopsSelectionHandler extends ServerResponseScreen implements StopsSelectionIds {

    @Override
    protected void handleAction(int eventId) {
    }

    @Override
    protected void handleResponse(ServerProxyRequest request, String name) {
    }

}
