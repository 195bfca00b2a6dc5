/*
 * Places POI search results, address lists, a selected address or a route on the shared
 * MapController, and builds the controls around it: zoom, locate and layer buttons, menu bar,
 * action bar, search bar and page navigation bar. createTemplate builds panel 7001 or 7006.
 * createRouteScreen or createMapScreen fills that panel only while the map is empty, then calls
 * showPanelOnMap, which picks markers and camera moves from the model's map mode and search mode.
 * Marker vectors, selected indices and the page number are fields shared by selection, paging and
 * command handling. Location callbacks start or stop this object as a scheduled task that animates
 * the hint text.
 */
package com.fenvovel.module.map;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.PostalAddress;
import com.fenvovel.data.datatypes.preference.PreferenceItem;
import com.fenvovel.datatypes.route.Route;
import com.fenvovel.datatypes.route.RouteLink;
import com.fenvovel.datatypes.route.RouteManager;
import com.fenvovel.datatypes.route.RouteSegment;
import com.fenvovel.i18n.LocalizedStrings;
import com.fenvovel.location.GpsFix;
import com.fenvovel.log.mis.helper.PoiLogHelper;
import com.fenvovel.map.IMapEngine;
import com.fenvovel.app.android.jni.GLEngineJNI$AnnotationSearchResult$TrafficPickable;
import com.fenvovel.map.MapEngineHolder;
import com.fenvovel.module.RouteTurnArrows;
import com.fenvovel.module.ScreenInfo;
import com.fenvovel.module.location.LocationProvider3;
import com.fenvovel.module.poi.PoiSearchCallback;
import com.fenvovel.module.poi.PoiSearchResult;
import com.fenvovel.module.upsell.UpsellManager;
import com.fenvovel.tnui.core.EventHandler;
import com.fenvovel.mvc.MapScreen;
import com.fenvovel.mvc.NavMessageIds;
import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.mvc.ToolbarConfig;
import com.fenvovel.nav.NavigationEngine;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.threadpool.Task;
import com.fenvovel.threadpool.TaskScheduler;
import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.Container;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.KeyCode;
import com.fenvovel.tnui.core.KeyCode;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.tnui.core.Screen;
import com.fenvovel.tnui.core.EventHandler;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.graphics.Font;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.tnui.widget.DelayedWidget;
import com.fenvovel.tnui.widget.PopupWidget;
import com.fenvovel.tnui.widget.ContainerWidget;
import com.fenvovel.ui.BaseStyle;
import com.fenvovel.ui.IconLoader;
import com.fenvovel.ui.WidgetFactory;
import com.fenvovel.ui.citizen.CountdownPanel;
import com.fenvovel.ui.citizen.IconTextButton2;
import com.fenvovel.ui.citizen.InfoPanel;
import com.fenvovel.ui.citizen.TransitionWidget;
import com.fenvovel.ui.citizen.map.AddressPopup;
import com.fenvovel.ui.citizen.map.Annotation;
import com.fenvovel.ui.citizen.map.LocationListener2;
import com.fenvovel.ui.citizen.map.LocationTracker;
import com.fenvovel.ui.citizen.map.MapController;
import com.fenvovel.ui.citizen.map.MapOverlayListener;
import com.fenvovel.ui.citizen.map.PageNavigationBar;
import com.fenvovel.ui.citizen.map.PoiPopup;
import com.fenvovel.ui.citizen.map.SpriteAnnotation;
import com.fenvovel.ui.citizen.map.TrafficCameraPanel;
import com.fenvovel.ui.frogui.widget.FrogNumericField;
import com.fenvovel.ui.frogui.widget.IconTextWidget;
import com.fenvovel.ui.frogui.widget.MinSizeWidget;
import com.fenvovel.ui.frogui.widget.RichTextWidget;
import com.fenvovel.ui.frogui.widget.TextWidget;
import com.fenvovel.ui.frogui.widget.TimeoutWidget;
import com.fenvovel.util.ValueCache;

import java.util.Vector;

/**
 * Map screen that shows POI search results, addresses and routes on the map,
 * together with the map controls, the search bar and the page navigation bar.
 */
class SearchResultsMapScreen extends MapScreen implements MapMessageIds, PoiSearchCallback, Task, LocationListener2 {
    // //////////////////Fields////////////////////////
    // separator appended to the hint text
    protected static String SEPARATOR = ".";

    // status label shown over the map
    protected TransitionWidget menuScreen;

    // counts the separators appended to the hint text
    protected int pageTick = 1;

    /**
     * Holds the time last passed to setLastRun so getLastRun can return it; it stays -1 until the
     * first call, and nothing else in this class reads it.
     */
    protected long engineTimestamp = -1L;

    // poi selected and its index
    private PoiPopup selectedPoiMarker;

    /**
     * PoiPopup markers of the current page, in display order. When a page header popup exists it
     * takes slot 0 and the page's results follow it, so a slot is one more than the position
     * within the page. selectedPoiIndex, moveSelection and getSelectedAddress all index into this
     * vector.
     */
    private Vector poiMarkers = new Vector();

    /**
     * Slot in poiMarkers of the selected marker, or -1 for none. selectPoi treats -1 specially
     * when deselecting, and command 1008131 resets it to -1 together with the marker vector and
     * the page.
     */
    private int selectedPoiIndex = -1;

    // page of the poi results currently shown
    private int pageNumber = -1;

    // address markers shown on the map
    Vector addressMarkers = new Vector();

    /**
     * Slot in addressMarkers of the selected address marker, or -1 for none. showSelectedAddress
     * and the address-list map mode set it to 0, because the first marker they build is the
     * selected one.
     */
    private int selectedAddressIndex = -1;

    // indicates that a change in current location is pending
    private boolean pendingLocationUpdate = false;

    // indicates that the next location fix is the first one
    private boolean firstFixPending = true;

    /**
     * Marker for the selected address: the first entry of an address list or the marker built by
     * showSelectedAddress. Command 1001001 posts ShowPanelTask only while it is set, and the
     * address-list mode reads its coordinates to fit and center the view.
     */
    AddressPopup selectedAddressMarker;

    /**
     * Only hands the sized screen to MapScreen; no widgets exist until createTemplate or onCommand
     * builds a panel.
     */
    public SearchResultsMapScreen(SizedScreen m) {
        super(m);

    }

    /**
     * Produces the search bar containing the search box
     * 
     * @return
     */
    private Component createSearchBar() {
        // The container gets id 1015, the id that updateMapOffset, fitPoisInView,
        // createRouteScreen and showPanelOnMap pass to MapController.findWidget to find the search
        // bar again. Its width is the layout's screenWidth.
        DelayedWidget poiList = WidgetFactory.getInstance().createContainer(1015, false, 1);
        String title = ResourceManager.getInstance().getStrings().getString(5111, "common");
        poiList.getTheme().set(-10000000, ((MapLayout) model2).screenWidth);

        // The search box card gets id 11114, which createRouteScreen uses to clear its title when
        // KEY_CLEAR_SEARCH_BOX is set. This screen is registered as its event handler, listener
        // and command listener, so its commands come back through prepareModelData and
        // isHandledLocally.
        InfoPanel titlePanel = WidgetFactory.getInstance().createRouteCard(11114, 1001014, 4, title,
                IconLoader.SEARCH_ICON.getImage(), IconLoader.SEARCH_ICON_FOCUSED.getImage(), this, false, true);
        titlePanel.setEventHandler((EventHandler) this);
        poiList.add(titlePanel);

        titlePanel.addListener(this);
        titlePanel.setScrollSpeed(1001014, 1008131);
        titlePanel.setCommandListener(this);
        titlePanel.showMessage(1001002);
        // A search text kept in the model replaces the card's initial title. A null value keeps
        // the title from string 5111. After command 1008131 the stored text is the empty string,
        // not null, so the rebuilt box shows an empty title.
        String q = model.getString(KEY_SEARCH_TEXT);
        if (q != null) {
            titlePanel.setTitle(q);
        }

        WidgetFactory.getInstance().createSpacer(0).getTheme().set(-10000000,
                ((MapLayout) model2).placeholderWidth);

        // border to show highlight
        int margin = WidgetFactory.getInstance().getCachedIndex() / 2;
        titlePanel.setPadding(margin, margin, margin, margin);
        return poiList;
    }

    // route mode is active in the route stage, or when the search was done
    // along the route
    private boolean isInRouteMode() {
        // Map mode 10 always counts as route mode. Otherwise search mode 13 counts when any search
        // result exists, and search modes 0, 8 or 13 count when the result's type is 7. With no
        // result the type defaults to 5, so search mode 0 without a result is not route mode.
        boolean inRouteMode;
        if (model.getInt(KEY_MAP_MODE) == 10) {
            inRouteMode = true;
        } else {
            inRouteMode = false;
            int stage = model.getInt(KEY_SEARCH_MODE);
            int searchType = 5;
            PoiSearchResult result = (PoiSearchResult) model.getObject(KEY_POI_SEARCH_RESULT);
            if (result != null) {
                searchType = result.getType();
            }
            if (stage == 13 && result != null) {
                inRouteMode = true;
            } else if ((stage == 0 || stage == 8 || stage == 13) && searchType == 7) {
                inRouteMode = true;
            }
        }
        return inRouteMode;
    }

    /**
     * Creates a menu configuration for the menu bar widget
     * 
     * @return
     */
    private ToolbarConfig createMenuConfig() {
        // Five parallel arrays describe the toolbar slots: ids, codes, icons and focused icons,
        // all indexed 0 to 4. Search mode 13 turns slot 0 into a destination entry with code 5122
        // and destination icons; any other search mode makes it a back entry with code 5118.
        ToolbarConfig config = new ToolbarConfig(-1);
        boolean inRouteMode = isInRouteMode();
        int miscState = model.getInt(KEY_SEARCH_MODE);
        config.primaryIds = new int[5];
        if (miscState == 13) {
            config.primaryIds[0] = 1008109;
        } else {
            config.primaryIds[0] = 1008108;
        }
        // Slots 1 and 3 swap by mode. In route mode slot 1 carries 1008001 and slot 3 gets -1.
        // Outside route mode slot 1 gets -1 and slot 3 carries 1001009.
        if (inRouteMode) {
            config.primaryIds[1] = 1008001;
        } else {
            config.primaryIds[1] = -1;
        }
        // Slot 2's id depends on the product that ScreenInfo reports. Its code is never assigned,
        // so codes[2] keeps the int array default of 0.
        config.primaryIds[2] = "ttx".equals(ScreenInfo.product) ? 1001028 : 1001008;
        if (inRouteMode) {
            config.primaryIds[3] = -1;
        } else {
            config.primaryIds[3] = 1001009;
        }
        config.primaryIds[4] = 1008110;
        config.codes = new int[5];
        if (miscState == 13) {
            config.codes[0] = 5122;
        } else {
            config.codes[0] = 5118;
        }
        config.codes[1] = 5119;
        config.codes[3] = 5120;
        config.codes[4] = 5121;
        config.icons = new DimensionSpec[5];
        if (miscState == 13) {
            config.icons[0] = IconLoader.DESTINATION_ICON;
        } else {
            config.icons[0] = IconLoader.BACK_ICON;
        }
        config.icons[1] = IconLoader.DRIVE_ICON;
        config.icons[2] = IconLoader.SEARCH_MENU_ICON;
        config.icons[3] = IconLoader.ERRAND_ICON;
        config.icons[4] = IconLoader.MORE_ICON;

        config.altIcons = new DimensionSpec[5];
        if (miscState == 13) {
            config.altIcons[0] = IconLoader.DESTINATION_ICON_FOCUSED;
        } else {
            config.altIcons[0] = IconLoader.BACK_ICON_FOCUSED;
        }
        config.altIcons[1] = IconLoader.DRIVE_ICON_FOCUSED;
        // Slot 2 uses the same search icon for both the normal and the focused state.
        config.altIcons[2] = IconLoader.SEARCH_MENU_ICON;
        config.altIcons[3] = IconLoader.ERRAND_ICON_FOCUSED;
        config.altIcons[4] = IconLoader.MORE_ICON_FOCUSED;

        return config;
    }

