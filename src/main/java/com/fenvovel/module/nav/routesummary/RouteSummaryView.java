/*
 * Builds the large-screen route summary page, template 21001. It is a countdown panel whose
 * secondary area holds action buttons, a remaining-time label, a three-label header and a
 * scrolling list of step rows, with a five-slot toolbar. Step rows get ids of 2300 plus their step
 * count. isHandledLocally stores that count under KEY_STEP_INDEX, and onCommand moves the
 * highlight to the engine's current segment after each route-info update. isStepSelectable decides
 * which steps get a row. Popup page -2147462642 shows a message menu, or a fallback menu when
 * KEY_SHOW_FALLBACK is set and the summary is not zoomed out.
 */
package com.fenvovel.module.nav.routesummary;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.PostalAddress;
import com.fenvovel.data.datatypes.preference.PreferenceItem;
import com.fenvovel.datatypes.nav.NavCursor;
import com.fenvovel.datatypes.route.Route;
import com.fenvovel.datatypes.route.RouteManager;
import com.fenvovel.datatypes.route.RouteSegment;
import com.fenvovel.i18n.LocalizedStrings;
import com.fenvovel.mvc.CommandListScreen;
import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.mvc.ToolbarConfig;
import com.fenvovel.module.ScreenInfo;
import com.fenvovel.module.upsell.UpsellManager;
import com.fenvovel.nav.NavigationEngine;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.res.converter.BaseFormatter;
import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.Container;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.Screen;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.graphics.Font;
import com.fenvovel.tnui.widget.ContainerWidget;
import com.fenvovel.tnui.widget.DelayedWidget;
import com.fenvovel.tnui.widget.PopupWidget;
import com.fenvovel.ui.BaseStyle;
import com.fenvovel.ui.IconLoader;
import com.fenvovel.ui.IconLoader;
import com.fenvovel.ui.WidgetFactory;
import com.fenvovel.ui.citizen.CountdownPanel;
import com.fenvovel.ui.citizen.RouteDetailRow;
import com.fenvovel.ui.frogui.widget.IconTextWidget;
import com.fenvovel.ui.frogui.widget.TextWidget;
import com.fenvovel.ui.frogui.widget.TimeoutWidget;

/**
 * RouteSummaryView.
 */
class RouteSummaryView extends CommandListScreen implements RouteSummaryCodes
{
    /** the currently selected route step (-1 if none) */
    protected int selectedIndex = -1;

    public RouteSummaryView(SizedScreen data)
    {
        super(data);
    }

    /**
     * Slot 0 is 1022006 with the directions icons when zoomed out and 1022005 with the drive-to
     * icons otherwise. Slot 1 has id -1 but code 5119. Slot 2's code is never set, so it stays 0,
     * and its focused icon is the unfocused mic icon.
     */
    private ToolbarConfig createToolbarConfig()
    {
        ToolbarConfig config = new ToolbarConfig(-1);
        config.primaryIds = new int[5];
        if (model.getBoolean(KEY_ZOOMED_OUT))
        {
            config.primaryIds[0] = 1022006;
        }
        else
        {
            config.primaryIds[0] = 1022005;
        }
        
        config.primaryIds[1] = -1;
        // Only the product code "ttx" gets 1001028 here; every other product gets 1001008.
        config.primaryIds[2] = "ttx".equals(ScreenInfo.productCode) ? 1001028 : 1001008;
        config.primaryIds[3] = 1001009;
        config.primaryIds[4] = 1022007;

        config.codes = new int[5];
        if (model.getBoolean(KEY_ZOOMED_OUT))
        {
            config.codes[0] = 5122;
        }
        else
        {
            config.codes[0] = 5118;
        }
        
        config.codes[1] = 5119;
        config.codes[3] = 5120;
        config.codes[4] = 5121;

        config.icons = new DimensionSpec[5];
        if (model.getBoolean(KEY_ZOOMED_OUT))
        {
            config.icons[0] = IconLoader.bottomBarIconDirectionsUnfocused;
        }
        else
        {
            config.icons[0] = IconLoader.bottomBarIconDrivetoUnfocused;
        }
        
        config.icons[1] = IconLoader.bottomBarIconRouteUnfocused;
        config.icons[2] = IconLoader.micIconUnfocused;
        config.icons[3] = IconLoader.bottomBarIconPlacesUnfocused;
        config.icons[4] = IconLoader.bottomBarIconExitUnfocused;

        config.altIcons = new DimensionSpec[5];
        if (model.getBoolean(KEY_ZOOMED_OUT))
        {
            config.altIcons[0] = IconLoader.bottomBarIconDirectionsFocused;
        }
        else
        {
            config.altIcons[0] = IconLoader.bottomBarIconDrivetoFocused;
        }
        
        config.altIcons[1] = IconLoader.bottomBarIconRouteFocused;
        config.altIcons[2] = IconLoader.micIconUnfocused;
        config.altIcons[3] = IconLoader.bottomBarIconPlacesFocused;
        config.altIcons[4] = IconLoader.bottomBarIconExitFocused;
        return config;
    }

