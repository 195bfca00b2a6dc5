/*
 * Listens to the extras page built by EntryModel.openExtrasPage. On every change callback it
 * stores that page back into the screen cache under the model's extras key, where openExtrasPage
 * later reads it.
 */
package com.fenvovel.module.entry;

import com.fenvovel.data.cache.ScreenCache;
import com.fenvovel.tnui.widget.LabeledWidget;
import com.fenvovel.tnui.widget.WidgetListener;
import com.fenvovel.ui.citizen.CitizenWidget;

class ExtrasCacheListener extends WidgetListener {
    final EntryModel entryModel;
    final CitizenWidget extrasPage;

    ExtrasCacheListener(EntryModel entryModel, CitizenWidget extrasPage) {
        this.entryModel = entryModel;
        this.extrasPage = extrasPage;
    }

    @Override
    public void onChanged(LabeledWidget whichWidgets, String properties) {
        ScreenCache.getInstance().putScreen(entryModel.extrasCacheKey, extrasPage);
    } // onChanged
}
