/*
 * Computes the height of the main view's status area at resolve time: ScreenInfo height minus the
 * status bar, the header's heightSmall and EntryController.computeBottomOffset(widget). For
 * example, 800 - 40 - 104 - 332 = 324.
 */
package com.fenvovel.module.entry;

import com.fenvovel.tnui.core.DimensionSpec;
import com.fenvovel.tnui.core.ValueProvider;
import com.fenvovel.tnui.widget.DelayedWidget;
import com.fenvovel.module.ScreenInfo;
import com.fenvovel.util.ValueCache;

class BottomHeightCallback implements ValueProvider {
  final EntryController controller;
  final DelayedWidget widget;
  BottomHeightCallback(EntryController k, DelayedWidget c) {
    controller=k; 
    widget = c;
  }
  @Override
  public Object resolve(DimensionSpec spec) {
    int bottomH = ((EntryLayoutSizes) controller.model2).heightSmall.getValue();
    int v = controller.computeBottomOffset(widget);
    int r= ScreenInfo.getHeight() - ScreenInfo.getStatusBarHeight() - bottomH - v;
    return ValueCache.boxInt(r);
  }
}
