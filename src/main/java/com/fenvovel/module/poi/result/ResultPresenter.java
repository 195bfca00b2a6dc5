/*
 * Acts as the model of the POI results screen: it keeps the search result and its bookkeeping in a
 * shared key-value store and reacts to action ids from the state table. handleAction starts new
 * searches through PoiSearchHandler, requests banner ads and posts model events that move the
 * state table on. Search outcomes return through onResult. Banner responses return through
 * handleResponse, and banner errors end in the two error overrides. Several actions hand values to
 * later steps through keys such as POI_REQUEST_CODE_3, the pending radius that onResult removes
 * and applies only when the search succeeds.
 */
package com.fenvovel.module.poi.result;

import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.PostalAddress;
import com.fenvovel.data.datatypes.poi.PoiAnnotation;
import com.fenvovel.data.serverproxy.ServerProxyRequest;
import com.fenvovel.data.serverproxy.impl.BannerAdsApi;
import com.fenvovel.data.serverproxy.impl.ServerProxyFactory;
import com.fenvovel.app.ServerConfig;
import com.fenvovel.log.mis.MisLogManager;
import com.fenvovel.log.mis.helper.PoiLogHelper;
import com.fenvovel.log.mis.log.PoiDetailLog;
import com.fenvovel.logger.Logger;
import com.fenvovel.module.ScreenInfo;
import com.fenvovel.module.poi.PoiSearchCallback;
import com.fenvovel.module.poi.PoiSearchHandler;
import com.fenvovel.module.poi.PoiSearchResult;
import com.fenvovel.mvc.NavMessageIds;
import com.fenvovel.mvc.ServerResponseScreen;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.telephony.PhoneService;

import java.util.Vector;

class ResultPresenter extends ServerResponseScreen implements PoiSearchCallback,ResultKeys{
	
	/**
	 * Records a detail log of the new result, but only when the log manager's timer contains 752;
	 * otherwise it does nothing.
	 */
	private void logMisEvent(PoiSearchResult result){
	    MisLogManager logManager = MisLogManager.getInstance();
        if(logManager.getTimer().contains(752)){
            PoiDetailLog poiDetailLog = logManager.getHelper().createAudioLog();
            poiDetailLog.setPoi(result);
            poiDetailLog.setTimestamp(System.currentTimeMillis());
            Logger.log(0, getClass().getName(), "process_mis_log", new Object[]{poiDetailLog});
        }		
	}
	
	/**
	 * Maps a status code to a localized message. Codes other than the five listed return the empty
	 * string, which callers treat as "no message".
	 */
	protected static String getStatusMessage(int statusCode) {
		String msg = "";
		switch (statusCode) {
		case 702:
			msg = ResourceManager.getInstance().getStrings().lookupString(
					30098, "poi");
			break;
		case 703:
			msg = ResourceManager.getInstance().getStrings().lookupString(
					30095, "poi");
			break;
		case 704:
			msg = ResourceManager.getInstance().getStrings().lookupString(
					30096, "poi");
			break;
		case 705:
			msg = ResourceManager.getInstance().getStrings().lookupString(
					30097, "poi");
			break;
		case 50500:
			msg = ResourceManager.getInstance().getStrings().lookupString(
					30094, "poi");
			break;
		}
		return msg;
	}
	
