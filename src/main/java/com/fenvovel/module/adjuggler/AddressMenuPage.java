/*
 * Drives an address menu screen built on BrowserSdkController. createView measures the layout,
 * stores a height in the inherited bundle and picks the view wrapper from ScreenInfo.adEnabled.
 * createStateTable pairs eventRules with the actions rows, and handleCommand switches on codes
 * that each also appear in the third column of some actions row. Handled codes either open another
 * screen through the Navigator singleton, passing this page and KEY_FROM or other bundle values,
 * or send event 3001028 with an Address in a new DataBundle. Home and work locations are read from
 * MiscDao on each use, and codes with no case go to the superclass.
 */
package com.fenvovel.module.adjuggler;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.PostalAddress;
import com.fenvovel.datatypes.nav.NavCursor;
import com.fenvovel.module.Navigator;
import com.fenvovel.module.ScreenInfo;
import com.fenvovel.module.browsersdk.BrowserSdkController;
import com.fenvovel.mvc.BaseView;
import com.fenvovel.mvc.ScreenBase;
import com.fenvovel.mvc.DataBundle;
import com.fenvovel.mvc.ModelController;
import com.fenvovel.mvc.NavMessageIds;
import com.fenvovel.mvc.StateTable;

public class AddressMenuPage extends BrowserSdkController implements MiniMapKeys {
    // transition rows handed to the state table
    private static final int[][] actions = {
            { 5, 3000001, -2147479647, 4005001 },
            { -2147479647, 2005001, 4002, -1 },
            { 4002, 1001002, 4002, 4005008 },
            { 4002, 1005001, -2147479645, 4005002 },
            { 4002, 1005010, -2147479630, 4005004 },
            { 4002, 1005011, -2147479626, -1 },
            { 4002, 1005004, -2147479641, -1 },
            { 4002, 1005003, -2147479638, -1 },
            { 4002, 1005002, -2147479635, -1 },
            { 4002, 1005006, -2147479637, -1 },
            { 4002, 2005006, 4002, -1 },
            { 4002, 1005005, -2147479639, -1 },
            { 4002, 1005007, -2147479632, -1 },
            { 4002, 1005012, -2147479627, -1 },
            { 4002, 1005016, -2147479625, -1 },
            { 4002, 1005009, -2147479634, 4005005 },
            { 4002, 1001008, -2147479622, -1 },
            { 4002, 1005015, -2147479621, -1 },
            { 4002, 1005013, -2147479620, -1 },
            { 4002, 1005014, -2147479619, -1 },
            { 4002, 1005017, -2147479618, -1 },
            { 4002, 2005014, 4002, -1 },
            { -2147479634, 2005010, -2147479624, 4005003 },
            { -2147479624, 2005011, -2147479623, 4005006 },
            { -2147479624, 2005009, -2147479631, -1 },
            { -2147479624, 2005012, -2147479617, 4005007 },
            { -2147479623, 2005009, -2147479631, -1 },
            { -2147479623, 2005012, -2147479617, 4005007 },
            { -2147479617, 2005013, -2147479631, -1 },
            { -2147479645, 2005005, -2147479643, -1 },
            { -2147479645, 2005002, -2147479644, -1 },
            { -2147479630, 2005008, -2147479628, -1 },
            { -2147479630, 2005007, -2147479629, -1 },
            { 1, 2026012, -2147458638, -1 } };

    public AddressMenuPage(ScreenBase par) {
        super(par);
    }

    @Override
    protected BaseView createView() {
    	AdLayoutPage contant = new AdLayoutPage();

    	// The larger of the header and footer heights is stored under KEY_4004 (read by RemainingSpaceValue) before the view is
    	// chosen. It is therefore set whether or not ScreenInfo.adEnabled is on, and both views
    	// wrap the same layout.
    	int adHeaderFooterHeight = Math.max(contant.titleHeight.getValue(), contant.buttonHeight.getValue());
    	// Example: a titleHeight of 40 and a buttonHeight of 56 store 56. Each createView call
    	// overwrites the previous value with the new layout's heights.
    	bundle.putInt(KEY_4004, adHeaderFooterHeight);
    	// ScreenInfo.adEnabled is read at this moment, so a later change affects only views
    	// created afterwards.
    	return ScreenInfo.adEnabled ? new AdjugglerScreen(contant) : new EmptyAdapter(contant);
    }