    /**
     * With no POI markers and no address markers the offset goes back to 0. On a platform whose
     * getMaxCount is 2 a fixed -0.45 is used. Otherwise the offset is measured from the widgets
     * that are attached to the map.
     */
    final void updateMapOffset() {

        // cursor needs to be centered if no pois found
        if (poiMarkers.size() <= 0 && addressMarkers.size() <= 0) {
            MapController.getInstance().animateZoom(0.0);
        } else if (((Platform) Platform.getInstance()).getMaxCount() == 2) {
            MapController.getInstance().animateZoom(-0.45);
        } else {
            Component top = MapController.getInstance().findWidget(1006L);
            Component poiList = MapController.getInstance().findWidget(1014L);
            Component title = MapController.getInstance().findWidget(1015L);

            // compute the offset
            int topHeight;

            // check the menu bar
            if (top != null && top.isVisible()) {
                topHeight = top.getHeight();
            } else {
                topHeight = 0;
            }

            double offset;

            // to put the cursor in the center of the remaining screen
            if (poiList != null) {
                int top1 = poiList.getY();
                // The offset is the bottom of the page bar minus the height of the visible menu
                // bar, taken as a fraction of the screen height. Example: a page bar at y 600 with
                // preferred height 200, a menu bar 100 high and a screen 1000 high give (200 + 600
                // - 100) / 1000 = 0.7, which is applied as -0.7. The 1.0 factor forces double
                // division, so such fractions are not cut to 0.
                offset = (poiList.getPreferredHeight() + top1 - topHeight) * 1.0 / ScreenInfo.getScreenHeight();
            } else {
                // Without a page bar the bottom of the search bar is used the same way. With
                // neither bar present the offset is 0.
                offset = title != null
                        ? (title.getY() + title.getHeight() - topHeight) * 1.0 / ScreenInfo.getScreenHeight()
                        : 0.0;
            }

            MapController.getInstance().animateZoom(-offset);
        }

    }

    /**
     * Produces the widget containing the traffic details
     * 
     * @return
     */
    private DelayedWidget createPoiDetailPanel() {
        // Builds a fixed-size wrapper with the traffic detail border. From top to bottom it holds
        // a spacer, the title label, a second spacer and a bordered box of fixed size that holds
        // the traffic message inside a scroll container.
        DelayedWidget detailWrapper = WidgetFactory.getInstance().createContainer(0, true, 1);
        detailWrapper.getTheme().set(-10000000, ((MapLayout) model2).panelWidth);
        detailWrapper.getTheme().set(-10000001, ((MapLayout) model2).detailPanelHeight);
        detailWrapper.getTheme().set(-10000006, IconLoader.TRAFFIC_DETAIL_BORDER);
        detailWrapper.getTheme().set(-10000007, IconLoader.TRAFFIC_DETAIL_BORDER);

        // add the top rounded rectangle
        MinSizeWidget poiBlock = WidgetFactory.getInstance().createSpacer(0);
        poiBlock.getTheme().set(-10000001, ((MapLayout) model2).detailTopHeight);
        detailWrapper.add(poiBlock);

        // the title
        TextWidget poiTitle = WidgetFactory.getInstance().createLabel(0,
                ResourceManager.getInstance().getStrings().getString(25009, "map"));
        poiTitle.setFont(BaseStyle.getInstance().getFont(1024));
        detailWrapper.add(poiTitle);

        // add the bottom rounded rectangle
        MinSizeWidget bottomBlock = WidgetFactory.getInstance().createSpacer(0);
        bottomBlock.getTheme().set(-10000001, ((MapLayout) model2).detailBottomHeight);
        detailWrapper.add(bottomBlock);

        // the traffic message
        DelayedWidget cameraWrapper = WidgetFactory.getInstance().createContainer(0, true, 1);
        cameraWrapper.getTheme().set(-10000006, IconLoader.TRAFFIC_MESSAGE_BORDER);
        cameraWrapper.getTheme().set(-10000007, IconLoader.TRAFFIC_MESSAGE_BORDER);
        cameraWrapper.getTheme().set(-10000000, ((MapLayout) model2).trafficMessageWidth);
        cameraWrapper.getTheme().set(-10000001, ((MapLayout) model2).trafficMessageHeight);

        DelayedWidget cameraBody = WidgetFactory.getInstance().createContainer(0, true, 1);
        ContainerWidget cameraBlock = WidgetFactory.getInstance().createScrollContainer(0, true);
        cameraBlock.addChild(cameraBody);
        cameraWrapper.add(cameraBlock);

        // KEY_TRAFFIC_PICKABLE must hold a TrafficPickable, because the cast and the field read
        // need a non-null object. onTrafficSelected stores it before it raises the event that
        // leads to this popup.
        String message = ((GLEngineJNI$AnnotationSearchResult$TrafficPickable) model.getObject(KEY_TRAFFIC_PICKABLE)).message;
        RichTextWidget cameraLabel = WidgetFactory.getInstance().createRichText(0, message);
        // The label is given the same width as the message box, and its padding comes from the
        // layout's shortInset.
        cameraLabel.getTheme().set(-10000000, ((MapLayout) model2).trafficMessageWidth);

        int margin = ((MapLayout) model2).shortInset;
        cameraLabel.setPadding(margin, margin, margin, margin);
        cameraLabel.setFont(BaseStyle.getInstance().getFont(1003));
        cameraBody.add(cameraLabel);

        detailWrapper.add(cameraWrapper);
        return detailWrapper;
    }

    /**
     * Creates the hint label with a button sending the given action
     * 
     * @param action
     * @param txt
     * @return
     */
    private DelayedWidget createHintLabel(int action, String txt) {
        // A bordered wrapper of panel width and hint height holds a top spacer and one button. The
        // button carries its action in a one-item menu, the same pattern the action bar and zoom
        // buttons use, and reports it to this screen as its command listener.
        DelayedWidget hintWrapper = WidgetFactory.getInstance().createContainer(0, true, 1);
        hintWrapper.getTheme().set(-10000000, ((MapLayout) model2).panelWidth);
        hintWrapper.getTheme().set(-10000001, ((MapLayout) model2).hintPanelHeight);
        hintWrapper.getTheme().set(-10000006, IconLoader.HINT_BORDER);
        hintWrapper.getTheme().set(-10000007, IconLoader.HINT_BORDER);
        MinSizeWidget hintBody = WidgetFactory.getInstance().createSpacer(0);
        hintBody.getTheme().set(-10000001, ((MapLayout) model2).hintTopHeight);
        hintWrapper.add(hintBody);
        // The button's left and right insets come from style slots 0 and 9.
        int leftDiff = BaseStyle.getInstance().getInt(0);
        int rightDiff = BaseStyle.getInstance().getInt(9);
        IconTextWidget hintWidget = WidgetFactory.getInstance().createButton(0, txt);
        hintWidget.getTheme().set(-10000000, ((MapLayout) model2).hintButtonWidth);
        hintWidget.getTheme().set(-10000001, ((MapLayout) model2).hintButtonHeight);
        hintWidget.setHorizontalInsets(leftDiff, rightDiff);
        Menu2 hintMenu = new Menu2();
        hintMenu.add("", action);
        hintWidget.setMenu(hintMenu, 1);

        hintWidget.setCommandListener(this);
        hintWrapper.add(hintWidget);
        return hintWrapper;
    }

    /**
     * Creates a popup button with the given text, sized to the text
     * 
     * @param id
     * @param text
     * @param action
     * @return
     */
    private PopupWidget createTextButtonRow(int id, String text, int action) {
        // The timed message widget takes the id and the action, and the popup border is set for
        // both the normal and the focused state.
        TimeoutWidget button = WidgetFactory.getInstance().createTimedMessage(id, text, action);
        button.getTheme().set(-10000006, IconLoader.POPUP_BORDER);
        button.getTheme().set(-10000007, IconLoader.POPUP_BORDER);

        // bodyWidget gets the popup width, centered alignment, zero padding and font 1028, and is
        // then given to ZoomScaleProvider below as the source of the button height.
        RichTextWidget bodyWidget = WidgetFactory.getInstance().createRichText(0, text);
        bodyWidget.getTheme().set(-10000000, ((MapLayout) model2).popupWidth);
        bodyWidget.setAlignment((byte) 1);
        bodyWidget.setPadding(0, 0, 0, 0);
        bodyWidget.setFont(BaseStyle.getInstance().getFont(1028));
        bodyWidget.onScrolled(0, 0);

        button.getTheme().set(-10000000, ((MapLayout) model2).popupWidth);
        // the height follows the height of the text
        button.getTheme().set(-10000001,
                new DimensionSpec(ValueCache.boxInt(0), new ZoomScaleProvider(this, bodyWidget)));
        button.setCommandListener(this);

        return button;
    }

    /**
     * Shows the given address as the selected address marker and centers the
     * map on it
     * 
     * @param address
     */
    private void showSelectedAddress(Address address) {
        // Nothing changes when the address is null or has no usable postal part. Otherwise the
        // address markers are replaced by a single selected marker at index 0, and the camera
        // moves there while keeping the current zoom level.
        if (address != null && address.hasUsablePostal()) {
            // clear the address markers
            addressMarkers.removeAllElements();

            if (address != null) {
                // Coordinates are stored as integers scaled by 100000, so an X value of 3741234
                // becomes 37.41234. X is used as latitude and Y as longitude here and throughout
                // this class.
                double lat = address.getPostal().getXCoord() / 100000.0;
                double lon = address.getPostal().getYCoord() / 100000.0;

                // create the annotation
                AddressPopup anno = new AddressPopup(address, 0, true);
                anno.setCommandListener(this);

                selectedAddressIndex = 0;
                selectedAddressMarker = anno;
                addressMarkers.addElement(anno);
                MapController.getInstance().attachWidget(anno);

                // center the marker
                MapController.getInstance().animateCameraTo(lat, lon, 0.0F, MapController.getInstance().getZoomLevel(false));
            }
        }
    }

    /**
     * Puts the end flag on the given point
     * 
     * @param point
     */
    private void showAddressPoint(PostalAddress point) {
        // Places an end-flag sprite on the point, anchored at half the image width and at the top
        // edge. A point with either coordinate equal to 0 is skipped, and so is a missing flag
        // image. The sprite is attached to the map directly and is not added to any marker vector.
        if (point != null) {
            int lat = point.getXCoord();
            int lon = point.getYCoord();
            if (lat != 0 && lon != 0) {
                double latDouble = lat / 100000.0;
                double lonDouble = lon / 100000.0;

                Image img = IconLoader.END_FLAG_ICON.getImage();
                if (img != null) {
                    int x = img.getWidth() / 2;
                    SpriteAnnotation annotation = new SpriteAnnotation(img, latDouble, lonDouble, x, 0);
                    MapController.getInstance().attachWidget(annotation);
                }
            }
        }
    }

    /**
     * Builds a box centered on the reference point. Its half-size is the largest latitude distance
     * and the largest longitude distance of any counted marker, so the reference point stays in
     * the middle. PoiPopups flagged as alpha labels are left out, and every other annotation
     * counts. Example: a reference of 37.0 with markers at 37.2 and 36.9 gives a spread of 0.2 and
     * a box from 36.8 to 37.2.
     */
    private void fitPoisInView(Vector pois, double refLat, double refLon) {
        double maxLongtitudeDiff = 0.0;
        double maxLatitudeDiff = 0.0;
        for (int i = 0; i < pois.size(); i++) {
            Annotation anno = (Annotation) pois.elementAt(i);
            if (!(anno instanceof PoiPopup) || !((PoiPopup) anno).isAlphaLabel()) {
                if (maxLatitudeDiff < Math.abs(refLat - anno.getLatitude())) {
                    maxLatitudeDiff = Math.abs(refLat - anno.getLatitude());
                }
                maxLongtitudeDiff = maxLongtitudeDiff < Math.abs(refLon - anno.getLongitude())
                        ? Math.abs(refLon - anno.getLongitude())
                        : maxLongtitudeDiff;
            }
        }
        double minLat = refLat - maxLatitudeDiff;
        double maxLat = refLat + maxLatitudeDiff;
        double minLon = refLon - maxLongtitudeDiff;
        double maxLon = maxLongtitudeDiff + refLon;
        int screenWidth = model2.screenWidth.getInt();
        int menuheight = 0;

        // The page bar (1014) is counted whenever it exists, whether or not it is visible. The
        // search bar (1015) is counted only when it is visible.
        Component menuBar = MapController.getInstance().findWidget(1014L);
        if (menuBar != null) {
            menuheight = menuBar.getPreferredHeight();
        }

        int searchheight = 0;
        Component sear = MapController.getInstance().findWidget(1015L);
        if (sear != null && sear.isVisible()) {
            searchheight = sear.getPreferredHeight();
        }

        // The usable height is the screen height minus the title bar, sideWidth, the page bar and
        // the visible search bar. Example: 1000 - 50 - 40 - 120 - 90 = 700. The sum of the two bar
        // heights is also passed to the task as the top inset.
        int screenHeight = ScreenInfo.getScreenHeight() - ScreenInfo.getTitleBarHeight()
                - model2.sideWidth.getInt() - menuheight - searchheight;
        // RegionShowTask applies the region on the map thread. The bounds are passed in the order
        // maxLat, minLon, minLat, maxLon.
        MapController.getInstance().postRunnable(new RegionShowTask(this, maxLat, minLon, minLat, maxLon,
                menuheight + searchheight, screenWidth, screenHeight));
    }

