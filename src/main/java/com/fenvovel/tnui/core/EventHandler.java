package com.fenvovel.tnui.core;

/**
 * Event handler will be registered to listen to some specific events on designated component.
 */
public interface EventHandler {
    /**
     * Implementor should handle user's behavior.
     *
     * @param event user's behavior.
     * @return whether user's behavior needs be consumed or not.
     */
    public boolean handleEvent(UiEvent event);
}
