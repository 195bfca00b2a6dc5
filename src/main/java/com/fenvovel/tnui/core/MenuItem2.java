/*
 * Holds one menu entry: a label, the command id that identifies it, and an optional icon. Only
 * this package can create one, and the two-argument constructor leaves the icon null.
 */
package com.fenvovel.tnui.core;

import com.fenvovel.tnui.graphics.Image;

public class MenuItem2 {
    private String label;
    private int commandId;
    private Image icon;
    private boolean enabled;

    MenuItem2() {
        this.enabled = true;
    }

    MenuItem2(String label, int commandId) {
        this(label, commandId, null);
    }

    MenuItem2(String label, int commandId, Image image) {
        this.label = label;
        this.commandId = commandId;
        this.icon = image;
    }

    public String getLabel() {
        return this.label;
    }

    public int getCommandId() {
        return this.commandId;
    }

    public Image getIcon() {
        return this.icon;
    }

    /**
     * getValue, getId and getCommand all return the command id.
     */
    public int getValue() {
        return getCommandId();
    }

    public int getId() {
        return getCommandId();
    }

    public int getCommand() {
        return getCommandId();
    }
}
