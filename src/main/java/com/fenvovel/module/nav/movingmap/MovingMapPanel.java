package com.fenvovel.module.nav.movingmap;

import com.fenvovel.app.AppManager;
import com.fenvovel.app.ItemSelectionListener;
import com.fenvovel.data.cache.ScreenCache;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.PostalAddress;
import com.fenvovel.data.datatypes.browser.BrowserUrl;
import com.fenvovel.data.datatypes.poi.PoiTimer;
import com.fenvovel.data.datatypes.preference.PreferenceItem;
import com.fenvovel.data.serializable.SerializerFactory;
import com.fenvovel.datatypes.route.Route;
import com.fenvovel.datatypes.route.RouteLink;
import com.fenvovel.datatypes.route.RouteManager;
import com.fenvovel.datatypes.route.RouteSegment;
import com.fenvovel.datatypes.traffic.TrafficEvent;
import com.fenvovel.htmlsdk.api.HtmlCallback;
import com.fenvovel.i18n.LocalizedStrings;
import com.fenvovel.location.GpsFix;
import com.fenvovel.logger.Logger;
import com.fenvovel.map.IMapEngine;
import com.fenvovel.map.MapEngineHolder;
import com.fenvovel.map.MapStateListener;
import com.fenvovel.module.RouteTurnArrows;
import com.fenvovel.module.ScreenInfo;
import com.fenvovel.module.browsersdk.BrowserSdkModel;
import com.fenvovel.module.nav.BillboardAdPoller;
import com.fenvovel.module.nav.BooleanCondition;
import com.fenvovel.module.nav.CompassView;
import com.fenvovel.module.nav.MapIconView;
import com.fenvovel.module.nav.NavBackgroundPainter;
import com.fenvovel.module.nav.ZoomControl;
import com.fenvovel.module.nav.NavData;
import com.fenvovel.module.nav.NavLoadingView;
import com.fenvovel.module.nav.SpeedLimitWidget;
import com.fenvovel.module.nav.TrafficInfoWidget;
import com.fenvovel.module.nav.TitleWidget;
import com.fenvovel.module.nav.trafficengine.TrafficAlertInfo;
import com.fenvovel.module.poi.detail.PoiDetailLayout;
import com.fenvovel.module.preference.carmodel.CarModelManager;
import com.fenvovel.module.upsell.UpsellManager;
import com.fenvovel.mvc.ToolbarConfig;
import com.fenvovel.mvc.MapScreen;
import com.fenvovel.mvc.SizedScreen;
import com.fenvovel.nav.NavigationEngine;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.res.converter.BaseFormatter;
import com.fenvovel.tnui.core.KeyCode;
import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.EventHandler;
import com.fenvovel.tnui.core.Theme;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.widget.DelayedWidget;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.tnui.core.PointerState;
import com.fenvovel.tnui.core.Screen;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.graphics.Font;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.tnui.core.Container;
import com.fenvovel.tnui.widget.ContainerWidget;
import com.fenvovel.tnui.widget.PopupWidget;
import com.fenvovel.ui.IconLoader;
import com.fenvovel.ui.BaseStyle;
import com.fenvovel.ui.WidgetFactory;
import com.fenvovel.ui.citizen.IconTextButton;
import com.fenvovel.ui.citizen.CitizenPage;
import com.fenvovel.ui.citizen.CitizenWidget;
import com.fenvovel.ui.citizen.CountdownPanel;
import com.fenvovel.ui.citizen.TransitionWidget;
import com.fenvovel.ui.citizen.map.IncidentPopupGraphic;
import com.fenvovel.ui.citizen.map.MapController;
import com.fenvovel.ui.citizen.map.MapOverlayListener;
import com.fenvovel.ui.citizen.map.SpriteAnnotation;
import com.fenvovel.ui.frogui.widget.TimeoutWidget;
import com.fenvovel.ui.frogui.widget.TiledImageWidget;
import com.fenvovel.ui.frogui.widget.MinSizeWidget;
import com.fenvovel.ui.frogui.widget.RichTextWidget;
import com.fenvovel.ui.frogui.widget.TextWidget;
import com.fenvovel.ui.frogui.widget.IconTextWidget;
import com.fenvovel.util.ValueCache;

import java.util.Calendar;

/**
 * Acts as the listener for AppManager, the map container, its own model and the widgets it builds,
 * so taps, pointer events, map-mode changes and value changes all come back to callbacks on this
 * one object.
 */
class MovingMapPanel extends MapScreen implements ItemSelectionListener, MapStateListener, BooleanCondition, ValueChangeListener, MovingMapConstants {
	
	/**
	 * Set true by onAdd and false by onRemove. While it is true, onCommand skips its whole
	 * state-19001 update and createTemplate returns null for every state.
	 */
	boolean detailWebViewVisible;
	
	/**
	 * Holds the cached web view that buildAdDetailView takes from ScreenCache under
	 * "addetail_webview", marks reusable and points at the URL stored under KEY_AD_DETAIL_URL.
	 */
	CitizenWidget detailWebView;
	/**
	 * Keeps showAdCard from building a second card for the same ad. onCommand resets it to false
	 * just before switching currentPoi to a new ad.
	 */
	boolean poiCardShown;
	/**
	 * Returned by isActive. addAdsLayer posts its ExitMapModeTask only while this is true.
	 */
	boolean mapShowing;
	/** Set once the first position has been shown, so the initial zoom is applied only once. */
	boolean adsEnabled;
	/**
	 * Last getMaxCount value seen by createMapOverlay or registerMapZoom, which compares against
	 * it to detect an orientation change. It holds the -1 set in the constructor until one of them
	 * stores a count.
	 */
	protected int lastOrientation;
	
	/**
	 * bottomPanel, routePanel and trafficPanel are built together in showPanels and stored
	 * together at its end. isShowingPanels tests them, refreshPanels restarts their timers, and
	 * isHandledLocally clears the first two when their 1020012 command arrives.
	 */
	protected TransitionWidget bottomPanel;
	protected TransitionWidget routePanel;
	protected TransitionWidget trafficPanel;
	/**
	 * Holds the TrafficInfoWidget shown by showTrafficPanel; it is created once and then reused.
	 * While it isWiping, showPanels leaves trafficPanel off the map.
	 */
	protected TransitionWidget guidancePanel;
	/**
	 * The MapIconView route summary from buildRouteSummary. updateBillboard and
	 * onAnnotationsChanged create it lazily, and onHide cancels it and sets it back to null.
	 */
	protected TransitionWidget directionPanel;
	/**
	 * The short-lived text bubble from showAddressBubble, built with a 3000 duration and id
	 * 1020015. isHandledLocally forgets it when that id comes back as a command.
	 */
	protected TransitionWidget infoBubble;
	
	/**
	 * The billboard ad now in play, picked in onCommand from BillboardAdPoller.findNearbyPoi and
	 * mirrored into the model under KEY_CURRENT_AD. dismissCurrentPoi, prepareModelData and
	 * onChange log it and change its state.
	 */
	PoiTimer currentPoi;
	
	/**
	 * Registers with AppManager here and unregisters in popAllViews. The screen size is read only
	 * once, so buildAdsUrl keeps reporting the width and height from construction time even after
	 * a rotation.
	 */
	public MovingMapPanel(SizedScreen hostScreen) {
		super(hostScreen);
		lastOrientation = -1;
		AppManager.getInstance().addListener(this);
		screenHeight = ScreenInfo.getHeight();
		screenWidth = ScreenInfo.getWidth();
	}
	
	/**
	 * Builds the page for state 19001: a settings page carrying the map overlay. Its first menu is
	 * rebuilt with 1020004 at position 0, optional camera and speed-trap items right after it, and
	 * 1020016 then 1001012 appended at the end.
	 */
	private Screen buildTrafficMenu(int menuId) {
		CountdownPanel root = WidgetFactory.getInstance().createSettingsPage(menuId);
		createMapOverlay(root);
		Menu2 menu = root.getRoot().getMenu(0);
		if (menu == null) {
			menu = new Menu2();
		}
		// Both ids are removed first, so 1001012 appears only once, as the last item, whatever
		// menu the page came with.
		menu.removeItem(1001005);
		menu.removeItem(1001012);
		menu.insertItem(ResourceManager.getInstance().getStrings().lookupString(5121, "common"), 
					1020004, 0);
		// Next insert position after the 1020004 item. With the camera and speed traps both
		// enabled, the camera goes to 1 and the speed trap to 2; with the camera off, the speed
		// trap takes 1.
		int i = 1;
		int trafficStatus = UpsellManager.getInstance().getSettingAsInt("FE_TRAFFIC");
		// Upsell values 2 and 3 both count as enabled, and any other value hides the feature.
		// showPanels and isShowingPanels use the same test.
		boolean haveTraffic = (trafficStatus == 3 || trafficStatus == 2);
		// The camera item also needs traffic enabled, while the speed-trap check below runs on its
		// own.
		if (haveTraffic) {
			int cameraStatus = UpsellManager.getInstance().getSettingAsInt("FE_NAV_TRAFFIC_CAMERA");
			boolean haveCamera = (cameraStatus == 3 || cameraStatus == 2);
			if (haveCamera) {
				menu.insertItem(
						ResourceManager.getInstance().getStrings().lookupString(30035, "nav"),
						1020009, i++);
			}
		}
		int speedTrapStatus = UpsellManager.getInstance().getSettingAsInt("FE_NAV_SPEED_TRAP");
		boolean haveSpeedTrap = (speedTrapStatus == 3 || speedTrapStatus == 2);
		if (haveSpeedTrap) {
			 menu.insertItem(ResourceManager.getInstance().getStrings().lookupString(30036, "nav"),
					1020010, i++);
		}
		menu.addItem(ResourceManager.getInstance().getStrings().lookupString(30013, "nav"), 
				1020016);
		menu.addItem(ResourceManager.getInstance().getStrings().lookupString(5110, "common"), 
				1001012);
		
		// Stores the menu back on the page, which matters when a fresh Menu2 was created because
		// the page had none.
		root.getRoot().setMenu(menu, 0);
		// Only a MovingMapModel gets this panel set as its listener.
		if (model instanceof MovingMapModel) {
			((MovingMapModel)model).setListener(this);
		}
		return root;
	
	}
	/**
	 * Called by handleTrafficInfo when there is no usable alert. It cancels the traffic info panel
	 * and releases the traffic widgets on the map, the same release showTrafficAlert performs
	 * before attaching a popup.
	 */
	private void dismissTrafficPanel() {
		if (guidancePanel != null) {
			guidancePanel.cancelWipe();
		}
		MapController.refreshStyle().releaseTrafficWidgets();
	}
	
	final void updateRouteOverlay() {
		
		Route r = RouteManager.getInstance().getCurrent();
		// Integer.MIN_VALUE in either slot means no point was found, and the test further down
		// then skips drawing the marker.
		int[] finalPt = {Integer.MIN_VALUE, Integer.MIN_VALUE};
		// While navigating with a flagged last segment, the marker goes on the last shape point of
		// the last link, shifted by the segment's turn type. routeOverlayAdded then stops
		// updateScreen from recomputing it.
		if (NavigationEngine.getInstance().isRunning() &&
				RouteTurnArrows.isLastSegmentFlagged(r)) {
			// The index arithmetic takes the last segment, its last link and that link's last
			// point; with 4 segments it reads segment 3.
			RouteSegment last = r.getSegment(r.getSegmentCount() - 1);
			byte exit = last.getTurnType();
			RouteLink finalLink = last.getLink(last.getLinkCount() - 1);
			finalPt[0] = finalLink.getX(finalLink.getPointCount() - 1);
			finalPt[1] = finalLink.getY(finalLink.getPointCount() - 1);
			RouteTurnArrows.offsetArrowPoint(finalPt, exit, finalLink);
			routeOverlayAdded = true;
		} else if (routeMarker == null){
			// KEY_DESTINATION must hold an Address here, since getPostal is called on it without a
			// null check.
			Address dest = (Address) model.getObject(KEY_DESTINATION);
			if (dest.getPostal() != null) {
				PostalAddress pa = dest.getPostal();
				if (pa != null) {
					finalPt[0] = pa.getXCoord();
					finalPt[1] = pa.getYCoord();
				}
			}
		}
		
		if (finalPt[0] != Integer.MIN_VALUE && finalPt[1] != Integer.MIN_VALUE) {
			// Coordinates are stored as degrees times 100000, so 3741234 becomes 37.41234. The
			// first slot is read as the latitude.
			double lat = finalPt[0] / 100000.0d;
			double lon = finalPt[1] / 100000.0d;
			// When the destination icon has no image, nothing is detached or attached, and any
			// earlier marker stays where it was.
			Image mapMarker = IconLoader.destinationIconUnfocused.getImage();
			if (mapMarker != null) {
				// Detaching before attaching keeps a single destination marker on the map when
				// this runs again during navigation.
				MapController.refreshStyle().detachWidget(routeMarker);
				// The anchor is half the image width on one axis and 0 on the other, so the image
				// is centred horizontally on the point.
				routeMarker = new SpriteAnnotation(mapMarker, lat, lon, mapMarker.getWidth() / 2, 0);
				MapController.refreshStyle().attachWidget(routeMarker);
			}
		}
	}
	
