/*
 * Centered location icon; a tap (action 1) posts a MapTransitionTask to the map's queue unless the
 * map is already in mode 2. Every event, handled or not, is still passed on to
 * Component.handleEvent.
 */
package com.fenvovel.module.nav;

import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.ui.IconLoader;
import com.fenvovel.ui.citizen.map.MapController;

public class MapIconView extends Component {

	MapController screen;
	public MapIconView(int id, MapController screen) {
		super(id);
		this.screen = screen;	
	}

	@Override
	protected void paintContent(Graphics g) {
		g.drawImage2(IconLoader.navCenterLocationIconUnfocused.getImage(), getWidthValue()/2, getHeightValue()/2, 3);
	}

	@Override
	protected boolean handleEvent(UiEvent event) {
		switch (event.getType()) {
		case 3:
			switch (event.getPointerEvent().getAction()) {
			case 1:
				// on release, switch the map to interaction mode 2 unless it is already in it
				int mapMode = screen.getMapMode();
				if(mapMode != 2) {
					MapTransitionTask mapTransition = new MapTransitionTask(this);			
					screen.postRunnable(mapTransition);
				}
				return super.handleEvent(event);
			}
			break;
		}
		return super.handleEvent(event);
	}
	
}
