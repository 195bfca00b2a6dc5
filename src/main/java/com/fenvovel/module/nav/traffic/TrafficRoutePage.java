/*
 * Builds the views of a map-based traffic flow: a route summary (state 22002), the details of one
 * traffic report (22005) and a route selection map (22007). createTemplate dispatches each state
 * ID to its builder. The summary list gives report rows the IDs i + 3000, and isHandledLocally
 * turns a row event back into KEY_SELECTED_REPORT_INDEX for the detail view, which reads
 * KEY_SELECTED_REPORT. Route selection starts the LocationTracker and builds or reuses a
 * MapController; onMapStateChanged installs a MapReadyListener on it, and popAllViews stops the
 * tracker again. All builders share the screen model and the layout values in model2, cast to
 * TrafficLayoutRules, and buttons and rows route their commands back to this page as listener.
 */
package com.fenvovel.module.nav.traffic;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.datatypes.nav.NavCursor;
import com.fenvovel.datatypes.route.Route;
import com.fenvovel.datatypes.route.RouteManager;
import com.fenvovel.datatypes.traffic.TrafficEvent;
import com.fenvovel.datatypes.traffic.TrafficReport;
import com.fenvovel.map.IMapEngine;
import com.fenvovel.module.ScreenInfo;
import com.fenvovel.mvc.MapScreen;
import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.mvc.ToolbarConfig;
import com.fenvovel.nav.NavigationEngine;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.res.converter.BaseFormatter;
import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.Container;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.tnui.core.Screen;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.graphics.Font;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.tnui.widget.PopupWidget;
import com.fenvovel.tnui.widget.ContainerWidget;
import com.fenvovel.tnui.widget.DelayedWidget;
import com.fenvovel.ui.BaseStyle;
import com.fenvovel.ui.IconLoader;
import com.fenvovel.ui.WidgetFactory;
import com.fenvovel.ui.citizen.CountdownPanel;
import com.fenvovel.ui.citizen.CitizenItemWidget;
import com.fenvovel.ui.citizen.map.LocationTracker;
import com.fenvovel.ui.citizen.map.MapController;
import com.fenvovel.ui.citizen.map.MapOverlayListener;
import com.fenvovel.ui.frogui.FrogRoot;
import com.fenvovel.ui.frogui.widget.IconTextWidget;
import com.fenvovel.ui.frogui.widget.TimeoutWidget;
import com.fenvovel.ui.frogui.widget.MinSizeWidget;
import com.fenvovel.ui.frogui.widget.RichTextWidget;
import com.fenvovel.ui.frogui.widget.TextWidget;
import com.fenvovel.ui.frogui.widget.TiledImageWidget;
import com.fenvovel.util.ValueCache;

/**
 * Screen showing a route's traffic summary, the details of a traffic report
 * and the selection between the current and the alternate route.
 * @see TrafficConstants
 */
class TrafficRoutePage extends MapScreen implements TrafficConstants, MapOverlayListener {

    protected long lastRouteTime     = -1;
    protected long lastTrafficTime   = -1;
    protected long lastAlertTime     = -1;
    protected long lastRefreshTime   = -1;

    /**
     * Constructs the TrafficRoutePage with a ScreenModel
     * @param model  the ScreenModel
     */
    public TrafficRoutePage(SizedScreen model) {
        super(model);
    }

    /**
     * Returns the traffic expansion level which is in effect for a list of
     * traffic events.
     * @param events  the list of traffic events
     * @return the expansion level
     */
    private int minLevel(TrafficEvent[] events) {
        // Starts at 99 so that a null array, an empty array or one holding only null entries
        // yields 99, which createTrafficIcon maps to no icon; for example, getDirection values 3
        // and 1 give 1.
        int min = 99;
        if ( events != null ) {
            for (int i = 0 ; i < events.length ; i++ ) {
                if ( events[i] != null ) {
                    min = Math.min(min, events[i].getDirection());
                }
            }
        }
        // The result is the smallest getDirection value of the non-null events, which
        // buildTrafficItemList passes to createTrafficIcon as its level.
        return min;
    }

    /**
     * Returns the length of <code> rep </code> formatted with the
     * preferred distance unit setting.
     * @param rep the TrafficReport 
     * @return the formatted value
     */
    private String formatIncidentLabel(TrafficReport rep) {
        // rep must not be null. The length is formatted through formatDistanceFixed, so the
        // preferred distance unit setting (preference 1) controls its format.
        int count = rep.getLength();
        // Uses the same formatting call and preference as the count column in
        // buildTrafficItemList, so the detail header shows the same text as the list row it was
        // opened from.
        return ResourceManager.getInstance().getConverter().formatDistanceFixed((long) count,
                        MiscDao.getInstance().getPreferences().getIntValue(1));
    }

    /**
     * Returns the traffic delay level which is in effect for a list of
     * traffic events.
     * @param events  the list of traffic events
     * @return the delay level
     */
    private int minDelay(TrafficEvent[] events) {
        // Like minLevel, but over getCategory; 99 means no non-null event. createTrafficIcon drops
        // the icon only when this minimum is exactly 7, so categories 7 and 2 still give an icon
        // (minimum 2), and a minimum of 8 also does.
        int min = 99;
        if ( events != null ) {
            for (int i = 0 ; i < events.length ; i++ ) {
                if ( events[i] != null ) {
                    min = Math.min(min, events[i].getCategory());
                }
            }
        }
        return min;
    }

    /**
     * Returns a container holding the header panel of the summary screen
     * with the title and a second label.
     * @return the header panel
     */
    private Container buildHeaderPanel() {
        // The header shares the look of the toolbar: the same background image is stored under
        // both -10000006 and -10000007, and panelDivider is set under -10000008 after the children
        // are added.
        DelayedWidget header = WidgetFactory.getInstance().createScrollWidget(0, false, 6);
        header.getTheme().set(-10000001, ((TrafficLayoutRules)model2).subtitleOffset);
        header.getTheme().set(-10000000, ((TrafficLayoutRules)model2).primaryWidth);
        header.getTheme().set(-10000006, IconLoader.headerBackground);
        header.getTheme().set(-10000007, IconLoader.headerBackground);
        Font font = BaseStyle.getInstance().getGraphic(22);
        String label;

        TextWidget title;
        // Picks the title by the distance unit preference (key 1): value 1 selects string 30006,
        // value 0 selects 30134, and any other value leaves the title empty.
        int formatDistance = MiscDao.getInstance().getPreferences().getIntValue(1);
        if (formatDistance == 1)
            label = ResourceManager.getInstance().getStrings().lookupString(30006, "nav");
        else
            if (formatDistance == 0)
                label = ResourceManager.getInstance().getStrings().lookupString(30134, "nav");
            else
                label = "";

        title = WidgetFactory.getInstance().createLabel(0, label);
        title.getTheme().set(-10000000, ((TrafficLayoutRules)model2).segmentLabelWidth);
        title.setAlignment(3);
        title.setFont(font);

        TextWidget done = WidgetFactory.getInstance().createLabel(0,
            ResourceManager.getInstance().getStrings().lookupString(30002, "nav"));
        done.setAlignment(4);
        done.setFont(font);

        // Children are added title first, then the 30002 label, so the title takes the leading
        // position in the row.
        header.addChild(title);
        header.addChild(done);

        header.getTheme().set(-10000008, IconLoader.panelDivider);

        return header;
    }

