package com.fenvovel.tnui.core;

/**
 * User interaction adapter.
 */
public class UiEvent {
    /**
     * Types 1 to 4 select one of a component's four typed handlers in dispatchEvent; 5 is the
     * refresh timer event.
     */
    private int type;
    /**
     * May be null. The refresh scheduler builds its event without a target and sets one before
     * each delivery.
     */
    private Component target;
    private PointerState pointerEvent;
    private KeyCode keyEvent;
    private Caret menuEvent;
    /**
     * dispatchEvent reads this for type 5 events without a null check, so a type 5 event needs it
     * set.
     */
    private EventType typeInfo;

    /**
     * Constructor
     *
     * @param type  the event type
     * @param owner the owner
     */
    public UiEvent(int type, Component owner) {
        this.type = type;
        this.target = owner;
    }

    /**
     * Get the event type.
     *
     * @return the value
     */
    public int getType() {
        return this.type;
    }

    /**
     * Set the owner component at which the event occurred.
     *
     * @param target the component
     */
    public void setTarget(Component target) {
        // The scheduler reuses one event object for every component, so a reference kept by a
        // handler will later show another target.
        this.target = target;
    }

    /**
     * Set the key event info.
     *
     * @param key the key event info
     */
    public void setKeyEvent(KeyCode key) {
        this.keyEvent = key;
    }

    /**
     * Set the menu event info.
     *
     * @param menuCaret the menu event info
     */
    public void setMenuEvent(Caret menuCaret) {
        this.menuEvent = menuCaret;
    }

    /**
     * Set the pointer event info.
     *
     * @param touch the pointer event info
     */
    public void setPointerEvent(PointerState touch) {
        this.pointerEvent = touch;
    }

    /**
     * Set the event type info.
     *
     * @param type the event type info
     */
    public void setTypeInfo(EventType type) {
        this.typeInfo = type;
    }

    /**
     * Get the owner component at which the event occurred.
     *
     * @return the component
     */
    public Component getTarget() {
        return this.target;
    }

    /**
     * Get the menu event info.
     *
     * @return info of the menu event
     */
    public Caret getMenuEvent() {
        return this.menuEvent;
    }

    /**
     * Get the pointer event info.
     *
     * @return info of the pointer event
     */
    public PointerState getPointerEvent() {
        return this.pointerEvent;
    }

    /**
     * Get the key event info.
     *
     * @return info of the key event; for a key (type 2) the key that the menu event carries
     */
    public KeyCode getKeyEvent() {
        return this.keyEvent != null ? this.keyEvent : this.menuEvent;
    }

    /**
     * Get the event type info.
     *
     * @return info of the event type
     */
    public EventType getTypeInfo() {
        return this.typeInfo;
    }

    public Component getSource() {
        return getTarget();
    }

    /** The command of a command event: its key code. */
    public KeyCode getCommand() {
        return getKeyEvent();
    }

    public KeyCode getCommandEvent() {
        return getKeyEvent();
    }

    /** The touch of a pointer event (type 3). */
    public PointerState getActionEvent() {
        return getPointerEvent();
    }
}
