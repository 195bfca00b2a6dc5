package com.fenvovel.tnui.core.android;

import com.fenvovel.tnui.core.Screen;

/**
 * Something that is bound to a {@link Screen} via {@link #setComponent(Screen)}.
 * <p>
 * {@code indexFor} maps a row position to another index.
 */
public interface ModelBound {

    void setComponent(Screen model);

    Screen getComponent();

    /**
     * What the returned index refers to is left to each implementation.
     */
    int indexFor(int row);
}
