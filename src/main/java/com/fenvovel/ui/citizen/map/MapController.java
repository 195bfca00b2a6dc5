/*
 * Singleton controller for the citizen map. It builds a root panel that holds the map renderer
 * view and a hidden full-screen control widget, and it sends map operations to the renderer's task
 * queue as Runnables through postRunnable. Before queuing, postRunnable switches the day, night or
 * satellite style config if the resolved mode has changed. Overlay widgets live in the widgets
 * table keyed by id: ids above 100000 go through the renderer queue, and smaller ids go through
 * Platform.runLater. Blocking reads of engine state and zoom post a task, then wait on this
 * object's monitor until a fetch method stores the value and calls notifyAll, or until a timeout
 * passes. Pausing happens in two phases: requestPause sets the flag and registers this object as a
 * periodic Task, and execute finishes or abandons the pause.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.app.android.jni.GLEngineJNI$EngineState;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.PostalAddress;
import com.fenvovel.data.datatypes.preference.PreferenceItem;
import com.fenvovel.datatypes.FixedPointTrig;
import com.fenvovel.location.GpsFix;
import com.fenvovel.map.IMapEngine;
import com.fenvovel.map.MapEngineHolder;
import com.fenvovel.map.MapStateListener;
import com.fenvovel.module.location.LocationProvider3;
import com.fenvovel.module.location.SunTimeCalculator;
import com.fenvovel.threadpool.Task;
import com.fenvovel.threadpool.TaskScheduler;
import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.tnui.core.RefreshScheduler;
import com.fenvovel.tnui.graphics.Font;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.tnui.widget.PanelWidget;
import com.fenvovel.ui.BaseStyle;
import com.fenvovel.ui.IconLoader;
import com.fenvovel.ui.WidgetFactory;
import com.fenvovel.ui.frogui.widget.IconTextWidget;
import com.fenvovel.ui.frogui.widget.MinSizeWidget;
import com.fenvovel.ui.frogui.widget.TextWidget;
import com.fenvovel.ui.frogui.widget.TiledImageWidget;
import com.fenvovel.util.ValueCache;

import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class MapController extends Component implements MapStateListener, Task {
	/**
	 * Created eagerly when the class loads, with component id 11112 and 10 renderer workers, so
	 * the constructor below runs once.
	 */
	private static MapController instance = new MapController(11112, 10);
	MapStateListener mapListener;
	/**
	 * Handoff slot between fetchViewState, which fills it, and fetchEngineState, which reads it
	 * and sets it back to null.
	 */
	GLEngineJNI$EngineState engineState;
	/**
	 * Last known zoom. setZoomLevel and fetchZoomLevel overwrite it, and getZoomLevel(false)
	 * returns it without asking the engine.
	 */
	float zoomLevel;
	
	/**
	 * Maps boxed Long ids to overlay components; findWidget looks them up through
	 * ValueCache.boxLong.
	 */
	Hashtable widgets = new Hashtable();
	PanelWidget overlayContainer = new PanelWidget(0);
	MinSizeWidget controlWidget = new MinSizeWidget(0);
	private PanelWidget rootContainer = new PanelWidget(0);
	private float scale = 2.0F;
	int mapMode = 2;
	int configType = 0;
	/**
	 * Starts true, so the first resumeMap call is the one that starts and resumes the renderer.
	 */
	boolean paused = true;
	boolean modeOverride = false;
	private boolean followMode = false;
	boolean needsRedraw = false;
	/**
	 * Set to false once the 11117 button has been drawn disabled at the lower zoom bound, which
	 * stops setZoomLevelWithButtons from restyling it again.
	 */
	private boolean zoomOutEnabled = true;
	/**
	 * Counterpart of zoomOutEnabled for the 11118 button at the upper zoom bound.
	 */
	private boolean zoomInEnabled = true;
	double[] latitudes = new double[1];
	double[] longitudes = new double[1];
	/**
	 * Holds the value the task scheduler passes to setLastRun and returns it through getLastRun.
	 */
	protected long threadPoolId = -1L;
	protected long pauseStartTime = -1L;
	/**
	 * Guards the paused flag changes in requestPause and resumeMap.
	 */
	protected Object pauseLock = new Object();
	int pendingMode = 2;
	long lastEventTime = -1L;
	long lastRequestId = -1L;
	long lastUpdateTime = -1L;
	private int workerCount;
	CitizenMapView renderer;

	/**
	 * Places the renderer inside overlayContainer at index 0 of the root panel, then the hidden
	 * control widget at index 1. The control widget's constraints use suppliers that read the
	 * screen width and height. renderer has no initializer, so the null check always passes here.
	 * Afterwards this object registers as the engine's interaction mode change listener, which
	 * feeds onStateChanged.
	 */
	private MapController(int id, int workers) {
		super(id);
		workerCount = workers;
		peer = rootContainer.getPeer();
		if (renderer == null) {
			renderer = new CitizenMapView(11111, workerCount);
			overlayContainer.addChild(renderer);
			rootContainer.insertChild(overlayContainer, 0);
			controlWidget.setPeerVisible(false);
			controlWidget.setBackgroundColor(-1);
			controlWidget.getLayoutConstraints().put(-10000000, new DimensionSpec(Integer.valueOf(0), new ScreenWidthSupplier(this)));
			controlWidget.getLayoutConstraints().put(-10000001, new DimensionSpec(Integer.valueOf(0), new ScreenHeightSupplier(this)));
			rootContainer.insertChild(controlWidget, 1);
		}
		MapEngineHolder.getInstance().getEngine().setInteractionModeChangeListener(this);
	}

	/**
	 * Argument order into ApplyLayersTask differs from this method's parameter order, so check the
	 * task's constructor before reordering either one.
	 */
	private void postLayerFlags(boolean aerialEnabled, boolean trafficEnabled, boolean poiEnabled, boolean labelsEnabled) {
		ApplyLayersTask task = new ApplyLayersTask(this, trafficEnabled, aerialEnabled, poiEnabled, labelsEnabled);
		renderer.postTask(task);
	}

	/**
	 * Stops the renderer on the caller's thread, queues the panel reset on the UI thread, and then
	 * starts a MapInitThread. If there is no renderer, nothing is done.
	 */
	final void pauseMap() {
		com.fenvovel.logger.Logger.log(0, getClass().getName(), "DB-Test   start to pause,           : " + System.currentTimeMillis());
		if (renderer != null) {
			renderer.pause();
			renderer.stop();
			((Platform) Platform.getInstance()).runLater(new ResetPanelTask(this));
			new MapInitThread(this).start();
		}
	}

	/**
	 * Queues a RemoveGraphicTask for each Annotation stored under an id above 100000 but leaves
	 * the table entries alone. resetMap calls this before widgets.clear(), because after the clear
	 * nothing would be found.
	 */
	private void flushWidgetUpdates() {
		Enumeration enumeration = widgets.keys();
		while (enumeration.hasMoreElements()) {
			Long key = (Long) enumeration.nextElement();
			if (key > 100000L) {
				Object widget = widgets.get(key);
				if (widget instanceof Annotation) {
					postRunnable(new RemoveGraphicTask(this, widget));
				}
			}
		}
	}

	/**
	 * Does nothing while the renderer counter is -1. Otherwise it loads a new style config only
	 * when the resolved mode differs from configType. configType is updated before
	 * refreshNightModeWidgets runs, which matters because that method reaches postRunnable again
	 * through setZoomLevelWithButtons and getZoomLevel(true); that nested call then sees no change
	 * and does not recurse.
	 */
	private void updateConfigByMode() {
		if (renderer.getRenderCounter() != -1L) {
			int mode = resolveMode();
			if (configType != mode) {
				String configName = getConfigName(mode);
				configType = mode;
				AddConfigTask task = new AddConfigTask(this, configName);
				renderer.postTask(task);
				refreshNightModeWidgets();
			}
		}
	}

	/**
	 * Restyles each known overlay widget for night mode (resolveMode 2) or day mode. Widgets that
	 * are missing or of another type are skipped. The zoom buttons are then re-checked against the
	 * current zoom.
	 */
	final void refreshNightModeWidgets() {
		int nightFlag;
		if (refreshStyle().resolveMode() == 2) {
			nightFlag = 1;
		} else {
			nightFlag = 0;
		}
		Component trafficWidget = findWidget(11113L);
		if (trafficWidget instanceof TrafficCameraPanel) {
			((TrafficCameraPanel) trafficWidget).setCompact(nightFlag == 0);
		}
		Component iconWidget = findWidget(11119L);
		if (iconWidget instanceof IconTextWidget) {
			Image icon = nightFlag != 0 ? IconLoader.mapCurrentLocationIconNightUnfocused.getImage() : IconLoader.mapCurrentLocationIconUnfocused.getImage();
			DimensionSpec spec = nightFlag != 0 ? IconLoader.MAP_LAYER_BG_NIGHT_UNFOCUSED : IconLoader.MAP_LAYER_BG_UNFOCUSED;
			((IconTextWidget) iconWidget).setIcons(IconLoader.mapCurrentLocationIconFocused.getImage(), icon, 3);
			((IconTextWidget) iconWidget).getLayoutConstraints().put(-10000007, spec);
		}
		Component zoomInWidget = overlayContainer.findChildById(11117);
		if (zoomInWidget instanceof IconTextWidget) {
			Image icon = nightFlag != 0 ? IconLoader.mapZoomInIconNightUnfocused.getImage() : IconLoader.mapZoomInIconUnfocused.getImage();
			DimensionSpec spec = nightFlag != 0 ? IconLoader.zoomInActionNight : IconLoader.zoomInActionDay;
			((IconTextWidget) zoomInWidget).setIcons(IconLoader.mapZoomInIconFocused.getImage(), icon, 3);
			((IconTextWidget) zoomInWidget).getLayoutConstraints().put(-10000007, spec);
		}
		Component zoomOutWidget = overlayContainer.findChildById(11118);
		if (zoomOutWidget instanceof IconTextWidget) {
			Image icon = nightFlag != 0 ? IconLoader.mapZoomOutIconNightUnfocused.getImage() : IconLoader.mapZoomOutIconUnfocused.getImage();
			DimensionSpec spec = nightFlag != 0 ? IconLoader.zoomOutActionNight : IconLoader.zoomOutActionDay;
			((IconTextWidget) zoomOutWidget).setIcons(IconLoader.mapZoomOutIconFocused.getImage(), icon, 3);
			((IconTextWidget) zoomOutWidget).getLayoutConstraints().put(-10000007, spec);
		}
		// A level of -1 makes the method read the live zoom, which blocks for up to 500 ms.
		setZoomLevelWithButtons(-1, false);
		Component textWidget = findWidget(11115L);
		if (textWidget instanceof TextWidget) {
			int size;
			if (nightFlag != 0) {
				size = BaseStyle.getInstance().getColor(28);
			} else {
				size = BaseStyle.getInstance().getColor(27);
			}
			((TextWidget) textWidget).setTextColors(size, size);
		}
		Component imageWidget = findWidget(11116L);
		if (imageWidget instanceof TiledImageWidget) {
			Image image = nightFlag != 0 ? IconLoader.watermarkLogoNightUnfocused.getImage() : IconLoader.watermarkLogoUnfocused.getImage();
			((TiledImageWidget) imageWidget).setImage(image);
		}
	}

	/**
	 * Runs on whichever thread executes the posted refresh task. It stores the state under this
	 * object's lock and wakes the thread waiting in fetchEngineState.
	 */
	final void fetchViewState() {
		synchronized (this) {
			IMapEngine engine = (IMapEngine) MapEngineHolder.getInstance().getEngine();
			engineState = engine.getViewState(engine.getViewId());
			notifyAll();
			return;
		}
	}

	/**
	 * Same handoff as fetchViewState, but for zoomLevel; getZoomLevel(true) waits on it.
	 */
	final void fetchZoomLevel() {
		synchronized (this) {
			IMapEngine engine = (IMapEngine) MapEngineHolder.getInstance().getEngine();
			zoomLevel = engine.getZoomLevel(engine.getViewId());
			notifyAll();
			return;
		}
	}

	/**
	 * Returns the same singleton as getInstance.
	 */
	public static MapController refreshStyle() {
		return instance;
	}

	public static MapController getInstance() {
		return instance;
	}

	// Ids above 100000 belong to map annotations rather than overlay widgets.
	long fromEventId(long eventId) {
		// For example, 100005 gives 5, while 100000 or any smaller id gives -1.
		return eventId > 100000L ? eventId - 100000L : -1L;
	}

	long toEventId(long eventId) {
		// Inverse of fromEventId: for example, 5 gives 100005.
		return 100000L + eventId;
	}

	public void pauseRendering() {
		if (renderer != null) {
			renderer.pause();
			renderer.stop();
		}
	}

	public boolean hasNoWidgets() {
		return widgets.size() == 0;
	}

	public float getScale() {
		return scale;
	}

	public float getScaleQuarter() {
		// With the default scale of 2.0 this gives 0.5; getScaleHalf gives 1.0.
		return scale / 4.0F;
	}

	public float getScaleHalf() {
		return scale / 2.0F;
	}

	public void notifyMapReady() {
		postRunnable(new ClearRouteTask(this));
	}

	/**
	 * Removes PoiPopup entries with ids above 100000 from the table and queues their graphic
	 * removal on the renderer. Other widget types stay in the table.
	 */
	public void releasePoiWidgets() {
		postRunnable(new ClearLayersTask(this));
		Enumeration enumeration = widgets.keys();
		while (enumeration.hasMoreElements()) {
			Long key = (Long) enumeration.nextElement();
			if (key > 100000L) {
				Object widget = widgets.get(key);
				if (widget instanceof PoiPopup) {
					postRunnable(new RemoveTrafficGraphicTask(this, widget));
					widgets.remove(key);
				}
			}
		}
	}

	/**
	 * Same pattern as releasePoiWidgets, applied to IncidentPopupGraphic entries after the
	 * layer-one clear task is queued.
	 */
	public void releaseTrafficWidgets() {
		postRunnable(new ClearLayerOneTask(this));
		Enumeration enumeration = widgets.keys();
		while (enumeration.hasMoreElements()) {
			Long key = (Long) enumeration.nextElement();
			if (key > 100000L) {
				Object widget = widgets.get(key);
				if (widget instanceof IncidentPopupGraphic) {
					postRunnable(new RemoveIncidentGraphicTask(this, widget));
					widgets.remove(key);
				}
			}
		}
	}

	public void onEngineStart() {
		postRunnable(new ZoomOutTask(this));
	}

	public void onEngineStop() {
		postRunnable(new ZoomInTask(this));
	}

	public void flushRenderer() {
		renderer.detach();
	}

	@Override
	public long getInterval() {
		// The task scheduler calls execute once per this interval, in milliseconds, while a pause
		// is pending.
		return 1000L;
	}

	/**
	 * Returns 3 when modeOverride is set. Otherwise it reads preference 23: a missing preference
	 * or an unknown type gives 1, type 2 gives 2, and type 3 gives 1 or 2 depending on
	 * SunTimeCalculator.isDaytime(). getConfigName turns these values into style files.
	 */
	public int resolveMode() {
		int mode;
		if (modeOverride) {
			mode = 3;
		} else {
			PreferenceItem preference = ((MiscDao) MiscDao.getInstance()).getPreferences().getPreference(23);
			if (preference == null) {
				mode = 1;
			} else {
				int type = preference.getType();
				mode = type == 1 ? 1 : type == 2 ? 2 : type == 3 ? (SunTimeCalculator.isDaytime() ? 1 : 2 ): 1;
			}
		}
		return mode;
	}

	public long getViewId2() {
		return MapEngineHolder.getInstance().getEngine().getViewId();
	}

	/**
	 * Converts camera degrees to units of 1e-5 degree by truncation. For example, latitude
	 * 37.123456 becomes X 3712345, and longitude goes into Y. Returns null when the engine state
	 * did not arrive within the 200 ms wait.
	 */
	public Address getCameraLocation() {
		GLEngineJNI$EngineState state = fetchEngineState();
		Address address;
		if (state != null) {
			address = new Address((byte) 6);
			PostalAddress postal = new PostalAddress();
			postal.setXCoord((int) (state.cameraLatitude * 100000.0));
			postal.setYCoord((int) (state.cameraLongitude * 100000.0));
			postal.setType((byte) 6);
			address.setPostal(postal);
		} else {
			address = null;
		}
		return address;
	}

	/**
	 * Queues a scene refresh and waits up to 200 ms on this monitor. The stored state is cleared
	 * after it is read, so each call returns either state delivered for it or null; it never
	 * returns a previous call's state. This must not be called from the renderer's own task
	 * thread, because the queued task could not run while that thread waits.
	 */
	public GLEngineJNI$EngineState fetchEngineState() {
		synchronized (this) {
			postRunnable(new RefreshSceneTask(this));
			try {
				wait(200L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		GLEngineJNI$EngineState state = engineState;
		engineState = null;
		return state;
	}

	public void animateZoom(double zoom) {
		postRunnable(new SetDoubleParamTask(this, zoom));
	}

	public void animateCameraTo(double latitude, double longitude, float zoomLevel, float transitionTime) {
		IMapEngine engine = MapEngineHolder.getInstance().getEngine();
		postRunnable(new LookAtTask(this, engine, transitionTime, latitude, longitude, zoomLevel));
	}

	/**
	 * Does nothing when the cached zoomLevel lies outside the range from
	 * MapConstants.defaultEvictionPolicy to defaultCacheCapacity. The requested level itself is
	 * not range-checked here. Passing both insets as zero or more selects the look-at variant;
	 * otherwise plain zoom is used. The cached zoom and the button state are updated right away,
	 * without waiting for the engine.
	 */
	public void setZoomLevel(int level, int leftInset, int topInset) {
		if (!(zoomLevel < com.fenvovel.map.MapConstants.defaultEvictionPolicy) && !(zoomLevel > com.fenvovel.map.MapConstants.defaultCacheCapacity)) {
			float zoom = level;
			if (leftInset >= 0 && topInset >= 0) {
				refreshStyle().postRunnable(new SetZoomLookAtTask(this, zoom, leftInset, topInset));
			} else {
				refreshStyle().postRunnable(new SetZoomTask(this, zoom));
			}
			zoomLevel = zoom;
			setZoomLevelWithButtons(level, false);
		}
	}

	@Override
	public void execute(long time) {
		if (paused) {
			if (time - pauseStartTime > 15000L) {
				new Thread(new DbTestPauseTask(this)).start();
			} else {
				com.fenvovel.logger.Logger.log(0, getClass().getName(), "DB-Test    need more time           : " + System.currentTimeMillis());
			}
		} else {
			com.fenvovel.logger.Logger.log(0, getClass().getName(), "DB-Test    resumed no need to puase : " + System.currentTimeMillis());
			TaskScheduler.getInstance().removeTask(this);
		}
	}

	/**
	 * Annotation ids, above 100000, are replaced on the renderer queue. Smaller ids are swapped on
	 * the UI thread.
	 */
	public void addWidget(long id, Component widget) {
		if (id > 100000L) {
			postRunnable(new ReplaceAnnotationTask(this, id, widget));
		} else {
			((Platform) Platform.getInstance()).runLater(new SwapAnnotationTask(this, id, widget));
		}
	}

	public void setMapListener(MapStateListener listener) {
		mapListener = listener;
	}

	public void showCopyright(DimensionSpec spec) {
		String text = MiscDao.getInstance().getMapInfo().getCopyrightHolder();
		if (text != null && text.trim().length() != 0) {
			String copyright = "\u00A9 " + Calendar.getInstance().get(1) + " " + text.toUpperCase();
			TextWidget copyrightLabel = WidgetFactory.getInstance().createLabel(11115, copyright);
			Font font = BaseStyle.getInstance().getGraphic(49);
			copyrightLabel.setFont(font);
			copyrightLabel.setAlignment(3);
			int size;
			if (refreshStyle().resolveMode() == 2) {
				size = BaseStyle.getInstance().getColor(28);
			} else {
				size = BaseStyle.getInstance().getColor(27);
			}
			copyrightLabel.setTextColors(size, size);
			int width = font.stringWidth(copyright) + 8 + 8;
			int baseline = font.getBaseline();
			copyrightLabel.getLayoutConstraints().put(-10000004, new DimensionSpec(ValueCache.boxInt(0), new ScreenWidthOffsetSupplier(this, width)));
			copyrightLabel.getLayoutConstraints().put(-10000005, new DimensionSpec(ValueCache.boxInt(0), new WidgetPositionSupplier(this, spec, baseline)));
			copyrightLabel.getLayoutConstraints().put(-10000000, new DimensionSpec(ValueCache.boxInt(0), new FixedIntSupplier(this, width)));
			copyrightLabel.getLayoutConstraints().put(-10000001, new DimensionSpec(ValueCache.boxInt(0), new FixedIntSupplierAlt(this, baseline)));
			refreshStyle().attachWidget(copyrightLabel);
		}
	}

	/**
	 * Despite its name, this creates the watermark image widget 11116 with the day or night logo
	 * and positions it with the two given specs.
	 */
	public void setNavigationButtons(DimensionSpec first, DimensionSpec second) {
		Component navWidget;
		if ((refreshStyle().resolveMode() == 2 ? 1 : 0) != 0) {
			navWidget = WidgetFactory.getInstance().createImageWidget(11116, IconLoader.watermarkLogoNightUnfocused.getImage());
		} else {
			navWidget = WidgetFactory.getInstance().createImageWidget(11116, IconLoader.watermarkLogoUnfocused.getImage());
		}
		navWidget.getLayoutConstraints().put(-10000004, first);
		navWidget.getLayoutConstraints().put(-10000005, second);
		refreshStyle().attachWidget(navWidget);
	}

	public void setButtonListeners(DimensionSpec x, DimensionSpec y, DimensionSpec width, DimensionSpec height) {
		renderer.setViewBounds(x, y, width, height);
	}

	@Override
	protected void paintContent(Graphics graphics) {

	}

	public void submitTask(MapOverlayListener listener) {
		renderer.setMapListener(listener);
	}

	public void submitTask(Runnable task) {
		postRunnable(task);
	}

	/**
	 * Every queued operation passes through here, so a day/night change is noticed and its config
	 * is queued ahead of the caller's task.
	 */
	public void postRunnable(Runnable runnable) {
		updateConfigByMode();
		renderer.postTask(runnable);
	}

	/**
	 * With now set to true, the annotations are loaded on the renderer queue; otherwise they are
	 * registered on the UI thread.
	 */
	public void updateWidgets(Vector list, boolean now) {
		if (now) {
			postRunnable(new LoadAnnotationsTask(this, list));
		} else {
			((Platform) Platform.getInstance()).runLater(new RegisterAnnotationsTask(this, list));
		}
	}

	/**
	 * Re-enables rotation, clears the view bounds and marks both zoom buttons enabled before
	 * queuing the engine reset. flushWidgetUpdates must run before widgets.clear(), because it
	 * finds annotations through the table.
	 */
	public void resetMap(boolean resetCamera) {
		((Platform) Platform.getInstance()).runLater(new ClearExtraLayersTask(this));
		setRotationEnabled(true);
		setButtonListeners(null, null, null, null);
		zoomInEnabled = true;
		zoomOutEnabled = true;
		postRunnable(new ResetMapTask(this, resetCamera));
		flushWidgetUpdates();
		widgets.clear();
	}

	/**
	 * configData is not read; only the name reaches the renderer.
	 */
	public void loadConfig(byte[] configData, String name) {
		postRunnable(new SetModelPathTask(this, name));
	}

	/**
	 * Ignores configData, and queues nothing when modelData is null or empty.
	 */
	public void applyConfigData(byte[] configData, byte[] modelData) {
		if (modelData != null && modelData.length != 0) {
			postRunnable(new SetModelBytesTask(this, modelData));
		}
	}

	public float getCurrentZoom() {
		// Blocks for up to 500 ms; see getZoomLevel.
		return getZoomLevel(true);
	}

	public int getMapRefreshRate() {
		PreferenceItem preference = MiscDao.getInstance().getPreferences().getPreference(2);
		// Preference 2 of type 1 gives 4, and any other value or a missing preference gives 2.
		// setDayNightPreference writes this same preference.
		return preference != null && preference.getType() == 1 ? 4 : 2;
	}

	public void centerOnLocation() {
		// On displays where the larger of the two platform values exceeds 900, the upper zoom
		// bound is capped at 15. The new value stays in the shared MapConstants field for later
		// calls.
		if (Math.max(((Platform) Platform.getInstance()).getBackend(), ((Platform) Platform.getInstance()).getDisplayCount()) > 900 && com.fenvovel.map.MapConstants.defaultCacheCapacity > 15) {
			com.fenvovel.map.MapConstants.defaultCacheCapacity = 15;
		}
		// Setting 1031 is a bit set; a negative value is treated as 0. For example, 5 turns on bit
		// 1 (aerial) and bit 4 (poi), and leaves traffic and labels off.
		int flags = ((MiscDao) MiscDao.getInstance()).getSettings().getInt(1031);
		if (flags < 0) {
			flags = 0;
		}
		postLayerFlags((flags & 1) != 0, (flags & 2) != 0, (flags & 4) != 0, (flags & 8) != 0);
		disableFollow();
		GpsFix fix = LocationProvider3.getInstance().getLocation(3);
		if (fix == null || !fix.isValid()) {
			LocationProvider3.getInstance().ensureLocationFallback();
		}
		IMapEngine engine = (IMapEngine) MapEngineHolder.getInstance().getEngine();
		if (fix != null) {
			// Fix coordinates are in units of 1e-5 degree, so 3774900 becomes 37.749.
			double lat = fix.getLatitude() / 100000D;
			double lon = fix.getLongitude() / 100000D;
			float accuracy = fix.getAccuracy();
			int heading = fix.getHeading();
			boolean fresh;
			// Network-based fixes count as fresh for 15 minutes and other providers for 5 minutes.
			// A stale fix still positions the vehicle, but it also triggers the location fallback.
			if (!fix.getProvider().equals("network") && !fix.getProvider().equals("tn_network")) {
				fresh = System.currentTimeMillis() - fix.getTimestamp() < 300000L;
			} else {
				fresh = System.currentTimeMillis() - fix.getTimestamp() < 900000L;
			}
			if (!fresh) {
				LocationProvider3.getInstance().ensureLocationFallback();
			}
			postRunnable(new SetVehiclePositionTask(this, engine, lat, lon, accuracy, fresh, heading));
		} else {
			// Relies on getFallbackLocation returning a fix whenever the provider has none.
			GpsFix fallback = LocationProvider3.getInstance().getFallbackLocation();
			double lat = fallback.getLatitude() / 100000D;
			double lon = fallback.getLongitude() / 100000D;
			float accuracy = fallback.getAccuracy();
			postRunnable(new ResetNavViewTask(this, engine, lat, lon, accuracy));
		}
	}

	/**
	 * Returns false when there is no fix or the engine state timed out. Otherwise it compares
	 * camera and fix in 1e-5 degree units and accepts a FixedPointTrig.hypot result below 10 of
	 * those units.
	 */
	public boolean isCameraAtLocation() {
		GLEngineJNI$EngineState state = fetchEngineState();
		GpsFix fix = LocationProvider3.getInstance().getLocationWithDefaultTimes(3);
		boolean result;
		if (fix == null) {
			result = false;
		} else {
			int fixLatitude = fix.getLatitude();
			int fixLongitude = fix.getLongitude();
			if (state != null) {
				double cameraLatitude = state.cameraLatitude;
				double cameraLongitude = state.cameraLongitude;
				result = FixedPointTrig.hypot(Math.abs((int) (cameraLatitude * 100000D) - fixLatitude), Math.abs((int) (cameraLongitude * 100000D) - fixLongitude)) < 10;
			} else {
				result = false;
			}
		}
		return result;
	}

	public int getMapMode() {
		return mapMode;
	}

	/** The camera heading of a fresh engine state, 0 when fetchEngineState timed out. */
	public float getHeading() {
		GLEngineJNI$EngineState state = fetchEngineState();
		return state != null ? state.cameraHeading : 0.0F;
	}

	public boolean hasAlternativeRoutes() {
		return com.fenvovel.datatypes.route.RouteManager.getInstance().getCount() > 1;
	}

	public void lockRenderer() {
		if (renderer != null) {
			renderer.lock();
		}
	}

	public void unlockRenderer() {
		if (renderer != null) {
			renderer.unlock();
		}
	}

	public void enableGestures() {
		postRunnable(new StartPreloaderTask(this));
	}

	public void disableGestures() {
		postRunnable(new StopPreloaderTask(this));
	}

	public long getFrameCount() {
		return renderer != null ? renderer.getFrameCount() : 0L;
	}

	public long getLastUpdateTime() {
		return lastUpdateTime;
	}

	public void disableFollow() {
		followMode = false;
		postRunnable(new ShowDotAnnotationTask(this));
	}

	public void enableFollow() {
		followMode = true;
		postRunnable(new ShowNavAnnotationTask(this));
	}

	public boolean isFollowing() {
		return followMode;
	}

	public boolean isPaused() {
		return paused;
	}

	/**
	 * Uses the same bit layout as setting 1031. It also passes the raw flags to the traffic camera
	 * panel, if one is registered under 11113.
	 */
	public void applyFlags(int flags) {
		boolean labels = false;
		boolean aerial = (flags & 1) != 0;
		boolean traffic = (flags & 2) != 0;
		boolean poi = (flags & 4) != 0;
		if ((flags & 8) != 0) {
			labels = true;
		}
		Component trafficWidget = refreshStyle().findWidget(11113L);
		if (trafficWidget != null && trafficWidget instanceof TrafficCameraPanel) {
			((TrafficCameraPanel) trafficWidget).setFlags(flags);
		}
		postLayerFlags(aerial, traffic, poi, labels);
	}

	/**
	 * With animate set, it schedules a renderer refresh every 2000 ms. Level -1 reads the live
	 * zoom and rounds it: 13.6 plus 0.5 gives 14. A level above defaultCacheCapacity is clamped
	 * and an engine zoom reset is queued; a level below defaultEvictionPolicy is not clamped. At
	 * most one button changes per call: it is disabled at its bound, or re-enabled once the level
	 * leaves that bound.
	 */
	public void setZoomLevelWithButtons(int level, boolean animate) {
		if (animate) {
			RefreshScheduler.getInstance().scheduleEvery(renderer, 2000);
		}
		if (level == -1) {
			level = (int) (getCurrentZoom() + 0.5D);
		}
		if (level < com.fenvovel.map.MapConstants.defaultEvictionPolicy || level > com.fenvovel.map.MapConstants.defaultCacheCapacity) {
			if (level > com.fenvovel.map.MapConstants.defaultCacheCapacity) {
				level = com.fenvovel.map.MapConstants.defaultCacheCapacity;
				IMapEngine engine = MapEngineHolder.getInstance().getEngine();
				postRunnable(new ResetZoomTask(this, engine));
			}
		}
		if (level == com.fenvovel.map.MapConstants.defaultEvictionPolicy || level == com.fenvovel.map.MapConstants.defaultCacheCapacity || !zoomOutEnabled || !zoomInEnabled) {
			int dayMode;
			try {
				dayMode = refreshStyle().resolveMode() == 2 ? 0 : 1;
			} catch (Exception e) {
				com.fenvovel.logger.Logger.logException(getClass().getName(), e);
				dayMode = 1;
			}
			if (level == com.fenvovel.map.MapConstants.defaultEvictionPolicy && zoomOutEnabled) {
				Component widget = overlayContainer.findChildById(11117);
				if (widget != null) {
					Image image;
					if (dayMode != 0) {
						image = IconLoader.mapZoomInIconDisabled.getImage();
					} else {
						image = IconLoader.mapZoomInIconNightDisabled.getImage();
					}
					// Both constraint keys get the same spec, so the disabled button has no
					// separate action appearance.
					DimensionSpec buttonSpec;
					if (dayMode != 0) {
						buttonSpec = IconLoader.zoomInActionDay;
					} else {
						buttonSpec = IconLoader.zoomInActionNight;
					}
					((IconTextWidget) widget).setIcons(image, image, 3);
					((IconTextWidget) widget).getLayoutConstraints().put(-10000007, buttonSpec);
					((IconTextWidget) widget).getLayoutConstraints().put(-10000006, buttonSpec);
					zoomOutEnabled = false;
				}
			} else if (level == com.fenvovel.map.MapConstants.defaultCacheCapacity && zoomInEnabled) {
				Component widget = overlayContainer.findChildById(11118);
				if (widget != null) {
					Image image;
					if (dayMode != 0) {
						image = IconLoader.mapZoomOutIconDisabled.getImage();
					} else {
						image = IconLoader.mapZoomOutIconNightDisabled.getImage();
					}
					DimensionSpec buttonSpec;
					if (dayMode != 0) {
						buttonSpec = IconLoader.zoomOutActionDay;
					} else {
						buttonSpec = IconLoader.zoomOutActionNight;
					}
					((IconTextWidget) widget).setIcons(image, image, 3);
					((IconTextWidget) widget).getLayoutConstraints().put(-10000007, buttonSpec);
					((IconTextWidget) widget).getLayoutConstraints().put(-10000006, buttonSpec);
					zoomInEnabled = false;
				}
			} else if (level != com.fenvovel.map.MapConstants.defaultEvictionPolicy && !zoomOutEnabled) {
				Component widget = overlayContainer.findChildById(11117);
				if (widget != null) {
					Image image;
					if (dayMode != 0) {
						image = IconLoader.mapZoomInIconUnfocused.getImage();
					} else {
						image = IconLoader.mapZoomInIconNightUnfocused.getImage();
					}
					DimensionSpec spec;
					if (dayMode != 0) {
						spec = IconLoader.zoomInActionDay;
					} else {
						spec = IconLoader.zoomInActionNight;
					}

					((IconTextWidget) widget).setIcons(IconLoader.mapZoomInIconFocused.getImage(), image, 3);
					((IconTextWidget) widget).getLayoutConstraints().put(-10000007, spec);
					((IconTextWidget) widget).getLayoutConstraints().put(-10000006, IconLoader.zoomInAction);
					zoomOutEnabled = true;
				}
			} else if (level != com.fenvovel.map.MapConstants.defaultCacheCapacity && !zoomInEnabled) {
				Component widget = overlayContainer.findChildById(11118);
				if (widget != null) {
					Image image;
					if (dayMode != 0) {
						image = IconLoader.mapZoomOutIconUnfocused.getImage();
					} else {
						image = IconLoader.mapZoomOutIconNightUnfocused.getImage();
					}
					DimensionSpec spec;
					if (dayMode != 0) {
						spec = IconLoader.zoomOutActionDay;
					} else {
						spec = IconLoader.zoomOutActionNight;
					}

					((IconTextWidget) widget).setIcons(IconLoader.mapZoomOutIconFocused.getImage(), image, 3);
					((IconTextWidget) widget).getLayoutConstraints().put(-10000007, spec);
					((IconTextWidget) widget).getLayoutConstraints().put(-10000006, IconLoader.zoomOutAction);
					zoomInEnabled = true;
				}
			}
		}
	}

	@Override
	public void setLastRun(long lastRun) {
		threadPoolId = lastRun;
	}

	/**
	 * Annotations are loaded on the renderer queue; any other component is registered on the UI
	 * thread.
	 */
	public void attachWidget(Component widget) {
		if (widget instanceof Annotation) {
			postRunnable(new LoadAnnotationTask(this, widget));
		} else {
			((Platform) Platform.getInstance()).runLater(new RegisterAnnotationTask(this, widget));
		}
	}

	public void setRotationEnabled(boolean enabled) {
		renderer.setInputEnabled(enabled);
	}

	/**
	 * With fresh set, it queues an overlay refresh and waits up to 500 ms. If fetchZoomLevel has
	 * not run by then, the previous cached value is returned, not an error.
	 */
	public float getZoomLevel(boolean fresh) {
		float zoom;
		if (!fresh) {
			zoom = zoomLevel;
		} else {
			synchronized (this) {
				postRunnable(new RefreshOverlayTask(this));
				try {
					wait(500L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			zoom = zoomLevel;
		}
		return zoom;
	}

	public void removeWidget(long id) {
		if (id > 100000L) {
			postRunnable(new RemoveByIdTask(this, id));
		} else {
			((Platform) Platform.getInstance()).runLater(new RemoveIfPresentTask(this, id));
		}
	}

	/**
	 * Ignores null widgets and widgets with no tag.
	 */
	public void detachWidget(Component widget) {
		if (widget != null && widget.getTag() != null) {
			if (widget instanceof Annotation) {
				postRunnable(new RemoveAnnotationTask(this, widget));
			} else {
				((Platform) Platform.getInstance()).runLater(new RemoveEntryTask(this, widget));
			}
		}
	}

	public Component findWidget(long id) {
		return (Component) widgets.get(ValueCache.boxLong(id));
	}

	@Override
	public long getLastRun() {
		return threadPoolId;
	}

	/**
	 * Has no effect while already paused. Registering with the scheduler starts the execute
	 * checks, counted from pauseStartTime.
	 */
	public void requestPause() {
		if (!paused) {
			synchronized (pauseLock) {
				com.fenvovel.logger.Logger.log(0, getClass().getName(), "DB-Test    wait to pause,           : " + System.currentTimeMillis());
				paused = true;
				pauseStartTime = System.currentTimeMillis();
				TaskScheduler.getInstance().addTask(this);
			}
		}
	}

	/**
	 * paused stays true when there is no renderer, so a later resumeMap call can try again.
	 */
	public void resumeMap() {
		if (paused) {
			com.fenvovel.logger.Logger.log(0, getClass().getName(), "DB-Test   enter to resume           : " + System.currentTimeMillis());
			synchronized (pauseLock) {
				com.fenvovel.logger.Logger.log(0, getClass().getName(), "DB-Test   start to resume           : " + System.currentTimeMillis());
				if (renderer != null) {
					paused = false;
					renderer.start();
					renderer.resume();
					((Platform) Platform.getInstance()).runLater(new ShowPanelTask(this));
				}
			}
		}
	}

	public String getConfigName(int mode) {
		// 1 maps to the day config, 2 to night, 3 to satellite, and any other value to null.
		return mode == 1 ? "config_day.json" : (mode == 2 ? "config_night.json" : (mode == 3 ? "config_SAT.json" : null));
	}

	/**
	 * A preference value of 4 is stored as type 1; anything else is stored as type 2. If
	 * preference 2 is missing, nothing is written or committed.
	 */
	public void setDayNightPreference(int pref) {
		int value;
		if (pref == 4) {
			value = 1;
		} else {
			value = 2;
		}
		com.fenvovel.data.dao.misc.MiscPreferences prefDao = MiscDao.getInstance().getPreferences();
		PreferenceItem item = prefDao.getPreference(2);
		if (item != null) {
			item.setType(value);
			prefDao.commit();
		}
	}

	@Override
	public void onStateChanged(int mode) {
		mapMode = mode;
		MapStateListener listener = mapListener;
		if (listener != null) {
			listener.onStateChanged(mode);
			return;
		}
	}
}
