/*
 * Feeds the detail list. count reports how many places the model's PoiSearchResult holds.
 * createItem builds a PoiDetailView for the address at an index, titled with the place's number
 * and the total address count. The total is computed once and kept in the model under
 * POI_DETAIL_VIEW_ID so that later items reuse it.
 */
package com.fenvovel.module.poi.detail;

import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.module.poi.PoiSearchResult;
import com.fenvovel.mvc.NavMessageIds;
import com.fenvovel.tnui.core.Component;
import com.fenvovel.ui.citizen.CitizenSource;

class PoiDetailProvider implements CitizenSource
{
    final PoiDetailController controller;


    PoiDetailProvider(PoiDetailController controller)
    {
        this.controller = controller;

        // MIN_VALUE marks the count as not yet read. The first count call fixes it for the
        // provider's life, at 0 if no result was present.
        cachedCount = Integer.MIN_VALUE;
    }

    /**
     * The incoming index is replaced in every case: -1 without poi data, getPoiIndex for rank 127,
     * and getPoiIndex + 1 otherwise. The result becomes the title number, and buildTitle uses the
     * numbered title only when it is above 0.
     */
    private int computeIndex(int index, Address poi)
    {
        if (poi != null && poi.getPoi() != null)
        {
            if (poi.getPoi().getRank() == 127)
            {
                index = PoiSearchResult.getPoiIndex(poi);
            }
            else
            {
                index = PoiSearchResult.getPoiIndex(poi) + 1;
            }
        }
        else
        {
            index = -1;
        }

        return index;
    }

    private Address findPoi(int index)
    {
        PoiSearchResult result = (PoiSearchResult) controller.model.getObject(NavMessageIds.poiResultKey);
        return result != null ? result.getAddressAt(index) : null;
    }

    private int cachedCount;

    @Override
    public int count()
    {
        if (cachedCount == Integer.MIN_VALUE)
        {
            cachedCount = 0;
            PoiSearchResult result = (PoiSearchResult) controller.model.getObject(NavMessageIds.poiResultKey);
            if (result != null)
            {
                cachedCount = result.getSize();
            }
        }
        return cachedCount;
    }

    @Override
    public Component createItem(int index)
    {

        PoiDetailView view;
        Address poi = this.findPoi(index);
        // With no address at this index the list receives null instead of a view.
        if (poi == null)
        {
            view = null;

        }
        else
        {
            PoiSearchResult result = (PoiSearchResult) controller.model.getObject(NavMessageIds.poiResultKey);

            int total = controller.model.getInt(PoiDetailConstants.POI_DETAIL_VIEW_ID);
            // A stored total of 0 or less is looked up again, so a total of 0 is recounted for
            // each item.
            if (result != null && total <= 0)
            {
                total = result.getAddressCount();
                controller.model.putInt(PoiDetailConstants.POI_DETAIL_VIEW_ID, total);
            }

            int poiIndex = this.computeIndex(index, poi);
            // The list index becomes both the view's id and the poikey its web view carries;
            // poiIndex feeds only the title.
            view = new PoiDetailView(controller, index);
            view.showPoi(index, poiIndex, poi, total);

        }
        return view;
    }

}
