/*
 * Draws a navigation banner: a background fill whose width follows progress, an icon in a left
 * square as wide as the widget is tall, a title, a number with its unit, and a bottom row where
 * two labelled values slide in turn. setNavigationData fills the strings, icon and progress that
 * paintContent reads; phase, stepped in handleEvent, drives the sliding, and a tap is forwarded to
 * the handler set by setActionTarget.
 */
package com.fenvovel.module.nav.movingmap;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.i18n.LocalizedStrings;
import com.fenvovel.module.ScreenInfo;
import com.fenvovel.module.nav.NavData;
import com.fenvovel.module.nav.NavIconMapper;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.res.converter.BaseFormatter;
import com.fenvovel.tnui.core.KeyCode;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.EventHandler;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.tnui.core.RefreshScheduler;
import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.UiEvent;
import com.fenvovel.tnui.graphics.Font;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.ui.BaseStyle;
import com.fenvovel.ui.IconLoader;
import com.fenvovel.ui.IconLoader;
import com.fenvovel.ui.frogui.text.RichText;
import com.fenvovel.ui.tnui.text.TextParser;

public class NavInstructionWidget extends Component
{
    int progress;

    int itemId;

    /**
     * Slide counter kept in 0–149 by handleEvent; 10 is a resting state with the time value in
     * place.
     */
    int phase = 10;

    /**
     * Offset subtracted from the distance value's x: the full width for phases 10–69, sliding from
     * -width back to 0 in tenths over 70–79 (phase 75, width 200 gives -100), and 0 from 80.
     */
    int computeLeftShift(int width)
    {
        return phase < 10 ? phase * width / 5 :
                phase < 70 ? width :
                        phase < 80 ? phase % 10 * width / 10 - width : 0;
    }

    /**
     * Same for the time value: slides from -width to 0 in tenths below 10, rests at 0 for 10–69,
     * moves out in fifths over 70–79 (phase 75, width 200 gives 200), and is the full width from
     * 80.
     */
    int computeRightShift(int width)
    {
        return phase < 10 ? phase * width / 10 - width :
                phase < 70 ? 0 :
                        phase < 80 ? phase % 10 * width / 5 : width;
    }

    /**
     * Registers the layout's fullWidth and maxSideWidth under two theme keys. data is already
     * built here, although declared below, because field initialisers run before the constructor
     * body.
     */
    public NavInstructionWidget(int id)
    {
        super(id);
        getTheme().setValue(-10000000, data.fullWidth);
        getTheme().setValue(-10000001, data.maxSideWidth);

        this.setBackgroundColor(
                BaseStyle.getInstance().getColor(15));

        titleFont = BaseStyle.getInstance().getGraphic(9);
        timeFont = BaseStyle.getInstance().getGraphic(10);
        unitFont = BaseStyle.getInstance().getGraphic(12);
        distanceFont = BaseStyle.getInstance().getGraphic(11);
    }

    Font titleFont;
    Font timeFont;
    Font distanceFont;
    Font unitFont;

    MapSizeLayout data = new MapSizeLayout();

    /** Receives the command built from a tap; set by setActionTarget. */
    EventHandler eventHandler;

    /**
     * Must precede any tap, since handleEvent calls eventHandler without a null check; id becomes
     * the forwarded key code.
     */
    public void setActionTarget(int id, EventHandler handler)
    {
        itemId = id;
        eventHandler = handler;

    }

    /**
     * arrivalTime gets startTime in the distance format and distance gets endTime in the time
     * format; paintContent's splitting keeps '.' and ':' accordingly.
     */
    private void setMenu(NavData newData, int gUnit)
    {
        ResourceManager rmgr = ResourceManager.getInstance();
        BaseFormatter converter = rmgr.getConverter();

        arrivalTime = converter.formatDistanceFixed(newData.startTime, gUnit);
        distance = converter.formatTime(newData.endTime);
    }

    String title = "";
    String number = "";
    String unit = "";
    String distance;
    String arrivalTime;

    Image iconComp;

    /**
     * Shifting right by 13 divides by 8192; the result maps to a percentage that rises as it
     * falls: 250 gives 50, 5 or less gives 100, 500 or more gives 0.
     */
    private void updateProgress(int len)
    {
        int scale = BaseFormatter.distanceScales[1];

        int dist = len * scale >> 13;

        if (dist <= 500 && dist > 5)
        {
            progress = 100 - dist * 100 / 500;
        } else if (dist <= 5)
        {
            progress = 100;
        } else
        {
            progress = 0;
        }
    }

