/*
 * Fills a rectangle with a patch image in one of two ways. With no segments, the whole first patch
 * image is repeated from the origin and clipped to the area. With segments, each segment of the
 * source image is moved right and down by the growth of the segments before it. It is also widened
 * or deepened by its share of the extra size, taken from the splitter spans. The segment is then
 * either tiled inside a clip or passed as source and destination to drawImageClipped, depending on
 * the patch anchor. The public draw translates the context so drawing works from (0,0), and undoes
 * the translation afterwards.
 */
package com.fenvovel.tnui.graphics;

/**
 * Draws Grid Images to a Graphics context.
 */
abstract class GridRenderer {

    private static void drawGrid(Graphics g, NinePatch ns, int width, int height, PatchSplitter splitter) {
        int xCount = 0;
        int yCount = 0; 
        Image tile = ns.getPatch(0);
        if (ns.segments.size() < 1) {
            // no segments: repeat the whole tile over the area
            xCount = ((width - (tile.getWidth() * 2))) % tile.getWidth() != 0 ? 
                    (width - tile.getWidth()) / tile.getWidth()  + 1:
                        (width - tile.getWidth()) / tile.getWidth();
            yCount = (height - tile.getHeight()) % tile.getHeight() != 0 ?
                    (height - tile.getHeight()) / tile.getHeight() + 1:
                        (height - tile.getHeight()) / tile.getHeight();
            
            int startX = 0;
            int startY = 0;
            
            // Whole tiles are drawn from the origin, clipped to the area.
            g.clipRect(0, 0, width, height);
            
            // Both loops run one past their counts. For width 100 and tile width 30, (100 - 60) %
            // 30 is 10, so xCount is (100 - 30) / 30 + 1 = 3. That gives four columns at 0, 30, 60
            // and 90; the last one reaches 120 and the clip cuts it at 100.
            for (int x = 0; x < xCount + 1; ++x) {
                if (x != 0) {
                    startX += tile.getWidth();
                }
                startY = 0;
                for (int y = 0; y < yCount + 1; ++y) {
                    g.drawImage(ns.getPatch(0), startX, startY, 20);
                    startY += tile.getHeight();
                }
            }
            // clipRect clips until the matching resetState, as around each text.
            g.resetState();
        } else {
            float wholeChunkX = splitter.getTotalXSpan();
            float wholeChunkY = splitter.getTotalYSpan();
            // The size is raised to at least the tile size minus the stretchable span, so the
            // extra size shared among segments (width minus tile width) is never below minus the
            // span. With tile width 40 and span 20, a width of 10 becomes 20.
            width = width <= tile.getWidth() - wholeChunkX ? (int)(tile.getWidth() - wholeChunkX) : width;
            height = height <= tile.getHeight() - wholeChunkY ? (int)(tile.getHeight() - wholeChunkY) : height;
            
            int startXIndex = 0;
            int startYIndex = 0;
            int displacementX = 0;
            int displacementY = 0;
            Rect2 stretchedRect;
            // Segments are handled in groups of splitter.getYCount(), each group being one column.
            // The index modulo that count marks the last segment of a column.
            for (int i = 0; i < ns.segments.size(); ++i) {
                StretchRect rect = (StretchRect)ns.segments.elementAt(i);
                // Zero-width segments are skipped before any bookkeeping, so they neither shift
                // later segments nor end a column.
                if (rect.right - rect.left < 1) {
                    continue;
                }
                stretchedRect = new Rect2(rect.left + displacementX, rect.top + displacementY, rect.right + displacementX, rect.bottom + displacementY);
                if (rect.isStretchV()) {// this is vertical so we change horizontal parameters
                    int oldRight = stretchedRect.right;
                    float blockPos = splitter.getXSegment(startXIndex) != null ? splitter.getXSegment(startXIndex).getWidth() : 0.f;
                    // The segment widens by its share of the extra width. With a segment width of
                    // 10 out of a span of 20, tile width 40 and target width 100, right grows by
                    // round(10 / 20 * 60) = 30.
                    stretchedRect.right += Math.round(blockPos / wholeChunkX * (width - tile.getWidth()));
                    // Only the last segment of a column adds its growth to displacementX and
                    // advances to the next X segment, so every segment in a column shares one
                    // horizontal shift.
                    if (i % splitter.getYCount() == splitter.getYCount() - 1) {
                        displacementX += (stretchedRect.right - oldRight);
                        startXIndex++;
                    }
                }
                if (rect.isStretchH() && rect.bottom - rect.top > 0) {// this is horizontal so we change vertical parameters
                    int oldBottom = stretchedRect.bottom;
                    float blockPos = splitter.getYSegment(startYIndex) != null ? splitter.getYSegment(startYIndex).getHeight() : 0.f;
                    stretchedRect.bottom += Math.round(blockPos / wholeChunkY * (height - tile.getHeight()));
                    // Unlike the X shift, the Y shift grows after every vertically stretched
                    // segment, pushing the rest of the column down.
                    displacementY += (stretchedRect.bottom - oldBottom);
                    startYIndex++;
                }
                
                if (i % splitter.getYCount() == splitter.getYCount() - 1) { // we reset y pos after each vertical segment iteration
                    displacementY = 0;
                    startYIndex = 0;
                }
                // Zero-height segments still take part in the shifts and the column reset above,
                // but draw nothing.
                if (rect.bottom - rect.top < 1) {
                    continue;
                }
                if (ns.getAnchor() == 1) {
                    // Ceiling division: a stretched width of 70 over a source width of 30 gives 70
                    // % 30 = 10, so 2 + 1 = 3 copies, with the clip trimming the third.
                    int xChunks = (stretchedRect.right - stretchedRect.left) % (rect.right - rect.left) == 0 ? 
                            (stretchedRect.right - stretchedRect.left) / (rect.right - rect.left) : (stretchedRect.right - stretchedRect.left) / (rect.right - rect.left) + 1;
                    int yChunks = (stretchedRect.bottom - stretchedRect.top) % (rect.bottom - rect.top) == 0 ? 
                            (stretchedRect.bottom - stretchedRect.top) / (rect.bottom - rect.top) : (stretchedRect.bottom - stretchedRect.top) / (rect.bottom - rect.top) + 1;
                    Image subImg;
                    //copy the rect to clip
                    g.setClip(stretchedRect);
                    int newX = stretchedRect.left;
                    int newY = stretchedRect.top;
                    subImg = GraphicsFactory.getInstance().createSubImage(ns.getPatch(0), rect.left, rect.top, rect.right - rect.left, rect.bottom - rect.top);
                    for (int col = 0; col < xChunks; ++col) {
                        newY = stretchedRect.top;
                        if (col != 0) {
                            newX += (rect.right - rect.left); 
                        }
                        for (int row = 0; row < yChunks; ++row) {
                            g.drawImage(subImg, newX, newY, 20);
                            newY += (rect.bottom - rect.top);
                        }
                    }
                    // Ends the clip set for this segment before the next segment is handled.
                    g.resetState();
                } else if (ns.getAnchor() == 2) {
                    g.drawImageClipped(ns.getPatch(0), rect, stretchedRect);
                }
               
            }
        }
    }
	
	/**
	 * Draws the grid image into the target rectangle.
	 * @param g graphics context to draw on
	 * @param ns patch to draw
	 * @param targetRect destination area
	 * @param splitter segment layout of the patch
	 */
	public static void draw(Graphics g, NinePatch ns, Rect2 targetRect, PatchSplitter splitter)
	{
		int width = targetRect.right - targetRect.left;
		int height = targetRect.bottom - targetRect.top;
		
		// Empty or inverted targets draw nothing and leave the translation untouched.
		if (width > 0 && height > 0) {
			g.translate(targetRect.left, targetRect.top);
			drawGrid(g, ns, width, height, splitter);
			g.translate(-targetRect.left, -targetRect.top);
		}
	}
}