	@Override
	protected void handleAction(int actionId){
		switch(actionId){
		case 4011001:{
			// This posts 2011001, which by the table takes the screen from -2147473647 to 10002.
			// It then resets the option to 0, asks for banner ads and starts a log session.
			postModelEvent(2011001);
			putInt(POI_REQUEST_CODE_2, 0);
			requestPoiDetails();
			PoiLogHelper.getInstance().startSession();
			break;
		}
		case 4011002: {
			int index = getInt(POI_RESULT_INDEX);
			// Only the listed POI_RESULT_INDEX values, while not navigating, post 2011007. Any
			// other value, or any value while navigating, posts 2011004.
			if(!getBoolean(MSG_NAVIGATING) 
					&& (index == 2 || index == 13 || index == 0 || index == 8 
					 || index == 19 || index == 15 || index == 18 || index == -1)) {
					postModelEvent(2011007);
			} else {
					postModelEvent(2011004);
			}
			break;
		}
		case 4011003: {
			PoiSearchResult searchResult = (PoiSearchResult)get2(POI_SEARCH_RESULT);
			PoiSearchResult newResult = searchResult.copyWithName(searchResult.getName());
			// fire off new search results
			remove(POI_REQUEST_CODE_5);
			putInt(POI_REQUEST_CODE_1, 0);
			// POI_REQUEST_CODE_3 is read and left in place so that onResult can remove it and
			// apply it as the new radius. If it equals the current radius or is -1, no search runs
			// and 2011006 is posted at once.
			int index = getInt(POI_REQUEST_CODE_3);
			int index_NAV = -1;
			if((index == getInt(CURRENT_RADIUS) || index == -1))
			{
				postModelEvent(2011006);
			}
			else
			{
				index_NAV = index;						
				newResult.setRadius(index_NAV);
				new PoiSearchHandler().search(newResult, this);
			}
			break;
		}
		case 4011004: {
			PoiSearchResult searchResult = (PoiSearchResult)get2(POI_SEARCH_RESULT);
			if (searchResult.isValid() && !searchResult.isFiltered()) {
				// This computes the offset stored for the next page. For example, 20 addresses
				// give 20 + 20/10 - 1 = 21 when special addresses are present, and 19 otherwise.
				// Integer division means that fewer than 10 addresses add nothing before the minus
				// one.
				int current = searchResult.getAddressCount();
				if (searchResult.hasSpecialAddresses()) {
					current += current/10 - 1;
				} else {
					current -= 1;
				}		
				putInt(POI_REQUEST_CODE_1, current);
				// The current address count is stored as the status code, and POI_REQUEST_CODE_4
				// is set only after the search has been started.
				searchResult.setStatusCode(searchResult.getAddressCount());
				new PoiSearchHandler().search(searchResult, this);
				putBoolean(POI_REQUEST_CODE_4, true);
			}
			break;
		}
		case 4011006: {
			// This runs only when a banner annotation with a label was stored by handleResponse;
			// it passes that label to PhoneService.hangUp.
			Object obj = get2(POI_REQUEST_CODE_5);
			if(obj != null)
			{
				if(null != ((PoiAnnotation)obj).getLabel())
					PhoneService.getInstance().hangUp(((PoiAnnotation)obj).getLabel());
			}
			
			break;
		}
		case 4011007: {
			// The copy is named with the current time, so each run gets a new name. The radius
			// stays the current one and the paging offset goes back to 0. Only options 0 and 1 set
			// the index and type 7 on the copy.
			PoiSearchResult newResult = ((PoiSearchResult)get2(POI_SEARCH_RESULT)).copyWithName("" + System.currentTimeMillis());
			remove(POI_REQUEST_CODE_5);
			newResult.setRadius(getInt(CURRENT_RADIUS));
			putInt(POI_REQUEST_CODE_1, 0);
			int option = getInt(POI_REQUEST_CODE_2);
			if (option == 0 || option == 1) {
				newResult.setIndex(option);
				newResult.setType(7);
			}
			new PoiSearchHandler().search(newResult, this);
			break;
		}
		case 4011008: {
			requestPoiDetails();
			break;
		}
		case 4011009: {
			PoiSearchResult searchResult = (PoiSearchResult)get2(POI_SEARCH_RESULT);
			// SELECTED_INDEX is consumed here and negatives become 0. A null address dials nothing
			// and logs nothing.
			int index = removeInt(SELECTED_INDEX);
			if (index < 0) {
				index = 0;
			}
			searchResult.setSelection(index);
			Address addr = searchResult.getAddressAt(searchResult.getSelection());
			if (addr != null) {
				PoiLogHelper.getInstance().logEventValue(704, index);
				String number = addr.getPoi().getPhoneNumber();
				PhoneService.getInstance().dial(number);
			}
			break;
		}
		case 4011016: {
			Object poiDetailObj = get2(POI_DETAIL);
			Object poiSearchResultObj = get2(ADDRESS);
			PostalAddress poiAddr = null;
			// complete stays true unless both postal addresses exist and do not match. ADDRESS
			// replaces POI_DETAIL whenever it is present. 2011003 is posted only for a mismatch
			// when a non-blank message is stored under POI_REQUEST_CODE_6.
			if(poiDetailObj != null) poiAddr = ((Address)poiDetailObj).getPostal();
			boolean complete = true;
			if(poiSearchResultObj != null){
				PostalAddress searchResultAddr = ((Address)poiSearchResultObj).getPostal();
				if(searchResultAddr != null){
					complete = searchResultAddr.matchesAddress(poiAddr);
				}
				put(POI_DETAIL, poiSearchResultObj);
			}
			String cat = getString(POI_REQUEST_CODE_6);
			if((complete == false) && (cat != null) && (cat.trim().length() > 0))
				postModelEvent(2011003);
			break;
		}
		case 4011017: {
			if(getDefaultState() != -2147473634 && get2(ADDRESS) != null)	{
				postModelEvent(2011010);
			} else {
				postModelEvent(2011001);
			}
			break;
		}
		case 4011018: {
			String cat1 = getString(MSG_PARAM1);
			PoiSearchResult searchResult = (PoiSearchResult)get2(POI_SEARCH_RESULT);
			
			if(searchResult != null){
				// The limit is stored as MSG_PARAM3, with zero or negative values other than -1
				// normalized to -2. For example, 0 becomes -2, -1 stays -1 and 5 stays 5. Nothing
				// is stored when there is no search result.
				int statusCode = searchResult.getLimit();
				if(statusCode <= 0 && statusCode != -1) {
					statusCode = -2;
					putInt(MSG_PARAM3, statusCode);
				} else {
				    putInt(MSG_PARAM3, statusCode);
				}
			}
			
			if(cat1 != null && cat1.trim().length() > 0){
				int statusCode = getInt(MSG_PARAM3);
				String msg = cat1;
				// The message for the stored code replaces MSG_PARAM1 when one exists. Otherwise
				// the non-blank MSG_PARAM1 text itself is kept under POI_REQUEST_CODE_6.
				String tmp = getStatusMessage(statusCode);
				if(tmp != null && tmp.trim().length() != 0){
					msg = tmp;
				}
				put(POI_REQUEST_CODE_6, msg);
			}
			// POI_DETAIL is restored from SAVED_POI_DETAIL, or cleared when nothing was saved, so
			// a detail address set by 4011016 does not outlive this step.
			if(get2(SAVED_POI_DETAIL) != null)
			{
				put(POI_DETAIL, get2(SAVED_POI_DETAIL));
			}
			else
			{
				remove(POI_DETAIL);
			}
			break;
		}
		case 4011019: {
			putBoolean(MSG_LOCAL,true);
			Address addr = (Address) get2(POI_DETAIL);
			PoiSearchResult result =(PoiSearchResult) get2(POI_SEARCH_RESULT);
			// The copy gets a time-based name and, when POI_DETAIL has a postal address, that
			// address as its search origin. MSG_LOCAL is set before the search starts.
			PoiSearchResult newResult = result.copyWithName(System.currentTimeMillis()+"");
			
			if (addr != null && addr.getPostal() != null)
				newResult.setOrigin(addr.getPostal());
			new PoiSearchHandler().search(newResult, this);
			break;
		}
		case 4011020 : {
			String cat = getString(POI_REQUEST_CODE_6);
			if((cat != null) && (cat.trim().length() > 0)){
				postModelEvent(2011003);
			}
			else{
				postModelEvent(2011011);
			}
			break;
		}
		case 4011015 : 
		{                     
			int selectedIndex = getInt(POI_REQUEST_CODE_2);
			int currentIndex = getInt(CURRENT_INDEX);
			// An unset option (-1) or one equal to the current index posts 2011009, which returns
			// to 10002 without searching. A changed option posts 2011008, which leads to action
			// 4011007 and a new search.
			if((selectedIndex == -1)||(selectedIndex == currentIndex))
			{
				postModelEvent(2011009);
			}
			else
			{
				postModelEvent(2011008);
			}
			break;
		}
		case 4011021 : {
			PoiLogHelper.getInstance().setPoiLoaded(true);
			break;
		}
		case 4011022 : {
			PoiLogHelper.getInstance().setPoiLoaded(false);
			break;
		}
		case 4011023 :
		{
			// The current POI_RESULT_INDEX is saved for onActivate to restore. 4011005 also
			// overwrites it with 12 until then.
			putInt(POI_REQUEST_CODE_7, getInt(POI_RESULT_INDEX));
			break;
		}
		case 4011005 :
		{
			putInt(POI_REQUEST_CODE_7, getInt(POI_RESULT_INDEX));
			putInt(POI_RESULT_INDEX, 12);
			break;
		}
		default:
			break;
		}
	}
	
	
	/**
     * Whether the search result is valid.
     */
    public boolean isMultiSelect(){
        PoiSearchResult result = (PoiSearchResult) get2(POI_SEARCH_RESULT);
        if(result != null){
            return result.isValid();
        }
        return false;
    }
    
