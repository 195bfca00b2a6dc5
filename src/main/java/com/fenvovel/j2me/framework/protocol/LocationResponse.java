/*
 * Decodes and encodes a location reply made of a status code, an error message and four long
 * values for latitude, longitude, accuracy and time stamp, each with a has-flag. parseFrom(byte[])
 * wraps the bytes with the shared tagHandler. The parse loop then reads tags and lets readField
 * store each known one into a LocationResponseBuilder, and build() fixes the result. a() and b()
 * write and size only the flagged fields, in tag order 1 to 6. Getters return the raw value, which
 * is 0 or null for a field that was never set.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import net.jarlehansen.protobuf.javame.a;
import net.jarlehansen.protobuf.javame.c;

public final class LocationResponse extends a {

    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();

    private final int status;

    private final boolean hasStatus;

    private final String errorMessage;

    private final boolean hasErrorMessage;

    private final long latitude;

    private final boolean hasLatitude;

    private final long longitude;

    private final boolean hasLongitude;

    private final long accuracy;

    private final boolean hasAccuracy;

    private final long timeStamp;

    private final boolean hasTimeStamp;

    LocationResponse(LocationResponseBuilder builder) {
        status = builder.status;
        hasStatus = builder.hasStatus;
        errorMessage = builder.errorMessage;
        hasErrorMessage = builder.hasErrorMessage;
        latitude = builder.latitude;
        hasLatitude = builder.hasLatitude;
        longitude = builder.longitude;
        hasLongitude = builder.hasLongitude;
        accuracy = builder.accuracy;
        hasAccuracy = builder.hasAccuracy;
        timeStamp = builder.timeStamp;
        hasTimeStamp = builder.hasTimeStamp;
    }

    /**
     * create an instance of this message type
     */
    static LocationResponse parseFrom(
            net.jarlehansen.protobuf.javame.input.a input) throws IOException {

        // The first tag is read before the loop, so an input whose first tag is 0 or less yields a
        // response with every flag false.
        int tag_ = LocationResponse.readTag(input);
        LocationResponseBuilder builder = LocationResponse.newBuilder();

        // Parsing ends as soon as readTag returns 0 or a negative value.
        while (tag_ > 0) {
            boolean isProcessed = LocationResponse.readField(input, builder,
                    tag_);

            // An unrecognized tag is handed to input.b() before the next read. For example, the
            // tags 1, 3, 9 store status and latitude, while tag 9 goes to input.b() and the loop
            // goes on.
            if (isProcessed == false) {
                input.b();
            }

            tag_ = LocationResponse.readTag(input);
        }

        return builder.build();
    }

    /**
     * parse data into LocationResponse instance
     */
    public static LocationResponse parseFrom(byte[] data) throws IOException {
        return parseFrom(new net.jarlehansen.protobuf.javame.input.a(data,
                tagHandler));
    }

    /**
     * create builder for building a LocationResponse instance
     */
    public static LocationResponseBuilder newBuilder() {
        return new LocationResponseBuilder();
    }

    /**
     * parse a field of InputStream to the builder, return true if succeed; else
     * false
     */
    static boolean readField(net.jarlehansen.protobuf.javame.input.a input,
            LocationResponseBuilder builder, int tag_) throws IOException {

        switch (tag_) {
        case 1:
            // A tag seen twice calls the setter again, so the later value replaces the earlier
            // one.
            builder.setStatus(input.a(tag_));

            return true;
        case 2:
            builder.setErrorMessage(input.b(tag_));

            return true;
        case 3:
            // Tags 3 to 6 are all read with input.e and stored as long values.
            builder.setLatitude(input.e(tag_));

            return true;
        case 4:
            builder.setLongitude(input.e(tag_));

            return true;
        case 5:
            builder.setAccuracy(input.e(tag_));

            return true;
        case 6:
            builder.setTimeStamp(input.e(tag_));

            return true;
        default:
            return false;

        }
    }

    /**
     * parse stream to find field tag
     */
    static int readTag(net.jarlehansen.protobuf.javame.input.a input)
            throws IOException {
        // Both parseFrom overloads use this; readField never reads the tag itself but receives it
        // from here.
        return input.a();
    }

    /**
     * Always returns 0, so b() counts only the flagged fields.
     */
    private int unknownFieldsSize() {
        int size_ = 0;
        return size_;
    }

    /**
     * write LocationResponse data to OutputStream
     */
    public void a(net.jarlehansen.protobuf.javame.output.a output)
            throws UnsupportedEncodingException {

        if (this.hasStatus) {
            output.a(1, this.status);
        }

        if (this.hasErrorMessage) {
            output.a(2, this.errorMessage);
        }

        if (this.hasLatitude) {
            output.a(3, this.latitude);
        }

        if (this.hasLongitude) {
            output.a(4, this.longitude);
        }

        if (this.hasAccuracy) {
            output.a(5, this.accuracy);
        }

        if (this.hasTimeStamp) {
            output.a(6, this.timeStamp);
        }

    }

    /**
     * calculate the packet LocationResponse data size
     */
    public int b() {
        int size_ = 0;
        // Each flagged field here must match a write in a() with the same tag and value.
        if (this.hasStatus) {
            size_ += c.a(1, this.status);
        }

        if (this.hasErrorMessage) {
            size_ += c.a(2, this.errorMessage);
        }

        if (this.hasLatitude) {
            size_ += c.a(3, this.latitude);
        }

        if (this.hasLongitude) {
            size_ += c.a(4, this.longitude);
        }

        if (this.hasAccuracy) {
            size_ += c.a(5, this.accuracy);
        }

        if (this.hasTimeStamp) {
            size_ += c.a(6, this.timeStamp);
        }

        size_ += unknownFieldsSize();

        return size_;
    }

    /**
     * @return the status
     */
    public int getStatus() {
        // There is no has-accessor, so callers cannot tell an unset status from a status of 0
        // through this class.
        return status;
    }

    /**
     * @return the errorMessage
     */
    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * @return the latitude
     */
    public long getLatitude() {
        return latitude;
    }

    /**
     * @return the longitude
     */
    public long getLongitude() {
        return longitude;
    }

    /**
     * @return the accuracy
     */
    public long getAccuracy() {
        return accuracy;
    }

    /**
     * @return the timeStamp
     */
    public long getTimeStamp() {
        return timeStamp;
    }

    /**
     * @return String object for debug
     */
    public String toString() {
        String str = "";
        str += getClass().getName() + "(";
       
        if (this.hasStatus) {
            str += "status = " + this.status + "   ";
        }

        if (this.hasErrorMessage) {
            str += "errorMessage = " + this.errorMessage + "   ";
        }

        if (this.hasLatitude) {
            str += "latitude = " + this.latitude + "   ";
        }

        if (this.hasLongitude) {
            str += "longtitude = " + this.longitude + "   ";
        }

        if (this.hasAccuracy) {
            str += "accuracy = " + this.accuracy + "   ";
        }

        if (this.hasTimeStamp) {
            str += "timeStamp = " + this.timeStamp + "   ";
        }
        
        str += ")";
        return str;
    }

}