	/**
	 * Used by onHide. With routeMarker null again, the next updateRouteOverlay outside navigation
	 * can place a fresh marker.
	 */
	private void clearRouteMarker() {
		if (routeMarker != null) {
			MapController.refreshStyle().detachWidget(routeMarker);
			routeMarker = null;
		}
	}
	
	/**
	 * A getMaxCount of 1 is taken as landscape. onBoundsChange and showAddressBubble test the same
	 * value directly, and registerMapZoom tests lastOrientation against 1.
	 */
	private boolean isLandscape() {
		return ((Platform) Platform.getInstance()).getMaxCount() == 1;	
	}
	
	/*
	 * Advertisement code
	 */
	private void updateBillboard() {
		// When the ad card with id 1018 is on the map, the current ad is marked finished before
		// the card is removed, so onCommand's next pass looks for a new one.
		if (MapController.refreshStyle().findWidget(1018L) != null) {
			if (currentPoi != null) {
				currentPoi.setFinished(true);
			}
			MapController.refreshStyle().removeWidget(1018L);
		}
		// Map mode 2 leaves the route summary off. In any other mode the summary is created on
		// first need and shown again unless it already isWiping.
		if (MapController.refreshStyle().getMapMode() != 2) {
			if (directionPanel == null) {
				directionPanel = buildRouteSummary();
			} 
			if (!directionPanel.isWiping()) {
				updateDirectionPanel();	
			}
			
		}
	}
	
	/**
	 * Hide delay for the bottom panel, used by buildActionPanelFor, refreshPanels and
	 * isHandledLocally. It is -1 while the POI info panel 1019 is on the map, otherwise the 7000
	 * that the other panels use.
	 */
	private int panelOffset() {
		return hasPoiInfo() ? -1 : 7000;
	}
	
	private void clearMapListener() {
		// The cast selects the MapStateListener overload for the null argument. popAllViews and
		// onAdd call this so that map callbacks stop reaching the panel.
		MapController.refreshStyle().setMapListener((MapStateListener) null);
	}
	
	/**
	 * Returns true only when an unfinished ad existed: it logs reason "2" for it and lets
	 * updateBillboard mark it finished and remove its card. A null or finished ad returns false
	 * and changes nothing.
	 */
	private boolean dismissCurrentPoi() {
		// Reads the field once, so the null check, the finished check and the logging all use the
		// same ad.
		PoiTimer p = currentPoi;
		if (p != null && !p.isFinished()) {
			BillboardAdPoller.getInstance().logPoiStatusWithReason(p, "2");
			updateBillboard();
			return true;
		}
		return false;
	}
	
	private void updateDirectionPanel() {
		// The values are passed as x, y, width and height from marginUnit, zeroOffset,
		// rightPanelWidth and headerHeight, whatever the local names say.
		TransitionWidget summaryPane = directionPanel;
		// A null summary is skipped quietly; onShow and onBoundsChange rely on this when nothing
		// has been built yet.
		if (summaryPane != null) {
			int screenInset = ((MapSizeLayout) model2).marginUnit.getValue();
			int widgetHeight = ((MapSizeLayout) model2).zeroOffset.getValue();
			int actualHeight = ((MapSizeLayout) model2).rightPanelWidth.getValue();
			int elementHeight = ((MapSizeLayout) model2).headerHeight.getValue();
			
			
			// The summary is animated onto the map controller, with false as the last argument, as
			// in every showAnimated call in this class.
			summaryPane.showAnimated(MapController.refreshStyle(),
					screenInset,
					widgetHeight,
					actualHeight,
					elementHeight,
					false);
		}
	}
	
	/**
	 * Updates the traffic alert pop-up displayed on the map.
	 *
	 */
	private void showTrafficAlert() {
		
		// Stays null for any other object under the key, so the release and attach below are
		// skipped and an earlier popup stays in place.
		IncidentPopupGraphic alertWidget = null;
		// Only a TrafficEvent stored under KEY_TRAFFIC_ALERT produces a popup. Long.intValue
		// keeps just the low 32 bits of the id.
		if (model.getObject(KEY_TRAFFIC_ALERT) instanceof TrafficEvent) {
			TrafficEvent e = (TrafficEvent) model.getObject(KEY_TRAFFIC_ALERT);
			alertWidget = new IncidentPopupGraphic(
					Long.valueOf(e.getId()).intValue(), e);
		} 
		
		if (alertWidget != null) {
			// Existing traffic widgets are released before attaching, so a new alert replaces the
			// previous popup.
			MapController.refreshStyle().releaseTrafficWidgets();
			// Routes the popup's events to handleEvent, which swallows type-1 events from popups
			// of category 7 or 8.
			alertWidget.setFirstHandler(this);
			MapController.refreshStyle().attachWidget(alertWidget);
		}
	}
	
	/**
	 * Builds the map container with its guidance widgets.
	 */
	private Component createMapOverlay(CountdownPanel wheel) {
		// Records the orientation the overlay is built for, which is the baseline registerMapZoom
		// compares against.
		lastOrientation = ((Platform) Platform.getInstance()).getMaxCount();
		MapController mapContainer = WidgetFactory.getInstance().getMapPanel(wheel, 11112);
		NavInstructionWidget navPanel = new NavInstructionWidget(1001);
		navPanel.setActionTarget(1020013, this);
		navPanel.setFirstHandler(this);
		mapContainer.attachWidget(navPanel);
		// registerLocationListener, showAddressBubbleDefault and the loading and recalculating
		// views read the container back from this key.
		model.put(ITEM_ID_01, mapContainer);

		addGuidanceLayer(mapContainer);
		addRouteLayer(mapContainer);
		addLaneLayer(mapContainer);
		addCopyrightWidget(mapContainer);
		addMapLegend(mapContainer);

		mapContainer.setMapListener(this);
		mapContainer.submitTask((MapOverlayListener) this);

		// Each of the four specs starts from a boxed 0 and gets its live value from a supplier
		// bound to this panel. Only bottomLeft and bottomRight are also set as theme dimensions.
		DimensionSpec topLeft = new DimensionSpec(ValueCache
				.boxInt(0), new ZeroValueSupplier(this));
		DimensionSpec topRight = new DimensionSpec(ValueCache
				.boxInt(0), new ModuleValueSupplier(this));
		DimensionSpec bottomLeft = new DimensionSpec(ValueCache
				.boxInt(0), new RemainingSpaceSupplier(this));
		DimensionSpec bottomRight = new DimensionSpec(ValueCache
				.boxInt(0), new FieldValueSupplier(this));
		
		mapContainer.getTheme().setDimension(-10000001, bottomLeft);
		mapContainer.getTheme().setDimension(-10000005, bottomRight);

		// The argument order is topLeft, bottomRight, topRight, bottomLeft, which differs from the
		// declaration order above.
		mapContainer.setButtonListeners(topLeft, bottomRight, topRight,
				bottomLeft);

		// Mode 1 is passed directly, so a fresh overlay always queues the default address bubble
		// task.
		onMapModeChanged(mapContainer, 1);
		
		// Posts the ExitMapModeTask only while mapShowing is true.
		addAdsLayer(mapContainer);
		return mapContainer;
	}
	
	/*
	 * Builds the ad URL, using the configured base URL if there is one.
	 */ 
	private String buildAdsUrl(PoiTimer poi) {
		if (poi == null) {
			return null;
		}
		// A null, empty or all-whitespace setting 1037 falls back to the BrowserUrl built for
		// "BillBoardAds" with the same path.
		String baseUrl = MiscDao.getInstance().getSettings().getString(1037);		
		String url = (baseUrl != null && baseUrl.trim().length() > 0 ? baseUrl + "/poi_service/html/adsinfo.do"
				: new BrowserUrl("BillBoardAds", "/poi_service/html/adsinfo.do").buildUrl())
				+ "?clientInfo=" + BrowserSdkModel.getClientInfo();
		url = url + "&width=" + screenWidth;
		url = url + "&height=" + screenHeight;
		url = url + "&adsId=" + poi.getName();
		return url;		
	}
	
	/**
	 * screenHeight and screenWidth are filled once by the constructor and are used only for the ad
	 * URL.
	 */
	int screenHeight;
	
	int screenWidth;
	
	/**
	 * Time of the last refreshPanels pass in milliseconds. Because it starts at 0, the first call
	 * always passes the one-second throttle.
	 */
	long lastRefreshTime;
	/**
	 * Shows the traffic panel or the incident pop-up for the current traffic info.
	 * @param data the current navigation data.
	 */
	private void handleTrafficInfo(NavData data) {
		TrafficAlertInfo info = data.trafficInfo;
		// Needs a positive distance and an alert. Categories 7 and 8 get only the incident popup;
		// any other category gets the info panel, which also shows the popup. Without an alert,
		// the panel is dismissed.
		if (info != null && info.getDistance() > 0
				&& info.getAlert() != null) {
			TrafficEvent alert = info.getAlert();
			if (alert != null) {
				switch (alert.getCategory()) {
				case 7:
				case 8:
					showTrafficAlert();
					break;
				default:
					showTrafficPanel(info);
				}
			}
		} else {
			dismissTrafficPanel();
		}
	}
	/**
	 * Runs the same per-update steps as the state-19001 branch of onCommand, minus the car model,
	 * vehicle position, ad rotation and first-time panel refresh. createWidget calls it for gui id
	 * -2147464639 when nav data exists.
	 */
	private void updateNavigationState(NavData data, Screen root) {
		// Each update first puts the map back into follow mode.
		if (!MapController.refreshStyle().isFollowing()) {
			MapController.refreshStyle().enableFollow();
		}
		if (data != null) {
			Component panel = MapController.refreshStyle().findWidget(1001L);
			// A missing instruction widget means the overlay is gone, so it is rebuilt on root,
			// which must be a CountdownPanel for the cast to hold.
			if (panel == null) {
				createMapOverlay((CountdownPanel) root);
				panel = MapController.refreshStyle().findWidget(1001L);
			}
			if (panel != null) {
				((NavInstructionWidget) panel).setNavigationData(data);
			}
			
			SpeedLimitWidget vw = (SpeedLimitWidget)
				MapController.refreshStyle().findWidget(1003L);
			if (vw != null) {
				vw.updateSpeed(data.speed, data.speedLimit, data.heading, data.lane);
			}
			handleTrafficInfo(data);
			

			CompassView compass = (CompassView)
					MapController.refreshStyle().findWidget(1006L);
			if (compass != null) {
				compass.updateHeading();
			}
			// Turn arrows are refreshed only while the engine is running, and the route overlay is
			// recomputed until updateRouteOverlay sets routeOverlayAdded.
			if (NavigationEngine.getInstance().isRunning()) {
				
				RouteTurnArrows.refreshRoute(MapController.refreshStyle());
				RouteTurnArrows.scheduleTurnArrow(data.count, MapController.refreshStyle());
				
				if (!routeOverlayAdded) {
					updateRouteOverlay();
				}
			
			}
			
			// With tolls, an InitialPositionTask is posted at the data's position. Otherwise the
			// ads layer is requested, which does nothing unless mapShowing is true.
			if (data.hasTolls) {
				addMapClickListener(MapController.refreshStyle(),
						data.latitude, data.longitude);
			} else {
				addAdsLayer(MapController.refreshStyle());
			}
			
			NavBackgroundPainter.getInstance().setPressed(data.active);
			NavLoadingView anim = (NavLoadingView)
				MapController.refreshStyle().findWidget(1011L);
			if (anim != null) {
				anim.show(data.description, data.shapePoints, data.lengths);
			}
			
			// getFrameCount is compared with the wall clock, so it acts as a timestamp here. With
			// now at 100000 and 80000 returned, 20000 > 15000 and an InteractionRestoreTask is
			// posted; map mode 2 never posts it.
			if (MapController.refreshStyle().getMapMode() != 2 
					&& System.currentTimeMillis() - MapController.refreshStyle().getFrameCount() > 15000L) {
				MapController.refreshStyle().postRunnable(new InteractionRestoreTask(this));
			
			}
		}
	}
	
	
	/**
	 * Shows the traffic info panel for the given alert.
	 * 			
	 * @param info the current traffic alert message.
	 */
	private void showTrafficPanel(TrafficAlertInfo info) {
		
		// The auto-hiding trafficPanel is cancelled before the info panel is shown. In turn,
		// showPanels keeps trafficPanel off while guidancePanel isWiping.
		if (trafficPanel != null) {
			trafficPanel.cancelWipe();
		}
		// The guidance panel and its TrafficInfoWidget 1005 are built only once; later alerts only
		// swap the info on the same widget.
		if (guidancePanel == null) {

			guidancePanel = WidgetFactory.getInstance().createDivider(1015);
			
			TrafficInfoWidget tiw = new TrafficInfoWidget(1005);
			
			tiw.getTheme().setDimension(-10000007, IconLoader.TRAFFIC_THEME);
			tiw.getTheme().setDimension(-10000006, IconLoader.TRAFFIC_THEME);
			Menu2 m = WidgetFactory.getInstance().getPanel();
			// The widget's menu holds one unlabeled item with command 1001029, and this panel is
			// set as the widget's first handler.
			m.addItem("", 1001029);
			tiw.setMenu(m, 1);
			tiw.setFirstHandler(this);
			guidancePanel.attach(tiw);

		}
		
		// The cast holds because the only view attached to guidancePanel is the TrafficInfoWidget
		// built above.
		TrafficInfoWidget w = (TrafficInfoWidget) guidancePanel.getCurrentView();
		w.setTrafficInfo(info);
	
		// Landscape: x = screen width − sideMargin − 2 × buttonWidth, so 800 − 10 − 120 = 670.
		// The size is buttonHeight in both directions.
		if (isLandscape()) {
			w.getTheme().setDimension(-10000000, ((MapSizeLayout) model2).buttonHeight);
			w.getTheme().setDimension(-10000001, ((MapSizeLayout) model2).buttonHeight);
			int width = ((MapSizeLayout) model2).sideMargin.getValue();
			int top = ((MapSizeLayout) model2).rowUnit.getValue();
			int height = ((MapSizeLayout) model2).buttonWidth.getValue() * 2;
			int marginX = ((MapSizeLayout) model2).buttonHeight.getValue();
			int x = ScreenInfo.getWidth() - width - height;
			// The info is updated either way, but the panel is animated in only while the model is
			// active.
			if (model.isActive()) {
				guidancePanel.showAnimated(MapController.refreshStyle(), x, top, marginX, marginX, false);
			}
		} else {
			w.getTheme().setDimension(-10000000, ((MapSizeLayout) model2).wideButtonWidth);
			w.getTheme().setDimension(-10000001, ((MapSizeLayout) model2).wideButtonWidth);
			
			// Portrait: x reduces to screen width − (marginUnit + rightPanelWidth), so 480 − 210 =
			// 270.
			int height = ((MapSizeLayout) model2).marginUnit.getValue() + ((MapSizeLayout) model2).rightPanelWidth.getValue();
			int top = ((MapSizeLayout) model2).rowPlusHeader.getValue();
			int marginX = ((MapSizeLayout) model2).wideButtonWidth.getValue();
			int x = ScreenInfo.getWidth() - (height - marginX) - marginX;
			if (model.isActive()) {
				guidancePanel.showAnimated(MapController.refreshStyle(), x, top, marginX, marginX, false);
			}
		}
		
		// Every alert that reaches the info panel also tries the incident popup, which needs a
		// TrafficEvent under KEY_TRAFFIC_ALERT.
		showTrafficAlert();
	}
	

	
	/**
	 * Attaches the ad card unless one is already on the map.
	 * 
	 * @param card an ad card
	 */
	private void showPoiCard(CitizenWidget card) {

		if (MapController.refreshStyle().findWidget(1018L) == null) {
			MapController.refreshStyle().attachWidget(card);
		}
		if (directionPanel != null) {
			directionPanel.cancelWipe();
		}
	}
	