    /**
     * Replaces the POI markers with one selected PoiPopup for the address at slot 0. It then
     * centers the camera there with 0 as the last camera argument, while showSelectedAddress keeps
     * the current zoom level instead. Address markers and any page bar are left as they are.
     */
    private void showSingleAddress(Address address) {
        if (address != null && address.hasUsablePostal()) {
            poiMarkers.removeAllElements();

            if (address != null) {
                double lat = address.getPostal().getXCoord() / 100000.0;
                double lon = address.getPostal().getYCoord() / 100000.0;

                // create the annotation and select it
                selectedPoiMarker = new PoiPopup(address, 0, true, false, 0);
                selectedPoiMarker.setCommandListener(this);
                selectedPoiIndex = 0;
                poiMarkers.addElement(selectedPoiMarker);

                MapController.getInstance().attachWidget(selectedPoiMarker);

                // center the marker
                MapController.getInstance().animateCameraTo(lat, lon, 0.0F, 0.0F);
            }
        }
    }

    /**
     * The route comes from KEY_CURRENT_ROUTE when the model holds one, and otherwise from
     * RouteManager's current route. RouteDisplayTask draws the line on the map thread, while the
     * start and end flags are attached here as sprites.
     */
    private void drawRouteMarkers(MapController mapController) {
        if (mapController != null) {
            long number = mapController.getViewId2();
            Image startImage = IconLoader.START_FLAG_ICON.getImage();
            Image endImage = IconLoader.END_FLAG_ICON.getImage();
            Route route = (Route) model.getObject(KEY_CURRENT_ROUTE);
            boolean routeFromModel;
            if (route == null) {
                route = RouteManager.getInstance().getCurrent();
                routeFromModel = false;
            } else {
                routeFromModel = true;
            }
            // draw the route
            if (route != null) {
                mapController.postRunnable(new RouteDisplayTask(this, number, route, startImage, endImage));
            }

            // put a marker at the start of the route
            if (startImage != null && route != null && route.getSegmentCount() > 0) {
                RouteSegment sg = route.getSegment(0);
                // For a route from the model the link checks are skipped. For a route from
                // RouteManager the segment must report itself linked and have at least one link
                // before a link is read.
                if (sg != null && (routeFromModel || sg.isLinked() && sg.getLinkCount() > 0)) {
                    RouteLink link = sg.getLink(0);
                    if (link != null) {
                        // The start flag goes on the first point of the first link of the first
                        // segment, anchored at half the image width.
                        int lat = link.getX(0);
                        int lon = link.getY(0);
                        int x = startImage.getWidth() / 2;
                        mapController.attachWidget(new SpriteAnnotation(startImage, lat / 100000.0, lon / 100000.0, x, 0));
                    }
                }
            }

            // put a marker at the end on the route
            if (endImage != null && route != null && route.getSegmentCount() > 0) {
                RouteSegment sg = route.getSegment(route.getSegmentCount() - 1);
                if (sg != null && (routeFromModel || sg.isLinked() && sg.getLinkCount() > 0)) {
                    // The end flag goes on the last point of the last link of the last segment. A
                    // link with no points gets no flag.
                    RouteLink link = sg.getLink(sg.getLinkCount() - 1);
                    if (link != null && link.getPointCount() > 0) {
                        int lat = link.getX(link.getPointCount() - 1);
                        int lon = link.getY(link.getPointCount() - 1);
                        int x = endImage.getWidth() / 2;
                        mapController.attachWidget(new SpriteAnnotation(endImage, lat / 100000.0, lon / 100000.0, x, 0));
                    }
                }
            }
        }
    }

    private PopupWidget createPlanTripWidget(int id) {
        String txt = ResourceManager.getInstance().getStrings().getString(5012, "common");
        // A missing string resource becomes an empty text, so the popup always receives a non-null
        // string.
        String text = txt == null ? "" : txt;
        return WidgetFactory.getInstance().createMessagePopup(id, text);
    }

    private Screen createPanelForState(int widgetId) {
        CountdownPanel panel;
        // Widget 7001 gets a screen whose root menu is extended and then filled by
        // createRouteScreen, and 7006 gets one filled by createMapScreen. Every other id gives
        // null. Item 1001026 is inserted only outside route mode, item 1001027 always, and 1001036
        // becomes the default command.
        switch (widgetId) {
            case 7001:
                {
                    panel = WidgetFactory.getInstance().createScreen(widgetId);
                    Menu2 mainMenu = panel.getRoot().getMenu(0);
                    if (!isInRouteMode()) {
                        mainMenu.insertItem(ResourceManager.getInstance().getStrings().getString(5124, "common"), 1001026, 0);
                    }
                    mainMenu.insertItem(ResourceManager.getInstance().getStrings().getString(5125, "common"), 1001027, 1);
                    mainMenu.setDefaultCommand(1001036);

                    // createRouteScreen builds widgets only while the map is empty. On a populated
                    // map it just refreshes the message badge and the search box. In both cases
                    // firstFixPending is then raised, so the next navigating location recenters
                    // the map in onEvent.
                    createRouteScreen(panel);

                    // mark this is the first location fix
                    firstFixPending = true;
                    break;
                }
            case 7006:
                {
                    panel = WidgetFactory.getInstance().createScreen(widgetId);
                    createMapScreen(panel);
                    break;
                }
            default:
                panel = null;
                break;
        }

        return panel;
    }

    /**
     * Acts only while KEY_LOAD_NEXT_PAGE is set. The page moves forward by one, an existing page
     * bar learns the new total, and reloadPoiPage(0) rebuilds the markers with the page end
     * clamped to the result's start offset.
     */
    private void advanceSelection() {
        if (model.getBoolean(KEY_LOAD_NEXT_PAGE)) {
            // set the page number forward
            pageNumber++;
            setPageNumber(pageNumber);

            // update the page navigation bar if it is already created
            Component component = MapController.getInstance().findWidget(1014L);
            if (component != null && component instanceof PageNavigationBar) {
                PoiSearchResult result = (PoiSearchResult) model.getObject(KEY_POI_SEARCH_RESULT);
                // The bar is updated only when the result has entries. A missing or empty result
                // leaves the bar showing the old total.
                if (result != null && result.getSize() > 0) {
                    ((PageNavigationBar) component).setMaxPages(result.getTotalCount());
                    ((PageNavigationBar) component).refresh();
                }
            }

            reloadPoiPage(0);
        }
    }

    @Override
    public void popAllViews() {
        // Tracking is stopped and the tracker's listener is cleared before the base class pops its
        // views, and any status label is dismissed. After this the tracker no longer calls back
        // into this screen.
        resetMapState();
        clearPanels();
        super.popAllViews();
    }

    /**
     * Sets this screen as the tracker's listener and starts the tracker. resetMapState undoes
     * both.
     */
    protected void registerListeners() {
        // add ourselves as a listener for location changes
        LocationTracker.getInstance().setListener(this);
        LocationTracker.getInstance().start(true);
    }

    /**
     * Interval of the Task contract. While this screen is added to TaskScheduler, execute runs the
     * hint animation, and 500 ms is reported here.
     */
    @Override
    public long getInterval() {
        return 500L;
    }

    /**
     * Only one event maps to an action: on widget 7001, an event of type 2 whose key code is 34
     * with key action 2 becomes 1001014, the keyword search that isHandledLocally processes. Every
     * other event yields -1.
     */
    @Override
    protected int resolveAction(int widgetId, UiEvent evt) {
        int action = -1;
        if (7001 == widgetId && evt.getType() == 2) {
            KeyCode menuEvent = evt.getKeyEvent();
            if (menuEvent.getCode() == 34 && menuEvent.getAction() == 2) {
                action = 1001014;
            }
        }
        return action;
    }

    /*
     * Set up the map screen
     */
    protected Component createMapScreen(CountdownPanel currentPanel) {
        // The map widgets are built only when the map is empty. A populated map is returned
        // unchanged, so repeated calls do not duplicate widgets.
        MapController map;
        if (!MapController.getInstance().hasNoWidgets()) {
            map = MapController.getInstance();
        } else {
            // With tracking paused, the tracker is stopped and DisableFlagTask runs on the map
            // thread. Otherwise this screen registers for location updates.
            if (model.getBoolean(KEY_TRACKING_PAUSED)) {
                LocationTracker.getInstance().stop();
                MapController.getInstance().postRunnable(new DisableFlagTask(this));
            } else {
                // initialize the location tracker
                registerListeners();
            }

            map = WidgetFactory.getInstance().getMapPanel(currentPanel, 11112);

            map.setButtonListeners(((MapLayout) model2).mapX, ((MapLayout) model2).mapY, ((MapLayout) model2).mapWidth,
                    ((MapLayout) model2).mapHeight);
            // add the action bar
            map.attachWidget(createActionBar());

            // set the default view for the map
            MapController.getInstance().showCopyright(((MapLayout) model2).mapView);
            MapController.getInstance().setNavigationButtons(((MapLayout) model2).annotationAnchorX,
                    ((MapLayout) model2).annotationAnchorY);

            // Add the menu bar on top
            Container menuBar = buildPanel((Container) null, createMenuConfig());
            // Id 1006 lets updateMapOffset and createRouteScreen find this menu bar later.
            menuBar.setId(1006);
            map.attachWidget(menuBar);

            // Registers this screen as the map's overlay listener before showPanelOnMap places the
            // markers for the current map mode.
            MapController.getInstance().submitTask((MapOverlayListener) this);

            showPanelOnMap(MapController.getInstance(), 1);
        }

        return map;
    }

    protected Container createActionBar() {
        // The bar holds three buttons of equal size in a row. The left one sends 1008001 and the
        // middle one sends 1008002 through one-item menus. The right button gets neither a menu
        // nor a command listener. The gap and insets come from style slots 8, 6, 7 and 0.
        DelayedWidget actionBar = WidgetFactory.getInstance().createContainer(1007, false, 3);
        int gap = BaseStyle.getInstance().getInt(8);
        int buttonInset = BaseStyle.getInstance().getInt(6);
        int disabledInset = BaseStyle.getInstance().getInt(7);
        actionBar.setGap(gap);
        actionBar.getTheme().set(-10000001, ((MapLayout) model2).actionBarHeight);
        actionBar.getTheme().set(-10000000, ((MapLayout) model2).screenWidth);
        actionBar.getTheme().set(-10000004, ((MapLayout) model2).actionBarX);
        actionBar.getTheme().set(-10000005, ((MapLayout) model2).actionBarY);
        DelayedWidget buttons = WidgetFactory.getInstance().createContainer(0, false, 3);

        String firstText = ResourceManager.getInstance().getStrings().getString(30057, "nav");
        IconTextWidget firstButton = WidgetFactory.getInstance().createButton(1019, firstText);
        firstButton.getTheme().set(-10000007, IconLoader.LEFT_BUTTON_BORDER);
        firstButton.getTheme().set(-10000006, IconLoader.LEFT_BUTTON_BORDER);
        firstButton.getTheme().set(-10000000, ((MapLayout) model2).actionButtonWidth);
        firstButton.getTheme().set(-10000001, ((MapLayout) model2).actionButtonHeight);
        Menu2 firstMenu = new Menu2();
        firstMenu.add("", 1008001);
        firstButton.setMenu(firstMenu, 1);
        firstButton.setCommandListener(this);
        firstButton.setFont(BaseStyle.getInstance().getFont(1018));
        firstButton.setHorizontalInsets(buttonInset, buttonInset);
        firstButton.setCentered(true);
        buttons.add(firstButton);

        String trafficText = ResourceManager.getInstance().getStrings().getString(30058, "nav");
        IconTextWidget trafficButton = WidgetFactory.getInstance().createButton(1020, trafficText);
        trafficButton.getTheme().set(-10000007, IconLoader.MIDDLE_BUTTON_BORDER);
        trafficButton.getTheme().set(-10000006, IconLoader.MIDDLE_BUTTON_BORDER);
        trafficButton.getTheme().set(-10000000, ((MapLayout) model2).actionButtonWidth);
        trafficButton.getTheme().set(-10000001, ((MapLayout) model2).actionButtonHeight);
        Menu2 trafficMenu = new Menu2();
        trafficMenu.add("", 1008002);
        trafficButton.setMenu(trafficMenu, 1);
        trafficButton.setCommandListener(this);
        trafficButton.setFont(BaseStyle.getInstance().getFont(1018));
        // The traffic button is enabled only when the FE_TRAFFIC setting is 2 or 3 and preference
        // value 0 is not 7. A disabled button gets the disabled inset on its right side. When
        // preference 0 is missing neither branch runs, and the button keeps the factory's default
        // state and insets.
        int trafficStatus = UpsellManager.getInstance().getSettingAsInt("FE_TRAFFIC");
        boolean trafficAvailable = trafficStatus == 3 || trafficStatus == 2;
        PreferenceItem preference = MiscDao.getInstance().getPreferences().getPreference(0);
        if (preference != null) {
            if (trafficAvailable && MiscDao.getInstance().getPreferences().getIntValue(0) != 7) {
                trafficButton.setPeerEnabled(true);
                trafficButton.setHorizontalInsets(buttonInset, buttonInset);
            } else {
                trafficButton.setPeerEnabled(false);
                trafficButton.setHorizontalInsets(buttonInset, disabledInset);
            }
        }
        trafficButton.setCentered(true);
        buttons.add(trafficButton);

        String thirdText = ResourceManager.getInstance().getStrings().getString(30059, "nav");
        IconTextWidget thirdButton = WidgetFactory.getInstance().createButton(0, thirdText);
        thirdButton.getTheme().set(-10000007, IconLoader.RIGHT_BUTTON_BORDER);
        thirdButton.getTheme().set(-10000006, IconLoader.RIGHT_BUTTON_BORDER);
        thirdButton.getTheme().set(-10000000, ((MapLayout) model2).actionButtonWidth);
        thirdButton.getTheme().set(-10000001, ((MapLayout) model2).actionButtonHeight);
        int thirdInset = BaseStyle.getInstance().getInt(0);
        thirdButton.setHorizontalInsets(thirdInset, thirdInset);
        thirdButton.setFont(BaseStyle.getInstance().getFont(1018));
        thirdButton.setCentered(true);
        buttons.add(thirdButton);

        actionBar.add(buttons);
        return actionBar;
    }

