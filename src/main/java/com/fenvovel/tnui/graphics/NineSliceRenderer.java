/*
 * Paints a nine-slice patch into a rectangle. draw translates to the target origin, then
 * drawContent paints the corners, edge strips and center, followed by up to three extra rows.
 * Anchor bit 4 enables the corner images and switches the inset rules to fallback chains over
 * corner and edge sizes. Anchor bit 2 sends edges, rows and center to drawImageClipped as one
 * destination rectangle; otherwise drawTiled repeats them at native size. Every placement is
 * worked out from the patch images' own sizes and the area's width and height, with nothing kept
 * between calls.
 */
package com.fenvovel.tnui.graphics;

/**
 * Draws 9-slice scaled images to a Graphics context.
 */
abstract class NineSliceRenderer {
	
	/**
	 * Repeats img along one axis of r at its own size: full copies from r's start, then one last
	 * copy shifted back so it ends exactly at r's end, overlapping the copy before it. For r 50
	 * high and an image 20 high, copies land at 0-20 and 20-40; lastDist is then 10 and the final
	 * copy covers 30-50. A null image or rectangle draws nothing.
	 */
	private static void drawTiled(Graphics g, Image img, Rect2 r, boolean vertical) {
		if ((img != null) && (r != null)) {
			Rect2 imgR = new Rect2();
			Rect2 srcR = new Rect2(0,0, img.getWidth(), img.getHeight());
			srcR.left = 0;
			srcR.top = 0;
			srcR.right = img.getWidth();
			srcR.bottom = img.getHeight();
			
			//don't scale this image, just paint
			if (img.getWidth() > r.right - r.left) 
				srcR.right = r.right - r.left;
			// The source is cropped to r's size on both axes. An image larger than r along the
			// tiling axis is therefore drawn once, cut, and lastDist comes out 0.
			if (img.getHeight() > r.bottom - r.top) 
				srcR.bottom = r.bottom - r.top;
			
			int dist, i;
			if (vertical) {
				dist = srcR.bottom;
				imgR.left = r.left;
				imgR.right = r.right;
				// The dist > 0 guard keeps the loop from running endlessly when dist is zero.
				for (i = 0; dist > 0 && r.top + (i + 1) * dist <= r.bottom; ++i) {
					imgR.top = r.top + i * dist;
					imgR.bottom = r.top + (i + 1) * dist;
					g.drawImageClipped(img, srcR, imgR);
				}
				
				int lastDist = r.bottom - (r.top + dist * i);
				if (lastDist > 0) {
					imgR.top = r.top + i * dist - (dist - lastDist);
					imgR.bottom = r.top + (i + 1) * dist - (dist - lastDist);
					g.drawImageClipped(img, srcR, imgR);
				}
			}
			else {
				dist = srcR.right;
				imgR.top = r.top;
				imgR.bottom = r.bottom;
				
				for (i = 0; dist > 0 && r.left + (i + 1) * dist <= r.right; ++i) {
					imgR.left = r.left + i * dist;
					imgR.right = r.left + (i + 1) * dist;
					g.drawImageClipped(img, srcR, imgR);
				}
				
				int lastDist = r.right - (r.left + dist * i);
				if (lastDist > 0) {
					imgR.left = r.left + i * dist - (dist - lastDist);
					imgR.right = r.left + (i + 1) * dist - (dist - lastDist);
					g.drawImageClipped(img, srcR, imgR);
				}
			}
		}
	}
	
    /**
     * Draws the corners, edges and center of the patch, then the extra content rows.
     */
    private static void drawContent(Graphics g, NinePatch slice, int width, int height) {
        // The color is saved, set to -1 for all the drawing and restored at the end, so the
        // caller's color is kept.
        int oldFg = g.getColor();
        g.setColor(-1);
        // Corners are painted first and only under anchor bit 4. Edges and center follow, and the
        // extra rows go last, over them.
        if ((slice.getAnchor() & 4) != 0) {
        	drawCorners(g, slice, width, height);
        }
        
        drawEdges(g, slice, width, height);
        drawCenter(g, slice, width, height);

        // draw the contents via the middle, right, left columns
        if (slice.getExtraPatch(1) != null 
                || slice.getExtraPatch(5) != null 
                || slice.getExtraPatch(6) != null) {
            // The first extra row starts just below patch 1.
            drawEdge(g, slice, width, height, 1, slice.getPatch(1).getHeight());
        }
        
        if (slice.getExtraPatch(8) != null 
                || slice.getExtraPatch(3) != null 
                || slice.getExtraPatch(7) != null) {
            // The second row sits above its own middle image and patch 3. With height 100, extra 3
            // height 20 and patch 3 height 10, y is 70; it never starts above the bottom of patch
            // 1.
            int y = height - 
                    (slice.getExtraPatch(3) != null ? slice.getExtraPatch(3).getHeight() : 0) - 
                    slice.getPatch(3).getHeight();
            if (y < slice.getPatch(1).getHeight()) y = slice.getPatch(1).getHeight();
            
            drawEdge(g, slice, width, height, 3, y);
        }

        if (slice.getExtraPatch(0) != null 
                || slice.getExtraPatch(4) != null 
                || slice.getExtraPatch(2) != null) {
            // The last row starts below the first non-null of patches 1, 5 and 6, or at 0;
            // drawEdge then extends it down to the bottom inset.
            int y = slice.getPatch(1) != null ? slice.getPatch(1).getHeight() : 
                (slice.getPatch(5) != null ? 
                        slice.getPatch(5).getHeight() : 
                         (slice.getPatch(6) != null ? 
                                 slice.getPatch(6).getHeight() : 0));
            
            drawEdge(g, slice, width, height, 4, y);
        }
        g.setColor(oldFg);
    }
    
