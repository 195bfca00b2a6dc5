/*
 * Receives arrays of item strings as they are added to or removed from a selection.
 */
package com.fenvovel.app;

public interface ItemSelectionListener {
    void onAdd(String[] selection);

    void onRemove(String[] selection);
}
