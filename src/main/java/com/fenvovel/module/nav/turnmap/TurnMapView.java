package com.fenvovel.module.nav.turnmap;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.PostalAddress;
import com.fenvovel.datatypes.route.Route;
import com.fenvovel.datatypes.route.RouteManager;
import com.fenvovel.map.MapConstants;
import com.fenvovel.module.RouteTurnArrows;
import com.fenvovel.module.ScreenInfo;
import com.fenvovel.mvc.MapScreen;
import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.mvc.ToolbarConfig;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.Container;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.KeyCode;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.tnui.core.Screen;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.graphics.Font;
import com.fenvovel.tnui.widget.DelayedWidget;
import com.fenvovel.tnui.widget.PopupWidget;
import com.fenvovel.ui.BaseStyle;
import com.fenvovel.ui.IconLoader;
import com.fenvovel.ui.IconLoader;
import com.fenvovel.ui.WidgetFactory;
import com.fenvovel.ui.citizen.CountdownPanel;
import com.fenvovel.ui.citizen.map.LocationTracker;
import com.fenvovel.ui.citizen.map.MapController;
import com.fenvovel.ui.frogui.widget.IconTextWidget;
import com.fenvovel.ui.frogui.widget.TextWidget;
import com.fenvovel.ui.frogui.widget.TimeoutWidget;
import com.fenvovel.util.ValueCache;

import java.util.Calendar;

public class TurnMapView extends MapScreen implements TurnMapConstants {

    protected static float defaultScale = 1f;

    /**
     * Indexed by turn type for types 0 to 27. A -1 entry means there is no direct string, so
     * getTurnDescription falls back to lookupTurnStringId. Several types share one string id, such
     * as types 10 and 11.
     */
    static final int[] turnStringIds =
            {
            30068, 30080, 30078, 30076, 30081, 30075, 30077, 30079,
            -1, -1, 30069, 30069, 30070, 30070, 30072, 30072,
            30068, 30065, 30065, 30065, 30073, 30071, -1, -1,
            -1, -1, 30066, 30067,
        };

    /**
     * Last count reported by Platform.getMaxCount(). onBoundsChange compares against it so the
     * zoom controls are shown or hidden only when the count changes.
     */
    protected int currentMode;
    protected double centerLat;
    protected double centerLon;
    /**
     * Starts at defaultScale. MapViewUpdater passes it to setZoomLevel together with the centre
     * coordinates.
     */
    protected float zoomLevel = defaultScale;

    protected long lastEventId = -1;
    protected long lastUpdateId = -1;
    protected long lastRefreshId = -1;
    protected long lastRouteId = -1;

    boolean active = true;

    public TurnMapView(SizedScreen sizedScreen) {
        super(sizedScreen);
    }

    /**
     * Called from registerListeners before registerRouteListener, so the AnnotationRemover is
     * posted before the FlagAnnotationAdder.
     */
    private void registerMapListener() {
        MapController.refreshStyle().postRunnable(new AnnotationRemover(this));
    }

    /**
     * Describes a five-slot toolbar. Slot 2 is the microphone slot: its codes entry is never set,
     * so it keeps Java's default 0, and both icon arrays give it the same unfocused mic icon.
     */
    private ToolbarConfig buildMenuConfig() {
        ToolbarConfig ret = new ToolbarConfig(-1);
        ret.primaryIds = new int[5];
        ret.primaryIds[0] = -1;
        ret.primaryIds[1] = 1035001;
        // Only the product code "ttx" gets 1001028 in slot 2; every other product gets 1001008.
        ret.primaryIds[2] = "ttx".equals(ScreenInfo.productCode) ? 1001028 : 1001008;
        ret.primaryIds[3] = 1001009;
        ret.primaryIds[4] = 1035006;


        ret.codes = new int[5];
        ret.codes[0] = 5122;
        ret.codes[1] = 5119;
        ret.codes[3] = 5120;
        ret.codes[4] = 5121;

        ret.icons = new DimensionSpec[5];
        ret.icons[0] = IconLoader.bottomBarIconDirectionsUnfocused;
        ret.icons[1] = IconLoader.bottomBarIconRouteUnfocused;
        ret.icons[2] = IconLoader.micIconUnfocused;
        ret.icons[3] = IconLoader.bottomBarIconPlacesUnfocused;
        ret.icons[4] = IconLoader.bottomBarIconExitUnfocused;

        ret.altIcons = new DimensionSpec[5];
        ret.altIcons[0] = IconLoader.bottomBarIconDirectionsFocused;
        ret.altIcons[1] = IconLoader.bottomBarIconRouteFocused;
        ret.altIcons[2] = IconLoader.micIconUnfocused;
        ret.altIcons[3] = IconLoader.bottomBarIconPlacesFocused;
        ret.altIcons[4] = IconLoader.bottomBarIconExitFocused;
        return ret;
    }

