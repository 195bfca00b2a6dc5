/*
 * Draws a horizontal gauge whose fill width follows value between minValue and maxValue, and
 * animates value as onDismiss is called again and again, one tick per call. Each step raises
 * percent by one, maps it into the range and refreshes. Painting skips the bar while value is at
 * or below minValue or above maxValue. layoutContent resets value to 0 and unschedules the widget
 * from RefreshScheduler. Both regions go through drawLabel, which stretches a theme image over the
 * inner area, clips it and centers the "value%" text.
 */
package com.fenvovel.ui.citizen;

import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.RefreshScheduler;
import com.fenvovel.tnui.graphics.Font;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.tnui.graphics.Rect2;
import com.fenvovel.ui.frogui.widget.FrogWidget;

/**
 * A progress bar that draws its percentage label over a filled and an unfilled
 * region, using the theme specs -10000006 and -10000007 as backgrounds, and
 * advances its value step by step on each tick.
 */
public class ProgressGauge extends FrogWidget {
    protected Font surface;
    protected int minValue = 0;
    protected int maxValue = 100;
    protected int percent = 0;

    protected int reserved = 0;
    protected int value    = 0;

    protected int tickCounter  = 0;
    protected int tickInterval = 1;

    public ProgressGauge(int styleId) {
        super(styleId);
    }

    private void drawLabel(Graphics g, DimensionSpec spec, Rect2 clip, int color) {
        if (spec == null) {
            return;
        }
        Image image = spec.getImage();
        if (image == null) {
            return;
        }
        // The outer size less x, width, y and height gives the inner area, so those four fields
        // act as insets.
        int h2 = getWidthValue();
        int w2 = getHeightValue();
        image.setWidth(h2 - x - width);
        image.setHeight(w2 - y - height);
        g.setClip(clip);
        g.drawImage2(image, x, y, 20);
        // The label shows value, not percent; with the default 0 to 100 range the two are equal.
        String text = value + "%";
        g.setColor(color);
        g.drawString(text, x + (h2 - x - width) / 2, y - 1 + (w2 - y - height) / 2, 3);
        g.resetState();
    }

    @Override
    protected void layoutContent() {
        value = 0;
        RefreshScheduler.getInstance().unschedule(this);
    }

    public void setSurface(Font f) {
        surface = f;
        if (peer != null) {
            clearFlag();
            refresh();
        }
    }

    @Override
    protected void paintContent(Graphics g) {
        if (value <= minValue || value > maxValue) {
            return;
        }
        drawBar(g);
    }

    protected void drawBar(Graphics g) {
        if (theme == null) {
            return;
        }
        int h2 = getWidthValue();
        int w2 = getHeightValue();
        // An inset that does not fit the outer size is dropped to zero, so availWidth does not go
        // negative.
        if (x + width > h2) {
            x = 0;
            width = 0;
        }
        if (y + height > w2) {
            y = 0;
            height = 0;
        }
        int availWidth = h2 - x - width;
        // Fill width scales with value, for example value 40 over a 200-pixel inner width with
        // range 0 to 100 gives ratio 80.
        int ratio = value * availWidth / (maxValue - minValue);
        int color = g.getColor();
        g.setFont(surface);
        if (value < maxValue) {
            // unfilled part: from ratio to the end
            drawLabel(g, theme.getSpec(-10000007), new Rect2(x + ratio, y, h2 - width, w2 - height), 0xff000000);
        }
        if (value > minValue) {
            // filled part: from origin to ratio
            drawLabel(g, theme.getSpec(-10000006), new Rect2(x, y, x + ratio, w2 - height), 0xffffffff);
        }
        g.setColor(color);
    }

    /**
     * Advances the percentage by one on every {@code tickInterval}-th tick; the
     * interval grows as the bar approaches 100, up to 20 ticks.
     */
    @Override
    protected void onDismiss() {
        // The interval is 100 / (100 - percent): percent 50 gives 2, 90 gives 10, and 96 gives 25,
        // which is capped to 20. At 100 the interval is kept. Resetting tickCounter to 0 before
        // the increment below means the next step comes tickInterval calls later.
        if (tickCounter % tickInterval == 0) {
            int num = 100 - percent;
            if (num > 0) {
                tickInterval = 100 / num;
                tickCounter = 0;
            }
            if (tickInterval > 20) {
                tickInterval = 20;
            }
            percent++;
            if (percent > 100) {
                percent = 100;
            }
            // Maps percent into the range, for example range 0 to 200 at percent 37 gives value
            // 74.
            value = minValue + percent * (maxValue - minValue) / 100;
            refresh();
        }
        tickCounter++;
    }

    @Override
    protected void paintBackground(Graphics g) {
        // no background
    }
}
