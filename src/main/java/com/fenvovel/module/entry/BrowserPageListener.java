/*
 * Whenever the preloaded page reports a change, this listener puts the page into ScreenCache under
 * key "0". That is the same key EntryPreloadTask.preloadBrowserPage read it from.
 */
package com.fenvovel.module.entry;

import com.fenvovel.data.cache.ScreenCache;
import com.fenvovel.tnui.widget.LabeledWidget;
import com.fenvovel.tnui.widget.WidgetListener;
import com.fenvovel.ui.citizen.CitizenWidget;

class BrowserPageListener extends WidgetListener {

  final EntryPreloadTask owner;

  final CitizenWidget page;

  BrowserPageListener(EntryPreloadTask r1, CitizenWidget aw1) {
    owner = r1;
    page = aw1;
  }

  @Override
  public void onChanged(LabeledWidget g, String s) {
    ScreenCache.getInstance().putScreen("0", page);
  }
}