    /**
     * Stops the LocationTracker that createTurnMapView started, then lets the base class pop the
     * views.
     */
    public void popAllViews() {
        LocationTracker.getInstance().stop();
        super.popAllViews();
    }

    /**
     * The flag is set before dispatch. onCommand consumes tripStartedKey, and while it is true
     * there no extra refresh runnable is posted.
     */
    public void refresh() {
        super.refresh();
        model.putBoolean(tripStartedKey, true);
        // Dispatches a type-1 event carrying key code 1035012 from the current map view, with
        // tripStartedKey already set to true.
        UiEvent event = new UiEvent(1, MapController.refreshStyle());
        event.setKeyEvent(new KeyCode(1035012));
        handleEvent(event);
    }

    /**
     * Only a kind-1 menu event with code 29 in state 34003 maps to an action. It becomes 1035006
     * when messageId36 is set and 1001002 otherwise. Every other event returns -1.
     */
    protected int resolveAction(int baseEventId, UiEvent event) {
        int ret = -1;

        if (baseEventId == 34003 && event.getMenuEvent() != null && event.getMenuEvent().getKind() == 1 && event.getMenuEvent().getCode() == 29) {
            ret = model.getBoolean(messageId36) ? 1035006 : 1001002;
        }

        return ret;
    }

    /**
     * Builds the turn panel with id 1006. updateRouteInfo and onCommand find it by that id. Both
     * soft-key slots use defaultSoftKey, and its event ids are 1035004 and 1035003.
     */
    protected Component isActive() {
        TurnMapPanel mapPanel = new TurnMapPanel(1006);
        mapPanel.getTheme().putValue(-10000000, ((TurnMapLayout) model2).topBarSlot);
        mapPanel.getTheme().putValue(-10000001, ((TurnMapLayout) model2).bottomBarSlot);
        mapPanel.getTheme().putValue(-10000004, ((TurnMapLayout) model2).centerSlot);
        mapPanel.getTheme().putValue(-10000005, ((TurnMapLayout) model2).originSlot);
        mapPanel.getTheme().putValue(-10000006, IconLoader.defaultSoftKey);
        mapPanel.getTheme().putValue(-10000007, IconLoader.defaultSoftKey);
        mapPanel.setEventIds(1035004, 1035003);
        mapPanel.setFirstHandler(this);

        return mapPanel;
    }

    /**
     * Order matters here. The panel (1006) and title (1007) are attached before updateRouteInfo
     * runs, because that method fills them by id. onModeRefresh(mapView, 1) then applies the
     * stored zoom and registers listeners, but only in state 34003. The location tracker started
     * here is stopped again in popAllViews.
     */
    protected Component createTurnMapView(CountdownPanel panel) {
        LocationTracker.getInstance().start(true);

        WidgetFactory factory = WidgetFactory.getInstance();
        MapController mapView = factory.getMapPanel(panel, 11112);
        mapView.attachWidget(isActive());
        mapView.attachWidget(createSummaryPanel());

        addControlWidgets(mapView);
        addCopyrightLabel(mapView);
        addRecenterButton(mapView);

        MapController.refreshStyle().submitTask(this);
        onModeRefresh(mapView, 1);

        // Menu CONFIG
        if (model.getBoolean(messageId36)) {
            Container menuCtr = buildPanel(null, buildMenuConfig());
            menuCtr.setId(1011);
            MapController.refreshStyle().attachWidget(menuCtr);
        }

        updateRouteInfo(panel);

        // Records the starting count so that onBoundsChange only reacts to later changes.
        currentMode = ((Platform) Platform.getInstance()).getMaxCount();

        return mapView;
    }

    /**
     * Replaces both soft-key slots of the base panel with the compact variant.
     */
    public Container buildPanel(Container child, ToolbarConfig config) {
        Container ret = super.buildPanel(child, config);

        ret.getTheme().putValue(-10000006, IconLoader.compactSoftKey);
        ret.getTheme().putValue(-10000007, IconLoader.compactSoftKey);

        return ret;
    }