    public void setNavigationData(NavData cur)
    {
        int gUnit = MiscDao.getInstance().getPreferences().getIntValue(1);
        DimensionSpec id = NavIconMapper.getIcon(cur.duration, true);

        iconComp = id != null ? id.getImage()
                : null;

        title = cur.name;

        // The prefix is the text when non-empty, else the level when non-zero: text "A1" with name
        // "Main" gives "A1 - Main", and level 3 gives "3 - Main".
        if (cur.text != null && cur.text.length() > 0)
        {
            title = cur.text + " - " + title;
        } else
        {
            if (cur.level != 0)
            {
                title = ((int) cur.level) + " - " + title;
            }
        }

        updateProgress(cur.type);

        ResourceManager rmgr = ResourceManager.getInstance();
        BaseFormatter converter = rmgr.getConverter();

        String text = converter.formatDistanceFixed(cur.type, gUnit);

        StringBuffer bb = new StringBuffer();

        // Splits at the first char that is neither a digit nor '.': "12.5km" gives number "12.5"
        // and unit "km". With no such char, unit keeps the previous call's value.
        if (text != null)
        {
            for (int i = 0; i < text.length(); i++)
            {
                char c = text.charAt(i);

                if (!Character.isDigit(c) && c != '.')
                {
                    unit = text.substring(i);

                    break;
                }

                bb.append(c);
            }
        }

        setMenu(cur, gUnit);

        number = bb.toString();

        refresh();
    }

    @Override
    protected void paintContent(Graphics g)
    {
        int width = getWidthValue();
        int height = getHeightValue();

        if (progress > 0)
        {
            int bColor = BaseStyle.getInstance().getColor(16);
            int fillWidth = progress * width / 100;
            g.setColor(bColor);
            g.fillRect(
                    0,
                    0,
                    fillWidth,
                    height);
        }

        int fg = BaseStyle.getInstance().getColor(0);

        g.setColor(fg);

        int margin = data.headerHeight.getInt();

        Image mask = IconLoader.navIconMask.getImage();

        mask.setWidth(margin);
        mask.setHeight(margin);


        g.drawImage2(mask,
                height / 2,
                height / 2,
                3);

        g.drawImage2(iconComp,
                height / 2,
                height / 2,
                3);


        int rightOffset = (height - margin) / 4;

        int yBase = (height - titleFont.getBaseline() - IconLoader.navHeaderBarBlueBg.getImage().getHeight()) / 2;

        RichText.drawText(g,
                height,
                yBase,
                TextParser.parse(title),
                titleFont,
                titleFont,
                width - height - rightOffset,
                true);

        int ty = height - IconLoader.navHeaderBarBlueBg.getImage().getHeight() - 3;
        // If the number's baseline would pass the bottom, it moves up by half the overhang: height
        // 100, bar 30 and baseline 40 give ty 67, an overhang of 7, and ty 64.
        if (ty + timeFont.getBaseline() > height)
        {
            ty -= (ty + timeFont.getBaseline() - height) / 2;
        }
        g.setFont(timeFont);

        g.drawString(number, height, ty, 20);

        g.setFont(unitFont);
        int timeWidth = timeFont.stringWidth(number) + height;
        int unitLeft = timeWidth;
        ty += (timeFont.getBaseline() - unitFont.getBaseline()) - 5;
        g.drawString(unit, unitLeft, ty, 20);

        Image map = IconLoader.navHeaderBarBlueBg.getImage();
        Image focus = IconLoader.navHeaderBarFg.getImage();

        // Three fifths of the width, half when the platform max count is 1, and three tenths in
        // landscape, which wins: width 480 gives 288, 240 or 144.
        int mapX = width * 3 / 5;
        if (((Platform) Platform.getInstance()).getMaxCount() == 1)
        {
            mapX = width / 2;
        }
        if (ScreenInfo.isLandscape())
        {
            mapX = width * 3 / 10;
        }

        int maskX = mapX + map.getWidth();

        g.drawImage2(map,
                mapX,
                height,
                36);

        focus.setHeight(map.getHeight());
        if (ScreenInfo.isLandscape())
        {
            focus.setWidth(width * 3 / 4);
        } else
        {
            focus.setWidth(width / 2);
        }

        g.drawImage2(focus,
                maskX,
                height,
                36);

        // The bottom row waits until setMenu has produced both strings.
        if (this.distance == null || this.arrivalTime == null)
        {
            return;
        }

        ResourceManager rmgr = ResourceManager.getInstance();
        LocalizedStrings strings = rmgr.getStrings();

        String distance = strings.getString(30017, "nav") + " ";

        String time = strings.getString(30016, "nav") + " ";

        StringBuffer distanceDigits = new StringBuffer();
        StringBuffer timeDigits = new StringBuffer();
        String timeUnit = "";
        String distanceUnit = "";

        for (int i = 0; i < this.distance.length(); i++)
        {
            char c = this.distance.charAt(i);

            if (!Character.isDigit(c) && c != ':')
            {
                distanceUnit = this.distance.substring(i);

                break;
            }

            distanceDigits.append(c);
        }

        for (int i = 0; i < this.arrivalTime.length(); i++)
        {
            char c = this.arrivalTime.charAt(i);

            if (!Character.isDigit(c) && c != '.')
            {
                timeUnit = this.arrivalTime.substring(i);

                break;
            }

            timeDigits.append(c);
        }

        // margin now holds the right padding, equal to rightOffset; the clip spans from two thirds
        // along the blue bar to that padding.
        margin = (height - margin) / 4;
        int y = height - (map.getHeight() - titleFont.getBaseline()) / 3;
        y -= distanceFont.getBaseline() / 4;

        int maskWidth = map.getWidth();

        int maskLeft = maskX - maskWidth / 3;
        int maskRight = width - maskLeft - margin;

        g.clipRect(maskLeft, 0, maskRight, height);

        int distanceX;

        int timeX;


        // Landscape uses fixed positions; portrait subtracts the phase-driven shifts, so at phase
        // 40 the time value rests at width - margin while the distance value sits a whole clip
        // width left of it.
        if ((ScreenInfo.isLandscape()))
        {
            distanceX = width - map.getWidth();
            timeX = map.getWidth() + maskLeft
                    + distanceFont.stringWidth(timeUnit) + titleFont.stringWidth(timeDigits.toString())
                    + distanceFont.stringWidth(time);
        } else
        {
            distanceX = width - computeLeftShift(maskRight) - margin;
            timeX = width - computeRightShift(maskRight) - margin;
        }

        // Each value is built from its right end: the unit at x, the digits left of it in
        // titleFont a quarter baseline lower, then the label left of the digits.
        g.setFont(distanceFont);

        g.drawString(distanceUnit, distanceX, y, 40);
        g.setFont(titleFont);
        distanceX -= distanceFont.stringWidth(distanceUnit);
        g.drawString(distanceDigits.toString(), distanceX, y + distanceFont.getBaseline() / 4, 40);
        g.setFont(distanceFont);
        g.drawString(distance, distanceX - titleFont.stringWidth(distanceDigits.toString()), y, 40);
        g.setFont(distanceFont);
        g.drawString(timeUnit, timeX, y, 40);
        g.setFont(titleFont);
        timeX -= distanceFont.stringWidth(timeUnit);
        g.drawString(timeDigits.toString(), timeX, y + distanceFont.getBaseline() / 4, 40);
        g.setFont(distanceFont);
        g.drawString(time, timeX - titleFont.stringWidth(timeDigits.toString()), y, 40);
        g.resetState();

    }

