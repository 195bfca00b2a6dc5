/*
 * A zoom button that works with its sibling under the same parent. Each control draws a background
 * and an icon chosen from its canZoomIn and canZoomOut flags, and a tap steps the rounded map zoom
 * level by one, staying within MapConstants.defaultEvictionPolicy and 5. After a tap, the flags of
 * the siblings with ids 1012 and 1013 are updated through setZoomLevel, and a ZoomTransitionTask
 * is posted to MapController. The constructor sets the flags from the current zoom; after that
 * they change only through the setters.
 */
package com.fenvovel.module.nav;

import com.fenvovel.map.MapConstants;
import com.fenvovel.module.ScreenInfo;
import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.tnui.widget.DelayedWidget;
import com.fenvovel.ui.IconLoader;
import com.fenvovel.ui.citizen.map.MapController;

public class ZoomControl extends Component{
    boolean zoomIn;
    Image icon;
    private boolean canZoomOut;
    private boolean canZoomIn;


    public ZoomControl(int id, boolean zoomIn){
        super(id);
        this.zoomIn = zoomIn;
        // Adding 0.5 and truncating rounds a non-negative zoom to the nearest level, so 3.6
        // becomes 4.
        int currentZoomLevel = (int) (MapController.getInstance().getCurrentZoom() + 0.5);
        if (currentZoomLevel <= MapConstants.defaultEvictionPolicy){
            canZoomOut = false;
        }else{
            canZoomOut = true;
 
        }
        if (currentZoomLevel >= 5){
            canZoomIn = false;
        }else{
            canZoomIn = true;

        }
        

    }
    
    /**
     * The flags cross over: a zoomIn control shows its active icon while canZoomOut holds, and a
     * zoom-out control does so while canZoomIn holds. The icon field is recomputed here on every
     * paint.
     */
    private Image refreshStyle(){
        if (zoomIn){
            if (canZoomOut){
                icon = IconLoader.ZOOM_IN_ICON.getImage();
            }else{
                icon = IconLoader.ZOOM_IN_DISABLED_ICON.getImage();
            }

        }else{
            if (canZoomIn){
                icon = IconLoader.ZOOM_OUT_ICON.getImage();
            }else{
                icon = IconLoader.ZOOM_OUT_DISABLED_ICON.getImage();
            }

        }
        return icon;
    }


	private Image selectBackground(){
	    // A maximum count of 1, or a large screen, selects the single backgrounds, whose focused
	    // form also needs the matching flag. Otherwise focus alone picks the focused form.
	    int maxCount = ((Platform) Platform.getInstance()).getMaxCount();
	    boolean isStandAlone = maxCount == 1;
	    boolean pushed = isFocusedState();
	    if (isStandAlone || ScreenInfo.isLargeScreen()){
	        if (zoomIn){
	            return pushed && canZoomOut ? IconLoader.ZOOM_IN_BG_FOCUSED_SINGLE.getImage() : IconLoader.ZOOM_IN_BG_SINGLE.getImage();
	        }else{
	            return pushed && canZoomIn ? IconLoader.ZOOM_OUT_BG_FOCUSED_SINGLE.getImage() : IconLoader.ZOOM_OUT_BG_SINGLE.getImage();
	        }
	    }else{
	        if (zoomIn){
	            return pushed ? IconLoader.ZOOM_IN_BG_FOCUSED.getImage() : IconLoader.ZOOM_IN_BG.getImage();
	        }else{
	            return pushed ? IconLoader.ZOOM_OUT_BG_FOCUSED.getImage() : IconLoader.ZOOM_OUT_BG.getImage();
	        }
	    }
	    
	}

