/*
 * Model behind the about screen. handleAction starts a location request, a location refresh or a
 * forget-PIN request, and the results return through onLocationsUpdated and handleResponse. Each
 * location result rebuilds the list from itemIds, rewrites item 3 with an accuracy percentage and
 * a detail text, stores the list under aboutPageId and posts event 2041001.
 */
package com.fenvovel.module.about;

import com.fenvovel.app.ServerConfig;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.preference.PreferenceItem;
import com.fenvovel.data.serverproxy.ServerProxyRequest;
import com.fenvovel.data.serverproxy.impl.IAccountProxy;
import com.fenvovel.data.serverproxy.impl.ServerProxyFactory;
import com.fenvovel.location.GpsFix;
import com.fenvovel.module.location.LocationProvider3;
import com.fenvovel.module.location.LocationsCallback;
import com.fenvovel.mvc.ServerResponseScreen;
import com.fenvovel.res.ResourceManager;

import java.math.BigDecimal;
import java.util.Vector;

/**
 * Builds the GPS status items of the about screen and handles the forget-PIN request.
 */
class GpsStatusScreen extends ServerResponseScreen implements AboutPageConstants,LocationsCallback {
    /**
     * Item codes are fetched in this order. The location text appears only because code 3 is among
     * them.
     */
    private int[] itemIds = {1, 2, 3, 4, 5, 7, 8, 9, 10};
	
	/**
	 * A linear scan returns the first item with a matching code, or null, which
	 * updateLocationItems treats as nothing to update.
	 */
	private AboutItem findItemById(int id, Vector listItems) {
	    AboutItem retVal = null;
		for(int i = 0; i < listItems.size(); i++) {
			AboutItem item = (AboutItem)listItems.elementAt(i);
			if(item.getCode()==id) {
				retVal = item;
				break;
			}
		}
		return retVal;
	}    
    
    private String formatAccuracy(GpsFix fix) {
        String retVal = null;
        if(fix == null) {
            retVal= ResourceManager.getInstance().getStrings().lookupString(6001, "about");
        } else {
            // An accuracy of 0 or less maps to 0, 1 to 10, 2 to 25, 3 to 50 and 4 to 80, and
            // anything above 4 keeps 100.
            int maxAccuracy = 100;
            int accuracy = fix.getAccuracy();
            if(accuracy <=0) {
                maxAccuracy = 0;
            } else if(accuracy <=1) {
                maxAccuracy = 10;
            } else if(accuracy <= 2) {
                maxAccuracy = 25;
            } else if(accuracy <= 3) {
                maxAccuracy = 50;
            } else if(accuracy <= 4) {
                maxAccuracy = 80;
            }
            
            // age of the fix in milliseconds
            long age = System.currentTimeMillis() - fix.getTimestamp();
            // Past 50000 ms the result is 0. Otherwise it drops 20 points per full 10000 ms and is
            // floored at 0: accuracy 4 at 15000 ms gives 80 - 20 = 60%.
            if(age > 50000) {
                accuracy = 0;
            } else {
                accuracy = maxAccuracy - (int) (age / 10000) * 20;
                if(accuracy < 0) {
                    accuracy = 0;
                }
            }
            retVal = accuracy + "%";
        }

        return retVal;
    }
    
    private void updateLocationItems(GpsFix fix, Vector listItems) {
        AboutItem item = findItemById(3, listItems);
        if(item != null) {
            item.setText(formatAccuracy(fix));
            item.setExtra(buildLocationDetails(fix));						
        }
    }
    
