package com.fenvovel.tnui.graphics;

import java.util.Vector;

/**
 * Analyzes a 9-patch {@link Image} and produces the per-region {@link StretchRect}
 * list used when painting a {@link NinePatch}. Detection follows the Android
 * 9-patch convention: a row of pixels at the top edge ({@code y=0})
 * tagged with the {@link #edgeColor} marks the horizontal stretch regions;
 * the matching edge column on the left marks the vertical regions.
 */
class PatchSplitter {
    Image source;
    /**
     * Counts start at 1 and grow by one per marker, so n markers give a count of n+1.
     */
    private int yCount = 1;
    private int xCount = 1;
    /**
     * Pixels are ORed with 0xff000000 before comparing, so pixel alpha is ignored. An edge color
     * whose alpha is not FF never matches.
     */
    int edgeColor = 0xFFFF00E4;
    Vector yMarkers = new Vector();
    Vector xMarkers = new Vector();
    Vector xSegments = new Vector();
    Vector ySegments = new Vector();

    public PatchSplitter(Image source) {
        this.source = source;
    }


    /**
     * A segment stretches horizontally if a vertical-edge band contains it, and vertically if a
     * horizontal-edge band does.
     */
    private StretchRect createSegment(int x0, int y0, int x1, int y1) {
        StretchRect seg = new StretchRect(x0, y0, x1, y1);

        // We need to determine which segments(areas) in the source image may change (stretch))
        // To do that, we check if there is an edge segment that covers our segment (Y or X) and mark it to stretch
        // the marked edge will control the stretching of our segments
        for (int i = 0; i < ySegments.size(); i++)
            if (((StretchRect) ySegments.elementAt(i)).containsRect(seg)) {
                seg.setStretchH(true);
                break;
            }
        for (int i = 0; i < xSegments.size(); i++)
            if (((StretchRect) xSegments.elementAt(i)).containsRect(seg)) {
                seg.setStretchV(true);
                break;
            }
        //this is a bit redundant, but reset the segment position
        seg.setBounds(x0, y0, x1, y1);

        return seg;
    }


    protected int getYCount() {
        return yCount;
    }


    /**
     * Out-of-range indexes return null instead of throwing.
     */
    protected StretchRect getYSegment(int index) {
        if (index <= ySegments.size() - 1 && index >= 0)
            return (StretchRect) ySegments.elementAt(index);
        return null;
    }


    /**
     * Sum of the heights of the vertical stretch bands; 0 when none were found.
     */
    protected int getTotalYSpan() {
        int result = 0;
        for (int i = 0; i < ySegments.size(); i++) {
            StretchRect r = (StretchRect) ySegments.elementAt(i);
            result += r.getHeight();
        }
        return result;
    }


    protected StretchRect getXSegment(int index) {
        if (index <= xSegments.size() - 1 && index >= 0)
            return (StretchRect) xSegments.elementAt(index);
        return null;
    }


    protected int getTotalXSpan() {
        int result = 0;
        for (int i = 0; i < xSegments.size(); i++) {
            StretchRect r = (StretchRect) xSegments.elementAt(i);
            result += r.getWidth();
        }
        return result;
    }

    void setEdgeColor(int color) {
        edgeColor = color;
    }

    /**
     * Returns null when source is null and an empty Vector when no markers are found. Needs width
     * and height above 2 so the cropped interior is not empty.
     */
    protected Vector buildSegments() {
        Vector edgeSegments = new Vector();

        if (source == null)
            return null;
        Vector segments = new Vector();
        int width = source.getWidth();
        int height = source.getHeight();
        int pixelsX[] = new int[width];
        int pixelsY[] = new int[height];

        // Top row (y = 0) for horizontal markers; the next call with scanlength 1 reads the left
        // column (x = 0).
        source.getRgbData(pixelsX, 0, width, 0, 0, width, 1);
        source.getRgbData(pixelsY, 0, 1, 0, 0, 1, height);

        // search horizontal markers at y = 0;
        boolean found = false;
        for (int x = 0; x < width; x++) {
            //part of nine patch image frame which has the edge color and is not zero
            if ((pixelsX[x] | 0xff000000) == edgeColor && !found && pixelsX[x] != 0) {
                found = true;
                // Positions are shifted by -1 into the cropped coordinates. A run on pixels 5..9
                // gives start 4 and end 9, that is [4, 9), covering cropped pixels 4..8.
                int pos = x == 0 ? 0 : x - 1;
                Marker marker = new Marker(pos, 0);
                xMarkers.add(marker);
                xCount++;

            } else if (((pixelsX[x] | 0xff000000) != edgeColor || pixelsX[x] == 0 || x == width - 1) && found) {
                found = false;
                int pos = x - 1 > 0 ? x - 1 : 0;
                Marker marker = new Marker(pos, 0);
                xMarkers.add(marker);
                // The band runs from the start marker just added to this end marker, over the full
                // uncropped height.
                xSegments.add(new StretchRect(((Marker) xMarkers.elementAt(xMarkers.size() - 2)).x, 0,
                        marker.x, source.getHeight()));
                xCount++;
            }

        }

        //search vertical markers at x = 0; found carries over from the horizontal search
        for (int y = 0; y < height; y++) {
            int color = pixelsY[y] | 0xff000000;

            if ((color | 0xff000000) == edgeColor && !found && pixelsY[y] != 0) {
                found = true;
                int pos = y == 0 ? 0 : y - 1;
                Marker marker = new Marker(0, pos);
                yMarkers.add(marker);
                yCount++;
            } else if (((color | 0xff000000) != edgeColor || pixelsY[y] == 0 || y == height - 1) && found) {
                found = false;
                int pos = y - 1 > 0 ? y - 1 : 0;
                Marker marker = new Marker(0, pos);
                yMarkers.add(marker);
                ySegments.add(new StretchRect(0, ((Marker) yMarkers.elementAt(yMarkers.size() - 2)).y,
                        source.getWidth(), marker.y));
                yCount++;
            }

        }

        // Crops the 1-pixel marker border. From here on, source and its sizes refer to the
        // interior. The bands above keep the uncropped extents.
        source = GraphicsFactory.getInstance().createSubImage(source, 1, 1, source.getWidth() - 2, source.getHeight() - 2);


        //Set up the segments for the nine-slice display
        for (int x = 0; x < xMarkers.size(); x++) {
            int x0 = x > 0 ? ((Marker) xMarkers.elementAt(x - 1)).x : 0;
            int y0 = 0;

            for (int y = 0; y < yMarkers.size(); y++) {
                segments.add(createSegment(x0, y0, ((Marker) xMarkers.elementAt(x)).x,
                        ((Marker) yMarkers.elementAt(y)).y));

                if (y == yMarkers.size() - 1)
                    segments.add(createSegment(x0, ((Marker) yMarkers.elementAt(y)).y,
                            ((Marker) xMarkers.elementAt(x)).x, source.getHeight()));

                if (x == xMarkers.size() - 1)
                    edgeSegments.add(createSegment(((Marker) xMarkers.elementAt(x)).x, y0,
                            source.getWidth(), ((Marker) yMarkers.elementAt(y)).y));

                if (x == xMarkers.size() - 1 && y == yMarkers.size() - 1)
                    edgeSegments.add(createSegment(((Marker) xMarkers.elementAt(x)).x, ((Marker) yMarkers.elementAt(y)).y,
                            source.getWidth(), source.getHeight()));

                y0 = ((Marker) yMarkers.elementAt(y)).y;

            }

        }
        // Right-edge segments go last, after the column-major main grid.
        segments.addAll(edgeSegments);

        return segments;
    }

}
