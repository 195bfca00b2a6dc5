/*
 * Draws one traffic report as a bar. It has speed labels at both ends, a colored or gray bar
 * image, a marker placed by the ratio of duration to priority, an optional trend icon and an
 * average label below. The constructor registers a TrafficBarWidthCalculator as a theme dimension,
 * and that calculator derives a size from this widget's gap, the font in barBackground and the
 * marker image. paintContent shifts the drawing horizontally to center the bar, then restores the
 * translation, font and color it changed.
 */
package com.fenvovel.module.nav.traffic;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.datatypes.traffic.TrafficReport;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.res.converter.BaseFormatter;
import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.tnui.graphics.Font;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.ui.BaseStyle;
import com.fenvovel.ui.IconLoader;
import com.fenvovel.util.ValueCache;

public class TrafficBarWidget extends Component {
	/**
	 * Pixel spacing between the label row, the marker row and the average label;
	 * TrafficBarWidthCalculator also reads it.
	 */
	int gap = 2;
	/**
	 * Minimum width left over beside the landscape bar image; the image is scaled down when less
	 * would remain.
	 */
	int minBarWidth = 20;
	TrafficReport segment;
	Font barBackground;
	Font barIcon;
	Image markerImage;
	public TrafficBarWidget(int id,  TrafficReport segment) {
		super(id);
		this.segment = segment;
	    // barBackground and markerImage are also read by TrafficBarWidthCalculator, so both are
	    // set before the theme dimension is registered.
	    this.barBackground = BaseStyle.getInstance().getGraphic(23);
	    this.barIcon = BaseStyle.getInstance().getGraphic(4);
	    this.markerImage = IconLoader.trafficSliderUnfocused.getImage();
	    // The dimension spec pairs key 0 with a calculator bound to this widget, so its value
	    // comes from the fields set above when it is resolved.
	    this.getTheme().setAttribute(-10000001,
                new DimensionSpec(ValueCache.boxInt(0),
                        new TrafficBarWidthCalculator(this)));
	}