    private String buildLocationDetails(GpsFix fix) {
        StringBuffer detail = new StringBuffer();

        String strLatitude, strLongitude, strTime,strAccuracy,strHeading,strDegree;
        String value;
        
        strLatitude = ResourceManager.getInstance().getStrings().lookupString(6111, "about");
        strLongitude = ResourceManager.getInstance().getStrings().lookupString(6112, "about");
        strTime = ResourceManager.getInstance().getStrings().lookupString(6113, "about");
        strAccuracy = ResourceManager.getInstance().getStrings().lookupString(6114, "about");
        strHeading = ResourceManager.getInstance().getStrings().lookupString(6115, "about");
        
        value = ResourceManager.getInstance().getStrings().lookupString(6001, "about");
        
        // Without a fix, every field shows the placeholder string 6001, the same one
        // formatAccuracy returns.
        if(fix == null) {            
            detail.append(strLatitude + ": "+value+" \n ").append(strLongitude + ": "+value+" \n ")		
                    .append(strTime + ": "+value+" \n").append(strAccuracy + ": "+value+" \n ").append(strHeading + ": "+value);
        } else {
            // Preference 1 picks the heading format. Type 0, also used when the preference is
            // missing, prints the raw heading with label 6116. Type 1 prints a direction name with
            // label 6126, and any other type leaves the heading blank.
            PreferenceItem unitPreference = MiscDao.getInstance().getPreferences().getPreference(1);
            int units;
            if(unitPreference != null) {
                units = unitPreference.getType();
            } else {
                units = 0;
            }
            if(units == 0) {
                strDegree = ResourceManager.getInstance().getStrings().lookupString(6116, "about");
                value = fix.getHeading()+"";
            } else if(units == 1) {
                strDegree = ResourceManager.getInstance().getStrings().lookupString(6126, "about");
                value = ResourceManager.getInstance().getConverter().getDirectionName(fix.getHeading());
            } else {
                strDegree = "";
                value="";
            }
            
            // Latitude and longitude are divided by 100000 and printed with five decimals, so
            // 4512345 becomes 45.12345. The time and accuracy are printed as raw fix values, not
            // as the percentage.
            detail.append("  "+strLatitude + ": ").append(new BigDecimal(fix.getLatitude()).divide(new BigDecimal(100000)).setScale(5)+" \n ")
            .append("  "+strLongitude + ": ").append(new BigDecimal(fix.getLongitude()).divide(new BigDecimal(100000)).setScale(5)+" \n ")		
            .append("  "+strTime + ": ").append(fix.getTimestamp()+" \n ").append("  "+strAccuracy + ": ").append(fix.getAccuracy()+" \n ")
            .append("  "+strHeading + ": ").append(value+" ").append(strDegree);
        }
        
        return detail.toString();
    }
    
    /**
     * Returns a new Vector on each call, setting a new LocationInfoProvider before fetching each
     * item.
     */
    private Vector createItems() {
    	Vector items = new Vector();
    	for(int i = 0; i < itemIds.length; i++) {
            AboutInfoManager.getInstance().setProvider(new LocationInfoProvider());
            items.addElement(AboutInfoManager.getInstance().getItem(itemIds[i]));
    	}
        return items;
	}


	protected void requestForgetPin() {
		// This screen is passed as the proxy's callback, and the result arrives in handleResponse.
		ServerProxyFactory.getInstance().createLoginProxy(null, ServerConfig.getInstance().getPrimaryComm(), this).requestForgetPin();
	}    
	
	@Override
	protected void handleAction(int commandId) {
		switch(commandId) {
			case 4041002:				
				LocationProvider3.getInstance().requestLocations(LocationProvider3.GPS_VALID_TIME, LocationProvider3.NETWORK_VALID_TIME, 4000, this, 1, 1);
				break;
			case 4041003:
				requestForgetPin();
				break;
			case 4041004:
				refreshLocation();
				break;
			default:
				break;
		}
	}

    @Override
    public void onLocationsUpdated(GpsFix[] fixes, int status) {
    	Vector items = createItems();
        // Only a STATUS_OK result uses the first fix. Any other status shows the no-fix
        // placeholders.
        updateLocationItems((status == LocationProvider3.STATUS_OK)?fixes[0] : null, items);
        put(aboutPageId, items);
        postModelEvent(2041001);
    }

    protected void refreshLocation() {
        // An available fix is shown at once. Only when none is returned does this fall back to the
        // asynchronous request used for command 4041002.
        GpsFix fix = LocationProvider3.getInstance().getLocationWithDefaultTimes(1);  
    	if(fix == null) {
			LocationProvider3.getInstance().requestLocations(LocationProvider3.GPS_VALID_TIME, LocationProvider3.NETWORK_VALID_TIME, 4000, this, 1, 1);			
		} else {
	    	Vector items = createItems();
	    	updateLocationItems(fix, items);
	        put(aboutPageId, items);
	        postModelEvent(2041001);
		}
    }
    
	@Override
	protected void handleResponse(ServerProxyRequest request, String data) {
		// Only the forgetPin response of an account proxy is handled. Error code 0 posts 2041002,
		// and any other code shows string 6125.
		if(request instanceof IAccountProxy && request.getRequestName().equals("forgetPin")) {			
			if(request.getErrorCode() == 0) {
				postModelEvent(2041002);
			} else {
				showError(ResourceManager.getInstance().getStrings().lookupString(6125, "about"));
			}
		}
	}
}