    /**
     * Maps four popup event ids to widgets. Any other id yields null.
     */
    protected PopupWidget createWidget(int eventId) {
        PopupWidget ret = null;

        switch (eventId) {
            case -2147449646:
                ret = createPrimaryButton(eventId);
                break;

            case -2147449644:
                ret = createSecondaryButton(eventId);
                break;

            case -2147449640:
                ret = createNavigationDialog(eventId);
                break;

            case -2147449635:
                // The messageId31 string becomes the menu title. The list holds a single item,
                // common string 5001, which sends 1001001.
                String menuItem = model.getString(messageId31);
                Menu2 menuItems = WidgetFactory.getInstance().createCommandList();
                menuItems.addItem(ResourceManager.getInstance().getStrings().lookupString(5001, "common"), 1001001);

                TimeoutWidget cmdMenu = WidgetFactory.getInstance().createCommandMenu(eventId, menuItem, menuItems);
                cmdMenu.setFirstHandler(this);
                ret = cmdMenu;
                break;
        }

        return ret;
    }

    /**
     * A null address gives an empty string, so buildNextStreetText can format the destination
     * without its own null check on the postal part.
     */
    public String formatAddress(PostalAddress address) {
        if (address == null) {
            return "";
        }

        return ResourceManager.getInstance().getConverter().formatFullAddress(address, false);
    }

    /**
     * Only acts in state 34003. A count of 1 shows the zoom controls and any other count hides
     * them. For example, going from 1 to 2 hides them once, and further 2s do nothing.
     */
    public void onBoundsChange(Component component, int x, int y, int w, int h) {
        switch (model.getCurrentState()) {
            case 34003:

                int mode = ((Platform) Platform.getInstance()).getMaxCount();

                if (mode != currentMode) {
                    currentMode = mode;

                    if (currentMode == 1) {
                        showZoomControls();
                    } else {
                        hideZoomControls();
                    }
                }
        }
    }

    /**
     * Does nothing if there is no route tracker, no map view, or the widget is not found. The
     * panel and the title are updated independently. The current start distance is passed twice:
     * once formatted as text and once as the raw number.
     */
    protected void updateRouteInfo(Screen controller) {
        RouteEdgeNavigator edgeTraker = ((TurnMapController) model).getRouteTracker();

        if (edgeTraker != null) {
            MapController mapView = MapController.refreshStyle();

            if (mapView != null) {
                TurnMapPanel mapPanel = (TurnMapPanel) mapView.findWidget(1006);

                if (mapPanel != null) {
                    mapPanel.setStepInfo(edgeTraker.getStepCount(), edgeTraker.getCurrentIndex(), getTurnDescription(edgeTraker.getCurrentTimeOffset()),
                            buildDistanceText(edgeTraker.getCurrentStartDistance()), buildNextStreetText(), edgeTraker.getCurrentStartDistance());
                }

                TurnMapTitle title = (TurnMapTitle) mapView.findWidget(1007);

                if (title != null) {
                    title.setText(buildProgressText());
                }
            }
        }
    }

    /**
     * Repeats refresh's dispatch without calling super.refresh. Setting tripStartedKey makes the
     * next onCommand pass skip posting a refresh runnable.
     */
    public void onAnnotationsChanged(MapController mapView, UiEvent event) {
        super.onAnnotationsChanged(mapView, event);

        model.putBoolean(tripStartedKey, true);
        UiEvent refreshEvent = new UiEvent(1, MapController.refreshStyle());
        refreshEvent.setKeyEvent(new KeyCode(1035012));
        handleEvent(refreshEvent);
    }

    /** Shows the zoom widget (1012) that addControlWidgets attached to the map. */
    protected void showZoomControls() {
        Component zoom = MapController.refreshStyle().findWidget(1012L);
        if (zoom != null) {
            zoom.setPeerVisible(true);
        }
    }

    /** Hides the zoom widget (1012); addControlWidgets keeps it attached. */
    protected void hideZoomControls() {
        Component zoom = MapController.refreshStyle().findWidget(1012L);
        if (zoom != null) {
            zoom.setPeerVisible(false);
        }
    }