    /**
     * Returns a container holding a route summary panel showing summary and alternate
     * route information for this screen.
     * @return the summary panel
     */
    private Container buildSummaryPanel() {
        // Delay
        int delay = model.getInt(trafficId22012);

        // Distance Delta
        int delta = model.getInt(trafficId22013);

        // Summary
        int verticalMargin = ((TrafficLayoutRules)model2).detailHeight.intValue();
        // verticalMargin is used both as the top and bottom padding here and as an argument of the
        // RemainingWidthConstraint below, so changing detailHeight changes both.
        int valueHorizontalMargin = ((TrafficLayoutRules)model2).detailOffset.intValue();
        Container panel = WidgetFactory.getInstance().createScrollWidget(0, false, 3);
        panel.setBackgroundColor(BaseStyle.getInstance().getColor(14));
        panel.setPadding(verticalMargin, valueHorizontalMargin, verticalMargin, valueHorizontalMargin);
        panel.getTheme().set(-10000000, ((TrafficLayoutRules)model2).primaryWidth);
        panel.getTheme().set(-10000001, ((TrafficLayoutRules)model2).detailWidth);

        DelayedWidget delayPanel = WidgetFactory.getInstance().createScrollWidget(0, true, 6);

        String label = ResourceManager.getInstance().getStrings().lookupString(30060, "nav");
        // The default text 30060 is kept only when the delay in trafficId22012 is 0; otherwise the
        // bare number replaces it, e.g. delay 5 gives "5" with no unit.
        if (delay != 0) label = delay + "";
        // The bold caption 30061 goes in front of the value, giving markup such as
        // "<bold>caption</bold>5" that the label renders.
        label = "<bold>" + ResourceManager.getInstance().getStrings().lookupString(30061, "nav") + "</bold>" + label;

        TextWidget delayLabel = WidgetFactory.getInstance().createLabel(0, label);
        delayLabel.setPadding(0,0,0,0); // no padding
        delayLabel.setFont(BaseStyle.getInstance().getGraphic(5));
        delayLabel.setHighlightFont(BaseStyle.getInstance().getGraphic(36));
        delayLabel.getTheme().set(-10000001, ((TrafficLayoutRules)model2).footerHeight);
        delayLabel.onScrolled(0, 0);
        delayPanel.addChild(delayLabel);

         // The distance delta from trafficId22013 is scaled by 1000 before formatDuration, e.g. 90
         // becomes 90000.
         label = ResourceManager.getInstance().getConverter().formatDuration((long)(delta * 1000));
         label = "<bold>" + ResourceManager.getInstance().getStrings().lookupString(30062, "nav") + "</bold>" + label;

        TextWidget distanceDeltaWidget = WidgetFactory.getInstance().createLabel(0, label);
        distanceDeltaWidget.setPadding(0,0,0,0); // no padding
        distanceDeltaWidget.setFont(BaseStyle.getInstance().getGraphic(5));
        distanceDeltaWidget.setHighlightFont(BaseStyle.getInstance().getGraphic(36));
        distanceDeltaWidget.getTheme().set(-10000001, ((TrafficLayoutRules)model2).footerHeight);
        delayPanel.addChild(distanceDeltaWidget);

        // Button
        DelayedWidget wrapper = WidgetFactory.getInstance().createScrollWidget(0, true, 10);

        int normalFG = BaseStyle.getInstance().getColor(6);
        int normalBG = BaseStyle.getInstance().getColor(0);
        IconTextWidget button = WidgetFactory.getInstance().createTextButton(0, ResourceManager.getInstance().getStrings().lookupString(30005, "nav"));
        button.setFont(BaseStyle.getInstance().getGraphic(6));
        Menu2 buttonMenu = WidgetFactory.getInstance().createCommandList();
        // The button's one-item command list carries command 1023006 with an empty label;
        // attaching it in slot 1 with this page as listener is what makes a press reach this
        // screen's command handling.
        buttonMenu.addItem("", 1023006);
        button.setMenu(buttonMenu, 1);
        button.setCommandListener(this);
        // The -10000000 entry the button arrives with is removed, so its size comes from the
        // padding set below rather than from that entry.
        button.getTheme().remove(-10000000);
        button.setColors(normalBG, normalFG);

        int buttonHorizontalMargin = ((TrafficLayoutRules)model2).iconPadding.intValue();
        int buttonVerticalMargin = ((TrafficLayoutRules)model2).footerWidth.intValue();
        button.setPadding(buttonHorizontalMargin, buttonVerticalMargin, buttonHorizontalMargin, buttonVerticalMargin);
        // Both widths depend on the two labels built above: delayPanel gets a DimensionSpec
        // through MaxWidthConstraint over them, and the button wrapper gets one through
        // RemainingWidthConstraint over the same labels and verticalMargin, so the labels must
        // exist before these specs are built.
        delayPanel.getTheme().set(-10000000, new DimensionSpec(ValueCache.boxInt(0),
                                        new MaxWidthConstraint(this, delayLabel, distanceDeltaWidget)));
        wrapper.getTheme().set(-10000000, new DimensionSpec(ValueCache.boxInt(0),
                                    new RemainingWidthConstraint(this, delayLabel, distanceDeltaWidget, verticalMargin)));
        wrapper.addChild(button);

        panel.addChild(delayPanel);
        panel.addChild(wrapper);

        panel.getTheme().set(-10000008, IconLoader.panelDivider);

        return panel;
    }

