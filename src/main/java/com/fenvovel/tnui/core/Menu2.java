/*
 * Holds a menu's title, image, default command and an ordered list of items. Each item is built
 * from a label and a command id. Items are read by position and removed by command id.
 */
package com.fenvovel.tnui.core;

import com.fenvovel.tnui.graphics.Image;
import java.util.Vector;

public class Menu2 {
    private String title;
    private Vector items;
    private Image image;
    /** The command a screen names as its menu's default; 0 for none. */
    private int defaultCommand;

    public Menu2() {
        this.items = new Vector();
    }

    public MenuItem2 getItem(int index) {
        // An index at or past the end gives null instead of throwing; a negative index still
        // reaches Vector.elementAt, which throws.
        return index < this.items.size() ? (MenuItem2) this.items.elementAt(index) : null;
    }

    public void setDefaultCommand(int command) {
        this.defaultCommand = command;
    }

    public Image getImage() {
        return this.image;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void addItem(String title, int type) {
        this.items.addElement(new MenuItem2(title, type));
    }

    /**
     * Vector.insertElementAt throws if the index is outside 0 to size.
     */
    public void insertItem(String title, int type, int index) {
        this.items.insertElementAt(new MenuItem2(title, type), index);
    }

    public String getTitle() {
        return this.title;
    }

    /**
     * The argument is matched against each item's command id. Only the first match is removed, and
     * a missing id leaves the list unchanged.
     */
    public void removeItem(int type) {
        for (int i = 0; i < this.items.size(); i++) {
            MenuItem2 item = (MenuItem2) this.items.elementAt(i);
            if (item.getCommandId() == type) {
                this.items.removeElement(item);
                break;
            }
        }
    }

    public int getItemCount() {
        return this.items.size();
    }

    public void add(String title, int type) {
        addItem(title, type);
    }

    public void addCommand(String title, int type) {
        addItem(title, type);
    }

    public int size() {
        return getItemCount();
    }
}
