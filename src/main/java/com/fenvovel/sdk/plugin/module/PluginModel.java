package com.fenvovel.sdk.plugin.module;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.mvc.ModelController;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.util.ValueCache;

/**
 * Model of the plugin menu; it holds the sizes of its page, from the screen: full-width page and list, rows of a tenth of
 * the screen height, a footer of an eighth with a button half as wide as the page.
 */
class PluginModel extends ModelController implements ValueProvider {
    public final DimensionSpec pageWidth = new DimensionSpec(ValueCache.boxInt(1), this);
    public final DimensionSpec listWidth = new DimensionSpec(ValueCache.boxInt(2), this);
    public final DimensionSpec itemHeight = new DimensionSpec(ValueCache.boxInt(3), this);
    public final DimensionSpec listTopMargin = new DimensionSpec(ValueCache.boxInt(4), this);
    public final DimensionSpec maxListHeight = new DimensionSpec(ValueCache.boxInt(5), this);
    public final DimensionSpec footerHeight = new DimensionSpec(ValueCache.boxInt(6), this);
    public final DimensionSpec buttonWidth = new DimensionSpec(ValueCache.boxInt(7), this);
    public final DimensionSpec buttonHeight = new DimensionSpec(ValueCache.boxInt(8), this);

    /** The name of the chosen menu entry: DriveTo, MAP, BIZ or SHA. */
    static final Integer KEY_CHOSEN = ValueCache.boxInt(43001);

    /** Keeps the chosen entry's name and posts the event of the choice. */
    void postCommand(int event, String item) {
        put(KEY_CHOSEN, item);
        postModelEvent(event);
    }

    /** The menu only posts commands; it has no actions of its own. */
    @Override
    protected void onAction(int action) {
    }

    @Override
    public Object resolve(DimensionSpec spec) {
        int width = ScreenInfo.getScreenWidth();
        int height = ScreenInfo.getScreenHeight();
        switch (((Integer) spec.getKey()).intValue()) {
            case 1:
            case 2:
                return ValueCache.boxInt(width);
            case 3:
                return ValueCache.boxInt(height / 10);
            case 4:
                return ValueCache.boxInt(height / 40);
            case 5:
                return ValueCache.boxInt(height - height / 8);
            case 6:
                return ValueCache.boxInt(height / 8);
            case 7:
                return ValueCache.boxInt(width / 2);
            case 8:
                return ValueCache.boxInt(height / 12);
            default:
                return null;
        }
    }
}