    /**
     * Builds and returns the options menu
     * @return the options menu
     */
    private ToolbarConfig buildOptionsMenu() {
        // The four arrays are parallel: index k of primaryIds, codes, icons and altIcons together
        // describe toolbar slot k, so a slot must be changed in all of them.
        ToolbarConfig tb = new ToolbarConfig(-1);
        tb.primaryIds = new int[5];
        // Slot 0 switches as a whole on KEY_OFF_ROUTE: off route it uses 1023017, code 5122 and
        // the amber icons, otherwise 1023007, code 5118 and the navigate icons.
        if (model.getBoolean(KEY_OFF_ROUTE))
            tb.primaryIds[0] = (1023017);
        else
            tb.primaryIds[0] = (1023007);
        tb.primaryIds[1] = (-1);
        // Slot 2 depends only on the product type: "ttx" gets 1001028, every other product
        // 1001008.
        tb.primaryIds[2] = ("ttx".equals(ScreenInfo.productType)) ?
                        (1001028) : (1001008);
        tb.primaryIds[3] = (1001009);
        tb.primaryIds[4] = (1023018);

        // codes[2] is never assigned here, so it keeps Java's default value 0.
        tb.codes = new int[5];
        if (model.getBoolean(KEY_OFF_ROUTE))
            tb.codes[0] = 5122;
        else
            tb.codes[0] = 5118;
        tb.codes[1] = 5119;
        tb.codes[3] = 5120;
        tb.codes[4] = 5121;

        tb.icons = new DimensionSpec[5];
        if (model.getBoolean(KEY_OFF_ROUTE))
            tb.icons[0] = IconLoader.amberModeIcon;
        else
            tb.icons[0] = IconLoader.navigateIcon;
        tb.icons[1] = IconLoader.myLocationIcon;
        tb.icons[2] = IconLoader.searchIcon;
        tb.icons[3] = IconLoader.searchAppIcon;
        tb.icons[4] = IconLoader.trafficDetailIcon;

        tb.altIcons = new DimensionSpec[5];
        if (model.getBoolean(KEY_OFF_ROUTE))
            tb.altIcons[0] = IconLoader.amberModeIconFocused;
        else
            tb.altIcons[0] = IconLoader.navigateIconFocused;
        tb.altIcons[1] = IconLoader.myLocationIconFocused;
        tb.altIcons[2] = IconLoader.searchIcon;
        tb.altIcons[3] = IconLoader.searchAppIconFocused;
        tb.altIcons[4] = IconLoader.trafficDetailIconFocused;

        return tb;
    }

    /**
     * Pops all of the views associated with the traffic flow by
     * first stopping the LocationTracker.
     */
    @Override
    public void popAllViews(){

        // Stopped before the superclass pops the views, which ends the tracking started by
        // buildRouteSelection.
        LocationTracker.getInstance().stop();

        super.popAllViews();
    }

    /**
     * No action is resolved for events on this screen.
     * @param id  the traffic object ID
     * @param ev  the user event
     * @return always -1
     *
     */
    @Override
    protected int resolveAction(int id, UiEvent ev){
        return -1;
    }

    /**
     * Builds and returns the route selection panel.
     * @param model  the CountdownPanel into which the GUI will be added
     * @return the widget
     */
    protected Component buildRouteSelection(CountdownPanel model) {
        // The tracker is started even when an existing map controller is reused below, so each
        // call here has a matching stop in popAllViews.
        LocationTracker.getInstance().start(true);

        MapController mc;
        // When the shared MapController from refreshStyle already holds widgets it is returned as
        // is, and none of the panels below are built or attached again, nor is onMapStateChanged
        // called.
        if (!MapController.refreshStyle().hasNoWidgets()) {
            mc = MapController.refreshStyle();
        }
        else {
            // this.model is the screen model; the parameter named model is the CountdownPanel that
            // receives the map. The three arrays must be non-null and hold at least two entries
            // each, as indexes 0 and 1 are read without checks.
            Route[] routes = (Route[]) this.model.getObject(KEY_ROUTES );
            int[] distances = (int[]) this.model.getObject(trafficId22015 );
            int[] delays = (int[]) this.model.getObject(trafficId22017 );

            int distance = 0;
            int delay = 0;

            // Show the figures of the route that is not current
            if ( RouteManager.getInstance().getCurrentRouteId() == routes[0].getRouteId()) {
                // The current route is routes[0], so the other route's figures are shown; with
                // delays {600, 480} the delay is 480 - 600 = -120, i.e. the other route is 120
                // faster. When routes[1] is current the subtraction is reversed, giving 120.
                distance = distances[1];
                delay = (delays[1] - delays[0]);
            }
            else {
                distance = distances[0];
                delay = (delays[0] - delays[1]);
            }

            // The map panel is created inside the passed CountdownPanel with ID 11112; the info
            // panel and bottom panel are attached to it as overlays.
            mc = WidgetFactory.getInstance().getMapPanel(model, 11112);

            // Information Panel
            TrafficInfoPanel infoPanel = new TrafficInfoPanel(1002,
                                                              (Address) this.model.getObject(KEY_START),
                                                              distance, delay);
            mc.attachWidget(infoPanel);

            // Bottom Panel
            DelayedWidget bottomPanel = WidgetFactory.getInstance().createScrollWidget(1004, false, 3);
            bottomPanel.setBackgroundColor(BaseStyle.getInstance().getColor(7));
            bottomPanel.getTheme().set(-10000005, ((TrafficLayoutRules)model2).panelHeight);
            bottomPanel.getTheme().set(-10000000, model2.primaryWidth);

            // First button
            IconTextWidget button = WidgetFactory.getInstance().createTextButton(1005, ResourceManager.getInstance().getStrings().lookupString(30084, "nav"));
            button.getTheme().set(-10000000, ((TrafficLayoutRules)model2).rowSpacing);
            Menu2 buttonMenu = WidgetFactory.getInstance().createCommandList();
            buttonMenu.addItem("", 1023008);
            button.setMenu(buttonMenu, 1);
            button.setCommandListener(this);
            button.setFont(BaseStyle.getInstance().getGraphic(38));
            button.setColors(BaseStyle.getInstance().getColor(0), 
                            BaseStyle.getInstance().getColor(9));
            button.setIcons(IconLoader.nextButtonIcon.getImage(), IconLoader.nextButtonIcon.getImage(), 1);
            // The icon gap is half the next icon's width, e.g. a 40-pixel icon gives a gap of 20.
            button.setIconGap(IconLoader.nextButtonIcon.getImage().getWidth()/2);

            bottomPanel.addChild(button);

            // Spacer between the two buttons
            MinSizeWidget empty = WidgetFactory.getInstance().createContainer(0);
            // The spacer is an empty container whose size comes only from panelWidth and
            // panelOffset, separating the two buttons.
            empty.getTheme().set(-10000000, ((TrafficLayoutRules)model2).panelWidth);
            empty.getTheme().set(-10000001, ((TrafficLayoutRules)model2).panelOffset);
            bottomPanel.addChild(empty);

            IconTextWidget endButton = WidgetFactory.getInstance().createTextButton(1006, ResourceManager.getInstance().getStrings().lookupString(30085, "nav"));
            endButton.getTheme().set(-10000000, ((TrafficLayoutRules)model2).rowSpacing);
            Menu2 buttonMenu2 = WidgetFactory.getInstance().createCommandList();
            buttonMenu2.addItem("", 1001002);
            endButton.setMenu(buttonMenu2, 1);
            endButton.setCommandListener(this);
            endButton.setFont(BaseStyle.getInstance().getGraphic(38));
            endButton.setColors(BaseStyle.getInstance().getColor(0),
                            BaseStyle.getInstance().getColor(9));
            endButton.setIcons(IconLoader.endButtonIcon.getImage(), IconLoader.endButtonIcon.getImage(), 1);
            endButton.setIconGap(IconLoader.nextButtonIcon.getImage().getWidth()/2);

            bottomPanel.addChild(endButton);

            mc.attachWidget(bottomPanel);


            // Called directly after building, with state 1, so that in state 22007 the stored zoom
            // is applied and the MapReadyListener is installed at once; the reuse branch above
            // skips this.
            onMapStateChanged(mc, 1);
        }

        // Returns the controller from either branch; the caller only adds it where a component is
        // needed.
        return mc;
    }

