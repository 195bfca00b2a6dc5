/*
 * Runnable that replaces one component in owner.overlayContainer and owner.widgets, without any
 * engine calls.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.tnui.core.Component;
import com.fenvovel.util.ValueCache;

class SwapAnnotationTask implements Runnable {
    final MapController owner;

    final long annotationId;
    final Component annotation;

     SwapAnnotationTask( MapController owner, long annotationId, Component annotation ) {
        this.owner = owner;
        this.annotationId = annotationId;
        this.annotation = annotation;
    }

    @Override
    public void run() {
        // Past this check, an entry must exist under annotationId, because its tag is read in
        // order to remove it.
        if (owner.hasNoWidgets()) {
            return;
        }
        Component c = (Component) owner.widgets.get( ValueCache.boxLong( annotationId ) );
        owner.overlayContainer.remove( c );
        owner.widgets.remove( c.getTag() );
        // The old entry is removed by its own tag, which can differ from the boxed annotationId
        // used to find it.
        owner.overlayContainer.add( annotation );
        // The replacement is keyed by its own component id boxed as a Long, not by
        // annotationId.
        annotation.setTag( ValueCache.boxLong( annotation.getId() ) );
        owner.widgets.put( annotation.getTag(), annotation );
    }

}
