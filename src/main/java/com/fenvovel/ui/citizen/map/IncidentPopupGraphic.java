/*
 * Map annotation component for one TrafficEvent. The event's category picks an icon, the icon sets
 * the component's size, and the scaled coordinates place it on the map. addToEngine paints the
 * icon into a cached off-screen Image through getGraphic and paintContent, and registers that
 * image as an engine graphic. It then adds a screen annotation on layer 1 that points at the
 * graphic. For touch, overlapsPoint posts a throttled click event to firstHandler, while hitsPoint
 * and hitsArea report no hit.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.data.cache.CacheManager;
import com.fenvovel.datatypes.traffic.TrafficEvent;
import com.fenvovel.map.IMapEngine;
import com.fenvovel.map.MapEngineHolder;
import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.KeyCode;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.tnui.core.PointerState;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.tnui.graphics.Rect2;
import com.fenvovel.ui.IconLoader;

/*
 * Map annotation that shows the icon of a traffic incident.
 */
public class IncidentPopupGraphic extends Component implements Annotation {

    public double latitude;
    public double longitude;

    /**
     * annotationId, layerId, viewId and engine are filled in by addToEngine.
     */
    long annotationId;
    int layerId;
    long viewId;
    IMapEngine engine;
    /**
     * Set by hitsPoint to the time of the most recent press.
     */
    long lastPressTime;


    /**
     * Starts at 0, so the first overlapsPoint call always posts an event.
     */
    private long lastClickTime;
    private int iconType = -1;
    private TrafficEvent incident = null;
    /**
     * Stays -1 until addToEngine stores the engine's graphic id.
     */
    long graphicId = -1;

    private int baseWidth;
    private int baseHeight;
    private int iconHeight;
    private int iconWidth;
    private Rect2 bounds;

    /**
     * The icon for the event's category sets both the base size and the current size, and bounds
     * places the icon at the origin.
     */
    public IncidentPopupGraphic(int id, TrafficEvent inc) {
        super(id);
        iconType = inc.getCategory();
        baseWidth = getIconForType(iconType).getWidth();
        baseHeight = getIconForType(iconType).getHeight();

        iconHeight = baseHeight;
        iconWidth  = baseWidth;

        bounds = new Rect2(0, 0, baseWidth, baseHeight);

        this.incident = inc;
        // Coordinates are getLatitude() and getLongitude() scaled by 1e-5. For example, 3741234 becomes
        // 37.41234.
        this.latitude = incident.getLatitude() / 100000.0;
        this.longitude = incident.getLongitude() / 100000.0;
    }

    @Override
    public int getWidthValue() {
        return iconWidth;
    }

    @Override
    public int getHeightValue() {
        return iconHeight;
    }

    @Override
    public boolean isDraggable() {
        return false;
    }

    protected String getPopupImageName() {
        // A getMaxCount() of 1 picks the portrait image name; any other value picks the landscape
        // one.
        return ((Platform)Platform.getInstance()).getMaxCount() == 1 ? "incidentPopupImagePortait" : "incidentPopupImageLandscape"; 
    }

    private boolean isEnabled() {
        return true;
    }

    /**
     * Categories 1, 2, 3, 7 and 8 have their own icons; every other value falls back to the yellow
     * incident icon.
     */
    private Image getIconForType(int type) {
        Image iconImg;
        switch (type) {
            case 1:
                iconImg = IconLoader.accidentOpengl.get();
                break;
            case 2:
                iconImg = IconLoader.congestionOpengl.get();
                break;
            case 3:
                iconImg = IconLoader.constructionOpengl.get();
                break;
            case 7:
                iconImg = IconLoader.trafficCamOpengl.get();
                break;
            case 8:
                iconImg = IconLoader.trafficPolice.get();
                break;

            default:
                iconImg = IconLoader.incidentYellowOpengl.get();
        }
        return iconImg;
    }

    @Override
    public long getGraphicId() {
        return graphicId;
    }

    @Override
    public double getLatitude() {
        return latitude;
    }

    @Override
    public double getLongitude() {
        return longitude;
    }

    @Override
    protected void paintContent(Graphics g) {
        drawIcon(g);
    }

    /**
     * Sends a click key event to the handler, at most once every 300 ms.
     */
    @Override
    public boolean overlapsPoint(int x, int y) {
        if(System.currentTimeMillis() - lastClickTime >= 300){
            lastClickTime = System.currentTimeMillis();
            UiEvent event = new UiEvent(1,this);
            KeyCode kc = new KeyCode(1001029);
            event.setKeyEvent(kc);
            firstHandler.handleEvent(event);
        }
        // True is returned whether or not an event was posted inside the 300 ms window.
        return true;
    }

    @Override
    protected boolean handleEvent(UiEvent ev) {
        // Only type 3 events are dispatched by capacity. Capacity 0 goes to hitsPoint and 1 goes
        // to hitsArea, both of which return false; 4 returns true. Every other case returns true.
        if (ev.getType() == 3) {
            PointerState pevent = ev.getPointerEvent();
            switch (pevent.getCapacity()) {
                case 0:
                    return hitsPoint(pevent.getFirstX(), pevent.getFirstY());
                case 1:
                    return hitsArea(pevent.getFirstX(), pevent.getFirstY());
                case 4:
                    return isEnabled();
                default:
                    break;
            }
        }
        return true;
    }

    @Override
    public boolean hitsArea(int xtouch, int ytouch) {
        return false;
    }

    @Override
    public boolean hitsPoint(int x, int y) {
        // Records the press time and reports no hit.
        lastPressTime = System.currentTimeMillis();
        return false;
    }

    protected void drawIcon(Graphics g) {
        g.drawImage2(getIconForType(iconType), bounds.left, bounds.top, 20);
     }

    public TrafficEvent getIncident() {
        return incident;
    }

    @Override
    public long addToEngine() {
        engine = (IMapEngine) MapEngineHolder.getInstance().getEngine();
        viewId = engine.getViewId();
        Image render;
        render = getGraphic();
        // Any graphic from an earlier call is removed first; on the first call graphicId is still
        // -1.
        engine.removeAnnotationGraphic(graphicId);
        graphicId = engine.addAnnotationGraphics(render);

        // now add an annotation that points to the graphic
        layerId = 1;
        // The annotation sits on layer 1 at this incident's coordinates and references the graphic
        // just added. Its id is what this method returns.
        annotationId = engine.addScreenAnnotation(viewId, layerId, graphicId, latitude, longitude, 0.0, "screen_annotations.poipin_screen_annotation", "");
        return annotationId;
    }


    protected Image getGraphic() {
        String name = getPopupImageName();

        // The cache key is only the orientation name, so every instance with the same name shares
        // one Image, sized by whichever instance created it. Each call resets that image with
        // setAlpha(0) and repaints this instance's icon into it.
        Image popupImage = (Image) CacheManager.getInstance().getSmallCache().get(name);
        if (popupImage == null) {
            int graphicWidth = getWidthValue();
            int graphicHeight = getHeightValue();
            popupImage = Platform.getInstance().createImage(graphicWidth, graphicHeight);
            CacheManager.getInstance().getSmallCache().put(name, popupImage);
        }
        popupImage.setAlpha(0);

        Graphics graphics = popupImage.getGraphics();
        paintContent(graphics);
        return popupImage;
    }

}