	/** Takes the ad card that showPoiCard attached off the map again. */
	void dismissCard(CitizenWidget card) {
		MapController.refreshStyle().detachWidget(card);
	}

	/**
	 * Starts true to match the normal model; setCarModelVisible acts only when the requested value
	 * differs from it.
	 */
	boolean carModelShown = true;
	
	/**
	 * Loads arrow.mod when visible is true and arrow_grey.mod when it is false, each only if
	 * CarModelManager reports that the load succeeded. The flag changes even when loading fails.
	 * onCommand passes !data.active and popAllViews passes true.
	 */
	private void setCarModelVisible(boolean visible) {
		if (carModelShown != visible) {
			carModelShown = visible;
			if (visible) {
				if (CarModelManager.getInstance().loadCarModel()) {
					MapController.refreshStyle().loadConfig(null, "arrow.mod");
				}
			} else {
				if (CarModelManager.getInstance().loadGreyCarModel()) {
					MapController.refreshStyle().loadConfig(null, "arrow_grey.mod");
				}
			}
		}
	}
	
	/**
	 * Adds the speed limit widget and its filler to the map.
	 *
	 * @param mapContainer The map on which to place the widget.
	 */
	private SpeedLimitWidget addGuidanceLayer(MapController mapContainer) {
		SpeedLimitWidget vw = new SpeedLimitWidget(1003);
		// Setup the speed limit widget.
		vw.getTheme().setDimension(
				-10000004, ((MapSizeLayout) model2).zoomMargin);
		vw.getTheme().setDimension(
				-10000005, ((MapSizeLayout) model2).navBarHeight);
		vw.getTheme().setDimension(
				-10000000, ((MapSizeLayout) model2).mapWidthSmall);
		vw.getTheme().setDimension(
				-10000001, ((MapSizeLayout) model2).mapHeightSmall);
		
		MinSizeWidget centerPanel = WidgetFactory.getInstance().createFiller(0);
		centerPanel.getTheme().setDimension(
				-10000004, ((MapSizeLayout) model2).zoomMargin);
		centerPanel.getTheme().setDimension(
				-10000005, ((MapSizeLayout) model2).navBarHeight);
		centerPanel.getTheme().setDimension(
				-10000000, ((MapSizeLayout) model2).mapWidthSmall);
		centerPanel.getTheme().setDimension(
				-10000001, ((MapSizeLayout) model2).mapHeightSmall);
		
		// The filler is added before the speed limit widget.
		mapContainer.attachWidget(centerPanel);
		mapContainer.attachWidget(vw);
		return vw;
	}
	
	/**
	 * Adds the route loading view to the map.
	 *
	 * @param mapContainer The map component on which to place the route loading view.
	 */
	private NavLoadingView addRouteLayer(MapController mapContainer) {
		// The loading view 1011 later receives the description, shape points and lengths from each
		// NavData update.
		NavLoadingView anim = new NavLoadingView(1011);
		anim.getTheme().setDimension(
				-10000004, ((MapSizeLayout) model2).centeredWidth);
		anim.getTheme().setDimension(
				-10000005, ((MapSizeLayout) model2).scaledWidth);
		anim.getTheme().setDimension(
				-10000000, ((MapSizeLayout) model2).cardWidth);
		anim.getTheme().setDimension(
				-10000001, ((MapSizeLayout) model2).cardHeight);
		mapContainer.attachWidget(anim);
		return anim;
	}
	

	
	/**
	 * Adds the compass widget and its filler to the map.
	 *
	 * @param mapContainer The map on which to place the widget.
	 */
	private void addLaneLayer(MapController mapContainer) {
		// The compass gets the map container and this panel. Updates only call updateHeading on
		// it, with no data passed.
		CompassView anim = new CompassView(1006, mapContainer, this);

		anim.getTheme().setDimension(-10000004, ((MapSizeLayout) model2).leftPanelWidth);
		
		anim.getTheme().setDimension(-10000005, ((MapSizeLayout) model2).navBarHeight);
		anim.getTheme().setDimension(-10000000, ((MapSizeLayout) model2).compassWidth);
		anim.getTheme().setDimension(-10000001, ((MapSizeLayout) model2).compassHeight);
		
		MinSizeWidget centerPanel = WidgetFactory.getInstance().createFiller(0);
		centerPanel.getTheme().setDimension(-10000004, ((MapSizeLayout) model2).leftPanelWidth);
		
		centerPanel.getTheme().setDimension(-10000005, ((MapSizeLayout) model2).navBarHeight);
		centerPanel.getTheme().setDimension(-10000000, ((MapSizeLayout) model2).compassWidth);
		centerPanel.getTheme().setDimension(-10000001, ((MapSizeLayout) model2).compassHeight);
		
		// The filler is added before the compass widget.
		mapContainer.attachWidget(centerPanel);
		mapContainer.attachWidget(anim);
		
	}
	
	/**
	 * Builds the POI info panel 1019 once, with title and detail labels (each omitted when empty)
	 * and a favorite button 1017 whose icon shows whether the destination is already saved. Later
	 * calls find 1019 and do nothing, and onCommand removes the panel on its next state-19001
	 * pass.
	 */
	private void showPoiInfoPanel() {
		if (MapController.refreshStyle().findWidget(1019L) == null) {
			Container poiPanel = WidgetFactory.getInstance().createScrollWidget(1019, false, 2);
			
			poiPanel.getTheme().setDimension(-10000000, 
					model2.screenWidth);
			poiPanel.getTheme().setDimension(-10000004, 
					((MapSizeLayout) model2).zeroPad);
			poiPanel.getTheme().setDimension(-10000005, 
					((MapSizeLayout) model2).leftPanelHeight);
			
			poiPanel.getTheme().setDimension(-10000007, 
					IconLoader.BILLBOARD_THEME);
			poiPanel.getTheme().setDimension(-10000006, 
					IconLoader.BILLBOARD_THEME);
			
			Container textRegion = WidgetFactory.getInstance().createScrollWidget(0, true, 2);
			int color = BaseStyle.getInstance().getColor(0);
			Font f = BaseStyle.getInstance().getFont(1024);
			
			String s = getAddressTitle();
			if (s != null && s.length() > 0) {
				TextWidget title = WidgetFactory.getInstance().createLabel(0, s);
				title.setColors(color, color);
				title.setFont(f);
				textRegion.addChild(title);
				
			}
			
			s = getAddressDetail();
			if (s != null && s.length() > 0) {
				TextWidget detail = WidgetFactory.getInstance().createLabel(0, s);
				detail.setColors(color, color);
				detail.setFont(f);
				textRegion.addChild(detail);
				
			}

			textRegion.getTheme().setDimension(-10000000, 
					((MapSizeLayout) model2).leftSlotWidth);
			
			poiPanel.addChild(textRegion);
			
			IconTextWidget favoriteButton = WidgetFactory.getInstance().createButton(1017, "");
			// KEY_DESTINATION must hold an Address here, because the serializer and its result are
			// used without null checks.
			Address address = (Address) model.getObject(KEY_DESTINATION);
			// The address goes through a serialize and deserialize round trip, and kind (1 without
			// a POI, 0 with one) and level 3 are set on the result. prepareModelData builds the
			// same form before saving, so containsAddress here matches what it stores.
			byte[] bytes = SerializerFactory.getInstance().getAddressSerializer().serializeAddress(address);
			Address copy = SerializerFactory.getInstance().getAddressSerializer().deserializeAddress(bytes);
			if (copy.getPoi() == null) {
				copy.setKind(1);
			} else {
				copy.setKind(0);
			}
			copy.setLevel((byte) 3);
			if (MiscDao.getInstance().getAddressDao().containsAddress(copy)) {
				favoriteButton.setIcons(IconLoader.favoriteIconOn.getImage(), IconLoader.favoriteIconOnFocused.getImage(), 4);
			} else {
				favoriteButton.setIcons(IconLoader.favoriteIconOff.getImage(), IconLoader.favoriteIconOffFocused.getImage(), 4);
			}
			
			Menu2 viewMenu = new Menu2();
			// Selecting the button sends 1020014, which prepareModelData handles in state
			// -2147464639 by saving the favorite and switching this icon.
			viewMenu.addItem("", 1020014);
			favoriteButton.setMenu(viewMenu, 1);
			favoriteButton.setBounds(0, 0, 0, 0);
			favoriteButton.setFirstHandler(this);

			Container buttonRegion = WidgetFactory.getInstance().createScrollWidget(0, false, 3);
			buttonRegion.getTheme().setDimension(-10000000, 
					((MapSizeLayout) model2).iconLabel);
			buttonRegion.getTheme().setDimension(-10000001, 
					((MapSizeLayout) model2).iconLabel);
			buttonRegion.addChild(favoriteButton);
			poiPanel.addChild(buttonRegion);
			postLayoutRefresh();
			MapController.refreshStyle().attachWidget(poiPanel);
		} 
		
	}
	