    @Override
    public Container buildPanel(Container parent, ToolbarConfig menuConfig) {
        Container menuBar = super.buildPanel(parent, menuConfig);
        boolean inRouteMode = isInRouteMode();
        int state = model.getInt(KEY_MAP_MODE);
        if (inRouteMode || state == 6) {
            menuBar.getTheme().set(-10000006, IconLoader.ROUTE_MENU_BAR_BORDER);
            menuBar.getTheme().set(-10000007, IconLoader.ROUTE_MENU_BAR_BORDER);
        }
        return menuBar;
    }

    @Override
    protected PopupWidget createWidget(int id) {
        PopupWidget widget;
        switch (id) {
            case -2147476636:
                widget = createPlanTripWidget(id);
                break;
            case -2147476630:
                widget = createDirectionsWidget(id);
                break;
            case -2147476625:
                widget = createEmptyWidget();
                break;
            case -2147476621:
                {
                    // Without a selected address this case falls through into default and returns
                    // null. With one, the text is string 25008 when the address is not saved yet
                    // and 25012 when it is, wrapped in white tags, and the row sends action 2.
                    Address address = (Address) model.getObject(KEY_SELECTED_ADDRESS);
                    if (address != null) {
                        boolean saved = MiscDao.getInstance().getAddressDao().containsAddress(address);
                        LocalizedStrings strings = ResourceManager.getInstance().getStrings();
                        widget = createTextButtonRow(id, "<white>"
                                + (!saved ? strings.getString(25008, "map") : strings.getString(25012, "map"))
                                + "</white>", 2);
                        break;
                    }
                }
            default:
                widget = null;
                break;
            case -2147476618:
                widget = createPoiListWidget(id);
                break;
            case -2147476614:
                {
                    String text = ResourceManager.getInstance().getStrings().getString(25010, "map");
                    widget = WidgetFactory.getInstance().createMessagePopup(0, text);
                    break;
                }
        }
        return widget;
    }

    /**
     * Returns null for null text. Otherwise it builds label 1005 with the popup border at the
     * status label's position and size. updateHintText later finds the label by that id.
     */
    protected TextWidget createStatusLabel(String text, boolean withDots) {
        TextWidget label = null;
        if (text != null) {
            int margin = BaseStyle.getInstance().getInt(0);
            Font font = BaseStyle.getInstance().getFont(1014);
            label = WidgetFactory.getInstance().createLabel(1005, text);
            label.getTheme().set(-10000006, IconLoader.POPUP_BORDER);
            label.getTheme().set(-10000007, IconLoader.POPUP_BORDER);
            label.setHorizontalInsets(margin, margin);
            label.setFont(font);
            label.getTheme().set(-10000004, ((MapLayout) model2).statusLabelX);
            label.getTheme().set(-10000005, ((MapLayout) model2).statusLabelY);
            label.getTheme().set(-10000000, ((MapLayout) model2).statusLabelWidth);
            label.getTheme().set(-10000001, ((MapLayout) model2).statusLabelHeight);
            StringBuffer buffer = new StringBuffer(text);
            if (withDots) {
                for (int i = 1; i < 4; i++) {
                    buffer.append(SEPARATOR);
                }
            }
            // center the text including the separators
            int padding = (((MapLayout) model2).statusLabelWidth.getInt() - font.stringWidth(buffer.toString())) / 2;
            label.setPadding(padding, 0, padding, 0);
        }
        return label;
    }

    @Override
    public void moveTo(double latitude, double longitude) {
        if (!isInRouteMode() && !(MapController.getInstance().getZoomLevel(false) > 5.0F)) {
            model.put(KEY_TAP_LATITUDE, (int) (latitude * 100000.0));
            model.put(KEY_TAP_LONGITUDE, (int) (longitude * 100000.0));
            handleViewEvent(1008133);
        }
    }

    /**
     * First collapses the previous selection. Then, for an index inside poiMarkers, it moves the
     * camera to the new marker on the map thread and syncs the search result's selected index and
     * the log. An index out of range, such as -1, only deselects. selectedPoiIndex takes the given
     * index in both cases.
     */
    public void selectPoi(int index, byte source) {
        // deselect previous poi
        if (selectedPoiIndex >= 0 && selectedPoiIndex < poiMarkers.size()) {
            PoiPopup popup = (PoiPopup) poiMarkers.elementAt(selectedPoiIndex);
            if (popup.isDraggable()) {
                popup.setExpanded(false);
            }
        } else if (selectedPoiIndex == -1) {
            // When nothing is recorded as selected, only the first draggable marker found is
            // collapsed, and the loop stops there.
            for (int i = 0; i < poiMarkers.size(); i++) {
                PoiPopup popup = (PoiPopup) poiMarkers.elementAt(i);
                if (popup.isDraggable()) {
                    popup.setExpanded(false);
                    break;
                }
            }
        }

        // select current poi
        if (index >= 0 && index < poiMarkers.size()) {
            PoiPopup popup = (PoiPopup) poiMarkers.elementAt(index);
            MapController.getInstance().postRunnable(new CameraUpdateTask(this, popup));
            PoiSearchResult result = (PoiSearchResult) model.getObject(KEY_POI_SEARCH_RESULT);
            if (result != null) {
                // The marker's address is looked up in the result, so the result's own index is
                // stored and logged, not the marker slot. For example, result index 23 sits in
                // slot 4 on page 2 when a header takes slot 0.
                int resultIndex = result.indexOfAddress(popup.getAddress());
                result.setSelectedIndex(resultIndex);
                PoiLogHelper.getInstance().logNextStep(resultIndex, false, source);
            }
        }
        selectedPoiIndex = index;
    }

    /**
     * This search callback is empty. Results are read from KEY_POI_SEARCH_RESULT in the model
     * instead.
     */
    @Override
    public void onResult(int status, int count, String message, PoiSearchResult result) {}

    /**
     * Each scheduled run adds one separator to the hint or resets the hint; see updateHintText.
     */
    @Override
    public void execute(long time) {
        updateHintText();
    }

    @Override
    public void onEvent(GpsFix location) {
        MapController mapController = MapController.getInstance();
        // Map mode 6 ignores all location input. In every other mode a location is handled first
        // by provider and then by navigation state.
        if (model.getInt(KEY_MAP_MODE) != 6) {
            if (location != null) {
                String provider = location.getProvider();
                // A fix from a provider other than network or tn_network ends the periodic task
                // and dismisses the status label, on the UI thread (fixes come on the tracker's). A
                // network fix without a tracker fix starts the periodic task.
                if (!provider.equalsIgnoreCase("network") && !provider.equalsIgnoreCase("tn_network")) {
                    stopLocationTracking(mapController);
                    ((Platform) Platform.getInstance()).runLater(new Runnable() {
                        @Override
                        public void run() {
                            clearPanels();
                        }
                    });
                } else if (!LocationTracker.getInstance().hasLocation()) {
                    startLocationTracking(mapController);
                }
                // While navigating, the refresh and recenter flags decide what is posted. Outside
                // navigation only a pending locate request moves the camera.
                if (isNavigating()) {
                    boolean refresh = pendingLocationUpdate;
                    boolean recenter;
                    // Recentering happens on the first fix after the route screen is built, or
                    // when tracking mode 2 is active but the map is not following.
                    if (MapController.getInstance().getMapMode() == 2 && !MapController.getInstance().isFollowing()
                            || firstFixPending) {
                        recenter = true;
                        refresh = true;
                    } else {
                        recenter = false;
                    }
                    if (refresh) {
                        // A refresh posts InteractionModeTask to the map thread through
                        // addEngineListener.
                        addEngineListener(mapController);
                    }
                    if (recenter) {
                        // A non-network provider recenters through ResetZoomTask. A network
                        // provider recenters through LocationRegionTask with this location.
                        if (!provider.equalsIgnoreCase("network") && !provider.equalsIgnoreCase("tn_network")) {
                            startRouteTask();
                        } else {
                            scheduleLocationTask(location);
                        }
                    }
                    if (refresh || recenter) {
                        pendingLocationUpdate = false;
                    }
                    // This flag is cleared on every navigating location, so only the first one
                    // after the route screen is built forces a recenter.
                    firstFixPending = false;
                } else if (pendingLocationUpdate) {
                    // A locate request moves the camera to this location and heading through
                    // LookAtTask. The request is then cleared, so later readings do not move the
                    // camera again.
                    double lat = location.getLatitude() / 100000.0;
                    double lon = location.getLongitude() / 100000.0;
                    float heading = location.getHeading();
                    mapController.postRunnable(new LookAtTask(this, mapController, lat, lon, heading));
                    pendingLocationUpdate = false;
                }
            } else if (isNavigating() || pendingLocationUpdate) {
                // A null location restarts the overlay refresh and the scheduled task, but only
                // while navigating or waiting for a locate.
                startLocationTracking(mapController);
            }
        }
    }

    @Override
    public void onTrafficSelected(GLEngineJNI$AnnotationSearchResult$TrafficPickable pickable) {
        // The picked item is stored in the model first because createPoiDetailPanel reads it when
        // it builds the popup. A synthetic type-1 event with key code 1008123 then goes through
        // this screen's own handler.
        model.put(KEY_TRAFFIC_PICKABLE, pickable);
        UiEvent evt = new UiEvent(1, MapController.getInstance());
        evt.setKeyEvent(new KeyCode(1008123));
        ((EventHandler) this).handleEvent(evt);
    }

    @Override
    public void onBoundsChange(Component component, int x, int y, int width, int height) {
        // Bounds changes are ignored unless the status label is showing. In that case the
        // scheduled task is stopped and refreshBottomPanel replaces the label with a new one.
        if (menuScreen != null && menuScreen.isShown()) {
            stopLocationTracking(MapController.getInstance());
            refreshBottomPanel();
        }
    }

    /**
     * The engine and the view id are read here and passed to InteractionModeTask, which runs later
     * on the map thread.
     */
    protected void addEngineListener(MapController mapController) {
        long number = mapController.getViewId2();
        IMapEngine engine = MapEngineHolder.getInstance().getEngine();
        mapController.postRunnable(new InteractionModeTask(this, engine, number));
    }

