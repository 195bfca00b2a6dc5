/*
 * Listens to a POI card widget on the moving map panel. When the card reports a change while the
 * model's current state is 19001, the listener dismisses the card. If the panel has a current
 * PoiTimer, it also sets that timer to state 1 and logs it with BillboardAdPoller.
 */
package com.fenvovel.module.nav.movingmap;

import com.fenvovel.data.datatypes.poi.PoiTimer;
import com.fenvovel.module.nav.BillboardAdPoller;
import com.fenvovel.tnui.widget.LabeledWidget;
import com.fenvovel.tnui.widget.WidgetListener;
import com.fenvovel.ui.citizen.CitizenWidget;

class PoiCardListener extends WidgetListener {

    final MovingMapPanel view;
    final CitizenWidget cardWidget;

    PoiCardListener(MovingMapPanel view, CitizenWidget cardWidget) {
        this.view = view;
        this.cardWidget = cardWidget;
    }

    @Override
    public void onChanged(LabeledWidget button, String name) {
        if (view.model.getCurrentState() == 19001) {
            view.dismissCard(cardWidget);
            PoiTimer timer = view.currentPoi;
            if (timer != null) {
                timer.setState(1);
                BillboardAdPoller.getInstance().logPoiStatus(timer);
            }
        }
        // poiCardShown is cleared on every change, also when the state is not 19001 and the card
        // was not dismissed here.
        view.poiCardShown = false;
    }

    @Override
    public void onSelected(LabeledWidget button, String name) {
    }
}
