package com.fenvovel.ui.citizen;

import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.EventHandler;
import com.fenvovel.tnui.core.Theme;
import com.fenvovel.tnui.core.Menu2;
import com.fenvovel.tnui.graphics.Font;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.tnui.widget.DelayedWidget;
import com.fenvovel.ui.frogui.widget.ScrollableListWidget;

/**
 * A panel built around an {@link ActionRowWidget} whose labels are bound to a
 * {@link PanelDataSource}, with an optional scrollable list.
 */
public class InfoPanel extends DelayedWidget {

    protected CitizenListAdapter      touchHandler;
    protected DimensionSpec           rangeStart;
    protected DimensionSpec           rangeEnd;
    protected DimensionSpec           rightTarget;
    protected DimensionSpec           leftTarget;
    protected EventHandler            clickListener;
    protected PanelDataSource         dataSource = new PanelDataSource(this);
    protected int                     mode;
    protected Font                    background;
    protected ScrollableListWidget    slider;
    /** Told when the row is submitted (its key, click or menu command). */
    protected EventHandler            submitListener;
    protected int                     offsetX;
    protected int                     offsetY;
    protected ActionRowWidget         content;
    boolean hasTitle;

    /**
     * @param id       the slot identifier
     * @param index    the index passed to the action row
     * @param label    the action row label
     * @param title    the action row icon
     * @param badge    the action row second icon
     * @param listener the stored event handler
     */
    public InfoPanel(int id, int index, String label, Image title, Image badge, EventHandler listener) {
        super(id, false, 3);

        content = new ActionRowWidget("", 100, index, label, 10000, title, badge);
        content.getBindings().bind(-10000000, dataSource.speedLabel);
        content.getBindings().bind(-10000001, dataSource.distanceLabel);
        content.getBindings().bind(10000, dataSource.distanceLabel);
        content.getBindings().bind(-10000006, dataSource.statusLabel);
        content.getBindings().bind(-10000007, dataSource.nameLabel);
        content.setBounds(3, 3, 3, 3);
        CitizenScreenListener screenListener = new CitizenScreenListener(this);
        content.setThirdHandler(screenListener);
        content.setSecondHandler(screenListener);
        content.setListener(screenListener);
        slider = new ScrollableListWidget(0);
        slider.getBindings().bind(-10000001, dataSource.progressLabel);
        slider.setFirstHandler(screenListener);
        submitListener = listener;
        touchHandler = new CitizenListAdapter(this, slider);
        slider.setAdapter(touchHandler);
        addChild((Component) content);
    }


    /**
     * Applies a style-override layer to the internal action row.
     */
    public void setLayer(Theme overrides) {
        content.bindOverrides(overrides);
    }

    /**
     * Stores the start and end specs of the range.
     */
    public void setRange(DimensionSpec leftTarget, DimensionSpec rightTarget) {
        rangeStart = leftTarget;
        rangeEnd = rightTarget;
    }

    /**
     * Sets the font of the internal action row.
     */
    public void setParent(Font font) {
        content.setParent(font);
    }

    /**
     * Sets the panel title.
     */
    public void setTitle(String title) {
        hasTitle = true;
        content.setText(title);
    }

    /**
     * Passes the flag on to the internal action row.
     */
    public void setAutoHide(boolean flag) {
        content.setWrapped(flag);
    }

    /**
     * Sets the target left / right data specs.
     */
    public void setTargets(DimensionSpec leftTarget, DimensionSpec rightTarget) {
        this.leftTarget = leftTarget;
        this.rightTarget = rightTarget;
    }

    /**
     * Passes the second value on to the internal action row; the first is ignored.
     */
    public void setScrollSpeed(int speed, int eventId) {
        content.setEventId(eventId);
    }

    /**
     * Paints the panel background through the superclass.
     */
    @Override
    protected void paintBackground(Graphics g) {
        super.paintBackground(g);
    }    
    
    /**
     * Stores the pixel offset.
     */
    public void setOffset(int x, int y) {
        offsetX = x;
        offsetY = y;
    }

    /**
     * Adds a generic listener to the internal action row.
     */
    public void addListener(EventHandler listener) {
        content.setFirstHandler(listener);
    }

    /**
     * Stores the handler and attaches the slider to the action row.
     */
    public void setItemListener(EventHandler listener) {
        if (slider != null) {
            clickListener = listener;
            content.setScreen(slider);
        }
    }

    /**
     * Sets the background color of the internal action row.
     */
    public void setCurrentIndex(int index) {
        content.setBackgroundColor(index);
    }
    
    /**
     * Shows a single message item.
     */
    public void showMessage(int title) {
        Menu2 menu = new Menu2();
        menu.addItem("", title);
        content.getContentField().setMenu(menu, 2);
    }

    /**
     * Stores the rendering mode.
     */
    public void setMode(int modeid) {
        mode = modeid;
    }

    /**
     * Sets the hint text color of the internal action row.
     */
    public void setHintTextColor(int color) {
        content.setHintTextColor(color);
    }



}
