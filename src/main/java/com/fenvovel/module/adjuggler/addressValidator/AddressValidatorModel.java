/*
 * Sends the city and county text to the server for address validation and sorts the reply by how
 * many addresses came back. No match puts an error text under messageId31 and posts 2001001, one
 * match is stored under LABEL_ID_ERROR and posts 2037002, and several are stored under
 * LABEL_ID_START and post 2037003. A conversation id, made on the first request, goes into the
 * usage log entries written for one or several matches. Action 4037003 cancels the pending request
 * by its name.
 */
package com.fenvovel.module.adjuggler.addressValidator;

import com.fenvovel.app.ServerConfig;
import com.fenvovel.data.datatypes.address.PostalAddress;
import com.fenvovel.data.serverproxy.ServerProxyRequest;
import com.fenvovel.data.serverproxy.impl.ServerProxyFactory;
import com.fenvovel.data.serverproxy.impl.IAddressProxy;
import com.fenvovel.log.mis.MisLogManager;
import com.fenvovel.log.mis.log.BasicLogEntry;
import com.fenvovel.logger.Logger;
import com.fenvovel.mvc.ServerResponseScreen;
import com.fenvovel.res.ResourceManager;

import java.util.Vector;

class AddressValidatorModel extends ServerResponseScreen  implements AddressValidatorConstants{

	/**
	 * Reads both address lines from the model's data at send time, so they must be put before
	 * action 4037002 runs; this model is handed to the proxy along with the primary connection.
	 */
	private void sendValidateRequest(String stateName){
		String city = getString(cityKey);
		String county = getString(countyKey);
		//send the validate request
		ServerProxyFactory.getInstance().createAddressProxy(null,
				ServerConfig.getInstance().getPrimaryComm(),
				this).requestAddressValidation(city, county, stateName);
	}

	@Override
	protected void handleAction(final int action) {
		switch (action) {
			case 4037002:
				String conversationKey=getString(conversationIdKey);
				// An id already in the data is kept, so repeated requests in one conversation
				// share it; otherwise the current time in milliseconds becomes the id and is
				// stored.
				if(conversationKey==null||conversationKey.length()==0)
				{
					conversationKey=""+System.currentTimeMillis();
					put(conversationIdKey,conversationKey);
				}
				// the id names this validation in the logs; the form takes no state
				sendValidateRequest("");
			break;
			case 4037003:
				ServerConfig.getInstance().getPrimaryComm().cancelRequest("ValidateAddress");
			break;
		}
	}

	@Override
	protected void handleResponse(ServerProxyRequest request, String responseString) {

		if (request instanceof IAddressProxy) {
			Vector tempVector = ((IAddressProxy) request).getAddresses();
			if (tempVector.size() == 0) {
				String city = getString(cityKey);
				String state = getString(countyKey);
				// With city "Springfield" and a blank county this builds "Springfield " followed
				// by the looked-up text; null or blank parts are left out.
				StringBuffer strBuf = new StringBuffer();
				if (city != null && city.trim().length() > 0) {
					strBuf.append(city).append(" ");
				}
				if (state != null && state.trim().length() > 0) {
					strBuf.append(state).append(" ");
				}

				strBuf.append(ResourceManager.getInstance().getStrings().lookupString(10010, "sethome"));
				put(messageId31, strBuf.toString());
				postModelEvent(2001001);
			} else {
				String conversationKey = getString(conversationIdKey);
				if(conversationKey==null)
				{
					conversationKey="";
				}
				MisLogManager mis =MisLogManager.getInstance();
				if (tempVector.size() == 1) {
					PostalAddress adress=(PostalAddress) tempVector.elementAt(0);
					// Entry 622 is only built when the timer set contains it; coordinates are
					// skipped for a null element, but label, note, state and count are still set.
					if(mis.getTimer().contains(622)){
						BasicLogEntry entry = mis.getHelper().createLog622();
						if(adress!=null)
						{
							entry.setLatency(adress.getXCoord());
							entry.setSize(adress.getYCoord());
						}
						entry.setLabel(ResourceManager.getInstance().getConverter().formatFullAddress(adress,false));
                        entry.setTimestamp(System.currentTimeMillis());
                        entry.setNote(conversationKey);
                        entry.setState(0);
                        entry.setCount(0);
                        Logger.log(0, getClass().getName(), "process_mis_log",
                                new Object[] { entry });
					}
					put(LABEL_ID_ERROR, adress);
					postModelEvent(2037002);
				} else {
                    // In this branch the size is always above one; entry 620 records the number of
                    // candidates as its sequence.
                    if(tempVector.size() > 1 && mis.getTimer().contains(620))
                    {
                        BasicLogEntry entry = mis.getHelper().createLog620();
                        entry.setTimestamp(System.currentTimeMillis());
                        entry.setSequence(tempVector.size());
                        entry.setNote(conversationKey);
                        Logger.log(0, getClass().getName(), "process_mis_log",
                                new Object[] { entry });
                    }
					// The controller later passes this vector to stops selection.
					put(LABEL_ID_START, tempVector);
					postModelEvent(2037003);
				}
			}
		}
	}
}