    /**
     * Paints one extra row from top down to at most the bottom inset. A left piece sits at x 0, a
     * middle fills the span between patches 0 and 2, and a right piece sits against the right
     * side. An edge other than 1 or 3 selects extra patches 0, 4 and 2.
     */
    private static void drawEdge(Graphics g, NinePatch slice, int width, int height, int edge, int top) {
        Image leftImg, midImg, rightImg;
        if (edge == 1) {
            leftImg = slice.getExtraPatch(5);
            midImg = slice.getExtraPatch(1);
            rightImg = slice.getExtraPatch(6);
        } else if (edge == 3) {
            leftImg = slice.getExtraPatch(8);
            midImg = slice.getExtraPatch(3);
            rightImg = slice.getExtraPatch(7);
        } else {
            leftImg = slice.getExtraPatch(0);
            midImg = slice.getExtraPatch(4);
            rightImg = slice.getExtraPatch(2);
        }
        Rect2 imgRect = new Rect2();
        imgRect.top = top;
        // The row is as tall as its middle image, or has zero height without one.
        imgRect.bottom = top + (midImg == null ? 0 : midImg.getHeight());

        if (slice.getPatch(3) != null) {
            // From here on, height is the bottom inset, the lowest bottom any row may have.
            height -= slice.getPatch(3).getHeight();
        }

        // Rows are clipped to that inset, and edge 4 always reaches it whatever its middle height.
        if ((imgRect.bottom > height) || (edge == 4)) {
            imgRect.bottom = height;
        }
        if (leftImg != null) {
            imgRect.left = 0;
            imgRect.right = leftImg.getWidth();

            g.drawImageClipped(leftImg, null, imgRect);
        }
        if (midImg != null) {
            imgRect.left = (slice.getPatch(0) == null ? 0 : slice.getPatch(0).getWidth());
            imgRect.right = (slice.getPatch(2) == null ? width : width - slice.getPatch(2).getWidth());
            Rect2 clip = new Rect2(imgRect);
            clip.top = imgRect.top;
            // Anchor bit 2 fits the middle to the span in one call; otherwise the middle is tiled
            // horizontally at native size.
            if ((slice.getAnchor() & 2) != 0) {
                paintImage(midImg, null, clip, g);
            } else {
                drawTiled(g, midImg, clip, false);
            }
        }
        if (rightImg != null) {
            // The right piece is placed using the width of patch 2, not its own width.
            imgRect.left = width - slice.getPatch(2).getWidth();
            imgRect.right = width;
            g.drawImageClipped(rightImg, null, imgRect);
        }
    }
	
	/**
	 * Draws the patch into the target rectangle.
	 * @param g graphics context to draw on
	 * @param ns patch to draw
	 * @param targetRect destination area
	 */
	public static void draw(Graphics g, NinePatch ns, Rect2 targetRect)
	{
		int width = targetRect.right - targetRect.left;
		int height = targetRect.bottom - targetRect.top;
		
		// Drawing happens at (0,0) in translated space, and the reverse translate restores the
		// context.
		if (width > 0 && height > 0) {
			g.translate(targetRect.left, targetRect.top);
			drawContent(g, ns, width, height);
			g.translate(-targetRect.left, -targetRect.top);
		}
	}

