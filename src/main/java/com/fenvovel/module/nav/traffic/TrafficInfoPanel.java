/*
 * Paints a traffic summary card. The constructor builds all display strings once: distance, time,
 * address name, postal line and either a locality or latitude and longitude labels. paintContent
 * only lays them out. The left half shows a title bar image with the title, then the distance and
 * time lines. The right half shows a panel image with one of four text layouts, chosen by which
 * address strings are non-empty.
 */
package com.fenvovel.module.nav.traffic;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.PostalAddress;
import com.fenvovel.i18n.LocalizedStrings;
import com.fenvovel.module.ScreenInfo;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.res.converter.BaseFormatter;
import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.graphics.Font;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.ui.BaseStyle;
import com.fenvovel.ui.IconLoader;
import com.fenvovel.ui.IconLoader;
import com.fenvovel.ui.frogui.text.RichText;
import com.fenvovel.ui.tnui.text.TextParser;
import com.fenvovel.ui.tnui.text.TextRunList;

public class TrafficInfoPanel extends Component {
    /**
     * Only the constructor reads this, copying two of its values into the theme.
     */
    protected TrafficLayoutRules styles;
    Font titleFont;
    Font detailFont;
    Font addressFont;
    Font subFont;
    /**
     * These strings are fixed at construction, so the time text shows the clock time computed then
     * and does not advance while the panel stays on screen.
     */
    String distanceText;
    String timeText;

    /**
     * All five stay null when the constructor gets a null address. The coordinate labels are set
     * only when no locality can be built.
     */
    String addressName;
    String subtitle;
    String locality;
    String latitudeLabel;
    String longitudeLabel;

    public TrafficInfoPanel(int id, Address address, int time, int dist) {
        super(id);
        styles = new TrafficLayoutRules();
        // Two TrafficLayoutRules values are stored in the theme under fixed property keys before
        // any painting.
        getTheme().setProperty(-10000000, styles.primaryWidth);
        getTheme().setProperty(-10000001, styles.footerPadding);
        setBackgroundColor(BaseStyle.getInstance().getColor(15));
        titleFont = BaseStyle.getInstance().getGraphic(9);
        detailFont = BaseStyle.getInstance().getGraphic(24);
        addressFont = BaseStyle.getInstance().getGraphic(25);
        subFont = BaseStyle.getInstance().getGraphic(54);
        BaseFormatter fmt = ResourceManager.getInstance().getConverter();
        // This preference value is passed unchanged to both distance format calls.
        int multiplier = MiscDao.getInstance().getPreferences().getIntValue(1);
        // The sign of dist picks between strings 30087 and 30088, and the magnitude is always
        // formatted. For example, -1500 uses 30088 with 1500. A dist of 0 takes the second string.
        if (dist > 0) {
            distanceText = ResourceManager.getInstance().getStrings().getString(
                    30087, "nav") + 
                " " + fmt.formatDistanceFixed(dist, multiplier);
        } else {
            distanceText = ResourceManager.getInstance().getStrings().getString(
                    30088, "nav") + " " +
                fmt.formatDistanceFixed(-dist, multiplier);
        }
        // time is multiplied by 1000 in int arithmetic and added to the current epoch
        // milliseconds, so it is read as seconds from now. The product is exact for values up to
        // 2147483.
        timeText = ResourceManager.getInstance().getStrings().getString(
                30089,
                "nav")+ " " +
            fmt.formatTime(time*1000 + System.currentTimeMillis());
        if(address!=null){
	        addressName = address.getLabel();
	        subtitle = "";
	        // A missing postal part leaves subtitle and locality empty, not null.
	        if (address != null && address.getPostal() != null) {
	            subtitle = address.getPostal().getFormatted();
	        }
	        locality = "";
	        if (address != null && address.getPostal() != null) {
	            PostalAddress post = address.getPostal();
	
	            // Locality needs both name and province and reads "name, province", with the state
	            // appended after a space when present. Otherwise, when both coordinates are
	            // non-zero, latitude and longitude labels are built.
	            if (post.getName() != null && post.getName().length() > 0 &&
	                        post.getProvince() != null &&
	                        post.getProvince().length() > 0) {
	                locality = post.getName() + ", " + post.getProvince();
	                if (post.getState() != null && post.getState().length() > 0) {
	                    locality = locality + " " + post.getState();
	                } 
	            } else if (post.getXCoord() != 0 && post.getYCoord() != 0 &&
	                    locality.length() == 0) {
	                // show the lat & long
	                LocalizedStrings strings
	                    = ResourceManager.getInstance().getStrings();
	                // Coordinates carry five implied decimals, so 3739421 becomes "37.39421".
	                // Short values are zero-padded and the sign is kept. XCoord is labelled
	                // latitude and YCoord longitude.
	                String lat = formatCoord(post.getXCoord());
	                String lon = formatCoord(post.getYCoord());
	                latitudeLabel = strings.getString(5070, "common");
	                latitudeLabel = latitudeLabel + ": " + lat;
	                longitudeLabel = strings.getString(5071, "common");
	                longitudeLabel = longitudeLabel + ": " + lon;
	            }
	        }
        }
        
    }

    /**
     * The value is padded to at least six digits so one digit stays before the point. For example,
     * -4500 becomes "004500" and then "-0.04500", and 123456789 becomes "1234.56789".
     */
    private static String formatCoord(int value) {
        String s = Integer.toString(Math.abs(value));
        while (s.length() < 6) {
            s = "0" + s;
        }
        return (value < 0 ? "-" : "") + s.substring(0, s.length() - 5) + "." +
            s.substring(s.length() - 5);
    }

