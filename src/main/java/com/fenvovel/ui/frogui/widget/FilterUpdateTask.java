/*
 * Shows the filter field's result popup in a later platform run, as posted by refreshFilter, but
 * only while the list has at least one item. It creates the popup on first need and attaches the
 * list. If the popup is already shown it clears the list's flag; otherwise it animates the popup
 * in at theme offsets.
 */
package com.fenvovel.ui.frogui.widget;

import com.fenvovel.logger.Logger;
import com.fenvovel.tnui.core.DimensionSpec;

class FilterUpdateTask implements Runnable {
    final FilterField owner;

    FilterUpdateTask(FilterField owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            // An empty result list leaves the popup as it is, because nothing is hidden here.
            if (owner.list != null && owner.list.getAdapter().getCount() > 0) {
                if (owner.popup == null) {
                    if (owner.list != null) {
                        owner.popup = new FilterPopupController(0);
                        owner.popup.attach(owner.list);
                    }
                }
                if (owner.popup != null && owner.popup.isShown()) {
                    owner.list.clearFlag();
                } else if (owner.popup != null) {
                    DimensionSpec xSpec = owner.theme.getSpec(
                            200000);
                    DimensionSpec ySpec = owner.theme.getSpec(
                            200001);
                    // Theme specs 200000 and 200001 give the offsets, and a missing spec means 0.
                    int x = xSpec != null ? xSpec.intValue() : 0;
                    int y = ySpec != null ? ySpec.intValue() : 0;
                    DimensionSpec maxWidthSpec =
                            owner.list.getTheme().getSpec(-10000000);
                    // The width falls back to the field's own width when the list theme has no
                    // -10000000 spec. setScreen installs such a spec, which tracks the field's
                    // cached X.
                    int maxWidth = maxWidthSpec != null ?
                            maxWidthSpec.intValue() : owner.getWidthValue();

                    owner.popup.showAnimated(owner, y,
                            x, maxWidth, owner.list.getCachedY(), true);
                }
            }
        } catch (Throwable t) {
            Logger.error(this.getClass().getName(), t);
        }
    }
}
