package com.fenvovel.tnui.core;

/**
 * A peer is the platform side of a component. Some operations of a component are delegated to its peer.
 */
public interface Peer {
    /**
     * Gets owner component.
     *
     * @return the owner component.
     */
    Component getPeerComponent();

    /**
     * Get preferred width of this peer.
     *
     * @return preferred width
     */
    int getPeerPreferredWidth();

    /**
     * Get preferred height of this peer.
     *
     * @return preferred height
     */
    int getPeerPreferredHeight();

    /**
     * Get width of this peer.
     *
     * @return width
     */
    int getPeerWidth();

    /**
     * Get height of this peer.
     *
     * @return height
     */
    int getPeerHeight();

    /**
     * Asks the peer for focus.
     *
     * @return the peer's answer
     */
    boolean requestPeerFocus();

    /**
     * Check whether it's shown.
     *
     * @return shown
     */
    boolean isPeerShown();

    /**
     * Perform the given action on this peer.
     *
     * @param action corresponding action
     * @param info   the info
     * @return the result
     */
    Object invoke(int action, Object[] info);

    /** The same as invoke. */
    default Object execute(int action, Object[] info) {
        return invoke(action, info);
    }

    /** The same as invoke. */
    default Object send(int action, Object[] info) {
        return invoke(action, info);
    }

    /**
     * Set peer to be shown or not.
     *
     * @param shown shown
     */
    void setPeerShown(boolean shown);

    /**
     * Set whether it's enabled.
     *
     * @param enabled whether it's enabled
     */
    void setPeerEnabledFlag(boolean enabled);

    /**
     * Just do refresh action when needed.
     */
    void refreshPeer();
}