	/**
     * Size of the poi result, plus one when the result is valid.
     */
    public int getPoiIndex(){
        // For example, a valid result of size 10 gives 11. A missing result gives 0.
        PoiSearchResult result = (PoiSearchResult)get2(POI_SEARCH_RESULT);
        int size = 0;
        if(result != null){
            size = result.getSize();
        }
        if(isMultiSelect()){
            size++;
        } 
        return size;
    }
    
    /**
     * Address at the given index of the poi result.
     */
    public Address getAddressAt(int index, PoiResultListAdapter detailView){
        // The detailView argument is not used, and the method expects a search result to be
        // stored.
        return ((PoiSearchResult)get2(POI_SEARCH_RESULT)).getAddressAt(index);
    }

    @Override
    protected void onActivate(boolean fromHistory) {
		// A value of -1 is taken to mean nothing was saved, so POI_RESULT_INDEX stays as it is.
		int index = removeInt(POI_REQUEST_CODE_7);
		if(index != -1)
			putInt(POI_RESULT_INDEX, index);	
		// When MSG_FROM_HISTORY is set, the search is rerun under the same name and the current
		// radius, which refreshes the results.
		if(getBoolean(MSG_FROM_HISTORY))
		{
			PoiSearchResult result =(PoiSearchResult) get2(POI_SEARCH_RESULT);
			PoiSearchResult newResult = result.copyWithName(result.getName());
			newResult.setRadius(getInt(CURRENT_RADIUS));
			new PoiSearchHandler().search(newResult, this);
		}
    }
    
