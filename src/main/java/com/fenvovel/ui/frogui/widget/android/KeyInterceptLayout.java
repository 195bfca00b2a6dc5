/*
 * Layout that wraps popup content so the Back key dismisses the owning PopupWidget; it passes
 * every other key event on unchanged.
 */
package com.fenvovel.ui.frogui.widget.android;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.LinearLayout;

class KeyInterceptLayout extends LinearLayout {
    
    final PopupWidget owner;
    
    public KeyInterceptLayout(PopupWidget owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        
        // Only the press of Back is consumed; its release and all other keys go to normal
        // dispatch.
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            owner.dismissWindow();
            return true;
        }
        
        return super.dispatchKeyEvent(event);
    }
}
