/*
 * Holds a Font with an int position in two public, mutable fields.
 */
package com.fenvovel.ui.tnui.text;

import com.fenvovel.tnui.graphics.Font;

public class StyledRun {

    public int position;
    public Font graphics;
    
    public StyledRun(Font graphics, int position) {
        this.graphics = graphics;
        this.position = position;
    }
}
