/*
 * Routes home-screen widget actions to screens and drawing helpers through one lazily created
 * shared instance. handleWidgetAction reads each event's type and either runs a LocationRequester
 * on the widget, launches a page through WidgetLauncher, or draws into the widget's live session
 * through the shared WidgetHelper. When the widget has no session, the event's code picks the
 * action in dispatchByCode instead. updateEtaWidget turns travel-time data into hours, minutes,
 * delay and a traffic colour before drawing.
 */
package com.fenvovel.searchwidget.flow.android;

import android.content.Context;
import com.fenvovel.app.android.sprint.R;
import com.fenvovel.searchwidget.app.android.SqlDatabaseHolder;
import com.fenvovel.searchwidget.data.AddressStore;
import com.fenvovel.searchwidget.data.datatypes.address.Address;
import com.fenvovel.searchwidget.framework.android.WidgetEvent;
import com.fenvovel.searchwidget.framework.android.WidgetManager;
import com.fenvovel.searchwidget.framework.android.WidgetSession;
import com.fenvovel.searchwidget.res.android.ImageResource;
import com.fenvovel.searchwidget.serverproxy.data.EtaBean;

/**
 * A single instance holds the one WidgetHelper that every handler here uses.
 */
public class AndroidWidgetFlow implements WidgetActionListener {
    private static AndroidWidgetFlow instance;
    private WidgetHelper helper;

    /**
     * The Context comes from SqlDatabaseHolder only when the instance is first built, and the
     * helper keeps it for the life of the instance.
     */
    private AndroidWidgetFlow() {
        Context context = SqlDatabaseHolder.getInstance()
                .getContext();
        helper = new WidgetHelper(context);
    }

    /**
     * Synchronized so that concurrent first calls cannot build two instances with two helpers.
     */
    public static synchronized AndroidWidgetFlow getInstance() {
        if (instance == null) {
            instance = new AndroidWidgetFlow();
        }
        return instance;
    }

    /**
     * Action ids 0 to 3 map to places, routes, map and home, and any other id is ignored.
     */
    public void dispatchAction(int actionId, int widgetId) {
        switch (actionId) {
            case 0:
                openPlaces(widgetId);
                break;

            case 1:
                openRoutes(widgetId);
                break;

            case 2:
                openMap(widgetId);
                break;

            case 3:
                openHome(widgetId);
                break;

        }
    }

    @Override
    public void handleWidgetAction(final WidgetEvent event) {
        WidgetSession ws = WidgetManager.getInstance().getSession(event.getWidgetId());
        boolean dispatched = false;

        // Type 16 always goes by code, whether or not a session exists.
        if (event.getType() == 16) {
            dispatchByCode(event.getWidgetId(), event.getCode());
            return;

        }else if (event.getType() == 14) {
        	// Type 14 goes by code only when there is no session or the widget is not active;
        	// otherwise it is dropped.
        	if (ws == null || !WidgetFlow.isActiveWidget(event.getWidgetId())) {
                dispatchByCode(event.getWidgetId(), event.getCode());
			}
        	return;
        }
        
        if (ws == null) {
            // no live session for this widget: handle it by its layout code
            dispatchByCode(event.getWidgetId(), event.getCode());
            // Marks the event as handled so the session-based cases below skip it, since they
            // would otherwise draw into a null session.
            dispatched = true;
        }

        switch (event.getType()) {
            case 0:
                if (!dispatched) {
                	openPlaces(event.getWidgetId());
                }
                break;

            case 1:
                if (!dispatched) {
                	openRoutes(event.getWidgetId());
                }
                break;

            case 3:
                if (!dispatched) {
                    String text = event.getString("addr_string");
                    helper.showAddressString(ws, text);
                }
                break;

            case 5:
                if (!dispatched) {
                    ImageResource ir = (ImageResource) event.getExtra("image");
                    helper.showImage(ws, ir);
                }
                break;

            // Types 6, 12 and 15 run even without a session, so they can follow a dispatchByCode
            // call for the same event.
            case 6:
            	openRoutePage(event);
            	break;

            case 9:
                if (!dispatched) {
                    routeByIcon(event);
                }
                break;
            
            case 11:
                if (!dispatched) {
                	updateEtaWidget(event);
                }
                break;

            case 12:
            	// save selected address
            	handleAddressSelection(event);
            	break;

            case 15:
            	openSearchPage(event);
            	break;
        }
    }

