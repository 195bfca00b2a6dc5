/*
 * Controls a sync view that shows the map with a translucent backdrop holding a label and a
 * progress gauge. createTemplate builds the view for command 29002 through createView. createView
 * sizes widgets from model2's bound properties, starts location tracking with this object as
 * listener and ends with buildSyncPanel. Location fixes arrive in onEvent and pointer events in
 * onAnnotationsChanged, and both become small Runnable tasks passed to MapController.submitTask.
 * Command 29002 later stops the gauge refresh, and popAllViews stops location tracking.
 */
package com.fenvovel.module.sync;

import com.fenvovel.location.GpsFix;
import com.fenvovel.map.IMapEngine;
import com.fenvovel.map.MapEngineHolder;
import com.fenvovel.mvc.MapScreen;
import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.RefreshScheduler;
import com.fenvovel.tnui.core.Screen;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.widget.DelayedWidget;
import com.fenvovel.tnui.widget.PanelWidget;
import com.fenvovel.tnui.widget.PopupWidget;
import com.fenvovel.ui.BaseStyle;
import com.fenvovel.ui.WidgetFactory;
import com.fenvovel.ui.citizen.CountdownPanel;
import com.fenvovel.ui.citizen.ProgressGauge;
import com.fenvovel.ui.citizen.map.LocationListener2;
import com.fenvovel.ui.citizen.map.LocationTracker;
import com.fenvovel.ui.citizen.map.MapController;
import com.fenvovel.ui.frogui.widget.TextWidget;
import com.fenvovel.util.ValueCache;

class SyncController extends MapScreen implements SyncConstants
, LocationListener2