	/**
	 * True while the POI info panel is on the map. showPanels then keeps the route and traffic
	 * panels off, and panelOffset returns -1.
	 */
	private boolean hasPoiInfo() {
		return MapController.refreshStyle().findWidget(1019L) != null;
	}
	/**
	 * Builds the upper half of the traffic detail view: a title row with the route name, a spacer
	 * and a traffic button sending 1020003, and a bottom line. The bottom line gets a delay row
	 * and a message only when KEY_NAV_DATA holds traffic info.
	 */
	private Container buildRouteInfoPanel() {
		Container superPanel = WidgetFactory.getInstance()
		.createScrollWidget(0, true, 1);

		superPanel.getTheme().setDimension(
				-10000000, ((MapSizeLayout) model2).wideSlotWidth);
		superPanel.getTheme().setDimension(
				-10000001, ((MapSizeLayout) model2).bottomSlotHeight);
		
		superPanel.getTheme().setDimension(
				-10000006, 
				IconLoader.ROUTE_THEME);
		superPanel.getTheme().setDimension(
				-10000007, 
				IconLoader.ROUTE_THEME);
		MinSizeWidget icon = WidgetFactory.getInstance().createFiller(0);
		
		
		icon.getTheme().setDimension(-10000001, ((MapSizeLayout) model2).smallRowHeight );
		superPanel.addChild(icon);
		
		Container topLine = WidgetFactory.getInstance().createScrollWidget(0, false, 3);
		String text = ResourceManager.getInstance().getStrings().lookupString(30118, "nav");
		
		TextWidget routeName = WidgetFactory.getInstance().createLabel(0, text);
		
		Font f = BaseStyle.getInstance().getFont(1024);
		routeName.setFont(f);
		topLine.addChild(routeName);
		
		// The spacer's width comes from MarginValueSupplier, given the longer screen side, the
		// slot width, the name's pixel width and the traffic icon width. For a 480×800 screen, the
		// side passed is 800.
		int nameSize = f.stringWidth(text);
		int trafficIconSize = IconLoader.trafficIcon.getImage().getWidth();
		DimensionSpec routeInfoWidth = ((MapSizeLayout) model2).wideSlotWidth;
		int maxSide = Math.max(ScreenInfo.getWidth(), ScreenInfo.getHeight());
		
		MinSizeWidget filler = WidgetFactory.getInstance().createFiller(0);
		filler.getTheme().setDimension(
				-10000000,
				new DimensionSpec(ValueCache.boxInt(0), new MarginValueSupplier(this, maxSide, routeInfoWidth, 
						nameSize, trafficIconSize)));
		
		topLine.addChild(filler);
		
		IconTextButton trafficButton = WidgetFactory.getInstance().createCitizenButton(0,
				"", IconLoader.trafficIcon.getImage(), IconLoader.trafficIconFocused.getImage());
		
		Menu2 viewMenu = new Menu2();
		viewMenu.addItem("", 1020003);
		trafficButton.setMenu(viewMenu, 1);
		trafficButton.setFirstHandler(this);
		topLine.addChild(trafficButton);
		
		Container bottomLine = WidgetFactory.getInstance().createScrollWidget(0, true, 1);
		
		bottomLine.getTheme().setDimension(-10000006, IconLoader.DRIVE_THEME);
		bottomLine.getTheme().setDimension(-10000007, IconLoader.DRIVE_THEME);
		
		bottomLine.getTheme().setDimension(-10000000,
										((MapSizeLayout) model2).bottomSlotWidth);
		bottomLine.getTheme().setDimension(-10000001,
				((MapSizeLayout) model2).tinyHeight);
		Container bottomInnerLine = WidgetFactory.getInstance().createScrollWidget(0, true, 1);
		
		ContainerWidget wrapInnerTrafficLine = WidgetFactory.getInstance().createScrollContainer(0, true);
		wrapInnerTrafficLine.addChild(bottomInnerLine);
		
		bottomLine.addChild(wrapInnerTrafficLine);
		
		NavData navData = (NavData) model.getObject(KEY_NAV_DATA);
		if (navData != null) {
			TrafficAlertInfo trafficInfo = navData.trafficInfo;
			if (trafficInfo != null) {
				
				BaseFormatter bf = ResourceManager.getInstance().getConverter();
				String delayUnit = ResourceManager.getInstance().getStrings().lookupString(30119, "nav");
				// getTotalDelay() is scaled by 1000 before formatting; for example, 300 becomes
				// 300000.
				String travelTime = bf.formatDuration((long)(trafficInfo.getTotalDelay() * 1000)) + " " + delayUnit;
				
				// The severity icon comes from getSeverityIcon, so a severity of 0 or below shows
				// the low icon.
				TiledImageWidget icon2 = WidgetFactory.getInstance().createImageWidget(0, getSeverityIcon(trafficInfo.getSeverity()));
				
				Container iconTime = WidgetFactory.getInstance().createContainer(0, false);
				iconTime.setBounds(10, 10, 10, 5);
						
				iconTime.addChild(icon2);
				iconTime.addChild(WidgetFactory.getInstance().createLabel(0, travelTime));
				
				bottomInnerLine.addChild(iconTime);
				
				String msg = trafficInfo.getMessage();
				RichTextWidget rw = WidgetFactory.getInstance().createRichText(0, msg);
				rw.getTheme().setDimension(
		            	-10000000, ((MapSizeLayout) model2).bottomSlotWidth);
		            rw.setBounds(10, 10, 10, 10);
		            
		            rw.setFont(BaseStyle.getInstance().getFont(1003));
				bottomInnerLine.addChild(rw);
			}
		
		}

		superPanel.addChild(topLine);
		
		MinSizeWidget bottomFiller = WidgetFactory.getInstance().createFiller(0);
		
		bottomFiller.getTheme().setDimension(-10000001, ((MapSizeLayout) model2).zeroFill);
		superPanel.addChild(bottomFiller);
		
		superPanel.addChild(bottomLine);
		
		return superPanel;
	}

	
	/**
	 * The four arrays are parallel: index i of primaryIds, codes, icons and altIcons describes one
	 * toolbar slot, five slots in all. The first slot's id is -1, and the third slot has code 0
	 * and the same route icon in both icon arrays.
	 */
	final ToolbarConfig buildLayoutConfig() {
		ToolbarConfig l = new ToolbarConfig(-1);
		// The third slot's command depends on the platform: "ttx" gets 1001028, and every other
		// platform name gets 1001008.
		l.primaryIds = new int[] {
				-1,
				1020002,
				"ttx".equals(ScreenInfo.platformName) 
						? 1001028 : 1001008,
				1001009, 1001002 };
		
		
		l.codes = new int[] {
				5118,
				5119,
				0,
				5120,
				5121 };
		l.icons = new DimensionSpec[] { 
				IconLoader.overviewIcon,
				IconLoader.tripInfoIcon,
				IconLoader.routeIcon,
				IconLoader.modeIcon,
				IconLoader.endIcon };
		l.altIcons = new DimensionSpec[] { IconLoader.overviewIconFocused,
				IconLoader.tripInfoIconFocused,
				IconLoader.routeIcon,
				IconLoader.modeIconFocused,
				IconLoader.endIconFocused };
		
		return l;
		
	}
	
	/**
	 * Queues a ReleaseViewsTask through the platform's runLater. popAllViews, onAdd, showPanels
	 * and onBoundsChange in state 19001 call it.
	 */
	protected void registerTrafficListener() {
		ReleaseViewsTask task = new ReleaseViewsTask(this);
		((Platform) Platform.getInstance()).runLater(task);
	}
	
	@Override
	public boolean isActive() {
		return mapShowing;
	}
	
	/**
	 * Stops AppManager and map callbacks first, cancels the panels and the bubble, and restores
	 * the normal car model before the base class pops its views.
	 */
	@Override
	public void popAllViews() {
		AppManager.getInstance().removeListener(this);
		clearMapListener();
		registerTrafficListener();
		
		if (directionPanel != null) {
			directionPanel.cancelWipe();
		}
		if (infoBubble != null) {
			infoBubble.cancelWipe();
			// Only the bubble reference is dropped here; the other panels keep their references
			// after being cancelled.
			infoBubble = null;
		}
		if (guidancePanel != null) {
			guidancePanel.cancelWipe();
		}
		setCarModelVisible(true);
		if (carModelShown) {
		}
		super.popAllViews();
	}
	
	/**
	 * Applies the stored map flags with bits 0, 1 and 2 cleared, then
	 * re-enables follow mode.
	 */
	@Override
	protected void applyStoredZoom() {
		int mapMode = MiscDao.getInstance().getSettings()
				.getInt(1031);

		// A negative stored value becomes 0, so applyFlags then receives 0.
		if (mapMode < 0) {
			mapMode = 0;
		}
    	// Example: a stored 7 has bit 1 toggled off by the XOR to give 5, then bit 0 cleared to
    	// give 4, then bit 2 cleared to give 0. The 0xfe mask also clears every bit above bit 7,
    	// so 0x107 also ends as 0.
    	if ((mapMode & 2) != 0) {
    		mapMode = mapMode ^ 2;
    	}
    	mapMode &= 0xfe;
    	mapMode &= 0xfb;
    	
    	MapController.refreshStyle().applyFlags(mapMode);
    	MapController.refreshStyle().enableFollow();
	}

	@Override
	protected int resolveAction(int eventCode, UiEvent event) {
		return -1;
	}
	
	/**
	 * Builds a two-button row, sized by leftPanelWidth and leftPanelHeight, under a top filler.
	 * Each button's one-item menu carries its event code, with this panel as handler.
	 * buildTrafficDetailView passes 1020007 as the main code and 1001002 as the other.
	 */
	protected Container buildConfirmDialog(int mainEventCode, String mainLabel, 
			int altEventCode, String altLabel) {
		Container confirmDialog = WidgetFactory.getInstance().createScrollWidget(0, true, 1);

		confirmDialog.getTheme().setDimension(
				-10000000,  ((MapSizeLayout) model2).leftPanelWidth);
		confirmDialog.getTheme().setDimension(
				-10000001, ((MapSizeLayout) model2).leftPanelHeight);
		
		confirmDialog.getTheme().setDimension(
				-10000006, 
				IconLoader.CONFIRM_THEME);
		confirmDialog.getTheme().setDimension(
				-10000007, 
				IconLoader.CONFIRM_THEME);
		MinSizeWidget icon = WidgetFactory.getInstance().createFiller(0);
		icon.getTheme().setDimension(-10000001, 
				((MapSizeLayout) model2).footerHeight );
		confirmDialog.addChild(icon);
		
		Container centerPanel = WidgetFactory.getInstance().createScrollWidget(0, false, 1);
		centerPanel.getTheme().setDimension(-10000000,  ((MapSizeLayout) model2).leftPanelWidth);

		
		int bgColor = BaseStyle.getInstance().getColor(0);
		int fgColor = BaseStyle.getInstance().getColor(9);
		
		IconTextWidget escapeButton = WidgetFactory.getInstance().createButton(0, altLabel);
		escapeButton.getTheme().setDimension(-10000000,
				((MapSizeLayout) model2).smallLabelWidth);
		escapeButton.getTheme().setDimension(-10000001,
				((MapSizeLayout) model2).lowerBarWidth);
		
		escapeButton.setColors(bgColor, fgColor);

		Menu2 m = new Menu2();
		m.addItem("", altEventCode);
		escapeButton.setMenu(m, 1);
		escapeButton.setFirstHandler(this);
		
		MinSizeWidget centerFiller = WidgetFactory.getInstance().createFiller(0);
		centerFiller.getTheme().setDimension(-10000000, 
				((MapSizeLayout) model2).fixedFive);
		
		IconTextWidget primaryButton = WidgetFactory.getInstance().createButton(0, mainLabel);
		primaryButton.getTheme().setDimension(-10000000,  
				((MapSizeLayout) model2).smallLabelWidth);
		primaryButton.getTheme().setDimension(-10000001,
				((MapSizeLayout) model2).lowerBarWidth);
		primaryButton.setColors(bgColor, fgColor);

		m = new Menu2();
		m.addItem("", mainEventCode);
		primaryButton.setMenu(m, 1);
		primaryButton.setFirstHandler(this);
		
		// The main button is added first, then a filler sized by fixedFive, then the alternative
		// button.
		centerPanel.addChild(primaryButton);
		centerPanel.addChild(centerFiller);
		centerPanel.addChild(escapeButton);
		confirmDialog.addChild(centerPanel);
		
		return confirmDialog;
	}

	/**
	 * Set from the pointer capacity in onAnnotationsChanged. When it is false after a two-pointer
	 * event, the route summary is shown.
	 */
	boolean multipleRoutes = false;	
	
	/**
	 * Set once updateRouteOverlay places the navigating marker; after that, updates stop calling
	 * it.
	 */
	private boolean routeOverlayAdded = false;	

	/**
	 * The destination marker on the map, replaced by updateRouteOverlay and removed by
	 * clearRouteMarker.
	 */
	private SpriteAnnotation routeMarker = null;

	/**
	 * A cancelable error offers 1001012 with label 5110; otherwise it offers 1001002 with label
	 * 5001. The message comes from KEY_ERROR_MESSAGE.
	 */
	protected PopupWidget buildErrorView(int errorId) {
		String message = model.getString(KEY_ERROR_MESSAGE);
		int command;
		int label;
		if (model.getBoolean(KEY_CANCELABLE)) {
			command = 1001012;
			label = 5110;
		} else {
			command = 1001002;
			label = 5001;
		}
		String text = ResourceManager.getInstance().getStrings().lookupString(label, "common");
		Menu2 menu = WidgetFactory.getInstance().getPanel();
		menu.addItem(text, command);
		return WidgetFactory.getInstance().createDialog(errorId, message, menu);
	}
	

	/**
	 * Lets onCommand call refreshPanels only on its first state-19001 pass with nav data. Later
	 * calls come from onAnnotationsChanged and onStateChanged.
	 */
	boolean initialized = false;
	@Override
	protected PopupWidget createWidget(int guiId) {
		PopupWidget bottomPanel;
		switch (guiId) {
		case -2147464641:
			bottomPanel = buildRerouteView(guiId);
			break;
		case -2147464640:
			bottomPanel = buildErrorView(guiId);
			break;
		// This id returns null on both paths. It shows the POI info panel and, when nav data
		// exists, runs updateNavigationState on the current screen; without data it falls into
		// default.
		case -2147464639:
			{
				showPoiInfoPanel();
				NavData data = (NavData) model.getObject(KEY_NAV_DATA);
				if (data != null) {
					updateNavigationState(data, ((Platform) Platform.getInstance()).getCurrentScreen());
					bottomPanel = null;
					break;
				}
			}
			// falls through
		default:
			bottomPanel = null;
			break;
		case -2147464636:
			bottomPanel = buildTrafficDetailView(guiId);
			break;
		case -2147464635:
			bottomPanel = buildWaitView(guiId);
			break;
		case -2147464632:
			bottomPanel = buildLoadingView(guiId);
			break;
		case -2147464631:
			bottomPanel = buildNoticeView(guiId);
			break;
		case -2147464629:
			bottomPanel = buildRecalculatingView(guiId);
			break;
		case -2147464626:
			bottomPanel = buildAdDetailView(guiId);
			break;
		case -2147464624:
			bottomPanel = buildAddressDialog(guiId);
			break;
		case -2147464620:
			bottomPanel = buildRetryView(guiId);
			break;
		}
		return bottomPanel;
	}
	
