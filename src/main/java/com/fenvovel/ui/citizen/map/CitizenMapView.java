/*
 * Touch-driven map widget that feeds pointer events into tasks run against a native map engine and
 * a MapRenderer listener. On construction it copies bundled fonts, textures and data files into
 * the store's resource directory when the probe file is missing or settings flag 1029 is unset. It
 * then starts an eight-thread pool for the renderer and posts a task that fetches and initializes
 * the engine. Later posted tasks set the database URLs and traffic credentials, set up the map
 * cache and resize the engine view; all of them dereference mapEngine, so they rely on
 * initMapEngine having found an engine. handleEvent keeps the last two pointer events of each
 * capacity to detect double taps, and otherwise posts touch, gesture and pick tasks, while the
 * hit-test methods map engine pick results to Annotation widgets.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.app.android.jni.GLEngineJNI$AnnotationSearchResult;
import com.fenvovel.app.android.jni.GLEngineJNI$AnnotationSearchResult$LatLonPickable;
import com.fenvovel.app.android.jni.GLEngineJNI$AnnotationSearchResult$TrafficPickable;

import com.fenvovel.app.ThreadPoolRegistry;
import com.fenvovel.data.dao.misc.MapCacheDao;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.browser.BrowserUrl;
import com.fenvovel.datatypes.FixedPointTrig;
import com.fenvovel.i18n.LocalizedStrings;
import com.fenvovel.logger.Logger;
import com.fenvovel.map.IMapEngine;
import com.fenvovel.map.IMapView;
import com.fenvovel.map.MapEngineControl;
import com.fenvovel.map.MapEngineHolder;
import com.fenvovel.map.TrafficCredentials;
import com.fenvovel.persistent.StoreFactory;
import com.fenvovel.persistent.StoreFile;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.res.ScreenSizeHelper;
import com.fenvovel.threadpool.ThreadPool;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.tnui.core.PointerState;
import com.fenvovel.tnui.core.RefreshScheduler;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.widget.ButtonWidget;

import java.io.IOException;
import java.io.OutputStream;

public class CitizenMapView extends ButtonWidget implements IMapView
{
	/**
	 * Built once at class load from the store provider's name; prepareResources copies its files
	 * under mapResourceDir.
	 */
	public static String mapResourceDir = "/" + StoreFactory.getInstance().getProvider().getName() + "_opengl_map_resource/";
	public static String mapCacheDir = "/" + StoreFactory.getInstance().getProvider().getName() + "_opengl_map_cache/";
	/**
	 * Empty until the first openResourceFile call fills it with the directory part of the probed
	 * file's path, ending in '/'. configureMapEngine passes it to the engine unless setting 1034
	 * is set.
	 */
	public static String resourcePath = "";

	/**
	 * The A pair holds the last two single-pointer events of capacity 0, and the B pair the last
	 * two of capacity 1; isDoubleTap compares all four.
	 */
	private PointerState prevTouchA, prevTouchB, lastTouchA, lastTouchB;
	/**
	 * When false, handleEvent still posts a TouchDownTask for each pointer event but skips
	 * gesture, zoom and pick handling.
	 */
	private boolean inputEnabled = true;
	protected IMapEngine mapEngine;

	/**
	 * Set by getCachePath to the rounded cache budget and read by InitMapCacheTask right after
	 * that call.
	 */
	long cacheSize;
    MapOverlayListener mapListener;
    int viewState;
    
    int frameCounter;
    long lastEventTime;
    
    int pointerCount = 0;
    int touchMode = 0;
    /**
     * Pointer count of the previous handled event; it is set to 0 when two pointers drop to one.
     */
    int lastPointCount = 0;
    float zoomLevel = 0;
    /**
     * Set only by InitMapCacheTask, after the engine cache is initialized with a non-null path.
     */
    boolean mapCacheInitialized = false;
    long lastAnnotationId = -1;
    /**
     * One-element arrays, the shape that findPickedLatLon writes its coordinates into.
     */
    final double[] pickedLatitude = new double[1];
    final double[] pickedLongitude = new double[1];
    
    //View's Bounds
	DimensionSpec viewCornerA;
	DimensionSpec viewCornerB;
	DimensionSpec viewCornerC;
	DimensionSpec viewCornerD;    
    
    /**
     * prepareResources runs first because its probe fills the static resourcePath that
     * configureMapEngine later reads. The engine itself is fetched by the posted MapViewInitTask,
     * so mapEngine stays null until that task runs.
     */
    CitizenMapView(int x, int y) {
        super(x, y);

        prepareResources();
 
        // Pool obtained from the registry with 8 and started before the renderer receives it.
        ThreadPool threadPool = ThreadPoolRegistry.getExecutor(8);
        threadPool.start();
        listener2 = new MapRenderer(threadPool);
        setListener(listener2);
        postTask(new MapViewInitTask(this));
    }
    
    /**
     * Requires mapEngine to be set, because it is read without a null check. Every credential
     * field is read from the account's identity, device and region records; only imei is mapped
     * from null to an empty string, and the other fields are copied as they are.
     */
    final void configureMapEngine() {
		TrafficCredentials credentials = new TrafficCredentials();
		String imei = MiscDao.getInstance().getAccountDao()
				.getAccount().getIdentity().imei;
		credentials.userId = MiscDao.getInstance().getAccountDao()
				.getAccount().getIdentity().userId;
		credentials.imei = imei == null ? "" : imei;
		credentials.ptn = MiscDao.getInstance()
				.getAccountDao().getAccount().getIdentity().ptn;
		credentials.platform = MiscDao.getInstance()
				.getAccountDao().getAccount().getDevice().platform;
		credentials.version = MiscDao.getInstance()
				.getAccountDao().getAccount().getDevice().version;
		credentials.productType = MiscDao.getInstance()
				.getAccountDao().getAccount().getDevice().productType;
		credentials.buildNumber = MiscDao.getInstance()
				.getAccountDao().getAccount().getDevice().buildNumber;
		credentials.deviceName = MiscDao.getInstance()
				.getAccountDao().getAccount().getDevice().deviceName;
		credentials.carrier = MiscDao.getInstance()
				.getAccountDao().getAccount().getDevice().carrier;
		credentials.programCode = MiscDao.getInstance()
				.getAccountDao().getAccount().getDevice().programCode;

		credentials.region = MiscDao.getInstance()
				.getAccountDao().getAccount().getRegionInfo().region;
		credentials.locale = MiscDao.getInstance()
				.getAccountDao().getAccount().getIdentity().locale;
		credentials.country = MiscDao.getInstance()
				.getAccountDao().getAccount().getRegionInfo().country;
		// The integer preference 1 as a decimal string; for example, 7 becomes "7".
		credentials.configVersion = ((MiscDao) MiscDao.getInstance())
				.getPreferences().getIntValue(1)
				+ "";
		credentials.firstName = MiscDao.getInstance().getAccountDao()
				.getAccount().getIdentity().firstName;
		credentials.lastName = MiscDao.getInstance()
				.getAccountDao().getAccount().getIdentity().lastName;

		final MapEngineControl support = mapEngine.getClientSupport();

		// reset resource path, do not let the old one on the cache.
		if (!((MiscDao) MiscDao.getInstance()).getSettings().isSet(1034)) {
			support.setResourcePath(resourcePath);
		}

		// The traffic URL, the credentials, the aerial raster switch and engine notification 3 are
		// applied only when the vector URL is built. If it is null, the engine gets only the
		// resource path set above.
		String databasePath = new BrowserUrl("VectorMap", "").buildUrl();
		if (databasePath != null) {
			support.setVectorDataBaseURL(databasePath);
			Logger.log(0, getClass().getName(), "set vector data base url = " + databasePath);

			databasePath = new BrowserUrl("Map", "").buildUrl();
			Logger.log(0, getClass().getName(), "set traffic Url= " + databasePath);
			support.setTrafficDataBaseURL(databasePath);
			support.setTrafficCredentials(credentials);
			support.setRasterTileAerialEnabled(false);
			mapEngine.notify(3);
		}
	}

    
    /**
     * Probes for the last texture file. If it is absent or setting 1029 is unset, it copies fonts,
     * textures and data files, then sets 1029 and calls clear() on the settings, so later
     * constructions skip the copy while the file exists and the flag stays set.
     */
    private void prepareResources(){
        String resourcePath = mapResourceDir;
        
        // openResourceFile always runs, since it also fills resourcePath and creates the
        // directory; the settings flag is checked only when the file exists.
        if (!openResourceFile(resourcePath, textureFileNames[textureFileNames.length - 1], 1)
                 || !((MiscDao) MiscDao.getInstance()).getSettings().isSet(1029)) {
        	// The last argument picks the byte source in copyResourceFiles: 2 for common images, 1
        	// for screen-size images, 0 for raw data.
        	copyResourceFiles(resourcePath, fontFileNames, 1, 2);
        	copyResourceFiles(resourcePath, textureFileNames, 1, 1);
        	copyResourceFiles(resourcePath, dataFileNames, 1, 0);
             
             ((MiscDao) MiscDao.getInstance()).getSettings().set(1029, true);
             ((MiscDao) MiscDao.getInstance()).getSettings().clear();
        }

    }
    
    private void postSingleTouch(PointerState touchEvent) {
		postTask(new AnnotationPickTask(this, touchEvent));
	}

    /**
     * Rounds the current zoom to the nearest whole level before posting, and ApplyViewportTask
     * then subtracts one. A current zoom of 12.6 becomes 13, and the controller is set to 12
     * around the given point.
     */
    private void postViewZoom(PointerState touchEvent, int atX, int atY) {	
		int zoomlevel = (int)(MapController.getInstance().getCurrentZoom() + 0.5);
		postTask(new ApplyViewportTask(this, zoomlevel , atX, atY ));
	}
    
    String dataFileNames[] =
    	{"arrow.mod", "arrow_grey.mod", "config_default.json", "config_tiny.json",
        "config_small.json",  "config_medium.json", "config_large.json","config_vast.json" ,
        "config_SAT.json" , "config_day.json", "config_night.json", "config_map_view.json","config_nav_view.json",
        "Resource List.txt", "shader_0203.frag", "shader_0203.vert", "shader_0203_AT.frag", "shader_0203_AT.vert", "shader_4003.frag" ,
        "shader_4003.vert", "shader_4203.frag", "shader_4203.vert", "shader_U203.frag", "shader_U203.vert", "Text Specification.txt"
};
    String fontFileNames[] = { "ArialBlack.png", "ArialGlow.png"};
    /**
     * prepareResources probes for the last entry, so reordering this array changes which file
     * decides whether resources are copied again.
     */
    String textureFileNames[] = {
    	"arrow.png", "breadcrumb.png", "DEFSIGN.png", "dot.png", "EndFlag.png", 
    	"MapBar.png", "moon.png", "pedestrian.png", "radius.png", "RoadTexture.png", 
    	"pipborder.png", "StartFlag.png", "incident_red_opengl.png", "incident_yellow_opengl.png","incident_orange_opengl.png", 
    	"traffic_cam_opengl.png", "traffic_police.png", "TrafficTexture.png", "construction_opengl.png", "congestion_opengl.png", 
    	"accident_opengl.png", "USA_1.png", "USA_2.png", "USA_3.png", "USB_1.png", 
    	"USB_2.png", "USB_3.png", "USC_1.png", "USC_2.png", "USC_3.png",
    	"vehicle.png", "TurnArrowHead.png"};
    
    
    /**
     * mode is passed straight to StoreFactory.createFile. type selects the source: 0 is raw data,
     * 1 is image data for the screen size class, 2 is image data from "common", and 3 is file data
     * from "common". A name whose bytes come back null is logged and skipped.
     */
    private void copyResourceFiles(String outPath, String inNames[], int mode, int type ) {
        LocalizedStrings strings = ResourceManager.getInstance().getStrings();
       
        String deviceClass = ScreenSizeHelper.getScreenSizeClass();
        OutputStream out = null;
        byte[] textBytes = null;
        StoreFile outResource = null;
        
        for (int n = 0; n < inNames.length; n++) {
            switch(type){
                case 0:
                    textBytes = strings.getRawData(inNames[n], "");
                    break;
                 case 1:
                     textBytes = strings.getImageData(inNames[n], deviceClass);
                     break;
                 case 2:
                    textBytes = strings.getImageData(inNames[n], "common");
                    break;
                 case 3:
                     textBytes = strings.getFileData(inNames[n], "common");
                      break;
             }

            if(textBytes == null){
                Logger.log(0, getClass().getName(), "Missing Reading File -------"+inNames[n] );
            }else {
                try {
                    outResource = StoreFactory.getInstance().createFile(outPath,
                        inNames[n], mode);
    
                    // Only the first attempt creates a missing file; the retry below reopens a
                    // stream on a fresh handle without doing so.
                    if (!outResource.exists()) {
                        outResource.createNewFile();
                    }
    
                    out = outResource.openOutputStream();
                    out.write(textBytes, 0, textBytes.length);
                    out.flush();
                } catch (IOException e) {
                    // Each file gets one retry: any open stream is closed, a new handle is
                    // obtained and the bytes are written again. A second IOException is only
                    // logged, and the loop moves on to the next name.
                    Logger.log(2, getClass().getName(), e.toString() );                    
    
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e3) {
                            Logger.logException(getClass().getName(), e3);
                        }
                        out = null;
                    }
                    try{                                              
                            outResource = StoreFactory.getInstance().createFile(outPath,
                                    inNames[n], mode);
                            out = outResource.openOutputStream();
                            out.write(textBytes, 0, textBytes.length);
                            out.flush();
                    }catch(IOException e1){
                        Logger.log(0, getClass().getName(), "Missing Writing File -------"+inNames[n] );
                        try {
                            if (out != null) {
                                out.close();
                            }
                            outResource.release();
                        } catch (IOException e2) {
                            Logger.logException(getClass().getName(), e2);
                        }
                    }
                }finally{
                        
                        // Runs after either path, closing the stream and releasing the handle for
                        // this name before the next iteration reassigns both variables.
                        try {
                            if (out != null) {
                                out.close();                                
                            }
                            outResource.release();
                        } catch (IOException e) {
                            Logger.logException(getClass().getName(), e);
                        }
                    
                }
            }
        }

    }
    /**
     * Any null event gives false. The two capacity-1 events must be at most 350 apart in
     * timestamp, and each capacity-0 event must lie near its capacity-1 partner. The two
     * capacity-1 events must also lie close together. On success it posts a zoom at the latest
     * capacity-0 event's position and returns true.
     */
    private boolean isDoubleTap(PointerState touchPre1, PointerState touchPre2,PointerState touchLast1, PointerState touchLast2) {  
    	if (touchPre1 == null || touchPre2 == null || touchLast1 == null || touchLast2 == null) { return false; }
    	
    	long firstPressTime = touchLast2.getTimestamp();
    	long lastReleaseTime = touchPre2.getTimestamp();    	
    	long temp = firstPressTime - lastReleaseTime; 
    	if (temp > 350) { return false; }

    	// for the distance between the pre two taps
    	int xd1 = touchPre1.getFirstX() - touchPre2.getFirstX();
		int yd1 = touchPre1.getFirstY() - touchPre2.getFirstY();
		// Compares the squared distance against 400 times the platform scale. At scale 1, offsets
		// dx 15 and dy 15 give 450, which is rejected.
		if((xd1 * xd1 + yd1 * yd1) > 400 * ((Platform) Platform.getInstance()).getScale()) { return false; }
    	
    	// for the distance between the last two taps
		int xd2 = touchLast1.getFirstX() - touchLast2.getFirstX();
		int yd2 = touchLast1.getFirstY() - touchLast2.getFirstY();
		if((xd2 * xd2 + yd2 * yd2) > 400 * ((Platform) Platform.getInstance()).getScale()) { return false; }

	    int xd3 = touchPre2.getFirstX() - touchLast2.getFirstX();
		int yd3 = touchPre2.getFirstY() - touchLast2.getFirstY();
		// The looser limit is 1225, which is 35 squared. At scale 1, capacity-1 events 30 and 10
		// apart give 1000 and pass.
		boolean isDoubleTap = (xd3 * xd3 + yd3 * yd3) < 1225 * ((Platform) Platform.getInstance()).getScale();
		if(isDoubleTap) {	
			postViewZoom(touchLast2, touchLast1.getFirstX(), touchLast1.getFirstY());
			return true;
		} else {
			return false;
		}
	}

    
    /**
     * True only when a handle was obtained, did not exist yet and mkdir succeeded. An existing
     * directory yields false, as does any exception, which is logged.
     */
    private boolean createResourceDirectory(String outPath, int mode ){
        StoreFile outResource = null;
        boolean isCreated = false;

        
        try{                            
            outResource = StoreFactory.getInstance().createFile(outPath,null, mode);
            if(outResource == null || outResource.exists()){
                return false;
            }
            
            isCreated = outResource.mkdir();
            Logger.log(0, getClass().getName(), "create opengl resource directory: " + isCreated);
            outResource.release(); 
                     
        }catch(Exception e){
            Logger.logException(getClass().getName(), e);
        }   
            
        return isCreated;
    }

    /**
     * Returns whether the named file exists under outPath, and false on any exception. On first
     * use it also fills the static resourcePath; a path ending in "/res/TurnArrowHead.png" gives
     * "/res/". It always tries to create the directory, whatever the result.
     */
    private boolean openResourceFile(String outPath, String inName, int mode) {
	StoreFile outResource = null;
	boolean isExist = true;

	try {
		outResource = StoreFactory.getInstance().createFile(outPath, inName, mode);
		if (CitizenMapView.resourcePath.length() == 0) {
			CitizenMapView.resourcePath = outResource.getPath();
			CitizenMapView.resourcePath = CitizenMapView.resourcePath.substring(0, CitizenMapView.resourcePath.lastIndexOf('/') + 1);
		}
		if (outResource != null && outResource.exists()) {
			isExist = true;
		} else {
			isExist = false;
		}

		if (outResource != null) {
			outResource.release();
		}

	} catch (Exception e) {
		Logger.logException(getClass().getName(), e);
		isExist = false;
	}

	createResourceDirectory(outPath, mode); // create directory

	return isExist;
}

    private void postTouch(PointerState touchEvent) {
		postTask(new AnnotationTouchDispatcher(this, touchEvent));
	}
    
    /**
     * Maps the pointer capacity to a gesture code: 0 stays 0, 1 becomes 2, 2 becomes 1, and any
     * other capacity gives -1.
     */
    final int toGestureType(PointerState e) {
		int gesture;
		switch (e.getCapacity()) {
		case 0:
			gesture = 0;
			break;
		case 1:
			gesture = 2;
			break;
		case 2:
			gesture = 1;
			break;
		default:
			gesture = -1;
		}
		return gesture;
	}
   
    /**
     * With fewer than two pointers it returns 0. Otherwise it passes the x and y offsets from
     * pointer 0 to pointer 1 to FixedPointTrig.hypot, and handleEvent hands the result to touch
     * tasks as the bearing.
     */
    private final int computeBearing(PointerState e) {
        if (e.getPointerCount() <= 1) {
            return 0;
        }

        int ax = e.getX(0);
        int ay = e.getY(0);
        int bx = e.getX(1);
        int by = e.getY(1);

        return FixedPointTrig.hypot(bx - ax, by - ay);
    }
    
    /**
     * Posts a task that applies the map settings to the engine.
     */
    public void requestSettingsUpdate() {
        postTask(new ApplyMapSettingsTask(this));
    }

    /**
     * Posts a task that initializes the map cache, unless it is already
     * initialized.
     */
    public void requestMapCacheInit() {
        // The flag is set only when InitMapCacheTask runs with a cache path, so each call made
        // before then posts another task, and a missing cache store leaves the flag false.
        if (!mapCacheInitialized) {
            postTask(new InitMapCacheTask(this));
        }
    }

    /**
     * Gets the map cache path and computes the cache size.
     */
    protected String getCachePath() {
        StoreFile cacheStore = MapCacheDao.getCacheStore();
        String cachePath = null;

        if (cacheStore != null) {
            // The cap is 9 MiB, or 9,437,184 bytes. With 5,000,000 bytes free the size is
            // 5,000,000, and the rounding below makes it 4,999,168.
            cacheSize = Math.min(9L * 1024 * 1024, cacheStore.getAvailableSpace());
            // round the cache size down to a whole kilobyte
            cacheSize = (cacheSize >> 10) << 10;
            cachePath = cacheStore.getPath();
        }    
        // Null when MapCacheDao has no cache store; in that case cacheSize keeps its earlier
        // value.
        return cachePath;
    }
    
    /*
     * Releases the map listener.
     */
        public void detach() {
            ((MapRenderer) listener2).clearListener();
        	// After this, handleEvent and onAnnotationTap pass a null listener to MapThreadHelper.
        	mapListener = null;
        }

        /*
     * @see MapRenderer#pause()
     */
    public void pause() {
        ((MapRenderer) listener2).pause();
    }

    /*
     * @see MapRenderer#resume()
     */
    public void resume() {
        ((MapRenderer) listener2).resume();
    }

    /*
     * @see MapRenderer#getViewId()
     */
    protected long getRenderViewId() {
        return listener2 == null ? 0 : ((MapRenderer) listener2).getViewId();
    }

    /*
     * @see MapRenderer#getEngineId()
     */
    public long getRenderCounter() {
        return listener2 == null ? 0 : ((MapRenderer) listener2).getEngineId();
    }

    /**
     * Frames drawn since the renderer last resumed; 0 while no renderer listener exists.
     */
    public long getFrameCount() {
        return listener2 == null ? 0 : ((MapRenderer) listener2).frameCount;
    }

    /**
     * Holds the GL thread: no frames are drawn until unlock.
     */
    public void lock() {
        stop();
    }

    public void unlock() {
        start();
    }

    /**
     * Returns the time of the last pointer event, or <code>0</code>.
     */
    protected long getLastEventTime() {
        return lastEventTime;
    }

	@Override
	protected void onLayout(int x, int y, int width, int height) {
	}

	/**
	 * Stores the four bounds for MapViewResizeTask, which uses them only when all four are
	 * non-null, and forwards them to the renderer when it is a MapRenderer.
	 */
	public void setViewBounds(DimensionSpec viewA, DimensionSpec viewB,	DimensionSpec viewC, DimensionSpec viewD) {
		this.viewCornerA = viewA;
		this.viewCornerB = viewB;
		this.viewCornerC = viewC;
		this.viewCornerD = viewD;
		if( listener2 instanceof MapRenderer) {
			((MapRenderer)listener2).setLayers(viewA, viewB, viewC, viewD);
		}
	}
	
	@Override
	protected void paintContent(Graphics g) {	
	}
	
	/**
	 * listener2 is cast without a check, so this needs the MapRenderer created by the constructor.
	 * The listener is also kept here for handleEvent and onAnnotationTap.
	 */
	public void setMapListener(MapOverlayListener listener) {
	    ((MapRenderer) listener2).setListener(listener);
		this.mapListener = listener;
	}

	public void setInputEnabled(boolean enabled) {
		this.inputEnabled  = enabled;
	}
	
	/**
	 * Returns true only when a single capacity-1 pointer follows an event that had several
	 * pointers; every other path returns false. Each pointer event is stamped into lastEventTime
	 * and passed to MapThreadHelper.postAdd before any branch runs.
	 */
	@Override
	protected boolean handleEvent(UiEvent event) {
	    // hide the overlay and stop the periodic refresh
	    if(event.getType() == 5 && event.getTypeInfo().getCode() == 1 )
    	{
	    	if(mapListener != null) {
	    		mapListener.hide();
	    	}
	    	RefreshScheduler.getInstance().unschedule(this);
    	}
		boolean ret = false;				
		PointerState pointer = event.getPointerEvent();
		if(pointer != null) {
			lastEventTime =System.currentTimeMillis();
			MapController controller = MapController.getInstance();
			MapThreadHelper.postAdd(mapListener, controller, event);
		    float bearing = 0;
		    bearing = computeBearing(pointer);
			
			// lastPointCount is not updated on this path, because the update at the end sits in
			// the enabled branch.
			if(!inputEnabled) {
				postTask(new TouchDownTask(this, pointer, bearing));					
				ret = false;
			}else {
				// While two or more pointers are down, the view asks RefreshScheduler to refresh
				// it every 500 and posts a move task instead of single-touch handling.
				if(pointer.getPointerCount() > 1) { // multi touch		
					RefreshScheduler.getInstance().scheduleEvery(this, 500);
					postTask(new TouchMoveTask(this, pointer, bearing));
					ret = false;
				} else if (pointer.getPointerCount() == 0 && pointer.getCapacity() == 5) {
					if(lastPointCount <= 1) {
						postSingleTouch(pointer);
					}
				} else if (pointer.getPointerCount() == 1) { // single touch
					// Returns before lastPointCount is updated below, so it stays 0.
					if(pointer.getCapacity() == 1 && lastPointCount > 1) { //from two point to one point, just stop the dragging
						lastPointCount = 0;
						postTask(new TouchUpTask(this));
						return true;
					}
					// Shifts the history pairs used by isDoubleTap; events of other capacities
					// leave them unchanged.
					if(pointer.getCapacity() == 0) {							
						prevTouchA = lastTouchA;
						lastTouchA = pointer;
					} else if (pointer.getCapacity() == 1) {
						prevTouchB = lastTouchB;
						lastTouchB = pointer;
					} 
					
					this.postTouch(pointer);                            

					boolean isDoubleTap = false;
					// Only capacity-1 events are tested. A detected double tap posts its own zoom
					// and suppresses the gesture task.
					if(pointer.getCapacity() == 1) {
						isDoubleTap = isDoubleTap(prevTouchA, prevTouchB, lastTouchA, lastTouchB);
					}
					
					if(!isDoubleTap) {
						// The gesture task gets the previous event's pointer count, read before
						// the update at the end of this branch.
						int fromPointCount = lastPointCount;
						postTask(new TouchGestureTask(this, pointer, fromPointCount, bearing, event ));
					}
					ret = false;
				} 
				// Recorded for the next event; for example, two pointers here make the next single
				// capacity-1 touch take the early return above.
				lastPointCount = pointer.getPointerCount();
			}
    	} 
		 		
		return ret;
    }
	
	/**
	 * Scans results from last to first and looks up each Annotation widget at 100000 plus its
	 * annotation id; id 42 gives widget 100042. Missing or non-draggable markers are skipped, and
	 * the first draggable marker decides the result through hitsPoint. False comes back when none
	 * is found or the array is null or empty.
	 */
	protected boolean hitTestAnnotation(GLEngineJNI$AnnotationSearchResult[] pickedObjects) {
		if (pickedObjects == null || pickedObjects.length == 0) { return false; }
		
		for (int n = pickedObjects.length - 1; n >= 0; n--) {
			GLEngineJNI$AnnotationSearchResult pickResult = pickedObjects[n];
			long wid = pickResult.annotationId;
			Annotation curMarker = (Annotation)MapController.getInstance().findWidget(100000L + wid);

			boolean hited = false;
			if(curMarker != null && curMarker.isDraggable()) {
				if(curMarker.hitsPoint((int)pickResult.insideX, (int)pickResult.insideY)) {
					hited = true;
				}
				
				return hited;
			}
		}

		return false;
	}
	
	/**
	 * Same scan as hitTestAnnotation, but the deciding draggable marker is tested with hitsArea
	 * instead of hitsPoint.
	 */
	protected boolean hitTestAnnotationDetail(GLEngineJNI$AnnotationSearchResult[] pickedObjects) {
		if (pickedObjects == null || pickedObjects.length == 0) { return false; }
		
		for (int n = pickedObjects.length - 1; n >= 0; n--) {
			GLEngineJNI$AnnotationSearchResult pickResult = pickedObjects[n];
			long wid = pickResult.annotationId;
			Annotation curMarker = (Annotation)MapController.getInstance().findWidget(100000L + wid);

			boolean hited = false;
			if(curMarker != null && curMarker.isDraggable()) {
				if(curMarker.hitsArea((int)pickResult.insideX, (int)pickResult.insideY)) {
					hited = true;
				}
				
				return hited;
			}
		}

		return false;
	}

	@Override
	public void onScrolled(int dx, int dy) {
		// The resize is posted to the controller before the superclass handles the scroll.
		MapController.getInstance().postRunnable(new MapViewResizeTask(this));
		super.onScrolled(dx, dy);
	}

    /**
     * pickedObjects must not be null, because its length is read directly. Both outputs start at
     * 0. Scanning in order, each lat/lon pickable on layer -1 overwrites them, and the first
     * result on another layer returns true with whatever was stored so far. Without such a result
     * it returns false, even if coordinates were written.
     */
    protected boolean findPickedLatLon(GLEngineJNI$AnnotationSearchResult[] pickedObjects, double[] lat, double[] lon ) {
        int len = pickedObjects.length;
        lat[0] = 0.0;
        lon[0] = 0.0;
        
        if (len > 0) {
            for (int i = 0; i < len; i++) {
                if( pickedObjects[i].layer != -1){
                    return true;
                }else if( pickedObjects[i].pickable instanceof GLEngineJNI$AnnotationSearchResult$LatLonPickable){
                    lat[0] = ((GLEngineJNI$AnnotationSearchResult$LatLonPickable) pickedObjects[i].pickable).latitude;
                    lon[0] = ((GLEngineJNI$AnnotationSearchResult$LatLonPickable) pickedObjects[i].pickable).longitude;
                }
            }
        }
        return false;
    }
	
	/**
	 * Checks run in a fixed order, each from the last result to the first. A traffic pickable on
	 * layer 1 is sent to the map listener and ends the tap. Otherwise only the first draggable
	 * marker met is tested for overlap, and then the non-draggable markers, stopping at the first
	 * that overlaps.
	 */
	public void onAnnotationTap(GLEngineJNI$AnnotationSearchResult[] pickedObjects) {
		if (pickedObjects == null || pickedObjects.length == 0) return;
		
		GLEngineJNI$AnnotationSearchResult pickResult;
		long wid;

		//first pick traffic
		for (int i = pickedObjects.length - 1; i >= 0; i--) {
			pickResult = pickedObjects[i];
			if( pickResult.pickable != null
					    && pickResult.layer == 1 
					    	&& pickResult.pickable instanceof GLEngineJNI$AnnotationSearchResult$TrafficPickable){
				MapThreadHelper.postSelect(mapListener, (GLEngineJNI$AnnotationSearchResult$TrafficPickable)pickResult.pickable );
				return; //no marker any more
			}
		}

		// only the topmost draggable marker is tested
		for (int n = pickedObjects.length - 1; n >= 0; n--) {
			pickResult = pickedObjects[n];
			wid = pickResult.annotationId;

			Annotation curMarker = (Annotation)MapController.getInstance().findWidget(wid + 100000L);
			if(curMarker != null && curMarker.isDraggable()) {
				if(curMarker.overlapsPoint((int)pickResult.insideX, (int)pickResult.insideY)) {
					return;
				}
				// A miss on that first draggable marker falls through to the non-draggable scan
				// without testing further draggable ones.
				break;
			}
		}

		for (int n = pickedObjects.length - 1; n >= 0; n--) {
			pickResult = pickedObjects[n];
			wid = pickResult.annotationId;

			Annotation curMarker = (Annotation)MapController.getInstance().findWidget(wid + 100000L);

			if(curMarker != null && !curMarker.isDraggable()) {
				if(curMarker.overlapsPoint((int)pickResult.insideX, (int)pickResult.insideY)) {
					return;
				}
			}
		}

	}

	/**
	 * Leaves mapEngine null when the holder has no engine. Otherwise the engine gets this view and
	 * init(0) before MapViewInitTask hands it to the renderer.
	 */
	protected void initMapEngine() {
		mapEngine = (IMapEngine) MapEngineHolder.getInstance().getEngine();
		
		if(mapEngine != null) {	
			mapEngine.setMapView(this);		
			mapEngine.init(0);
		}
		
	}
	
}
