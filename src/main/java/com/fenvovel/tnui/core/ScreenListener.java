package com.fenvovel.tnui.core;

/**
 * A screen listener listens to events of a Screen instance.
 */
public interface ScreenListener {
    /**
     * Called when an event occurs on the owner screen.
     *
     * @param owner owner screen.
     * @param event the event.
     */
    void onScreenEvent(Screen owner, int event);
}
