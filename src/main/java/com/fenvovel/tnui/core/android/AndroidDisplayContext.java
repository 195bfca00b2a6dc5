/*
 * Supplies the framework's platform services on Android through a Context set by setContext or
 * wrapNative. One of these must run first, because every display query reads the WindowManager
 * obtained there. Image and font creation delegate to AndroidBitmapImage and AndroidFont. Screen
 * tracking and the limit lookup need the context to be a ModelBound, and UI-thread posting needs
 * it to be an Activity. Otherwise they do nothing or return a default.
 */
package com.fenvovel.tnui.core.android;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.fenvovel.logger.Logger;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.tnui.core.Screen;
import com.fenvovel.tnui.graphics.Font;
import com.fenvovel.tnui.graphics.Image;

/**
 * Android implementation of the platform services,
 * backed by an Android context.
 *
 */
public class AndroidDisplayContext extends Platform {

	protected WindowManager windowManager;

	protected Context context;

	@Override
	public int getMaxCount() {
		// Landscape gives 2; any other orientation, including undefined, gives 1.
		if (this.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			return 2;
		} else {
			return 1;
		}
	}

	@Override
	public int getLimit(int model) {
		// A context that is not ModelBound gives 0 for every model.
		if (context instanceof ModelBound) {
			return ((ModelBound) context).indexFor(model);
		} else {
			return 0;
		}
	}

	@Override
	public Font createFont(int face, int style, int size) {
		return new AndroidFont(face, style, size);
	}

	@Override
	public Image createImage(int width, int height) {
		return new AndroidBitmapImage(width, height);
	}

	@Override
	public Image createSubImage(Image image, int x, int y, int width, int height) {
		return new AndroidBitmapImage(image, x, y, width, height);	}

	@Override
	public Image createImageFromBytes(byte[] imageData) {
		return new AndroidBitmapImage(imageData);
	}
	
	@Override
	public void setScreenFor(Screen screen) {
		if (this.context instanceof ModelBound) {
			((ModelBound) this.context).setComponent(screen);
		}
	}
	
	@Override
	public void setContext(Object context) {
		this.context = (Context) context;
		this.windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE); 
	}

	@Override
	public void wrapNative(Object context) {
		setContext(context);
		// Also installs a fresh AndroidCanvasGraphics as the current Graphics. It has no canvas
		// until setTarget is called on it.
		com.fenvovel.tnui.graphics.Graphics.setCurrent(new AndroidCanvasGraphics());
	}

	/** Runs a layout request on the UI thread. */
	public void postLayout(Runnable r) {
		runLater(r);
	}

	/** Runs r on the UI thread. */
	public void post(Runnable r) {
		runLater(r);
	}

	/** The factor by which the user's font size setting scales text: 1.5 on a 240 dpi screen at normal size. */
	@SuppressWarnings("deprecation")
	public float getTextScale() {
		DisplayMetrics metrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(metrics);
		return metrics.scaledDensity;
	}

	@Override
	public void runLater(Runnable r) {
		// With a non-Activity context the runnable is dropped without running, and postLayout and
		// post share this behavior. Throwables raised while posting are logged instead of
		// rethrown, as are those raised while running r directly when already on the UI thread.
		if (this.context instanceof Activity) {
			try {
				((Activity) this.context).runOnUiThread(r);
			} catch (Throwable t) {
				Logger.logException(getClass().getName(), t);
			}

		}
	}

	@Override
	public int getBackend() {
		// Returns the default display's width in pixels.
		return windowManager.getDefaultDisplay().getWidth();
	}

	@Override
	public int getDisplayCount() {
		// Returns the default display's height in pixels.
		return windowManager.getDefaultDisplay().getHeight();
	}

	@Override
	public Screen getCurrentScreen() {
		Screen result = null;
		if (this.context instanceof ModelBound) {
			result = ((ModelBound) this.context).getComponent();
		}
		return result;
	}

	@SuppressWarnings("deprecation")
	@Override
	public float getScale() {
	    DisplayMetrics metrics = new DisplayMetrics();
	    windowManager.getDefaultDisplay().getMetrics(metrics);
	     // The logical density factor: 1.0 at 160 dpi and 1.5 at 240 dpi.
	     return metrics.density;
	}

	@SuppressWarnings("deprecation")
	@Override
	public float getDensity() {
		DisplayMetrics metrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(metrics);
		// Horizontal physical pixels per inch of the display.
		return metrics.xdpi;
	}

	@SuppressWarnings("deprecation")
	@Override
	public float getScreenWidth() {
		DisplayMetrics metrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(metrics);
		// Vertical physical pixels per inch of the display.
		return metrics.ydpi;
	}
	
}