    /**
     * Builds the tab bar shown on top of the route summary screen.
     * @return the tab bar
     */
    protected Container buildTabBar() {
        // The tab bar is a row holding a second row of three tabs; only the outer row carries the
        // background color and size entries.
        DelayedWidget tabBar = WidgetFactory.getInstance().createScrollWidget(0, false, 3);
        int barColor = BaseStyle.getInstance().getColor(8);
        int tabColor = BaseStyle.getInstance().getColor(6);
        tabBar.setBackgroundColor(barColor);
        tabBar.getTheme().set(-10000001, ((TrafficLayoutRules)model2).subtitleWidth);
        tabBar.getTheme().set(-10000000, ((TrafficLayoutRules)model2).primaryWidth);
        DelayedWidget tabs = WidgetFactory.getInstance().createScrollWidget(0, false, 3);

        String leftLabel = ResourceManager.getInstance().getStrings().lookupString(30057, "nav");
        // The side tabs have IDs 1007 and 1008 and send 1023012 and 1023013 through this page;
        // their command lists are plain Menu2 objects, not factory command lists.
        IconTextWidget leftTab = WidgetFactory.getInstance().createTextButton(1007, leftLabel);
        leftTab.getTheme().set(-10000007, IconLoader.leftTabBackground);
        leftTab.getTheme().set(-10000006, IconLoader.leftTabBackground);
        leftTab.getTheme().set(-10000000, ((TrafficLayoutRules)model2).titleOffset);
        leftTab.getTheme().set(-10000001, ((TrafficLayoutRules)model2).titleWidth);
        Menu2 leftMenu = new Menu2();
        leftMenu.addItem("", 1023012);
        leftTab.setMenu(leftMenu, 1);
        leftTab.setCommandListener(this);
        leftTab.setFont(BaseStyle.getInstance().getGraphic(1018));
        leftTab.setColors(tabColor, tabColor);
        leftTab.setFocusable(true);

        int currentTabColor = BaseStyle.getInstance().getColor(0);
        String middleLabel = ResourceManager.getInstance().getStrings().lookupString(30058, "nav");
        // The middle tab marks the current view: ID 0, no menu, no listener, and color 0 for both
        // states instead of the side tabs' color 6.
        IconTextWidget middleTab = WidgetFactory.getInstance().createTextButton(0, middleLabel);
        middleTab.getTheme().set(-10000007, IconLoader.middleTabBackground);
        middleTab.getTheme().set(-10000006, IconLoader.middleTabBackground);
        middleTab.getTheme().set(-10000000, ((TrafficLayoutRules)model2).titleOffset);
        middleTab.getTheme().set(-10000001, ((TrafficLayoutRules)model2).titleWidth);
        middleTab.setColors(currentTabColor, currentTabColor);
        middleTab.setFont(BaseStyle.getInstance().getGraphic(1018));
        middleTab.setFocusable(true);

        String rightLabel = ResourceManager.getInstance().getStrings().lookupString(30059, "nav");
        IconTextWidget rightTab = WidgetFactory.getInstance().createTextButton(1008, rightLabel);
        rightTab.getTheme().set(-10000007, IconLoader.rightTabBackground);
        rightTab.getTheme().set(-10000006, IconLoader.rightTabBackground);
        rightTab.getTheme().set(-10000000, ((TrafficLayoutRules)model2).titleOffset);
        rightTab.getTheme().set(-10000001, ((TrafficLayoutRules)model2).titleWidth);
        Menu2 rightMenu = new Menu2();
        rightMenu.addItem("", 1023013);
        rightTab.setMenu(rightMenu, 1);
        rightTab.setCommandListener(this);
        rightTab.setFont(BaseStyle.getInstance().getGraphic(1018));
        rightTab.setColors(tabColor, tabColor);
        rightTab.setFocusable(true);

        // Child order fixes the on-screen order left, middle, right.
        tabs.addChild(leftTab);
        tabs.addChild(middleTab);
        tabs.addChild(rightTab);
        tabBar.addChild(tabs);
        return tabBar;
    }

    @Override
    public Container buildPanel(Container container, ToolbarConfig config) {
        // The superclass builds the toolbar; only its background image is replaced, under both
        // -10000006 and -10000007, as in buildHeaderPanel.
        Container toolbar = super.buildPanel(container, config);
        toolbar.getTheme().set(-10000006, IconLoader.toolbarBackground);
        toolbar.getTheme().set(-10000007, IconLoader.toolbarBackground);
        return toolbar;
    }

    @Override
    protected PopupWidget createWidget(int id) {
        PopupWidget popup = null;
        // Only three popup IDs are handled; any other ID returns null.
        switch (id) {
            case -2147461647:
                popup = WidgetFactory.getInstance().createMessagePopup(id, ResourceManager.getInstance().getStrings().lookupString(30022, "nav"));
                break;
            case -2147461642:
                popup = WidgetFactory.getInstance().createMessagePopup(id, ResourceManager.getInstance().getStrings().lookupString(30007, "nav"));
                break;
            // This ID goes through createNavigatePopup, which may in turn return the alternate
            // route popup.
            case -2147461635:
                popup = createNavigatePopup(id);
                break;
            default:
                break;
        }
        return popup;
    }