    @Override
    public void onRelease() {
    	PoiLogHelper.getInstance().endSession();
    }
	
	@Override
	public void onResult(int statusCode, int totalCount, String queryDescription, PoiSearchResult result) {
		// The pending radius is removed for every status, so a failed search drops it and the next
		// attempt starts without it.
		int index = removeInt(POI_REQUEST_CODE_3);
		switch (statusCode) {
		case 0:
		    put(POI_SEARCH_RESULT, result);
			// The radius and the detail log are updated only when a pending radius exists and
			// differs from the current one.
			if(index != -1 && index != getInt(CURRENT_RADIUS))
			{
				logMisEvent(result);
				putInt(CURRENT_RADIUS, index);
			}
			// In state -2147473644 the new option becomes current, a log session starts and
			// 2011006 returns the screen to 10002. In 10002 only the option is stored and 2011001
			// is posted. In other states no event is posted.
			switch (getCurrentState()) {
				case -2147473644:
					putInt(CURRENT_INDEX, getInt(POI_REQUEST_CODE_2));
					PoiLogHelper.getInstance().startSession();
					postModelEvent(2011006);
					break;
	
				case 10002:
					putInt(CURRENT_INDEX, getInt(POI_REQUEST_CODE_2));
					postModelEvent(2011001);
					break;
			}
			break;
		case 1:
			String tid = ResourceManager.getInstance().getStrings().lookupString(
					30068, "poi");
			// Statuses 1 and 3 build the same message; the template is filled with MSG_PARAM1, or
			// with QUERY_STR when MSG_PARAM1 is missing.
			String param = getString(MSG_PARAM1);
			if(param == null) {
				param = getString(QUERY_STR);
			}

			String msg = ResourceManager.getInstance().getConverter()
					.formatTemplate(tid, new String[]{param});
			showError(msg);
			break;
		case 2: {
		    String msg1 = queryDescription;
            // Status 2 shows the server's description, or a common fallback string when that
            // description is null or blank.
            if (msg1 == null || msg1.trim().length() == 0) {
                msg1 = ResourceManager.getInstance().getStrings()
                        .lookupString(5020, "common");
            }
            showError(msg1);
		}
            break;
		case 3:
			String tid1 = ResourceManager.getInstance().getStrings().lookupString(
					30068, "poi");
			
			String param1 = getString(MSG_PARAM1);
			if(param1 == null){
				param1 = getString(QUERY_STR);
			}
			String msg2 = ResourceManager.getInstance().getConverter()
					.formatTemplate(tid1, new String[]{param1});
			showError(msg2);
			break;
		}
	}

