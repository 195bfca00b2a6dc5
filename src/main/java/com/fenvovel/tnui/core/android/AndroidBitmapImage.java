/*
 * Wraps an Android Bitmap as a framework Image. The bitmap can come from an existing bitmap, from
 * encoded bytes, from a size, or from a crop of another image, and every path but the first goes
 * through decodeBitmap. Size, pixel and drawing calls pass straight to the bitmap and treat a null
 * bitmap as an empty image. getGraphics hands out one canvas-backed graphics object that draws
 * into the bitmap.
 */
package com.fenvovel.tnui.core.android;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Build;

import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.Image;

/**
 * This class is a wrapper for allowing the 
 * framework to access a native Android bitmap.
 *
 */
class AndroidBitmapImage extends Image {

	protected AndroidCanvasGraphics graphics;
	
	protected Bitmap bitmap;

	/**
	 * A null argument is allowed and gives an empty image; scale relies on this. Any non-Bitmap
	 * object fails the cast.
	 */
	public AndroidBitmapImage(Object bitmap) {
		super();
		this.bitmap = (Bitmap) bitmap;
	}	

	public AndroidBitmapImage(byte[] imageData) {
		super();
		this.bitmap = decodeBitmap(null, imageData, null, -1, -1, -1, -1);
	}
	
	public AndroidBitmapImage(int width, int height) {
		this.bitmap = decodeBitmap(null, null, null, width, height, -1, -1);
	}
	
	public AndroidBitmapImage(Image image, int x, int y, int width,
			int height) {
		
		// A source without a native bitmap leaves this image's bitmap null, so it reports a size
		// of 0 by 0.
		if (image.getNativeImage() != null) {
			this.bitmap = decodeBitmap((Bitmap) image.getNativeImage(), null, null, width, height, x, y);
		}

	}

	/**
	 * Uses the first source that applies, in the order bitmap, imageData, colors, then a positive
	 * size. offset and length are passed as the crop's x and y. Returns null when no source
	 * applies or when BitmapFactory cannot decode the bytes.
	 */
	private Bitmap decodeBitmap(Bitmap bitmap, byte[] imageData, int[] colors, int width, int height, int offset, int length) {
		Bitmap result = null;
		if (bitmap != null) {
			result = Bitmap.createBitmap(bitmap, offset, length, width, height);
		} else if (imageData != null) {
			String sdkVersion = android.os.Build.VERSION.SDK;
			// SDK holds the API level as a string. From level 4, decoding uses the options from
			// BitmapOptionsProvider.
			if(Integer.parseInt(sdkVersion) >= 4) {
				result = BitmapFactory.decodeByteArray(imageData, 0, imageData.length, BitmapOptionsProvider.getOptions());
			} else {
				result = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
			}
		} else if (colors != null) {
			result = Bitmap.createBitmap(colors, width, height, Bitmap.Config.ARGB_8888);
		} else if (width > 0 && height > 0) {
			result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		}
		return result;
	}

	@Override
	public void refresh() {
		if (this.bitmap != null) {
			// The reference is kept after recycling. drawImage2 checks isRecycled and skips such
			// bitmaps.
			this.bitmap.recycle();
		}
	}

	@Override
	public Object getNativeImage() {
		return this.bitmap;
	}

	@Override
	public int getHeight() {
		return bitmap == null ? 0 : bitmap.getHeight();
	}

	@Override
	public int getWidth() {
		return bitmap == null ? 0 : bitmap.getWidth();
	}


	@Override
	public void setAlpha(int alpha) {
		if (bitmap != null) {
			// eraseColor fills every pixel with the given int, read as an ARGB color.
			bitmap.eraseColor(alpha);
		}
	}

    @Override
	public Graphics getGraphics() {
    	// Created once and then reused, so a translation or a saved clip left on it carries over
    	// to later callers.
    	if (this.graphics == null) {
    		this.graphics = new AndroidCanvasGraphics();
    		this.graphics.setTarget(new Canvas(bitmap));
    	}
		return this.graphics;
	}
	
	@Override
	public Image scale(int newWidth, int newHeight) {
		// Returns a new filtered image and leaves this one unchanged; one that never decoded stays empty.
		Image scaled = new AndroidBitmapImage(bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true));
		return scaled;
	}
	
	@Override
	public void getRgbData(int[] rgbData, int offset, int scanlength, int x, int y, int width, int height) {
		if (bitmap != null) {
			bitmap.getPixels(rgbData, offset, scanlength, x, y, width, height);
		}
	}
}
