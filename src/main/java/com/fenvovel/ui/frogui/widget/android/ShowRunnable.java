/*
 * Shows a PopupWidget from the data array of a SHOW_POPUP_AT command. Any pending animation in the
 * controller's info is started and the info cleared, and the popup is then shown or resized
 * through showAt.
 */
package com.fenvovel.ui.frogui.widget.android;

import android.view.animation.Animation;

import com.fenvovel.tnui.core.Component;

class ShowRunnable implements Runnable {

    final PopupWidget popup;
    final Object data[];
    
    ShowRunnable(PopupWidget popup, Object data[]) {
        this.popup = popup;
        this.data = data;
    }
    
    @Override
    public void run() {
        
        if(popup.widget.getInfo() != null && popup.widget.getInfo().getAnimation() != null) {
            Animation animation = (Animation) popup.widget.getInfo().getAnimation();
            // Clearing the info afterwards means a later DismissRunnable finds no info and
            // dismisses without an exit animation.
            animation.startNow();
            popup.widget.setInfo(null);
        }
        
        // The data layout is component, x, y, width, height, then a Boolean dropdown flag, checked
        // for length by invoke.
        int x = ((Integer)data[1]).intValue();
        int y = ((Integer)data[2]).intValue();
        int w = ((Integer)data[3]).intValue();
        int h = ((Integer)data[4]).intValue();
        boolean dropdown = ((Boolean)data[5]).booleanValue();
        
        popup.showAt((Component) data[0], x, y, w, h, dropdown);
    }
}
