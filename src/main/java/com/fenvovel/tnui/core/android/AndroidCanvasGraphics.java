package com.fenvovel.tnui.core.android;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import com.fenvovel.logger.Logger;
import com.fenvovel.tnui.graphics.Font;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.tnui.graphics.Rect2;

/**
 * Draws onto the Android Canvas passed to setTarget; canvas is null until then, so every drawing
 * call needs a target first.
 */
class AndroidCanvasGraphics extends Graphics {

	protected Path path;
	
	protected Paint paint;
	
	protected Font font;
	
	protected Canvas canvas;
	
	protected int offsetX, offsetY;
	
	protected Rect clipBounds;
	
	/**
	 * Creates a new instance
	 */
	public AndroidCanvasGraphics() {
		
		super();
		// Get a default font
		this.font = new AndroidFont(0, 8, 0);
		this.path = new Path();
		this.paint = new Paint();
		this.clipBounds = new Rect();
		
	}

	@Override
	public int getColor() {
		return paint.getColor();
	}
	
	@Override
	public void setColor(int color) {
		// Force full opacity
		paint.setColor(0XFF000000 | color);
	}

	@Override
	public void translate(int offsetX, int offsetY) {
		// Offsets add up across calls and match the canvas shift: translate(5, 0) twice gives
		// offsetX 10.
		this.offsetX = this.offsetX + offsetX;
		this.offsetY = this.offsetY + offsetY;
		canvas.translate(offsetX, offsetY);
	}

	@Override
	public void fillCircle(int x, int y, int thickness) {
		// The dot needs FILL; the previous style is put back so later stroke drawing keeps it.
		// thickness is the radius, so 2 gives a dot about 4 pixels across.
		Style prevStyle = paint.getStyle();
		paint.setStyle(Style.FILL);
		canvas.drawCircle(x, y, thickness, paint);
		paint.setStyle(prevStyle);
	}

	@Override
	public void fillArc(int rotX, int rotY, int radius,
			float degreeStarting, float degreeRotation) {
		// This is the bounding square of the circle. A positive degreeRotation sweeps clockwise
		// from degreeStarting, and useCenter true makes a filled wedge.
		RectF rect = new RectF(rotX - radius, rotY - radius, rotX + radius, rotY + radius);
		Style style = paint.getStyle();
		paint.setStyle(Style.FILL);        
		canvas.drawArc(rect, degreeStarting, degreeRotation, true, paint);
		paint.setStyle(style);	    
		
	}
	
	
	/**
	 * Draw a line between two points with the current color.
	 * @param x1 x coordinate of the first point
	 * @param y1 y coordinate of the first point
	 * @param x2 x coordinate of the second point
	 * @param y2 y coordinate of the second point
	 */
	@Override
	public void drawLine(int x1, int y1, int x2, int y2) {
		// The shared paint is used as is, so the stroke width from setStrokeWidth applies.
		canvas.drawLine(x1, y1, x2, y2, paint);
	}

	/**
	 * Fill the specified rounded rectangle with the current color.
	 * @param x x coordinate of the upper-left corner of the rectangle to be filled
	 * @param y y coordinate of the upper-left corner of the rectangle to be filled
	 * @param w width of the rectangle to be filled
	 * @param h height of the rectangle to be filled
	 * @param alpha horizontal radius of the rounded corners
	 * @param radius vertical radius of the rounded corners
	 */
	@Override
	public void fillRoundRect(int x, int y, int w, int h, int alpha, int radius) {
		Style style = paint.getStyle();
		paint.setStyle(Style.FILL);
		
		// w and h are sizes, not corners: x 10 with w 20 gives a right edge of 30. alpha and
		// radius are the x and y corner radii.
		RectF rect = new RectF(x, y, x + w, y + h);
		
		canvas.drawRoundRect(rect, alpha, radius, paint);
		paint.setStyle(style);			
	}
	

	@Override
	public void drawString(String text, int x, int y, int anchor) {
		drawAlignedText(text, x, y, anchor, 0);
	}

	/**
	 * Set the font to be used
	 * @param font The font to be used by subsequent text drawing operations.
	 * The graphics context's color is left unchanged.
	 */	
	@Override
	public void setFont(Font font) {
		this.font = font;
	}