	protected TransitionWidget buildActionPanelFor(ToolbarConfig layout) {
		// -1 while the POI info panel is shown, 7000 otherwise.
		int delay = panelOffset();
		
		TransitionWidget panel = WidgetFactory.getInstance().createDivider(1009);
		
		// 1020012 is the id every auto-hiding panel uses; isHandledLocally clears bottomPanel and
		// routePanel when it arrives.
		panel.setDurationAndId(delay, 1020012);
		panel.setFirstHandler(this);
		

		DelayedWidget menuBar = (DelayedWidget) buildPanelWithOptions(null, layout, 
				false, false);
		
		menuBar.getTheme().setDimension(-10000006, 
				IconLoader.MENU_BAR_THEME);
		menuBar.getTheme().setDimension(-10000007, 
				IconLoader.MENU_BAR_THEME);

		Theme btheme = panel.getTheme();
		
		// Height is sideWidth and width is the screen width, matching the rectangle showPanels
		// gives this panel.
		btheme.setDimension(-10000001,
				model2.sideWidth);
		
		btheme.setDimension(-10000000, 
				model2.screenWidth);
		
		panel.attach(menuBar);
		return panel;
	}
	

	protected void registerLocationListener(GpsFix fix) {
		// A null fix is ignored, and a missing container is only logged.
		if (fix != null) {
			MapController mapContainer = (MapController) model
					.getObject(ITEM_ID_01);
			if (mapContainer != null) {
				mapContainer.setMapListener((MapStateListener) this);
				int lat = fix.getLatitude();
				int lng = fix.getLongitude();
				int h = fix.getBearing();	
				// Fix coordinates are in degrees times 100000, so a latitude of 3741234 becomes
				// 37.41234.
				double latitude = lat / 100000.0d;
				double longitude = lng / 100000.0d;
				float heading = h;
				int accuracy = 0;
				String provider = fix.getProvider();
				// Accuracy is passed only for the "network" or "tn_network" providers, in any
				// letter case. Any other provider, including a null one, sends 0.
				if ("network".equalsIgnoreCase(provider) || "tn_network".equalsIgnoreCase(provider)) {
					accuracy = fix.getAccuracy();
				}
				mapContainer.postRunnable(
						new VehiclePositionRunnable(this, latitude,
								longitude, heading, accuracy));
				
			} else {
				if (Logger.enabled)
					Logger.log(0, this.getClass().getName(),
							"mapContainer is null!");
			}
		}
	}
	

	protected void refreshPanels(Component panel) {
		long now = System.currentTimeMillis();
		// At most one pass runs per 1000 ms: with the last pass at 5000, a call at 5600 is skipped
		// and one at 6000 runs.
		if (now - lastRefreshTime >= 1000L) {
			lastRefreshTime = now;
			TransitionWidget tp = bottomPanel;
			TransitionWidget rp = routePanel;
			TransitionWidget trp = trafficPanel;
			// When every required panel exists and the bottom one is not isTransitionBusy, a
			// bottom panel that isWiping gets fresh timers; otherwise all panels are rebuilt
			// through showPanels. When the panels are only partly present, a rebuild happens only
			// if bottomPanel is null, so a present bottom panel with a missing route panel leads
			// to nothing.
			if (isShowingPanels()) {
				if (!tp.isTransitionBusy()) {
					if (tp.isWiping()) {
						// Restart the hide timers of the visible panels.
						tp.resetStartTime();
						// The bottom panel restarts with panelOffset, so it gets -1 while the POI
						// info panel is up. The route and traffic panels restart with 7000.
						tp.setDurationAndId(panelOffset(),
								1020012);
						rp.resetStartTime();
						rp.setDurationAndId(
								7000,
								1020012);
						if (trp != null) {
							trp.resetStartTime();
							trp.setDurationAndId(
									7000,
									1020012);
						}
					} else {
						showPanels(panel, 7000);
					}
				}
			} else if (tp == null) {
				showPanels(panel, 7000);
			}
		}
	} 
	/**
	 * Does nothing unless navigation is running. Each call builds fresh bottom, route and traffic
	 * panels, places them for the current orientation, and only then stores them in the fields.
	 */
	protected void showPanels(Component panel, int delay) {
		if (NavigationEngine.getInstance().isRunning()) {
			registerTrafficListener();
			TransitionWidget bottomPanel = buildActionPanelFor(
					buildLayoutConfig());
			TransitionWidget routePanel = buildNavigationBar();
			
			routePanel.setDurationAndId(delay,
					1020012);
			routePanel.setFadeDurations(0L, 0L);
			
			int trafficStatus = UpsellManager.getInstance().getSettingAsInt("FE_TRAFFIC");
			boolean trafficSubscribed = (trafficStatus == 3 || trafficStatus == 2);
			
			PreferenceItem p = MiscDao.getInstance().getPreferences().getPreference(0);
			
										
			TransitionWidget trafficPanel;
			// The traffic panel exists only with traffic enabled (upsell 2 or 3) and a preference
			// 0 whose type is not 7. isShowingPanels uses the same test to decide whether
			// trafficPanel is required.
			if (p != null && trafficSubscribed && p.getType() != 7) {
				trafficPanel = buildGuidancePanel();
				trafficPanel.setDurationAndId(delay,1020012);
				trafficPanel.setFadeDurations(0L, 0L);
				
			} else {
				trafficPanel = null;
			}

			
			// The bottom panel's y is topInset + (screenHeight − topInset − sideWidth), which
			// reduces to screenHeight − sideWidth. With 800 and 80 it sits at 720 and spans the
			// full width.
			int screenInset = ScreenInfo.getScreenHeight() - ScreenInfo.getTopInset() - model2.sideWidth.getValue();
			bottomPanel.showAnimated(panel, 0, ScreenInfo.getTopInset() + screenInset,
					model2.screenWidth.getValue(), model2.sideWidth.getValue(), false);
			

			// Portrait layout. The route panel sits at (sideMargin, rowPlusHeader), sized
			// wideButtonWidth by 2 × buttonHeight. The traffic panel is mirrored on the right:
			// with a width of 480, margin 10 and wideButtonWidth 150, it goes at x = 320.
			if (!isLandscape() && !ScreenInfo.isSmallScreen()) {
				int padding = ((MapSizeLayout) model2).sideMargin.getValue();
				int paddedWidth = ((MapSizeLayout) model2).smallLabelWidth.getValue();
				int unpaddedWidth = ((MapSizeLayout) model2).wideButtonWidth.getValue();
				int maxHeight = ((MapSizeLayout) model2).buttonHeight.getValue() * 2;
				// While the POI info panel is on the map, the route and traffic panels are built
				// and stored but not shown. The traffic panel also stays hidden while
				// guidancePanel isWiping.
				if (!hasPoiInfo()) {
					// The second argument here, the y position, is the smallLabelWidth value read
					// above.
					routePanel.showAnimated(panel,  
							padding,
							paddedWidth,
							unpaddedWidth,
							maxHeight,
							false);	
				}
				if (trafficPanel != null) { 
					int horInset = ScreenInfo.getWidth() - padding - unpaddedWidth;
					if ((guidancePanel == null || !guidancePanel.isWiping()) && !hasPoiInfo()) {
						trafficPanel.showAnimated(panel, horInset,
								paddedWidth, unpaddedWidth, unpaddedWidth, false);
					}
				}
			} else {
				// Landscape or small screen. Here x = marginUnit + rightPanelWidth − 2 ×
				// buttonWidth. With 10 + 200 − 120 = 90 on an 800-wide screen, the traffic panel
				// goes at 800 − 90 − 120 = 590.
				int screenInset2 = ((MapSizeLayout) model2).marginUnit.getValue() + 
						((MapSizeLayout) model2).rightPanelWidth.getValue();
				int heightValue = ((MapSizeLayout) model2).rowUnit.getValue();
				int widthValue = ((MapSizeLayout) model2).buttonWidth.getValue() * 2;
				int heightValue2 = ((MapSizeLayout) model2).buttonHeight.getValue();
				int screenInset3 = screenInset2 - widthValue;
				if (!hasPoiInfo()) {
					routePanel.showAnimated(panel, 
							screenInset3, 
							heightValue, 
							widthValue, 
							heightValue2,
							false);
				}
				if (trafficPanel != null) {
					int panelX = ScreenInfo.getWidth() - screenInset3 - widthValue;
					if ((guidancePanel == null || !guidancePanel.isWiping()) && !hasPoiInfo()) {
						trafficPanel.showAnimated(panel, panelX, heightValue, 
								heightValue2, heightValue2, false);
					}
				}
			} 
			
			// Storing the panels only after placement means isShowingPanels sees the new set once
			// this method returns.
			this.routePanel = routePanel;
			this.trafficPanel = trafficPanel;
			this.bottomPanel = bottomPanel;
			
		}
	}
	
	@Override
	public void onBoundsChange(Component panel, int x, int y, int w, int h) {
		switch (model.getCurrentState()) {
		case -2147464639:
			if (bottomPanel != null) {
				bottomPanel.cancelWipe();
				bottomPanel = null;		
			}
			postLayoutRefresh();
			if (infoBubble != null && infoBubble.isWiping()) {
				int bubbleX = ((MapSizeLayout) model2).bubbleX.getValue();
				
				int p = ((Platform) Platform.getInstance()).getMaxCount();
				int h2 = ScreenInfo.getHeight();
				int bubbleY;
				// Same placement as in showAddressBubble. In landscape, with height 480, top inset
				// 40 and a bubble 100 high: (480 − 100)/2 + 20 = 210.
				if (p == 1) {
					bubbleY = (h2 - 
							infoBubble.getPreferredHeight()) / 2 + ScreenInfo.getTopInset() / 2;
				} else {
					// Otherwise the bubble is centred in the band below the top inset, header and
					// icon row and above shortHeight. With 800, 40, 100, 60 and 50, the band is
					// 550, its top is 200, the offset is 225 and y is 425. A bubble taller than
					// the band gets offset 0.
					int trafficHeight = ((MapSizeLayout) model2).headerHeight.getValue();
					int tk = ((MapSizeLayout) model2).iconLabel.getValue();
					int bh = ScreenInfo.getHeight() - 
							ScreenInfo.getTopInset() - trafficHeight - tk - ((MapSizeLayout) model2).shortHeight.getValue();
					int top = tk + (trafficHeight + ScreenInfo.getTopInset());
					int offset = (bh - infoBubble.getPreferredHeight()) / 2;
					bubbleY = top + (offset < 0 ? 0 : offset);
				}
				int width = ((MapSizeLayout) model2).bubbleWidth.getValue();
				int height =  infoBubble.getPreferredHeight();
				// The bubble is cancelled and shown again at the new rectangle instead of being
				// moved.
				infoBubble.cancelWipe();
				infoBubble.showAnimated(MapController.refreshStyle(), 
						bubbleX, 
						bubbleY, 
						width, 
						height, 
						false);
			}
			break;
		case 19001:
			registerTrafficListener();
			registerMapZoom();
			break;
		default:
			break;
		}
		if (guidancePanel != null && guidancePanel.isWiping()) {
			guidancePanel.cancelWipe();
		}
		if (directionPanel != null && directionPanel.isWiping()) {
			updateDirectionPanel();
		}
	}
	
	@Override
	public void onAdd(String[] params) {
		detailWebViewVisible = true;
		clearMapListener();
		registerTrafficListener();
	}
	
	/**
	 * Chooses the alternate legend image when resolveMode is 2 (the same test addCopyrightWidget
	 * uses for its text colour) and positions it with overlayWidth and tipOffset.
	 */
	public void addMapLegend(MapController mapContainer){
        Component legendWidget;
        if(MapController.refreshStyle().resolveMode() == 2){
            legendWidget = WidgetFactory.getInstance().createImageWidget(11116, IconLoader.legendIconAlternate.getImage());
        }else {
            legendWidget = WidgetFactory.getInstance().createImageWidget(11116, IconLoader.legendIcon.getImage());
        }

        legendWidget.getTheme().setDimension(-10000004,
                ((MapSizeLayout) model2).overlayWidth);

        legendWidget.getTheme().setDimension(-10000005,
                ((MapSizeLayout) model2).tipOffset);

        mapContainer.attachWidget(legendWidget);
    }
	
	/**
	 * Only mode 1 reacts, by queuing the default address bubble; other modes are ignored.
	 */
	public void onMapModeChanged(MapController mapController, int newMapMode) {
		if (newMapMode == 1) {
			showAddressBubbleDefault();
		}
	}
	
	/**
	 * Posts an InitialPositionTask for the given coordinates on the container.
	 * updateNavigationState and onCommand call it when the data reports tolls.
	 */
	public void addMapClickListener(MapController mapContainer,
			int lat, int lon) {
		mapContainer.postRunnable(new InitialPositionTask(this, mapContainer,
				lat, lon));
	}
	
