/*
 * Runnable that removes the component registered under the given id from owner.overlayContainer
 * and owner.widgets. The engine is not touched.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.tnui.core.Component;
import com.fenvovel.util.ValueCache;

class RemoveIfPresentTask implements Runnable {

    final MapController owner;
    final long annotationId;

     RemoveIfPresentTask( MapController owner, long annotationId ) {
        this.owner = owner;
        this.annotationId = annotationId;
    }

    @Override
    public void run() {
        Component c = (Component) owner.widgets.get( ValueCache.boxLong( annotationId ) );
        // An id with no entry leaves both collections unchanged.
        if (c != null)  {
            owner.overlayContainer.remove( c );
            owner.widgets.remove( ValueCache.boxLong( annotationId ) );
        }
    }

}