	/**
	 * Draw an image
	 * @param image The image to be drawn
	 * @param x x coordinate of the destination reference point.
	 * @param y y coordinate of the destination reference point.
	 * @param anchor The anchor point for positioning the image
	 * within the graphics context.
	 */
	@Override
	public void drawImage2(Image image, int x, int y, int anchor) {
		if (image != null) {
			
			// Adjust the start coordinates for a horizontally centered anchor
			if ((anchor & 1) != 0) {
				x = x - (image.getWidth() / 2);
			}
			
			// Adjust the start coordinates for a vertically centered anchor
			if ((anchor & 2) != 0) {
				y = y - (image.getHeight() / 2);
			}
			
			// Adjust the start coordinates for a right anchor
			if ((anchor & 8) != 0) {
				x = x - image.getWidth();
			}
			// Adjust the start coordinates for a bottom anchor
			if ((anchor & 0x20) != 0) {
				y = y - image.getHeight();
			}	
			
			// A painter, if present, draws within the anchored bounds. Only without one is the
			// native image used, and it must then be a Bitmap.
			if (image.getPainter() != null) {
				image.getPainter().setArea(new Rect2(x, y, x + image.getWidth(), y + image.getHeight()));
				image.getPainter().paint(this);
			} else {
				Bitmap bitmap = (Bitmap) image.getNativeImage();
				try {
					// Drawing a recycled Bitmap fails, so it is logged and skipped. Any other
					// failure is logged and never rethrown.
					if (bitmap.isRecycled()) {
						if (Logger.logEnabled) {
							Logger.log(3, getClass().getName(), "drawImage() - bitmap is recycled");
						}
						return;
					}
					canvas.drawBitmap(bitmap, x, y, paint);
				} catch (Throwable t) {
					Logger.logException(getClass().getName(), t);
				}
			}

		}
	}
	
	@Override
	public void setTarget(Object target) {
		this.canvas = (Canvas) target;
	}
	/**
	 * Draw a region of an image scaled into a destination region
	 * @param image The image to be drawn
	 * @param src The rectangular region of the image that's under consideration, or null for the whole image.
	 * @param dst The destination region in the graphics object
	 */
	@Override
	public void drawImageClipped(Image image, Rect2 src, Rect2 dst) {

		// A missing image or native bitmap draws nothing, while a null dst is treated as a caller
		// error.
		if (image == null || image.getNativeImage() == null) {
			return;
		}

		if (dst == null) {
			throw new IllegalArgumentException("the dst is empty.");
		}

		Bitmap bitmap = (Bitmap) image.getNativeImage();
		
		Rect s = null;
		// A null source rectangle makes drawBitmap take the whole bitmap.
		if (src == null) {
			s = null;
		} else {
			s = new Rect(src.left, src.top, src.right, src.bottom);    		
		}
		Rect d = new Rect(dst.left, dst.top, dst.right, dst.bottom);
		// A separate Paint with filtering and dithering smooths the scaling. It does not use the
		// shared paint's color or anti-alias setting.
		Paint paint = new Paint();

		paint.setFilterBitmap(true);

		paint.setDither(true);

		canvas.drawBitmap(bitmap, s, d, paint);		
	}	
	
	/**
	 * Save the canvas state and clip to the given region
	 * @param clipRect The rectangular region defining the clip
	 */
	
	@Override
	public void setClip(Rect2 clipRect) {
		// Each call saves the canvas once and must be paired with resetState, whose restore pops
		// that save.
		this.clipRect(clipRect.left, clipRect.top, clipRect.getWidth(), clipRect.getHeight());
	}

	/**
	 * Copy the bounds of the current clipping region into the specified rectangle
	 * @param clip The rectangle receiving the clip bounds
	 */	
	@Override
	public void getClipBounds(Rect2 clip) {
		// Bounds are in the canvas's current, translated coordinates.
		canvas.getClipBounds(clipBounds);
		clip.left = clipBounds.left;
		clip.top = clipBounds.top;
		clip.right = clipBounds.right;
		clip.bottom = clipBounds.bottom;
    }

	/**
	 * 
	 * @return true if anti-aliasing is enabled
	 */
	@Override
	public boolean isAntiAlias() {
		return this.paint.isAntiAlias();
	}

	@Override
	public void fillTriangle(int x, int y, int xStart, int yStart,
			int arcWidth, int arcHeight) {
		// The reused path joins three points. Filling closes it implicitly, so the result is a
		// filled triangle.
		path.reset();

		path.moveTo(x, y);
		path.lineTo(xStart, yStart);
		path.lineTo(arcWidth, arcHeight);
		
		
		Style fillStyle = paint.getStyle();
		paint.setStyle(Style.FILL);
		canvas.drawPath(path, paint);
		paint.setStyle(fillStyle);
		
	}

