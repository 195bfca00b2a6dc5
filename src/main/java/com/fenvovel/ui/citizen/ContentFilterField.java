package com.fenvovel.ui.citizen;

import com.fenvovel.ui.frogui.widget.FilterField;

/**
 * The filter field of an {@link ActionRowWidget}: it filters on every typed key, so the row's
 * list follows the text as it is typed.
 */
class ContentFilterField extends FilterField {

    final ActionRowWidget owner;

    ContentFilterField(ActionRowWidget owner, String caption, int width, int height, String text,
            int mode) {
        super(caption, width, height, text, mode);
        this.owner = owner;
    }

    @Override
    protected boolean isAutoFilter() {
        return true;
    }
}