    @Override
    protected void handleCommand(int layer, int commandCode) {
        // The layer argument matters only to the default branch. Every case here ignores it and
        // either calls a Navigator method with this page as the caller or sends event 3001028.
        switch (commandCode) {

            case -2147479644:
            case -2147479632:
                Navigator.getInstance().openHome(this, 0);
                break;

            // Home comes from the address DAO and is wrapped in a new Address. The fresh bundle
            // carries only addressKey, so no other entry of this page's bundle reaches the event.
            case -2147479643:
                PostalAddress home = MiscDao.getInstance().getAddressDao().getHomeLocation();
                Address addrHome = new Address((byte) 13);
                addrHome.setPostal(home);
                DataBundle db = new DataBundle();
                db.put(addressKey, addrHome);
                sendEvent(3001028, db);
                break;

            case -2147479641:
                // KEY_FROM is read from the bundle when the command runs and is passed to
                // openContacts, as it is to openRecent, openFavorites and openAirport below.
                Navigator.getInstance().openContacts(this, bundle.getInt(KEY_FROM));
                break;

            case -2147479639:
                Object anchor = bundle.getObject(anchorKey);
                if (anchor instanceof Address) {}
                Object anchorAddress = bundle.getObject(KEY_SEARCH_ADDRESS);
                // The instanceof tests turn a missing or differently typed entry into null instead
                // of a ClassCastException, so openRouteMapWithFlag may receive null for the search
                // address and for the cursor.
                Address searchAddress = anchorAddress instanceof Address ? (Address) anchorAddress : null;
                Object cursor = bundle.getObject(KEY_NAV_CURSOR);
                NavCursor navCursor = cursor instanceof NavCursor ? (NavCursor) cursor : null;
                boolean flag = bundle.getBoolean(flagKey);
                // flag comes from flagKey and the scenario from KEY_SCENARIO, both read from this
                // page's bundle at command time.
                Navigator.getInstance().openRouteMapWithFlag(this, bundle.getInt(KEY_FROM), bundle.getInt(KEY_SCENARIO), -1, -1, -1,
                        flag, null, searchAddress, navCursor);
                break;

            case -2147479638:
                Navigator.getInstance().openRecent(this, bundle.getInt(KEY_FROM));
                break;

            case -2147479637:
                Navigator.getInstance().openFavorites(this, bundle.getInt(KEY_FROM));
                break;

            case -2147479635:
                Navigator.getInstance().openAirport(this, bundle.getInt(KEY_FROM));
                break;

            // Forwards the address already stored under addressKey, copied into a bundle that
            // holds nothing else.
            case -2147479631:
                DataBundle addressBundle = new DataBundle();
                addressBundle.put(addressKey, bundle.getObject(addressKey));
                sendEvent(3001028, addressBundle);
                break;

            case -2147479629:
            case -2147479627:
                Navigator.getInstance().openHome(this, 1);
                break;

            // Same steps as the home case above, except that the PostalAddress is the work
            // location from getLocationDao.
            case -2147479628:
                PostalAddress work = MiscDao.getInstance().getLocationDao().getWorkLocation();
                Address addrWork = new Address((byte) 13);
                addrWork.setPostal(work);
                DataBundle db1 = new DataBundle();
                db1.put(addressKey, addrWork);
                sendEvent(3001028, db1);
                break;

            // openHome receives 2 here, 1 for -2147479629 and -2147479627, and 0 for -2147479644
            // and -2147479632.
            case -2147479626:
                Navigator.getInstance().openHome(this, 2);
                break;

            // Routes to the recent destination from MiscDao with the vector under
            // NavMessageIds.messageId39; the final flags are false and true, while the home and
            // work route cases below pass false for both.
            case -2147479625:
                Navigator.getInstance().openRouteMission(this, null, MiscDao.getInstance().getRecentDestinationDao().getAddress(),
                        bundle.getVector(NavMessageIds.messageId39), false, true);
                break;

            case -2147479622:
                Navigator.getInstance().openDsr(this, 17, -1, -1, null, null);
                break;

            // Home here and work in the next case are both opened with openMapObject, using the
            // same 7 argument and a null last argument.
            case -2147479621:
                PostalAddress postalc = MiscDao.getInstance().getAddressDao().getHomeLocation();
                Address ac = new Address((byte) 13);
                ac.setPostal(postalc);
                Navigator.getInstance().openMapObject(this, 7, ac, null);
                break;

            case -2147479620:
                PostalAddress workA1 = MiscDao.getInstance().getLocationDao().getWorkLocation();
                Address addWorkA1 = new Address((byte) 13);
                addWorkA1.setPostal(workA1);
                Navigator.getInstance().openMapObject(this, 7, addWorkA1, null);
                break;

            // Starts a route mission to the home address with no vector; the next case does the
            // same for the work address.
            case -2147479619:
                PostalAddress homeA = MiscDao.getInstance().getAddressDao().getHomeLocation();
                Address add = new Address((byte) 13);
                add.setPostal(homeA);
                Navigator.getInstance().openRouteMission(this, null, add, null, false, false);
                break;

            case -2147479618:
                PostalAddress workA = MiscDao.getInstance().getLocationDao().getWorkLocation();
                Address addWork = new Address((byte) 13);
                addWork.setPostal(workA);
                Navigator.getInstance().openRouteMission(this, null, addWork, null, false, false);
                break;

            // Codes with no case here are left to BrowserSdkController along with the layer.
            default:
                super.handleCommand(layer, commandCode);
                break;
        }

    }

    @Override
    protected ModelController createModel() {
        return new MiniMapModel();
    }

    @Override
    protected StateTable createStateTable() {
        // Rows chain through their first and third columns: 5 leads to -2147479647 on 3000001,
        // then to 4002 on 2005001. Some rows, those on 1001002, 2005006 and 2005014, start and end
        // at 4002.
        return new StateTable(eventRules, actions);
    }
}
