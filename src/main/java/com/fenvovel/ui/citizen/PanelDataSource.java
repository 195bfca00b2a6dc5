/*
 * Answers value lookups for the six specs it creates, each keyed by a boxed integer from 1200 to
 * 1205 and pointing back at this provider. InfoPanel binds these specs to its action row and
 * slider, so each lookup reads the owner's current theme or slider state instead of a stored
 * value.
 */
package com.fenvovel.ui.citizen;

import com.fenvovel.tnui.core.Container;
import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.util.ValueCache;

/**
 * Supplies the values bound to the labels of an {@link InfoPanel}: keys 1200
 * to 1203 are read from the panel's theme specs, 1204 is the total height of
 * the slider's items and 1205 is a fixed 15.
 */
class PanelDataSource implements ValueProvider {
    /**
     * The panel whose theme, slider and touchHandler are read on every lookup; it is assigned
     * before the specs are built.
     */
    final InfoPanel owner;

    public DimensionSpec speedLabel;
    public DimensionSpec distanceLabel;
    public DimensionSpec nameLabel;
    public DimensionSpec statusLabel;
    public DimensionSpec progressLabel;
    public DimensionSpec maxLabel;

    /**
     * Creates a data source that reads live values from the owning panel.
     */
    PanelDataSource(InfoPanel pnl) {
        owner = pnl;
        // Each spec is given this provider, so resolving it calls back into getValue with its own
        // key.
        speedLabel = new DimensionSpec(ValueCache.boxInt(1200), this);
        distanceLabel = new DimensionSpec(ValueCache.boxInt(1201), this);
        nameLabel = new DimensionSpec(ValueCache.boxInt(1202), this);
        statusLabel = new DimensionSpec(ValueCache.boxInt(1203), this);
        progressLabel = new DimensionSpec(ValueCache.boxInt(1204), this);
        maxLabel = new DimensionSpec(ValueCache.boxInt(1205), this);

    }

    @Override
    public Object getValue(DimensionSpec dimensionspec) {
        // Null stays the result for a missing spec, a missing key or any key outside 1200 to 1205.
        Object value = null;
        if(dimensionspec == null || dimensionspec.getKey() == null)
            return value;
        switch (((Integer) dimensionspec.getKey()).intValue()) {
            case 1200:
                // A missing theme spec gives 0 for keys 1200 and 1201, but null for keys 1202 and
                // 1203 below.
                if(owner.theme.getSpec(1200) == null)
                    value = ValueCache.boxInt(0);
                else
                    value = ValueCache.boxInt(owner.theme.getSpec(1200).getIntValue());
                break;
            case 1201:
                if(owner.theme.getSpec(1201) == null)
                    value = ValueCache.boxInt(0);
                else
                    value = ValueCache.boxInt(owner.theme.getSpec(1201).getIntValue());
                break;
            case 1202:
                if(owner.theme.getSpec(1202) == null)
                    value = null;
                else
                    value = owner.theme.getSpec(1202).getValue();
                break;
            case 1203:
                if(owner.theme.getSpec(1203) == null)
                    value = null;
                else
                    value = owner.theme.getSpec(1203).getValue();
                break;
            case 1204:
                    // The item count from touchHandler is multiplied by the first child's cached Y
                    // value, for example 8 items at 40 give 320. A missing or empty slider gives
                    // 0.
                    if(owner.slider != null && ((Container) owner.slider.getContent()).size() > 0 )
                        value = ValueCache.boxInt(owner.touchHandler.getCount() * ((Container) owner.slider.getContent()).getChild(0).getCachedY());
                    else
                        value = ValueCache.boxInt(0);
                break;
            case 1205:
                // Autoboxed to Integer here, while the other integer keys go through ValueCache.
                value = 15;
                break;
            default:
                value = null;
                break;
        }
        return value;
    }
}
