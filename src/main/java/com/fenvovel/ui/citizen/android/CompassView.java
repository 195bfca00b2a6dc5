/*
 * Renders a GlowDotAnimation into an offscreen image twice the size of its center point, then
 * copies that image onto the view's canvas. A ring of arc segments comes first, one per entry of
 * getPositions(), each colored by alphaAt for the current index. The disc of radius r is then
 * erased, which leaves a ring. Last comes a two-triangle needle image, built once per image size
 * and kept in the small cache, drawn rotated by getRate() times the frame count. Nothing is drawn
 * while either center coordinate is 0.
 */
package com.fenvovel.ui.citizen.android;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.fenvovel.data.cache.CacheManager;
import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.tnui.core.android.NodeView;
import com.fenvovel.tnui.graphics.ColorUtil;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.ui.citizen.GlowDotAnimation;

/**
 * Android view that draws the ring of colored segments and the rotating needle
 * of a {@link GlowDotAnimation}.
 */
public class CompassView extends NodeView {
    /**
     *
     * @param ctx
     * @param component
     */
    public CompassView(Context ctx, Component component) {
        super(ctx, component);
    }

    /**
     *
     * @param canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The node must be a GlowDotAnimation, because the cast is unchecked.
        GlowDotAnimation animation = (GlowDotAnimation) node;
        int cx = animation.getCenterX();
        int cy = animation.getCenterY();
        int colors[][] = animation.getPositions();
        int dotSizes[] = animation.getDotSizes();
        int r = animation.getRadius();
        int needleColor = animation.getFullAlpha();
        int needleInnerColor = animation.getDimAlpha();
        int dotIndex = animation.getFrame();
        if (cx != 0 && cy != 0) {
            Graphics.getCurrent().setTarget(canvas);
            Graphics g0 = Graphics.getCurrent();
            new Paint().setAntiAlias(true);
            // A new offscreen image is made on every draw. Anchor 3 later centers it on (cx, cy).
            Image canvas2 = Platform.getInstance().createImage(cx * 2, cy * 2);
            Graphics g1 = canvas2.getGraphics();
            g1.setAntiAlias(true);
            if (colors != null) {
                int count = colors.length;
                if (count > 0) {
                    for (int i = 0; i < count; i++) {
                        int v = animation.alphaAt(animation.getIndex(), i, count);
                        g1.setARGB(ColorUtil.alpha(v), ColorUtil.red(v), ColorUtil.green(v), ColorUtil.blue(v));
                        // Each segment gets 360/count degrees, of which three fifths are filled.
                        // With 6 segments that is 60-degree slots and 36-degree arcs, centered at
                        // 360 - i*60 degrees, with outer radius dotSizes[0] + r.
                        float rowAngle = 360.0F / count;
                        float sweep = rowAngle * 3.0F / 5.0F;
                        g1.fillArc(cx, cy, dotSizes[0] + r, 360.0F - i * rowAngle - sweep / 2.0F, sweep);
                    }
                    // clear the inner disc
                    Paint p2 = new Paint();
                    android.graphics.Paint.Style style = p2.getStyle();
                    p2.setStyle(android.graphics.Paint.Style.FILL);
                    p2.setAntiAlias(true);
                    // CLEAR mode makes the circle wipe pixels to transparent, cutting the inner
                    // disc out of the segments.
                    p2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                    p2.setARGB(0, 0, 0, 0);
                    ((Canvas) g1.getNativeGraphics()).drawCircle(cx, cy, r, p2);
                    p2.setStyle(style);
                    p2.setXfermode(null);
                    // tail sets the needle's half-width and how far its tips stop short of radius
                    // r; for example dotSizes[0] 12 gives tail 8.
                    int tail = dotSizes[0] * 2 / 3;
                    // the needle image is cached per canvas size
                    String needleKey = "needle_" + cx * 2 + "_" + cy * 2;
                    Image needle = (Image) CacheManager.getInstance().getSmallCache().get(needleKey);
                    if (needle == null) {
                        needle = Platform.getInstance().createImage(cx * 2, cy * 2);
                        CacheManager.getInstance().getSmallCache().put(needleKey, needle);
                        Graphics g4 = needle.getGraphics();
                        Matrix mt = new Matrix();
                        // Moving the origin to the center lets the triangles be given relative to
                        // (0, 0).
                        mt.postTranslate(cx, cy);
                        ((Canvas) g4.getNativeGraphics()).setMatrix(mt);
                        g4.setAntiAlias(true);
                        g4.setARGB(ColorUtil.alpha(needleColor), ColorUtil.red(needleColor),
                                ColorUtil.green(needleColor), ColorUtil.blue(needleColor));

                        // The upper triangle reaches up to -r + tail with its base at -tail/2; the
                        // triangle below mirrors it downward in the inner color.
                        g4.fillTriangle(0, 0 - r + tail, 0 - tail, 0 - (tail / 2), 0 + tail, 0 - (tail / 2));

                        g4.setARGB(ColorUtil.alpha(needleInnerColor),
                                ColorUtil.red(needleInnerColor), ColorUtil.green(needleInnerColor),
                                ColorUtil.blue(needleInnerColor));

                        g4.fillTriangle(0, 0 + r - tail, 0 - tail, 0 + (tail / 2), 0 + tail, 0 + (tail / 2));

                    }
                    g1.setARGB(255, 0, 0, 0);

                    Matrix m = new Matrix();
                    // The angle wraps at a full turn: rate 6 at frame 65 gives 65 mod 60 = 5
                    // steps, which is 30 degrees.
                    m.postRotate(animation.getRate() * (dotIndex % (int) (360.0 / animation.getRate())), cx, cy);
                    ((Canvas) g1.getNativeGraphics()).setMatrix(m);
                    // Drawn centered on the rotated canvas, so the needle turns about (cx, cy).
                    g1.drawImage2(needle, cx, cy, 3);
                    g0.drawImage2(canvas2, cx, cy, 3);
                }
            }
        }
    }
}
