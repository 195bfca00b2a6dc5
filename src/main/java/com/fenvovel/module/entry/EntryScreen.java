/*
 * Runs the entry screen as a state machine: a StateTable built from eventRules and actionTable
 * drives transitions, and getResultCode reads EntryModel's current state after each handled
 * action. handleCommand acts on command ids, mostly by opening screens through Navigator, then
 * always passes the same command on to EntryCommandBase. Several cases exchange data through
 * bundle keys such as syncModeKey, eventTouch, addressKey and eventMap.
 */
package com.fenvovel.module.entry;

import com.fenvovel.app.AppManager;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.logger.Logger;
import com.fenvovel.module.Navigator;
import com.fenvovel.module.ScreenInfo;
import com.fenvovel.mvc.BaseView;
import com.fenvovel.mvc.ScreenBase;
import com.fenvovel.mvc.ModelController;
import com.fenvovel.mvc.NavMessageIds;
import com.fenvovel.mvc.StateTable;
import com.fenvovel.mvc.ViewNavigation;
import com.fenvovel.sdk.maitai.impl.MaitaiManager;
import com.fenvovel.sdk.plugin.PluginManager;
import com.fenvovel.ui.citizen.map.MapController;

import java.util.Hashtable;

/**
 * Entry module: a launch pad of application business functions.
 */
public class EntryScreen extends EntryCommandBase implements EntryConstants {
	/** state transition rules of the entry module. */
	private static final int[][] actionTable = {
		{5, 3000001, -2147481647, 4003001},
		{5, 3001034, 2006, -1},
		{5, 3001051, 2006, 4003012},
		{-2147481647, 2003001, -2147481646, -1},
		{1, 2003015, -2147481626, -1},
		{-2147481626, 1001001, -2147481625, 4003010},
		{-2147481626, 1001002, -2147481624, 4003011},
		{-2147481626, 1001003, -2147481624, 4003011},
		{1, 2003013, -2147481636, 4003007},
		{-2147481636, 2003003, 2006, 4003006},
		{-2147481636, 2003014, 2013, -1},
		{2013, 1012, 2013, 4003009},
		{2013, 1013, 2006, 4003006},
		{2013, 1014, 2006, 4003008},
		{1, 2003002, -2147481641, -1},
		{1, 2003006, -2147481644, -1},
		{1, 1011, -2147481643, -1},
		{-2147481641, 2003004, -2147481646, 4003011},
		{-2147481641, 2003005, -2147481640, -1},
		{-2147481641, 1001002, -2147481641, -1},
		{-2147481641, 1001003, -2147481641, -1},
		{-2147481640, 1001002, -2147481639, 4003004},
		{-2147481640, 1001001, -2147481639, 4003004},
		{-2147481640, 1001003, -2147481639, 4003004},
		{-2147481644, 3001006, -2147481645, 4003003},
		{-2147481645, 2003012, -2147481639, -1},
		{-2147481645, 2003013, -2147481636, 4003007},
		{1, 2003007, -2147481638, -1},
		{-2147481645, 2003007, -2147481638, -1},
		{-2147481638, 3001007, -2147481636, 4003007},
		{1, 3001028, -2147481629, -1},
		{1, 3001029, -2147444643, 4040002},
		{1, 3001030, -2147444643, 4040001},
		{1, 3001031, -2147444643, 4040003},
		{1, 3001032, -2147444643, 4040004},
		{-2147444643, 2040002, -2147444644, -1},
		{-2147444643, 2040001, -2147444647, -1},
		{-2147444643, 2040003, -2147444646, -1},
		{-2147444643, 2040004, -2147444645, -1},
		{1, 3001046, -2147481628, -1},
		{1, 3001047, -2147481627, -1},
		{1, 2003016, -2147481623, -1},
		{1, 2003017, -2147481622, -1},
		{-2147481622, 3001043, -2147481621, 4003013},
		{1, 2003018, -2147481620, 4003013},
	};

	public EntryScreen(ScreenBase controller) {
		super(controller);
	}

	@Override
	protected BaseView createView() {
		// Large screens get EntryController and the rest EmptyEntryDelegate, each with its own new
		// EntryLayoutSizes.
		return ScreenInfo.largeScreen ? new EntryController(
				new EntryLayoutSizes()) : new EmptyEntryDelegate(
				new EntryLayoutSizes());
	}

	@Override
	protected ModelController createModel() {
		return new EntryModel();
	}