	/**
	 * Reorders the arguments for drawImageClipped; every caller passes a null source.
	 */
	private static void paintImage(Image img, Rect2 src, Rect2 dst, Graphics g) {
	    g.drawImageClipped(img, src, dst);
	}
	/**
	 * Paints patch 4 inside the insets left by the edges.
	 */
	private static void drawCenter(Graphics g, NinePatch slice, int width, int height) {
		Rect2 edge = new Rect2();
		Image left, up, down, right, mid, corner, side, bottom;
		if ((slice.getAnchor() & 4) != 0) { // corner images present: insets come from corners or edges
			left = slice.getPatch(0);
			up = slice.getPatch(5);
			down = slice.getPatch(8);
			right = slice.getPatch(6);
			mid = slice.getPatch(1);
			corner = slice.getPatch(7);
			side = slice.getPatch(2);
			bottom = slice.getPatch(3);
			
			// Each inset takes the first non-null of three images. For example, the left inset is
			// the width of patch 5, else patch 8, else patch 0, else 0.
			edge.left = (up != null) ? up.getWidth() : 
				((down != null) ? down.getWidth() : 
					((left != null) ? left.getWidth() : 0));
			edge.right = width - ((right != null) ? right.getWidth() : 
				((corner != null) ? corner.getWidth() : 
					((side != null) ? side.getWidth() : 0)));
			edge.top = (mid != null) ? (mid.getHeight()) : 
				((up != null) ? up.getHeight() : 
					((right != null) ? right.getHeight() : 0));
			edge.bottom = height - ((bottom != null) ? bottom.getHeight() : 
				((down != null) ? down.getHeight() : 
					((corner != null) ? corner.getHeight() : 0)));
				
		} else { // insets come from the four edge images
			left = slice.getPatch(0);
			right = slice.getPatch(2);
			up = slice.getPatch(1);
			down = slice.getPatch(3);
			
			// A missing edge image leaves that side at the area's border.
			if (left == null) {
				edge.left = 0;
			} else {
				edge.left = left.getWidth();
			}
			if (right == null) {
				edge.right = width;
			} else {
				edge.right = width - right.getWidth();
			}
			if (up == null) {
				edge.top = 0;
			} else {
				edge.top = up.getHeight();
			}
			if (down == null) {
				edge.bottom= height;
			} else {
				edge.bottom = height - down.getHeight();
			}
		}
		
		Image bg = slice.getPatch(4);
		if ((slice.getAnchor() & 2) != 0) { // stretched content
			paintImage(bg, null, edge, g);
		} else { // tiled content
			// A background taller than the center is tiled once, vertically. Otherwise the center
			// is cut into bands of the background's height, and each band is tiled horizontally.
			if (bg.getHeight() > edge.getHeight()) {
				drawTiled(g, bg, edge, true);
			}
			else {
				int originalBottom = edge.bottom;
				edge.bottom = edge.top + bg.getHeight();
				drawTiled(g, bg, edge, false);
				
				// The do-while walks the bands downward and clamps the last one to originalBottom.
				// With top 10, bottom 55 and background height 20, the bands are 10-30, 30-50 and
				// 50-55.
				do {
					edge.top += bg.getHeight();
					edge.bottom += bg.getHeight();
					
					if (edge.bottom > originalBottom) {
						edge.bottom = originalBottom;
					}
					drawTiled(g, bg, edge, false);
				} while (edge.bottom < originalBottom);
			}
				
		}
	}

