/*
 * Backs the airport search. Action 4031001 loads the full airport list and the first five matches
 * for an empty search. Action 4031005 refreshes up to five suggestions for the current text, and
 * 4031002 resolves the typed name. A name found in the full list is looked up locally; any other
 * name goes to the server, and handleResponse sorts the reply into none, one or several airports.
 * Action 4031003 posts 2031004, and 4031004 cancels the pending server request.
 */
package com.fenvovel.module.adjuggler.airport;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.serverproxy.ServerProxyRequest;
import com.fenvovel.data.serverproxy.impl.ServerProxyFactory;
import com.fenvovel.data.serverproxy.impl.IAirportProxy;
import com.fenvovel.app.ServerConfig;
import com.fenvovel.mvc.ServerResponseScreen;
import com.fenvovel.res.ResourceManager;

import java.util.Vector;

class AirportModel extends ServerResponseScreen implements AirportIds {
	public AirportModel() {
		super();
	}

	/** method for handling user actions and for creating server calls */
    @Override
    protected void handleAction(int action) {
        switch (action) {
            case 4031001:
                // selectedIndexKey holds the complete airport list, which 4031002 later uses as
                // the set of known names; searchTextKey starts as an empty string, which the later
                // length check reads as 0.
                Vector l = MiscDao.getInstance().getResourceDao().getAirports();
                put(searchTextKey, "");
                put(selectedIndexKey, l);
                l = MiscDao.getInstance().getResourceDao().searchAirports("", 5);
                put(airportsKey, l);
                postModelEvent(2031001);
                break;
            case 4031002:
                // Fewer than three characters, such as "SF", posts the error text and returns with
                // no lookup.
                if (getString(searchTextKey).length() < 3) {
                    put(messageId31, ResourceManager.getInstance().getStrings().lookupString(10005, "airport"));
                    postModelEvent(2001001);
                    return;
                }
                String ariPortName = getString(searchTextKey);
                // Vector.contains compares with equals, so only text equal to an element of the
                // full list is resolved locally.
                if (getVector(selectedIndexKey).contains(ariPortName)) {
                    ariPortName = getString(searchTextKey);
                    Object ariPortData = MiscDao.getInstance().getResourceDao()
                                    .getAirportByName(ariPortName);
                    put(airportDataKey, ariPortData);
                    postModelEvent(2031002);
                } else {
                	// Other names go to the server for validation with country "USA";
                	// handleResponse sorts an IAirportProxy reply.
                	ServerProxyFactory.getInstance()
                    .createAirportRequest(
                        null,
                        ServerConfig.getInstance()
                                .getPrimaryComm(), this)
                    .requestAirportValidation(getString(searchTextKey), "USA");
                }
                break;
            case 4031005:
                // Posts no event; the refreshed list under airportsKey is only stored.
                l = MiscDao.getInstance().getResourceDao().searchAirports(getString(
                        searchTextKey), 5);
                put(airportsKey, l);
                break;
            case 4031003:
                postModelEvent(2031004);
                break;
            case 4031004:
                ServerConfig.getInstance().getPrimaryComm().cancelRequest("ValidateAirport");
                break;
        }
    }

    @Override
    protected void handleResponse(ServerProxyRequest request, String responseString) {
        if (request instanceof IAirportProxy) {
            Vector tempVector = ((IAirportProxy) request).getAirports();
            // No airport yields string 10004; one airport is stored under airportDataKey, as a
            // local match is; several go under pendingKey for the controller's stops selection.
            if (tempVector.size() == 0) {
                put(messageId31, ResourceManager.getInstance().getStrings().lookupString(10004,"airport"));
                postModelEvent(2001001);
            } else {
                if (tempVector.size() == 1) {
                    put(airportDataKey, tempVector.elementAt(0));
                    postModelEvent(2031002);
                } else {
                    put(pendingKey, tempVector);
                    postModelEvent(2031003);
                }
            }
        }
    }

}