	public void setZoomLevel(int status){
		// Works on the siblings found under the parent, not on this instance, so calling it on
		// either control has the same effect. It returns if either id is missing.
		DelayedWidget sibling=(DelayedWidget)getParent();
		ZoomControl zoomOutEl = (ZoomControl)sibling.getChildById(1012);
		ZoomControl zoomInEl=(ZoomControl)sibling.getChildById(1013);
		if (zoomOutEl == null || zoomInEl == null){
			return;
		}
		if (status==MapConstants.defaultEvictionPolicy ||status==5 || !zoomOutEl.canZoomOut || !zoomInEl.canZoomIn){
			// The else-if chain changes at most one flag per call, so one call never both disables
			// one control and re-enables the other. Icons set here are replaced by refreshStyle at
			// the next paint, so the flag decides what is drawn.
			if (status==MapConstants.defaultEvictionPolicy && zoomOutEl.canZoomOut){
				zoomOutEl.icon = IconLoader.ZOOM_IN_DISABLED_ICON.getImage();
				zoomOutEl.setCanZoomOut(false);
				zoomOutEl.refresh();
			}else if (status==5 && zoomInEl.canZoomIn){
				zoomInEl.icon=IconLoader.ZOOM_OUT_DISABLED_ICON.getImage();
				zoomInEl.setCanZoomIn(false);
				zoomInEl.refresh();
			}else if (status!=MapConstants.defaultEvictionPolicy && !zoomOutEl.canZoomOut){
				zoomOutEl.icon=IconLoader.ZOOM_IN_ICON.getImage();
				zoomOutEl.setCanZoomOut(true);
				zoomOutEl.refresh();
			}else if (status!=5 && !zoomInEl.canZoomIn){
				zoomInEl.icon=IconLoader.ZOOM_OUT_ICON.getImage();
				zoomInEl.setCanZoomIn(true);
				zoomInEl.refresh();
			}
		}
	}
    
    @Override
    protected void paintContent(Graphics g){
        int width = getWidthValue();
        int height = getHeightValue();
        Image background = selectBackground();
        // The background is stretched to the component's size before it is drawn, on every paint.
        background.setWidth(width);
        background.setHeight(height);
        
        g.drawImage2(background, 0, 0, 20);
        
        int x = width/2;
        int y = height/2;
        icon = refreshStyle();
        g.drawImage2(icon, x, y, 3);

    }

	@Override
	protected boolean handleEvent(UiEvent event) {
		switch(event.getType()){
		case 3:
			switch (event.getPointerEvent().getAction()){
			case 1:
				// Pointer action 1 under event type 3 is the only case that zooms. Every path ends
				// in super.handleEvent.
				double fLevel = MapController.getInstance().getCurrentZoom() + 0.5;
				int currentZoomLevel = (int) fLevel;
				// A zoomIn control calls onEngineStart and lowers the level; a zoom-out control
				// calls onEngineStop and raises it. Each acts only when not already at its bound,
				// and the local variable holds the predicted new level.
				if (zoomIn){
					if (currentZoomLevel > MapConstants.defaultEvictionPolicy){
						MapController.getInstance().onEngineStart();
						currentZoomLevel--;
					}					
				}else{
					if (currentZoomLevel < 5){
						MapController.getInstance().onEngineStop();
						currentZoomLevel++;
					}
				}
				
				DelayedWidget sibling=(DelayedWidget)getParent();
				ZoomControl zoomOutEl = (ZoomControl)sibling.getChildById(1012);
				ZoomControl zoomInEl=(ZoomControl)sibling.getChildById(1013);
				if (zoomOutEl != null && zoomInEl!=null){
					// Example: with the lower bound under 4, a zoom-out tap at level 4 predicts 5,
					// so zoomInEl.setZoomLevel(5) clears canZoomIn on control 1013.
					if (currentZoomLevel<=MapConstants.defaultEvictionPolicy){
						zoomOutEl.setZoomLevel(MapConstants.defaultEvictionPolicy);
					}else if (!zoomOutEl.getCanZoomOut()){
						zoomOutEl.setZoomLevel(currentZoomLevel);						
					}	
					
					if (currentZoomLevel >=5){
						zoomInEl.setZoomLevel(5);
					}else if (!zoomInEl.getCanZoomIn()){
						zoomInEl.setZoomLevel(currentZoomLevel);
					}
				}
				
				
				// Posted only for this pointer action, after the sibling flags have been settled.
				MapController.getInstance().postRunnable(new ZoomTransitionTask(this));
				return super.handleEvent(event);
			default:
			    return super.handleEvent(event);
			}
		}
		return super.handleEvent(event);
	}
    
    /**
     * Stores the flag only. setZoomLevel follows each change with refresh().
     */
    public void setCanZoomOut(boolean flag){
        canZoomOut = flag;
    }
    
    public boolean getCanZoomOut(){
        return canZoomOut;
    }
    
    public void setCanZoomIn(boolean flag){
        canZoomIn = flag;
    }
    
    public boolean getCanZoomIn(){
        return canZoomIn;
    }
    
}
