/*
 * Thread whose run hands Platform.runLater a new ResumeTask, built around this thread so the task
 * can reach owner.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.tnui.core.Platform;

// posts a ResumeTask to the platform
class MapInitThread extends Thread {

    final MapController owner;

     MapInitThread( MapController owner ) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Platform platform = (Platform) Platform.getInstance();
        platform.runLater( new ResumeTask( this ) );
    }

}
