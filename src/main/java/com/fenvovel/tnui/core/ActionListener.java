package com.fenvovel.tnui.core;

/**
 * Listen to action.
 */
public interface ActionListener {
    /**
     * Listening the action changed.
     *
     * @param owner  owner component.
     * @param action the action id
     */
    void onAction(Component owner, String action);
}
