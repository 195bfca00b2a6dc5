package com.fenvovel.tnui.core;

import java.util.Hashtable;

/**
 * Describes an animation of a component: its type, int-keyed properties (action, duration,
 * direction, area...), the listener told of its start and end, and the platform surface that
 * plays it.
 */
public class AnimationSource {
    private final String type;
    private final Hashtable properties = new Hashtable();
    private TransitionListener listener;
    private Surface surface;

    public AnimationSource(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setProperty(int key, Object value) {
        properties.put(new Integer(key), value);
    }

    public void setIntProperty(int key, int value) {
        setProperty(key, new Integer(value));
    }

    public Object getProperty(int key) {
        return properties.get(new Integer(key));
    }

    public void setListener(TransitionListener listener) {
        this.listener = listener;
    }

    public TransitionListener getAnimationCallback() {
        return listener;
    }

    public TransitionListener getListener() {
        return listener;
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    /** The platform animation created for this source. */
    public Object getNativeAnimation() {
        return surface;
    }

    public Object getAnimation() {
        return surface;
    }
}
