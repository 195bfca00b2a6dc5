package com.fenvovel.tnui.core.android;

import android.graphics.Paint;
import android.graphics.Typeface;

import com.fenvovel.tnui.graphics.Font;

/**
 * A font drawn by an Android Paint: face 0 is the default typeface, 1 monospace, 2 sans serif, 3
 * serif; style bit 1 is bold, 2 italic, 4 underlined; size is the text size in pixels.
 */
class AndroidFont extends Font {

    private final Typeface typeface;

    private final Paint paint;

    AndroidFont(int face, int style, int size) {
        super(face, size, style);
        Typeface base = face == 1 ? Typeface.MONOSPACE : face == 2 ? Typeface.SANS_SERIF
                : face == 3 ? Typeface.SERIF : Typeface.DEFAULT;
        this.typeface = Typeface.create(base, style & 3);
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(typeface);
        paint.setTextSize(size);
        paint.setUnderlineText((style & 4) != 0);
    }

    /** The height of a line of text, ascent and descent, as callers lay lines out by it. */
    @Override
    public int getBaseline() {
        return (int) Math.ceil(paint.descent() - paint.ascent());
    }

    @Override
    public Object getNativeFont() {
        return typeface;
    }

    @Override
    public Object getNativeHandle() {
        return paint;
    }

    @Override
    public int charWidth(char ch) {
        return (int) Math.ceil(paint.measureText(String.valueOf(ch)));
    }

    @Override
    public int stringWidth(String str) {
        return str == null ? 0 : (int) Math.ceil(paint.measureText(str));
    }

    @Override
    public int getLineHeight() {
        return paint.getFontMetricsInt(null);
    }

    @Override
    public int getSize() {
        return size;
    }
}
