package com.fenvovel.ui.citizen;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.Container;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.widget.DelayedWidget;
import com.fenvovel.ui.frogui.FrogRoot;
import com.fenvovel.util.ValueCache;

/**
 * Root with three delayed widgets whose -10000001 spec is computed on demand by
 * CountdownValueProvider.
 */
public class CountdownPanel extends FrogRoot {

    protected DelayedWidget primaryWidget, secondaryWidget, tertiaryWidget;
    protected CountdownValueProvider valueProvider;
    protected DimensionSpec primaryValue, secondaryValue, tertiaryValue;

    public CountdownPanel(int id) {
        super(id);
        // initWidgets runs inside the constructor, so a subclass override runs before that
        // subclass's own fields are initialised.
        initWidgets();
    }

    public int getTimeBase() {
        return ScreenInfo.getReservedWidth();
    }

    protected void initWidgets() {
        primaryWidget = new DelayedWidget(-2, false, 3);
        // Only the secondary widget is focusable.
        secondaryWidget = new DelayedWidget(-3, true);
        tertiaryWidget = new DelayedWidget(-4, false, 3);

        root.addChild(primaryWidget);
        root.addChild(secondaryWidget);
        root.addChild(tertiaryWidget);

        bindValues();
    }

    public Container getPrimaryWidget() {
        return primaryWidget;
    }

    public Container getSecondaryWidget() {
        return secondaryWidget;
    }

    /** The top widget, which holds the page's title. */
    public Container getTitleContainer() {
        return primaryWidget;
    }

    /** The middle widget, which holds the page's content. */
    public Container getContentContainer() {
        return secondaryWidget;
    }

    /** The same as getContentContainer. */
    public Container getContent() {
        return secondaryWidget;
    }

    /**
     * Shows the map panel between the title and the middle widget. It stays out of the middle
     * widget, whose content a map page moves onto the map (SyncController.buildSyncPanel).
     */
    public void setMapPanel(Component mapPanel) {
        // The map is one component: it leaves the page that showed it before.
        if (mapPanel.getParent() instanceof Container) {
            ((Container) mapPanel.getParent()).removeChild(mapPanel);
        }
        root.insertChild(mapPanel, 1);
    }

    protected void bindValues() {
        // An existing provider is reused; keys -2001 to -2003 select the primary, secondary and
        // tertiary cases in the provider.
        if (valueProvider == null) {
            valueProvider = new CountdownValueProvider(this);
        }
        primaryValue = new DimensionSpec(ValueCache.boxInt(-2001), valueProvider);
        tertiaryValue = new DimensionSpec(ValueCache.boxInt(-2003), valueProvider);
        secondaryValue = new DimensionSpec(ValueCache.boxInt(-2002), valueProvider);
        primaryWidget.getTheme().setSpec(-10000001, primaryValue);
        tertiaryWidget.getTheme().setSpec(-10000001, tertiaryValue);
        secondaryWidget.getTheme().setSpec(-10000001, secondaryValue);
    }

}