    /**
     * The codes come in pairs, and each pair selects one of the four actions. An unknown code does
     * nothing.
     */
    private void dispatchByCode(int widgetId, int requestCode) {
        switch (requestCode) {
            case 2130903049:
            case 2130903050:
                openPlaces(widgetId);
                break;

            case 2130903047:
            case 2130903048:
                openRoutes(widgetId);
                break;

            case 2130903042:
            case 2130903043:
                openHome(widgetId);
                break;

            case 2130903044:
            case 2130903045:
                openMap(widgetId);
                break;
        }
    }

    /**
     * Each action builds a new LocationRequester, so no requester state carries over between
     * events.
     */
    private void openPlaces(int widgetId) {
        new LocationRequester(this, helper).handleStart(widgetId);
    }

    private void openRoutes(int widgetId) {
       new LocationRequester(this, helper).handleRefresh(widgetId);
    }

    private void openMap(int widgetId) {        
        new LocationRequester(this, helper).handleRouteAction(widgetId);        
    }

    private void openHome(int widgetId) {
        new LocationRequester(this, helper).handleRouteRefresh(widgetId);
    }

    // layouts 2130903042 and 2130903043 open home, all others open the map
    private void routeByIcon(WidgetEvent event) {
        if (event.getCode() != 2130903042 && event.getCode() != 2130903043) {
            openMap(event.getWidgetId());
        } else {
            openHome(event.getWidgetId());
        }
    }

    private void openSearchPage(WidgetEvent event) {
        new WidgetLauncher().launch(event);
	}
    
    private void openRoutePage(WidgetEvent event) {
        new WidgetLauncher().launch(event);
	}
    
    private void handleAddressSelection(WidgetEvent event) {
		Address address;
		boolean  isHome;
		int viewId = event.getInt("viewId");
		
		// The home view loads the primary address. Any other view loads the secondary address.
		if (viewId == R.id.home_l_view) {
			address = AddressStore.getInstance().loadPrimary();
			isHome = true;

		} else {
			address = AddressStore.getInstance().loadSecondary();
			isHome = false;

		}
		
		// With no stored address the routes view is shown instead, flagged so it knows which slot
		// to fill.
		if (address == null) {
			event.putBoolean("isHome", isHome);
			helper.showRoutes(event);
			
		} else {
			event.putExtra("stop", address);
	    	event.putBoolean("isHome", isHome);
	    	
	    	new WidgetLauncher().launch(event);
		}
	}
    
    // This method gets eta data and updates eta widget
    private void updateEtaWidget(WidgetEvent event) {
		boolean isHome = event.getBoolean("isHome");
		EtaBean eta = (EtaBean) event
				.getExtra("eta");

		// These stay at -1 when the event has no eta, which gives etaMinute -61, a ratio of 0 and
		// a green flag.
		int hour = -1;
		int minute = -1;
		int delayMins = -1;
		if (eta != null) {
			// trafficTime data type is long
			long time = eta.trafficTime;
			// trafficTime is split as seconds. For example, 4000 gives 1 hour and 6 minutes, and a
			// travelTime of 3400 gives a 10-minute delay.
			hour = (int) (time / 3600);
			minute = (int) ((time % 3600) / 60);
			delayMins = (int) ((eta.trafficTime - eta.travelTime) / 60);
		}

		// Draw eta data
		int etaMinute = hour * 60 + minute;
		int ratio = 0;
		if (etaMinute > 0) {
			// Delay as a percentage of total eta, using integer division. For 10 delay minutes on
			// 66, 1000 / 66 is 15, which falls in the yellow band. A negative delay stays green.
			ratio = delayMins * 100 / etaMinute;
		}

		Context context = SqlDatabaseHolder.getInstance().getContext();
		int flag = context.getResources().getColor(R.color.etaflag_green);
		// Below 5 percent stays green, 5 to 15 inclusive is yellow, and above 15 is red.
		if (ratio >= 5 && ratio <= 15) {
			flag = context.getResources().getColor(R.color.etaflag_yellow);
		} else if (ratio > 15) {
			flag = context.getResources().getColor(R.color.etaflag_red);
		}

		WidgetSession ws = WidgetManager.getInstance().getSession(event.getWidgetId());
		helper.drawEta(ws, isHome, hour, minute, delayMins, flag);
	}    
}
