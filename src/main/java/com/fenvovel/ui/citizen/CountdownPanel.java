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
    protected Component mapPanel;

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
     * Shows the map panel as a layer with the page: behind a page that covers it, and in front of a
     * see-through one (a map page, whose content a map page moves onto the map, see
     * SyncController.buildSyncPanel). The map is one component that each page takes in turn.
     */
    public void setMapPanel(Component mapPanel) {
        this.mapPanel = mapPanel;
    }

    @Override
    public Component getLayer() {
        return mapPanel;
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
