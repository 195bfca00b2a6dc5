/*
 * Holds one address record: a numeric id and creation time, label, street, city, province, postal
 * code, country, two sent strings, a display city text and a list of receiver strings, copied once
 * from a MailMessageBuilder. The class has no parseFrom; its static parseField is driven by a
 * caller that reads each tag and passes it in, as AddressResponse does for its nested entries.
 * Method a passes the flagged fields and always the receiver list to the stream as numbers 1 to
 * 12, and b sums c.a over the same set, so the numbers in a, b and parseField must agree.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class MailMessage extends net.jarlehansen.protobuf.javame.a {
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();

    private final long id;
    private final boolean hasId;
    private final String label;
    private final boolean hasLabel;
    private final String street;
    private final boolean hasStreet;
    private final String city;
    private final boolean hasCity;
    private final String province;
    private final boolean hasProvince;
    private final String postalCode;
    private final boolean hasPostalCode;
    private final String country;
    private final boolean hasCountry;
    private final long createTime;
    private final boolean hasCreateTime;
    private final String sentOn;
    private final boolean hasSentOn;
    private final String sentAt;
    private final boolean hasSentAt;
    private final String displayCityText;
    private final boolean hasDisplayCityText;


    /**
     * Vector, getter : getReceiverList, add : addReceiver
     */
    private final Vector receiverList;

    /**
     * The receiver list is shared with the builder by reference, so receivers added to the builder
     * afterwards also appear here.
     */
    MailMessage(MailMessageBuilder mailMessageBuilder) {
        id = mailMessageBuilder.id;
        hasId = mailMessageBuilder.hasId;
        label = mailMessageBuilder.label;
        hasLabel = mailMessageBuilder.hasLabel;
        street = mailMessageBuilder.street;
        hasStreet = mailMessageBuilder.hasStreet;
        city = mailMessageBuilder.city;
        hasCity = mailMessageBuilder.hasCity;
        province = mailMessageBuilder.province;
        hasProvince = mailMessageBuilder.hasProvince;
        postalCode = mailMessageBuilder.postalCode;
        hasPostalCode = mailMessageBuilder.hasPostalCode;
        country = mailMessageBuilder.country;
        hasCountry = mailMessageBuilder.hasCountry;
        createTime = mailMessageBuilder.createTime;
        hasCreateTime = mailMessageBuilder.hasCreateTime;
        sentOn = mailMessageBuilder.sentOn;
        hasSentOn = mailMessageBuilder.hasSentOn;
        sentAt = mailMessageBuilder.sentAt;
        hasSentAt = mailMessageBuilder.hasSentAt;
        displayCityText = mailMessageBuilder.displayCityText;
        hasDisplayCityText = mailMessageBuilder.hasDisplayCityText;
        receiverList = mailMessageBuilder.receiverList;
    }

    /**
     * Fields go to the stream in ascending number order, 1 through 12, each scalar only when its
     * flag is true.
     */
    @Override
    public void a(net.jarlehansen.protobuf.javame.output.a outStream) throws UnsupportedEncodingException {
        if (hasId) {
            outStream.a(1, id);
        }
        if (hasLabel) {
            outStream.a(2, label);
        }
        if (hasStreet) {
            outStream.a(3, street);
        }
        if (hasCity) {
            outStream.a(4, city);
        }
        if (hasProvince) {
            outStream.a(5, province);
        }
        if (hasPostalCode) {
            outStream.a(6, postalCode);
        }
        if (hasCountry) {
            outStream.a(7, country);
        }
        if (hasCreateTime) {
            outStream.a(8, createTime);
        }
        if (hasSentOn) {
            outStream.a(9, sentOn);
        }
        if (hasSentAt) {
            outStream.a(10, sentAt);
        }
        if (hasDisplayCityText) {
            outStream.a(11, displayCityText);
        }
        // The receiver list is passed with no flag test, so it goes out even when empty.
        outStream.a(12, 1, receiverList);
    }

    public static MailMessageBuilder newBuilder() {
        return new MailMessageBuilder();
    }

    /**
     * Returns true after storing the value for tags 1 to 12, and false for any other tag without
     * reading it; the nested loop in AddressResponse stops at the first false.
     */
    static boolean parseField(net.jarlehansen.protobuf.javame.input.a in, MailMessageBuilder builder, int tag) throws IOException {
        boolean retV = true;
        switch (tag) {
            case 1:  {
                // Tags 1 and 8 are read with in.e and stored as longs; the other scalar tags are
                // read with in.b and stored as strings.
                builder.setId(in.e(tag));
                break;
            }
            case 2:  {
                // A scalar tag seen twice keeps the last value: tag 2 with "home" then "work"
                // leaves label as "work".
                builder.setLabel(in.b(tag));
                break;
            }
            case 3:  {
                builder.setStreet(in.b(tag));
                break;
            }
            case 4:  {
                builder.setCity(in.b(tag));
                break;
            }
            case 5:  {
                builder.setProvince(in.b(tag));
                break;
            }
            case 6:  {
                builder.setPostalCode(in.b(tag));
                break;
            }
            case 7:  {
                builder.setCountry(in.b(tag));
                break;
            }
            case 8:  {
                builder.setCreateTime(in.e(tag));
                break;
            }
            case 9:  {
                builder.setSentOn(in.b(tag));
                break;
            }
            case 10:  {
                builder.setSentAt(in.b(tag));
                break;
            }
            case 11:  {
                builder.setDisplayCityText(in.b(tag));
                break;
            }
            case 12: {
                // Each tag 12 appends one receiver, so repeated occurrences build the list in
                // arrival order and duplicates are kept.
                String receiver = in.b(tag);
                builder.addReceiver(receiver);
                break;
            }
            default:
                retV = false;
        }
        return retV;
    }

    @Override
    public int b() {
        // Must test the same flags as a, or the total would count fields that are never passed to
        // the stream or miss ones that are.
        int size = 0;
        if (hasId) {
            size += net.jarlehansen.protobuf.javame.c.a(1, id);
        }
        if (hasLabel) {
            size += net.jarlehansen.protobuf.javame.c.a(2, label);
        }
        if (hasStreet) {
            size += net.jarlehansen.protobuf.javame.c.a(3, street);
        }
        if (hasCity) {
            size += net.jarlehansen.protobuf.javame.c.a(4, city);
        }
        if (hasProvince) {
            size += net.jarlehansen.protobuf.javame.c.a(5, province);
        }
        if (hasPostalCode) {
            size += net.jarlehansen.protobuf.javame.c.a(6, postalCode);
        }
        if (hasCountry) {
            size += net.jarlehansen.protobuf.javame.c.a(7, country);
        }
        if (hasCreateTime) {
            size += net.jarlehansen.protobuf.javame.c.a(8, createTime);
        }
        if (hasSentOn) {
            size += net.jarlehansen.protobuf.javame.c.a(9, sentOn);
        }
        if (hasSentAt) {
            size += net.jarlehansen.protobuf.javame.c.a(10, sentAt);
        }
        if (hasDisplayCityText) {
            size += net.jarlehansen.protobuf.javame.c.a(11, displayCityText);
        }
        size += net.jarlehansen.protobuf.javame.c.a(12, 1, receiverList);
        size += computeExtraSize();
        return size;
    }

    /**
     * Always returns 0, so b is the sum of the c.a terms alone.
     */
    private int computeExtraSize() {
        int extraSize = 0;
        return extraSize;
    }

    /**
     * Getters return the stored value even when its flag is false, so an unset label reads as null
     * and an unset createTime as 0.
     */
    public String getLabel() {
        return label;
    }

    public String getStreet() {
        return street;
    }

    public String getCity() {
        return city;
    }

    public String getProvince() {
        return province;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getCountry() {
        return country;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * Returns the shared Vector itself, not a copy; changing it changes this message and the
     * builder it came from.
     */
    public Vector getReceiverList() {
        return receiverList;
    }

    @Override
    public String toString() {
        // Only flagged fields are listed, each as "name = value" followed by three spaces; with
        // only city set to "Oslo" the text is the class name, then "(city = Oslo   ", then the
        // receiver list as Vector prints it, then three spaces and ")".
        String retStr = getClass().getName() + "(";
        if (hasId) {
            retStr += "id = " + id + "   ";
        }
        if (hasLabel) {
            retStr += "label = " + label + "   ";
        }
        if (hasStreet) {
            retStr += "street = " + street + "   ";
        }
        if (hasCity) {
            retStr += "city = " + city + "   ";
        }
        if (hasProvince) {
            retStr += "province = " + province + "   ";
        }
        if (hasPostalCode) {
            retStr += "postalCode = " + postalCode + "   ";
        }
        if (hasCountry) {
            retStr += "country = " + country + "   ";
        }
        if (hasCreateTime) {
            retStr += "createTime = " + createTime + "   ";
        }
        if (hasSentOn) {
            retStr += "sentOn = " + sentOn + "   ";
        }
        if (hasSentAt) {
            retStr += "sentAt = " + sentAt + "   ";
        }
        if (hasDisplayCityText) {
            retStr += "displayCityText = " + displayCityText + "   ";
        }

        retStr += "receiverList = " + receiverList + "   ";

        retStr += ")";
        return retStr;
    }
}