    /**
     * Night styling is used when resolveMode() returns 2, and day styling otherwise. Zoom-in
     * (1008) and zoom-out (1009) sit inside container 1012. Each has a single menu item, 1035009
     * or 1035010, that isHandledLocally handles. The fit button (1010) sends 1035011.
     */
    protected void addControlWidgets(MapController mapView) {
        int mode = MapController.refreshStyle().resolveMode();
        boolean isDay = mode != 2;

        IconTextWidget zoomIn = new IconTextWidget(1008, "");

        if (isDay) {
            zoomIn.setIcons(IconLoader.mapZoomInIconFocused.getImage(), IconLoader.mapZoomInIconUnfocused.getImage(), 3);
            zoomIn.getTheme().putValue(-10000007, IconLoader.zoomInActionDay);
        } else {
            zoomIn.setIcons(IconLoader.mapZoomInIconFocused.getImage(), IconLoader.mapZoomInIconNightUnfocused.getImage(), 3);
            zoomIn.getTheme().putValue(-10000007, IconLoader.zoomInActionNight);
        }

        zoomIn.getTheme().putValue(-10000006, IconLoader.zoomInAction);
        zoomIn.getTheme().putValue(-10000000, ((TurnMapLayout) model2).leftMarginSlot);
        zoomIn.getTheme().putValue(-10000001, ((TurnMapLayout) model2).rightMarginSlot);
        zoomIn.setBounds(0, 6, 0, 0);

        Menu2 zoomInMenu = WidgetFactory.getInstance().createCommandList();

        zoomInMenu.addItem("", 1035009);
        zoomIn.setMenu(zoomInMenu, 1);
        zoomIn.setFirstHandler(this);

        IconTextWidget zoomOut = new IconTextWidget(1009, "");

        zoomOut.setBounds(0, 0, 0, 0);

        if (isDay) {
            zoomOut.setIcons(IconLoader.mapZoomOutIconFocused.getImage(), IconLoader.mapZoomOutIconUnfocused.getImage(), 3);
            zoomOut.getTheme().putValue(-10000007, IconLoader.zoomOutActionDay);
        } else {
            zoomOut.setIcons(IconLoader.mapZoomOutIconFocused.getImage(), IconLoader.mapZoomOutIconNightUnfocused.getImage(), 3);
            zoomOut.getTheme().putValue(-10000007, IconLoader.zoomOutActionNight);
        }

        zoomOut.getTheme().putValue(-10000006, IconLoader.zoomOutAction);
        zoomOut.getTheme().putValue(-10000000, ((TurnMapLayout) model2).leftMarginSlot);
        zoomOut.getTheme().putValue(-10000001, ((TurnMapLayout) model2).rightMarginSlot);
        zoomOut.setBounds(0, 0, 0, 6);

        Menu2 zoomOutMenu = WidgetFactory.getInstance().createCommandList();

        zoomOutMenu.addItem("", 1035010);
        zoomOut.setMenu(zoomOutMenu, 1);
        zoomOut.setFirstHandler(this);

        // Id 1012 is the container that showZoomControls, hideZoomControls and updateButtonLabels
        // look up.
        DelayedWidget zoomWidget = WidgetFactory.getInstance().createScrollWidget(1012, true, 3);

        zoomWidget.getTheme().putValue(-10000004, ((TurnMapLayout) model2).iconSlot);
        zoomWidget.getTheme().putValue(-10000005, ((TurnMapLayout) model2).iconCenterSlot);

        zoomWidget.addChild(zoomIn);
        zoomWidget.addChild(zoomOut);
        mapView.attachWidget(zoomWidget);

        IconTextWidget fitWidget = WidgetFactory.getInstance().createTextButton(1010, "");

        if (isDay) {
            fitWidget.setIcons(IconLoader.mapFitIconFocused.getImage(), IconLoader.mapFitIconUnfocused.getImage(), 3);
            fitWidget.getTheme().putValue(-10000007, IconLoader.fitActionDay);
        } else {
            fitWidget.setIcons(IconLoader.mapFitIconFocused.getImage(), IconLoader.mapFitIconNightUnfocused.getImage(), 3);
            fitWidget.getTheme().putValue(-10000007, IconLoader.fitActionNight);
        }

        fitWidget.getTheme().putValue(-10000006, IconLoader.fitAction);
        fitWidget.getTheme().putValue(-10000004, ((TurnMapLayout) model2).iconSlot);
        // The fit button's -10000005 value is computed on demand by ScrollOffsetProvider, with 0
        // as the default.
        fitWidget.getTheme().putValue(-10000005, new DimensionSpec(ValueCache.boxInt(0), new ScrollOffsetProvider(this)));
        fitWidget.getTheme().putValue(-10000000, ((TurnMapLayout) model2).labelSlot);
        fitWidget.getTheme().putValue(-10000001, ((TurnMapLayout) model2).labelSlot);
        fitWidget.setBounds(0, 0, 0, 0);
        mapView.attachWidget(fitWidget);

        Menu2 fitMenu = WidgetFactory.getInstance().createCommandList();

        fitMenu.addItem("", 1035011);
        fitWidget.setMenu(fitMenu, 1);
        fitWidget.setFirstHandler(this);
        // Rounds the current zoom to the nearest whole level before syncing the icons. For
        // example, 3.6 + 0.5 = 4.1 becomes 4.
        updateButtonLabels((int) (MapController.refreshStyle().getCurrentZoom() + 0.5));
    }

