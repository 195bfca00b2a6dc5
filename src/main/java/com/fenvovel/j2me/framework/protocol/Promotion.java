/*
 * Holds a promotion as nine optional values, each with a presence flag, copied once from a
 * PromotionBuilder and never changed afterwards. mergeField takes one decoded field at a time and
 * routes it to the matching builder setter, build() then freezes the result here, and a(...) and
 * b() walk the same fields in the same order 1 to 9, acting only on those whose flag is set.
 * Because the write and size methods test identical flags with identical field numbers, a field
 * added to one must be added to the other. toString lists only present fields.
 */
package com.fenvovel.j2me.framework.protocol;

public final class Promotion extends net.jarlehansen.protobuf.javame.a {

    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();

    /**
     * Field: id
     */
    private final java.lang.String id;
    /**
     * Whether the field is present
     */
    private final boolean hasId;

    /**
     * Field: name
     */
    private final java.lang.String name;
    /**
     * Whether the field is present
     */
    private final boolean hasName;

    /**
     * Field: text
     */
    private final java.lang.String text;
    /**
     * Whether the field is present
     */
    private final boolean hasText;

    /**
     * Field: description
     */
    private final java.lang.String description;
    /**
     * Whether the field is present
     */
    private final boolean hasDescription;

    /**
     * Field: url
     */
    private final java.lang.String url;
    /**
     * Whether the field is present
     */
    private final boolean hasUrl;

    /**
     * Field: urlPPE
     */
    private final double urlPPE;
    /**
     * Whether the field is present
     */
    private final boolean hasUrlPPE;

    /**
     * Field: startDate
     */
    private final long startDate;
    /**
     * Whether the field is present
     */
    private final boolean hasStartDate;

    /**
     * Field: endDate
     */
    private final long endDate;
    /**
     * Whether the field is present
     */
    private final boolean hasEndDate;

    /**
     * Field: image
     */
    private final net.jarlehansen.protobuf.javame.b image;
    /**
     * Whether the field is present
     */
    private final boolean hasImage;


    /**
     * Initializes a new instance of Promotion with a builder.
     *
     * @param builder the builder for this object
     */
    Promotion(final PromotionBuilder builder) {
        // Copies all nine values and flags from the builder, so later setter calls on that builder
        // leave this object unchanged; image is copied as a reference, so the object it points to
        // is shared with the builder.
        super();
        id = builder.id;
        hasId = builder.hasId;
        name = builder.name;
        hasName = builder.hasName;
        text = builder.text;
        hasText = builder.hasText;
        description = builder.description;
        hasDescription = builder.hasDescription;
        url = builder.url;
        hasUrl = builder.hasUrl;
        urlPPE = builder.urlPPE;
        hasUrlPPE = builder.hasUrlPPE;
        startDate = builder.startDate;
        hasStartDate = builder.hasStartDate;
        endDate = builder.endDate;
        hasEndDate = builder.hasEndDate;
        image = builder.image;
        hasImage = builder.hasImage;
    }


    /**
     * Creates a builder for Promotion.
     */
    public static PromotionBuilder newBuilder() {
        // Each call returns a new builder with every presence flag false; building it at once
        // gives a message for which a(...) passes nothing to the output.
        return new PromotionBuilder();
    }


    /**
     * Routes one field number to its setter: 1 to 5 are read with input.b, 6 with input.d, 7 and 8
     * with input.e and 9 with input.f, each given tagValue. For example tag 8 calls setEndDate and
     * so sets hasEndDate. Returns true for a handled number and false for any other, leaving the
     * caller to deal with that field; a repeated number overwrites the earlier value in the
     * builder.
     */
    static boolean mergeField(net.jarlehansen.protobuf.javame.input.a input, PromotionBuilder builder, final int tagValue) throws java.io.IOException {
        switch (tagValue) {
            case 1:
                builder.setId(input.b(tagValue));
                return true;
            case 2:
                builder.setName(input.b(tagValue));
                return true;
            case 3:
                builder.setText(input.b(tagValue));
                return true;
            case 4:
                builder.setDescription(input.b(tagValue));
                return true;
            case 5:
                builder.setUrl(input.b(tagValue));
                return true;
            case 6:
                builder.setUrlPPE(input.d(tagValue));
                return true;
            case 7:
                builder.setStartDate(input.e(tagValue));
                return true;
            case 8:
                builder.setEndDate(input.e(tagValue));
                return true;
            case 9:
                builder.setImage(input.f(tagValue));
                return true;
            default:
                return false;
        }
    }


