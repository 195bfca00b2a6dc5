/*
 * Mutable integer rectangle whose edges are public fields. Width is right minus left and height is
 * bottom minus top; containment treats right and bottom as exclusive, and equality compares all
 * four edges.
 */
package com.fenvovel.tnui.graphics;

public class Rect2 {
	
	public int left;
	public int top;
	public int right;
	public int bottom;
	
	public Rect2() 
	{}
	
	public Rect2(int l, int t, int r, int b)
	{
		left = l;
		top = t;
		right = r;
		bottom = b;
	}
	
	public Rect2(Rect2 r) {
		left = r.left;
		top = r.top;
		right = r.right;
		bottom = r.bottom;
	}
	
	public final int getWidth() {
		return (right - left);
	}
	
	public void setBounds(int l, int t, int r, int b) {
		left = l;
		top = t;
		right = r;
		bottom = b;
	}
	
	/**
	 * A rectangle with no area contains nothing. Rect2(0, 0, 10, 10) contains (9, 9) but not (10,
	 * 0).
	 */
	public boolean contains(int x, int y) {
		return (left < right && top < bottom
            && x >= left && x < right
            && y >= top && y < bottom);
	}
	
	/**
	 * Returns false whenever this rectangle has no area, even when r is empty.
	 */
	public boolean containsRect(Rect2 r) {
		return (left < right && top < bottom
            && left <= r.left && top <= r.top
            && right >= r.right && bottom >= r.bottom);
	}
	
	public final int getHeight() {
		return (bottom - top);
	}
	
	 public boolean equals(Object obj) {
        if (obj instanceof Rect2) {
            Rect2 r = (Rect2) obj;
            return r != null 
                    && left == r.left && top == r.top && right == r.right && bottom == r.bottom;
        }
        return false;
    }

    /**
     * Mixes left, top, width and height; since these all follow from the four edges, equal
     * rectangles hash alike.
     */
    public int hashCode() {
        long bits = Double.doubleToLongBits(left);
        bits += Double.doubleToLongBits(top) * 37;
        bits += Double.doubleToLongBits(getWidth()) * 43;
        bits += Double.doubleToLongBits(getHeight()) * 47;
        return (((int) bits) ^ ((int) (bits >> 32)));
    }
    
    public String toString() {
        StringBuffer b = new StringBuffer();

        b.append("Rect(");
        b.append(left);
        b.append(", ");
        b.append(top);
        b.append(" - ");
        b.append(right);
        b.append(", ");
        b.append(bottom);
        b.append(")");
        return b.toString();
    }
}