    /**
     * Only mode 1 in state 34003 does anything. It applies the stored zoom, redraws the current
     * step's arrows, posts the refresh runnable, and then posts the map and route listeners, in
     * that order.
     */
    public void onModeRefresh(MapController mapView, int mode) {
        switch (mode) {
            case 1:
                if (model.getCurrentState() == 34003) {
                    applyStoredZoom();
                    updateCurrentStep();
                    registerRefreshListener();
                    registerListeners();
                }
        }
    }

    /**
     * Always returns false for every event id.
     */
    protected boolean onViewFocused(int eventId, PopupWidget widget) {
        return false;
    }

    /**
     * The first visit builds the view. Later visits re-register listeners once per STATE_ROUTE_READY
     * and refresh the step info. tripStartedKey is consumed each pass: unless refresh or
     * onAnnotationsChanged set it to true since the last pass, a refresh runnable is posted and
     * false is stored.
     */
    protected boolean onCommand(int eventId, Screen controller) {
        boolean ret = true;

        switch (eventId) {
            case 34003:

                // A missing panel 1006 means the view has not been built yet.
                TurnMapPanel mapPanel = (TurnMapPanel) MapController.refreshStyle().findWidget(1006);

                if (mapPanel == null) {
                    createTurnMapView((CountdownPanel) controller);
                } else {
                    // removeBoolean both reads and clears STATE_ROUTE_READY, so listeners are
                    // re-registered only once for each time the flag is set.
                    if (model.removeBoolean(STATE_ROUTE_READY)) {
                        registerListeners();
                        updateCurrentStep();
                    }

                    updateRouteInfo(controller);

                    if (!model.removeBoolean(tripStartedKey)) {
                        registerRefreshListener();
                        model.putBoolean(tripStartedKey, false);
                    }
                }
                break;

            default:
                // Any event id other than 34003 is reported as not handled.
                ret = false;
        }

        return ret;
    }

    /**
     * Hiding only re-syncs the zoom button icons with the rounded current zoom.
     */
    public void hide() {
        updateButtonLabels((int) (MapController.refreshStyle().getCurrentZoom() + 0.5));
    }

    /**
     * Handles only type-1 key events with codes 1035009, 1035010 or 1035011. Those three return
     * true and anything else returns false. For zoom, the icon level is predicted one step from
     * the rounded current zoom before the map call. For example, zoom 5.2 rounds to 5, so zoom-in
     * uses 4 and zoom-out uses 6. Zoom-in icons disable at low levels, which is why zoom-in lowers
     * the level.
     */
    protected boolean isHandledLocally(UiEvent event) {
        if (event.getType() == 1) {
            switch (event.getKeyEvent().getCode()) {
                case 1035009:
                    MapController mapView = MapController.refreshStyle();

                    if (mapView != null) {
                        updateButtonLabels((int) (MapController.refreshStyle().getCurrentZoom() + 0.5) - 1);
                        mapView.onEngineStart();
                    }

                    return true;

                case 1035010:
                    mapView = MapController.refreshStyle();

                    if (mapView != null) {
                        updateButtonLabels((int) (MapController.refreshStyle().getCurrentZoom() + 0.5) + 1);
                        mapView.onEngineStop();
                        // Only the zoom-out path calls refresh() afterwards, which also sets
                        // tripStartedKey.
                        refresh();
                    }

                    return true;

                case 1035011:
                    mapView = MapController.refreshStyle();
                    // MapViewUpdater recentres the map on centerLat and centerLon and applies
                    // zoomLevel on the map view's own queue.
                    mapView.postRunnable(new MapViewUpdater(this, mapView));

                    return true;
            }
        }

        return false;
    }

    /**
     * Builds the progress title with id 1007. updateRouteInfo writes buildProgressText's output
     * into it.
     */
    protected Component createSummaryPanel() {
        TurnMapTitle title = new TurnMapTitle(1007);

        title.getTheme().putValue(-10000000, ((TurnMapLayout) model2).panelSlot);
        title.getTheme().putValue(-10000001, ((TurnMapLayout) model2).panelTopSlot);
        title.getTheme().putValue(-10000004, ((TurnMapLayout) model2).panelCenterSlot);
        title.getTheme().putValue(-10000005, ((TurnMapLayout) model2).infoSlot);
        title.setTextColor(158);

        return title;
    }

    /**
     * Only state 34003 has a template. Any other id yields null.
     */
    protected Screen createTemplate(int eventId) {
        Screen ret = null;

        switch (eventId) {
            case 34003:
                ret = createPage(eventId);
                break;
        }

        return ret;
    }

