/*
 * Watches a detail web view and stores it in ScreenCache under the key given at construction. This
 * happens on each change report, but only while its PoiDetailView is the current item of the open
 * 35001 list. A selection report stops the caching permanently.
 */
package com.fenvovel.module.poi.detail;

import com.fenvovel.data.cache.ScreenCache;
import com.fenvovel.tnui.core.Container;
import com.fenvovel.tnui.widget.LabeledWidget;
import com.fenvovel.tnui.widget.PopupWidget;
import com.fenvovel.tnui.widget.WidgetListener;
import com.fenvovel.ui.citizen.CitizenList;

 class PoiDetailLoadListener extends WidgetListener {

    final PoiDetailView owner;
    final String url;
    /**
     * Once onSelected sets it, nothing clears it, so later changes leave the cache alone.
     */
    boolean finished = false;

    PoiDetailLoadListener(PoiDetailView owner, String url)
    {
        super();
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void onChanged(LabeledWidget widget, String value)
    {
        if(!finished){
            PopupWidget pop = owner.controller.getCurrentView();
            if(pop != null && pop.getId() == 35001){
                Container content = pop.getChild();
                // Only the page in view is cached; pages that report changes from other items are
                // not stored.
                if(content instanceof CitizenList && ((CitizenList) content).getCurrentItem().equals(owner)){
                    ScreenCache.getInstance().putScreen(url, owner.webView);
                }
            }
        }
    }

    @Override
    public void onSelected(LabeledWidget widget, String value)
    {
        finished = true;
    }

}
