/*
 * Tablet view of the stop selection screen, building one panel with a bold label and a spinner
 * whose rows StopsSelectionAdapter draws from the model's KEY_STOPS Vector. Selection takes two
 * steps that share the model. First, an event of type 1 aimed at a row stores that row's index
 * under selectedIndexKey, logging an MIS entry when a customized route is set. Second, the row's
 * menu command 1037001 turns that index into the chosen PostalAddress under selectedStopKey, which
 * the controller then forwards. The index must therefore be stored before the command arrives.
 */
package com.fenvovel.module.ac.stopsselection;

import com.fenvovel.data.datatypes.address.PostalAddress;
import com.fenvovel.log.mis.MisLogManager;
import com.fenvovel.log.mis.log.BasicLogEntry;
import com.fenvovel.logger.Logger;
import com.fenvovel.mvc.CommandListScreen;
import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.core.Screen;
import com.fenvovel.tnui.widget.PopupWidget;
import com.fenvovel.ui.BaseStyle;
import com.fenvovel.ui.WidgetFactory;
import com.fenvovel.ui.citizen.AddressListItem;
import com.fenvovel.ui.citizen.CountdownPanel;
import com.fenvovel.ui.frogui.widget.ScrollableListWidget;
import com.fenvovel.ui.frogui.widget.TextWidget;

import java.util.Vector;

class StopsSelectionListView extends CommandListScreen implements StopsSelectionIds {

    public StopsSelectionListView( SizedScreen screen) {
        super(screen);
    }
    
    /**
     * Entries of type 4 show only the converted label; all others show the full converted
     * address.
     */
    String formatAddress(PostalAddress address) {
        switch(address.getType()) {
            case 4:
                return ResourceManager.getInstance().getConverter().formatTitleAfterPrefix(address.getLabel());
            default:
                return ResourceManager.getInstance().getConverter().formatFullAddress(address, true);
                
        }
    }

    /**
     * Builds template -2147447647: a bold label on top and a spinner of KEY_STOPS below, with
     * height taken from the data source's valueProvider.
     */
    private Screen createPanel(int id) {
        CountdownPanel panel = WidgetFactory.getInstance().createSettingsPage(id);
        panel.getPrimaryWidget().setBackgroundColor(BaseStyle.getInstance().getColor(8));
        TextWidget label = WidgetFactory.getInstance().createLabel(0,"<bold>" +  ResourceManager.getInstance().getStrings().lookupString(10006, "airport") + "</bold>");
        label.setColors(BaseStyle.getInstance().getColor(0), BaseStyle.getInstance().getColor(0));
        label.setFont(BaseStyle.getInstance().getGraphic(1000));
        
        // model2 must be a StopsSelectionDataSource or this cast throws while the panel is built.
        panel.getPrimaryWidget().getTheme().setProperty(-10000001, ((StopsSelectionDataSource)model2).valueProvider);
        // The Vector reference goes to the adapter, which reads it on each getCount and
        // getItemView.
        Vector stops = model.getVector(KEY_STOPS);
        
        ScrollableListWidget list = WidgetFactory.getInstance().createSpinner(0);
        list.setAdapter(new StopsSelectionAdapter(this, stops));

        panel.getPrimaryWidget().addChild(label);
        panel.getSecondaryWidget().addChild(list);
        panel.getSecondaryWidget().setBackgroundColor(BaseStyle.getInstance().getColor(0));
        return panel;
    }

    @Override
    protected int resolveAction(int action, UiEvent event) {
        // Every event maps to -1, so no event is turned into an action here.
        return -1;
    }

    @Override
    protected PopupWidget createWidget(int id) {
        return null;
    }

    @Override
    public boolean prepareModelData(int id, int cmd) {
        switch (cmd) {
            case 1037001:
                // The stop is stored before super handles the command, so the controller's
                // follow-up command finds selectedStopKey set. An index outside KEY_STOPS makes
                // elementAt throw.
                model.put(selectedStopKey, model.getVector(KEY_STOPS).elementAt(model.getInt(selectedIndexKey)));
                break;
            default:
                break;
        }

        return super.prepareModelData(id, cmd);
    }

    @Override
    protected boolean onCommand(int id, Screen screen) {
        return false;
    }

    @Override
    protected boolean onViewFocused(int id, PopupWidget popup) {
        return false;
    }

    @Override
    protected boolean isHandledLocally(UiEvent event) {
        switch (event.getType()) {
            // Only events of type 1 whose target is a row are recorded; every other event goes
            // straight to super.
            case 1:
                if (event.getTarget() instanceof AddressListItem) {
                    AddressListItem item = (AddressListItem) event.getTarget();
                    
                    MisLogManager manager = MisLogManager.getInstance();
                    String request = model.getString(KEY_CUSTOMIZED_ROUTE);
                    // The 621 entry is written only when KEY_CUSTOMIZED_ROUTE is non-empty and the
                    // log timer contains 621; the selection below is stored either way.
                    if (request != null && request.length() > 0 && manager.getTimer().contains(621)) {
                        BasicLogEntry log = manager.getHelper().createLog621();

                        // The row id is the index the adapter set, so this is the stop that the
                        // row displays.
                        PostalAddress address = (PostalAddress) model.getVector(KEY_STOPS).elementAt(item.getId());
                        if (address != null) {
                            // The stop's X and Y coordinates fill the latency and size fields; a
                            // null element leaves both unset.
                            log.setLatency(address.getXCoord());
                            log.setSize(address.getYCoord());
                        }
                        log.setLabel(item.refreshStyle());
                        log.setTimestamp(System.currentTimeMillis());
                        log.setNote(request);
                        log.setState(0);
                        // The count field records the chosen row index.
                        log.setCount(item.getId());
                        Logger.log(0, 
                                getClass().getName(), 
                                "process_mis_log", 
                                new Object[]{log});
                    }
                    
                    // prepareModelData looks this index up in KEY_STOPS when command 1037001
                    // arrives.
                    model.putInt(selectedIndexKey, item.getId());
                }
                
                break;
            default:
                break;
        }
        // Super's result is returned for every event, so recording the selection never decides
        // whether the event is handled.
        return super.isHandledLocally(event);
    }

    @Override
    protected Screen createTemplate(int id) {
        // Only -2147447647, the panel named in the controller's actionTable, is built; any other
        // id yields null.
        switch (id) {
            case -2147447647: {
                return createPanel(id);
            }

        }

        return null;
    }

    @Override
    public boolean shouldShowTransient(int state) {
        switch (state) {
            // The panel's state shows no transient; other states are decided by super.
            case -2147447647:
                return false;
        }
        return super.shouldShowTransient(state);
    }

}