    /**
     * Adds nothing when there is no current route. Otherwise it adds the step list wrapped in a
     * shadow container, even when the route has no segments and the list stays empty.
     */
    private void addRouteSteps(Container panel)
    {
        // Id 1002 is the one onCommand looks up with findComponent to move the highlight.
        DelayedWidget steps = WidgetFactory.getInstance().createScrollWidget(1002, true, 1);

        Route currentRoute = RouteManager.getInstance().getCurrent();
        // Preference 1 is passed as the unit argument of formatDistanceFixed for every row.
        int uom = MiscDao.getInstance().getPreferences().getIntValue(1);


        boolean zoomedOutSatus = model.getBoolean(KEY_ZOOMED_OUT);

        if (currentRoute != null)
        {
            // get the current progress
            int currentIndex = 0;
            // Without a running engine or a match, step 0 is treated as current; a negative
            // segment index is clamped to 0 as well.
            if (NavigationEngine.getInstance().isRunning())
            {
                NavCursor cursor = NavigationEngine.getInstance().getCurrentMatch();
                if (cursor != null)
                {
                    currentIndex = cursor.getSegmentIndex();
                }
            }
            if (currentIndex < 0)
            {
                currentIndex = 0;
            }

            // create list components
            RouteSegment[] segments = currentRoute.getSegments();
            // Whenever a route exists, the model must hold the destination that Navigator hands in
            // under KEY_END; a null one throws a NullPointerException here.
            PostalAddress address = ((Address) model.getObject(KEY_END)).getPostal();

            // Colour 0 is passed as the highlight colour and colour 8 as the background of every
            // row.
            int bgColor = BaseStyle.getInstance().getColor(8);
            int highLightedCOlor = BaseStyle.getInstance().getColor(0);
            if (segments != null && segments.length > 0)
            {
                // one row per segment plus a final row for the destination address
                for (int count = 0; count < (segments.length + 1); count++)
                {
                    byte maneuver;
                    // Row 0 uses a fixed maneuver, and row k uses the turn type of segment k-1.
                    // The maneuver therefore lags the segment name by one.
                    if(count == 0)
                        maneuver = 28;
                    else
                    {
                        // Example: row 3 shows segment 3's name but segment 2's turn type.
                        maneuver=segments[count - 1].getTurnType();
                    }
                    String description = null;
                    String alt = null;
                    // The extra last pass, count equal to segments.length, is the destination row
                    // with empty distance text.
                    if (count == segments.length)
                    {
                        description = formatAddress(address);
                        alt = "";
                    }
                    else
                    {
                        // Hidden steps hit continue and get no row, so row ids can have gaps and a
                        // hidden current step is never highlighted.
                        if (isStepSelectable(count))
                        {
                            description = segments[count].getName();
                            int length = segments[count].getLength();
                            alt = ResourceManager.getInstance().getConverter().formatDistanceFixed(
                                    (long) length, uom);
                            
                            // Pairs with isStepSelectable: for count above 1, when segment count-1
                            // has turn type 4, this row takes the next segment's name and the
                            // following step is hidden. The last-segment check keeps count + 1 in
                            // range. At count 1 the following step is still hidden, but no rename
                            // happens.
                            if((count >1) && segments[count - 1].getTurnType() == 4 
                                    && count != segments.length - 1)
                            {
                                description = segments[count + 1].getName();
                            }
                            
                        }
                        else
                        {
                            continue;
                        }
                    }
                    // step rows use ids starting at 2300
                    RouteDetailRow item = WidgetFactory.getInstance().createRouteDetailRow(count + 2300, maneuver, description, alt , 
                            ((RouteSummaryData) model2).rowTwentyOne, ((RouteSummaryData) model2).rowOne,
                            ((RouteSummaryData) model2).rowFive, ((RouteSummaryData) model2).rowTwentyTwo);
                    
                    item.setColors(highLightedCOlor, bgColor);
                    // Every widget here takes its two size specs under -10000000 and -10000001;
                    // rows use primaryWidth and rowFour.
                    item.getStyle().put(-10000000, ((RouteSummaryData) model2).primaryWidth);
                    item.getStyle().put(-10000001, ((RouteSummaryData) model2).rowFour);

                    // check if this is the currently selected step
                    if (!zoomedOutSatus && currentIndex == count)
                    {
                        selectedIndex = count;
                        item.setHighlighted(true);
                    }

                    item.setFocusable(true);
                    // Command 1022003 from any row is read by isHandledLocally for the row id, and
                    // the state table maps it to the command that opens the turn map or sends
                    // 3001013.
                    Menu2 menu = new Menu2();
                    menu.addItem("", 1022003);
                    item.setCommands(menu, 1);

                    steps.addChild(item);
                }
            }

            ContainerWidget shadowWidget = WidgetFactory.getInstance().createSwitch(0,
                                                                                                                          true);
            // The list's height, rowThirteen, is the screen height left after the other panels.
            shadowWidget.getStyle().put(-10000001, ((RouteSummaryData) model2).rowThirteen);
            shadowWidget.getStyle().put(-10000000, ((RouteSummaryData) model2).primaryWidth);
            shadowWidget.getStyle().put(-10000008, IconLoader.shadowTopUnfocused);


            shadowWidget.addChild(steps);
            panel.addChild(shadowWidget);
        }
    }