    /**
     * Creates the icon shown in a traffic report row.
     * @param level     the lowest level of the report's events
     * @param category  the lowest category of the report's events
     * @param count     the number of events
     * @return the icon, or null if there is none for these values
     */
    protected IconTextWidget createTrafficIcon(int level, int category, int count) {
        // Levels of 0 or below count as level 1, so level 0, category 2 and count 3 give the level
        // 1 icon with text "3".
        int effectiveLevel = level <= 0 ? 1 : level;
        IconTextWidget icon;
        // Category 7 suppresses the icon whatever the level; as callers pass minDelay here, that
        // is the case where the smallest event category is 7.
        if (category == 7) {
            icon = null;
        } else {
            int color = BaseStyle.getInstance().getColor(6);
            DimensionSpec iconSpec;
            // Only levels 1 to 3 have icons; any higher level, including the 99 that minLevel
            // returns for no events, ends with null.
            switch (effectiveLevel) {
                case 1:
                    iconSpec = IconLoader.trafficLevel1Icon;
                    // Level 1 overrides the default color 6 with color 0 for the count text.
                    color = BaseStyle.getInstance().getColor(0);
                    break;
                case 2:
                    iconSpec = IconLoader.trafficLevel2Icon;
                    break;
                case 3:
                    iconSpec = IconLoader.trafficLevel3Icon;
                    break;
                default:
                    iconSpec = null;
                    break;
            }
            // A spec without an image also yields null, so callers must accept a null icon for any
            // input.
            if (iconSpec != null) {
                Image image = iconSpec.getImage();
                if (image != null) {
                    icon = WidgetFactory.getInstance().createTextButton(0, "");
                    // The icon is a non-focusable text button showing the event count next to the
                    // image in icon position 4.
                    icon.setText("" + count);
                    icon.setColors(color, color);
                    icon.setFocusable(false);
                    icon.setIcons(image, image, 4);
                    return icon;
                }
            }
            icon = null;
        }
        return icon;
    }

    /**
     * Shows the map region that holds the given route layers, leaving room
     * for the route end icons and the panels above and below the map.
     * @param engine  the map engine
     * @param layers  the route layers to show
     */
    protected void showRoutesRegion(IMapEngine engine, String[] layers) {
        // endWidth starts at 0 and stays so when the end image is missing; the start values are
        // zeroed in the else branch below.
        int endWidth = 0;
        Image startImage = IconLoader.routeStartIcon.getImage();
        Image endImage = IconLoader.routeEndIcon.getImage();
        int startWidth;
        int startHeight;
        if (startImage != null) {
            startWidth = startImage.getWidth();
            startHeight = startImage.getHeight();
        } else {
            startHeight = 0;
            startWidth = 0;
        }
        int endHeight;
        if (endImage != null) {
            endWidth = endImage.getWidth();
            endHeight = endImage.getHeight();
        } else {
            endHeight = 0;
        }
        // Insets the route area by half the combined size of the start and end icons on each side,
        // so the icons are not clipped at the edges. For example, icons 20 and 30 pixels wide give
        // marginX 25 and width primaryWidth - 50. A missing image counts as 0.
        int marginX = (startWidth + endWidth) / 2;
        // Computed like marginX: start and end heights 20 and 30 give 25 pixels above and below.
        int marginY = (startHeight + endHeight) / 2;
        int top = ((TrafficLayoutRules)model2).footerPadding.intValue();
        int bottom = ((TrafficLayoutRules)model2).panelOffset.intValue();
        int width = ((TrafficLayoutRules)model2).primaryWidth.intValue() - marginX * 2;
        // The map height is the screen height less the title bar, the panel below (panelOffset),
        // the panel above (footerPadding) and twice marginY; e.g. 480 - 30 - 60 - 40 - 2 * 15
        // gives 320.
        int height = ScreenInfo.getScreenHeight() - ScreenInfo.getTitleBarHeight() - bottom - top - marginY * 2;
        // The region begins at marginX horizontally and at top + marginY vertically, so the icons
        // and the top panel stay clear of the routes.
        engine.showRegionForRoutes(engine.getViewId(), layers, marginX, top + marginY, width, height);
    }

    public void onMapStateChanged(MapController mc, int state) {
        // Only the state value 1 while the route selection state (22007) is active applies the
        // stored map layers and waits for the map to draw the routes. Any other combination is
        // ignored.
        if (state == 1 && model.getCurrentState() == 22007) {
            applyStoredZoom();
            // A new listener is installed on each qualifying call and receives both this page and
            // the controller.
            mc.setMapListener(new MapReadyListener(this, mc));
        }
    }

    @Override
    protected boolean onCommand(int id, Screen screen) {
        // Only command 22007 is acted on, building the route selection into the given screen,
        // which must be a CountdownPanel.
        switch (id) {
            case 22007:
                {
                    buildRouteSelection((CountdownPanel) screen);
                    break;
                }
            default:
                break;
        }
        // Returns false for every ID, including 22007.
        return false;
    }

    @Override
    protected boolean onViewFocused(int id, PopupWidget popup) {
        // Returns false for every view and popup.
        return false;
    }

    @Override
    protected boolean isHandledLocally(UiEvent ev) {
        switch (ev.getType()) {
            case 1:
                if (ev.getSource() instanceof CitizenItemWidget) {
                    CitizenItemWidget row = (CitizenItemWidget) ev.getSource();
                    // Rows in the report list get the ID i + 3000 (see buildTrafficItemList), so
                    // subtracting 3000 gives back the report's index in the KEY_TRAFFIC_REPORTS
                    // array. Only CitizenItemWidget sources are treated as rows, and every event
                    // is still passed to the superclass.
                    model.putInt(KEY_SELECTED_REPORT_INDEX, row.getId() - 3000);
                }
                break;
            default:
                break;
        }
        // Delegating for every event type keeps the superclass's default handling after the
        // selected index is stored.
        return super.isHandledLocally(ev);
    }

