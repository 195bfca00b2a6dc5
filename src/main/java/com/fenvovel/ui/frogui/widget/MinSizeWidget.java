package com.fenvovel.ui.frogui.widget;

import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.graphics.Graphics;

/**
 * MinSizeWidget is a blank component whose cached size is at least 1x1.
 *
 */
public class MinSizeWidget extends Component {

    /**
     * MinSizeWidget c'tor.
     *
     * @param id WidgetId for MinSizeWidget
     */
    public MinSizeWidget(int id) {
        super(id);
        setPeerEnabled(false);
    }

    @Override
    protected void paintContent(Graphics g) {
        //Does nothing
    }

    /**
     * A zero or negative cached width or height is raised to 1. Positive values are left
     * unchanged.
     */
    @Override
    public void onScrolled(int xoffs, int yoffs) {
        if (getCachedY() <= 0) {
            setCachedY(1);
        }
        if (getCachedX() <= 0) {
            setCachedX(1);
        }
    }
}
