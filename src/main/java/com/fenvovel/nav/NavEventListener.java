/*
 * Receives each event that NavigationEngine dispatches to its registered listeners.
 */
package com.fenvovel.nav;

import com.fenvovel.nav.event.NavEvent;

public interface NavEventListener {
    void onEvent(NavEvent event);
}