	@Override
	public void onAnnotationsChanged(MapController panel,
			UiEvent evt) {
		refreshPanels((Component) panel);
		PointerState stylusEvent = evt.getPointerEvent();
		int touchPtCount = stylusEvent.getPointerCount();
		
		// Engine, view id and scale are read before branching and passed to whichever runnable is
		// posted.
		IMapEngine me = MapEngineHolder.getInstance().getEngine();
		long viewId = panel.getViewId2();
		float zoomLevel = panel.getScale();
		if (touchPtCount == 0) {
			
			multipleRoutes = stylusEvent.getCapacity() > 1;
			panel.postRunnable(new TransitionTimeRunnable(this, me, viewId));
			dismissCurrentPoi();

		} else if (touchPtCount == 2) {
			// Outside mode 2, multipleRoutes keeps its value from an earlier event when the check
			// below runs.
			if (2 == panel.getMapMode()) {

				panel.setRotationEnabled(false);
				multipleRoutes = stylusEvent.getCapacity() > 1;
				panel.postRunnable(new InteractionModeRunnable(this, me, viewId, panel));
			}
			if (!multipleRoutes) {
				if (directionPanel == null) {
					directionPanel = buildRouteSummary();
				}
				if (directionPanel != null && !directionPanel.isWiping()) {
					updateDirectionPanel();
				}
			}
		} else if (touchPtCount == 1) {
			
			panel.postRunnable(new TransitionModeRunnable(this, me, viewId, zoomLevel));

		}
	}
	
	/**
	 * A null body only removes a bubble that isWiping. Any other body builds a new bubble,
	 * replacing the field's old one, and shows it with a 3000 duration and id 1020015.
	 */
	protected void showAddressBubble(String bodyText) {
		if (infoBubble != null && infoBubble.isWiping()) {
			infoBubble.cancelWipe();
			infoBubble = null;
		}
		
		if (bodyText != null) {
			// Build bubble:
			infoBubble = WidgetFactory.getInstance().createDivider(0);
			infoBubble.setDurationAndId(3000, 1020015);

			infoBubble.setFadeDurations(0L, 0L);
			infoBubble.setFirstHandler(this);
			infoBubble.getTheme().setDimension(-10000000, ((MapSizeLayout) model2).bubbleWidth);
			Container child = WidgetFactory.getInstance().createScrollWidget(0, false, 3);

			child.getTheme().setDimension(-10000000, ((MapSizeLayout) model2).bubbleWidth);
			child.getTheme().setDimension(-10000006, IconLoader.BUBBLE_THEME);
			child.getTheme().setDimension(-10000007, IconLoader.BUBBLE_THEME);
			RichTextWidget label = WidgetFactory.getInstance().createRichText(0, bodyText);
			label.getTheme().setDimension(-10000000, ((MapSizeLayout) model2).bubbleTextWidth);
			label.setAlignment((byte) 1);
			label.setTextColor(BaseStyle.getInstance().getColor(0));
			label.setBounds(0, 0, 0, 0);
			label.setFont(BaseStyle.getInstance().getFont(1028));

			label.onScrolled(0, 0);
			child.addChild(label);

			int inset = ((MapSizeLayout) model2).bubblePadding.getValue();
			child.setBounds(inset, inset, inset, inset);
			infoBubble.attach(child);

			// The bubble height comes from WidthValueSupplier using the label and the inset, and
			// it is the preferred height that the y formulas below use.
			infoBubble.getTheme().setDimension(-10000001, 
					new DimensionSpec(ValueCache.boxInt(0), new WidthValueSupplier(this, label, inset)));
			
			// These locals shadow the fields of the same names and hold the bubble's x and y, not
			// the screen size.
			int screenWidth = ((MapSizeLayout) model2).bubbleX.getValue();
			int p = ((Platform) Platform.getInstance()).getMaxCount();
			int h = ScreenInfo.getHeight();
			int screenHeight;
			// Same y rules as in onBoundsChange: centred vertically when getMaxCount is 1,
			// otherwise centred in the band under the header and icon row and clamped so it never
			// starts above that band.
			if (p == 1) {
				screenHeight = (h - 
						infoBubble.getPreferredHeight()) / 2 + ScreenInfo.getTopInset() / 2;
			} else {
				int trafficHeight = ((MapSizeLayout) model2).headerHeight.getValue();
				int k = ((MapSizeLayout) model2).iconLabel.getValue();
				int  h3 = ScreenInfo.getHeight() - ScreenInfo.getTopInset() - 
						trafficHeight - k - ((MapSizeLayout) model2).shortHeight.getValue();
				int top = k + (trafficHeight + ScreenInfo.getTopInset());
				int offset = (h3 - infoBubble.getPreferredHeight()) / 2;
				screenHeight = top + (offset < 0 ? 0 : offset);
			}
			int elementWidth = ((MapSizeLayout) model2).bubbleWidth.getValue();
			int elementHeight = infoBubble.getPreferredHeight();
			
			infoBubble.showAnimated(MapController.refreshStyle(), 
					screenWidth, 
					screenHeight, 
					elementWidth, 
					elementHeight,
					false);
		}
	}
	