    /**
     * Always 0, because this class stores no fields beyond the nine listed, so b() adds nothing
     * for them.
     */
    private int computeUnknownFieldsSize() {
        int size = 0;
        return size;
    }


    /**
     * Writes the message to an output stream.
     */
    @Override
    public void a(final net.jarlehansen.protobuf.javame.output.a output) throws java.io.UnsupportedEncodingException {
        // Fields are passed in ascending number order, each only when its flag is set; a value of
        // 0, 0.0 or null set through the builder still has its flag true and is still passed.
        if (hasId) {
            output.a(1, id);
        }
        if (hasName) {
            output.a(2, name);
        }
        if (hasText) {
            output.a(3, text);
        }
        if (hasDescription) {
            output.a(4, description);
        }
        if (hasUrl) {
            output.a(5, url);
        }
        if (hasUrlPPE) {
            output.a(6, urlPPE);
        }
        if (hasStartDate) {
            output.a(7, startDate);
        }
        if (hasEndDate) {
            output.a(8, endDate);
        }
        if (hasImage) {
            output.a(9, image);
        }
    }


    /**
     * Gets the serialized size in bytes.
     */
    @Override
    public int b() {
        // Sums c.a(number, value) over the present fields, using the same flags and numbers as
        // a(...); with only id and name set the total is c.a(1, id) + c.a(2, name) + 0.
        int size = 0;
        if (hasId) {
            size += net.jarlehansen.protobuf.javame.c.a(1, id);
        }
        if (hasName) {
            size += net.jarlehansen.protobuf.javame.c.a(2, name);
        }
        if (hasText) {
            size += net.jarlehansen.protobuf.javame.c.a(3, text);
        }
        if (hasDescription) {
            size += net.jarlehansen.protobuf.javame.c.a(4, description);
        }
        if (hasUrl) {
            size += net.jarlehansen.protobuf.javame.c.a(5, url);
        }
        if (hasUrlPPE) {
            size += net.jarlehansen.protobuf.javame.c.a(6, urlPPE);
        }
        if (hasStartDate) {
            size += net.jarlehansen.protobuf.javame.c.a(7, startDate);
        }
        if (hasEndDate) {
            size += net.jarlehansen.protobuf.javame.c.a(8, endDate);
        }
        if (hasImage) {
            size += net.jarlehansen.protobuf.javame.c.a(9, image);
        }
        size += computeUnknownFieldsSize();
        return size;
    }


    /**
     * Getter for field description
     */
    public java.lang.String getDescription() {
        // Returns the stored value whatever hasDescription says; when the field was never set this
        // is null.
        return description;
    }


    /**
     * Getter for field endDate
     */
    public long getEndDate() {
        // When hasEndDate is false this returns the builder default 0, which cannot be told apart
        // from an end date set to 0 without checking the flag.
        return endDate;
    }


    /**
     * Getter for field image
     */
    public net.jarlehansen.protobuf.javame.b getImage() {
        // Returns the reference held since construction, null if setImage was never called.
        return image;
    }


    /**
     * Gets the string representation.
     */
    @Override
    public String toString() {
        // Appends each present field as name, value and three spaces; with only id set to p1 the
        // result is com.fenvovel.j2me.framework.protocol.Promotion(id = p1   ).
        String s = getClass().getName() + "(";
        if (hasId) {
            s += "id = " + id + "   ";
        }
        if (hasName) {
            s += "name = " + name + "   ";
        }
        if (hasText) {
            s += "text = " + text + "   ";
        }
        if (hasDescription) {
            s += "description = " + description + "   ";
        }
        if (hasUrl) {
            s += "url = " + url + "   ";
        }
        if (hasUrlPPE) {
            s += "urlPPE = " + urlPPE + "   ";
        }
        if (hasStartDate) {
            s += "startDate = " + startDate + "   ";
        }
        if (hasEndDate) {
            s += "endDate = " + endDate + "   ";
        }
        if (hasImage) {
            s += "image = " + image + "   ";
        }
        s = s + ")";
        return s;
    }


}