    /**
     * The header strip is rowTwenty high and holds labels 30001, 30002 and 30003. Their widths are
     * rowTwentyOne, rowTwentyThree and rowFive, and rowTwentyThree is primaryWidth minus the other
     * two, so the three add up to primaryWidth.
     */
    private void addToolbar(Container panel)
    {
        DelayedWidget toolbar = WidgetFactory.getInstance().createScrollWidget(0, false, 6);
        toolbar.setPadding(0, 0, 0, 0);
        toolbar.getStyle().put(-10000000, ((RouteSummaryData) model2).primaryWidth);
        toolbar.getStyle().put(-10000001, ((RouteSummaryData) model2).rowTwenty);
        toolbar.getStyle().put(-10000007, IconLoader.textColor_important);
        toolbar.getStyle().put(-10000006, IconLoader.textColor_important);

        // One font, graphic 22, is shared by all three labels.
        Font toolbarFont = BaseStyle.getInstance().getGraphic(22);

        // there should be 3 children
        LocalizedStrings strings = ResourceManager.getInstance().getStrings();

        TextWidget routeDescription = WidgetFactory.getInstance().createLabel(0, strings
                .get(30001, "nav"));
        routeDescription.getStyle().put(-10000000, ((RouteSummaryData) model2).rowTwentyOne);
        routeDescription.getStyle().put(-10000001, ((RouteSummaryData) model2).rowTwenty);
        routeDescription.setAlignment(3);
        routeDescription.setPadding(0, 0, 0, 0);
        routeDescription.setFont(toolbarFont);

        // The middle label is indented by rowTwentyTwo; with a min size of 480 that is 480 * 43 /
        // 1000 = 20.
        int lineLocX = ((RouteSummaryData) model2).rowTwentyTwo.getIntValue();
        TextWidget line = WidgetFactory.getInstance().createLabel(0, strings
        .get(30002, "nav"));

        line.getStyle().put(-10000000, ((RouteSummaryData) model2).rowTwentyThree);
        line.getStyle().put(-10000001, ((RouteSummaryData) model2).rowTwenty);
        line.setAlignment(6);

        line.setPadding(lineLocX, 0, 0, 0);
        line.setFont(toolbarFont);

        TextWidget time = WidgetFactory.getInstance().createLabel(0, strings
                .get(30003, "nav"));

        time.getStyle().put(-10000000, ((RouteSummaryData) model2).rowFive);
        time.getStyle().put(-10000001, ((RouteSummaryData) model2).rowTwenty);
        time.setAlignment(3);
        time.setPadding(0, 0, 0, 0);
        time.setFont(toolbarFont);

        toolbar.addChild(routeDescription);
        toolbar.addChild(line);
        toolbar.addChild(time);

        toolbar.getStyle().put(-10000008, IconLoader.shadowTopUnfocused);

        panel.addChild(toolbar);
    }

