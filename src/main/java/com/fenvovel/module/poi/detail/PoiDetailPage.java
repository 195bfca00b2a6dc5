/*
 * Controller for the place-detail screen. It creates PoiDetailBridge as the model, a
 * PoiDetailController over a PoiDetailLayout as the view, and a StateTable from eventRules and
 * actionTable2. Command -2147458644 is handled here by opening the map, either on the whole search
 * result at the selected index or on a single address. Every other command goes to the superclass.
 */
package com.fenvovel.module.poi.detail;

import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.log.mis.helper.PoiLogHelper;
import com.fenvovel.module.Navigator;
import com.fenvovel.module.ScreenInfo;
import com.fenvovel.module.browsersdk.BrowserSdkController;
import com.fenvovel.module.map.MapController;
import com.fenvovel.module.poi.PoiSearchResult;
import com.fenvovel.mvc.BaseView;
import com.fenvovel.mvc.DataBundle;
import com.fenvovel.mvc.ModelController;
import com.fenvovel.mvc.NavMessageIds;
import com.fenvovel.mvc.StateTable;
import com.fenvovel.mvc.ScreenBase;

public class PoiDetailPage extends BrowserSdkController implements PoiDetailConstants
{

    public PoiDetailPage(ScreenBase context)
    {
        super(context);

    }

    @Override
    protected BaseView createView()
    {
        PoiDetailLayout layout = new PoiDetailLayout();
        return ScreenInfo.useTabletLayout ? new PoiDetailController(layout)
                : new PoiDetailController(layout);
    }

    @Override
    protected void handleCommand(int escapeId, int commandId)
    {
        switch (commandId)
        {
            case -2147458644:
                // With a MapController among the ancestors, the places are sent as event 3001053
                // in a DataBundle; otherwise Navigator opens them.
                boolean loadEnRoute = this.hasAncestorClass(MapController.class.getName());
                PoiSearchResult result = (PoiSearchResult) bundle.getObject(poiResultKey);
                if (result != null)
                {
                    String origin = bundle.getString(NavMessageIds.originKey);
                    int selectedIndex = bundle.getInt(indexKey);

                    // Reset only on the search-result path, before either way of opening the map.
                    PoiLogHelper.getInstance().setPoiLoaded(false);

                    if (loadEnRoute)
                    {
                        DataBundle poiBundle = new DataBundle();
                        poiBundle.put(NavMessageIds.poiResultKey, result);
                        poiBundle.put(NavMessageIds.KEY_TEXT, origin);
                        // KEY_FROM carries the selected index, the same value openMapPoi receives
                        // in the other branch.
                        poiBundle.putInt(NavMessageIds.KEY_FROM, selectedIndex);
                        poiBundle.putInt(NavMessageIds.KEY_MAP_ENTRY, 3);

                        this.sendEvent(3001053, poiBundle);
                    }
                    else
                    {
                        Navigator.getInstance().openMapPoi(this, 3, result, origin, selectedIndex);
                    }
                }
                else
                {
                    // Without a search result, the single address stored under messageAddress is
                    // shown, and no index is passed.
                    Address selected = (Address) bundle.getObject(NavMessageIds.messageAddress);
                    String origin = bundle.getString(NavMessageIds.originKey);
                    if (loadEnRoute)
                    {
                        DataBundle poiBundle = new DataBundle();
                        poiBundle.put(NavMessageIds.KEY_ADDRESS, selected);
                        poiBundle.put(NavMessageIds.KEY_TEXT, origin);
                        poiBundle.putInt(NavMessageIds.KEY_MAP_ENTRY, 3);

                        this.sendEvent(3001053, poiBundle);
                    }
                    else
                    {
                        Navigator.getInstance().openMapObject(this, 3, selected, origin);
                    }
                }

                break;
            default:
                super.handleCommand(escapeId, commandId);
                break;
        }
    }

    @Override
    protected ModelController createModel()
    {
        return new PoiDetailBridge();
    }

    @Override
    protected StateTable createStateTable()
    {
        return new StateTable(eventRules, actionTable2);
    }

    /**
     * The row {1, 2026003, -2147458644, -1} ties the event posted by
     * PoiDetailBridge.setValidationAddress to the command handled above. Several rows name 35001,
     * the value used as the detail page and state.
     */
    private static final int[][] actionTable2 = new int[][]{
            {5, 3000001, -2147458647, 4026001},
            {-2147458647, 2026001, 35001, -1},
            {1, 2026002, -2147458645, -1},
            {1, 2026003, -2147458644, -1},
            {1, 2026004, -2147458643, -1},
            {1, 2026005, 35001, -1},
            {1, 2026006, -2147458642, -1},
            {1, 2026007, -2147458641, -1},
            {-2147458645, 3001028, 2, 4026002},
            {1, 2026012, -2147458638, -1},
            {1, 3001050, 35001, -1},
            {1, 2026013, -2147458637, -1}
    };


}
