package com.fenvovel.module.dsr;

import com.fenvovel.dsr.DsrStatusListener;
import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.ui.IconLoader;

/**
 * The Class VolumeMeter displays a representation of signal strength.
 */
public class VolumeMeter extends Component implements DsrStatusListener
{

    /** The level of the LEDs, from none to full. */
    protected int level = 0;

    /** This flag is used to show the matrix is active. */
    protected boolean active = false;

    /**
     * Normal level light
     */
    protected int innerLeft = 1;

    /**
     * Slot ids passed to slotImage; the values 1 to 6 must match its cases. Any other value yields
     * no image, which stops painting and sizing.
     */
    protected int innerRight = 2;

    protected int outerLeft = 3;

    protected int outerRight = 4;

    protected int leftCap = 5;

    protected int rightCap = 6;

    /**
     * Constructor.
     */
    public VolumeMeter(int id)
    {
        super(id);
    }

    /**
     * Update the LEDs based on the given value.
     * 
     * @param value The power value, negative when inactive.
     */
    private void updateLevel(int value)
    {
        // Maps power to a level. A negative value means inactive at level 0. Otherwise 0-19 gives
        // 0, 20-39 gives 1, 40-59 gives 2, and 60 and above give 3; e.g. 45 gives 2. Repaints only
        // when the level or the active flag changes, not on every status callback.
        boolean newActive = true;
        int newLevel = 0;
        if (value < 0)
        {
            newActive = false;
            newLevel = 0;
        }
        else
        {
            if (value < 20)
            {
                newLevel = 0;
            }
            else if (value < 40)
            {
                newLevel = 1;
            }
            else if (value < 60)
            {
                newLevel = 2;
            }
            else
            {
                // Level 3 at 60 or higher
                newLevel = 3;
            }
        }

        // Ensure that either the status or level has changed.
        if (newActive != active || newLevel != level)
        {
            level = newLevel;
            active = newActive;
            refresh();
        }
    }

    /**
     * Will provide the image which is shown for the unselected icon. It
     * depends on the platform value.
     * 
     * @return The image.
     */
    protected Image selectBarImage()
    {
        // Max count 1 selects the portrait mic image, the same test as the single-line check in
        // createControlRow.
        Platform p = (Platform)Platform.getInstance();
        return p.getMaxCount() == 1
                ? IconLoader.hugeMicIconUnfocused.getImage()
                : IconLoader.hugeMicIconLandscapeUnfocused.getImage();
    }

    /**
     * Updates the level of the meter from the given value.
     */
    @Override
    public void onStatus(int value)
    {
        updateLevel(value);
    }

    /**
     * This will paint the volume meter based on the level.
     */
    @Override
    protected void paintContent(Graphics g)
    {
        // Create the volume widget.
        Image meterImage = selectBarImage();
        // Paints nothing unless all seven images are present. Level 0 shows only the center image;
        // the active flag does not affect painting. Each level adds a pair further out: level 1
        // the inner waves, level 2 also the outer waves, level 3 also the caps.
        Image leftCapImage = slotImage(leftCap);
        Image rightCapImage = slotImage(rightCap);
        Image lowLeftImage = slotImage(innerLeft);
        Image lowRightImage = slotImage(innerRight);
        Image normalLeftImage = slotImage(outerLeft);
        Image normalRightImage = slotImage(outerRight);
        if (meterImage != null && leftCapImage != null && rightCapImage != null
                && lowLeftImage != null && lowRightImage != null
                && normalLeftImage != null && normalRightImage != null)
        {
            // Get the dimensions.
            int width = this.getWidthValue();
            int height = this.getHeightValue();

            // Get the center of the display.
            int x = (width / 2);
            int y = (height / 2);

            // Always show the middle image.
            g.drawImage2(meterImage, x, y, 3);

            // Calculate the top position.
            int top =
                    y
                            - ((meterImage.getHeight() / 2) - (rightCapImage
                                    .getHeight() / 2));

            // Handle the volume, draw the left normal, low and high volumes.
            switch (level)
            {
                // X positions step outward by the left image widths on both sides. With center
                // 100, meter width 40 and inner width 10, the inner left wave gets x = 100 - 20 -
                // 5 = 75.
                case 1:
                {

                    // Draw a single set between the main triangle and the
                    // square.
                    g.drawImage2(lowLeftImage, x
                            - ((meterImage.getWidth() / 2))
                            - (lowLeftImage.getWidth() / 2), top,
                            3);

                    // Draw a single set between the main triangle and the
                    // square.
                    g.drawImage2(lowRightImage, x
                            + ((meterImage.getWidth() / 2))
                            + (lowRightImage.getWidth() / 2), top,
                            3);
                    break;
                }
                case 2:
                {
                    // Draw a single set between the main triangle and the
                    // square.
                    g.drawImage2(lowLeftImage, x
                            - ((meterImage.getWidth() / 2))
                            - (lowLeftImage.getWidth() / 2), top,
                            3);

                    // Draw a single set between the main triangle and the
                    // square.
                    g.drawImage2(lowRightImage, x + (meterImage.getWidth() / 2)
                            + (lowRightImage.getWidth() / 2), top,
                            3);

                    // Draw a single set between the main triangle and the
                    // square.
                    g.drawImage2(normalLeftImage, x
                            - ((meterImage.getWidth() / 2))
                            - (lowLeftImage.getWidth())
                            - (normalLeftImage.getWidth() / 2), top,
                            3);

                    // Draw a single set between the main triangle and the
                    // square.
                    g.drawImage2(normalRightImage, x
                            + (meterImage.getWidth() / 2)
                            + (lowRightImage.getWidth())
                            + (normalRightImage.getWidth() / 2), top,
                            3);

                    break;
                }
                case 3:
                {
                    // Draw a single set between the main triangle and the
                    // square.
                    g.drawImage2(lowLeftImage, x
                            - ((meterImage.getWidth() / 2))
                            - (lowLeftImage.getWidth() / 2), top,
                            3);

                    // Draw a single set between the main triangle and the
                    // square.
                    g.drawImage2(lowRightImage, x + (meterImage.getWidth() / 2)
                            + (lowRightImage.getWidth() / 2), top,
                            3);

                    // Draw a single set between the main triangle and the
                    // square.
                    g.drawImage2(normalLeftImage, x
                            - ((meterImage.getWidth() / 2))
                            - (lowLeftImage.getWidth())
                            - (normalLeftImage.getWidth() / 2), top,
                            3);

                    // Draw a single set between the main triangle and the
                    // square.
                    g.drawImage2(normalRightImage, x + (meterImage.getWidth() / 2)
                            + (lowRightImage.getWidth())
                            + (normalRightImage.getWidth() / 2), top,
                            3);

                    // Draw a single set between the main triangle and the
                    // square.
                    g.drawImage2(leftCapImage, x
                            - ((meterImage.getWidth() / 2))
                            - (lowLeftImage.getWidth())
                            - (normalLeftImage.getWidth())
                            - (leftCapImage.getWidth() / 2), top,
                            3);

                    // Draw a single set between the main triangle and the
                    // square.
                    g.drawImage2(rightCapImage, x + (meterImage.getWidth() / 2)
                            + (lowRightImage.getWidth())
                            + (normalRightImage.getWidth())
                            + (rightCapImage.getWidth() / 2), top,
                            3);

                    break;
                }
            }
        }
    }