    private void drawCenteredText(Graphics g, int x, int w, String text) {
        Font font = addressFont;
        // This centres one baseline-high line vertically. For example, height 60 and baseline 20
        // give y = 20.
        int y = (getHeightValue() - font.getBaseline()) / 2;

        g.setColor(BaseStyle.getInstance().getColor(8));
        g.setFont(font);
        RichText.drawText(g, x, y, TextParser.parse(text), font,
                font, w, true);
    }

    private void drawTwoLineText(Graphics g, int x, int w, String firstLine,
            String secondLine) {
        Font font = addressFont;
        // Two lines plus a quarter-baseline gap are centred as one block. For example, height 60
        // and baseline 20 give a gap of 5 and y = 7, and the second line starts at 32.
        int space = font.getBaseline() / 4;
        int y = (getHeightValue() - font.getBaseline() * 2 - space) / 2;

        g.setColor(BaseStyle.getInstance().getColor(8));
        g.setFont(font);
        RichText.drawText(g, x, y, TextParser.parse(firstLine), font,
                font, w, true);

        TextRunList tr = TextParser.parse(secondLine);

        RichText.drawText(g, x, font.getBaseline() + y + space, tr, font,
                font, w, true);

    }

    @Override
    protected void paintContent(Graphics g) {
        String title = ResourceManager.getInstance().getStrings().getString(30086, "nav");
        int w = getWidthValue();
        int h = getHeightValue();
        // draw the background.
        Image leftPane = IconLoader.titleBarBackground.getImage();
        Image rightArrow = IconLoader.titleBarArrow.getImage();
        int top = rightArrow.getHeight();
        int barTextTop = (top - titleFont.getBaseline()) / 2;

        int padding;
        int x;
        // In fixed layout the padding and title bar width are fixed fractions of the screen width.
        // A 480-pixel screen gives padding 15 and x 168.
        if (ScreenInfo.isFixedLayout()) {
            padding = ScreenInfo.getScreenWidth() * 328 / 10000;
            x = ScreenInfo.getScreenWidth() * 3516 / 10000;
        } else {
            padding = titleFont.getLineHeight() / 4;
            x = titleFont.stringWidth(title) + padding;
            // The cap keeps the arrow ending no later than the middle of the panel. For example, w
            // 320, arrow 30 and x 155 give 185 > 160, so x becomes 130.
            if (rightArrow.getWidth() + x > w / 2) {
                x = w/2 - rightArrow.getWidth();
            }
        }
        leftPane.setHeight(top);
        leftPane.setWidth(x);
        g.drawImage2(leftPane, 0, 0, 20);

        g.drawImage2(rightArrow, leftPane.getWidth(), 0, 20);

        // draw the title.
        g.setColor(BaseStyle.getInstance().getColor(0));
        g.setFont(titleFont);
        g.drawString(title, padding, barTextTop, 20);

        // draw the distance, time text
        int textTop = h / 2 + top / 2 - detailFont.getBaseline();
        g.setFont(detailFont);
        g.drawString(distanceText, padding, textTop, 20);
        textTop = textTop + detailFont.getBaseline();
        g.setFont(detailFont);
        g.drawString(timeText, padding, textTop, 20);

        // From here top, x and w are reused: top is a margin of a tenth of the height and x the
        // panel's left edge. For example, w 320 and h 100 give margin 10, x 160 and a 150 by 80
        // panel at y 10.
        top = h / 10;
        x = w / 2;
        // draw the rr panel.
        Image rightPane = IconLoader.panelBackground.getImage();
        rightPane.setWidth(w - x - top);
        rightPane.setHeight(h - top * 2);
        g.drawImage2(rightPane, x, top, 20);

        // The text starts one margin inside the panel, and the width drops by two more margins.
        // With the numbers above, x is 170 and w is 130.
        x = x + top;
        w = w - x - top * 2;
        if (addressName !=null && addressName.length() > 0) {
            // The three lines (name, postal line, locality) are centred as one block of one
            // address baseline plus two sub baselines.
            top = (h - addressFont.getBaseline() -  subFont.getBaseline() * 2)
                / 2;

            g.setColor(BaseStyle.getInstance().getColor(20));
            g.setFont(addressFont);
            RichText.drawText(g, x, top, TextParser.parse(addressName),
                    addressFont, addressFont, w, true);

            top = top + addressFont.getBaseline();
            g.setColor(BaseStyle.getInstance().getColor(8));
            g.setFont(subFont);
            RichText.drawText(g, x, top, TextParser.parse(subtitle),
                    subFont, subFont, w, true);

            top = top + subFont.getBaseline();

            RichText.drawText(g, x, top, TextParser.parse(locality),
                    subFont, subFont, w, true);
        } else {
            // Without a name, the layout depends on which strings are non-empty. Postal line plus
            // locality gives two lines, either one alone is centred, and neither falls back to the
            // coordinate labels.
            if(subtitle!=null && subtitle.length() > 0){
                if(locality!=null && locality.length() > 0){
                    drawTwoLineText(g, x, w, subtitle, locality);
                }
                else{
                    drawCenteredText(g, x, w, subtitle);
                }
            }
            else{
                if(locality!=null && locality.length() > 0){
                    drawCenteredText(g, x, w, locality);
                }
                else{
                    drawTwoLineText(g, x, w, latitudeLabel, longitudeLabel);
                }
            }
        }
    }
}