	@Override
	protected void paintContent(Graphics g) {
	    // Font and color are saved here and restored after painting, and the translation is undone
	    // as well.
	    Font oldFont = g.getFont();
	    int oldColor = g.getColor();

	    Image slideBar = null;
	    String endLeft = null,
                endRight = null;
        Image avg = null;
	    BaseFormatter converter = ResourceManager.getInstance().getConverter();
        // Preference 1 is the format option passed to every formatSpeed call on this bar.
        int option = MiscDao.getInstance().getPreferences().getIntValue(1);
        // The average label formats getDuration as a speed, even when the gray bar is chosen.
        String avgStr = "Avg: " + converter.formatSpeed(segment.getDuration(), option);
        Platform pf = (Platform) Platform.getInstance();
        // getMaxCount value 1 selects the non-landscape bar images and any other value the
        // landscape ones; TrafficLayoutRules makes the same choice.
        int type = pf.getMaxCount();

        // The colored bar and end labels appear only when duration is non-negative and priority is
        // positive; otherwise the gray bar is drawn without end labels. The same test later guards
        // the division by priority.
        if (segment.getDuration() >= 0 && segment.getPriority() > 0) {
            switch (type) {
                case 1:
                    slideBar = IconLoader.trafficColorBarUnfocused.getImage();
                    break;
                default:
                    slideBar = IconLoader.trafficColorBarLandscapeUnfocused.getImage();
                    // Only the landscape image is scaled. For example, widget width 300, image
                    // width 290 and minBarWidth 20 leave 10, so the image is scaled to 280 wide.
                    if (this.getWidthValue() - slideBar.getWidth() < minBarWidth) {
                        slideBar = slideBar.scale(this.getWidthValue() - minBarWidth, slideBar.getHeight());
                    }
                    break;
            }
            // End labels run from speed 0 on the left to the priority value on the right.
            endLeft = converter.formatSpeed(0, option);
            endRight = converter.formatSpeed(segment.getPriority(), option);
        } else {
            switch (type) {
                case 1:
                    slideBar = IconLoader.trafficGrayBarUnfocused.getImage();
                    break;
                default:
                    slideBar = IconLoader.trafficGrayBarLandscapeUnfocused.getImage();
                    break;
            }
        }
        if (segment.getJamTrend() != 0) {
            // A positive jam trend shows the down trend, a negative one the up trend, and zero shows
            // none.
            avg = segment.getJamTrend() > 0 ? IconLoader.trafficTrendDownUnfocused.getImage() : IconLoader.trafficTrendUpUnfocused.getImage();
        }


        // Half the free width centers the bar: widget width 300 and bar width 280 give xMargin 10.
        // It is negative when an unscaled image is wider than the widget.
        int xMargin = (this.getWidthValue() - slideBar.getWidth()) >> 1;

        g.translate(xMargin, 0);

        g.setColor(BaseStyle.getInstance().getColor(8));
        g.setFont(this.barIcon);

        if (endLeft != null) {
            g.drawString(endLeft, 0, 0, 20);
        }

        if (endRight != null) {
            g.drawString(endRight, slideBar.getWidth(), 0, 24);
        }

        g.setFont(this.barBackground);
        g.setColor(BaseStyle.getInstance().getColor(9));
        // The marker is centered by default. On a colored bar it moves across the travel width by
        // duration / priority; for example, bar 280, marker 20, duration 30 and priority 60 give
        // 260 * 30 / 60 = 130. The clamp below stops a duration above priority from pushing the
        // marker past the bar's end.
        int markerPos = (slideBar.getWidth() - markerImage.getWidth()) >> 1;
        if (segment.getDuration() >= 0 && segment.getPriority() > 0) {
            markerPos = (slideBar.getWidth() - markerImage.getWidth()) * segment.getDuration() / segment.getPriority();
        }
        if (markerPos + markerImage.getWidth() > slideBar.getWidth()) {
            markerPos = slideBar.getWidth() - markerImage.getWidth();
        }

        // The marker sits one gap below the label baseline. avgY centers the bar on the marker's
        // height and is also the top of the trend icon area.
        int markerBarY = barBackground.getBaseline() + gap;
        int avgY = (markerBarY + (markerImage.getHeight() - slideBar.getHeight()) / 2);
        g.drawImage2(slideBar, 0, avgY, 20);
        g.drawImage2(markerImage, markerPos, markerBarY, 20);
        if (null != avg) {
            int avgX;
            // x is the position one gap to the right of the marker.
            int x = markerPos + markerImage.getWidth() + gap;
            // The trend icon sits to the left of the marker for a positive jam trend and to the right
            // otherwise.
            if (segment.getJamTrend() > 0) {
                avgX = markerPos - avg.getWidth() - gap;
            } else {
                avgX = x;
            }
            // The trend icon is centered on the bar's height, but it is never raised above the
            // bar's top when it is taller than the bar.
            int y = (slideBar.getHeight() - avg.getHeight()) / 2;
            g.drawImage2(avg, avgX, avgY + (y < 0 ? 0 : y), 20);
        }

        // The average label starts one marker width left of the marker. It is pulled left so it
        // cannot end past the bar's right edge, and it is clamped at 0. It sits one gap below the
        // marker.
        markerPos -= (markerImage.getWidth());
        int avgDescPosX = slideBar.getWidth() - this.barBackground.stringWidth(avgStr);
        if (markerPos > avgDescPosX) {
            markerPos = avgDescPosX;
        }
        g.drawString(avgStr, markerPos < 0 ? 0 : markerPos, this.barBackground.getBaseline() + gap + markerImage.getHeight() + gap, 20);

        // Undoes the centering shift so later painting uses the widget's own coordinates.
        g.translate(-xMargin, 0);
        g.setFont(oldFont);
        g.setColor(oldColor);
	}

}
