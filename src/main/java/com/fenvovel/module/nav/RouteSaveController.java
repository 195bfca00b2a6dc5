/*
 * Handles navigation route actions: it ends or continues a session, or it chooses which
 * route-planning event to post and, in two of those cases, saves the route's start and end
 * addresses. Each address is saved as an altered copy in the server address cache.
 */
package com.fenvovel.module.nav;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.serverproxy.ServerAddressCache;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.PostalAddress;
import com.fenvovel.data.serializable.SerializerFactory;
import com.fenvovel.log.mis.MisLogManager;
import com.fenvovel.log.mis.log.NavSessionLog;
import com.fenvovel.module.upsell.UpsellManager;
import com.fenvovel.mvc.ActionScreen;
import com.fenvovel.nav.NavigationEngine;

class RouteSaveController extends ActionScreen implements NavMarker{

	
	/**
	 * Reads both endpoints from the screen's stored objects and saves each one; persistAddress
	 * skips any that are null.
	 */
	protected void refreshRouteAddresses(){
		Address srcAddress = (Address) getObject(KEY_START);
		Address dstAddress = (Address) getObject(KEY_END);
		persistAddress(srcAddress );
		persistAddress(dstAddress);
	}
	
	@Override
	protected void handleAction(int action) {
		switch(action){
			case 4019001:
			case 4019002:{
				// When off-route, the newest NavSessionLog (log id 731) is marked stopped before
				// the model event is posted; a missing log is ignored.
				if(getBoolean(KEY_OFF_ROUTE)){
					NavSessionLog log = (NavSessionLog) MisLogManager.getInstance().getLatestLog(731);
					if(log != null){
						log.setStopped(true);
					}
				}
				postModelEvent(2000002);
			}
			break;
			case 4019003:{
				boolean mutiSearchAvailable = UpsellManager.getInstance().getSettingAsInt("FE_ROUTE_PLANNING_MULTI_ROUTE") == 1;
				boolean routing = NavigationEngine.getInstance().isRunning();
				boolean routeUpdating = getBoolean(KEY_OFF_ROUTE);
		        // The order of the checks matters: active routing or an off-route update takes
		        // priority over the multi-route setting. Only the first two branches save the
		        // route endpoints.
		        if(routing || routeUpdating){
		        	postModelEvent(2019001);
		        	refreshRouteAddresses();
			     }else if(mutiSearchAvailable){
			    	 postModelEvent(2019002);
			    	 refreshRouteAddresses();
			     }else{
			    	 postModelEvent(2019003);
			     }
			}
			break;
			default:
				break;
		}		
	}	

	protected void persistAddress(Address address){
		// Saved copies are given level 1 below, so an address that is already at that level is not
		// saved again.
		if(address == null || address.getLevel() == 1){
			return;
		}
		PostalAddress postal = address.getPostal();
		if(postal != null && postal.getType() == 6){
			return;
		}
		// copy the address through its serialized form
		byte[] buff =SerializerFactory.getInstance().getAddressSerializer().serializeAddress(address);
		Address addressCopy = SerializerFactory.getInstance().getAddressSerializer().deserializeAddress(buff);

		addressCopy.setLevel((byte) 1);
		
		// Kind is tested on the original address. The copy then gets kind 2 when it has a POI and
		// kind 3 otherwise, which overwrites the kind it was copied with.
		if(address.getKind() == 0 ||address.getKind() == 1){
			addressCopy.setAccuracy(1);
		}
		if(addressCopy.getPoi() != null){
			addressCopy.setKind(2);
		}
		else{
			addressCopy.setKind(3);
		}	
		ServerAddressCache serverCache = MiscDao.getInstance().getAddressDao();
		// With no cache, the prepared copy is dropped and nothing is saved.
		if(serverCache != null){
			// The create time is the save time in milliseconds.
			addressCopy.setCreateTime(System.currentTimeMillis());
			serverCache.addAddress(addressCopy, true);
			serverCache.save();

		}		
	}
}