    /**
     * Builds one row per non-null report in KEY_TRAFFIC_REPORTS inside a scroll widget with ID
     * 1001; a null array gives an empty list.
     */
    protected Container buildTrafficItemList() {
        DelayedWidget trafficItems =
            WidgetFactory.getInstance().createScrollWidget( 1001,
                                                            true, 1 );

        // The array index of each report becomes its row ID minus 3000, which isHandledLocally
        // relies on.
        TrafficReport[] reports = (TrafficReport[]) model.getObject(KEY_TRAFFIC_REPORTS);

        // Formatters
        BaseFormatter formatter = ResourceManager.getInstance().getConverter();
        int formatDistance = MiscDao.getInstance().getPreferences().getIntValue(1);

        // Check to see if the traffic report row contains the next traffic
        // event
        int nextEvent = -1;
        // nextEvent stays -1, so no row is highlighted, when navigation is not running or there is
        // no current match.
        if (NavigationEngine.getInstance().isRunning())  {
            NavCursor cursor = NavigationEngine.getInstance().getCurrentMatch();
            if ( cursor != null ) {

                nextEvent = cursor.getSegmentIndex();

                // Once the next segment is reached the index moves one ahead, e.g. segment 4
                // becomes 5, and the row at index 5 is highlighted.
                if ( NavigationEngine.getInstance().isNextSegmentReached() )
                    nextEvent++;
            }
        }

        // Colors
        int selectedFg = BaseStyle.getInstance().getColor(8);
        int normalFg = BaseStyle.getInstance().getColor(0);

        // Null entries are skipped but still use up their index, so row IDs keep matching array
        // positions.
        for (int i = 0 ; reports != null && i < reports.length ; i++ ) {
            TrafficReport rep = reports[i];
            if ( rep != null ) {

                // Count
                String count = formatter.formatDistanceFixed((long) rep.getLength(), formatDistance);

                // Description
                String desc = rep.getTitle();

                // Duration
                String distanceToIncident = formatter.formatDistance(rep.getDuration(), formatDistance);

                // Delay
                boolean showNA = false;
                // The default color 0xffffff applies whenever neither branch below picks a color:
                // a priority of 0 or below, or a negative duration, where N/A is shown instead.
                int delayColor = 0xffffff;
                if ( rep.getDuration() < 0 ) {

                    // Do Not Show Delay
                    showNA = true;

                }
                else if ( rep.getPriority() > 0 ) {

                    // priority >> 2 is the priority divided by 4 and rounded down, raised to at
                    // least 1 so the division below never divides by zero; priority 3 gives 1.
                    int nearDistanceSeconds = Math.max(1, rep.getPriority() >> 2);
                    // The index is duration divided by that value, capped at the last color;
                    // priority 40 and duration 25 give 25 / 10 = 2, while duration 100 gives 10,
                    // capped to 3.
                    delayColor = markerColors[Math.min(markerColors.length-1, rep.getDuration() / nearDistanceSeconds)];

                }

                // Events
                TrafficEvent[] events = rep.getEvents();
                // A null event array counts as 0 events, and then no icon is built.
                int eventCount = (events == null ) ? 0 : events.length;

                IconTextWidget trafficIcon = null;
                if ( eventCount > 0 ) {

                    // Icon
                    trafficIcon = createTrafficIcon(minLevel(events), minDelay(events), eventCount );
                }

                // Row widget
                CitizenItemWidget row =
                    WidgetFactory.getInstance().createNavigationBar(i + 3000,
                     count,
                                                desc,
                                                                distanceToIncident,
                                                                delayColor,
                                                                showNA,
                            ((TrafficLayoutRules)model2).iconHeight,
                            ((TrafficLayoutRules)model2).segmentLabelWidth,
                            ((TrafficLayoutRules)model2).footerOffset,
                                                            ((TrafficLayoutRules)model2).panelPadding,
                                                                trafficIcon);
                // Each row reuses the same pair of colors for normal and selected states, read
                // once before the loop.
                row.setRowColors(normalFg, selectedFg);
                row.setFocusable(true);
                row.getTheme().set(-10000001, ((TrafficLayoutRules)model2).iconWidth);
                row.getTheme().set(-10000000, ((TrafficLayoutRules)model2).primaryWidth);

                // Highlight next event
                if ( nextEvent == i ) {
                    // Set only for the row whose index equals nextEvent, so at most one row is
                    // highlighted.
                    row.setHighlighted(true);
                }

                // Selecting a row sends 1023010 through slot 1, and its context menu in slot 3
                // sends 1023002; both go to this page.
                Menu2 selectMenu = new Menu2();
                selectMenu.addItem("", 1023010);
                row.setMenu(selectMenu, 1);
                Menu2 contextMenu = new Menu2();
                contextMenu.addItem("", 1023002);
                row.setMenu(contextMenu, 3);
                row.setCommandListener(this);

                trafficItems.addChild(row);
            }
        }

        return trafficItems;
    }

    /**
     * Builds the traffic view for the given state ID.
     * @param id  the state ID
     * @return the view, or null for an unknown state
     */
    @Override
    protected Screen createTemplate(int id) {
        FrogRoot view = null;
        switch (id) {
            case 22002:
                view = buildRouteSummaryScreen(id);
                break;
            case 22005:
                view = buildReportDetailScreen(id);
                break;
            case 22007:
                view = buildRouteSelectionScreen(id);
                break;
            default:
                break;
        }
        return view;
    }

    /**
     * Builds the three-choice popup: 1023020 for the alternate route, 1023019 to keep the current
     * one and 1001002 to cancel.
     */
    protected PopupWidget createAlternateRoutePopup(int id) {
        String title = ResourceManager.getInstance().getStrings().lookupString(30037, "nav");
        String alternateLabel = ResourceManager.getInstance().getStrings().lookupString(30038, "nav");
        String keepLabel = ResourceManager.getInstance().getStrings().lookupString(30026, "nav");
        String cancelLabel = ResourceManager.getInstance().getStrings().lookupString(5003, "common");
        Menu2 menu = WidgetFactory.getInstance().createCommandList();
        // Null lookups for the title, keep and cancel labels become empty strings; the alternate
        // label is passed as looked up.
        String safeTitle = title == null ? "" : title;
        String safeKeepLabel = keepLabel == null ? "" : keepLabel;
        String safeCancelLabel = cancelLabel == null ? "" : cancelLabel;
        menu.addItem(alternateLabel, 1023020);
        menu.addItem(safeKeepLabel, 1023019);
        menu.addItem(safeCancelLabel, 1001002);
        TimeoutWidget popup = WidgetFactory.getInstance().createMenuPopup(id, safeTitle, menu);
        // The width entry of the content the popup is created with is read before setContent, so
        // the message can be given the same width.
        Container content = popup.getContent();
        DimensionSpec contentWidth;
        if (content != null) {
            contentWidth = content.getTheme().get(-10000000);
        } else {
            contentWidth = null;
        }
        // The message uses color 9 for both states and is centered with alignment 1.
        String messageText = ResourceManager.getInstance().getStrings().lookupString(30039, "nav");
        TextWidget message = WidgetFactory.getInstance().createLabel(0, messageText);
        message.setColors(BaseStyle.getInstance().getColor(9), BaseStyle.getInstance().getColor(9));
        message.setHighlightFont(BaseStyle.getInstance().getGraphic(1024));
        message.setAlignment(1);
        // Without such content, or without a width entry, the message keeps its own default width.
        if (contentWidth != null) {
            message.getTheme().set(-10000000, contentWidth);
        }
        // The message is installed as the popup's content below the title and menu.
        popup.setContent(message);
        return popup;
    }

