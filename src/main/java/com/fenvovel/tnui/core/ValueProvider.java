package com.fenvovel.tnui.core;

/**
 * Computes the value of a DimensionSpec. Implementers override one of the methods below, under
 * whichever name fits them; each default hands on to the next, so resolve reaches the one that is
 * overridden. Nothing overridden gives null.
 */
public interface ValueProvider {
    default Object resolve(DimensionSpec spec) {
        return resolveValue(spec);
    }

    default Object resolveValue(DimensionSpec spec) {
        return getValue(spec);
    }

    default Object getValue(DimensionSpec spec) {
        return provide(spec);
    }

    default Object provide(DimensionSpec spec) {
        return supply(spec);
    }

    default Object supply(DimensionSpec spec) {
        return compute(spec);
    }

    default Object compute(DimensionSpec spec) {
        return computeValue(spec);
    }

    default Object computeValue(DimensionSpec spec) {
        return computeWidth(spec);
    }

    default Object computeWidth(DimensionSpec spec) {
        return evaluate(spec);
    }

    default Object evaluate(DimensionSpec spec) {
        return getSize(spec);
    }

    default Object getSize(DimensionSpec spec) {
        return createDefault(spec);
    }

    default Object createDefault(DimensionSpec spec) {
        return loadResource(spec);
    }

    default Object loadResource(DimensionSpec spec) {
        return null;
    }
}