	/**
	 * Paints the four side strips, stretched under anchor bit 2 and otherwise tiled along their
	 * length: vertically for side columns, horizontally for top and bottom rows.
	 */
	private static void drawEdges(Graphics g, NinePatch slice, int width, int height) {
		Rect2 edge;
		boolean altLayout = ((slice.getAnchor() & 4) != 0);
		boolean stretched = ((slice.getAnchor() & 2) != 0);
		// With corners, each strip spans only between the corner insets, and each inset is the
		// first non-null in a chain of corner and edge sizes.
		if (altLayout) {
			Image left = slice.getPatch(0);
			Image up = slice.getPatch(5);
			Image down = slice.getPatch(8);
			Image right = slice.getPatch(6);
			Image mid = slice.getPatch(1);
			Image corner = slice.getPatch(7);
			Image side = slice.getPatch(2);
			Image bottom = slice.getPatch(3);
			if (left != null) {
				edge = new Rect2();
				edge.left = 0;
				edge.top = (up != null) ? up.getHeight() : 
					((right != null) ? right.getHeight() : 
						((mid != null) ? mid.getHeight() : 0));
				// The strip's width falls back to its own width when neither corner image on that
				// side exists.
				edge.right = (up != null) ? up.getWidth() : 
					((down != null) ? down.getWidth() : 
						(left.getWidth()));
				edge.bottom = height - ((down != null) ? down.getHeight() : 
					((corner != null) ? corner.getHeight() : 
						((bottom != null) ? bottom.getHeight() : 0)));
				if (stretched) {
					paintImage(left, null, edge, g);
				} else {
					drawTiled(g, left, edge, true);
				}
			}
			
			if (mid != null) {
				edge = new Rect2();
				edge.left = (up != null) ? up.getWidth() : 
					((down != null) ? down.getWidth() : 
						((left != null) ? left.getWidth() : 0));
				edge.top = 0;
				edge.right = width - ((right != null) ? right.getWidth() : 
					((corner != null) ? corner.getWidth() : 
						((side != null) ? side.getWidth() : 0)));
				edge.bottom = (up != null) ? up.getHeight() : 
					((right != null) ? right.getHeight() : 
						(mid.getHeight()));
				if (stretched) {
					paintImage(mid, null, edge, g);
				} else {
					drawTiled(g, mid, edge, false);
				}
			}
			if (side != null) {
				edge = new Rect2();
				edge.left = width - ((right != null) ? right.getWidth() : 
					((corner != null) ? corner.getWidth() : side.getWidth()));
				edge.top = (right != null) ? right.getHeight() : 
					((up != null) ? up.getHeight() : 
						((mid != null) ? mid.getHeight() : 0));
				edge.right = width;
				edge.bottom = height - ((corner != null) ? corner.getHeight() : 
					((down != null) ? down.getHeight() : 
						((bottom != null) ? bottom.getHeight() : 0)));
				if (stretched) {
					paintImage(side, null, edge, g);
				} else {
					drawTiled(g, side, edge, true);
				}
			}
			if (bottom != null) {
				edge = new Rect2();
				edge.left = (down != null) ? down.getWidth() : 
					((up != null) ? up.getWidth() : 
						((left != null) ? left.getWidth() : 0));
				edge.top = height - ((down != null) ? down.getHeight() : 
					((corner != null) ? corner.getHeight() : bottom.getHeight()));
				edge.right = width - ((corner != null) ? corner.getWidth() : 
					((right != null) ? right.getWidth() : 
						((side != null) ? side.getWidth() : 0)));
				edge.bottom = height;
				if (stretched) {
					paintImage(bottom, null, edge, g);
				} else {
					drawTiled(g, bottom, edge, false);
				}
			}
		} else {
			// Without corners, the left and right strips run the full height and the top and
			// bottom strips the full width. Top and bottom are drawn after the sides, so they lie
			// on top where they overlap.
			Image left = slice.getPatch(0);
			
			Image up = slice.getPatch(1);
			Image right = slice.getPatch(2);
			Image down = slice.getPatch(3);
			if (left != null) {
				edge = new Rect2(0, 0, left.getWidth(), height);
				if (stretched) {
					paintImage(left, null, edge, g);
				} else {
					drawTiled(g, left, edge, true);
				}
			}
			
			if (right != null) {
				edge = new Rect2(width - right.getWidth(), 0, width, height);
				if (stretched) {
					paintImage(right, null, edge, g);
				} else {
					drawTiled(g, right, edge, true);
				}
			}
		
			if (up != null) {
				edge = new Rect2(0, 0, width, up.getHeight() );
				if (stretched) {
					paintImage(up, null, edge, g);
				} else {
					drawTiled(g, up, edge, false);
				}
			}
			
			if (down != null) {
				edge = new Rect2(0, height - down.getHeight(), width, height);
				if (stretched) {
					paintImage(down, null, edge, g);
				} else {
					drawTiled(g, down, edge, false);
				}
			}
		}
	}
	

	/**
	 * Pins each corner image at its own size to a corner of the area: patch 5 top left, patch 6
	 * top right, patch 8 bottom left and patch 7 bottom right. Missing images are skipped.
	 */
	private static void drawCorners(Graphics g, NinePatch slice, int width, int height) {
		Image corner = slice.getPatch(5);
		if (corner != null) { // top left first
			g.drawImageClipped(corner, null, new Rect2(0, 0, corner.getWidth(), corner.getHeight()));
		}
		
		corner = slice.getPatch(6);
		if (corner != null) { // top right
			g.drawImageClipped(corner, null, 
				new Rect2(width-corner.getWidth(), 0, 
					width, corner.getHeight()));
		}

		corner = slice.getPatch(8);
		if (corner != null) {
			g.drawImageClipped(corner, null, 
				new Rect2(0, 
					height - corner.getHeight(), 
					corner.getWidth(), 
					height));
		}
		
		corner = slice.getPatch(7);
		if (corner != null) {
			g.drawImageClipped(corner, null, 
				new Rect2(width - corner.getWidth(), 
					height - corner.getHeight(), 
					width, height));
		}
	}
}
