/*
 * Map button that shows the camera heading as one of eight arrows plus a direction name, and
 * toggles the map between rendering modes 2 and 4 when tapped. updateHeading copies the heading
 * from the map engine state and repaints. paintContent draws the arrow and text only when mode is
 * not 4 and the condition is inactive; otherwise it draws one centered icon. Taps post
 * Switch3DModeTask or Switch2DModeTask to the map's queue, and those tasks write mode back into
 * this view, so mode is shared between the view and the tasks.
 */
package com.fenvovel.module.nav;

import com.fenvovel.app.android.jni.GLEngineJNI$EngineState;

import com.fenvovel.map.IMapEngine;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.graphics.Font;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.ui.BaseStyle;
import com.fenvovel.ui.IconLoader;
import com.fenvovel.ui.citizen.map.MapController;

public class CompassView extends Component {

	int heading;
	/**
	 * The initial 2 is replaced in the constructor by the map's refresh rate.
	 */
	int mode = 2;
	MapController mapView;
	BooleanCondition condition;
	
	public CompassView(int id, MapController screen, BooleanCondition condition) {
		super(id);
		mapView = screen;
		this.condition = condition;
		mode = screen.getMapRefreshRate();
	}
	
	public Image getCompassIcon(int heading) {
		// Negative headings are brought up into range; values of 360 or more are folded by the %8,
		// e.g. 370 gives (740+45)/90 = 8 and 8%8 = 0, north.
		while(heading < 0)
			heading += 360;
		// one of eight 45-degree sectors, 0 being north
		int value = (heading*2 + 45)/90%8;
		Image icon = null;
		switch(value) {
			case 0: icon = IconLoader.compassN.getImage(); break;
			case 1: icon = IconLoader.compassNe.getImage(); break;
			case 2: icon = IconLoader.compassE.getImage(); break;
			case 3: icon = IconLoader.compassSe.getImage(); break;
			case 4: icon = IconLoader.compassS.getImage(); break;
			case 5: icon = IconLoader.compassSw.getImage(); break;
			case 6: icon = IconLoader.compassW.getImage(); break;
			case 7: icon = IconLoader.compassNw.getImage(); break;
			default: icon = IconLoader.compassN.getImage();
		}
		return icon;
	}
		
	
	public void updateHeading() {
		// A null engine state leaves the heading and the display unchanged.
		GLEngineJNI$EngineState state = mapView.fetchEngineState();
		if(null != state) {
			heading = (int)state.cameraHeading;
			refresh();
		}
	}
	
	@Override
	protected void paintContent(Graphics g) {
		NavBackgroundPainter.getInstance().paintBackground(g, this, true);
		int width = getWidthValue();
		int height = getHeightValue();
		if(mode != 4 && !condition.isActive()) {
			Font font = BaseStyle.getInstance().getGraphic(1015);
			g.setFont(font);
			g.setColor(BaseStyle.getInstance().getColor(0));

			String textToDraw = ResourceManager.getInstance().getConverter().getDirectionName(heading);
			Image img = getCompassIcon(heading);
			int textWidth = font.stringWidth(textToDraw);
			int imageWidth = img.getWidth();
			// Centers the icon, a 5-pixel gap and the text as one group; e.g. width 200, icon 30
			// and text 60 give a start of (200-30-60-5)/2 = 52.
			int startWidth = (width - imageWidth - textWidth - 5)/2;
			
			g.drawImage2(img, startWidth, (height-img.getHeight())/2, 20);
			g.drawString(textToDraw, startWidth + imageWidth + 5, (height-font.getBaseline())/2, 20);
			
		} else {
			g.drawImage2(IconLoader.compass2d.getImage(), width/2, height/2, 3);
		}
	}

	@Override
	public boolean handleEvent(UiEvent event) {
		// Only pointer events (type 3) with action 1 can toggle the mode.
		if(event.getType() == 3) {
			switch(event.getPointerEvent().getAction()) {
			case 1:
				switch(mode) {
					case 2: {
						Switch3DModeTask task = new Switch3DModeTask(this);
						mapView.postRunnable(task);
						return true;
					}
					case 4:
						// In mode 4 the tap is consumed even when the active condition blocks the
						// switch.
						if(!condition.isActive()) { 
							Switch2DModeTask task = new Switch2DModeTask(this);
							mapView.postRunnable(task);
						}
						return true;
				}
				
			// With any mode other than 2 or 4, case 1 falls through here and the event goes to the
			// superclass.
			default: break;
			}
		}
		return super.handleEvent(event);
	}

}
