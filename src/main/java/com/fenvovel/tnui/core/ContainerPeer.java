package com.fenvovel.tnui.core;

/**
 * ContainerPeer is always a holder of several peers; so it extends Peer and has more actions for composition things.
 */
public interface ContainerPeer extends Peer {
    /**
     * Get peer children count.
     *
     * @return count
     */
    int getPeerChildCount();

    /**
     * Gets the index of child.
     *
     * @param owner owner component
     * @return index
     */
    int indexOfPeerChild(Component owner);

    /**
     * Read the component specified by index of peer.
     *
     * @param index index of peer under current parent peer
     * @return component
     */
    Component getPeerChild(int index);

    /**
     * Platform must realize how to put the child into holder peer.
     *
     * @param owner component to be added
     */
    void addPeerChild(Component owner);

    /**
     * Platform must realize how to put the child into holder peer on some index position.
     *
     * @param control child component to be added
     * @param index   position index
     */
    void insertPeerChild(Component control, int index);

    /**
     * Removes component which located at specific index.
     *
     * @param index index of target component
     */
    void removePeerChildAt(int index);

    /**
     * Remove contained peer child.
     *
     * @param owner corresponding owner.
     */
    void removePeerChild(Component owner);

    /**
     * Clear peer children.
     */
    void clearPeerChildren();
}
