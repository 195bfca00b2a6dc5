package com.fenvovel.sdk.plugin.module;

import java.util.Hashtable;
import java.util.List;

import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.PostalAddress;
import com.fenvovel.module.Navigator;
import com.fenvovel.mvc.ActionController;
import com.fenvovel.mvc.BaseView;
import com.fenvovel.mvc.ModelController;
import com.fenvovel.mvc.ScreenBase;
import com.fenvovel.mvc.StateTable;
import com.fenvovel.sdk.maitai.module.NullMvcView;
import com.fenvovel.sdk.plugin.PluginRequest;

/**
 * The module an app that plugged in opens: the entry that the caller names ("selected_menu_item")
 * at once, else the plugin menu (PluginMenuPage over a PluginModel) for the user to choose: an
 * entry touched is selected, and the footer's button opens it. The entry opens drive to, map,
 * business search or share with what the caller sent in the plugin arguments ("selected_address"
 * or the first "one_box_address", "search_item").
 */
public class PluginModule extends ActionController implements PluginPage {
	/** The menu section that PluginMenuPage builds. */
	static final int STATE_MENU = -2147441646;
	/** An entry was chosen. */
	static final int STATE_CHOSEN = -2147441644;
	/** The address check found the written address (openChosen). */
	static final int STATE_FOUND = -2147441643;

	/** Rows of {state, event, new state, action}. */
	private static final int[][] transitions = {
		{5, 3000001, STATE_MENU, -1},
		{STATE_MENU, MENU_CHOSEN, STATE_CHOSEN, -1},
		{1, 3001014, STATE_FOUND, -1},
	};

	public PluginModule(ScreenBase parent) {
		super(parent);
	}

	@Override
	protected BaseView createView() {
		return new PluginMenuPage(new NullMvcView());
	}

	@Override
	protected ModelController createModel() {
		return new PluginModel();
	}

	@Override
	protected StateTable createStateTable() {
		return new StateTable(eventRules, transitions);
	}

	@Override
	protected void handleCommand(int event, int state) {
		switch (state) {
			case 5:
				// the screen opened for the caller has ended: the call is served, and the entry is
				// launched again to its home, as ActionController does for an entry without plugin data
				clearStack();
				Navigator.getInstance().relaunchEntry();
				break;
			case STATE_MENU:
				// the entry that the caller names opens at once; else the menu shows for the user to choose
				Hashtable args = (Hashtable) bundle.getObject(KEY_PLUGIN_ARGS);
				if (args != null && args.get("selected_menu_item") instanceof String) {
					openChosen((String) args.get("selected_menu_item"));
				}
				break;
			case STATE_CHOSEN:
				openChosen((String) bundle.getObject(PluginModel.KEY_CHOSEN));
				break;
			case STATE_FOUND:
				// the match stands as the caller's address, and the entry opens with it
				((Hashtable) bundle.getObject(KEY_PLUGIN_ARGS)).put("selected_address", bundle.removeObject(KEY_POSTAL_ADDRESS));
				openChosen((String) bundle.getObject(PluginModel.KEY_CHOSEN));
				break;
		}
	}

	private void openChosen(String item) {
		Hashtable args = (Hashtable) bundle.getObject(KEY_PLUGIN_ARGS);
		Address address = null;
		String searchItem = null;
		if (args != null) {
			Object postal = args.get("selected_address");
			if (postal instanceof PostalAddress) {
				address = new Address((byte) 10);
				address.setPostal((PostalAddress) postal);
			}
			// else the first address the caller wrote ("text@lat,lon"), as the call's own data holds it; an empty one is none (FenvoVel drops it)
			Object written = args.get("one_box_address");
			if (address == null && written instanceof List && !((List) written).isEmpty() && ((String) ((List) written).get(0)).trim().length() > 0) {
				address = new Address((byte) 10);
				address.setPostal(PluginRequest.toAddress((String) ((List) written).get(0)));
				// without coordinates, an entry's address is found as a request's loc is (MaitaiEntry): the address check's match comes back (STATE_FOUND)
				if (address.getPostal().getXCoord() == 0 && address.getPostal().getYCoord() == 0 && address.getPostal().getFormatted().length() > 0
						&& item.matches("DriveTo|MAP|BIZ|SHA|.*\\.(DRIVE_TO|VIEW_MAP|BIZ_FIND|SHARE_ADDRESS)")) {
					bundle.put(PluginModel.KEY_CHOSEN, item);
					Navigator.getInstance().openAddressValidator(this, address.getPostal().getFormatted(), "");
					return;
				}
			}
			searchItem = (String) args.get("search_item");
		}
		// the menu's entries, or the calls that name one (FenvoVel.handleIntent)
		if ("DriveTo".equals(item) || item.endsWith(".DRIVE_TO")) {
			if (address != null) {
				Navigator.getInstance().openRouteMission(this, null, address, null, false, false);
			} else {
				// without an address the map opens instead, as the entry's drive to does (EntryScreen)
				Navigator.getInstance().openMapObject(this, 0, null, null);
			}
		} else if ("MAP".equals(item) || item.endsWith(".VIEW_MAP")) {
			Navigator.getInstance().openMapObject(this, 100001, address, null);
		} else if ("BIZ".equals(item) || item.endsWith(".BIZ_FIND")) {
			Navigator.getInstance().openOneboxSearch(this, 2, 0, -1, searchItem, true, false, address, null, null);
		} else if ("SHA".equals(item) || item.endsWith(".SHARE_ADDRESS")) {
			Navigator.getInstance().openShare(this, address);
		}
	}
}
