package com.fenvovel.module.browsersdk;

import com.fenvovel.ui.citizen.ItemFilter;

/**
 * Told of each touch on a browser page; the touch goes on to the page.
 */
public class BrowserSdk implements ItemFilter {
    public boolean accepts(Object candidate) {
        return false;
    }
}
