package com.fenvovel.tnui.graphics;

import java.util.Vector;

/**
 * Image split into 9 patches.
 * <p>
 * A NinePatch is built either from 9 already split images or from a single
 * 9-patch image whose stretch markers are detected by {@link PatchSplitter}.
 * Up to 9 extra patches can be set in addition to the base ones.
 * <p>
 * The painter returned by {@link #getPainter()} paints the patch into its
 * area.
 */
public class NinePatch extends Image {
	/**
	 * Holds 9 entries for the pre-split constructor and 1 for the 9-patch image constructor. In
	 * the single-image form only index 0 exists.
	 */
	private Image[] patches;
	private Image[] extraPatches;
	
	private int anchor = 1;
	
	PatchSplitter splitter = null;
	
	Vector segments = new Vector();

	/**
	 * Call for already pre-split images
	 * 
	 * @param topLeft
	 * @param top
	 * @param topRight
	 * @param left
	 * @param center
	 * @param right
	 * @param bottomLeft
	 * @param bottom
	 * @param bottomRight
	 */
	public NinePatch(Image topLeft, Image top, Image topRight, Image left,
			Image center, Image right, Image bottomLeft, Image bottom,
			Image bottomRight) {
		this.patches = new Image[9];

		// Slots run row by row, from top-left (0) to bottom-right (8).
		this.patches[0] = topLeft;
		this.patches[1] = top;
		this.patches[2] = topRight;
		this.patches[3] = left;
		this.patches[4] = center;
		this.patches[5] = right;
		this.patches[6] = bottomLeft;
		this.patches[7] = bottom;
		this.patches[8] = bottomRight;
		
		// Width and height are not set by either constructor. They stay 0 until
		// setWidth/setHeight, and the painters' default area uses them.
		painter = new PatchPainter(this);
	}

	/**
	 * To be used with 9-patch images. It will automatically detect border with
	 * color 0xFFFF00E4
	 * 
	 * @param fullImage
	 */
	public NinePatch(Image fullImage) {
		// Null selects the splitter's default edge color.
		this(fullImage, null);
	}
	
	/**
	 * To be used with 9-patch images
	 * 
	 * @param fullImage
	 * @param color edge color, or null for the default one
	 */
	public NinePatch(Image fullImage, Integer color) {
		this.patches = new Image[1];
		this.splitter = new PatchSplitter(fullImage);
		if (color != null) {
			splitter.setEdgeColor(color.intValue());
		}
		
		// Must run before reading splitter.source, which buildSegments replaces with the cropped
		// interior. Segments is null if fullImage is null.
		segments = splitter.buildSegments();
		this.patches[0] = splitter.source;
		setAnchor(2);
		painter = new SplitPatchPainter(this);
	}

	@Override
    public Graphics getGraphics() {
		return null;
	}

	/**
	 * Define the Patch's alpha.
	 * 
	 * @param alpha
	 */
	@Override
    public void setAlpha(int alpha) {
		// Null slots are skipped, in both the base and extra arrays.
		for (int i = 0; i < patches.length; i++) {
			if (patches[i] != null) {
				patches[i].setAlpha(alpha);
			}
		}
		if (extraPatches != null) {
			for (int i = 0; i < extraPatches.length; i++) {
				if (extraPatches[i] != null) {
					extraPatches[i].setAlpha(alpha);
				}

			}
		}
	}

	/**
	 * Set the extra patch to the specific positon in all boundary.
	 * 
	 * @param position
	 * @param image
	 */
	public void setExtraPatch(final int position, final Image image) {
		// Valid positions are 0..8. The extra array is allocated on the first set and stays
		// allocated.
		if (position < 0 || position > 8)
			throw new IllegalArgumentException(
					"the patch's postion is wrong.");
		if (extraPatches == null) {
			extraPatches = new Image[9];
		}
		extraPatches[position] = image;
	}

	@Override
    public void getRgbData(int[] rgbData, int offset, int scanlength, int x,
			int y, int w, int h) {
	}

	@Override
    public Object getNativeImage() {
		return null;
	}

	/**
	 * Define the anchor where the patch is to be painted.
	 * <p>
	 * If not set the anchor is 1; the 9-patch image constructors set it to 2.
	 * 
	 * @param anchor
	 */
	public void setAnchor(final int anchor) {
		this.anchor = anchor;
	}

	/**
	 * Returns the patch from the specified location.
	 * 
	 * @param position
	 * @return
	 */
	public Image getPatch(final int position) {
		if (position < 0 || position > 8)
			throw new IllegalArgumentException(
					"the patch's postion is wrong.");

		return patches[position];
	}

	/**
	 * Refresh all of the patches and the extra patches that are set.
	 */
	@Override
    public void refresh() {
		for (int i = 0; i < patches.length; i++) {
			if (patches[i] != null) {
				patches[i].refresh();
			}
		}
		
		if (extraPatches != null) {
			for (int i = 0; i < extraPatches.length; i++) {
				if (extraPatches[i] != null) {
					extraPatches[i].refresh();
				}
			}
		}
	}

	/**
	 * Returns the extra image. returns null it isn't set
	 * 
	 * @param position
	 * @return
	 */
	public Image getExtraPatch(final int position) {
		if (position < 0 || position > 8)
			throw new IllegalArgumentException(
					"the patch's postion is wrong.");
		// Null when no extra patch was ever set, or that slot is empty.
		return (extraPatches == null) ? null : extraPatches[position];
	}
	
	/**
	 * Get patch anchor
	 * @return
	 */
	public int getAnchor(){
		return anchor;
	}
	
}