    /**
     * Adds the watermark logo widget 11116, using the night image when resolveMode() returns 2.
     * Its -10000005 value comes from PanelPositionProvider, which depends on messageId36.
     */
    public void addRecenterButton(MapController mapView) {
        Component comp;

        if (MapController.refreshStyle().resolveMode() == 2) {
            comp = WidgetFactory.getInstance().createImageWidget(11116, IconLoader.fenvovelWatermarkLogoNightUnfocused.getImage());
        } else {
            comp = WidgetFactory.getInstance().createImageWidget(11116, IconLoader.fenvovelWatermarkLogoUnfocused.getImage());
        }

        comp.getTheme().putValue(-10000004, ((TurnMapLayout) model2).footerSlot);
        comp.getTheme().putValue(-10000005, new DimensionSpec(ValueCache.boxInt(0), new PanelPositionProvider(this)));
        mapView.attachWidget(comp);
    }

    public void addCopyrightLabel(MapController mapView) {
        String sCountry = MiscDao.getInstance().getMapInfo().getCopyrightHolder();
        // A null holder stays null, and a blank one is caught below, so no label is attached in
        // either case.
        sCountry = sCountry == null ? null : sCountry.toUpperCase();

        if (sCountry != null && sCountry.trim().length() != 0) {
            String sContent = "©" + " " + Calendar.getInstance().get(Calendar.YEAR) + " " + sCountry;

            TextWidget copyright = WidgetFactory.getInstance().createLabel(11115, sContent);

            Font font = BaseStyle.getInstance().getGraphic(49);
            copyright.setFont(font);
            copyright.setAlignment(3);

            int mode = MapController.refreshStyle().resolveMode();
            int color;

            if (mode == 2) {
                color = BaseStyle.getInstance().getColor(28);
            } else {
                color = BaseStyle.getInstance().getColor(27);
            }

            copyright.setColors(color, color);

            // The text width plus 8 on each side. For example, a text width of 100 gives 116.
            int itemWidth = 8 + (font.stringWidth(sContent) + 8);
            int itemHeight = font.getBaseline();
            DimensionSpec height = ((TurnMapLayout) model2).bottomSlot;

            // All four layout values are computed on demand from the measured width and baseline.
            // ZoomLevelProvider, for instance, yields the screen width minus itemWidth.
            copyright.getTheme().putValue(-10000004, new DimensionSpec(ValueCache.boxInt(0), new ZoomLevelProvider(this, itemWidth)));
            copyright.getTheme().putValue(-10000005, new DimensionSpec(ValueCache.boxInt(0), new TurnMapOffsetProvider(this, height, itemHeight)));
            copyright.getTheme().putValue(-10000000, new DimensionSpec(ValueCache.boxInt(0), new ConstantValueProvider(this, itemWidth)));
            copyright.getTheme().putValue(-10000001, new DimensionSpec(ValueCache.boxInt(0), new ConstantIndexProvider(this, itemHeight)));
            mapView.attachWidget(copyright);
        }
    }

    /**
     * On the last step (index equals steps minus one) it shows the destination address; on any
     * other step it shows the current edge name. For example, with 5 steps, index 4 shows the
     * destination. The text is wrapped in bold markup, so a missing tracker yields an empty bold
     * pair.
     */
    protected String buildNextStreetText() {
        StringBuffer description = new StringBuffer();
        RouteEdgeNavigator edgeTraker = ((TurnMapController) model).getRouteTracker();
        String instruction = "";

        if (edgeTraker != null) {
            int steps = edgeTraker.getStepCount();
            int index = edgeTraker.getCurrentIndex();
            if (index != (steps - 1)) {
                instruction = edgeTraker.getCurrentEdgeName();
            } else {
                // last step: show the destination address
                Address destination = (Address) model.get2(messageId25);
                instruction = destination != null ? formatAddress(destination.getPostal()) : "";
            }
        }

        description.append("<").append("bold").append(">").append(instruction).append("</"
                + "bold").append(">");

        return description.toString();
    }

    /**
     * Uses a three-stage fallback. Types 0 to 27 read the table unless the entry is -1, then
     * lookupTurnStringId is tried, then 30074. For example, type 3 gives 30076, type 88 gives
     * 30069 through the switch, and type 8 ends at 30074.
     */
    protected String getTurnDescription(int type) {
        int stringId = -1;

        if (type >= 0 && type < turnStringIds.length) {
            stringId = turnStringIds[type];
        }

        if (stringId < 0) {
            stringId = lookupTurnStringId(type);
        }

        if (stringId < 0) {
            stringId = 30074;
        }

        return ResourceManager.getInstance().getStrings().lookupString(stringId, "nav");
    }