    /**
     * Adds the time left label to the panel
     * 
     * @param panel
     */
    private void addTimeLabel(CountdownPanel panel)
    {
        LocalizedStrings strings = ResourceManager.getInstance().getStrings();
        BaseFormatter formatter = ResourceManager.getInstance().getConverter();

        // String 30021 is the prefix, and the formatted duration is appended to it.
        String time = strings.get(30021, "nav");
        Route currentRoute = RouteManager.getInstance().getCurrent();
        int seconds = 0;

        // A running engine with a match estimates from the cursor's segment, link, vertex and edge
        // offset. A running engine without a match keeps 0 seconds. A stopped engine uses the
        // whole-route estimate, and both estimates get the count-equals-7 test and 10.
        if (NavigationEngine.getInstance().isRunning())
        {
            NavCursor cursor = NavigationEngine.getInstance().getCurrentMatch();

            if (cursor != null)
            {
                seconds = currentRoute.estimateTime(cursor.getSegmentIndex(), cursor.getLinkIndex(), cursor
                        .getVertexIndex(), cursor.getEdgeOffset(), RouteManager.getInstance()
                        .getCount() == 7, 10);
            }
        }
        else
        {
            seconds = currentRoute.estimateTimeSimple(RouteManager.getInstance()
                    .getCount() == 7, 10);
        }

        time = time + formatter.formatDuration((long) seconds);

        // create the labels
        int fontFgColor = BaseStyle.getInstance().getColor(14);

        // Colour 14 is used for both states, so the label looks the same when focused.
        TextWidget label = WidgetFactory.getInstance().createLabel(0, time);
        label.getStyle().put(-10000000, ((RouteSummaryData) model2).primaryWidth);
        label.getStyle().put(-10000001, ((RouteSummaryData) model2).rowNineteen);
        label.getStyle().put(-10000008, IconLoader.shadowTopUnfocused);
        label.setColors(fontFgColor, fontFgColor);
        label.setAlignment(3);
        label.setFont(BaseStyle.getInstance().getGraphic(21));
        panel.getSecondaryWidget().addChild(label);

    }

    /**
     * Parts go into the secondary widget in this order, and rowThirteen subtracts the first three
     * heights to size the list. showPanel runs last, once all content exists.
     */
    private Screen buildPage(int template)
    {
        CountdownPanel panel = WidgetFactory.getInstance().createCountdownPanel(template);

        // actions
        addActionButtons(panel);

        // time pane
        addTimeLabel(panel);

        addToolbar(panel.getSecondaryWidget());

        // build steps
        addRouteSteps(panel.getSecondaryWidget());

        showPanel(panel, createToolbarConfig());
        return panel;
    }

    @Override
    protected int resolveAction(int action, UiEvent event)
    {
        // Every action resolves to -1, so no view action is mapped here.
        return -1;

    }

    @Override
    public Container buildPanel(Container parent, ToolbarConfig config)
    {
        // The super call builds the panel, and only then is toolbarHighlightColor set under two
        // style keys.
        Container panel = super.buildPanel(parent, config);
        panel.getStyle().put(-10000006, IconLoader.toolbarHighlightColor);
        panel.getStyle().put(-10000007, IconLoader.toolbarHighlightColor);
        return panel;
    }

    @Override
    protected PopupWidget createWidget(int page)
    {
        PopupWidget widget = null;

        switch (page)
        {
        // Only the state table's popup page, reached by 1022007, gets a widget; every other page
        // returns null.
        case -2147462642:

            widget = createMessageWidget(page);

            break;
        default:
            break;
        }

        return widget;
    }

    public String formatAddress(PostalAddress address)
    {
        // A null address gives an empty destination row rather than a call to formatFullAddress.
        if (address == null)
        {
            return "";
        }
        
        return ResourceManager.getInstance().getConverter().formatFullAddress(address, false);
    }

