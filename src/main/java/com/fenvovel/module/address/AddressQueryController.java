/*
 * Turns the address screen's actions into address server requests, and turns the replies into
 * model values and events. handleAction reads the search text and choice lists, records searched
 * names through the address dao, and calls one of three request methods. Each request method needs
 * a current location and sends nothing without one. handleResponse then stores a street list under
 * choiceList and posts 2047001, or an address list under valueEleven and posts 2047003, or a
 * not-found message under messageId31 and posts 2001001.
 */
package com.fenvovel.module.address;

import com.fenvovel.app.ServerConfig;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.address.PostalAddress;
import com.fenvovel.data.serverproxy.ServerProxyRequest;
import com.fenvovel.data.serverproxy.impl.IAddressProxy;
import com.fenvovel.data.serverproxy.impl.ServerProxyFactory;
import com.fenvovel.log.mis.MisLogManager;
import com.fenvovel.log.mis.log.BasicLogEntry;
import com.fenvovel.logger.Logger;
import com.fenvovel.module.ScreenInfo;
import com.fenvovel.mvc.ServerResponseScreen;
import com.fenvovel.res.ResourceManager;

import java.util.Vector;

public class AddressQueryController extends ServerResponseScreen implements
        AddressConstants {

    private void requestAddressSearch() {
        IAddressProxy proxy = ServerProxyFactory.getInstance()
                .createAddressProxy(null, ServerConfig.getInstance().getPrimaryComm(), this);
        String searchString = getString(searchText);
        PostalAddress nearByAddress = MiscDao.getInstance().getLocationDao()
                .getCurrentLocation();
        if (nearByAddress != null) {
            // In the "ttx" flavor the location's district is overwritten with "CN" before it is
            // formatted and sent.
            if ("ttx".equals(ScreenInfo.flavor)) {
                nearByAddress.setDistrict("CN");
            }
            String address = ResourceManager.getInstance().getConverter()
                    .formatFullAddress(nearByAddress, false);
            // The id is the current time in milliseconds as text. It is kept in messageId69, where
            // handleResponse reads it for the log note and AddressController passes it to
            // openStopsSelection.
            String requestId = System.currentTimeMillis() + "";
            put(messageId69, requestId);
            // handleResponse treats any reply not named "GetStreets" as an address list.
            proxy.requestAddressValidationWithLocation(searchString, address, requestId, nearByAddress,
                    getInt(messageId74));
        }
    }

    private void clearPending() {
    }

    private void requestSearch() {
        String searchString = getString(searchText);
        int searchType = getInt(messageId74);
        PostalAddress nearByAddress = MiscDao.getInstance().getLocationDao()
                .getCurrentLocation();
        if (nearByAddress != null) {
            if ("ttx".equals(ScreenInfo.flavor)) {
                nearByAddress.setDistrict("CN");
            }

            IAddressProxy proxy = ServerProxyFactory.getInstance()
                    .createAddressProxy(null, ServerConfig.getInstance().getPrimaryComm(),
                            this);

            // handleResponse turns a reply named "GetStreets" into the street list in choiceList.
            proxy.requestStreets(searchString, nearByAddress, searchType);
        }
    }

    /**
     * Sends the chosen street name from parentChoice together with the original search text, biased by
     * the current address.
     */
    private void requestAddressDetails() {
        String resolveId = getString(parentChoice);
        String searchString = getString(searchText);
        int searchType = getInt(messageId74);
        PostalAddress bias = MiscDao.getInstance()
                .getLocationDao().getCurrentLocation();
        if (bias != null) {
            if ("ttx".equals(ScreenInfo.flavor)) {
                bias.setDistrict("CN");
            }
            IAddressProxy proxy = ServerProxyFactory.getInstance()
                    .createAddressProxy(null, ServerConfig.getInstance().getPrimaryComm(),
                            this);
            proxy.requestIntersections(searchString, resolveId, bias,
                    searchType);
        }
    }

    @Override
    protected void handleAction(int actionId) {
        switch (actionId) {
            // Seeds countryName with the current address name, or an empty string when none is known.
            case 4047001: {
                PostalAddress currentLocation = MiscDao.getInstance()
                        .getLocationDao().getCurrentLocation();
                String name = "";
                if (currentLocation != null) {
                    name = currentLocation.getName();
                }
                put(countryName, name);
            }
            break;
            case 4047002: {
                // The typed text is shown as popupText and saved as a name under a flag that is
                // true only when messageId74 is 2. The same dao's getNames later lists saved names
                // in AddressSearchList.
                String name = getString(searchText);
                put(popupText, name);
                boolean queryType1 = (getInt(messageId74) == 2);
                MiscDao.getInstance().getAddressDao()
                        .addName(name, queryType1);
                MiscDao.getInstance().getAddressDao().save();
                // When messageId73 is true the street search is used; when it is false, address
                // validation with the location is used.
                if(getBoolean(messageId73)) {
                    requestSearch();
                } else {
                    requestAddressSearch();
                }
            }
            break;
            // selectedChoice indexes into the street list stored by the GetStreets response.
            case 4047003: {
                Vector categories = getVector(choiceList);
                int index = getInt(selectedChoice);
                // selectedChoice must be within choiceList, since Vector.elementAt throws
                // ArrayIndexOutOfBoundsException otherwise.
                String name = (String) categories.elementAt(index);
                put(parentChoice, name);
                put(popupText, name);
                requestAddressDetails();
            }
            break;
            case 4047004: {
                Vector names = getVector(subChoiceList);
                int index = getInt(selectedChoice);
                String name = (String) names.elementAt(index);
                // The chosen entry from subChoiceList is stored under valueSeven, and no request
                // follows.
                put(valueSeven, name);
                put(popupText, name);
                clearPending();
            }
            break;
        }
    }

    @Override
    protected void handleResponse(ServerProxyRequest request, String requestId) {
        // Replies from any other proxy type are ignored.
        if (request instanceof IAddressProxy) {
            IAddressProxy origRequest = (IAddressProxy) request;
            // oldC is the user's search text, used to build the not-found message.
            String oldC = getString(searchText);
            if ("GetStreets".equals(request.getRequestName())) {
                Vector streets = origRequest.getAddresses();
                if (streets.size() == 0) {
                    // An empty street list stores the search text plus the string looked up by key
                    // 10010 (default "sethome"), and posts 2001001 instead of 2047001.
                    put(
                    		messageId31,
                            oldC
                                    + " "
                                    + ResourceManager
                                            .getInstance()
                                            .getStrings()
                                            .lookupString(
                                                    10010,
                                                    "sethome"));
                    postModelEvent(2001001);
                } else {
                    put(choiceList, streets);
                    // AddressController's table maps 2047001 from -2147437640 to 46005, where a
                    // street pick runs action 4047003.
                    postModelEvent(2047001);
                }
                
            } else {
        	
	            Vector addressList = origRequest.getAddresses();
	            if (addressList.size() == 0) {
	                put(
	                		messageId31,
	                        oldC
	                                + " "
	                                + ResourceManager
	                                        .getInstance()
	                                        .getStrings()
	                                        .lookupString(
	                                                10010,
	                                                "sethome"));
	                postModelEvent(2001001);
	            } else {
	                // This local shadows the searchText key: here it holds the request id from
	                // messageId69, or an empty string when none was stored.
	                String searchText = getString(messageId69);
	                if(searchText == null) {
	                	searchText = "";
	                }
	                
	                MisLogManager mlogManager = MisLogManager.getInstance();
	                
	                // The 620 log is written only for more than one address and only while the log
	                // timer holds 620; its sequence is the address count and its note is the
	                // request id.
	                if(addressList.size() > 1
	                		&& mlogManager.getTimer().contains(620)) {
	                	BasicLogEntry log = mlogManager.getHelper().createLog620();
	                	log.setTimestamp(System.currentTimeMillis());
	                	log.setSequence(addressList.size());
	                	log.setNote(searchText);
	                		
	                	Logger.log(0, getClass().getName(), "process_mis_log", new Object[]{log});
	                }
	                
	                put(valueEleven, addressList);
	                // AddressController maps 2047003 to state -2147437639, whose command opens
	                // stop selection with this list.
	                postModelEvent(2047003);
	            }
        	}
            return;
        }
    }

    /**
     * Runs on every activation, so countryName follows the current location.
     */
    @Override
    protected void onActivate(boolean varDat) {
        PostalAddress nearByAddress = MiscDao.getInstance()
                .getLocationDao().getCurrentLocation();
        String name = "";
        if (nearByAddress != null) {
            name = nearByAddress.getName();
        }
        // The same seeding runs in action 4047001, so countryName is set both by that action and
        // here.
        put(countryName, name);
    }
}
