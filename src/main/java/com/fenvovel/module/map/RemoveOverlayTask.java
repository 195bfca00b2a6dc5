/*
 * Detaches the TextWidget with id 1005 from the map controller when present, leaving it unchanged
 * otherwise. This is RefreshOverlayTask's removal step, with no panel clearing and no replacement.
 */
package com.fenvovel.module.map;

import com.fenvovel.ui.citizen.map.MapController;
import com.fenvovel.ui.frogui.widget.TextWidget;

class RemoveOverlayTask implements Runnable {
    final SearchResultsMapScreen owner;
    final MapController panel;
    RemoveOverlayTask(SearchResultsMapScreen owner, MapController panel) {
        this.owner = owner;
        this.panel = panel;
    }
    @Override
    public void run() {
        TextWidget messageView = (TextWidget)panel.findWidget(1005L);
        if (messageView != null) {
            panel.detachWidget(messageView);
        }
    }
    
}