    /**
     * The panel is rowEighteen high and holds a group of three buttons, each rowSixteen wide and
     * rowSeventeen high. With a primary width of 800, each is 800 * 287 / 1000 = 229, 687 in all.
     */
    protected void addActionButtons(CountdownPanel panel)
    {
        DelayedWidget actionPanel = WidgetFactory.getInstance().createScrollWidget(0, false, 3);

        int bgColor = BaseStyle.getInstance().getColor(8);
        int fgFocusedColor = BaseStyle.getInstance().getColor(6);
        int fgStaticColor = BaseStyle.getInstance().getColor(7);
        actionPanel.setBackgroundColor(bgColor);

        actionPanel.getStyle().put(-10000001, ((RouteSummaryData) model2).rowEighteen);
        actionPanel.getStyle().put(-10000000, ((RouteSummaryData) model2).primaryWidth);

        DelayedWidget buttonGroup = WidgetFactory.getInstance().createScrollWidget(0, false, 3);

        int bottomButtonItemIconBgColor = BaseStyle.getInstance().getColor(0);
        String mapText = ResourceManager.getInstance().getStrings().get(30057,
                                                                                           "nav");
        // The map button has no command list or listener, so it issues no command of its own.
        IconTextWidget mapBtn = WidgetFactory.getInstance().createTextButton(0, mapText);
        mapBtn.getStyle().put(-10000007,
                                        IconLoader.mapButtonColor);
       mapBtn.getStyle().put(-10000006, IconLoader.mapButtonColor);
        mapBtn.getStyle().put(-10000000, ((RouteSummaryData) model2).rowSixteen);
        mapBtn.getStyle().put(-10000001, ((RouteSummaryData) model2).rowSeventeen);
        mapBtn.setTextColors(bottomButtonItemIconBgColor, bottomButtonItemIconBgColor);
        mapBtn.setFont(BaseStyle.getInstance().getGraphic(1018));
        mapBtn.setFocusable(true);
        buttonGroup.addChild(mapBtn);

        String routeSumText = ResourceManager.getInstance().getStrings().get(
                                                                                      30058,
                                                                                      "nav");
        // Traffic issues 1022002, which the state table maps to the command that hands 3001008 to
        // the parent.
        IconTextWidget traffic = WidgetFactory.getInstance().createTextButton(1004, routeSumText);
        traffic.getStyle().put(-10000007,
                                              IconLoader.trafficButtonColor);
        traffic.getStyle().put(-10000006, IconLoader.trafficButtonColor);  
        traffic.getStyle().put(-10000000, ((RouteSummaryData) model2).rowSixteen);
        traffic.getStyle().put(-10000001, ((RouteSummaryData) model2).rowSeventeen);
        Menu2 trafficCmdList = new Menu2();
        trafficCmdList.addItem("", 1022002);
        traffic.setCommands(trafficCmdList, 1);
        traffic.setCommandListener(this);
        traffic.setFont(BaseStyle.getInstance().getGraphic(
                1018));

        int feQuattro = 0;
        // Setting values 2 and 3 set feQuattro to 1; any other value leaves it 0.
        int upValue = UpsellManager.getInstance().getSettingAsInt("FE_TRAFFIC");
        if (upValue == 3 || upValue == 2)
        {
            feQuattro = 1;
        }
        else
        {
            feQuattro = 0;
        }

        PreferenceItem pItem = MiscDao.getInstance().getPreferences().getPreference(0);
        // With no preference 0, neither setChecked nor setTextColors is called, and the button
        // keeps its factory state. Otherwise it is checked only when feQuattro is 1 and the
        // preference type is not 7.
        if (pItem != null)
        {
            if (feQuattro != 0 && pItem.getType() != 7)
            {
                traffic.setChecked(true);
                traffic.setTextColors(fgFocusedColor, fgFocusedColor);
            }
            else
            {
                traffic.setChecked(false);
                traffic.setTextColors(fgFocusedColor, fgStaticColor);
            }
        }
        traffic.setFocusable(true);
        buttonGroup.addChild(traffic);
        
        String exitText = ResourceManager.getInstance().getStrings().get(30059,
                                                                                            "nav");
        // Exit issues 1022004, which the state table maps to the command that hands 3001010 to the
        // parent.
        IconTextWidget exit = WidgetFactory.getInstance().createTextButton(1003, exitText);
        exit.getStyle().put(-10000007, IconLoader.placesButtonColor);
        exit.getStyle().put(-10000006, IconLoader.placesButtonColor);
        exit.getStyle().put(-10000000, ((RouteSummaryData) model2).rowSixteen);
        exit.getStyle().put(-10000001, ((RouteSummaryData) model2).rowSeventeen);
        Menu2 exitCmdList = new Menu2();
        exitCmdList.addItem("", 1022004);
        exit.setCommands(exitCmdList, 1);
        exit.setCommandListener(this);
        exit.setFont(BaseStyle.getInstance().getGraphic(
                1018));
        exit.setTextColors(fgFocusedColor, fgFocusedColor);
        exit.setFocusable(true);
        buttonGroup.addChild(exit);

        actionPanel.addChild(buttonGroup);

        panel.getSecondaryWidget().addChild(actionPanel);
    }

