/*
 * Shows a traffic icon with a distance caption beneath it. setTrafficInfo formats the text and
 * paintContent lays out the pair, so text stays null until the first setTrafficInfo call.
 */
package com.fenvovel.module.nav;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.module.nav.trafficengine.TrafficAlertInfo;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.res.converter.BaseFormatter;
import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.graphics.Font;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.ui.BaseStyle;
import com.fenvovel.ui.IconLoader;

public class TrafficInfoWidget extends Component {
	String text;

	public TrafficInfoWidget(int id) {
		super(id);
	}

	/**
	 * Formats the alert's distance in the preferred unit. info must be
	 * non-null.
	 */
	public void setTrafficInfo(TrafficAlertInfo info) {
		BaseFormatter fmt = ResourceManager.getInstance().getConverter();
		int unit = MiscDao.getInstance().getPreferences().getIntValue(
				1);
		// A negative unit preference falls back to unit 0.
		if (unit <= -1) {
			unit = 0;
		}
		text = fmt.formatDistanceFixed((long) info.getDistance(), unit);
	}

	@Override
	protected void paintContent(Graphics g) {
		int color = BaseStyle.getInstance().getColor(
				0);
		Font font = BaseStyle.getInstance().getGraphic(
				43);
		g.setColor(color);
		g.setFont(font);
		Image img = IconLoader.TRAFFIC_INFO_ICON.getImage();
		int width = getWidthValue();
		int height = getHeightValue();
		int x = (width - img.getWidth()) / 2;
		// The icon, a 4-pixel gap and the text baseline are centred as one block: height 60, icon
		// 30 and baseline 14 give y = (60-30-4-14)/2 = 6 and textY = 6+30+4 = 40.
		int y = (height - img.getHeight() - 4 - font.getBaseline()) / 2;
		int textX = (width - font.stringWidth(text)) / 2;
		int textY = y + img.getHeight() + 4;

		g.drawImage2(img, x, y, 20);
		g.drawString(text, textX, textY, 20);
	}
}