    /**
     * Covers turn types outside the table's range and returns -1 for any type it does not list.
     */
    protected int lookupTurnStringId(int type) {
        int ret = -1;

        switch (type) {
            case 88:
                ret = 30069;
                break;

            case 113:
                ret = 30131;
                break;

            case 114:
                ret = 30132;
                break;

            case 60:
                ret = 30129;
                break;

            case 97:
            case 98:
            case 99:
                ret = 30133;
                break;

            case 61:
                ret = 30124;
                break;

            case 62:
                ret = 30125;
                break;

            case 63:
                ret = 30126;
                break;

            case 76:
                ret = 30128;
                break;

            case 77:
                ret = 30127;
                break;

            case 67:
            case 70:
                ret = 30130;
                break;

            case 50:
                ret = 30122;
                break;

            case 51:
                ret = 30123;
                break;

            case 120:
            case 121:
                ret = 30081;
        }


        return ret;
    }

    /**
     * Shows a 1-based step number, the nav string 30082 and the step count. For example, tracker
     * index 2 of 7 steps gives "3 … 7". Without a tracker it returns an empty string.
     */
    protected String buildProgressText() {
        StringBuffer progress = new StringBuffer();
        RouteEdgeNavigator edgeTraker = ((TurnMapController) model).getRouteTracker();

        if (edgeTraker != null) {
            String routeProgress = ResourceManager.getInstance().getStrings().lookupString(30082, "nav");
            int index = edgeTraker.getCurrentIndex() + 1;
            int steps = edgeTraker.getStepCount();

            progress.append(index).append(" ").append(routeProgress).append(" ").append(steps);
        }

        return progress.toString();
    }

    /**
     * Unit preference 1 decides how formatDistance renders the value. The result is common string
     * 5010, a space, then the distance wrapped in bold markup.
     */
    protected String buildDistanceText(int distance) {
        StringBuffer buf = new StringBuffer();
        int units = MiscDao.getInstance().getPreferences().getIntValue(1);
        String in = ResourceManager.getInstance().getStrings().lookupString(5010, "common");
        String distanceString = ResourceManager.getInstance().getConverter().formatDistance((long) distance, units);

        buf.append(in).append(" ").append("<")
                .append("bold").append(">")
                .append(distanceString)
                .append("</")
                .append("bold")
                .append(">");

        return buf.toString();
    }

    protected PopupWidget createPrimaryButton(int eventId) {
        String freezeText = ResourceManager.getInstance().getStrings().lookupString(30027, "nav");

        return WidgetFactory.getInstance().createDefaultScrollPanel(eventId, freezeText);
    }

    protected PopupWidget createSecondaryButton(int eventId) {
        String stopText = ResourceManager.getInstance().getStrings().lookupString(5012, "common");

        return WidgetFactory.getInstance().createDefaultScrollPanel(eventId, stopText);
    }

    /**
     * Called from onModeRefresh and from onCommand when tripStartedKey was not set. It posts
     * nothing if there is no map view.
     */
    protected void registerRefreshListener() {
        MapController mapView = MapController.refreshStyle();

        if (mapView != null) {
            mapView.postRunnable(new TurnMapViewUpdater(this, mapView));
        }
    }

    /**
     * Missing strings become empty text. The dialog offers 1035005 and 1001002, the same 1001002
     * that resolveAction returns when messageId36 is not set.
     */
    protected PopupWidget createNavigationDialog(int eventId) {
        String title = ResourceManager.getInstance().getStrings().lookupString(30032, "nav");
        String firstLine = ResourceManager.getInstance().getStrings().lookupString(30026, "nav");
        String secondLine = ResourceManager.getInstance().getStrings().lookupString(5003, "common");
        Menu2 menu = WidgetFactory.getInstance().createCommandList();

        title = title == null ? "" : title;
        secondLine = secondLine == null ? "" : secondLine;
        menu.addItem(firstLine == null ? "" : firstLine, 1035005);
        menu.addItem(secondLine, 1001002);

        return WidgetFactory.getInstance().createCommandMenu(eventId, title, menu);
    }

    protected void updateCurrentStep() {
        MapController mapView = MapController.refreshStyle();

        if (mapView != null) {
            Route route = RouteManager.getInstance().getCurrent();

            if (route != null) {
                int currentIndex = ((TurnMapController) model).getRouteTracker().getCurrentIndex();

                // An index equal to the segment count is moved back onto the last segment. For
                // example, with 6 segments, index 6 becomes 5.
                if (currentIndex == route.getSegmentCount()) {
                    currentIndex--;
                }

                RouteTurnArrows.refreshRouteAt(mapView, currentIndex);
            }
        }
    }