    @Override
    protected boolean onCommand(int view, Screen screen)
    {
        // Runs for page 21001, which model event 2000001 refreshes. It returns true only when the
        // highlight actually moves.
        boolean handled = false;
        switch (view)
        {

            case 21001:
                if (model.getObject(ROUTE_SUMMARY_EVENT_ID) != null
                        && screen instanceof CountdownPanel)
                {
                    // The engine's live match gives the new index; the stored NavData only gates
                    // whether an update runs.
                    NavCursor newCursor = NavigationEngine.getInstance().getCurrentMatch();
                    if (newCursor != null)
                    {
                        int currentIndex = newCursor.getSegmentIndex();
                        if (selectedIndex == -1)
                        {
                            handled = false;
                            break;
                        }
                        if (currentIndex == selectedIndex)
                        {
                            handled = false;
                            break;
                        }

                        // make sure we can select this step
                        if (!isStepSelectable(currentIndex))
                        {
                            handled = false;
                            break;
                        }

                        Component steps = screen.findComponent(1002);

                        if (steps != null)
                        {
                            DelayedWidget container = (DelayedWidget) steps;
                            if (container.getChildCount() > 0)
                            {
                                // Both indices are step counts; hidden steps add no row, so
                                // each row is found by its id, 2300 plus its count.
                                // Steps with no row leave the highlight unchanged.
                                if (selectedIndex >= 0
                                        && container.findById(selectedIndex + 2300) != null)
                                {
                                    if (currentIndex >= 0
                                            && container.findById(currentIndex + 2300) != null)
                                    {
                                        // deselect current
                                        RouteDetailRow current = (RouteDetailRow) container.findById(selectedIndex + 2300);
                                        current.setHighlighted(false);

                                        // select new
                                        RouteDetailRow newRow = (RouteDetailRow) container.findById(currentIndex + 2300);
                                        newRow.setHighlighted(true);

                                        selectedIndex = currentIndex;
                                        // selection changed, nothing else to do
                                        handled = true;
                                        // This break leaves the switch and skips the reset below,
                                        // so true is returned.
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when no move happened; the earlier breaks also skip it but have
                // already set false.
                handled = false;
                break;
            default:
                break;
        }

        return handled;
    }

    @Override
    protected boolean onViewFocused(int view, PopupWidget screen)
    {
        return false;
    }

    @Override
    protected boolean isHandledLocally(UiEvent event)
    {
        // Always returns false, so the event goes on; type 1 events carrying 1022003 only record
        // which row sent them.
        switch (event.getType())
        {
            case 1:
                if (event.getKeyEvent().getCode() == 1022003)
                {
                    Component source = event.getTarget();
                    if (source != null)
                    {
                        int id = source.getId();
                        // step rows use ids starting at 2300
                        if (id >= 2300 && id < 3000)
                        {
                            model.putInt(KEY_STEP_INDEX, (id - 2300));
                        }
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Creates the route message widget.
     * 
     * @return the message widget with properly localized strings
     */
    protected PopupWidget createMessageWidget(int page)
    {
           
        String title = null;
        // The zoomed-out check comes first, so KEY_SHOW_FALLBACK only matters when not zoomed out,
        // and then the fallback menu replaces this one completely.
        if (model.getBoolean(KEY_ZOOMED_OUT))
        {
            title = ResourceManager.getInstance().getStrings().get(30032,
                    "nav");
        }
        else if (model.getBoolean(KEY_SHOW_FALLBACK))
        {
             return createFallbackWidget(page);
        }
        else
        {
            title = ResourceManager.getInstance().getStrings().get(30025,
                    "nav");
        }
        String description = ResourceManager.getInstance().getStrings().get(30026,
                                                                                                                                       "nav");
        String textbutton = ResourceManager.getInstance().getStrings().get(5003,
                                                                                                                             "common");
        // Null strings become empty text. The description item issues 1022008, and the common
        // button 5003 issues 1001002, which the state table maps to state 5.
        Menu2 cmds = WidgetFactory.getInstance().createCommandList();
        title = (title == null) ? "" : title;
        description = (description == null) ? "" : description;
        textbutton = (textbutton == null) ? "" : textbutton;

        cmds.addItem(description, 1022008);
        cmds.addItem(textbutton, 1001002);

        return WidgetFactory.getInstance().createCommandMenu(page, title, cmds);

    }

    /**
     * Creates the fallback widget
     * @return  the widget with properly localized strings
     */
    protected PopupWidget createFallbackWidget(int page)
    {
        String title = ResourceManager.getInstance().getStrings().get(30037, 
                "nav");
        
        String textbutton = ResourceManager.getInstance().getStrings().get(30038, 
                                                                                                "nav");
        String description = ResourceManager.getInstance().getStrings().get(30026, 
                                                                                                                                         "nav");
        String feeture = ResourceManager.getInstance().getStrings().get(5003, 
                                                                                                                                     "common");

       
        // Three items: string 30038 issues 1022009, 30026 issues 1022008 and common 5003 issues
        // 1001002; title, description and the last label fall back to empty text when null.
        Menu2 cmds = WidgetFactory.getInstance().createCommandList();
        
        title = (title == null) ? "" : title;
        description = (description == null) ?  "": description;
        feeture = (feeture == null) ?  "": feeture;

        cmds.addItem(textbutton, 1022009);
        cmds.addItem(description, 1022008);
        cmds.addItem(feeture, 1001002);
       
        TimeoutWidget dynamicMenu = WidgetFactory.getInstance().createCommandMenu(page, title, cmds);
        
        Container dobj = dynamicMenu.getButtonBar();
        
        // When the menu has a button bar, its -10000000 spec is copied onto the content label;
        // without one, the label keeps its default size.
        DimensionSpec mValue = null;

        
        if (dobj != null)
        {
            mValue = dobj.getStyle().get(-10000000);
        }
        
        String btnTxt = 
                ResourceManager.getInstance().getStrings().get(30039, 
                                                                                                               "nav");
        
        
        TextWidget eBtn = WidgetFactory.getInstance().createLabel(0, btnTxt);
        eBtn.setTextColors(BaseStyle.getInstance().getColor(9), BaseStyle.getInstance().getColor(9));
        eBtn.setFont(BaseStyle.getInstance().getGraphic(1024));
        eBtn.setAlignment(1);
        if (mValue != null)
        {
            eBtn.getStyle().put(-10000000, mValue);  
        }

        
        dynamicMenu.setContent(eBtn);
        return dynamicMenu;
    }

    @Override
    protected Screen createTemplate(int tempate)
    {
        Screen screen = null;

        // Only template 21001 builds a page; any other id yields null.
        switch (tempate)
        {
        case 21001:
            screen = buildPage(tempate);
            break;
        default:
            break;
        }

        return screen;
    }

    /**
     * Checks whether the given step can be shown and selected.
     * 
     * @param step
     * @return True if the step selectable
     */
    protected boolean isStepSelectable(int step)
    {
        // The current route is looked up on every call, so the list builder and onCommand both see
        // the route as it is now.
        Route currentRoute = RouteManager.getInstance().getCurrent();
        if (currentRoute != null)
        {
            RouteSegment[] segments = currentRoute.getSegments();

            // A step is hidden when the segment two before it has turn type 4. Steps 0 and 1, and
            // any step without a current route, always pass. Example: segments[2] with code 4
            // hides step 4, while step 3 shows segment 4's name. step - 2 must be a valid segment
            // index.
            if (step > 1)
            {
                if (segments[step - 2].getTurnType() == 4)
                {
                    return false;
                }
            }
        }

        return true;
    }
    
}