    public void showPanelOnMap(MapController mapController, int showMyLocation) {
        // Does nothing unless showMyLocation is 1. The zoom is reset to 4 unless a view is being
        // restored, then the map mode decides what is drawn. updateMapOffset runs at the end for
        // every mode.
        if (showMyLocation == 1) {
            if (!model.getBoolean(KEY_RESTORING_VIEW)) {
                MapController.getInstance().setZoomLevel(4, -1, -1);
            }

            // might have changed the zoom level, so update icons
            MapController.getInstance().setZoomLevelWithButtons(-1, false);

            int state = model.getInt(KEY_MAP_MODE);
            // Map mode 0 centers on the current location and posts InteractionModeTask.
            if (state == 0) {
                mapController.notifyMapReady();
                mapController.centerOnLocation();
                addEngineListener(mapController);
            } else if (state != 1 && state != 12 && state != 3 && state != 9) {
                // Map modes 1, 12, 3 and 9 take the POI result branch further down, and every
                // other mode is handled in this block. Mode 10 shows the selected address as a POI
                // marker, plus an end flag on the route origin when one exists.
                if (state == 10) {
                    showSingleAddress((Address) model.getObject(KEY_SELECTED_ADDRESS));
                    Address origin = (Address) model.getObject(KEY_ROUTE_ORIGIN);
                    if (origin != null) {
                        showAddressPoint(origin.getPostal());
                    }
                } else if (state == 100001) {
                    mapController.notifyMapReady();
                    showSelectedAddress((Address) model.getObject(KEY_SELECTED_ADDRESS));
                } else if (state == 2) {
                    mapController.notifyMapReady();
                    // Map mode 2 draws every address in KEY_ADDRESS_LIST with the first one
                    // selected, fits the view around it and centers on it. A value that is not an
                    // Address array leaves no markers. An empty array draws nothing and skips
                    // fitting and centering, which would otherwise read selectedAddressMarker.
                    Object addressObj = model.getObject(KEY_ADDRESS_LIST);
                    addressMarkers.removeAllElements();
                    if (addressObj instanceof Address[]) {
                        Address[] addressArray = (Address[]) addressObj;
                        for (int i = 0; i < addressArray.length; i++) {
                            // the first address is the one selected
                            AddressPopup anno;
                            if (i == 0) {
                                anno = new AddressPopup(addressArray[i], i, true);
                                selectedAddressMarker = anno;
                                selectedAddressIndex = 0;
                            } else {
                                anno = new AddressPopup(addressArray[i], i, false);
                            }
                            anno.setCommandListener(this);
                            addressMarkers.addElement(anno);
                        }
                        if (addressArray.length > 0) {
                            fitPoisInView(addressMarkers, selectedAddressMarker.latitude, selectedAddressMarker.longitude);
                        }
                        mapController.updateWidgets(addressMarkers, true);
                        if (addressArray.length > 0) {
                            mapController.animateCameraTo(selectedAddressMarker.latitude, selectedAddressMarker.longitude, 0.0F,
                                    0.0F);
                        }
                    }
                } else if (state == 6) {
                    // adding the route
                    drawRouteMarkers(mapController);
                } else if (state == 8) {
                    mapController.notifyMapReady();
                    showSelectedAddress((Address) model.getObject(KEY_SELECTED_ADDRESS));
                } else {
                    mapController.notifyMapReady();
                    // Any other mode: an address whose postal type is 6 only moves the camera
                    // there without a marker, other usable addresses get a marker, and with no
                    // usable address the map centers on the current location.
                    Address address = (Address) model.getObject(KEY_SELECTED_ADDRESS);

                    if (address != null && address.hasUsablePostal()) {
                        if (address.getPostal().getType() != 6) {
                            showSelectedAddress(address);
                        } else {
                            double lat = address.getPostal().getXCoord() / 100000.0;
                            double lon = address.getPostal().getYCoord() / 100000.0;
                            MapController.getInstance().animateCameraTo(lat, lon, 0.0F, 0.0F);
                        }
                    } else {
                        mapController.centerOnLocation();
                    }
                }
            } else {
                // POI branch. A missing or empty result adds no markers, and only updateMapOffset
                // runs.
                PoiSearchResult result = (PoiSearchResult) model.getObject(KEY_POI_SEARCH_RESULT);
                if (result != null && result.getSize() > 0) {
                    int opsType = result.getType();
                    int stage = model.getInt(KEY_SEARCH_MODE);

                    // Along-route searches, meaning result type 7 or search mode 13, redraw the
                    // route and put the end flag on the result's destination.
                    if (opsType == 7 || stage == 13) {
                        // show the route and its end point
                        RouteTurnArrows.refreshRoute(mapController);
                        showAddressPoint(result.getDestination());
                    } else {
                        mapController.notifyMapReady();
                    }

                    // The selection falls back to the first result. A selected POI of type 127 is
                    // a main item: it becomes the selected marker at slot 0 on the result's own
                    // page index. Otherwise the page is the POI index divided by ten, so index 23
                    // gives page 2.
                    Address selected = result.getSelectedAddress();
                    if (selected == null) {
                        selected = result.getAddressAt(0);
                    }
                    boolean mainPoiItem;
                    if (selected != null && selected.getPoi() != null && selected.getPoi().getType() == 127) {
                        pageNumber = result.getPageIndex();
                        mainPoiItem = true;
                    } else {
                        pageNumber = PoiSearchResult.getPoiIndex(selected) / 10;
                        mainPoiItem = false;
                    }

                    poiMarkers.removeAllElements();
                    int poiLogFlag;
                    // The log flag is 2 once PoiLogHelper reports that POIs are loaded, and 1
                    // before that.
                    if (PoiLogHelper.getInstance().isPoiLoaded()) {
                        poiLogFlag = 2;
                    } else {
                        poiLogFlag = 1;
                    }
                    boolean popupShown;
                    if (mainPoiItem) {
                        selectedPoiMarker = new PoiPopup(selected, 0, true, true, result.getStartOffset());
                        selectedPoiMarker.setCommandListener(this);
                        PoiLogHelper.getInstance().logNextStep(pageNumber * 11, false, poiLogFlag);
                        poiMarkers.addElement(selectedPoiMarker);
                        popupShown = true;
                    } else {
                        // The page header from getExtraAt takes slot 0 when it has a usable postal
                        // part and a POI whose type is not -100. popupShown records this and is
                        // passed to every page marker.
                        Address pageHeader = result.getExtraAt(pageNumber);
                        if (pageHeader != null && pageHeader.hasUsablePostal() && pageHeader.getPoi() != null
                                && pageHeader.getPoi().getType() != -100) {
                            selectedPoiMarker = new PoiPopup(pageHeader, 0, false, true, result.getStartOffset());
                            selectedPoiMarker.setCommandListener(this);
                            poiMarkers.addElement(selectedPoiMarker);
                            popupShown = true;
                        } else {
                            popupShown = false;
                        }
                    }

                    // add the pois of the page
                    int selectedIDInPage = PoiSearchResult.getPoiIndex(selected) % 10;
                    // The page end is exclusive and is clamped to the server's total count, which the
                    // search handler keeps as the result's start offset. For example,
                    // with 23 results, page 2 covers indices 20, 21 and 22 and ends at 23 instead
                    // of 30.
                    int pageEndIdx = (pageNumber + 1) * 10;
                    if (result.getStartOffset() < pageEndIdx) {
                        pageEndIdx = result.getStartOffset();
                    }

                    // Null addresses in the range are skipped, so a page can have fewer markers
                    // than its range has indices.
                    for (int i = pageNumber * 10; i < pageEndIdx; i++) {
                        Address addr = result.getListAt(i);
                        if (addr != null) {
                            PoiPopup uls;
                            if (!mainPoiItem && selectedIDInPage == i % 10) {
                                PoiLogHelper.getInstance().logNextStep(i, true, poiLogFlag);
                                uls = new PoiPopup(addr, i, true, popupShown, result.getStartOffset());
                                selected = addr;
                            } else {
                                uls = new PoiPopup(addr, i, false, popupShown, result.getStartOffset());
                            }
                            uls.setCommandListener(this);
                            poiMarkers.addElement(uls);
                        }
                    }
                    // The logged batch size is the full page range, null entries included. For
                    // example 23 - 20 = 3 on page 2 with 23 results.
                    PoiLogHelper.getInstance().logBatch(pageNumber, pageEndIdx - pageNumber * 10, popupShown);

                    // set poi index to include main poi
                    if (mainPoiItem) {
                        // selectedPoiIndex points into poiMarkers. It is 0 for a main item, the
                        // position in the page plus 1 when a header holds slot 0, and the position
                        // itself otherwise. Example: index 23 with a header gives slot 4.
                        selectedPoiIndex = 0;
                    } else if (popupShown) {
                        selectedPoiIndex = PoiSearchResult.getPoiIndex(selected) % 10 + 1;
                    } else {
                        selectedPoiIndex = PoiSearchResult.getPoiIndex(selected) % 10;
                    }

                    MapController.getInstance().updateWidgets(poiMarkers, true);

                    // Fitting is skipped for a main item and for map modes 3 and 12. There only
                    // the camera move below applies.
                    if (!mainPoiItem && state != 3 && state != 12) {
                        fitPoisInView(poiMarkers, selected.getPostal().getXCoord() / 100000.0,
                                selected.getPostal().getYCoord() / 100000.0);
                    }

                    mapController.animateCameraTo(selected.getPostal().getXCoord() / 100000.0,
                            selected.getPostal().getYCoord() / 100000.0, 0.0F, 0.0F);

                    // The page bar takes id 1014. It is placed at pageBarX, with mapView as its
                    // vertical setting when the search bar is visible and bottomPanelY otherwise.
                    PageNavigationBar navBar = new PageNavigationBar(1014, pageNumber, result.getTotalCount(),
                            result.getStartOffset());
                    navBar.setCommandListener(this);
                    Component searchBar = MapController.getInstance().findWidget(1015L);
                    if (searchBar != null && searchBar.isVisible()) {
                        navBar.getTheme().set(-10000004, ((MapLayout) model2).pageBarX);
                        navBar.getTheme().set(-10000005, ((MapLayout) model2).mapView);
                    } else {
                        navBar.getTheme().set(-10000004, ((MapLayout) model2).pageBarX);
                        navBar.getTheme().set(-10000005, ((MapLayout) model2).bottomPanelY);
                    }
                    mapController.attachWidget(navBar);

                    // After an along-route search in a search mode other than 13, the search mode
                    // is reset to 0 once the markers are built. Search mode 13 is kept.
                    if (isInRouteMode() && stage != 13) {
                        model.put(NavMessageIds.KEY_SEARCH_MODE, 0);
                    }
                }
            }

            // Runs only after the page and search bars are attached, because it looks both up by
            // id to measure them.
            updateMapOffset();
        }
    }

    @Override
    public void onAnnotationsChanged(MapController mapController, UiEvent evt) {
        // The touch's kinds 0 (press), 1 (release) and 2 (move) each start a different map thread
        // task. Kind 2 does so only in tracking mode 2, and other kinds are ignored.
        int transitionValue = evt.getPointerEvent().getAction();
        // The engine, view id and current heading are read on this thread and handed to tasks that
        // run later on the map thread.
        IMapEngine mapEngine = MapEngineHolder.getInstance().getEngine();
        long mapEngineNumber = mapController.getViewId2();
        float rotationHint = mapController.getHeading();

        if (transitionValue == 0) {
            mapController.postRunnable(new TransitionResetTask(this, mapEngine, mapEngineNumber));
        } else if (transitionValue == 2) {
            if (2 == mapController.getMapMode()) {
                mapController.postRunnable(new NavigationInteractionTask(this, mapEngine, mapEngineNumber));
            }
        } else if (transitionValue == 1) {
            mapController.postRunnable(new TransitionTimeTask(this, mapEngine, mapEngineNumber, rotationHint));
        }
    }

