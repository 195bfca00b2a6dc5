/*
 * Picks an EGL configuration in two passes. eglChooseConfig is called once to count the matches
 * and once to fill an array of that size, and a count of zero throws. The returned configs are
 * then scanned for one whose six sizes equal the requested ones exactly. If none matches exactly,
 * the first returned config is used.
 */
package com.fenvovel.tnui.widget.android;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

import android.opengl.GLSurfaceView;

/**
 * Chooses the EGL configuration of a GL surface: the first one whose colour, depth and stencil
 * sizes are exactly the ones asked for, else the first one the display offers.
 */
class ConfigChooser implements GLSurfaceView.EGLConfigChooser {

    /**
     * Holds the requested red, green, blue, alpha, depth and stencil sizes, in that order; index a
     * lines up with attributes[a] in chooseConfig.
     */
    protected final int[] sizes;

    ConfigChooser(SurfaceHost host, int red, int green, int blue, int alpha, int depth, int stencil) {
        this.sizes = new int[] {red, green, blue, alpha, depth, stencil};
    }

    @Override
    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
        // EGL treats these sizes as lower bounds, so the matches may be larger than requested; the
        // exact check below narrows them.
        int[] spec = {EGL10.EGL_RED_SIZE, sizes[0], EGL10.EGL_GREEN_SIZE, sizes[1],
                EGL10.EGL_BLUE_SIZE, sizes[2], EGL10.EGL_ALPHA_SIZE, sizes[3],
                EGL10.EGL_DEPTH_SIZE, sizes[4], EGL10.EGL_STENCIL_SIZE, sizes[5], EGL10.EGL_NONE};
        int[] count = new int[1];
        // With a null array, this call only writes the number of matches into count[0].
        egl.eglChooseConfig(display, spec, null, 0, count);
        if (count[0] <= 0) {
            throw new IllegalArgumentException("no EGL configuration matches");
        }
        EGLConfig[] configs = new EGLConfig[count[0]];
        // Second pass: fills the array with up to count[0] configs.
        egl.eglChooseConfig(display, spec, configs, count[0], count);
        int[] attributes = {EGL10.EGL_RED_SIZE, EGL10.EGL_GREEN_SIZE, EGL10.EGL_BLUE_SIZE,
                EGL10.EGL_ALPHA_SIZE, EGL10.EGL_DEPTH_SIZE, EGL10.EGL_STENCIL_SIZE};
        int[] value = new int[1];
        for (int c = 0; c < configs.length; c++) {
            boolean exact = true;
            // Stops at the first mismatch; a failed eglGetConfigAttrib query also makes the config
            // inexact.
            for (int a = 0; a < attributes.length && exact; a++) {
                exact = egl.eglGetConfigAttrib(display, configs[c], attributes[a], value)
                        && value[0] == sizes[a];
            }
            if (exact) {
                return configs[c];
            }
        }
        // No exact match (for example, all offer depth 24 when 16 was asked): falls back to the
        // first, which is EGL's preferred one.
        return configs[0];
    }
}
