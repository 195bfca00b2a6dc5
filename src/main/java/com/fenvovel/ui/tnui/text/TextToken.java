/*
 * Holds one parsed piece of text, with a flag for tag tokens and public position fields.
 */
package com.fenvovel.ui.tnui.text;

public class TextToken {
    public String text;
    public boolean isTag;
    public int start, end;
    public int offset;

    public TextToken(String text, boolean isTag) {
        this.text = text;
        this.isTag = isTag;
        // offset starts at -1, while start and end start at 0.
        offset = -1;
    }

    @Override
    public String toString() {
        return text;
    }
}