    /**
     * Children are added top to bottom: tab bar, summary panel, header, then the scrolling report
     * list.
     */
    protected FrogRoot buildRouteSummaryScreen(int id) {
        CountdownPanel screen = WidgetFactory.getInstance().createScreen(id);
        Container content = screen.getContent();
        // buildSummaryPanel reads trafficId22012 and trafficId22013 from the model, so those
        // values must be set before this state is built.
        content.addChild(buildTabBar());
        content.addChild(buildSummaryPanel());
        content.addChild(buildHeaderPanel());
        Container list = buildTrafficItemList();
        ContainerWidget scroller = WidgetFactory.getInstance().createScrollContainer(0, true);
        scroller.addChild(list);
        scroller.getTheme().set(-10000001, ((TrafficLayoutRules)model2).barWidthFull);
        scroller.getTheme().set(-10000000, ((TrafficLayoutRules)model2).primaryWidth);
        scroller.getTheme().set(-10000008, IconLoader.panelDivider);
        content.addChild(scroller);
        // The options toolbar is built last, and its first slot reflects KEY_OFF_ROUTE at build
        // time.
        showPanel(screen, buildOptionsMenu());
        return screen;
    }

    /**
     * The whole screen content comes from buildRouteSelection, which also starts the
     * LocationTracker.
     */
    protected FrogRoot buildRouteSelectionScreen(int id) {
        CountdownPanel screen = WidgetFactory.getInstance().createScreen(id);
        buildRouteSelection(screen);
        return screen;
    }

    /**
     * Returns the icon for a traffic event category.
     * @param category  the event category
     * @return the icon
     */
    protected Image getEventIcon(int category) {
        // Categories other than 1, 2, 3, 7 and 8 keep the default icon.
        DimensionSpec icon = IconLoader.eventIconDefault;
        switch (category) {
            case 1:
                icon = IconLoader.eventIcon1;
                break;
            case 2:
                icon = IconLoader.eventIcon2;
                break;
            case 3:
                icon = IconLoader.eventIcon3;
                break;
            case 7:
                icon = IconLoader.eventIcon7;
                break;
            case 8:
                icon = IconLoader.eventIcon8;
                break;
            default:
                break;
        }
        // Returns whatever image the spec holds, which may be null.
        return icon.getImage();
    }

