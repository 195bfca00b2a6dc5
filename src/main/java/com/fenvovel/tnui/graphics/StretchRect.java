/*
 * Rect2 with two stretch flags, both false until set. GridRenderer widens segments flagged
 * stretchV and deepens those flagged stretchH. Equality and hashing ignore the flags.
 */
package com.fenvovel.tnui.graphics;

class StretchRect extends Rect2 {

    private boolean stretchH = false;
    private boolean stretchV = false;
    
    public StretchRect(int l, int t, int r, int b) {
        super(l, t, r, b);
    }
    
    protected void setStretchH(boolean stretch) {
        stretchH = stretch;
    }
    
    protected void setStretchV(boolean stretch) {
        stretchV = stretch;
    }
    
    protected boolean isStretchH() {
        return stretchH;
    }
    
    protected boolean isStretchV() {
        return stretchV;
    }
    
    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }
    
    public int hashCode() {
        return super.hashCode();
    }
}
