package com.fenvovel.tnui.core;

import com.fenvovel.tnui.graphics.Font;
import com.fenvovel.tnui.graphics.Image;

/**
 * A value the toolkit asks for by key (a size, an image, a font, a colour...). The value itself is
 * computed by the provider on every read, so sizes follow the current screen; a spec without a
 * provider stands for its key.
 */
public class DimensionSpec {
    private final Object key;
    private final ValueProvider provider;

    public DimensionSpec(Object key, ValueProvider provider) {
        this.key = key;
        this.provider = provider;
    }

    public Object getKey() {
        return key;
    }

    public ValueProvider getProvider() {
        return provider;
    }

    /** The provider's value for this spec, or the key when there is no provider. */
    public Object resolve() {
        return provider == null ? key : provider.resolve(this);
    }

    /** The value as an int: a Number's int value, 0 for anything else. */
    public int getValue() {
        Object value = resolve();
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public int getIntValue() {
        return getValue();
    }

    public int intValue() {
        return getValue();
    }

    public int getPixels() {
        return getValue();
    }

    public int getResolvedValue() {
        return getValue();
    }

    public int getRowHeight() {
        return getValue();
    }

    public int getOffset() {
        return getValue();
    }

    public int getHandle() {
        return getValue();
    }

    public Object getType() {
        return key;
    }

    public Object getId() {
        return key;
    }

    public Image get() {
        return getImage();
    }

    public Image asImage() {
        return getImage();
    }

    public int getInt() {
        return getValue();
    }

    public int getSize() {
        return getValue();
    }

    public Image getImage() {
        Object value = resolve();
        return value instanceof Image ? (Image) value : null;
    }

    public Font getFont() {
        Object value = resolve();
        return value instanceof Font ? (Font) value : null;
    }
}