    @Override
    public boolean prepareModelData(int widgetID, int commandID) {
        // Returns true for every command handled here, and unknown commands go to the base class.
        // POI pin commands 1008201 to 1008221 select markers 0 to 20, so 1008204 selects 3.
        // Address pin commands 1008260 to 1008290 select address markers 0 to 30.
        boolean handled;

        // poi pin click
        if (commandID >= 1008201 && commandID <= 1008221) {
            selectPoi(commandID - 1008201, (byte) 3);
            handled = true;
        } else if (commandID >= 1008260 && commandID <= 1008290) {
            selectAddressPoint(commandID - 1008260);
            handled = true;
        } else {
            switch (commandID) {
                case 1001001:
                    if (selectedAddressMarker != null) {
                        MapController.getInstance().postRunnable(new ShowPanelTask(this));
                    }
                    handled = true;
                    break;
                case 1001009:
                    {
                        // From widget 7001 the selected address is cleared to null. From any other
                        // widget it becomes the camera's current location.
                        Address address = widgetID == 7001 ? null : MapController.getInstance().getCameraLocation();
                        model.put(KEY_SELECTED_ADDRESS, address);
                        handled = true;
                        break;
                    }
                case 1001026:
                    {
                        boolean showAlternative = MapController.getInstance().hasAlternativeRoutes();
                        model.putBoolean(KEY_ALTERNATIVE_ROUTES, showAlternative);
                        handled = true;
                        break;
                    }
                case 1008102:
                    MapController.getInstance().onEngineStart();
                    handled = true;
                    break;
                case 1008103:
                    MapController.getInstance().onEngineStop();
                    handled = true;
                    break;
                case 1008104:
                    {
                        // Uses the provider's location 3. With no location the command is still
                        // reported as handled and the camera stays put. Otherwise the offset is
                        // reset to 0 and the current zoom level is kept.
                        GpsFix location = LocationProvider3.getInstance().getLocation(3);
                        if (location != null) {
                            double centerLatitude = location.getLatitude() / 100000.0;
                            double centerLongitude = location.getLongitude() / 100000.0;

                            // center on current location
                            MapController.getInstance().animateZoom(0.0);
                            MapController.getInstance().animateCameraTo(centerLatitude, centerLongitude, 0.0F,
                                    MapController.getInstance().getZoomLevel(false));
                        }
                        handled = true;
                        break;
                    }
                case 1008113:
                    {
                        Address poi = getSelectedAddress();
                        PoiSearchResult result = (PoiSearchResult) model.getObject(KEY_POI_SEARCH_RESULT);
                        if (result != null) {
                            // Syncs the result's selected index to the selected marker's address.
                            // An address that is not found (-1) leaves the previous index.
                            int index = result.indexOfAddress(poi);
                            if (index != -1) {
                                result.setSelectedIndex(index);
                            }
                        }
                        handled = true;
                        break;
                    }
                case 1008114:
                    {
                        Address poi = getSelectedAddress();
                        model.put(KEY_SELECTED_ADDRESS, poi);
                        handled = true;
                        break;
                    }
                case 1008115:
                    {
                        // getSelectedAddress returns null when no marker is selected, so this
                        // command needs a valid selection before getName is called.
                        Address poi = getSelectedAddress();
                        model.put(KEY_SELECTED_INDEX, getSelectedPoiIndex());
                        String name = poi.getName();
                        model.put(KEY_SELECTED_NAME, name);
                        handled = true;
                        break;
                    }
                case 1008116:
                    {
                        Address poi = getSelectedAddress();
                        model.put(KEY_SELECTED_ADDRESS, poi);
                        model.put(KEY_SELECTED_INDEX, getSelectedPoiIndex());
                        handled = true;
                        break;
                    }
                case 1008117:
                    moveSelection(0);
                    handled = true;
                    break;
                case 1008118:
                    moveSelection(1);
                    handled = true;
                    break;
                case 1008119:
                    // Next and previous page move pageNumber by one and rebuild with direction 0
                    // or 1. Only direction 0 clamps the page end to the result's start offset.
                    pageNumber++;
                    setPageNumber(pageNumber);
                    reloadPoiPage(0);
                    handled = true;
                    break;
                case 1008120:
                    pageNumber--;
                    setPageNumber(pageNumber);
                    reloadPoiPage(1);
                    handled = true;
                    break;
                case 1008122:
                    handled = true;
                    break;
                case 1008125:
                case 1008127:
                case 1008128:
                case 1008130:
                    // These four commands all copy the selected address marker's address into the
                    // model when the selection index is valid. Otherwise the model keeps its
                    // previous value.
                    if (selectedAddressIndex >= 0 && selectedAddressIndex < addressMarkers.size()) {
                        AddressPopup popup = (AddressPopup) addressMarkers.elementAt(selectedAddressIndex);
                        model.put(KEY_SELECTED_ADDRESS, popup.getAddress());
                    }
                    handled = true;
                    break;
                case 1008131:
                    // Clears the search. If the map has widgets, the POI widgets and the page bar
                    // leave it. Then every marker vector, selection index and the page are reset,
                    // and the search text becomes the empty string.
                    if (!MapController.getInstance().hasNoWidgets()) {
                        MapController.getInstance().releasePoiWidgets();
                        Component navBar = MapController.getInstance().findWidget(1014L);
                        if (navBar != null && navBar instanceof PageNavigationBar) {
                            // remove the page navigation bar
                            MapController.getInstance().detachWidget(navBar);
                        }
                    }
                    poiMarkers.removeAllElements();
                    selectedPoiMarker = null;
                    selectedPoiIndex = -1;
                    pageNumber = -1;

                    addressMarkers.removeAllElements();
                    selectedAddressMarker = null;
                    selectedAddressIndex = -1;

                    // clear off the search string
                    model.put(KEY_SEARCH_TEXT, "");
                    handled = true;
                    break;
                case 1008200:
                    // Index -1 only deselects, through the out-of-range path of selectPoi.
                    selectPoiByIndex(-1);
                    handled = true;
                    break;
                case 1008259:
                    selectAddressByIndex(-1);
                    handled = true;
                    break;
                case 1008260:
                    handled = true;
                    break;
                default:
                    handled = super.prepareModelData(widgetID, commandID);
                    break;
            }
        }
        return handled;
    }

