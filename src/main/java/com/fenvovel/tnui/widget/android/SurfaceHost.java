package com.fenvovel.tnui.widget.android;

import com.fenvovel.tnui.opengles.GlWindow;

/**
 * The Android view that hosts a GL surface; renderers get it as the window they draw into.
 */
interface SurfaceHost extends GlWindow {
}