    /**
     * Sets the preferred size once, only while cachedX or cachedY is not positive, and only if
     * every image is available.
     */
    @Override
    public void onScrolled(int x, int y)
    {
        Image unselectedImage = selectBarImage();
        Image leftCapImage = slotImage(leftCap);
        Image rightCapImage = slotImage(rightCap);
        Image lowLeftImage = slotImage(innerLeft);
        Image lowRightImage = slotImage(innerRight);
        Image normalLeftImage = slotImage(outerLeft);
        Image normalRightImage = slotImage(outerRight);
        if (unselectedImage != null && leftCapImage != null
                && rightCapImage != null && lowLeftImage != null
                && lowRightImage != null && normalLeftImage != null
                && normalRightImage != null)
        {
            int ch = cachedY;
            int cw = cachedX;
            if (ch <= 0 || cw <= 0)
            {
                // Width assumes the right images are as wide as the left ones. A meter of 40 plus
                // 2 × (10 + 12 + 8) gives 100.
                int ih = unselectedImage.getHeight();
                cachedY = ih;
                int iw = unselectedImage.getWidth();
                cachedX = iw;

                // First check if there is a left side
                ih = leftCapImage.getHeight();
                // Height is the larger of the mic image and the left cap.
                if (ih > cachedY)
                {
                    cachedY = ih;
                }

                // since the right side is the same we can ignore that
                cachedX =
                        unselectedImage.getWidth()
                                + (2 * lowLeftImage.getWidth())
                                + (2 * normalLeftImage.getWidth())
                                + (2 * leftCapImage.getWidth());
            }
        }
    }

    /**
     * This method will map the slot ids to their images.
     * 
     * @param id The slot id.
     * @return The image, or null for an unknown id.
     */
    protected Image slotImage(int id)
    {
        // Returns null for ids outside 1 to 6.
        Image i = null;
        switch (id)
        {
            case 1:
            {
                i = IconLoader.hugeMicWaveIconLowUnfocusedLeft.getImage();
                break;
            }
            case 2:
            {
                i = IconLoader.hugeMicWaveIconLowUnfocusedRight.getImage();
                break;
            }
            case 3:
            {
                i = IconLoader.hugeMicWaveIconNormalUnfocusedLeft.getImage();
                break;
            }
            case 4:
            {
                i = IconLoader.hugeMicWaveIconNormalUnfocusedRight.getImage();
                break;
            }
            case 5:
            {
                i = IconLoader.hugeMicWaveIconLoudUnfocusedLeft.getImage();
                break;
            }
            case 6:
            {
                i = IconLoader.hugeMicWaveIconLoudUnfocusedRight.getImage();
                break;
            }
        }
        return i;
    }

}