    @Override
    protected boolean onCommand(int commandId, Screen core) {
        // Always returns false. Screen 7001 is rebuilt when KEY_SCREEN_BUSY is clear or the map is
        // empty. Screen 7006 checks only the busy flag. Both may then move on to the next page
        // through advanceSelection.
        switch (commandId) {
            case 7001:
                // Screens are not rebuilt while KEY_SCREEN_BUSY is set (BACK's action 1 sets it
                // over a populated map), unless a page closed since has emptied the map.
                if (!model.getBoolean(KEY_SCREEN_BUSY) || MapController.getInstance().hasNoWidgets()) {
                    createRouteScreen((CountdownPanel) core);
                    advanceSelection();
                    // The restoring flag is removed only after createRouteScreen has read it to
                    // choose createMapPanel and showPanelOnMap has read it to skip the zoom reset.
                    model.remove(KEY_RESTORING_VIEW);
                }
                break;
            case 7006:
                if (!model.getBoolean(KEY_SCREEN_BUSY)) {
                    createMapScreen((CountdownPanel) core);
                    advanceSelection();
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    protected boolean onViewFocused(int index, PopupWidget component) {
        return false;
    }

    @Override
    protected boolean isHandledLocally(UiEvent evt) {
        // For type-1 events the camera location is stored first, whatever the command. Specific
        // ids then adjust the model before the base class handles the event.
        if (evt.getType() == 1) {
            Address selected = ((MapController) MapController.getInstance()).getCameraLocation();
            // now store it
            model.put(KEY_MAP_CENTER_ADDRESS, selected);
            int id = evt.getCommand().getId();
            switch (id) {
                case 1001009:
                    // A search started from the menu drops any earlier keyword.
                    model.remove(KEY_SEARCH_KEYWORD);
                    break;
                case 1001014:
                    // keyword search from the search box
                    if (evt.getSource() != null && evt.getSource() instanceof FrogNumericField) {
                        FrogNumericField textArray = (FrogNumericField) evt.getSource();
                        String typedString = textArray.getText();
                        model.put(KEY_SEARCH_KEYWORD, typedString);
                        // The typed text becomes the keyword and the field's hint is cleared.
                        // Search mode 18 is set either way, and KEY_CONSUME_SEARCH stops the event
                        // here so the base class never sees it.
                        textArray.setHint("");
                    }
                    model.put(KEY_SEARCH_MODE, 18);
                    if (model.getBoolean(KEY_CONSUME_SEARCH)) {
                        return true;
                    }
                    break;
                case 1008104:
                    LocationTracker.getInstance().restart();
                    // The flag makes the next fix move the camera, as set up in onEvent.
                    pendingLocationUpdate = true;
                    break;
                case 1008132:
                    // The status label is given this id in refreshBottomPanel together with its
                    // duration. Here only the reference is dropped, and the event is consumed.
                    menuScreen = null;
                    return true;
                default:
                    break;
            }
            // Page buttons 1008230 to 1008250 are folded into one key code, with the page index
            // stored in the model. For example, 1008233 becomes 1008230 with index 3.
            if (id >= 1008230 && id <= 1008250) {
                evt.setKeyEvent(new KeyCode(1008230));
                model.put(KEY_PAGE_INDEX, id - 1008230);
            }
        }
        return super.isHandledLocally(evt);
    }

    /**
     * On a populated map this only refreshes the message badge on menu item 1001007 and, when
     * asked, the search box. On an empty map it builds the zoom, locate and layer controls, the
     * menu bar, the zoom scale and the search bar, then draws markers through showPanelOnMap.
     */
    protected Component createRouteScreen(CountdownPanel currentPanel) {
        MapController map;
        if (!MapController.getInstance().hasNoWidgets()) {
            // update the badge of the menu bar button
            Container menuBar = (Container) MapController.getInstance().findWidget(1006L);
            if (menuBar != null) {
                Component item = menuBar.findById(1001007);
                if (item != null) {
                    IconTextButton2 button = (IconTextButton2) item;
                    // A message count of 0 clears the badge text and icon, and any other count
                    // shows the number with the badge icon. The label string is the same in both
                    // cases.
                    if (MiscDao.getInstance().getUserData().getMessageCount() == 0) {
                        if (button != null) {
                            button.setLabel(ResourceManager.getInstance().getStrings().getString(5101, "common"));
                            button.setText2("");
                            button.setIcon2((Image) null);
                        }
                    } else if (button != null) {
                        button.setLabel(ResourceManager.getInstance().getStrings().getString(5101, "common"));
                        button.setText2("" + MiscDao.getInstance().getUserData().getMessageCount());
                        button.setIcon2(IconLoader.BADGE_ICON.getImage());
                    }
                }
            }
            if (model.getBoolean(KEY_CLEAR_SEARCH_BOX)) {
                DelayedWidget searchBar = (DelayedWidget) MapController.getInstance().findWidget(1015L);
                if (searchBar != null && searchBar.isVisible()) {
                    InfoPanel searchBox = (InfoPanel) searchBar.findById(11114);
                    if (searchBox != null) {
                        searchBox.setTitle("");
                    }
                }
            }
            map = MapController.getInstance();
        } else {
            boolean eyesFree;
            // eyesFree is false only when resolveMode returns 2. It chooses between the compact
            // and the regular focused icons and borders, and the same value is passed to
            // TrafficCameraPanel.setCompact.
            if (MapController.getInstance().resolveMode() == 2) {
                eyesFree = false;
            } else {
                eyesFree = true;
            }

            // add ourselves as a listener for location changes
            registerListeners();

            // A restored view gets its map panel from createMapPanel, and every other case uses
            // getMapPanel.
            if (model.getBoolean(KEY_RESTORING_VIEW)) {
                map = WidgetFactory.getInstance().createMapPanel(currentPanel, 11112, false);
            } else {
                map = WidgetFactory.getInstance().getMapPanel(currentPanel, 11112);
            }
            map.setButtonListeners(((MapLayout) model2).mapX, ((MapLayout) model2).mapY, ((MapLayout) model2).mapWidth,
                    ((MapLayout) model2).mapHeight);

            // add the zoom in button
            IconTextWidget button = new IconTextWidget(11117, "");
            button.setPadding(0, 6, 0, 0);
            if (eyesFree) {
                button.setIcons(IconLoader.ZOOM_IN_ICON.getImage(), IconLoader.ZOOM_IN_ICON_FOCUSED.getImage(), 3);
                button.getTheme().set(-10000007, IconLoader.ZOOM_IN_BORDER);
            } else {
                button.setIcons(IconLoader.ZOOM_IN_ICON.getImage(),
                        IconLoader.ZOOM_IN_ICON_FOCUSED_COMPACT.getImage(), 3);
                button.getTheme().set(-10000007, IconLoader.ZOOM_IN_BORDER_COMPACT);
            }
            button.getTheme().set(-10000006, IconLoader.ZOOM_IN_FOCUSED_BORDER);
            button.getTheme().set(-10000000, ((MapLayout) model2).zoomButtonWidth);
            button.getTheme().set(-10000001, ((MapLayout) model2).zoomButtonHeight);
            Menu2 buttonMenu = WidgetFactory.getInstance().createMenu();
            // The zoom in and zoom out buttons send 1008102 and 1008103, which prepareModelData
            // turns into onEngineStart and onEngineStop.
            buttonMenu.add("", 1008102);
            button.setMenu(buttonMenu, 1);
            button.setCommandListener(this);
            button.setEventHandler((EventHandler) this);

            // add the zoom out button as well
            IconTextWidget button2 = new IconTextWidget(11118, "");
            button2.setPadding(0, 0, 0, 6);
            if (eyesFree) {
                button2.setIcons(IconLoader.ZOOM_OUT_ICON.getImage(), IconLoader.ZOOM_OUT_ICON_FOCUSED.getImage(), 3);
                button2.getTheme().set(-10000007, IconLoader.ZOOM_OUT_BORDER);
            } else {
                button2.setIcons(IconLoader.ZOOM_OUT_ICON.getImage(),
                        IconLoader.ZOOM_OUT_ICON_FOCUSED_COMPACT.getImage(), 3);
                button2.getTheme().set(-10000007, IconLoader.ZOOM_OUT_BORDER_COMPACT);
            }
            button2.getTheme().set(-10000006, IconLoader.ZOOM_OUT_FOCUSED_BORDER);
            button2.getTheme().set(-10000000, ((MapLayout) model2).zoomButtonWidth);
            button2.getTheme().set(-10000001, ((MapLayout) model2).zoomButtonHeight);
            Menu2 buttonMenu2 = WidgetFactory.getInstance().createMenu();
            buttonMenu2.add("", 1008103);
            button2.setMenu(buttonMenu2, 1);
            button2.setCommandListener(this);
            button2.setEventHandler((EventHandler) this);

            // Container 11120 holds both zoom buttons at the zoom panel position.
            DelayedWidget placeHolder = WidgetFactory.getInstance().createContainer(11120, true, 3);
            placeHolder.getTheme().set(-10000004, ((MapLayout) model2).zoomPanelX);
            placeHolder.getTheme().set(-10000005, ((MapLayout) model2).zoomPanelY);
            placeHolder.add(button);
            placeHolder.add(button2);
            map.attachWidget(placeHolder);

            // add locate button
            IconTextWidget locateButton = new IconTextWidget(11119, "");
            locateButton.setPadding(0, 0, 0, 0);
            if (eyesFree) {
                locateButton.setIcons(IconLoader.LOCATE_ICON.getImage(), IconLoader.LOCATE_ICON_FOCUSED.getImage(), 3);
                locateButton.getTheme().set(-10000007, IconLoader.LOCATE_BORDER);
            } else {
                locateButton.setIcons(IconLoader.LOCATE_ICON.getImage(),
                        IconLoader.LOCATE_ICON_FOCUSED_COMPACT.getImage(), 3);
                locateButton.getTheme().set(-10000007, IconLoader.LOCATE_BORDER_COMPACT);
            }
            locateButton.getTheme().set(-10000006, IconLoader.LOCATE_FOCUSED_BORDER);
            locateButton.getTheme().set(-10000000, ((MapLayout) model2).locateButtonWidth);
            locateButton.getTheme().set(-10000001, ((MapLayout) model2).locateButtonHeight);
            locateButton.getTheme().set(-10000004, ((MapLayout) model2).locateButtonX);
            locateButton.getTheme().set(-10000005, ((MapLayout) model2).locateButtonY);

            Menu2 menu = WidgetFactory.getInstance().createMenu();
            // 1008104 is handled in two places. isHandledLocally restarts the tracker and sets
            // pendingLocationUpdate, and prepareModelData moves the camera to the current
            // location.
            menu.add("", 1008104);
            locateButton.setMenu(menu, 1);
            locateButton.setCommandListener(this);

            // get the traffic, camera and satellite flags
            int trafficEnabled = UpsellManager.getInstance().getSettingAsInt("FE_MAP_LAYER_TRAFFIC");
            int cameraEnabled = UpsellManager.getInstance().getSettingAsInt("FE_MAP_LAYER_CAMERA");
            int satelliteEnabled = UpsellManager.getInstance().getSettingAsInt("FE_MAP_LAYER_SATELLITE");

            // create it provided we have one of them
            if (trafficEnabled != 0 || cameraEnabled != 0 || satelliteEnabled != 0) {
                Component trafficCamera = new TrafficCameraPanel(11113, trafficEnabled != 0, cameraEnabled != 0,
                        satelliteEnabled != 0);
                ((TrafficCameraPanel) trafficCamera).setCompact(eyesFree);
                trafficCamera.setCommandListener(this);
                trafficCamera.getTheme().set(-10000000, ((MapLayout) model2).locateButtonWidth);
                trafficCamera.getTheme().set(-10000001, ((MapLayout) model2).locateButtonHeight);
                trafficCamera.getTheme().set(-10000004, ((MapLayout) model2).layerPanelX);
                trafficCamera.getTheme().set(-10000005, ((MapLayout) model2).layerPanelY);
                map.attachWidget(trafficCamera);
            }

            int searchType = 5;
            PoiSearchResult result = (PoiSearchResult) model.getObject(KEY_POI_SEARCH_RESULT);
            if (result != null) {
                searchType = result.getType();
            }

            // Route mode uses this screen's toolbar config, and every other mode uses options
            // model 1001006.
            Container menuBar = buildPanel((Container) null,
                    isInRouteMode() ? createMenuConfig() : buildOptionsModel(1001006));
            menuBar.setId(1006);
            map.attachWidget(menuBar);

            // add the zoom scale
            MinSizeWidget scale = WidgetFactory.getInstance().createSpacer(1013);
            scale.getTheme().set(-10000000, ((MapLayout) model2).screenWidth);
            scale.getTheme().set(-10000001, ((MapLayout) model2).infoBarHeight);
            scale.getTheme().set(-10000004, ((MapLayout) model2).bottomPanelX);
            scale.getTheme().set(-10000005, ((MapLayout) model2).bottomPanelY);

            // add the search bar
            Component searchBar = createSearchBar();
            searchBar.getTheme().set(-10000004, ((MapLayout) model2).bottomPanelX);
            searchBar.getTheme().set(-10000005, ((MapLayout) model2).bottomPanelY);

            map.attachWidget(scale);
            map.attachWidget(searchBar);
            // the locate button over the search bar's end, where the bar lies above the tab bar
            map.attachWidget(locateButton);

            int state = model.getInt(KEY_MAP_MODE);
            int stage = model.getInt(KEY_SEARCH_MODE);
            // The search bar is hidden for type-7 results, for POI map modes on a platform whose
            // getMaxCount is 2, for map mode 10 and for search mode 13, and shown otherwise. It is
            // attached before this choice, so later lookups find it, but only a visible bar is
            // measured.
            if (searchType == 7) {
                searchBar.setVisible(false);
            } else if (searchType != 7 && (state == 1 || state == 12 || state == 3 || state == 9)
                    && ((Platform) Platform.getInstance()).getMaxCount() == 2) {
                searchBar.setVisible(false);
            } else if (state == 10) {
                searchBar.setVisible(false);
            } else if (stage == 13) {
                searchBar.setVisible(false);
            } else {
                searchBar.setVisible(true);
            }

            // set the default view for the map
            MapController.getInstance().showCopyright(((MapLayout) model2).mapView);
            MapController.getInstance().setNavigationButtons(((MapLayout) model2).annotationAnchorX,
                    ((MapLayout) model2).annotationAnchorY);
            MapController.getInstance().submitTask((MapOverlayListener) this);
            showPanelOnMap(MapController.getInstance(), 1);
        }

        return map;
    }

    @Override
    protected Screen createTemplate(int id) {
        Screen panel;
        switch (id) {
            case 7001:
            case 7006:
                panel = createPanelForState(id);
                break;
            default:
                panel = null;
                break;
        }
        return panel;
    }

    @Override
    public void setLastRun(long time) {
        // Stores the scheduler's run time for getLastRun.
        engineTimestamp = time;
    }

    protected void scheduleLocationTask(GpsFix location) {
        // LocationRegionTask gets this screen and the location, and runs on the map thread.
        LocationRegionTask task = new LocationRegionTask(this, location);
        MapController.getInstance().postRunnable(task);
    }

    /**
     * Removes this screen from the scheduler at once, and removes the overlay later on the UI
     * thread. startLocationTracking does the reverse in the same two steps.
     */
    protected void stopLocationTracking(MapController mapController) {
        TaskScheduler.getInstance().removeTask(this);
        ((Platform) Platform.getInstance()).runLater(new RemoveOverlayTask(this, mapController));
    }

    protected boolean isNavigating() {
        // Navigation here means map mode 0, which onEvent and onReset use to decide whether
        // location input acts.
        return model.getInt(KEY_MAP_MODE) == 0;
    }

    @Override
    public boolean shouldShowTransient(int msgId) {
        return super.shouldShowTransient(msgId);
    }

    protected void startLocationTracking(MapController mapController) {
        ((Platform) Platform.getInstance()).runLater(new RefreshOverlayTask(this, mapController));
        // The overlay refresh is queued for the UI thread first, and this screen then joins the
        // scheduler, so execute starts animating the hint.
        TaskScheduler.getInstance().addTask(this);
    }

    protected void resetMapState() {
        // Stops the tracker, clears its listener and stops the scheduled task. popAllViews calls
        // this before the views are popped.
        LocationTracker.getInstance().stop();
        LocationTracker.getInstance().setListener((LocationListener2) null);
        stopLocationTracking(MapController.getInstance());
    }

    @Override
    public void showAnnotation(MapController mapController) {
        // Clears the selection for the current kind of markers and collapses an open layer panel.
        updateZoomState();
        updateTrafficLayer();
    }

    @Override
    public long getLastRun() {
        return engineTimestamp;
    }

    /**
     * A menu popup with back (1008112), navigate (1008111) and cancel (1001002), and a hint label
     * as its content. Null strings become empty for the title, navigate and cancel entries.
     */
    protected PopupWidget createRouteDetailWidget(int action) {
        String titleText = ResourceManager.getInstance().getStrings().getString(30037, "nav");
        String backText = ResourceManager.getInstance().getStrings().getString(30038, "nav");
        String navigateText = ResourceManager.getInstance().getStrings().getString(30026, "nav");
        String cancelText = ResourceManager.getInstance().getStrings().getString(5003, "common");

        // the context menu for top level
        Menu2 optionsMenu = WidgetFactory.getInstance().createMenu();

        String title = titleText == null ? "" : titleText;
        String navigate = navigateText == null ? "" : navigateText;
        String cancel = cancelText == null ? "" : cancelText;
        optionsMenu.add(backText, 1008112);
        optionsMenu.add(navigate, 1008111);
        optionsMenu.add(cancel, 1001002);

        TimeoutWidget menu = WidgetFactory.getInstance().createMenuPopup(action, title, optionsMenu);
        Container container = menu.getContent();
        DimensionSpec width;
        if (container != null) {
            // The hint takes the popup content's width when the popup has content. Otherwise it
            // keeps its own width.
            width = container.getTheme().get(-10000000);
        } else {
            width = null;
        }
        String hintText = ResourceManager.getInstance().getStrings().getString(30039, "nav");

        TextWidget hint = WidgetFactory.getInstance().createLabel(0, hintText);
        hint.setHorizontalInsets(BaseStyle.getInstance().getInt(9), BaseStyle.getInstance().getInt(9));
        hint.setFont(BaseStyle.getInstance().getFont(1024));
        hint.setAlignment(1);
        if (width != null) {
            hint.getTheme().set(-10000000, width);
        }

        // add to the content area
        menu.setContent(hint);
        return menu;
    }

    public void moveSelection(int move) {
        // Moves one slot at a time and stays inside poiMarkers, so moving down from the last slot
        // or up from slot 0 does nothing. With a header at slot 0, moving up from slot 1 selects
        // the header.
        if (move == 0 /* DOWN */) {
            if (selectedPoiIndex + 1 < poiMarkers.size()) {
                selectPoi(selectedPoiIndex + 1, (byte) 4);
            }
        } else if (move == 1 /* UP */ && selectedPoiIndex - 1 >= 0) {
            selectPoi(selectedPoiIndex - 1, (byte) 4);
        }
    }

    @Override
    public void onReset() {
        // This acts only while navigating or waiting for a locate, and the pending request is
        // dropped. The tracker calls this on its scheduler thread, so the status label is shown on
        // the UI thread.
        if (isNavigating() || pendingLocationUpdate) {
            stopLocationTracking(MapController.getInstance());
            ((Platform) Platform.getInstance()).runLater(new Runnable() {
                @Override
                public void run() {
                    refreshBottomPanel();
                }
            });
            // Cleared after the stop, so a later location does not move the camera.
            pendingLocationUpdate = false;
        }
    }

    public void setPageNumber(int page) {
        // Only stores the page. Callers then rebuild the markers through reloadPoiPage.
        pageNumber = page;
    }

    public void reloadPoiPage(int direction) {
        // Rebuilds the markers for pageNumber. Old POI widgets are released, an optional header
        // takes slot 0, and the first non-null address is selected. Callers must have a search
        // result stored and an address on the page, because both are read directly.
        PoiSearchResult result = (PoiSearchResult) model.getObject(KEY_POI_SEARCH_RESULT);

        MapController.getInstance().releasePoiWidgets();

        poiMarkers.removeAllElements();
        Address selected = null;

        if (result.getType() == 7) {
            showAddressPoint(result.getDestination());
        }

        Address pageHeader = result.getExtraAt(pageNumber);
        boolean popupShown;
        if (pageHeader != null && pageHeader.hasUsablePostal() && pageHeader.getPoi() != null
                && pageHeader.getPoi().getType() != -100) {
            selectedPoiMarker = new PoiPopup(pageHeader, 0, false, true, result.getStartOffset());
            selectedPoiMarker.setCommandListener(this);
            poiMarkers.addElement(selectedPoiMarker);
            popupShown = true;
        } else {
            popupShown = false;
        }
        // Direction 0 (next page) clamps the end to the start offset, while direction 1 (previous
        // page) always uses ten indices. Example: with 23 results, moving forward to page 2 covers
        // indices 20 to 22.
        int pageEndIdx = (pageNumber + 1) * 10;
        if (direction == 0 && result.getStartOffset() < pageEndIdx) {
            pageEndIdx = result.getStartOffset();
        }

        PoiLogHelper.getInstance().logBatch(pageNumber, pageEndIdx - pageNumber * 10, popupShown);

        for (int i = pageNumber * 10; i < pageEndIdx; i++) {
            Address addr = result.getListAt(i);
            if (addr == null) {
                continue;
            }
            PoiPopup uls;
            // the first poi of the page is selected
            if (selected == null) {
                PoiLogHelper.getInstance().logNextStep(i, true, 2);
                uls = new PoiPopup(addr, i, true, popupShown, result.getStartOffset());
                selected = addr;
            } else {
                uls = new PoiPopup(addr, i, false, popupShown, result.getStartOffset());
            }
            uls.setCommandListener(this);
            poiMarkers.addElement(uls);
        }

        // set the poi index
        if (popupShown) {
            // The selected address is the first marker after the header, so its slot is 1 with a
            // header and 0 without one.
            selectedPoiIndex = 1;
        } else {
            selectedPoiIndex = 0;
        }

        // set the selected address id here
        result.setSelectedIndex(result.indexOfAddress(selected));

        MapController.getInstance().updateWidgets(poiMarkers, true);
        fitPoisInView(poiMarkers, selected.getPostal().getXCoord() / 100000.0,
                selected.getPostal().getYCoord() / 100000.0);
        // The offset is reset before the camera move: -0.45 when getMaxCount is 2, and 0
        // otherwise.
        if (((Platform) Platform.getInstance()).getMaxCount() == 2) {
            MapController.getInstance().animateZoom(-0.45);
        } else {
            MapController.getInstance().animateZoom(0.0);
        }
        MapController.getInstance().animateCameraTo(selected.getPostal().getXCoord() / 100000.0,
                selected.getPostal().getYCoord() / 100000.0, 0.0F, 0.0F);
    }

    protected PopupWidget createDirectionsWidget(int action) {
        String directionsDialog;
        // Search mode 13 uses title 30032. Otherwise, when the setting is enabled and
        // NavigationEngine is running, the route detail popup with its extra back entry is
        // returned instead; in all remaining cases title 30025 is used.
        if (model.getInt(KEY_SEARCH_MODE) == 13) {
            directionsDialog = ResourceManager.getInstance().getStrings().getString(30032, "nav");
        } else {
            if (MiscDao.getInstance().getSettings().isEnabled() && NavigationEngine.getInstance().isRunning()) {
                return createRouteDetailWidget(action);
            }
            directionsDialog = ResourceManager.getInstance().getStrings().getString(30025, "nav");
        }

        String navigateText = ResourceManager.getInstance().getStrings().getString(30026, "nav");
        String cancelText = ResourceManager.getInstance().getStrings().getString(5003, "common");

        // the context menu for top level
        Menu2 optionsMenu = WidgetFactory.getInstance().createMenu();

        String title = directionsDialog == null ? "" : directionsDialog;
        String cancel = cancelText == null ? "" : cancelText;
        optionsMenu.add(navigateText == null ? "" : navigateText, 1008111);
        optionsMenu.add(cancel, 1001002);

        return WidgetFactory.getInstance().createMenuPopup(action, title, optionsMenu);
    }

    protected void startRouteTask() {
        // ResetZoomTask runs on the map thread. onEvent uses it to recenter after a location from
        // a non-network provider.
        ResetZoomTask task = new ResetZoomTask(this);
        MapController.getInstance().postRunnable(task);
    }

    public void selectAddressPoint(int index) {
        // deselect previous address
        if (selectedAddressIndex >= 0 && selectedAddressIndex < addressMarkers.size()) {
            AddressPopup popup = (AddressPopup) addressMarkers.elementAt(selectedAddressIndex);
            if (popup.isDraggable()) {
                popup.setLandscape(false);
            }
        } else if (selectedAddressIndex == -1) {
            // deselect whatever is currently selected
            for (int i = 0; i < addressMarkers.size(); i++) {
                AddressPopup popup = (AddressPopup) addressMarkers.elementAt(i);
                if (popup.isDraggable()) {
                    popup.setLandscape(false);
                    break;
                }
            }
        }

        // select current address
        if (index >= 0 && index < addressMarkers.size()) {
            MapController.getInstance().postRunnable(new SelectRouteTask(this, index));
        }

        // store current index
        selectedAddressIndex = index;
    }

    protected TextWidget createHintWidget() {
        // Status label with string 30028, centered as if it carried all three separators.
        return createStatusLabel(ResourceManager.getInstance().getStrings().getString(30028, "nav"), true);
    }

    public void selectPoiByIndex(int index) {
        selectPoi(index, (byte) 0);
    }

    protected void refreshBottomPanel() {
        // Replaces any status label with transition widget 1018 showing string 5024 without dots.
        // The widget lasts 3000 with event id 1008132 and has no fades. Its y position adds the
        // title bar height to statusLabelY.
        clearPanels();
        TextWidget hint = createStatusLabel(ResourceManager.getInstance().getStrings().getString(5024, "common"),
                false);
        if (hint != null) {
            menuScreen = WidgetFactory.getInstance().createTransitionWidget(1018);
            menuScreen.attach(hint);
            menuScreen.setDurationAndId(3000, 1008132);
            menuScreen.setFadeDurations(0L, 0L);

            int x = ((MapLayout) model2).statusLabelX.getInt();
            int y = ((MapLayout) model2).statusLabelY.getInt() + ScreenInfo.getTitleBarHeight();
            int width = ((MapLayout) model2).statusLabelWidth.getInt();
            int height = ((MapLayout) model2).statusLabelHeight.getInt();
            menuScreen.showAnimated(MapController.getInstance(), x, y, width, height, false);

            // add as a listener
            menuScreen.setEventHandler((EventHandler) this);
        }
    }

    public void selectAddressByIndex(int index) {
        selectAddressPoint(index);
    }

    protected PopupWidget createPoiListWidget(int action) {
        LocalizedStrings strings = ResourceManager.getInstance().getStrings();
        // Combines the traffic detail panel and a hint button that sends 1008124 into one popup.
        // KEY_TRAFFIC_PICKABLE must be set before this is built.
        PopupWidget root = WidgetFactory.getInstance().createPopup(action);
        DelayedWidget poiDetailWidget = WidgetFactory.getInstance().createContainer(0, true, 3);
        DelayedWidget poiWidget = createPoiDetailPanel();
        DelayedWidget hintWidget = createHintLabel(1008124, strings.getString(5009, "common"));
        poiDetailWidget.add(poiWidget);
        poiDetailWidget.add(hintWidget);
        root.setContent(poiDetailWidget);
        return root;
    }

    protected void clearPanels() {
        // Dismisses the status label and drops the reference, so onBoundsChange no longer sees a
        // label that is showing.
        if (menuScreen != null) {
            // clear off the status label
            menuScreen.dismiss();
            menuScreen = null;
        }
    }

    protected void updateHintText() {
        // Runs only in states 7001 and 7006 and when label 1005 exists. Trace from pageTick 1:
        // three runs append a separator each (ticks 2, 3, 4), and the fourth run finds 4 % 4 == 0,
        // restores the plain hint and sets pageTick back to 1. The dots therefore cycle between
        // zero and three.
        int state = model.getCurrentState();
        if (state == 7001 || state == 7006) {
            String hint = ResourceManager.getInstance().getStrings().getString(30028, "nav");
            TextWidget textHint = (TextWidget) MapController.getInstance().findWidget(1005L);
            if (textHint != null) {
                if (pageTick % 4 == 0) {
                    pageTick = 1;
                    textHint.setText(hint);
                } else {
                    textHint.setText(textHint.getText() + SEPARATOR);
                    pageTick++;
                }
            }
        }
    }

    public int getSelectedPoiIndex() {
        return selectedPoiIndex;
    }

    public Address getSelectedAddress() {
        // Returns the address of the marker at selectedPoiIndex, or null when no valid slot is
        // selected.
        if (selectedPoiIndex >= 0 && selectedPoiIndex < poiMarkers.size()) {
            PoiPopup selected = (PoiPopup) poiMarkers.elementAt(selectedPoiIndex);
            if (selected != null) {
                return selected.getAddress();
            }
        }
        return null;
    }

    protected void updateZoomState() {
        // Map modes 10, 1, 12, 3 and 9 show POI markers, so the POI selection is cleared. Every
        // other mode clears the address selection.
        int state = model.getInt(KEY_MAP_MODE);
        if (state != 10 && state != 1 && state != 12 && state != 3 && state != 9) {
            selectAddressByIndex(-1);
        } else {
            selectPoiByIndex(-1);
        }
    }

    protected void updateTrafficLayer() {
        // close the layer switch if it is open
        Component trafficCameraView = MapController.getInstance().findWidget(11113L);
        if (trafficCameraView != null && trafficCameraView instanceof TrafficCameraPanel
                && ((TrafficCameraPanel) trafficCameraView).isLandscapeFlag()) {
            ((TrafficCameraPanel) trafficCameraView).collapse();
        }
    }

    protected void showRouteHint() {
        // ShowRouteRegionTask runs on the map thread.
        MapController.getInstance().postRunnable(new ShowRouteRegionTask(this));
    }

    @Override
    public void show() {
        // Map mode 6 queues RefreshTask on the UI thread. The layer panel, if present, is
        // collapsed, given its layout size and position again and has its flag cleared.
        // TrafficLayerRefresher then runs on the UI thread with the map mode.
        int manuever = model.getInt(KEY_MAP_MODE);
        if (manuever == 6) {
            ((Platform) Platform.getInstance()).runLater(new RefreshTask(this));
        }

        // update the traffic & camera panel
        Component trafficCameraView = MapController.getInstance().findWidget(11113L);
        if (trafficCameraView != null && trafficCameraView instanceof TrafficCameraPanel) {
            TrafficCameraPanel panel = (TrafficCameraPanel) trafficCameraView;
            if (((TrafficCameraPanel) trafficCameraView).isLandscapeFlag()) {
                ((TrafficCameraPanel) trafficCameraView).collapse();
            }

            panel.getTheme().set(-10000000, ((MapLayout) model2).locateButtonWidth);
            panel.getTheme().set(-10000001, ((MapLayout) model2).locateButtonHeight);
            panel.getTheme().set(-10000004, ((MapLayout) model2).layerPanelX);
            panel.getTheme().set(-10000005, ((MapLayout) model2).layerPanelY);
            panel.clearFlag();
        }

        ((Platform) Platform.getInstance()).runLater(new TrafficLayerRefresher(this, manuever));
    }

    protected PopupWidget createEmptyWidget() {
        // A message popup with empty text and id 0.
        return WidgetFactory.getInstance().createMessagePopup(0, "");
    }

    @Override
    public void hide() {
        // Hiding the screen resets the zoom buttons from the live zoom level.
        MapController.getInstance().setZoomLevelWithButtons(-1, false);
    }

}
