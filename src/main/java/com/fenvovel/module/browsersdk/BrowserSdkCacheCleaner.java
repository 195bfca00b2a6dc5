/*
 * Event handler on the shared browser widget. When the event's target, which must be a
 * CitizenWidget, reports state 1, the handler stores null as the cached "Extras" screen. It always
 * returns false, so it never consumes the event.
 */
package com.fenvovel.module.browsersdk;

import com.fenvovel.data.cache.ScreenCache;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.core.EventHandler;
import com.fenvovel.ui.citizen.CitizenWidget;

class BrowserSdkCacheCleaner implements EventHandler {
	final BrowserSdkView screen;
    
    BrowserSdkCacheCleaner(BrowserSdkView screen) {
    	this.screen = screen;
    }
    
    
	@Override
	public boolean handleEvent(UiEvent e) {
		
		if (((CitizenWidget)(e.getTarget())).getState() == 1) {
			ScreenCache.getInstance().putScreen("Extras", null);
		}
		
		return false;
	}

}