    @Override
    protected void onFocusGained()
    {
        // Scheduling is registered here and removed in onFocusLost, so it is active only while the
        // widget is focused.
        RefreshScheduler.getInstance().scheduleEvery(this, 80);

        super.onFocusGained();
    }

    @Override
    protected void onFocusLost()
    {
        RefreshScheduler.getInstance().unschedule(this);

        super.onFocusLost();
    }

    protected void onLayout()
    {
    }

    @Override
    protected boolean handleEvent(UiEvent event)
    {
        switch (event.getType())
        {
            case 3:
                // Pointer action 1 becomes a key event carrying itemId; eventHandler's answer is
                // returned as this widget's.
                switch (event.getPointerEvent().getAction())
                {
                    case 1:
                        UiEvent navEvent = new UiEvent(1, this);
                        navEvent.setKeyEvent(new KeyCode(itemId));

                        return eventHandler.handleEvent(navEvent);

                    default:
                        return super.handleEvent(event);
                }

            case 5:
                // phase steps and wraps at 150; repaints are requested only for phases 1–10 and
                // 71–80, where the shift functions change, and the event then still reaches the
                // base class.
                if (event.getTypeInfo().getId() == 1)
                {
                    phase++;
                    phase = phase % 150;

                    if (phase > 0 && phase <= 10)
                    {
                        refresh();
                    } else if (phase > 70 && phase <= 80)
                    {
                        refresh();
                    }
                }
                break;
            default:
                return super.handleEvent(event);
        }

        return super.handleEvent(event);
    }
}
