/*
 * Singleton keeping screen widgets by key in a BasicCache of size 10. getScreen reuses a cached
 * widget under a new style id or builds a fresh one from WidgetFactory, and in both cases detaches
 * it from any parent Container. Fresh widgets enter the cache only through putScreen.
 */
package com.fenvovel.data.cache;

import com.fenvovel.cache.BasicCache;
import com.fenvovel.cache.Cache;
import com.fenvovel.tnui.core.Container;
import com.fenvovel.ui.WidgetFactory;
import com.fenvovel.ui.citizen.CitizenWidget;

public class ScreenCache {
    private static ScreenCache instance = new ScreenCache();

    private Cache cache;

    private ScreenCache() {
        cache = new BasicCache(10);
    }

    public static ScreenCache getInstance() {
        return instance;
    }

    public CitizenWidget getScreen(String key, int styleId) {
        CitizenWidget screen;
        if (cache.containsKey(key)) {

            screen = (CitizenWidget) cache.get(key);
           
            screen.setId(styleId);
        } else {
            // Built on a miss but not cached here, so each call for the same key builds anew until
            // putScreen stores it.
            screen = WidgetFactory.getInstance().createFlaggedItem(styleId, false);
            screen.sendUpdate();
        }
        // if it's already added to another Container, then remove it from that container
        if (screen.getParent() instanceof Container) {
            ((Container) screen.getParent()).removeChild(screen);
        }

        return screen;
    }
    /**
     * Goes through getScreen, so the widget returned is already detached.
     */
    public CitizenWidget getScreenAndShow(String key, int styleId, boolean makeVisible) {        
       CitizenWidget widget=this.getScreen(key, styleId);
       if(makeVisible)
       widget.sendHideCommand();
       return widget;
    }

    public void putScreen(String key, CitizenWidget widget) {
        cache.put(key, widget);
    }

    public boolean containsScreen(String key) {
        return cache.containsKey(key);
    }

    public Object getCachedObject(String key) {
        return cache.lookup(key);
    }

    public void clearCache() {
        cache.clear();
    }
}