	@Override
	protected StateTable createStateTable() {
		// Each actionTable row holds four ints, and the third column reuses ids that handleCommand
		// switches on; -2147481644 in {1, 2003006, -2147481644, -1} is the login case below, so
		// the table and the switch must change together.
		return new StateTable(eventRules, actionTable);
	}
	
	/** Runs each transition, then reads the state so that state 2006 navigates; an event no row takes leaves it. */
	@Override
	protected boolean handleAction(int action) {
	    // getResultCode runs only after a handled action and its return value is dropped; it is
	    // called for its navigation side effect.
	    boolean handled = super.handleAction(action);
	    if (handled) {
	        getResultCode();
	    }
	    return handled;
	}

	protected int getResultCode() {
	    int resultCode = model.getCurrentState();

	    // once: the menu it opens becomes the current screen, and later actions of the entry open no other
	    if(2006 == resultCode && getCurrent() == this) {
	        ViewNavigation.navigateTo(this, false, false);
	    }

	    return resultCode;
	}


	@Override
	public void handleCommand(int resultCode, int command) {
		switch (command) {
		
		// The later -2147481638 case reads syncModeKey back, so a sync opened after this login
		// path runs in mode 0.
		case -2147481644:
		    // open Login Screen
			bundle.putInt(syncModeKey, 0);
			Navigator.getInstance().openLogin(this);
			break;

		// Setting eventTouch makes the 2006 case skip its whole block: no preference write, caller
		// return or navigation.
		case -2147481643:
			bundle.putBoolean(eventTouch, true);
			Navigator.getInstance().openSecretKey(this);
			break;
			
		case -2147481638:
			int mode = bundle.getInt(syncModeKey);
			MapController.refreshStyle().unlockRenderer();
			MapController.refreshStyle().lockRenderer();
			Navigator.getInstance().openSync(this, mode);
			break;
			
		case -2147481629:
			// removeObject takes the address out of the bundle, so repeating this command without
			// a new address falls to the map-object branch; the route data vector is removed too.
			Address address = (Address)bundle.removeObject(addressKey);
			if (null != address) {
			    Navigator.getInstance().openRouteMission(this, null, address, 
				                                         bundle.removeVector(NavMessageIds.routeDataKey), false, false);
			} else {
			    Navigator.getInstance().openMapObject(this, 0, null, null);
			}
            break;
		    
		case -2147481628:
		    Navigator.getInstance().openMaitaiModule(this);
		    break;
		    
		case -2147481627:
		    // The plugin arguments are removed as they are read, so they reach the plugin module
		    // only once.
		    Navigator.getInstance().openPluginModule(this, (Hashtable)bundle.removeObject(NavMessageIds.KEY_PLUGIN_ARGS));
            break;
		    
		case -2147481623:
		    Navigator.getInstance().openUpsell(this, "FE_DYNAMIC_ROUTE", false);
		    break;
		    
		case -2147481622:
		    Navigator.getInstance().openUpsell(this, (String) null, true);
		    break;

		case 5:
		    AppManager.getInstance().notifyStart();
		    break;

		case 2006:
		    // With eventTouch true, set by the -2147481643 case, nothing here runs and the command
		    // only goes on to super.handleCommand.
		    if (!bundle.getBoolean(eventTouch)) {
		        // Preference 1035 is written before any caller check, so every path through this
		        // block sets it.
		        MiscDao.getInstance().getPreferences().putBoolean(1035, true);
		        // A Maitai caller takes precedence over a plugin caller. Only when there is
		        // neither does normal navigation run, which removes eventMap.
		        if (MaitaiManager.getInstance().isLaunchedByMaitai()) {
		            MaitaiManager.getInstance().returnToCaller();
		        } else if (PluginManager.getInstance().isLaunchedByPlugin()) {
		            PluginManager.getInstance().returnToCaller();
		        } else {
		            ViewNavigation.navigateTo(this, true, bundle.removeBoolean(eventMap));
		        }
		        // A failing invokeHost is only logged, so the break and the call to
		        // super.handleCommand still run.
		        try {
		            AppManager.getInstance().invokeHost("C2DM_FEATURE_APP_PRELOAD", null);
		        } catch (Exception e) {
		            Logger.logException(getClass().getName(), e);
		        }
		    }
		    break;
		}
		
		// Runs for every command; no id in EntryCommandBase's switch appears among these cases, so
		// each command acts in at most one of the two switches.
		super.handleCommand(resultCode, command);
	}
}
