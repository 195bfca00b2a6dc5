/*
 * Builds and runs the route-planning screen on the shared map: a status panel with origin and
 * destination rows and a summary tab, up to three route columns showing distance and duration, a
 * hidden button bar and an animated title. A second, settings-style summary page lists origin,
 * destination, preference and avoid texts. onCommand dispatches to handleRouteEvent, which does
 * one of three things: it builds the map panel the first time (buildRoutePage), adds the route
 * columns once routes are ready (refreshPage), or restyles the columns after a tap
 * (updateSelection). resolveAction writes the tapped route index and trip flag into the shared
 * model before that dispatch. The page is also a scheduler Task: showComponent registers it, while
 * dismissView and popAllViews remove it, and each execute animates the title's trailing dots.
 * Widgets are looked up again by numeric id, so ids given at build time (101, 105–113, 117, 118,
 * 122–131) must match the later findWidget and findById calls.
 */
package com.fenvovel.module.nav.routeplanning;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.misc.MiscPreferences;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.PostalAddress;
import com.fenvovel.data.datatypes.preference.PreferenceItem;
import com.fenvovel.i18n.LocalizedStrings;
import com.fenvovel.module.upsell.UpsellManager;
import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.mvc.MapScreen;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.res.converter.BaseFormatter;
import com.fenvovel.threadpool.Task;
import com.fenvovel.threadpool.TaskScheduler;
import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.Container;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.tnui.core.Screen;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.graphics.Font;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.tnui.widget.ContainerWidget;
import com.fenvovel.tnui.widget.DelayedWidget;
import com.fenvovel.tnui.widget.PopupWidget;
import com.fenvovel.ui.BaseStyle;
import com.fenvovel.ui.IconLoader;
import com.fenvovel.ui.WidgetFactory;
import com.fenvovel.ui.citizen.AddressListItem;
import com.fenvovel.ui.citizen.CountdownPanel;
import com.fenvovel.ui.citizen.map.MapController;
import com.fenvovel.ui.frogui.widget.IconTextWidget;
import com.fenvovel.ui.frogui.widget.IconTextWidget2;
import com.fenvovel.ui.frogui.widget.TiledImageWidget;
import com.fenvovel.ui.frogui.widget.MinSizeWidget;
import com.fenvovel.ui.frogui.widget.TextWidget;
import com.fenvovel.util.ValueCache;

