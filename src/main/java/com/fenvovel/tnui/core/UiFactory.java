package com.fenvovel.tnui.core;

/**
 * The abstract widget factory.
 */
public abstract class UiFactory {
    /**
     * The ui factory instance under a platform.
     */
    static UiFactory instance;

    /**
     * Gets instance of this factory.
     *
     * @return instance
     */
    public static UiFactory getInstance() {
        // Null until setInstance is called. Components created without delay need it set first.
        return UiFactory.instance;
    }

    /**
     * Sets the instance of this factory under a platform.
     *
     * @param instance factory
     */
    public static void setInstance(UiFactory instance) {
        // Only peers and surfaces created after this call come from the new factory.
        UiFactory.instance = instance;
    }

    /**
     * Creates surface for an animation source.
     *
     * @param info animation source
     * @return surface
     */
    public abstract Surface createInfo(AnimationSource info);

    /**
     * Gives the factory the platform context its peers are created in.
     *
     * @param context platform context
     */
    public void initialize(Object context) {
    }

    /**
     * Factory a peer for components.
     *
     * @param target component
     * @return peer instance
     */
    public abstract Peer createPeer(Component target);

    /**
     * Send a message to the platform.
     *
     * @param status the message
     */
    public abstract void sendMessage(Object status);
}
