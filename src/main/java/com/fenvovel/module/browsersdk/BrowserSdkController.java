/*
 * Drives the browser page. It shows BrowserSdkView on tablets and an empty fallback elsewhere, and
 * turns the page's commands into navigation. handleCommand reads BrowserSdkModel values to open
 * one of several targets: add-favorite, a POI or address map, a route, sharing, a route map, or a
 * URL, always passing this controller as the caller. Command 5 hands RESULT_FLAG back to the
 * parent's model.
 */
package com.fenvovel.module.browsersdk;

import com.fenvovel.app.AppManager;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.log.mis.helper.PoiLogHelper;
import com.fenvovel.module.Navigator;
import com.fenvovel.module.ScreenInfo;
import com.fenvovel.module.poi.PoiSearchResult;
import com.fenvovel.mvc.ActionController;
import com.fenvovel.mvc.BaseView;
import com.fenvovel.mvc.ScreenBase;
import com.fenvovel.mvc.DataBundle;
import com.fenvovel.mvc.ModelController;
import com.fenvovel.mvc.NavMessageIds;
import com.fenvovel.mvc.StateTable;
import com.fenvovel.nav.NavigationEngine;

public class BrowserSdkController extends ActionController implements BrowserSdkIds {

	/**
	 * Each row holds four ints. The third column often names a command that handleCommand handles:
	 * 2026002 leads to -2147458645 and 2026010 to 5. Another target, 25002, is also the template
	 * id that BrowserSdkView builds.
	 */
	private static final int[][] actionTable = {		
			{ 5,						3000001,				-2147458647,								4026001 },
			{	-2147458647,				2026001,				25002,	-1 },
			{	1, 				2026002,					-2147458645,							-1 },
			{	1, 				2026003,				-2147458644,							-1 },
			{	1, 				2026004,					-2147458643,								-1 },
			{	1, 				2026005,							25002,	-1 },
			{	1, 				2026006,					-2147458642,								-1 },
			{	1,				2026007,						-2147458641,					-1 },
            {	1,				2026010,							5,						-1 },
            {	-2147458645,			   3001028,	2,								4026002 },
            {	1,				2026008,						-2147458640,					-1 },
        	{	-2147458640,				2026009,						2,					-1 },
	     	{	1,				2026012,							-2147458638,					-1 },
	     	{	1,				2026013,							-2147458637,					-1 },
	};

    public BrowserSdkController(ScreenBase parent) {
        super(parent);
        AppManager.getInstance().setOrientation(-1);
    }

    @Override
    protected BaseView createView() {
        return ScreenInfo.isTablet
               ? new BrowserSdkView(new BrowserSdkDataSource())
               : (BaseView) new BrowserSdkFallbackView(new BrowserSdkDataSource());
    }

    @Override
    protected void handleCommand(int sourceId, int command) {
        switch (command) {
            // Opens add-favorite with fixed arguments; reached from 2026002.
            case -2147458645:
                Navigator.getInstance().openAddFavorite(this,
                        9,
                        true,
                        true,
                        false);
                break;

            case -2147458644: {
                    // A POI result takes priority: when RESPONSE_DATA holds one, the POI map opens
                    // at INDEX; otherwise the stored ADDRESS is shown. Both branches pass
                    // DISTANCE.
                    PoiSearchResult result = (PoiSearchResult) model.getObject(RESPONSE_DATA);
                    if (result != null) {
                        int index = model.getInt(INDEX);
                        String dist = model.getString(NavMessageIds.DISTANCE);
                        // The POI loaded flag is cleared before the POI map opens.
                        PoiLogHelper.getInstance().setPoiLoaded(false);
                        Navigator.getInstance().openMapPoi(this, 3,
                                result, dist, index);
                    } else {
                        Address addr = (Address) model.getObject(
                                NavMessageIds.ADDRESS);
                        String dist = model.getString(NavMessageIds.DISTANCE);
                        Navigator.getInstance().openMapObject(this,
                                3, addr, dist);
                    }
                    break;
                }

            case -2147458643: {
	                Address origin = (Address) model.getObject(NavMessageIds.ORIGIN);
	                Address destination = (Address) model.getObject(NavMessageIds.DESTINATION);
	                // Whether the navigation engine is running is read at the moment of the
	                // command.
	                boolean driving = NavigationEngine.getInstance().isRunning();
	                // With no ORIGIN stored, null is passed as the origin; DESTINATION and
	                // AF_CONFIG are passed as read.
	                if (origin == null) {
	                    Navigator.getInstance().openRouteMission(this,
	                            null,
	                            destination,
	                            model.getVector(NavMessageIds.AF_CONFIG),
	                            driving,
	                            false);
	                } else {
	                    Navigator.getInstance().openRouteMission(this,
	                            origin,
	                            destination,
	                            model.getVector(
	                                    NavMessageIds.AF_CONFIG),
	                            driving,
	                            false);
	                }
	                break;
	            }

            case -2147458642:
                // Shares the stored ADDRESS; reached from 2026006.
                Navigator.getInstance().openShare(this, (Address) model.getObject(
                        ADDRESS));
                break;
            case -2147458641:
                // Opens the route map at tab INDEX of MAX_TABS for the stored ADDRESS; reached
                // from 2026007.
                Navigator.getInstance().openRouteMap(this,
                        model.getInt(INDEX),
                        model.getInt(MAX_TABS),
                        -1,
                        -1,
                        -1,
                        (Address) model.getObject(ADDRESS),
                        null,
                        null);
                break;
            case -2147458638:
                // browserUrlKey must hold a String or this cast throws; reached from 2026012.
                Navigator.getInstance().openBrowserUrl(this,
                        (String) model.getObject(
                                browserUrlKey));
                break;
            case -2147458637:{
                    // Reached from 2026013.
                    Navigator.getInstance().doNothing(this);
                    break;
            	}
            case 5:{
            		// Reached from 2026010; without a parent, the flag is not handed on.
            		ScreenBase backScreen = getParent();
            		if(backScreen != null){
            			DataBundle bundle = new DataBundle();
            			bundle.putBoolean(RESULT_FLAG, model.getBoolean(RESULT_FLAG));
            			// Only RESULT_FLAG travels in the bundle, copied as the boolean that
            			// model.getBoolean returns.
            			backScreen.getModel().putAll(bundle);
            		}
            		break;
            	}
            default:
                break;
        }
    }

    @Override
    protected ModelController createModel() {
        return new BrowserSdkModel();
    }

    @Override
    protected StateTable createStateTable() {
        return new StateTable(eventRules, actionTable);
    }

}