    @Override
    public void onNetworkError(ServerProxyRequest request, byte transType){
    	// Errors from banner requests end here silently, so a failed banner never shows an error
    	// screen. Other requests get the base handling.
    	if(request instanceof BannerAdsApi){
    		return;
    	}
        super.onNetworkError(request, transType);
    }
    
    @Override
    public void onTransactionError(ServerProxyRequest request){
        if(request instanceof BannerAdsApi){
            return;
        }
        super.onTransactionError(request);
    }

    @Override
    protected void handleResponse(ServerProxyRequest req, String response){
    	// The cast assumes only BannerAdsApi responses arrive here. Only the first annotation is
    	// kept, and an empty list posts no event.
    	BannerAdsApi poiReq = (BannerAdsApi) req;
    	Vector poiAnnoatations = poiReq.getBanners();
    	if (poiAnnoatations != null && poiAnnoatations.size() > 0) {
    		PoiAnnotation ann = (PoiAnnotation) poiAnnoatations.elementAt(0);
        	put(POI_REQUEST_CODE_5, ann);
        	postModelEvent(2011001);
        }
    }
	
	@Override
	protected void showError(String msg) {
		// The message must be stored before 2001001 is posted, because whatever handles that event
		// reads ERROR_MESSAGE.
		put(NavMessageIds.ERROR_MESSAGE, msg);
		postModelEvent(2001001);
	}
	
	protected void requestPoiDetails(){
	    PoiSearchResult poiSearchResult = ((PoiSearchResult)get2(POI_SEARCH_RESULT)); 
        BannerAdsApi req = ServerProxyFactory.getInstance().createPoiDetailProxy(null, ServerConfig.getInstance()
                .getPrimaryComm(), this);
         
        String dateTime = String.valueOf(System.currentTimeMillis());
        String poiTel = poiSearchResult.getTitle();
        
        // The smaller display side is passed as the width argument and one twelfth of the larger
        // side as the height. For example, 480x800 gives 480 and 800/12 = 66 in integer division.
        int maxThumbNailsPerAds = Math.min(ScreenInfo.getDisplayWidth(), ScreenInfo.getDisplayHeight());
        int adsHeight = Math.max(ScreenInfo.getDisplayWidth(), ScreenInfo.getDisplayHeight());
        int noAds =  poiSearchResult.getLimit();
        // The search result's limit sets the number of banners asked for, and its title and origin
        // go with the request; the answer arrives in handleResponse.
        req.requestBannerAds(noAds, 6, 0, maxThumbNailsPerAds, adsHeight/12, "0", poiTel, dateTime, poiSearchResult.getOrigin());
	}
}
