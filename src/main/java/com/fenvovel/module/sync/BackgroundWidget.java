/*
 * Paints a widget background in one of three ways, tried in order: a canvasHolder when one is set,
 * else a theme image picked by focus state, else a solid fill in backgroundColor. SyncController
 * uses it as the translucent backdrop behind the sync label and progress gauge.
 */
package com.fenvovel.module.sync;

import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.graphics.ColorUtil;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.tnui.graphics.Rect2;
import com.fenvovel.tnui.widget.DelayedWidget;

class BackgroundWidget extends DelayedWidget {
    public BackgroundWidget(int componentId, boolean focusable,
            int focusPolicy) {
        super(componentId, focusable, focusPolicy);
    }

    @Override
    protected void paintBackground(Graphics g) {
        // Saved so the solid-fill branches can restore it after setARGB changes the colour for the
        // fill.
        int cachedColor = g.getColor();
        if (canvasHolder != null) {
            // An unsized holder is given the widget's full box from 0,0 once; an area that is
            // already set is kept even if the widget later changes size.
            if (canvasHolder.getArea() == null)
                canvasHolder.setArea(new Rect2(0, 0, getWidthValue(), getHeightValue()));
            canvasHolder.paint(g);
        }
        else {
            if (theme != null) {
                DimensionSpec backgroundSpec = null;
                // Focused and unfocused states read different theme properties, -10000006 and
                // -10000007.
                if (isFocusedState()) {
                    backgroundSpec = theme.getProperty(-10000006);
                }
                else {
                    backgroundSpec = theme.getProperty(-10000007);
                }
                // When the theme has a spec but it holds no image, nothing is painted;
                // backgroundColor is used only when the spec is absent.
                if (backgroundSpec != null) {
                    Image image = backgroundSpec.getImage();
                    if (image != null) {
                        // The image is resized to the widget's current size before each draw.
                        image.setWidth(getWidthValue());
                        image.setHeight(getHeightValue());
                        g.drawImage2(image, 0, 0, 20);
                    }
                }
                else {
                    if (backgroundColor != 0) {
                        g.setARGB(ColorUtil.alpha(backgroundColor), ColorUtil.red(backgroundColor), ColorUtil.green(backgroundColor), ColorUtil.blue(backgroundColor));
                        g.fillRect(0, 0, getWidthValue(), getHeightValue());
                        g.setColor(cachedColor);
                    }

                }
            }
            else {
                // Without a theme the fill rule is the same: a backgroundColor of 0 draws nothing,
                // and any other value fills the whole widget with its ARGB parts; 0xb0000000, as
                // set in SyncController, gives alpha 176 over black.
                if (backgroundColor != 0) {
                    g.setARGB(ColorUtil.alpha(backgroundColor), ColorUtil.red(backgroundColor), ColorUtil.green(backgroundColor), ColorUtil.blue(backgroundColor));
                    g.fillRect(0, 0, getWidthValue(), getHeightValue());
                    g.setColor(cachedColor);
                }

            }
        }
    }

}
