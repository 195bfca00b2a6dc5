/*
 * Shows a speed-limit figure with a unit caption and drives NavBackgroundPainter's highlight.
 * updateSpeed fills the texts: it decides visibility from preferences and the upsell setting,
 * picks the imperial or metric limit, and counts consecutive readings over the threshold.
 * paintContent always paints the background first and returns early when the widget is hidden.
 */
package com.fenvovel.module.nav;

import com.fenvovel.module.upsell.UpsellManager;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.preference.PreferenceItem;
import com.fenvovel.module.upsell.UpsellManager;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.graphics.Font;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.ui.BaseStyle;

public class SpeedLimitWidget extends Component {
    private int        currentSpeed;

    /**
     * The percentage over the limit that is tolerated before a reading counts. The constructor
     * replaces 15 with the SPEED_LIMIT_THRESHOLD setting.
     */
    private int        speedThreshold = 15;
    private String     speedText;
    private String     limitText;
    private String     unitText;
    private boolean    hidden;
    /**
     * Counts consecutive updateSpeed calls over the threshold. Only a valid reading under the
     * threshold resets it.
     */
    int                overLimitCount;

    public SpeedLimitWidget(int id) {
        super(id);
        speedThreshold = UpsellManager.getInstance().getSettingAsInt("SPEED_LIMIT_THRESHOLD");
    }

    @Override
    protected void paintContent(Graphics g) {
    	
    	NavBackgroundPainter.getInstance().paintBackground(g, this,false);
        if (hidden) {
            return;
        }
        int width = getWidthValue();
        int height = getHeightValue();

        Font speedFont = BaseStyle.getInstance().getGraphic(30);
        Font unitFont = BaseStyle.getInstance().getGraphic(29);
        // gap is a third of the height left after both baselines, and it also separates the two
        // lines. Example: height 90 with baselines 30 and 15 gives gap 15, speedY (90-30-15-15)/2
        // = 15 and unitY 15+30+15 = 60.
        int gap = (height - speedFont.getBaseline() - unitFont.getBaseline()) / 3;
        int speedX = (width - speedFont.stringWidth(speedText)) / 2;
        int speedY = (height - speedFont.getBaseline() - unitFont.getBaseline() - gap) / 2;
        int unitX = (width - unitFont.stringWidth(limitText)) / 2;
        int unitY = speedY + speedFont.getBaseline() + gap;
        g.setColor(BaseStyle.getInstance().getColor(0));
        g.setFont(speedFont);
        g.drawString(speedText, speedX, speedY, 20);
        g.setFont(unitFont);
        g.drawString(limitText, unitX, unitY, 20);
    }

    public void updateSpeed(int speed, int speedLimit, int metricSpeedLimit, int imperialSpeedLimit) {
    	
        PreferenceItem pItem = MiscDao.getInstance().getPreferences().getPreference(104);
        hidden = (pItem != null && pItem.getType() == 1);

        int upsellLevel=UpsellManager.getInstance().getSettingAsInt("FE_NAV_SPEED_LIMIT");
        boolean enable=(upsellLevel==3 || upsellLevel==2);     
        // Upsell levels 2 and 3 enable the widget. Any other level hides it even when preference
        // 104 allows it.
        hidden=hidden||(!enable);
        
        // A hidden return keeps the previous texts and count but always clears the highlight.
        if (hidden) {
            NavBackgroundPainter.getInstance().setSelected(false);
            return;
        }

        pItem = MiscDao.getInstance().getPreferences().getPreference(1);
        // Preference 1 of type 1 selects the imperial limit. Both branches load the same caption
        // string.
        if (pItem != null && pItem.getType() == 1) {
            currentSpeed = imperialSpeedLimit;
            unitText = ResourceManager.getInstance().getStrings().getString(30116, "nav");
        } else {
            currentSpeed = metricSpeedLimit;
            unitText = ResourceManager.getInstance().getStrings().getString(30116, "nav");
        }

        // Any non-positive input shows placeholder dashes and clears the highlight, and it leaves
        // overLimitCount unchanged.
        if (speed <= 0 || speedLimit <= 0 || imperialSpeedLimit <= 0 || metricSpeedLimit <= 0) {
            speedText = "---";
            limitText = unitText;
            NavBackgroundPainter.getInstance().setSelected(false);
            return;
        }
        
        // highlight only after several consecutive readings over the threshold
    	if (speed >= (100 + speedThreshold) * speedLimit / 100) {
    	    // This uses integer math: threshold 15 and limit 60 give 115*60/100 = 69, so speed 69
    	    // counts and 68 resets the count. The fifth straight count turns the highlight on, and
    	    // later counts keep it on.
    	    overLimitCount++;
    		if (overLimitCount >= 5) {
    		    NavBackgroundPainter.getInstance().setSelected(true);
    		}
        } else {
        	overLimitCount = 0;
        	NavBackgroundPainter.getInstance().setSelected(false);
        }
        
    	// The figure shown is the chosen limit, not the measured speed.
    	speedText = currentSpeed + "";
        limitText = unitText;
    }
}
