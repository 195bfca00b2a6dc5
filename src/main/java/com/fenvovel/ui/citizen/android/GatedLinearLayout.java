/*
 * LinearLayout whose invalidate redraws only when the last setScrollPosition call allowed drawing,
 * so a scroll can happen without a repaint.
 */
package com.fenvovel.ui.citizen.android;

import android.content.Context;
import android.widget.LinearLayout;

class GatedLinearLayout extends LinearLayout{
    private boolean drawEnabled;
    public GatedLinearLayout(Context context) {
        super(context);
    }
    public void setScrollPosition(int x,int y,boolean drawEnabled){
        this.drawEnabled = drawEnabled;
        scrollTo(x,y);
    }
    public void invalidate() {
        if(drawEnabled){
            super.invalidate();
        }
    }
}