{

    /**
     * True until the first non-null fix is handled. The first fix always moves the map; later
     * fixes move it only when the map mode is 2 and the tracker reports no location.
     */
    private boolean firstFix = true;

    public SyncController(SizedScreen screen) {
        super(screen);
    }

    @Override
    public void popAllViews() {
        // Tracking started in createView is stopped before the views are popped.
        LocationTracker.getInstance().stop();
        super.popAllViews();
    }

    @Override
    protected int resolveAction(int action, UiEvent uiEvent) {
        // No action mapping exists here: every action resolves to -1.
        return -1;
    }

    @Override
    protected PopupWidget createWidget(int commandId) {
        // No popup widget is built for any command.
        return null;
    }

    protected void scheduleZoom() {
        Runnable runnable = new ZoomTask(this);
        MapController.getInstance().submitTask(runnable);
    }

    @Override
    public void onEvent(GpsFix gpsFix) {
        if (gpsFix != null) {
            // && binds tighter than ||, so this reads firstFix || (map mode 2 && no tracked
            // location).
            if (firstFix || MapController.getInstance().getMapMode() == 2 && !LocationTracker.getInstance().hasLocation()) {
                String provider = gpsFix.getProvider();
                // network fixes show a region around the fix, other fixes zoom in
                boolean showingNetwork = provider.equalsIgnoreCase("network") || provider.equalsIgnoreCase("tn_network");
                if (showingNetwork) {
                    scheduleRegionShow(gpsFix);
                }
                else {
                    scheduleZoom();
                }
            }
            // Cleared after every non-null fix, whether or not the map moved; null fixes leave it
            // unchanged.
            firstFix = false;
        }
    }

    /**
     * Needs model2 to be a SyncValueSource, since the casts below throw ClassCastException
     * otherwise, and needs the panel's secondary widget to be a DelayedWidget. The panel's
     * existing children move into a new container, and that container plus a translucent backdrop
     * holding the label and gauge go into a PanelWidget with id 1234 that is attached to the map.
     */
    protected void buildSyncPanel(final CountdownPanel panel) {
        DelayedWidget countdownBackgroundWidget = new BackgroundWidget(0, true, 1);
        countdownBackgroundWidget.setBackgroundColor(0xb0000000);
        TextWidget textWidget = WidgetFactory.getInstance().createLabel(0, ResourceManager.getInstance().getStrings().lookupString(120001, "syncres"));
        textWidget.setAlignment(3);
        // The label's -10000000 and -10000001 properties follow the model's widthProperty and
        // heightProperty rather than fixed numbers.
        textWidget.getTheme().bindProperty(-10000000, ((SyncValueSource)model2).widthProperty);
        textWidget.getTheme().bindProperty(-10000001, ((SyncValueSource)model2).heightProperty);
        textWidget.setColors(BaseStyle.getInstance().getColor(0), BaseStyle.getInstance().getColor(0));
        textWidget.setFont(BaseStyle.getInstance().getGraphic(1003));
        textWidget.onScrolled(0, 0);
        countdownBackgroundWidget.addChild(textWidget);
        ProgressGauge gauge = WidgetFactory.getInstance().createHintItem(28001);
        gauge.setBounds(10, 2, 10, 12);
        gauge.getTheme().bindProperty(-10000001, ((SyncValueSource)model2).heightProperty);
        gauge.getTheme().bindProperty(-10000000, ((SyncValueSource)model2).widthProperty);
        // The backdrop's -10000004 value is always 0. Its -10000005 value is the space left below
        // the label, recomputed by RemainingValueSupplier.
        countdownBackgroundWidget.getTheme().bindProperty(-10000004, new DimensionSpec(ValueCache.boxInt(0), new ZeroValueSupplier(this)));
        countdownBackgroundWidget.getTheme().bindProperty(-10000005, new DimensionSpec(ValueCache.boxInt(0), new RemainingValueSupplier(this, textWidget)));
        // The gauge is refreshed with period 300 until onCommand 29002 unschedules it.
        RefreshScheduler.getInstance().scheduleEvery(gauge, 300);
        countdownBackgroundWidget.addChild(gauge);
        DelayedWidget progressPresenter = (DelayedWidget)panel.getSecondaryWidget();
        DelayedWidget parent = new DelayedWidget(0, true);
        if (progressPresenter.size() > 0) {
            // The count is read first and child 0 is taken on each pass because removeChild
            // shrinks the list; indexing by i would skip children as the list shrinks.
            int childCount = progressPresenter.size();
            // move all children of the panel's widget into the new container
            for (int i = 0; i < childCount; i++) {
                Component component = progressPresenter.getChild(0);
                progressPresenter.removeChild(component);
                parent.addChild(component);
            }
        }
        // Id 1234 is how onCommand finds this panel again through findWidget.
        listContainer = new PanelWidget(1234);
        parent.getTheme().bindProperty(-10000004, new DimensionSpec(ValueCache.boxInt(0), new ZeroOffsetSupplier(this)));
        parent.getTheme().bindProperty(-10000005, new DimensionSpec(ValueCache.boxInt(0), new ZeroBaseSupplier(this)));
        listContainer.addChild(parent);
        // Added after parent, so the backdrop comes after the moved children in the panel's child
        // order.
        listContainer.addChild(countdownBackgroundWidget);
        MapController.getInstance().attachWidget(listContainer);
    }

    protected void scheduleMapInit(MapController mapController) {
        // The view id and engine are read here and kept by the task.
        final long mapId = mapController.getViewId2();
        final IMapEngine engine = MapEngineHolder.getInstance().getEngine();
        Runnable runnable = new MapModeSetupTask(this, engine, mapId);
        mapController.submitTask(runnable);
    }

    @Override
    public void onAnnotationsChanged(MapController controller, UiEvent uiEvent) {
        // The pointer action picks the task. Action 0 resets the transition time to 0, action 1
        // sets it to the controller's scale, and action 2 sets interaction mode 1 only while the
        // map mode is 2; other actions do nothing.
        int mode = uiEvent.getPointerEvent().getAction();
        final IMapEngine engine = MapEngineHolder.getInstance().getEngine();
        final long mapId = controller.getViewId2();
        // Read at event time, so the task applies this value even if the scale changes before the
        // task runs.
        final float transitionTime = controller.getScale();
        if (mode == 0) {
            controller.submitTask(new TransitionResetTask(this, engine, mapId));
        }
        else if (mode == 2) {
            if (2 == controller.getMapMode()) {
                controller.submitTask(new InteractionModeTask(this, engine, mapId));
            }
        }
        else if (mode == 1) {
            controller.submitTask(new TransitionTimeTask(this, engine, mapId, transitionTime));
        }
    }

    @Override
    protected boolean onCommand(int commandId, Screen screen) {
        boolean eventHandled = false;
        switch (commandId) {
            case 29002:
                // Only an active model unschedules the gauge; both lookups are null-checked, so a
                // missing panel or gauge is skipped.
                if (model.isActive()) {
                    PanelWidget panelWidget = (PanelWidget)MapController.getInstance().findWidget(1234L);
                    if (panelWidget != null) {
                        ProgressGauge gauge = (ProgressGauge)panelWidget.findById(28001);
                        if (gauge != null) {
                            RefreshScheduler.getInstance().unschedule(gauge);
                        }
                    }
                }
                // Returns isEventHandled, which is true in this class; any other command returns
                // false.
                eventHandled = isEventHandled(screen);
                break;
            default:
                break;
        }
        return eventHandled;
    }

    @Override
    protected boolean onViewFocused(int commandId, PopupWidget popupWidget) {
        return false;
    }

    /**
     * Always true in this class; onCommand returns this value for command 29002.
     */
    protected boolean isEventHandled(Screen screen) {
        return true;
    }

    @Override
    protected Screen createTemplate(int commandId) {
        Screen ret = null;
        switch (commandId) {
            case 29002:
                // Only command 29002 builds a screen; any other command gives null.
                ret = createView(commandId);
                break;
            default:
                break;
        }
        return ret;

    }

    @Override
    public void onReset() {
    }

    protected void scheduleRegionShow(GpsFix location) {
        Runnable runnable = new RegionShowTask(this, location);
        MapController.getInstance().submitTask(runnable);
    }

    /**
     * Builds the page, then a main widget sized by primaryWidth and scaleProperty with a label,
     * then a one-item menu with command 1001004, then a map panel whose -10000001 value comes from
     * SyncDistanceProvider. It then configures the map and tracking and builds the sync panel.
     */
    protected Screen createView(int cmdId) {
        final CountdownPanel panel = WidgetFactory.getInstance().createSettingsPage(cmdId);
        DelayedWidget mainWidget = WidgetFactory.getInstance().createWidget(0, false);
        mainWidget.getTheme().bindProperty(-10000000, model2.primaryWidth);
        mainWidget.getTheme().bindProperty(-10000001, ((SyncValueSource)model2).scaleProperty);
        mainWidget.setBackgroundColor(BaseStyle.getInstance().getColor(8));
        TextWidget textWidget = WidgetFactory.getInstance().createLabel(0, ResourceManager.getInstance().getStrings().lookupString(120002, "syncres"));
        textWidget.setColors(BaseStyle.getInstance().getColor(0), BaseStyle.getInstance().getColor(0));
        textWidget.getTheme().bindProperty(-10000000, model2.primaryWidth);
        textWidget.getTheme().bindProperty(-10000001, ((SyncValueSource)model2).scaleProperty);
        textWidget.setAlignment(1);
        textWidget.setFont(BaseStyle.getInstance().getGraphic(1000));
        mainWidget.addChild(textWidget);
        Menu2 menu = WidgetFactory.getInstance().createCommandList();
        menu.addItem(ResourceManager.getInstance().getStrings().lookupString(5008, "common"), 1001004);
        panel.getRoot().setMenu(menu, 0);
        MapController mapController = WidgetFactory.getInstance().getMapPanel(panel, 0x2B68);
        // Recomputed by SyncDistanceProvider on each request as the screen height minus the status
        // bar height.
        mapController.getTheme().bindProperty(-10000001, new DimensionSpec(ValueCache.boxInt(0), new SyncDistanceProvider(this)));
        mapController.attachWidget(mainWidget);
        mapController.centerOnLocation();
        applyStoredZoom();
        scheduleMapInit(mapController);
        // The listener is set before start, so the first fix reaches onEvent while firstFix is
        // still true.
        LocationTracker.getInstance().setListener(this);
        LocationTracker.getInstance().start(true);
        // Runs last and moves the children of the panel's secondary widget into its own container.
        buildSyncPanel(panel);
        return panel;
    }

}