	@Override
	public void clipRect(int x, int y, int width, int height) {
		// clipRect intersects with the current clip, so nested calls can only shrink it until the
		// matching restore.
		canvas.save();
		canvas.clipRect(x, y, x + width, y + height);
	}

	@Override
	public boolean intersectsRect(Rect2 r, int rx, int ry, int rw, int rh) {
		return rectsOverlap(r.left, r.top, r.getWidth(), r.getHeight(), rx, ry, rw, rh);
	}

	@Override
	public void setAntiAlias(boolean b) {
		paint.setAntiAlias(b);		
	}

	@Override
	public void setStrokeWidth(int w) {
	    paint.setStrokeWidth(w);		
	}

	@Override
	public void fillRect(int x, int y, int width, int height) {
		Style style = paint.getStyle();
		paint.setStyle(Style.FILL);        
	    canvas.drawRect(x, y, x + width, y + height, paint);
	    paint.setStyle(style);
		
	}

	@Override
	public Font getFont() {
		return this.font;
	}
	
	@Override
	public Object getNativeGraphics() {
		return canvas;
	}

	@Override
	public void setARGB(int transparency, int r, int g, int b) {
		// Sets the shared paint's color including alpha, unlike setColor, which forces full
		// opacity. Each component is 0 to 255.
		paint.setARGB(transparency, r, g, b);		
	}

	@Override
	public void resetState() {
		// Pops one save made by clipRect or setClip. Android treats a restore without a matching
		// save as an error.
		canvas.restore();
	}
	
	/**
	 * Draw a string with the current font and color in the position indicated by
	 * the anchor. The string is interpreted as a line of text.
	 * @param str The text to be drawn
	 * @param x x coordinate of the anchor point.
	 * @param y y coordinate of the anchor point.
	 * @param anchor The anchor point for positioning the text
	 * @param degree The degree to be rotated
	 */
	private void drawAlignedText(String str, int x, int y, int anchor, int degree) {
		// Null text or font draws nothing.
		if (str == null || font == null) {
			return;
		}
		
		// Adjust the start coordinates for a horizontally centered anchor
		if ((anchor & 1) != 0) {
			x = x - (font.stringWidth(str) / 2);
		}
		
		// Adjust the start coordinates for a vertically centered anchor
		if ((anchor & 2) != 0) {
			y = y - (font.getBaseline() / 2);
		}
		
		// Adjust the start coordinates for a right anchor
		if ((anchor & 8) != 0) {
			x = x - font.stringWidth(str);
		}
		// Adjust the start coordinates for a bottom anchor
		if ((anchor & 0x20) != 0) {
			y = y - font.getBaseline();
		}
		
		// Text takes the current graphics color but is always anti-aliased, whatever setAntiAlias
		// was given.
		Paint tempPaint = (Paint) font.getNativeHandle();
		tempPaint.setColor(paint.getColor());
		tempPaint.setAntiAlias(true);
		
		// save and restore keep the rotation from affecting later drawing.
		canvas.save();
		float left = x;
		// y is the top of the text. Ascent is negative, so with ascent -12 and y 10 the baseline
		// lands at 22.
		float right = y - tempPaint.ascent();
		
		if (degree != 0) {
			Matrix matrix = new Matrix();
			matrix.postRotate(degree, left, right);
			canvas.concat(matrix);
		}
		
		canvas.drawText(str, left, right, tempPaint);
		canvas.restore();
	}
	
	/**
	 * Return whether two rectangles have any intersection.
	 */
	private boolean rectsOverlap(int rect1X, int rect1Y, int rect1W, int rect1H,
			int rect2X, int rect2Y, int rect2W, int rect2H) {
		// Edges that only touch do not count. For example, 0,0,10,10 against 10,0,5,5 gives x2 -
		// x1 = 0, so the result is false.
		final int x1 = Math.max(rect1X, rect2X);
		final int y1 = Math.max(rect1Y, rect2Y);
		final int x2 = Math.min(rect1X + rect1W, rect2X + rect2W);
		final int y2 = Math.min(rect1Y + rect1H, rect2Y + rect2H);
		return x2 - x1 > 0 && y2 - y1 > 0;
	}

}