    /**
     * KEY_SELECTED_REPORT must hold a non-null report, as its title and events are read without a
     * null check.
     */
    protected FrogRoot buildReportDetailScreen(int id) {
        // trafficId22001 decides whether the report button is added at the end of the list.
        boolean canReport = model.getBoolean(trafficId22001);
        TrafficReport report = (TrafficReport) model.getObject(KEY_SELECTED_REPORT);
        CountdownPanel screen = WidgetFactory.getInstance().createScreen(id);
        Container list = WidgetFactory.getInstance().createContainer(0, true);
        list.setBackgroundColor(BaseStyle.getInstance().getColor(0));
        ContainerWidget scroller = WidgetFactory.getInstance().createScrollContainer(0, true);
        scroller.addChild(list);

        // Header
        Container header = WidgetFactory.getInstance().createScrollWidget(0, true, 3);
        header.setBackgroundColor(BaseStyle.getInstance().getColor(14));
        header.getTheme().set(-10000000, model2.primaryWidth);
        int padding = ((TrafficLayoutRules)model2).arrowWidth.intValue();
        // The title is padded on the left by arrowWidth, and the count label below gets half of it
        // on its left and all of it on its right.
        TextWidget title = WidgetFactory.getInstance().createLabel(0, report.getTitle());
        title.setPadding(0, padding, 0, 0);
        title.setColors(BaseStyle.getInstance().getColor(9), BaseStyle.getInstance().getColor(9));
        title.setFont(BaseStyle.getInstance().getGraphic(36));
        header.addChild(title);
        // The count label uses the same length formatting as the report's row in the summary list.
        String countText = formatIncidentLabel(report);
        TextWidget countLabel = WidgetFactory.getInstance().createLabel(0, countText);
        countLabel.setPadding(0, padding / 2, 0, padding);
        countLabel.setColors(BaseStyle.getInstance().getColor(9), BaseStyle.getInstance().getColor(9));
        countLabel.setFont(BaseStyle.getInstance().getGraphic(4));
        header.addChild(countLabel);
        screen.getContent().addChild(header);
        screen.getContent().addChild(scroller);

        MinSizeWidget topSeparator = WidgetFactory.getInstance().createContainer(0);
        topSeparator.getTheme().set(-10000001, ((TrafficLayoutRules)model2).textSize);
        list.addChild(topSeparator);
        // The flow bar uses the same condition as the colored delay in buildTrafficItemList: a
        // duration of 0 or more and a priority above 0.
        if (report.getDuration() >= 0 && report.getPriority() > 0) {
            TrafficBarWidget flowBar = new TrafficBarWidget(0, report);
            flowBar.getTheme().set(-10000000, model2.primaryWidth);
            list.addChild(flowBar);
        }
        MinSizeWidget separator = WidgetFactory.getInstance().createContainer(0);
        separator.getTheme().set(-10000001, ((TrafficLayoutRules)model2).textSize);
        list.addChild(separator);

        // Events
        BaseFormatter formatter = ResourceManager.getInstance().getConverter();
        // With at least one event, each non-null event gets an icon, a gap and a text row followed
        // by a textPadding separator.
        if (report.getEvents() != null && report.getEvents().length > 0) {
            for (int i = 0; i < report.getEvents().length; i++) {
                if (report.getEvents()[i] != null) {
                    TrafficEvent event = report.getEvents()[i];
                    String roadName = event.getName();
                    // The icon is chosen by the event's category through getEventIcon.
                    TiledImageWidget icon = WidgetFactory.getInstance().createImageWidget(0, getEventIcon(event.getCategory()));
                    StringBuffer buffer = new StringBuffer();
                    // Each part is added only when present and followed by a space, so an event
                    // with no name, no description and a count of 0 gets an empty text.
                    if (roadName != null && roadName.length() > 0) {
                        buffer.append(formatter.formatTemplate(ResourceManager.getInstance().getStrings().lookupString(30042, "nav"), new String[]{roadName}) + " ");
                    }
                    if (event.getDescription() != null && event.getDescription().length() > 0) {
                        buffer.append(event.getDescription() + " ");
                    }
                    // The count picks one of three templates: 1 uses 30043, 2 to 99 use 30044, and
                    // above 99 uses 30045, e.g. 150 fills 30045 with "150".
                    if (event.getCount() > 0) {
                        buffer.append(formatter.formatTemplate(event.getCount() == 1 ? ResourceManager.getInstance().getStrings().lookupString(30043, "nav")
                                : event.getCount() > 99 ? ResourceManager.getInstance().getStrings().lookupString(30045, "nav")
                                : ResourceManager.getInstance().getStrings().lookupString(30044, "nav"), new String[]{"" + event.getCount()}));
                    }
                    // Parts appear in the order road name, description, count.
                    String text = buffer.toString();
                    RichTextWidget textWidget = WidgetFactory.getInstance().createMultilineLabel(0, text);
                    textWidget.getTheme().set(-10000000, ((TrafficLayoutRules)model2).markerHeight);
                    textWidget.setFont(BaseStyle.getInstance().getGraphic(1003));
                    textWidget.setTextColor(BaseStyle.getInstance().getColor(8));
                    MinSizeWidget gap = WidgetFactory.getInstance().createContainer(0);
                    gap.getTheme().set(-10000000, ((TrafficLayoutRules)model2).markerWidth);
                    DelayedWidget row = WidgetFactory.getInstance().createScrollWidget(0, false, 3);
                    row.getTheme().set(-10000000, model2.primaryWidth);
                    // Row order is icon, fixed gap of markerWidth, then the wrapped text.
                    row.addChild(icon);
                    row.addChild(gap);
                    row.addChild(textWidget);
                    list.addChild(row);
                    MinSizeWidget eventSeparator = WidgetFactory.getInstance().createContainer(0);
                    eventSeparator.getTheme().set(-10000001, ((TrafficLayoutRules)model2).textPadding);
                    list.addChild(eventSeparator);
                }
            }
        } else if (report.getDuration() < 0) {
            // Reached only when the report has no events and a negative duration; with no events
            // and a duration of 0 or more, nothing is shown between the separators and the button.
            RichTextWidget message = WidgetFactory.getInstance().createMultilineLabel(0, ResourceManager.getInstance().getStrings().lookupString(30046, "nav"));
            message.getTheme().set(-10000000, ((TrafficLayoutRules)model2).markerHeight);
            message.setFont(BaseStyle.getInstance().getGraphic(1003));
            message.setTextColor(BaseStyle.getInstance().getColor(8));
            message.setAlignment((byte) 1);
            DelayedWidget row = WidgetFactory.getInstance().createScrollWidget(0, false, 3);
            row.addChild(message);
            row.getTheme().set(-10000000, model2.primaryWidth);
            list.addChild(row);
            MinSizeWidget messageSeparator = WidgetFactory.getInstance().createContainer(0);
            messageSeparator.getTheme().set(-10000001, ((TrafficLayoutRules)model2).textSize);
            list.addChild(messageSeparator);
        }

        // Report button
        if (canReport) {
            // The report button has ID 1009 and sends 1023004 through this page.
            IconTextWidget reportButton = WidgetFactory.getInstance().createTextButton(1009, ResourceManager.getInstance().getStrings().lookupString(30121, "nav"));
            reportButton.getTheme().set(-10000000, ((TrafficLayoutRules)model2).panelMargin);
            Menu2 reportMenu = WidgetFactory.getInstance().createCommandList();
            reportMenu.addItem("", 1023004);
            reportButton.setMenu(reportMenu, 1);
            reportButton.setCommandListener(this);
            DelayedWidget row = WidgetFactory.getInstance().createScrollWidget(0, false, 3);
            row.addChild(reportButton);
            row.getTheme().set(-10000000, model2.primaryWidth);
            list.addChild(row);
            MinSizeWidget buttonSeparator = WidgetFactory.getInstance().createContainer(0);
            buttonSeparator.getTheme().set(-10000001, ((TrafficLayoutRules)model2).textSize);
            list.addChild(buttonSeparator);
        }
        return screen;
    }

    /**
     * The title follows the model: off route uses 30032; on route with trafficId22007 set, the
     * alternate route popup is returned instead; otherwise 30025.
     */
    protected PopupWidget createNavigatePopup(int id) {
        String title;
        // KEY_OFF_ROUTE is checked first, so the alternate route popup is never shown while off
        // route.
        if (model.getBoolean(KEY_OFF_ROUTE)) {
            title = ResourceManager.getInstance().getStrings().lookupString(30032, "nav");
        } else {
            if (model.getBoolean(trafficId22007)) {
                return createAlternateRoutePopup(id);
            }
            title = ResourceManager.getInstance().getStrings().lookupString(30025, "nav");
        }
        String keepLabel = ResourceManager.getInstance().getStrings().lookupString(30026, "nav");
        String cancelLabel = ResourceManager.getInstance().getStrings().lookupString(5003, "common");
        Menu2 menu = WidgetFactory.getInstance().createCommandList();
        String safeTitle = title == null ? "" : title;
        String safeCancelLabel = cancelLabel == null ? "" : cancelLabel;
        // Only two choices here: 1023019 to keep the route and 1001002 to cancel, with null labels
        // turned into empty strings.
        menu.addItem(keepLabel == null ? "" : keepLabel, 1023019);
        menu.addItem(safeCancelLabel, 1001002);
        // Built with the same factory call as the alternate route popup, so both popups share one
        // ID.
        return WidgetFactory.getInstance().createMenuPopup(id, safeTitle, menu);
    }

    @Override
    public void refresh() {
        // Refreshes are handed to a TrafficReloadTask through Platform.post instead of being handled
        // inside this callback, and only while the route selection state (22007) is active.
        if (model.getCurrentState() == 22007) {
            ((Platform) Platform.getInstance()).runLater(new TrafficReloadTask(this));
        }
    }

    // overlay support elements
    protected int[]  markerColors  = new int[] {-65536, BaseStyle.getInstance().getColor(3), -256, -16711936 };
    /**
     * Two route layer names, in the form that showRoutesRegion takes as its layers argument.
     */
    String[] layerKeys              = new String[] {"routeB", "trafficAlternateRoute" };

}
