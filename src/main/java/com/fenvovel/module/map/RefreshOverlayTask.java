/*
 * Rebuilds the hint overlay. After the owner clears its panels, the TextWidget with id 1005 is
 * detached from the controller if present, and a new one from createHintWidget is attached only
 * when non-null.
 */
package com.fenvovel.module.map;

import com.fenvovel.ui.citizen.map.MapController;
import com.fenvovel.ui.frogui.widget.TextWidget;

class RefreshOverlayTask implements Runnable {
    final SearchResultsMapScreen owner;
    final MapController panel;
    RefreshOverlayTask(SearchResultsMapScreen owner, MapController panel) {
        this.owner = owner;
        this.panel = panel;
    }
    @Override
    public void run() {
        owner.clearPanels();
        TextWidget messageView = (TextWidget)panel.findWidget(1005L);
        if (messageView != null) {
            panel.detachWidget(messageView);
        }
        messageView = owner.createHintWidget();
        if (messageView != null) {
            panel.attachWidget(messageView);
        }
    }
    
}