	@Override
	public boolean prepareModelData(int state, int command) {
		switch (state) {
		case -2147464639:
			switch (command) {
			case 1001002:
				// The first back command only closes an open bubble; a second one reaches the base
				// class.
				if (infoBubble != null) {
					infoBubble.cancelWipe();
					infoBubble = null;
					return false;
				}
				break;
			case 1020014:
				{
					// Saves the destination as a favorite only when the POI panel is on the map
					// and no matching level-3 copy is stored yet. An address that is already saved
					// is left as is, and nothing is removed.
					Address address = (Address) model.getObject(KEY_DESTINATION);
					if (address != null) {
						byte[] bytes = SerializerFactory.getInstance().getAddressSerializer().serializeAddress(address);
						Address copy = SerializerFactory.getInstance().getAddressSerializer().deserializeAddress(bytes);
						if (copy.getPoi() == null) {
							copy.setKind(1);
						} else {
							copy.setKind(0);
						}
						copy.setLevel((byte) 3);
						Container poiPanel = (Container) MapController.refreshStyle().findWidget(1019L);
						if (poiPanel != null && !MiscDao.getInstance().getAddressDao().containsAddress(copy)) {
							// The copy gets a creation time and is added and saved, then a
							// confirmation bubble is shown and the button switches to the filled
							// icon.
							copy.setCreateTime(System.currentTimeMillis());
							MiscDao.getInstance().getAddressDao().addAddress(copy, false);
							MiscDao.getInstance().getAddressDao().save();
							showAddressBubble(ResourceManager.getInstance().getStrings().lookupString(30092, "nav"));
							IconTextWidget favoriteButton = (IconTextWidget) poiPanel.findById(1017);
							if (favoriteButton != null) {
								favoriteButton.setIcons(IconLoader.favoriteIconOn.getImage(), IconLoader.favoriteIconOnFocused.getImage(), 4);
							}
						}
					}
					break;
				}
			default:
				break;
			}
			break;
		case -2147464626:
			switch (command) {
			case 1001002:
				{
					PoiTimer poi = currentPoi;
					// Leaving the ad detail view logs reason "2" and sets state 2 for an ad that
					// is still running.
					if (poi != null && !poi.isFinished()) {
						BillboardAdPoller.getInstance().logPoiStatusWithReason(poi, "2");
						poi.setState(2);
					}
					break;
				}
			default:
				break;
			}
			break;
		case 19001:
			switch (command) {
			case 1001002:
				// With an ad card on the map, the back command dismisses the ad and does not mark
				// the trip as ended; both paths still reach the base class.
				if (MapController.refreshStyle().findWidget(1018L) != null) {
					dismissCurrentPoi();
					break;
				}
				model.putBoolean(KEY_END_TRIP, true);
				break;
			case 1020003:
				// 1020003, which the traffic buttons send, is stopped when the engine has no
				// current match.
				if (NavigationEngine.getInstance().getCurrentMatch() == null) {
					return false;
				}
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
		return super.prepareModelData(state, command);
	}
	
	@Override
	protected boolean onCommand(int state, Screen screen) {
		if (!detailWebViewVisible) {
			switch (state) {
			case 19001:
				{
					if (Logger.enabled) {
						Logger.log(0, getClass().getName(), "updating moving map");
					}
					if (!MapController.refreshStyle().isFollowing()) {
						MapController.refreshStyle().enableFollow();
					}
					NavData data = (NavData) model.getObject(KEY_NAV_DATA);
					if (data != null) {
						Component panel = MapController.refreshStyle().findWidget(1001L);
						if (panel == null) {
							createMapOverlay((CountdownPanel) screen);
							panel = MapController.refreshStyle().findWidget(1001L);
						}
						if (panel != null) {
							((NavInstructionWidget) panel).setNavigationData(data);
						}
						SpeedLimitWidget vw = (SpeedLimitWidget) MapController.refreshStyle().findWidget(1003L);
						if (vw != null) {
							vw.updateSpeed(data.speed, data.speedLimit, data.heading, data.lane);
						}
						handleTrafficInfo(data);
						CompassView compass = (CompassView) MapController.refreshStyle().findWidget(1006L);
						if (compass != null) {
							compass.updateHeading();
						}
						if (NavigationEngine.getInstance().isRunning()) {
							RouteTurnArrows.refreshRoute(MapController.refreshStyle());
							RouteTurnArrows.scheduleTurnArrow(data.count, MapController.refreshStyle());
							if (!routeOverlayAdded) {
								updateRouteOverlay();
							}
						}
						if (data.hasTolls) {
							addMapClickListener(MapController.refreshStyle(), data.latitude, data.longitude);
						} else {
							addAdsLayer(MapController.refreshStyle());
						}
						NavBackgroundPainter.getInstance().setPressed(data.active);
						// Active navigation data switches to the grey arrow model, and inactive
						// data brings back the normal one.
						setCarModelVisible(!data.active);
						// The vehicle position is posted through registerLocationListener only
						// when the data carries a location.
						if (data.location != null) {
							if (Logger.enabled) {
								Logger.log(0, getClass().getName(), "setting vehicle position");
							}
							registerLocationListener(data.location);
						}
						NavLoadingView anim = (NavLoadingView) MapController.refreshStyle().findWidget(1011L);
						if (anim != null) {
							anim.show(data.description, data.shapePoints, data.lengths);
						}
						// Switch to the next ad once the current one is finished or expired.
						if (currentPoi == null || currentPoi.isFinished() || currentPoi.isExpired()) {
							// Example: when the current ad is finished, a fresh nearby ad replaces
							// it, the old card is removed, poiCardShown is reset and a new card is
							// shown. With no usable ad but a card still on the map, the card is
							// removed and an expired ad is logged with reason "1".
							PoiTimer nextAd = BillboardAdPoller.getInstance().findNearbyPoi();
							if (nextAd != null && !nextAd.isFinished() && !nextAd.isExpired()) {
								if (nextAd != currentPoi) {
									updateBillboard();
									poiCardShown = false;
									currentPoi = nextAd;
									model.put(KEY_CURRENT_AD, nextAd);
									showAdCard();
								} else if (MapController.refreshStyle().findWidget(1018L) == null && !poiCardShown) {
									showAdCard();
								}
							} else if (MapController.refreshStyle().findWidget(1018L) != null) {
								updateBillboard();
								if (nextAd != null && nextAd.isExpired()) {
									BillboardAdPoller.getInstance().logPoiStatusWithReason(nextAd, "1");
								}
							}
						}
						// Same 15000 ms restore check as in updateNavigationState.
						if (MapController.refreshStyle().getMapMode() != 2
								&& System.currentTimeMillis() - MapController.refreshStyle().getFrameCount() > 15000L) {
							InteractionRestoreTask task = new InteractionRestoreTask(this);
							MapController.refreshStyle().postRunnable(task);
						}
						if (!initialized) {
							refreshPanels((Component) MapController.refreshStyle());
							initialized = true;
						}
					}
					// Runs even without nav data. Any POI info panel is removed, and the bottom
					// panel is cancelled and dropped, so a later refreshPanels can rebuild it.
					if (MapController.refreshStyle().findWidget(1019L) != null) {
						MapController.refreshStyle().removeWidget(1019L);
						TransitionWidget tp = bottomPanel;
						if (tp != null) {
							tp.cancelWipe();
							bottomPanel = null;
						}
					}
					break;
				}
			default:
				break;
			}
		}
		return false;
	}
	
	@Override
	protected boolean onViewFocused(int state, PopupWidget widget) {
		return false;
	}
	
	@Override
	public boolean handleEvent(UiEvent event) {
		boolean handled;
		switch (event.getType()) {
		case 1:
			if (event.getSource() instanceof IncidentPopupGraphic) {
				IncidentPopupGraphic popup = (IncidentPopupGraphic) event.getSource();
				if (popup.getIncident() != null) {
					TrafficEvent trafficEvent = popup.getIncident();
					if (trafficEvent.getCategory() == 7 || trafficEvent.getCategory() == 8) {
						handled = true;
						break;
					}
				}
			}
			if (event.getCommand() != null && event.getCommand().getId() == 1001004) {
				handleViewEvent(1001004);
			}
			// falls through
		default:
			handled = super.handleEvent(event);
			break;
		}
		return handled;
	}
	
	@Override
	protected boolean isHandledLocally(UiEvent event) {
		switch (model.getCurrentState()) {
		case -2147464639:
			if (event.getType() == 1) {
				KeyCode command = event.getCommand();
				// 1020015 is the bubble's own id, so when it arrives the bubble reference is
				// dropped.
				if (command != null && command.getId() == 1020015) {
					infoBubble = null;
				}
			}
			break;
		case 19001:
			{
				int type = event.getType();
				if (type == 3) {
					PointerState pointer = event.getPointerEvent();
					// A single-pointer type-3 event from a ZoomControl restarts the panel timers,
					// the bottom panel with panelOffset and the others with 7000. From any other
					// source with info, it shows that info's type text in a bubble.
					if (pointer != null && pointer.getPointerCount() == 1) {
						if (event.getSource() instanceof ZoomControl) {
							TransitionWidget tp = bottomPanel;
							TransitionWidget rp = routePanel;
							TransitionWidget trp = trafficPanel;
							if (tp != null) {
								tp.resetStartTime();
								tp.setDurationAndId(panelOffset(), 1020012);
							}
							if (rp != null) {
								rp.resetStartTime();
								rp.setDurationAndId(7000, 1020012);
							}
							if (trp != null) {
								trp.resetStartTime();
								trp.setDurationAndId(7000, 1020012);
							}
							break;
						}
						if (event.getSource() != null && event.getSource().getInfo() != null) {
							showAddressBubble(event.getSource().getInfo().getType());
						}
					}
					break;
				}
				if (type == 1) {
					KeyCode command = event.getCommand();
					// 1020012 is the timer id of the auto-hiding panels. bottomPanel and
					// routePanel are forgotten, and trafficPanel is kept.
					if (command != null && command.getId() == 1020012) {
						bottomPanel = null;
						routePanel = null;
					}
				}
				break;
			}
		default:
			break;
		}
		return false;
	}
	
	@Override
	protected Screen createTemplate(int state) {
		Screen screen;
		if (detailWebViewVisible) {
			screen = null;
		} else {
			switch (state) {
			case 19001:
				screen = buildTrafficMenu(state);
				break;
			default:
				screen = null;
				break;
			}
		}
		return screen;
	}
	
	/**
	 * Uses the POI brand when the destination has a POI with a location, otherwise the formatted
	 * postal address, and returns an empty string when neither exists. getAddressDetail supplies
	 * the matching second line.
	 */
	protected String getAddressTitle() {
		Address address = (Address) model.getObject(KEY_DESTINATION);
		StringBuffer buffer = new StringBuffer();
		if (address != null) {
			if (address.getPoi() != null && address.getPoi().getLocation() != null) {
				buffer.append(address.getPoi().getLocation().getBrand());
			} else {
				PostalAddress postal = address.getPostal();
				if (postal != null) {
					buffer.append(postal.getFormatted());
				}
			}
		}
		return buffer.toString().trim();
	}
	
	/**
	 * Skipped when the data provider is null or blank. Calendar.get(1) is the YEAR field, so the
	 * text reads "© <year> <PROVIDER>" with the provider upper-cased.
	 */
	public void addCopyrightWidget(MapController mapContainer) {
		String provider = MiscDao.getInstance().getMapInfo().getDataProvider();
		if (provider != null && provider.trim().length() != 0) {
			String text = "\u00a9 " + Calendar.getInstance().get(1) + " " + provider.toUpperCase();
			TextWidget label = WidgetFactory.getInstance().createLabel(11115, text);
			Font font = BaseStyle.getInstance().getFont(49);
			label.setFont(font);
			label.setAlignment(3);
			int color;
			// Uses the same resolveMode test as addMapLegend, picking colour 28 for mode 2 and 27
			// otherwise.
			if (MapController.refreshStyle().resolveMode() == 2) {
				color = BaseStyle.getInstance().getColor(28);
			} else {
				color = BaseStyle.getInstance().getColor(27);
			}
			label.setColors(color, color);
			// Width adds 8 pixels on each side of the text, so a 120-pixel string gives 136.
			int width = 8 + (font.stringWidth(text) + 8);
			int height = font.getHeight();
			DimensionSpec speedLimitY = ((MapSizeLayout) model2).navBarHeight;
			// All four dimensions are live suppliers that place the label from the width,
			// navBarHeight and the text height rather than from fixed values.
			label.getTheme().setDimension(-10000004, new DimensionSpec(ValueCache.boxInt(0), new ScreenOffsetSupplier(this, width)));
			label.getTheme().setDimension(-10000005, new DimensionSpec(ValueCache.boxInt(0), new DifferenceSupplier(this, speedLimitY, height)));
			label.getTheme().setDimension(-10000000, new DimensionSpec(ValueCache.boxInt(0), new ValueSupplier(this, width)));
			label.getTheme().setDimension(-10000001, new DimensionSpec(ValueCache.boxInt(0), new ConstantSupplier(this, height)));
			mapContainer.attachWidget(label);
		}
	}
	
	@Override
	public void onRemove(String[] params) {
		detailWebViewVisible = false;
	}
	
	/**
	 * With a POI, returns "formatted, city, state" from whichever parts exist. Without one, the
	 * formatted address already serves as the title, so only "city, state" is returned. The state
	 * is appended only after a city: "1 Main St", "Springfield", "IL" gives "1 Main St,
	 * Springfield, IL", and without a city the result is just "1 Main St".
	 */
	protected String getAddressDetail() {
		Address address = (Address) model.getObject(KEY_DESTINATION);
		StringBuffer buffer = new StringBuffer();
		if (address != null) {
			if (address.getPoi() != null && address.getPoi().getLocation() != null) {
				PostalAddress postal = address.getPostal();
				if (postal != null) {
					if (postal.getFormatted() != null) {
						buffer.append(postal.getFormatted());
					}
					if (postal.getCity() != null) {
						if (buffer.length() > 0) {
							buffer.append(", ");
						}
						buffer.append(postal.getCity());
						if (postal.getState() != null) {
							buffer.append(", ").append(postal.getState());
						}
					}
				}
			} else {
				PostalAddress postal = address.getPostal();
				if (postal != null && postal.getCity() != null) {
					buffer.append(postal.getCity());
					if (postal.getState() != null) {
						buffer.append(", ").append(postal.getState());
					}
				}
			}
		}
		return buffer.toString().trim();
	}
	
	@Override
	public void onChange(int state) {
		switch (state) {
		case 0:
			{
				Component adCard = MapController.refreshStyle().findWidget(1018L);
				if (adCard != null) {
					PoiTimer poi = currentPoi;
					if (poi != null) {
						BillboardAdPoller.getInstance().logPoiStatusWithReason(poi, "3");
						poi.setState(1);
					}
					adCard.getTheme().setDimension(-10000001, ((MapSizeLayout) model2).threeRowHeight);
					adCard.getTheme().setDimension(-10000005, ((MapSizeLayout) model2).dashboardOffsetAlt);
					adCard.invalidate();
				}
				break;
			}
		case 1:
			{
				Component adCard = MapController.refreshStyle().findWidget(1018L);
				if (adCard != null) {
					PoiTimer poi = currentPoi;
					if (poi != null) {
						BillboardAdPoller.getInstance().logPoiStatusWithReason(poi, "2");
						poi.setState(2);
						BillboardAdPoller.getInstance().dismiss(poi);
					}
					adCard.getTheme().setDimension(-10000001, ((MapSizeLayout) model2).zeroHeight);
					adCard.getTheme().setDimension(-10000005, ((MapSizeLayout) model2).availableHeight);
					adCard.invalidate();
				}
				break;
			}
		default:
			break;
		}
	}
	
	/**
	 * Posts an ExitMapModeTask only while mapShowing is true; otherwise the call has no effect.
	 */
	public void addAdsLayer(MapController mapContainer) {
		if (mapShowing) {
			mapContainer.postRunnable(new ExitMapModeTask(this, mapContainer));
		}
	}
	
	/**
	 * Decides which panels must exist: all three with traffic enabled and a preference 0 whose
	 * type is not 7, otherwise only bottom and route. For example, a traffic status of 1 makes
	 * trafficPanel irrelevant here.
	 */
	protected boolean isShowingPanels() {
		int trafficStatus = UpsellManager.getInstance().getSettingAsInt("FE_TRAFFIC");
		boolean trafficSubscribed = trafficStatus == 3 || trafficStatus == 2;
		PreferenceItem p = MiscDao.getInstance().getPreferences().getPreference(0);
		return trafficSubscribed && (p != null && p.getType() != 7)
				? bottomPanel != null && routePanel != null && trafficPanel != null
				: bottomPanel != null && routePanel != null;
	}
	
	/**
	 * The destination comes from the DriveTo DAO rather than from the model. Its label is the
	 * title, or the full formatted postal address when the label is null or empty, and the menu
	 * offers 1020011 and 1001002.
	 */
	protected PopupWidget buildAddressDialog(int viewId) {
		Menu2 menu = WidgetFactory.getInstance().getPanel();
		menu.addItem(ResourceManager.getInstance().getStrings().lookupString(5004, "common"), 1020011);
		menu.addItem(ResourceManager.getInstance().getStrings().lookupString(5005, "common"), 1001002);
		Address address = MiscDao.getInstance().getDriveTo().getDestination();
		String label = address.getLabel();
		String title = label != null && label.length() != 0 ? label
				: ResourceManager.getInstance().getConverter().formatFullAddress(address.getPostal(), false);
		TimeoutWidget dialog = WidgetFactory.getInstance().createDialog(viewId, title, menu);
		dialog.setContent(WidgetFactory.getInstance().createLabel(0,
				ResourceManager.getInstance().getStrings().lookupString(30041, "nav")));
		return dialog;
	}
	
	protected PopupWidget buildWaitView(int viewId) {
		return WidgetFactory.getInstance().createMessagePopup(viewId,
				ResourceManager.getInstance().getStrings().lookupString(5012, "common"));
	}
	
	@Override
	public void onShow() {
		if (MapController.refreshStyle().getMapMode() != 2) {
			TransitionWidget summary = directionPanel;
			if (summary != null && !summary.isWiping()) {
				updateDirectionPanel();
			}
		}
		super.onShow();
	}
	
	/**
	 * Stacks the route info panel over a confirm row whose main button sends 1020007 and whose
	 * other button sends 1001002.
	 */
	protected PopupWidget buildTrafficDetailView(int viewId) {
		LocalizedStrings strings = ResourceManager.getInstance().getStrings();
		PopupWidget view = WidgetFactory.getInstance().createPopup(viewId);
		Container root = WidgetFactory.getInstance().createScrollWidget(0, true, 3);
		Container routeInfo = buildRouteInfoPanel();
		Container confirm = buildConfirmDialog(1020007, strings.lookupString(30023, "nav"), 1001002,
				strings.lookupString(5003, "common"));
		root.addChild(routeInfo);
		root.addChild(confirm);
		view.setContent(root);
		return view;
	}
	
	/**
	 * Builds the panel that showPanels stores in trafficPanel: a square TitleWidget sized
	 * wideButtonWidth on both sides whose menu sends 1020003, with the shared 7000 timer and id
	 * 1020012.
	 */
	protected TransitionWidget buildGuidancePanel() {
		TransitionWidget panel = WidgetFactory.getInstance().createDivider(1015);
		panel.setDurationAndId(7000, 1020012);
		panel.setFirstHandler(this);
		TitleWidget summary = new TitleWidget(1015);
		Menu2 menu = WidgetFactory.getInstance().getPanel();
		menu.addItem("", 1020003);
		summary.setMenu(menu, 1);
		summary.setFirstHandler(this);
		summary.getTheme().setDimension(-10000006, IconLoader.PANEL_BACKGROUND);
		summary.getTheme().setDimension(-10000007, IconLoader.PANEL_CONTENT_BACKGROUND);
		summary.getTheme().setDimension(-10000000, ((MapSizeLayout) model2).wideButtonWidth);
		summary.getTheme().setDimension(-10000001, ((MapSizeLayout) model2).wideButtonWidth);
		panel.attach(summary);
		return panel;
	}
	
	protected Image getSeverityIcon(int severity) {
		DimensionSpec icon;
		// A severity of 0 or below is treated as 1, so -1 and 1 give the low icon, 2 the medium
		// one, and 3 or anything higher the high one.
		switch (severity <= 0 ? 1 : severity) {
		case 1:
			icon = IconLoader.severityLowIcon;
			break;
		case 2:
			icon = IconLoader.severityMediumIcon;
			break;
		default:
			icon = IconLoader.severityHighIcon;
			break;
		}
		return icon.getImage();
	}
	
	@Override
	public void onHide() {
		TransitionWidget summary = directionPanel;
		if (summary != null) {
			summary.cancelWipe();
			directionPanel = null;
		}
		if (guidancePanel != null) {
			guidancePanel.cancelWipe();
		}
		TransitionWidget tp = bottomPanel;
		TransitionWidget rp = routePanel;
		TransitionWidget trp = trafficPanel;
		if (tp != null) {
			tp.cancelWipe();
		}
		if (rp != null) {
			rp.cancelWipe();
		}
		if (trp != null) {
			trp.cancelWipe();
		}
		clearRouteMarker();
		super.onHide();
	}
	
	protected void showAdCard() {
		// The flag is set before the URL is built, so an ad whose URL is null still counts as
		// shown and is not retried until onCommand resets the flag.
		if (!poiCardShown) {
			poiCardShown = true;
			String url = buildAdsUrl(currentPoi);
			if (url != null) {
				CitizenWidget card = WidgetFactory.getInstance().createWebView(1018);
				// These are the same three-row height and dashboard offset that onChange restores
				// for value 0.
				card.getTheme().setDimension(-10000004, ((MapSizeLayout) model2).zeroSpace);
				card.getTheme().setDimension(-10000005, ((MapSizeLayout) model2).dashboardOffsetAlt);
				card.getTheme().setDimension(-10000000, ((MapSizeLayout) model2).bottomBarWidth);
				card.getTheme().setDimension(-10000001, ((MapSizeLayout) model2).threeRowHeight);
				card.setEventHandler((EventHandler) this);
				card.setScrollbarVisible(false);
				card.setPadding(0);
				card.setLoadListener(new PoiCardListener(this, card));
				card.setHtmlHost((HtmlCallback) model);
				card.loadUrl(url);
			}
		}
	}
	
	/**
	 * Offers a single action item, 1020006, under title 30030.
	 */
	protected PopupWidget buildRetryView(int viewId) {
		String title = ResourceManager.getInstance().getStrings().lookupString(30030, "nav");
		String action = ResourceManager.getInstance().getStrings().lookupString(30026, "nav");
		Menu2 menu = WidgetFactory.getInstance().getPanel();
		menu.addItem(action, 1020006);
		return WidgetFactory.getInstance().createDialog(viewId, title, menu);
	}
	
	/**
	 * With KEY_SHOW_REROUTE_OPTIONS set, the three-option dialog is built. Otherwise null strings
	 * become empty ones, and the dialog offers 1020004 and 1001002.
	 */
	protected PopupWidget buildRerouteView(int viewId) {
		PopupWidget view;
		if (model.getBoolean(KEY_SHOW_REROUTE_OPTIONS)) {
			view = buildRerouteOptionsView(viewId);
		} else {
			String title = ResourceManager.getInstance().getStrings().lookupString(30025, "nav");
			String action = ResourceManager.getInstance().getStrings().lookupString(30026, "nav");
			String cancel = ResourceManager.getInstance().getStrings().lookupString(5003, "common");
			Menu2 menu = WidgetFactory.getInstance().getPanel();
			String titleText = title == null ? "" : title;
			String cancelText = cancel == null ? "" : cancel;
			menu.addItem(action == null ? "" : action, 1020004);
			menu.addItem(cancelText, 1001002);
			view = WidgetFactory.getInstance().createDialog(viewId, titleText, menu);
		}
		return view;
	}
	
	/**
	 * Pairs a small ZoomControl 1013 with a wide one 1012. In portrait on a normal-sized screen
	 * the wide one comes first, elsewhere the small one. isHandledLocally restarts the panel
	 * timers when either is touched.
	 */
	protected TransitionWidget buildNavigationBar() {
		TransitionWidget panel = WidgetFactory.getInstance().createDivider(1014);
		panel.setDurationAndId(7000, 1020012);
		panel.setFirstHandler(this);
		ZoomControl smallButton = new ZoomControl(1013, false);
		smallButton.getTheme().setDimension(-10000000, ((MapSizeLayout) model2).buttonWidth);
		smallButton.getTheme().setDimension(-10000001, ((MapSizeLayout) model2).buttonHeight);
		smallButton.setListener(this);
		ZoomControl wideButton = new ZoomControl(1012, true);
		wideButton.getTheme().setDimension(-10000000, ((MapSizeLayout) model2).wideButtonWidth);
		wideButton.getTheme().setDimension(-10000001, ((MapSizeLayout) model2).wideButtonHeight);
		wideButton.setListener(this);
		if (!isLandscape() && !ScreenInfo.isSmallScreen()) {
			Container row = WidgetFactory.getInstance().createScrollWidget(0, true, 2);
			row.addChild(wideButton);
			row.addChild(smallButton);
			panel.attach(row);
		} else {
			Container row = WidgetFactory.getInstance().createScrollWidget(0, false, 2);
			row.addChild(smallButton);
			row.addChild(wideButton);
			panel.attach(row);
		}
		return panel;
	}
	
	@Override
	public void onStateChanged(int state) {
		if (model.isActive()) {
			switch (state) {
			case 2:
				{
					TransitionWidget summary = directionPanel;
					if (summary != null) {
						summary.cancelWipe();
						if (isShowingPanels() && bottomPanel.isWiping()) {
							refreshPanels((Component) MapController.refreshStyle());
						}
					}
					break;
				}
			default:
				break;
			}
		}
	}
	
	/**
	 * The dialog puts 1020011 before the 1020004 and 1001002 items. The hint label takes the
	 * button bar's width when the bar has one.
	 */
	protected PopupWidget buildRerouteOptionsView(int viewId) {
		String title = ResourceManager.getInstance().getStrings().lookupString(30037, "nav");
		String option = ResourceManager.getInstance().getStrings().lookupString(30038, "nav");
		String action = ResourceManager.getInstance().getStrings().lookupString(30026, "nav");
		String cancel = ResourceManager.getInstance().getStrings().lookupString(5003, "common");
		Menu2 menu = WidgetFactory.getInstance().getPanel();
		String titleText = title == null ? "" : title;
		String actionText = action == null ? "" : action;
		String cancelText = cancel == null ? "" : cancel;
		menu.addItem(option, 1020011);
		menu.addItem(actionText, 1020004);
		menu.addItem(cancelText, 1001002);
		TimeoutWidget dialog = WidgetFactory.getInstance().createDialog(viewId, titleText, menu);
		DimensionSpec buttonBarWidth = null;
		DelayedWidget buttonBar = dialog.getButtonBar();
		((CitizenPage) dialog).setTitleFont(BaseStyle.getInstance().getFont(1029));
		if (buttonBar != null) {
			buttonBarWidth = buttonBar.getTheme().getDimension(-10000000);
		}
		String hint = ResourceManager.getInstance().getStrings().lookupString(30039, "nav");
		TextWidget hintLabel = WidgetFactory.getInstance().createLabel(0, hint);
		hintLabel.setColors(BaseStyle.getInstance().getColor(9), BaseStyle.getInstance().getColor(9));
		hintLabel.setHighlightFont(BaseStyle.getInstance().getFont(1024));
		hintLabel.setAlignment(1);
		if (buttonBarWidth != null) {
			hintLabel.getTheme().setDimension(-10000000, buttonBarWidth);
		}
		dialog.setContent(hintLabel);
		return dialog;
	}
	
	/**
	 * The MapIconView is sized rightPanelWidth by headerHeight, the same width and height that
	 * updateDirectionPanel passes when placing the panel.
	 */
	protected TransitionWidget buildRouteSummary() {
		TransitionWidget panel = WidgetFactory.getInstance().createDivider(1010);
		MapIconView direction = new MapIconView(1010, MapController.refreshStyle());
		direction.getTheme().setDimension(-10000000, ((MapSizeLayout) model2).rightPanelWidth);
		direction.getTheme().setDimension(-10000001, ((MapSizeLayout) model2).headerHeight);
		direction.getTheme().setDimension(-10000007, IconLoader.PANEL_CONTENT_BACKGROUND);
		direction.getTheme().setDimension(-10000006, IconLoader.PANEL_BACKGROUND);
		direction.setListener(this);
		panel.attach(direction);
		panel.setFadeDurations(0L, 0L);
		return panel;
	}
	
	protected PopupWidget buildRecalculatingView(int viewId) {
		// Turn-arrow state is reset only when a map container is stored under ITEM_ID_01; the
		// popup is built either way.
		if ((MapController) model.getObject(ITEM_ID_01) != null) {
			RouteTurnArrows.resetState();
		}
		String message = ResourceManager.getInstance().getStrings().lookupString(30007, "nav");
		return WidgetFactory.getInstance().createMessagePopup(viewId, message);
	}
	
	protected PopupWidget buildLoadingView(int viewId) {
		// Same reset rule as the recalculating view; only the message differs.
		if ((MapController) model.getObject(ITEM_ID_01) != null) {
			RouteTurnArrows.resetState();
		}
		String message = ResourceManager.getInstance().getStrings().lookupString(30047, "nav");
		return WidgetFactory.getInstance().createMessagePopup(viewId, message);
	}
	
	/**
	 * Swaps the zoom level between its landscape and portrait values when the
	 * orientation has changed.
	 */
	protected void registerMapZoom() {
		int orientation = ((Platform) Platform.getInstance()).getMaxCount();
		if (lastOrientation != orientation) {
			// Example: leaving an orientation where getMaxCount was 1 with the zoom at
			// ALTERNATE_ZOOM_LEVEL switches to DEFAULT_ZOOM_LEVEL, and leaving any other
			// orientation switches from DEFAULT_ZOOM_LEVEL to ALTERNATE_ZOOM_LEVEL. Any other zoom
			// is left alone, but the new orientation is still recorded. The cast truncates, so a
			// zoom of 12.7 is compared as 12.
			int zoom = (int) MapController.refreshStyle().getCurrentZoom();
			if (lastOrientation == 1) {
				if (zoom == ALTERNATE_ZOOM_LEVEL) {
					MapController.refreshStyle().setZoomLevel(DEFAULT_ZOOM_LEVEL, -1, -1);
				}
			} else if (zoom == DEFAULT_ZOOM_LEVEL) {
				MapController.refreshStyle().setZoomLevel(ALTERNATE_ZOOM_LEVEL, -1, -1);
			}
			lastOrientation = orientation;
		}
	}
	
	/**
	 * The detail web view is taken from ScreenCache, marked reusable, given a
	 * DetailWebviewListener and loaded from KEY_AD_DETAIL_URL. prepareModelData logs the ad when
	 * this view's state receives 1001002.
	 */
	protected PopupWidget buildAdDetailView(int viewId) {
		PopupWidget view = WidgetFactory.getInstance().createPopup(viewId);
		Container root = WidgetFactory.getInstance().createScrollWidget(viewId, true, 1);
		Container content = WidgetFactory.getInstance().createScrollWidget(viewId, true, 1);
		PoiDetailLayout detailLayout = new PoiDetailLayout();
		content.getTheme().setDimension(-10000000, detailLayout.titleBar);
		content.getTheme().setDimension(-10000001, detailLayout.footerBar);
		content.getTheme().setDimension(-10000007, IconLoader.AD_PANEL_THEME);
		content.getTheme().setDimension(-10000006, IconLoader.AD_PANEL_THEME);
		content.setBounds(0, 0, 0, 8);
		root.addChild(content);
		DelayedWidget titleBar = WidgetFactory.getInstance().createScrollWidget(0, false, 3);
		titleBar.getTheme().setDimension(-10000007, IconLoader.AD_TITLE_THEME);
		titleBar.getTheme().setDimension(-10000006, IconLoader.AD_TITLE_THEME);
		titleBar.getTheme().setDimension(-10000000, detailLayout.titleBar);
		titleBar.getTheme().setDimension(-10000001, detailLayout.scrollBar);
		titleBar.setBounds(0, 12, 0, 0);
		TextWidget title = WidgetFactory.getInstance().createLabel(0,
				ResourceManager.getInstance().getStrings().lookupString(30117, "nav"));
		title.setColors(-1, -1);
		titleBar.addChild(title);
		content.addChild(titleBar);
		detailWebView = ScreenCache.getInstance().getScreenAndShow("addetail_webview", 0, true);
		detailWebView.setReusable(true);
		detailWebView.setLoadListener(new DetailWebviewListener(this));
		String url = model.getString(KEY_AD_DETAIL_URL);
		detailWebView.setHtmlHost((HtmlCallback) model);
		detailWebView.loadUrl(url);
		DelayedWidget webPanel = WidgetFactory.getInstance().createContainer(0, true);
		webPanel.addChild(detailWebView);
		webPanel.setBounds(8, 0, 8, 4);
		content.addChild(webPanel);
		view.setContent(root);
		return view;
	}
	
	/**
	 * Queues a LayoutRefreshTask through runLater; showPoiInfoPanel and onBoundsChange use it.
	 */
	protected void postLayoutRefresh() {
		LayoutRefreshTask task = new LayoutRefreshTask(this);
		((Platform) Platform.getInstance()).runLater(task);
	}
	
	/**
	 * Shows KEY_ERROR_MESSAGE with one 1001001 item labelled 5001, with this panel as first
	 * handler.
	 */
	protected PopupWidget buildNoticeView(int viewId) {
		String message = model.getString(KEY_ERROR_MESSAGE);
		Menu2 menu = WidgetFactory.getInstance().getPanel();
		menu.addItem(ResourceManager.getInstance().getStrings().lookupString(5001, "common"), 1001001);
		TimeoutWidget dialog = WidgetFactory.getInstance().createDialog(viewId, message, menu);
		dialog.setFirstHandler(this);
		return dialog;
	}
	
	/**
	 * Called for map mode 1. It re-registers the map listener and posts an AddressBubbleTask, and
	 * does nothing when no container is stored.
	 */
	protected void showAddressBubbleDefault() {
		MapController mapContainer = (MapController) model.getObject(ITEM_ID_01);
		if (mapContainer != null) {
			mapContainer.setMapListener((MapStateListener) this);
			mapContainer.postRunnable(new AddressBubbleTask(this, mapContainer));
		}
	}
	
}
