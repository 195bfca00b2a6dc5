/*
 * RenderListener that drives one map view on the GL render thread. The constructor submits a
 * MapBuildTask to the pool. Each attach call renders a frame, wakes that task at most every 100
 * ms, hands the view state to the preloader and sleeps to hold the frame rate. Surface size
 * changes queue view-creation or resize tasks on MapController. The flag setters only record
 * values and set needsRefresh, so the next frame applies them through applyLayerSettings. pause
 * and resume toggle warmingUp, which limits how many frames are drawn.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.app.android.jni.GLEngineJNI$EngineState;

import com.fenvovel.logger.Logger;
import com.fenvovel.map.IMapEngine;
import com.fenvovel.threadpool.ThreadPool;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.opengles.GlSurface;
import com.fenvovel.tnui.opengles.RenderListener;

public class MapRenderer implements RenderListener {

    /**
     * Stays 0 until a view exists; attachAt treats 0 as the cue to queue a MapViewInitializer
     * instead of a resize.
     */
    long viewId;
    IMapEngine engine;
    private long lastFrameTime;
    private long lastStatusTime;
    MapOverlayListener listener;
    DimensionSpec mapLayer;
    DimensionSpec routeLayer;

    DimensionSpec trafficLayer;
    DimensionSpec poiLayer;
    int width;
    int height;
    private boolean aerialOn;
    private boolean rasterOn;
    private boolean annotationOn;
    private boolean labelsEnabled;
    private boolean threeD;

    private int targetFps = 30;
    int frameCount;
    private long lastUpdateTime;
    private long lastFrameStart;
    /**
     * True from construction until resume clears it; pause sets it again.
     */
    boolean warmingUp;
    /**
     * Target milliseconds per frame, set by setFrameRate with integer division: 30 fps gives 33
     * ms.
     */
    private long frameIntervalMs;

    private MapBuildTask runner;

    long engineId = -1;
    /**
     * Set by setThreeD and setLayerFlags, and cleared by attach after applyLayerSettings runs on
     * the render thread.
     */
    private boolean needsRefresh;

    public MapRenderer( ThreadPool pool ) {
        lastUpdateTime = System.currentTimeMillis();
        warmingUp = true;
        needsRefresh = false;
        // initialize background map runnable.
        runner = new MapBuildTask( this );
        pool.submit( runner );
        setFrameRate( targetFps );
    }

    /**
     * Sleeps for whatever remains of frameIntervalMs since the previous call: at 33 ms with 20 ms
     * elapsed, it sleeps 13 ms. On the very first call lastFrameStart is 0, so elapsed is large
     * and there is no sleep. A clock that steps backwards also skips the sleep.
     */
    private void throttleFrame() throws InterruptedException {
        long currentTime = System.currentTimeMillis();
        long elapsed = currentTime - lastFrameStart;
        if (elapsed > 0) {
            long time = frameIntervalMs - elapsed;
            if (time > 0) {
                Thread.sleep( time );
            }
        }
        // The start time taken before sleeping is stored, so the sleep counts toward the next
        // frame's elapsed time.
        lastFrameStart = currentTime;
    }

    public long getViewId() {
        return viewId;
    }

    public void setFrameRate( int frameRate ) {
        // A frame rate of 0 throws ArithmeticException.
        frameIntervalMs = 1000 / frameRate;
    }

    public void setEngine( IMapEngine items ) {
        engine = items;
    }

    public void setListener( MapOverlayListener listener ) {
        this.listener = listener;
    }

    public void setThreeD( boolean value ) {
        threeD = value;
        needsRefresh = true;
    }

    public void setLayerFlags( boolean aerialEnabled, boolean trafficEnabled, boolean poiEnabled, boolean labelsEnabled ) {
        aerialOn = aerialEnabled;
        rasterOn = trafficEnabled;
        annotationOn = poiEnabled;
        this.labelsEnabled = labelsEnabled;
        needsRefresh = true;
    }

    public void setLayers( DimensionSpec mapLayer, DimensionSpec routeLayer, DimensionSpec trafficLayer, DimensionSpec poiLayer ) {
        this.mapLayer = mapLayer;
        this.routeLayer = routeLayer;
        this.trafficLayer = trafficLayer;
        this.poiLayer = poiLayer;
        // Applying the new layer specs is queued on MapController rather than done on the calling
        // thread.
        MapController.getInstance().submitTask( new ViewResizeTask2( this ) );
    }

    public long getEngineId() {
        return engineId;
    }

    @Override
    public void attach( GlSurface glSurface ) {
        try {
            if (warmingUp) {
                // While warmingUp is set, only the first 51 calls render (frameCount 0 to 50).
                // Later calls only sleep until resume clears the flag.
                if (frameCount > 50) {
                    throttleFrame();
                    return;
                }
                frameCount++;
            }
            long currentTime = System.currentTimeMillis();
            lastFrameTime = currentTime;
            //in case we are switch between 2D, 3D, etc.
            if (needsRefresh) {
                applyLayerSettings();
                needsRefresh = false;
            }

            // The value passed to updateAndRender is the seconds since the previous render: 50 ms
            // gives 0.05.
            float frameRate = (float) (currentTime - lastUpdateTime) / 1000.f;
            engine.updateAndRender( frameRate );
            lastUpdateTime = currentTime;
            
            // wake the background task at most every 100 ms
            if (System.currentTimeMillis() - lastStatusTime > 100) {
                runner.wakeUp();
                lastStatusTime = System.currentTimeMillis();
            }
           
            // A null view state is not forwarded to the preloader.
            GLEngineJNI$EngineState state = engine.getViewState( viewId );
            if ( state != null ) {
                engine.getClientSupport().preloaderSetEngineState(state);
            }
            throttleFrame();
        } catch (Throwable t) {
            Logger.log( getClass().getName(), t );
        }
    }

    @Override
    public void attachAt( GlSurface windowId, int width, int height ) {
        this.width = width;
        this.height = height;
        Logger.log( 0, getClass().getName(), "onSurfaceChanged()" ); //$NON-NLS-1$
        if (viewId == 0) {
            MapController.getInstance().submitTask( new MapViewInitializer( this, width, height ) );
        } else {
            // While warming up, size changes for an existing view are not passed on as resize
            // tasks.
            if (warmingUp) {
                return;
            }
            MapController.getInstance().submitTask( new ViewResizeTask( this, width, height ) );
        }
    }

    public void clearListener() {
        listener = null;
    }

    @Override
    public void detach( GlSurface windowId ) {
        Logger.log( 0, getClass().getName(), "onSurfaceCreated()" ); //$NON-NLS-1$
        // The engine receives the GL surface before the queued DeleteMapViewTask runs.
        engine.setGl( windowId );
        MapController.getInstance().submitTask( new DeleteMapViewTask( this ) );
    }

    public void resume() {
        warmingUp = false;
    }

    public void pause() {
        warmingUp = true;
        // Clearing the counter lets attach render up to 51 more frames. The wakeUp lets the
        // background task react at once instead of waiting for the 100 ms check.
        frameCount = 0;
        runner.wakeUp();
    }

    /**
     * attach calls this on the render thread when needsRefresh is set. Layers 2 and 3 follow
     * annotationOn, layer 1 follows aerialOn, and bool 13 is true if either is on. threeD picks
     * rendering mode 4 with bool 9 true, or mode 2 with bool 9 false. notify(3) follows all of
     * these changes.
     */
    public void applyLayerSettings() {
        engine.getClientSupport().setRasterTileAerialEnabled( rasterOn );
        engine.setBool( viewId, 12, aerialOn );
        engine.setBool( viewId, 10, rasterOn );
        if (annotationOn || aerialOn) {
            engine.setBool( viewId, 13, true );
            if (annotationOn) {
                engine.enableAnnotationLayer( viewId, 2 );
                engine.enableAnnotationLayer( viewId, 3 );
            } else {
                engine.disableAnnotationLayer( viewId, 2 );
                engine.disableAnnotationLayer( viewId, 3 );
            }
            if (aerialOn) {
                engine.enableAnnotationLayer( viewId, 1 );
            } else {
                engine.disableAnnotationLayer( viewId, 1 );
            }
        } else {
            // everything is disabled: turn off all annotation layers
            engine.setBool( viewId, 13, false );
            engine.disableAnnotationLayer( viewId, 2 );
            engine.disableAnnotationLayer( viewId, 3 );
            engine.disableAnnotationLayer( viewId, 1 );

        }
        engine.setBool( viewId, 17, labelsEnabled );
        if ( threeD ) {
            engine.setRenderingMode( viewId, 4 );
            engine.setBool( viewId, 9, true );
        } else {
            engine.setRenderingMode( viewId, 2 );
            engine.setBool( viewId, 9, false );
        }
        engine.notify( 3 );
    }

}
