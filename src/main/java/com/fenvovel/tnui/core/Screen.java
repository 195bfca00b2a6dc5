package com.fenvovel.tnui.core;

import com.fenvovel.tnui.graphics.GraphicsFactory;
import java.util.Vector;

public abstract class Screen {
    protected Container root;
    protected Component topComponent;// the top component on current root.
    protected Component focusedComponent;
    protected Vector listeners = new Vector();
    protected int screenId;

    public Screen(int id) {
        this.screenId = id;
        // Called from the constructor before subclass fields are initialized, so createRoot must
        // not rely on them.
        this.root = this.createRoot();
        this.root.setScreen(this);
    }

    public int getScreenId() {
        return screenId;
    }

    public void setScreenId(int screenId) {
        this.screenId = screenId;
    }

    /**
     * Stores the reference only; the components' focus flags and refresh scheduling are untouched.
     */
    public void setFocusedComponent(Component focusedComponent) {
        this.focusedComponent = focusedComponent;
    }

    /**
     * Add listener.
     *
     * @param listener the listener
     */
    public void addListener(ScreenListener listener) {
        // Null listeners are ignored.
        if (listener != null) {
            this.listeners.addElement(listener);
        }
    }

    /**
     * Find component component.
     *
     * @param id the id
     * @return the component
     */
    public Component findComponent(int id) {
        // Searches the root's descendants; the root itself is never matched.
        return this.root.findById(id);
    }

    /**
     * Create root container.
     *
     * @return the container
     */
    protected abstract Container createRoot();

    /**
     * Set top component.
     *
     * @param topComponent the top component
     */
    public void setTopComponent(Component topComponent) {
        // A null component throws NullPointerException. Setting the screen lets findScreen resolve
        // from this component even when it is outside the root.
        this.topComponent = topComponent;
        this.topComponent.setScreen(this);
    }

    /**
     * Gets root.
     *
     * @return the root
     */
    public final Container getRoot() {
        return this.root;
    }

    /**
     * Get listener.
     *
     * @param index the index
     * @return the listener
     */
    public ScreenListener getListener(int index) {
        // index must be below getListenerCount().
        return (ScreenListener) this.listeners.elementAt(index);
    }

    /**
     * Show.
     */
    public final void show() {
        ((Platform) GraphicsFactory.getInstance()).setScreenFor(this);
    }

    /**
     * Gets listener count.
     *
     * @return the listener count
     */
    public int getListenerCount() {
        return this.listeners.size();
    }

    public Component getFocusedComponent() {
        return this.focusedComponent;
    }

    public Component getTopComponent() {
        return this.topComponent;
    }

    public Container getRootComponent() {
        return this.root;
    }

    public Container getComponent() {
        return this.root;
    }

    public Container getRootContainer() {
        return this.root;
    }

    /** A component that fills the screen with the root, as a layer (a page's shared map); null for none. */
    public Component getLayer() {
        return null;
    }

    /** Keys go to the focused component, else to the top component, else to the root. */
    public Component getKeyTarget() {
        if (this.focusedComponent != null) {
            return this.focusedComponent;
        }
        return this.topComponent != null ? this.topComponent : this.root;
    }

    public Component findById(int id) {
        return findComponent(id);
    }

    public Component getComponent(int id) {
        return findComponent(id);
    }

    public Component getComponentById(int id) {
        return findComponent(id);
    }
}