    protected void registerRouteListener() {
        MapController.refreshStyle().postRunnable(new FlagAnnotationAdder(this));
    }

    /**
     * Swaps icons on the two buttons inside container 1012. A level at or below
     * MapConstants.defaultEvictionPolicy shows zoom-in as disabled, and a level at or above
     * MapConstants.defaultCacheCapacity shows zoom-out as disabled. The -10000007 action value
     * follows day or night in every case. Nothing happens if the map view or the container is
     * missing.
     */
    protected void updateButtonLabels(int level) {
        MapController mapView = MapController.refreshStyle();

        if (mapView != null) {
            DelayedWidget dw = (DelayedWidget) mapView.findWidget(1012);

            if (dw != null) {
                int mode = MapController.refreshStyle().resolveMode();
                boolean isDay = mode != 2;
                IconTextWidget btn = (IconTextWidget) dw.findById(1008);

                if (btn != null) {
                    if (level <= MapConstants.defaultEvictionPolicy) {
                        if (isDay) {
                            btn.setIcons(IconLoader.mapZoomInIconDisabled.getImage(), IconLoader.mapZoomInIconDisabled.getImage(), 3);
                            btn.getTheme().putValue(-10000007, IconLoader.zoomInActionDay);
                        } else {
                            btn.setIcons(IconLoader.mapZoomInIconNightDisabled.getImage(), IconLoader.mapZoomInIconNightDisabled.getImage(), 3);
                            btn.getTheme().putValue(-10000007, IconLoader.zoomInActionNight);
                        }
                    } else if (isDay) {
                        btn.setIcons(IconLoader.mapZoomInIconFocused.getImage(), IconLoader.mapZoomInIconUnfocused.getImage(), 3);
                        btn.getTheme().putValue(-10000007, IconLoader.zoomInActionDay);
                    } else {
                        btn.setIcons(IconLoader.mapZoomInIconFocused.getImage(), IconLoader.mapZoomInIconNightUnfocused.getImage(), 3);
                        btn.getTheme().putValue(-10000007, IconLoader.zoomInActionNight);
                    }
                }

                btn = (IconTextWidget) dw.findById(1009);

                if (btn != null) {
                    if (level >= MapConstants.defaultCacheCapacity) {
                        if (isDay) {
                            btn.setIcons(IconLoader.mapZoomOutIconDisabled.getImage(), IconLoader.mapZoomOutIconDisabled.getImage(), 3);
                            btn.getTheme().putValue(-10000007, IconLoader.zoomOutActionDay);
                        } else {
                            btn.setIcons(IconLoader.mapZoomOutIconNightDisabled.getImage(), IconLoader.mapZoomOutIconNightDisabled.getImage(), 3);
                            btn.getTheme().putValue(-10000007, IconLoader.zoomOutActionNight);
                        }
                    } else if (isDay) {
                        btn.setIcons(IconLoader.mapZoomOutIconFocused.getImage(), IconLoader.mapZoomOutIconUnfocused.getImage(), 3);
                        btn.getTheme().putValue(-10000007, IconLoader.zoomOutActionDay);
                    } else {
                        btn.setIcons(IconLoader.mapZoomOutIconFocused.getImage(), IconLoader.mapZoomOutIconNightUnfocused.getImage(), 3);
                        btn.getTheme().putValue(-10000007, IconLoader.zoomOutActionNight);
                    }
                }
            }
        }
    }

    /**
     * The map listener is posted first and the route listener second.
     */
    protected void registerListeners() {
        registerMapListener();
        registerRouteListener();
    }

    /**
     * Builds the settings page and fills it with the map view. When messageId36 is set, it makes
     * sure the content container has a menu. It then drops item 1001005 and puts 1035007 and
     * 1035006 at positions 0 and 1.
     */
    protected Screen createPage(int eventId) {
        CountdownPanel panel = WidgetFactory.getInstance().createSettingsPage(eventId);

        createTurnMapView(panel);

        if (model.getBoolean(messageId36)) {
            Component container = panel.getContentContainer();
            Menu2 menu = container.getMenu(0);

            if (menu == null) {
                menu = new Menu2();
                container.setMenu(menu, 0);
            }

            menu.removeItem(1001005);
            menu.insertItem(ResourceManager.getInstance().getStrings().lookupString(30014, "nav"), 1035007, 0);
            menu.insertItem(ResourceManager.getInstance().getStrings().lookupString(30026, "nav"), 1035006, 1);
        }

        return panel;
    }

}
