/*
 * Callbacks to attach a GlSurface, optionally at x and y, and to detach it.
 */
package com.fenvovel.tnui.opengles;

public interface RenderListener {

	void attach(GlSurface glSurface);

	void attachAt(GlSurface glSurface, int x, int y);

	void detach(GlSurface glSurface);

}
