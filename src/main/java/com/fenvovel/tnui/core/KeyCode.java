package com.fenvovel.tnui.core;

/**
 * The type Key event.
 */
public class KeyCode {
    /**
     * Raw code, fixed at construction; no mapping is applied.
     */
    private int code;

    /**
     * Instantiates a new Key event.
     *
     * @param code the code
     */
    public KeyCode(int code) {
        this.code = code;
    }

    /**
     * Get code int.
     *
     * @return the int
     */
    public int getCode() {
        return this.code;
    }

    public int getAction() {
        return getCode();
    }

    public int getCommand() {
        return getCode();
    }

    public int getCommandId() {
        return getCode();
    }

    public int getKeyCode() {
        return getCode();
    }

    public int getId() {
        return getCode();
    }
}
