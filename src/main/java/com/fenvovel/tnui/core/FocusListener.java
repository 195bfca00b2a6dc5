package com.fenvovel.tnui.core;

/**
 * A focus listener will be informed if a component is being focused or not.
 */
public interface FocusListener {
    /**
     * When focus status changed on owner component, this will be called to indicate it.
     *
     * @param owner  component which holds the listener.
     * @param onFocused focused status.
     */
    void onFocusChange(Component owner, boolean onFocused);
}