class RoutePlanningPage extends MapScreen
   implements RoutePlanningKeys, Task{

    /**
     * Static, so it is shared by every instance. buildTitleWidget and scrollTitle append it three
     * times to measure the widest title, and scrollTitle adds it one step at a time to animate the
     * label.
     */
    protected static String     ellipsis     = ".";
    /**
     * Appended once by buildPreferenceSummary in its short form, as soon as any option of
     * preference 15 is checked.
     */
    protected static String     moreMarker   = "+";
    /**
     * Counts the animation step of the title dots. scrollTitle resets it to 1 when the title text
     * changes or when the count reaches a multiple of 4.
     */
    protected int scrollStep = 1;
    /**
     * Holds whatever setLastRun stores and is handed back by getLastRun. It stays -1 until the
     * scheduler sets it, and the page itself never reads it.
     */
    protected long deadline = -1;
    protected long lastQueryTime = -1;
    protected long lastRefreshTime = -1;
    protected long lastFocusTime = -1;
    protected long lastShowTime = -1;
    protected int selectedIndex = -1;

    public RoutePlanningPage(SizedScreen controller){
        super(controller);
    }

    /**
     * Casts the value stored under KEY_START or KEY_END to Address, so callers rely on an Address
     * being stored there. Returns true only for a non-null postal part of type 6, the same type
     * that formatAddress renders as the unknown text.
     */
    boolean isCurrentLocation(boolean start){
        PostalAddress postal = ((Address) (start ? model.getObject(KEY_START) : model.getObject(KEY_END))).getPostal();
        return postal != null && postal.getType() == 6;
    }

    /**
     * Chooses from model flags in a fixed order. A set trip flag (written by resolveAction on a
     * tap) wins and only restyles the existing columns. Otherwise, if routes are ready, the
     * columns are rebuilt. If neither flag is set, the map panel is built for the first time and
     * the options flag is raised. Always reports the command as handled.
     */
    private boolean handleRouteEvent(Screen page){
        if ( model.getBoolean( tripKey ) ){
            updateSelection();
        }
        else if(model.getBoolean(routesReadyKey)){
            refreshPage(page);
        }
        else{
            // The cast relies on page coming from createRoutePage, which creates it through
            // createSettingsPage as a CountdownPanel.
            buildRoutePage((CountdownPanel) page);
            model.putBoolean(optionsKey, true);
        }

        return true;
    }

    /**
     * refreshPage uses this to decide whether the back button and its spacer become visible.
     */
    private boolean isOriginCurrentLocation(){
        return isCurrentLocation(true);
    }

    @Override
    public void popAllViews() {
        // Removes the scheduler task before the views go, so execute no longer calls scrollTitle
        // for a title label that is being popped.
        stopRefresh();
        super.popAllViews();
    }

    @Override
    public long getInterval() {
        // The scheduler waits 500 ms between execute calls, so one full cycle of the title dots
        // (plain, one, two, three dots) takes four ticks, or two seconds.
        return 500L;
    }

    @Override
    protected int resolveAction(int command, UiEvent e){
        int action = -1;
        switch (e.getType()) {
        // Every event type other than 3 falls through and yields -1, so the caller gets no action
        // from it.
        case 3:
            // only a pointer release on a target selects a route
            if(e.getTarget() != null && e.getPointerEvent().getAction() == 1){
                // Both the distance label and the duration label of a column map to the same route
                // index: 105/107 give 0, 108/110 give 1, and 111/113 give 2. These ids are the
                // ones buildRouteChoices assigns.
                switch (e.getTarget().getId()) {
                case 105:
                case 107: {
                    // The flag and index go into the model before 1025003 is returned, so the
                    // later route command sees the trip flag and handleRouteEvent calls
                    // updateSelection with this index.
                    model.putBoolean(tripKey, true);
                    model.putInt(routeIndexKey, 0);
                    action = 1025003;
                    break;
                }

                case 108:
                case 110: {
                    model.putBoolean(tripKey, true);
                    model.putInt(routeIndexKey, 1);
                    action = 1025003;
                    break;
                }

                case 111:
                case 113: {
                    model.putBoolean(tripKey, true);
                    model.putInt(routeIndexKey, 2);
                    action = 1025003;
                    break;
                }

                default: {
                    break;
                }
                }
            }
            break;
        default:
            break;
        }
        return action;
    }

    /**
     * The map singleton is shared. If it already holds the status panel (id 129), it is returned
     * untouched, so repeated calls do not stack a second status panel, title and button bar.
     * Otherwise the panel is assembled, route columns are added if routes already exist, and
     * showPage is called.
     */
    protected Component buildRoutePage( CountdownPanel page ){
        MapController map;
        if (MapController.getInstance().findWidget(129L) != null){
            map = MapController.getInstance();
        }else{
            map = WidgetFactory.getInstance().getMapPanel( page, 11112 );
            // Each of the four DimensionSpecs pairs a boxed 0 with a supplier bound to this page.
            // They are set before any widget is attached to the new panel.
            map.setButtonListeners(
                new DimensionSpec(ValueCache.boxInt(0), new ZeroOffsetSupplier(this)),
                new DimensionSpec(ValueCache.boxInt(0), new ZeroSizeSupplier(this)),
                new DimensionSpec(ValueCache.boxInt(0), new ScreenWidthSupplier(this)),
                new DimensionSpec(ValueCache.boxInt(0), new ScreenSpanSupplier(this)));
            // isActive builds and returns the status container with id 129, whose presence is the
            // test at the top of this method. It is attached before the title and the button bar.
            map.attachWidget(isActive());
            Component title = buildTitleWidget();
            // getTitleText returns null once routes exist, so then no label 118 is created and
            // scrollTitle has nothing to animate.
            if (title != null ){
                map.attachWidget(title);
                // Besides making the title visible, this registers the page with the scheduler,
                // which starts the dot animation.
                showComponent(title);
            }
            map.attachWidget(buildButtonBar());

            // When the model already holds routes, the columns are added right away. refreshPage
            // then calls showPage itself, so showPage runs a second time just below.
            if(model.getObject(routesKey) != null){
                refreshPage(page);
            }

            showPage(map, 1);
        }

        return map;
    }

    /**
     * Despite its name, builds and returns the status panel (id 129). A body holds an origin row
     * and a destination row, each made of an icon, a spacer and a label (119, 120). A tab
     * container holds the summary checkbox (130). The label texts are read from the model only
     * here and are not refreshed later by this class.
     */
    protected Container isActive(){
        DelayedWidget status = new DelayedWidget(129, false);
        status.setBackgroundColor(BaseStyle.getInstance().getColor(14));
        int gap = ((RoutePlanningLayout)model2).fixedGap.getValue();
        // The first and third arguments share the same fixed gap. The other two come from the
        // summary height and marker size layout values.
        status.setBounds(gap, ((RoutePlanningLayout)model2).summaryHeight.getValue(), gap, ((RoutePlanningLayout)model2).markerSize.getValue());
        DelayedWidget originPanel = WidgetFactory.getInstance().createScrollWidget(0, false, 2);
        DelayedWidget destPanel = WidgetFactory.getInstance().createScrollWidget(0, false, 2);
        DelayedWidget body = WidgetFactory.getInstance().createWidget(0, true);
        body.addChild(originPanel);
        body.addChild(destPanel);
        status.addChild(body);

        // Initialize the origin widgets
        Image originImage = IconLoader.originSmallIconUnfocused.getImage();
        TiledImageWidget icon = WidgetFactory.getInstance().createImageWidget(0, originImage);
        icon.setBounds(0, 0, 0, 0);
        originPanel.addChild(icon);
        MinSizeWidget spacer = WidgetFactory.getInstance().createContainer(0);
        spacer.getTheme().setStyle(-10000000, ((RoutePlanningLayout)model2).iconInset);
        originPanel.addChild(spacer);
        String val = getOriginText();
        TextWidget label = WidgetFactory.getInstance().createLabel(119, val);
        // The font and colour are fetched once and reused for the destination label, so both rows
        // are drawn alike.
        Font smallFont = BaseStyle.getInstance().getGraphic(26);
        label.setFont(smallFont);
        int color = BaseStyle.getInstance().getColor(9);
        label.setColors(color, color);
        label.getTheme().setStyle(-10000000, ((RoutePlanningLayout)model2).labelPadding);
        originPanel.addChild(label);

        // Initialize the destination widget
        Image destImage = IconLoader.destinationSmallIconUnfocused.getImage();
        icon = WidgetFactory.getInstance().createImageWidget(0, destImage);
        icon.setBounds(0, 0, 0, 0);
        destPanel.addChild(icon);
        spacer = WidgetFactory.getInstance().createContainer(0);
        spacer.getTheme().setStyle(-10000000, ((RoutePlanningLayout)model2).iconInset);
        destPanel.addChild(spacer);
        val = getDestinationText();
        label = WidgetFactory.getInstance().createLabel(120, val);
        label.setFont(smallFont);
        label.setColors(color, color);
        label.getTheme().setStyle(-10000000, ((RoutePlanningLayout)model2).labelPadding);
        destPanel.addChild(label);

        // Both rows get the same statusBarHeight value under the same style key, so they match in
        // that dimension.
        originPanel.getTheme().setStyle(-10000000, ((RoutePlanningLayout)model2).statusBarHeight);
        destPanel.getTheme().setStyle(-10000000, ((RoutePlanningLayout)model2).statusBarHeight);

        DelayedWidget tabContainer = WidgetFactory.getInstance().createScrollWidget(0, true, 3);
        status.addChild(tabContainer);

        // Initialize the summary widget
        String title = ResourceManager.getInstance().getStrings().getString(30120, "nav").toUpperCase();
        IconTextWidget2 summary = WidgetFactory.getInstance().createCheckBox(130, title);
        Font font = BaseStyle.getInstance().getGraphic(50);
        summary.getTheme().setStyle(-10000001, ((RoutePlanningLayout)model2).leftInset);
        summary.setFont(font);
        summary.getTheme().setStyle(-10000006, IconLoader.tripTabBackground);
        summary.getTheme().setStyle(-10000007, IconLoader.tripTabFocusedBackground);
        // as wide as the origin and destination rows leave the panel (statusBarHeight)
        summary.getTheme().setStyle(-10000000, ((RoutePlanningLayout)model2).legendWidth);
        summary.setPeerEnabled(true);
        // The menu has a single unlabeled item carrying command 1025006. With this page as first
        // handler, selecting the tab hands that command to this page.
        Menu2 menu = new Menu2();
        menu.addItem("", 1025006);
        summary.setMenu(menu, 1);
        summary.setFirstHandler(this);
        tabContainer.addChild(summary);

        // The outer panel's two remaining style keys come from the trailingOffset and edgeOffset
        // layout values.
        status.getTheme().setStyle(-10000004, ((RoutePlanningLayout)model2).trailingOffset);
        status.getTheme().setStyle(-10000005, ((RoutePlanningLayout)model2).edgeOffset);

        return status;
    }

    @Override
    protected PopupWidget createWidget( int widgetId ){
        PopupWidget view = null;

        switch( widgetId ){
            case -2147459643:
                view = buildAlertWidget(widgetId);
                break;
            default:
                break;
        }

        return view;
    }

    /**
     * Returns "" for a null address. Type 6 (the current-location case tested by
     * isCurrentLocation) shows the localized unknown text from getUnknownText. Any other type is
     * formatted in full by the converter, with false passed as its flag.
     */
    protected String formatAddress(PostalAddress addr){
        return addr != null ? addr.getType() == 6 ? getUnknownText()
            : ResourceManager.getInstance().getConverter().formatFullAddress(addr, false) : "";
    }

    /**
     * Looks up attr's type in the parallel arrays codes and names and returns the name at the
     * first matching index. For example, codes {1, 2} with names {"x", "y"} and type 2 give "y". A
     * null attr, a null array, or no match gives "". The scan stops at the shorter of the two
     * arrays.
     */
    protected String formatPreference(PreferenceItem attr){
        String text;
        if(attr == null){
            text = "";
        }
        else{
            text = "";
            int value = attr.getType();
            int[] codes = attr.getCodes();
            String[] names = attr.getNames();
            if(codes == null || names == null){
                return text;
            }
            for(int i = 0; i < codes.length && i < names.length ; i++){
                if(value == codes[i]){
                    return names[i];
                }
            }
        }
        return text;
    }

    /**
     *
     * @param asNames Indicates if the names are fully spelled out.
     * @return String
     */
    protected String buildPreferenceSummary(boolean asNames){
        // Starts with the name of preference 0's current value. Preference 15's checked options
        // follow unless preference 0 has type 7, in which case nothing is added. With checked
        // {false, true, true} and names {a, b, c}, the long form gives "Fast, b, c", and the short
        // form gives "Fast+" and stops at the first checked entry. If preference 0 is missing, the
        // long form starts with ", ".
        StringBuffer s = new StringBuffer();
        MiscPreferences prefs = MiscDao.getInstance().getPreferences();
        PreferenceItem attr = prefs.getPreference( 0 );
        PreferenceItem attr1 = prefs.getPreference( 15 );
        if(attr != null){
            s.append(formatPreference(attr));
        }
        if(attr1 != null){
            if(attr != null && attr.getType() == 7){
                s.append( "" );
            }
            else{
                String[] values = attr1.getNames();
                boolean[] checked = getCheckedStates(attr1);
                // A null result from getCheckedStates ends the loop at once, so nothing is
                // appended for preference 15.
                for(int i = 0; checked != null && i < checked.length; i++){
                    if(asNames){
                        // An index beyond the names array, or a null names array, is skipped
                        // rather than read.
                        if(values != null && i < values.length && checked[i]){
                            s.append(", ").append(values[i]);
                        }
                    }
                    else if(checked[i]){
                        s.append( moreMarker );
                        break;
                    }
                }
            }
        }

        return s.toString();
    }

    @Override
    public void execute(long time) {
        scrollTitle();
    }

    /**
     * Hides comp when it is present, but always removes the scheduler task, even for a null comp.
     * This is the counterpart of showComponent.
     */
    protected void dismissView( Component comp ){
        if ( comp != null ){
            comp.setPeerVisible( false );
        }

        stopRefresh();
    }

    /**
     * Works on the map singleton. It clears style -10000009 from the status panel and attaches
     * freshly built route columns. It then hides the title label (118), which also stops the dot
     * animation, reveals the buttons, and re-runs showPage so the map annotations follow.
     */
    protected void refreshPage(Screen page){
        MapController map = MapController.getInstance();
        if(map != null){
            Container summary = (Container) map.findWidget(129L);
            if(summary != null){
                // -10000009 is the same key that buildRouteChoices sets on its panel, there with
                // the trip summary background.
                summary.getTheme().removeStyle(-10000009);
            }
            // The columns are built from the current traffic, distances and times arrays in the
            // model, with the selected column taken from routeIndexKey.
            map.attachWidget(buildRouteChoices());
            dismissView(map.findWidget(118L));
            Container buttons = (Container) map.findWidget(117L);
            if(buttons != null){
                // buildButtonBar creates all three buttons hidden. The back button (122) and its
                // spacer (124) appear only when the origin is the current location, while go (123)
                // is revealed in every case where the bar is found.
                if(isOriginCurrentLocation()){
                    Component back = buttons.findById(122);
                    if(back != null){
                        back.setPeerVisible(true);
                    }
                    Component spacer = buttons.findById(124);
                    if(spacer != null){
                        spacer.setPeerVisible(true);
                    }
                }
                Component go = buttons.findById(123);
                if(go != null){
                    go.setPeerVisible(true);
                }
            }
            showPage(map, 1);
        }
    }

    /**
     * Applies the stored map layers (follow off) now; the endpoint annotations are added on the
     * map's render queue.
     */
    protected void initPage( MapController map ){
        applyStoredZoom();
        map.postRunnable(new RouteAnnotationUpdater(this, map));
    }

    /**
     * Every page show ends here. buildRoutePage and refreshPage call it, and updateSelection calls
     * initPage directly.
     */
    public void showPage(MapController map, int direction ){
        initPage(map);
    }

    @Override
    public void onAnnotationsChanged(MapController map, UiEvent event ){
    }

    @Override
    public boolean prepareModelData(int widgetId, int commandId) {
        switch (widgetId) {
        case 24006:
            if (commandId == 1025008) {
                model.putBoolean(singleRouteFlagKey, true);
                break;
            }
            if (commandId == 1025009) {
                model.putBoolean(singleRouteFlagKey, false);
            }
            break;
        default:
            break;
        }
        return true;
    }

    @Override
    protected boolean onCommand( int command, Screen page ) {
        boolean handled;
        switch ( command ){
            case 24002:
                handled = handleRouteEvent(page);
                break;
            case 24006:
                handled = fillFields(page);
                break;
            default:
                handled = false;
                break;
        }

        return handled;
    }

    @Override
    protected boolean onViewFocused( int widgetId, PopupWidget view ){
        return false;
    }

    /**
     * Builds the toolbar (117): a back button (122, command 1025001), a spacer (124) and a go
     * button (123, command 1025002). All three start hidden, and refreshPage later looks the
     * toolbar up by id to reveal them.
     */
    protected Container buildButtonBar(){
        Container toolbar = new DelayedWidget(117, false, 1);
        int foreColor = BaseStyle.getInstance().getColor(9);
        int backColor = BaseStyle.getInstance().getColor(0);
        Font bigFont = BaseStyle.getInstance().getGraphic(1002);
        // The same lineSpacing value is used as the icon gap on both buttons.
        int iconSpacing = ((RoutePlanningLayout)model2).lineSpacing.getValue();

        IconTextWidget back = WidgetFactory.getInstance().createTextButton(122,
            ResourceManager.getInstance().getStrings().getString(30014, "nav"));
        back.getTheme().setStyle( -10000007, IconLoader.navigateButtonFocused );
        back.getTheme().setStyle( -10000006, IconLoader.bottomButtonBackground );
        back.getTheme().setStyle( -10000000, ((RoutePlanningLayout)model2).buttonHeight );
        back.getTheme().setStyle( -10000001, ((RoutePlanningLayout)model2).bottomPanelHeight );
        back.setFont(bigFont);
        back.setColors(backColor, backColor);
        back.setIcons( IconLoader.navigateIconFocused.getImage(),
                IconLoader.navigateIconUnfocused.getImage(), 3 );
        back.setIconGap(iconSpacing );
        // Each button gets its own command list with one unlabeled item, and this page as first
        // handler, so a press arrives here as 1025001 or 1025002.
        Menu2 menu = WidgetFactory.getInstance().createCommandList();
        menu.addItem("", 1025001);
        back.setMenu(menu, 1);
        back.setFirstHandler(this);

        MinSizeWidget spacer = WidgetFactory.getInstance().createContainer(124);
        spacer.getTheme().setStyle( -10000000, ((RoutePlanningLayout)model2).sideMargin );

        IconTextWidget go = WidgetFactory.getInstance().createTextButton(123,
            ResourceManager.getInstance().getStrings().getString(30015, "nav"));
        go.getTheme().setStyle( -10000007, IconLoader.startButtonFocused );
        go.getTheme().setStyle( -10000006, IconLoader.bottomButtonBackground );
        go.getTheme().setStyle( -10000000, ((RoutePlanningLayout)model2).buttonHeight );
        go.getTheme().setStyle( -10000001, ((RoutePlanningLayout)model2).bottomPanelHeight );
        go.setFont(bigFont);
        go.setColors(backColor, foreColor);
        go.setIcons( IconLoader.directionsIconFocused.getImage(),
                IconLoader.directionsIconUnfocused.getImage(), 3 );
        go.setIconGap(iconSpacing);
        menu = WidgetFactory.getInstance().createCommandList();
        menu.addItem("", 1025002);
        go.setMenu(menu, 1);
        go.setFirstHandler(this);

        toolbar.setBounds( 0, 0, 0, 0 );
        toolbar.addChild( back );
        toolbar.addChild( spacer );
        toolbar.addChild( go );

        // Hidden until routes are shown. refreshPage reveals go always, and back with the spacer
        // only for a current-location origin.
        back.setPeerVisible( false );
        spacer.setPeerVisible( false );
        go.setPeerVisible( false );

        toolbar.getTheme().setStyle( -10000004, ((RoutePlanningLayout)model2).gutterWidth );
        toolbar.getTheme().setStyle( -10000005, ((RoutePlanningLayout)model2).scrollAreaHeight );
        toolbar.getTheme().setStyle( -10000000, ((RoutePlanningLayout)model2).primaryWidth );

        return toolbar;
    }

    @Override
    protected Screen createTemplate(int widgetId){
        Screen page;
        switch (widgetId) {
        case 24002:
            page = createRoutePage(24002);
            break;
        case 24006:
            page = createSummaryPage(24006);
            break;
        default:
            page = null;
            break;
        }

        return page;
    }

    @Override
    public void setLastRun(long lastRun){
        deadline = lastRun;
    }

    /**
     * Shows comp when present, and registers the page with the scheduler in every case.
     * buildRoutePage calls it for the title label.
     */
    protected void showComponent( Component comp){
        if ( comp != null ){
            comp.setPeerVisible( true );
        }

        startRefresh();
    }

    /**
     * Refreshes the subtitles of the summary page items 125–128 from the current model and
     * preferences, using the same getters as createSummaryPage. An item that is not found is
     * skipped. Always returns true.
     */
    protected boolean fillFields( Screen page){
        AddressListItem originItem = (AddressListItem) page.findById( 125 );
        AddressListItem destItem = (AddressListItem) page.findById( 126 );
        AddressListItem prefItem = (AddressListItem) page.findById( 127 );
        AddressListItem timeItem = (AddressListItem) page.findById( 128 );

        if(originItem != null){
            originItem.setSubtitle( getOriginText());
        }

        if(destItem != null){
            destItem.setSubtitle( getDestinationText());
        }

        if(prefItem != null){
            prefItem.setSubtitle( buildPreferenceSummary(true));
        }

        if(timeItem != null){
            timeItem.setSubtitle( getAvoidText());
        }

        return true;
    }

    /**
     * Returns one flag per name of attr, or null when attr or its names are null. The flags come
     * from attr's type used as a bit mask, tested against the codes of preference 15. Example:
     * codes {0, 1, 2, 4} and type 6 with traffic on give {true, false, true, true}. With traffic
     * off, bit 4 is dropped, the mask becomes 2, and the result is {true, false, true, false}. If
     * no preference 15 is stored, an all-false array is returned.
     */
    protected boolean[] getCheckedStates(PreferenceItem attr){
        boolean[] checked;
        if(attr != null && attr.getNames() != null){
            checked = new boolean[attr.getNames().length];
            int values = attr.getType();
            if(attr.getId() == 15){
                int status = UpsellManager.getInstance().getSettingAsInt("FE_TRAFFIC");
                // Settings 2 and 3 of FE_TRAFFIC count as having traffic. Any other value,
                // including one that was never set, counts as without.
                boolean hasTraffic = status == 3 || status == 2;
                // without traffic the traffic-related route option is not applied
                if(!hasTraffic && (attr.getType() & 4) != 0){
                    // The test above confirms that bit 4 is set, so subtracting 4 clears exactly
                    // that bit. For example, 6 becomes 2.
                    values -= 4;
                }
            }
            MiscPreferences prefs = MiscDao.getInstance().getPreferences();
            PreferenceItem pref = prefs.getPreference( 15 );
            if(pref != null){
                int[] rawValues = pref.getCodes();
                int third = -1;
                // Finds the first index whose code is 0. That entry is handled separately because
                // 0 ANDed with any mask is 0.
                for(int i = 0, len = rawValues.length; i < len; i++){
                    if(rawValues[i] == 0){
                        third = i;
                        break;
                    }
                }
                // The zero-code entry is checked when bit 1 of the mask is clear. For example, a
                // mask of 6 checks it and a mask of 7 does not.
                checked[third] = (values & 1) == 0;
                for(int i = 0; i < rawValues.length; i++){
                    if( (rawValues[i] & values) > 0 && i != third){
                        checked[i] = true;
                    }
                }
                return checked;
            }
        }
        else{
            checked = null;
        }

        return checked;
    }

    /**
     * Returns null when getTitleText has no message, that is, once routes exist. Otherwise it
     * builds label 118 with the title background for both style states and bounds that place the
     * text centered.
     */
    protected Component buildTitleWidget(){
        String msg = getTitleText();
        TextWidget title;
        if(msg != null){
            int foreColor = BaseStyle.getInstance().getColor(0);
            Font bigFont = BaseStyle.getInstance().getGraphic(1014);
            title = WidgetFactory.getInstance().createLabel(118, msg);
            title.getTheme().setStyle( -10000006, IconLoader.titleBackground);
            title.getTheme().setStyle( -10000007, IconLoader.titleBackground);
            title.setColors(foreColor, foreColor);
            title.setFont(bigFont);
            title.getTheme().setStyle( -10000004, ((RoutePlanningLayout)model2).cardWidth);
            title.getTheme().setStyle( -10000005, ((RoutePlanningLayout)model2).spacerHeight);
            title.getTheme().setStyle( -10000000, ((RoutePlanningLayout)model2).primaryWidth);
            title.getTheme().setStyle( -10000001, ((RoutePlanningLayout)model2).rightInset);
            StringBuffer msg2 = new StringBuffer(msg);
            // Runs for i = 1, 2 and 3, so the measured string is the message plus three ellipsis
            // strings, its widest animated form.
            for(int i = 1; i < 4; i++){
                msg2.append(ellipsis);
            }
            // center the text as it looks with the full ellipsis
            int w = (((RoutePlanningLayout)model2).primaryWidth.getValue() - bigFont.stringWidth(msg2.toString())) / 2;
            title.setBounds(w, 0, w, 0);
        }
        else{
            title = null;
        }

        return title;
    }

    /**
     * Builds one column per entry of traffic, at most three. Each column has a distance label in
     * row1 and a duration label in row2. Returns null when traffic, distances or times is missing,
     * or traffic or distances is empty. The label ids (105/107, 108/110, 111/113) must stay in step with resolveAction and
     * updateSelection.
     */
    protected Container buildRouteChoices(){
        int[] traffic = null;
        int[] distances = null;
        Object val = model.getObject(trafficKey);
        if(val != null){
            traffic = (int[]) val;
        }
        Object val1 = model.getObject(distancesKey);
        if(val1 != null){
            distances = (int[]) val1;
        }
        Object val2 = model.getObject(timesKey);
        // If any of the three arrays is missing, the method returns null instead of a panel.
        int[] times = val2 != null ? (int[]) val2 : null;

        Container choices;
        // traffic is also indexed up to distances.length in the loop below. The column count
        // follows traffic.length, so distances and times need an entry for each column shown, up
        // to three.
        if(traffic != null && distances != null && times != null && traffic.length >= 1 && distances.length >= 1){
            long[] times2 = new long[distances.length];

            for(int i = 0; i < times2.length; i++){
                // The duration is the travel time and its traffic delay, (times[i] + traffic[i])
                // seconds, passed on in milliseconds. For example, 600 + 120 gives 720000. The
                // product is computed in int before widening to long, so sums above 2147483 wrap.
                // times must hold at least as many entries as distances.
                times2[i] = (times[i] + traffic[i]) * 1000;
            }

            choices = new DelayedWidget(101, true);
            choices.setBackgroundColor(BaseStyle.getInstance().getColor(14));
            // A touch on a label comes up to the panel, which hands it to resolveAction: it picks
            // that label's route.
            choices.setThirdHandler(this);

            Container row1 = new DelayedWidget(0, false, 3);
            Container row2 = new DelayedWidget(0, false, 3);
            Font firstFont = BaseStyle.getInstance().getGraphic(31);
            int foreColor = BaseStyle.getInstance().getColor(0);

            // Only the column whose position equals this index is styled as selected. An index
            // outside 0 to 2 leaves all columns unselected.
            int routeIndex = model.getInt(routeIndexKey);
            Font secondFont = BaseStyle.getInstance().getGraphic(32);
            Font thirdFont = BaseStyle.getInstance().getGraphic(33);
            Font fourthFont = BaseStyle.getInstance().getGraphic(51);

            int backColor = BaseStyle.getInstance().getColor(8);
            int gap = ((RoutePlanningLayout)model2).iconSize.getValue();
            int smallGap = ((RoutePlanningLayout)model2).smallGap.getValue();
            BaseFormatter convert = ResourceManager.getInstance().getConverter();
            MiscPreferences pref = MiscDao.getInstance().getPreferences();
            // Preference int value 1 is passed unchanged to the converter with every distance.
            int selectedInt = pref.getIntValue(1);
            TextWidget distance;
            TextWidget time;
            DimensionSpec bg1;
            DimensionSpec fg1;
            DimensionSpec bg2;
            DimensionSpec fg2;
            DimensionSpec size;
            DimensionSpec size2;

            // One or two columns use buttonHeight for this style key, and three columns use
            // columnWidth.
            size = (traffic.length == 1 || traffic.length == 2) ? ((RoutePlanningLayout)model2).buttonHeight
                    : ((RoutePlanningLayout)model2).columnWidth;
            // A single column gets its own image set. With two or more routes, the first column
            // uses the "first" set.
            if(traffic.length == 1){
                bg1 = IconLoader.singleDistanceSelected;
                fg1 = IconLoader.singleDistanceUnselected;
                bg2 = IconLoader.singleDurationSelected;
                fg2 = IconLoader.singleDurationUnselected;
            }
            else{
                bg1 = IconLoader.firstDistanceSelected;
                fg1 = IconLoader.firstDistanceUnselected;
                bg2 = IconLoader.firstDurationSelected;
                fg2 = IconLoader.firstDurationUnselected;
            }
            distance = WidgetFactory.getInstance().createLabel(105,
               convert.formatDistanceFixed((long) distances[0], selectedInt));
            distance.getTheme().setStyle(-10000000, size);
            distance.getTheme().setStyle(-10000001, ((RoutePlanningLayout)model2).fontSize);
            distance.getTheme().setStyle(-10000006, bg1);
            distance.setAlignment(1);
            distance.setFont(firstFont);
            distance.setColors(foreColor, foreColor);
            distance.setBounds(0, gap, 0, 0);
            distance.setEventHandler(this);
            row1.addChild(distance);

            String duration = convert.formatDuration(times2[0]);
            time = WidgetFactory.getInstance().createLabel( 107, duration);
            time.getTheme().setStyle(-10000000, size);
            time.getTheme().setStyle(-10000001, ((RoutePlanningLayout)model2).fontSize);
            time.setAlignment(3);
            // For the selected column, three columns and a duration longer than 6 characters
            // switch to the smaller fourth font. For example, a 10-character duration gets
            // fourthFont, while a 6-character one keeps thirdFont. Unselected columns use
            // secondFont and backColor. updateSelection applies the same fonts (graphics 32, 33,
            // 51), so a later tap restyles the columns consistently.
            if(routeIndex == 0){
                // Change the font if the length exceeds the container's width.
                if (traffic.length < 3) {
                    time.setFont(thirdFont);
                } else {
                    if (duration.length() > 6) {
                        time.setFont(fourthFont);
                    } else {
                        time.setFont(thirdFont);
                    }
                }
                time.setColors(foreColor, foreColor);
                time.getTheme().setStyle(-10000007, bg2);
                distance.getTheme().setStyle(-10000007, bg1);
            }
            else{
                time.setFont(secondFont);
                time.setColors(backColor, backColor);
                time.getTheme().setStyle(-10000007, fg2);
                distance.getTheme().setStyle(-10000007, fg1);
            }

            time.setBounds( 0, 0, 0, smallGap );
            time.setPeerEnabled(true);
            time.getTheme().setStyle(-10000006, bg2);
            time.setEventHandler(this);
            row2.addChild(time);

            // The second column appears only with two or more routes. Its image set differs for
            // exactly two routes versus three.
            if(traffic.length > 1){
                if (traffic.length == 2) {
                    fg1 = IconLoader.secondOfTwoDistanceUnselected;
                    bg1 = IconLoader.secondOfTwoDistanceSelected;
                    bg2 = IconLoader.secondOfTwoDurationSelected;
                    fg2 = IconLoader.secondOfTwoDurationUnselected;
                    size2 = ((RoutePlanningLayout)model2).buttonHeight;
                }else{
                    fg1 = IconLoader.secondOfThreeDistanceUnselected;
                    bg1 = IconLoader.secondOfThreeDistanceSelected;
                    bg2 = IconLoader.secondOfThreeDurationSelected;
                    fg2 = IconLoader.secondOfThreeDurationUnselected;
                    size2 = ((RoutePlanningLayout)model2).columnWidth;
                }

                // The label ids 108 and 110 are the ones resolveAction maps to route index 1.
                distance = WidgetFactory.getInstance().createLabel( 108, convert.formatDistanceFixed((long) distances[1], selectedInt));
                distance.getTheme().setStyle(-10000000, size2);
                distance.getTheme().setStyle(-10000001, ((RoutePlanningLayout)model2).fontSize);
                distance.getTheme().setStyle(-10000006, bg1);
                distance.setAlignment(1);
                distance.setFont(firstFont);
                distance.setColors(foreColor, foreColor);
                distance.setBounds( 0, gap , 0, 0 );
                distance.setEventHandler(this);
                row1.addChild(distance);

                duration = convert.formatDuration(times2[1]);
                time = WidgetFactory.getInstance().createLabel( 110, duration);
                time.getTheme().setStyle(-10000000, size2);
                time.getTheme().setStyle(-10000001, ((RoutePlanningLayout)model2).fontSize);
                time.setAlignment(3);
                if (routeIndex == 1) {
                    if (traffic.length < 3) {
                        time.setFont(thirdFont);
                    } else {
                        if (duration.length() > 6) {
                            time.setFont(fourthFont);
                        } else {
                            time.setFont(thirdFont);
                        }
                    }
                    time.setColors(foreColor, foreColor);
                    time.getTheme().setStyle( -10000007, bg2);
                    distance.getTheme().setStyle(-10000007, bg1);
                }
                else{
                    time.setFont(secondFont);
                    time.setColors(backColor, backColor);
                    time.getTheme().setStyle( -10000007, fg2);
                    distance.getTheme().setStyle(-10000007, fg1);
                }
                time.setBounds( 0, 0 , 0, smallGap );
                time.setPeerEnabled(true);
                time.getTheme().setStyle(-10000006, bg2);
                time.setEventHandler(this);
                row2.addChild(time);
            }

            // The third column appears only with three or more routes. Entries beyond the third
            // are not shown.
            if(traffic.length > 2){
                size2 = ((RoutePlanningLayout)model2).columnWidth;
                fg1 = IconLoader.thirdDistanceUnselected;
                bg1 = IconLoader.thirdDistanceSelected;
                bg2 = IconLoader.thirdDurationSelected;
                fg2 = IconLoader.thirdDurationUnselected;

                // The label ids 111 and 113 are the ones resolveAction maps to route index 2.
                distance = WidgetFactory.getInstance().createLabel( 111, convert.formatDistanceFixed((long) distances[2], selectedInt));
                distance.getTheme().setStyle(-10000000, size2);
                distance.getTheme().setStyle(-10000001, ((RoutePlanningLayout)model2).fontSize);
                distance.getTheme().setStyle( -10000006, bg1);
                distance.setAlignment(1);
                distance.setFont(firstFont);
                distance.setColors(foreColor, foreColor);
                distance.setBounds( 0, gap , 0, 0 );
                distance.setEventHandler(this);
                row1.addChild(distance);

                duration = convert.formatDuration(times2[2]);
                time = WidgetFactory.getInstance().createLabel( 113, duration);
                time.getTheme().setStyle(-10000000, size2);
                time.getTheme().setStyle(-10000001, ((RoutePlanningLayout)model2).fontSize);
                time.setAlignment(3);
                if (routeIndex == 2) {
                    if (traffic.length < 3) {
                        time.setFont(thirdFont);
                    } else {
                        if (duration.length() > 6) {
                            time.setFont(fourthFont);
                        } else {
                            time.setFont(thirdFont);
                        }
                    }
                    time.setColors(foreColor, foreColor);
                    time.getTheme().setStyle( -10000007, bg2);
                    distance.getTheme().setStyle(-10000007, bg1);
                }
                else{
                    time.setFont(secondFont);
                    time.setColors(backColor, backColor);
                    time.getTheme().setStyle( -10000007, fg2);
                    distance.getTheme().setStyle(-10000007, fg1);
                }
                time.setBounds( 0, 0 , 0, smallGap );
                time.setPeerEnabled(true);
                time.getTheme().setStyle(-10000006, bg2);
                time.setEventHandler(this);
                row2.addChild(time);
            }

            // Row 1 holds the distance labels and row 2 the duration labels. Each row adds its
            // columns left to right in route order.
            choices.addChild(row1);
            choices.addChild(row2);
            choices.getTheme().setStyle(-10000000, ((RoutePlanningLayout)model2).primaryWidth);
            choices.getTheme().setStyle( -10000004, ((RoutePlanningLayout)model2).cardHeight );
            choices.getTheme().setStyle( -10000005, ((RoutePlanningLayout)model2).sliderHeight );
            int gap0 = ((RoutePlanningLayout)model2).iconGap.getValue();
            int gap1 = ((RoutePlanningLayout)model2).iconSpacing.getValue();
            // The iconSpacing value is used for both the first and third arguments, and iconGap
            // for the last.
            choices.setBounds(gap1, 0 , gap1 , gap0);
            choices.getTheme().setStyle(-10000009, IconLoader.tripSummaryBackground);
        }
        else{
            choices = null;
        }

        return choices;
    }

    @Override
    public void showAnnotation(MapController map ){
    }

    @Override
    public long getLastRun(){
        return deadline;
    }

    /**
     * Creates the page container, then attaches the map panel through buildRoutePage. That call
     * has no effect on the map if the status panel is already there.
     */
    protected Screen createRoutePage(int widgetId){
        CountdownPanel page = WidgetFactory.getInstance().createSettingsPage(widgetId);
        buildRoutePage(page);
        return page;
    }

    /**
     * Builds the summary page: a header label, four toggle items (125–128) whose menus carry
     * commands 1025008 to 1025011, and a button row (131) with a single button carrying 1025007,
     * placed between two spacer containers. All of this sits in a scroll child inside a switch
     * container on the page's secondary widget. fillFields finds the items by these same ids.
     */
    protected Screen createSummaryPage(int widgetId){
        CountdownPanel page = WidgetFactory.getInstance().createSettingsPage(widgetId);

        int foreColor = BaseStyle.getInstance().getColor(0);
        int backColor = BaseStyle.getInstance().getColor(8);
        int buttonColor = BaseStyle.getInstance().getColor(9);
        Font titleFont = BaseStyle.getInstance().getGraphic(1007);
        Font fieldFont = BaseStyle.getInstance().getGraphic(1006);
        Font font = BaseStyle.getInstance().getGraphic(1002);
        Font bigFont = BaseStyle.getInstance().getGraphic(1000);

        String head = ResourceManager.getInstance().getStrings().getString(30051, "nav");
        TextWidget widget = WidgetFactory.getInstance().createLabel(0, head);
        widget.setAlignment(1);
        widget.setBackgroundColor(BaseStyle.getInstance().getColor(8));
        widget.setColors(foreColor, foreColor);
        widget.setFont(bigFont);
        // primaryWidth is read here without the RoutePlanningLayout cast that the other layout
        // reads use.
        widget.getTheme().setStyle(-10000000, model2.primaryWidth);
        widget.getTheme().setStyle(-10000001, ((RoutePlanningLayout)model2).headerHeight);

        // The subtitles set in this method are a snapshot taken at build time. fillFields rewrites
        // them on command 24006.
        AddressListItem item = WidgetFactory.getInstance().createToggleItem(125);
        item.getTheme().setStyle(-10000001, ((RoutePlanningLayout)model2).routeStepWidth);
        item.setTitle2(ResourceManager.getInstance().getStrings().getString(30052, "nav"));
        item.setAddressColors(foreColor, backColor);
        item.setSubtitle(getOriginText());
        item.setTitleColors(foreColor, backColor);
        item.setHighlightFont(titleFont);
        item.setFont(fieldFont);
        Menu2 menu = new Menu2();
        menu.addItem("", 1025008);
        item.setMenu(menu, 1);
        item.setFirstHandler(this);

        AddressListItem item2 = WidgetFactory.getInstance().createToggleItem(126);
        item2.getTheme().setStyle(-10000001, ((RoutePlanningLayout)model2).routeStepWidth);
        item2.setTitle2(ResourceManager.getInstance().getStrings().getString(30053, "nav"));
        item2.setAddressColors(foreColor, backColor);
        item2.setSubtitle(getDestinationText());
        item2.setTitleColors(foreColor, backColor);
        item2.setHighlightFont(titleFont);
        item2.setFont(fieldFont);
        menu = new Menu2();
        menu.addItem("", 1025009);
        item2.setMenu(menu, 1);
        item2.setFirstHandler(this);

        AddressListItem modeItem = WidgetFactory.getInstance().createToggleItem(127);
        modeItem.getTheme().setStyle(-10000001, ((RoutePlanningLayout)model2).routeStepWidth);
        modeItem.setTitle2(ResourceManager.getInstance().getStrings().getString(30054, "nav"));
        modeItem.setAddressColors(foreColor, backColor);
        modeItem.setSubtitle(buildPreferenceSummary(true));
        modeItem.setTitleColors(foreColor, backColor);
        modeItem.setHighlightFont(titleFont);
        modeItem.setFont(fieldFont);
        menu = new Menu2();
        menu.addItem("", 1025010);
        modeItem.setMenu(menu, 1);
        modeItem.setFirstHandler(this);

        AddressListItem timeItem = WidgetFactory.getInstance().createToggleItem(128);
        timeItem.getTheme().setStyle(-10000001, ((RoutePlanningLayout)model2).routeStepWidth);
        timeItem.setTitle2(ResourceManager.getInstance().getStrings().getString(30055, "nav"));
        timeItem.setAddressColors(foreColor, backColor);
        timeItem.setSubtitle(getAvoidText());
        timeItem.setTitleColors(foreColor, backColor);
        timeItem.setHighlightFont(titleFont);
        timeItem.setFont(fieldFont);
        menu = new Menu2();
        menu.addItem("", 1025011);
        timeItem.setMenu(menu, 1);
        timeItem.setFirstHandler(this);

        MinSizeWidget left = WidgetFactory.getInstance().createContainer(0);
        left.getTheme().setStyle( -10000001, ((RoutePlanningLayout)model2).routeHintHeight);
        MinSizeWidget right = WidgetFactory.getInstance().createContainer(0);
        right.getTheme().setStyle( -10000001, ((RoutePlanningLayout)model2).thumbnailSize);
        DelayedWidget buttons = WidgetFactory.getInstance().createScrollWidget(131, false, 1);
        buttons.getTheme().setStyle(-10000000, ((RoutePlanningLayout)model2).primaryWidth);
        String text = ResourceManager.getInstance().getStrings().getString(30056, "nav");
        IconTextWidget btn = WidgetFactory.getInstance().createTextButton(0, text);
        btn.setColors(foreColor, buttonColor);
        btn.setFont(font);
        btn.getTheme().setStyle(-10000000, ((RoutePlanningLayout)model2).listRowHeight );
        btn.getTheme().setStyle(-10000001, ((RoutePlanningLayout)model2).routeStepHeight);
        menu = new Menu2();
        menu.addItem("", 1025007);
        btn.setMenu(menu, 1);
        btn.setFirstHandler(this);
        buttons.addChild(btn);
        // The header is added to the secondary widget before the scroll container.
        page.getSecondaryWidget().addChild(widget);
        ContainerWidget scroll = WidgetFactory.getInstance().createSwitch(0, true);

        DelayedWidget scrollChild = WidgetFactory.getInstance().createScrollWidget(0, true, 1);
        scrollChild.addChild(item);
        scrollChild.addChild(item2);
        scrollChild.addChild(modeItem);
        scrollChild.addChild(timeItem);
        // The left and right spacers bracket the button row. Their heights come from
        // routeHintHeight and thumbnailSize.
        scrollChild.addChild(left);
        scrollChild.addChild(buttons);
        scrollChild.addChild(right);

        scroll.addChild(scrollChild);
        page.getSecondaryWidget().addChild(scroll);

        return page;
    }

    /**
     * Updates the route choices to show the selected route.
     *
     */
    protected void updateSelection(){
        // Without a traffic array the method does nothing at all, including the initPage call at
        // the end.
        Object val = model.getObject(trafficKey);
        if(val != null){
            int[] traffic = (int[]) val;
            int selection = model.getInt(routeIndexKey);

            MapController map = MapController.getInstance();
            // Finds the route columns panel (101). If it is absent, no restyling happens, but
            // initPage still runs.
            Container view = (Container) map.findWidget(101L);
            if(view != null){
                TextWidget first = (TextWidget) view.findById(105);
                TextWidget second = (TextWidget) view.findById(108);
                TextWidget third = (TextWidget) view.findById(111);
                TextWidget firstTime = (TextWidget) view.findById(107);
                TextWidget secondTime = (TextWidget) view.findById(110);
                TextWidget thirdTime = (TextWidget) view.findById(113);
                Font mediumFont = BaseStyle.getInstance().getGraphic(32);
                Font bigFont = BaseStyle.getInstance().getGraphic(33);
                Font smallFont = BaseStyle.getInstance().getGraphic(51);
                int backColor = BaseStyle.getInstance().getColor(8);
                int foreColor = BaseStyle.getInstance().getColor(0);
                DimensionSpec bgFirst;
                DimensionSpec bgSecond;
                DimensionSpec fgFirst;
                DimensionSpec fgSecond;

                // Each column is restyled only when both its labels exist, so the second and third
                // blocks are skipped when fewer routes were built.
                if(firstTime != null && first != null){
                    // The image sets are chosen by traffic.length in the same way as in
                    // buildRouteChoices, so the styles match the ones set at build time.
                    if(traffic.length == 1){
                        bgFirst = IconLoader.singleDistanceSelected;
                        fgFirst = IconLoader.singleDistanceUnselected;
                        bgSecond = IconLoader.singleDurationSelected;
                        fgSecond = IconLoader.singleDurationUnselected;
                    }
                    else{
                        bgFirst = IconLoader.firstDistanceSelected;
                        fgFirst = IconLoader.firstDistanceUnselected;
                        bgSecond = IconLoader.firstDurationSelected;
                        fgSecond = IconLoader.firstDurationUnselected;
                    }

                    // The selected column gets the selected images under both style keys -10000006
                    // and -10000007. Unselected columns get the unselected images under both keys.
                    if(selection == 0){
                        first.getTheme().setStyle(-10000006, bgFirst);
                        first.getTheme().setStyle(-10000007, bgFirst);

                        // This uses the label's current text length for the 6-character rule,
                        // unlike buildRouteChoices, which uses the freshly formatted duration. A
                        // null text leaves the font unchanged.
                        if(traffic.length < 3){
                            firstTime.setFont(bigFont);
                        }else{
                            String text = firstTime.getText();
                            if (text != null) {
                                // Change the font if the length exceed the setting.
                                if (text.length() > 6) {
                                    firstTime.setFont(smallFont);
                                } else {
                                    firstTime.setFont(bigFont);
                                }
                            }
                        }
                        firstTime.setColors(foreColor, foreColor);
                        firstTime.getTheme().setStyle(-10000006, bgSecond);
                        firstTime.getTheme().setStyle(-10000007, bgSecond);
                    }
                    else{
                        first.getTheme().setStyle(-10000006, fgFirst);
                        first.getTheme().setStyle(-10000007, fgFirst);
                        firstTime.setFont(mediumFont);
                        firstTime.setColors(backColor, backColor);
                        firstTime.getTheme().setStyle(-10000006, fgSecond);
                        firstTime.getTheme().setStyle(-10000007, fgSecond);
                    }

                    first.repaint();
                    firstTime.invalidate();
                }

                if(secondTime != null && second != null){
                    // There is no single-route branch here, because with one route labels 108 and
                    // 110 were never created.
                    if(traffic.length == 2){
                        bgFirst = IconLoader.secondOfTwoDistanceSelected;
                        fgFirst = IconLoader.secondOfTwoDistanceUnselected;
                        bgSecond = IconLoader.secondOfTwoDurationSelected;
                        fgSecond = IconLoader.secondOfTwoDurationUnselected;
                    }
                    else{
                        bgFirst = IconLoader.secondOfThreeDistanceSelected;
                        fgFirst = IconLoader.secondOfThreeDistanceUnselected;
                        bgSecond = IconLoader.secondOfThreeDurationSelected;
                        fgSecond = IconLoader.secondOfThreeDurationUnselected;
                    }

                    if(selection == 1){
                        second.getTheme().setStyle(-10000006, bgFirst);
                        second.getTheme().setStyle(-10000007, bgFirst);

                        if(traffic.length < 3){
                            secondTime.setFont(bigFont);
                        }else{
                            String text = secondTime.getText();
                            if (text != null) {
                                // Change the font if the length exceed the setting.
                                if (text.length() > 6) {
                                    secondTime.setFont(smallFont);
                                } else {
                                    secondTime.setFont(bigFont);
                                }
                            }
                        }
                        secondTime.setColors(foreColor, foreColor);
                        secondTime.getTheme().setStyle(-10000007, bgSecond);
                        secondTime.getTheme().setStyle(-10000006, bgSecond);
                    }
                    else{
                        second.getTheme().setStyle(-10000006, fgFirst);
                        second.getTheme().setStyle(-10000007, fgFirst);
                        secondTime.setFont(mediumFont);
                        secondTime.setColors(backColor, backColor);
                        secondTime.getTheme().setStyle(-10000007, fgSecond);
                        secondTime.getTheme().setStyle(-10000006, fgSecond);
                    }

                    second.repaint();
                    secondTime.invalidate();
                }

                if(thirdTime != null && third != null){
                    bgFirst = IconLoader.thirdDistanceSelected;
                    fgFirst = IconLoader.thirdDistanceUnselected;
                    bgSecond = IconLoader.thirdDurationSelected;
                    fgSecond = IconLoader.thirdDurationUnselected;

                    if(selection == 2){
                        third.getTheme().setStyle(-10000006, bgFirst);
                        third.getTheme().setStyle(-10000007, bgFirst);

                        if(traffic.length < 3){
                            thirdTime.setFont(bigFont);
                        }else{
                            String text = thirdTime.getText();
                            if (text != null) {
                                // Change the font if the length exceed the setting.
                                if (text.length() > 6) {
                                    thirdTime.setFont(smallFont);
                                } else {
                                    thirdTime.setFont(bigFont);
                                }
                            }
                        }
                        thirdTime.setColors(foreColor, foreColor);
                        thirdTime.getTheme().setStyle(-10000007, bgSecond);
                        thirdTime.getTheme().setStyle(-10000006, bgSecond);
                    }
                    else{
                        third.getTheme().setStyle(-10000006, fgFirst);
                        third.getTheme().setStyle(-10000007, fgFirst);
                        thirdTime.setFont(mediumFont);
                        thirdTime.setColors(backColor, backColor);
                        thirdTime.getTheme().setStyle(-10000007, fgSecond);
                        thirdTime.getTheme().setStyle(-10000006, fgSecond);
                    }

                    third.repaint();
                    thirdTime.invalidate();
                }
            }

            // Re-runs initPage after the restyle, which re-applies the stored zoom and posts a new
            // annotation update on the map's queue.
            initPage(map);
        }
    }

    /**
     * Registers this page as a Task with the scheduler singleton. From then on, execute runs at
     * the 500 ms interval.
     */
    protected void startRefresh(){
        TaskScheduler scheduler = TaskScheduler.getInstance();
        scheduler.addTask(this);
    }

    /**
     * Removes the same Task. dismissView and popAllViews call this.
     */
    protected void stopRefresh(){
        TaskScheduler scheduler = TaskScheduler.getInstance();
        scheduler.removeTask( this);
    }

    /**
     * Requires an Address under KEY_END. Only the origin getter checks the type first.
     */
    protected String getDestinationText(){
        PostalAddress addr = ((Address)model.getObject(KEY_END)).getPostal();
        return (addr != null ? formatAddress(addr) : "");
    }

    /**
     * The popup is titled with common string 5021 and offers two commands: 1025004 labeled with
     * string 5013, and 1001002 labeled with string 5003. createWidget returns it for its one
     * recognized id.
     */
    protected PopupWidget buildAlertWidget( int widgetId){
        LocalizedStrings strings = ResourceManager.getInstance().getStrings();
        String title = strings.getString(5021, "common");
        Menu2 menu = WidgetFactory.getInstance().createCommandList();
        menu.addItem(strings.getString(5013, "common"), 1025004);
        menu.addItem(strings.getString(5003, "common"), 1001002);

        return WidgetFactory.getInstance().createCommandMenu(widgetId, title, menu);
    }

    protected String getOriginText(){
        // The instanceof test means a missing or non-Address start value gives "", unlike
        // getDestinationText, which casts directly.
        Object address = model.getObject(KEY_START);
        if(address instanceof Address){
            PostalAddress postal = ((Address)address).getPostal();
            if(postal != null){
                return formatAddress(postal);
            }
        }

        return "";
    }

    protected String getUnknownText(){
        // Maps a missing string to "", so formatAddress never returns null for a type 6 address.
        String str = ResourceManager.getInstance().getStrings().getString(5108, "common");
        return str == null ? "" : str;
    }

    protected String getAvoidText(){
        // Formats preference 3 through formatPreference. A missing preference or an unmatched type
        // gives "".
        return formatPreference(MiscDao.getInstance().getPreferences().getPreference( 3 ));
    }

    protected void scrollTitle(){
        // Runs only in state 24002 and only while label 118 is on the map. Once routes exist,
        // getTitleText returns null and the label is left alone.
        if(model.getCurrentState() == 24002){
            TextWidget label = (TextWidget) MapController.getInstance().findWidget(118L);
            if(label != null){
                String title = label.getText();
                String msg = getTitleText();
                if(msg != null){
                    // startsWith lets a label showing the message plus some dots count as the same
                    // title. Only a changed message, or an empty label, triggers the reset and
                    // re-centering.
                    if(title == null || !title.startsWith(msg)){
                        scrollStep = 1;
                        label.setText(msg);
                        StringBuffer msg2 = new StringBuffer(msg);
                        for(int i = 1; i < 4; i++){
                            msg2.append(ellipsis);
                        }
                        int screenWidth = ((RoutePlanningLayout) model2).primaryWidth.getValue();
                        int labelWidth = label.getFont().stringWidth(msg2.toString());
                        int w = (screenWidth - labelWidth) / 2;
                        label.setBounds(w, 0, w, 0);
                        label.repaint();
                    }
                    else{
                        // animate the trailing dots
                        if(scrollStep % 4 == 0){
                            scrollStep = 1;
                            label.setText(msg);
                        }
                        else{
                            label.setText(title + ellipsis);
                            scrollStep++;
                        }

                        label.repaint();
                    }
                }
            }
        }
    }

    protected String getTitleText(){
        LocalizedStrings strings = ResourceManager.getInstance().getStrings();
        Object pending = model.getObject(stateKey);
        Object data = model.getObject(routesKey);
        String text = null;
        // The non-short-circuit | evaluates both isCurrentLocation calls, so both endpoint keys
        // must hold Addresses here. String 30028 is used when either endpoint is the current
        // location and neither a state value nor routes are stored. String 30029 is used when only
        // the routes are missing. null is returned once routes exist.
        if((isCurrentLocation(true) | isCurrentLocation(false)) && pending == null && data == null){
            text = strings.getString(30028, "nav");
        }
        else{
            if(data == null){
                text = strings.getString(30029, "nav");
            }
        }

        return text;
    }

    @Override
    public void show(){
        // Only state 24002 schedules anything: a RouteRefreshTask handed to the platform's
        // runLater, so it runs after this call returns. Other states show nothing extra.
        switch (model.getCurrentState()) {
        case 24002:
            Platform platform = (Platform) Platform.getInstance();
            platform.runLater(new RouteRefreshTask(this));
            break;
        default:
            break;
        }
    }

}
