/*
 * Holds one ad record of fifteen optional fields (strings, booleans, longs and ints), each paired
 * with a has-flag, and moves it between an AdMessageBuilder and an encoded form. Decoding goes tag
 * by tag: parseField takes a tag already read by its caller, reads the value with a reader call
 * chosen by the field's type and hands it to the matching builder setter. The builder then becomes
 * an instance through the package-private constructor. Encoding and sizing walk the fields in tag
 * order 1 to 15 and touch only those whose flag is set, and toString follows the same rule.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public final class AdMessage extends net.jarlehansen.protobuf.javame.a {
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();
    /**
     * Each public constant is a field's tag. parseField switches on it, and a(writer) and b() pass
     * it with the value, so renumbering one changes decoding, encoding and size together.
     */
    public final static int SOURCEADID = 1;
    /**
     * A has-flag is copied from the builder and decides whether its field is written, counted in
     * b() or shown by toString. The value itself is stored either way.
     */
    private final boolean hasSourceAdId;
    public final static int ADSOURCE = 2;
    private final boolean hasAdSource;
    public final static int MESSAGE = 3;
    private final boolean hasMessage;
    public final static int SHORTMESSAGE = 4;
    private final boolean hasShortMessage;
    public final static int PAYPERCALL = 5;
    private final boolean hasPayPerCall;
    public final static int PAYPERCLICK = 6;
    private final boolean hasPayPerClick;
    public final static int POUNDENABLED = 7;
    private final boolean hasPoundEnabled;
    public final static int STARENABLED = 8;
    private final boolean hasStarEnabled;
    public final static int EVENTPRICE = 9;
    private final boolean hasEventPrice;
    public final static int ADPAGEURL = 10;
    private final boolean hasAdPageUrl;
    public final static int BUYERNAME = 11;
    private final boolean hasBuyerName;
    public final static int STARTTIME = 12;
    private final boolean hasStartTime;
    public final static int ENDTIME = 13;
    private final boolean hasEndTime;
    public final static int RANKING = 14;
    private final boolean hasRanking;
    public final static int ADTYPE = 15;
    private final boolean hasAdType;

    private final String sourceAdId;
    private final String adSource;
    private final String message;
    private final String shortMessage;
    private final boolean payPerCall;
    private final boolean payPerClick;
    private final boolean poundEnabled;
    private final boolean starEnabled;
    private final String eventPrice;
    private final String adPageUrl;
    private final String buyerName;
    private final long startTime;
    private final long endTime;
    private final int ranking;
    private final int adType;

    /**
     * Copies each value and flag once. All of them are primitives or Strings, so later setter
     * calls on the same builder do not change an instance already built.
     */
    AdMessage(AdMessageBuilder builder) {
        sourceAdId = builder.sourceAdId;
        hasSourceAdId = builder.hasSourceAdId;
        adSource = builder.adSource;
        hasAdSource = builder.hasAdSource;
        message = builder.message;
        hasMessage = builder.hasMessage;
        shortMessage = builder.shortMessage;
        hasShortMessage = builder.hasShortMessage;
        payPerCall = builder.payPerCall;
        hasPayPerCall = builder.hasPayPerCall;
        payPerClick = builder.payPerClick;
        hasPayPerClick = builder.hasPayPerClick;
        poundEnabled = builder.poundEnabled;
        hasPoundEnabled = builder.hasPoundEnabled;
        starEnabled = builder.starEnabled;
        hasStarEnabled = builder.hasStarEnabled;
        eventPrice = builder.eventPrice;
        hasEventPrice = builder.hasEventPrice;
        adPageUrl = builder.adPageUrl;
        hasAdPageUrl = builder.hasAdPageUrl;
        buyerName = builder.buyerName;
        hasBuyerName = builder.hasBuyerName;
        startTime = builder.startTime;
        hasStartTime = builder.hasStartTime;
        endTime = builder.endTime;
        hasEndTime = builder.hasEndTime;
        ranking = builder.ranking;
        hasRanking = builder.hasRanking;
        adType = builder.adType;
        hasAdType = builder.hasAdType;
    }


    public static AdMessageBuilder newBuilder() {
        return new AdMessageBuilder();
    }

    /**
     * Returns true after reading the value for a known tag and passing it to the setter, or false
     * for any tag outside 1 to 15. Example: tag 12 becomes setStartTime(reader.e(12)) and tag 14
     * becomes setRanking(reader.a(14)), while tag 16 falls to the default case.
     */
    static boolean parseField(net.jarlehansen.protobuf.javame.input.a reader, AdMessageBuilder builder, int tag) throws IOException {
        boolean result = true;
        switch (tag) {
            case SOURCEADID:
                builder.setSourceAdId(reader.b(tag));
                break;
            case ADSOURCE:
                builder.setAdSource(reader.b(tag));
                break;
            case MESSAGE:
                builder.setMessage(reader.b(tag));
                break;
            case SHORTMESSAGE:
                builder.setShortMessage(reader.b(tag));
                break;
            case PAYPERCALL:
                builder.setPayPerCall(reader.c(tag));
                break;
            case PAYPERCLICK:
                builder.setPayPerClick(reader.c(tag));
                break;
            case POUNDENABLED:
                builder.setPoundEnabled(reader.c(tag));
                break;
            case STARENABLED:
                builder.setStarEnabled(reader.c(tag));
                break;
            case EVENTPRICE:
                builder.setEventPrice(reader.b(tag));
                break;
            case ADPAGEURL:
                builder.setAdPageUrl(reader.b(tag));
                break;
            case BUYERNAME:
                builder.setBuyerName(reader.b(tag));
                break;
            // The two long fields use reader.e and the two int fields use reader.a. The four
            // boolean fields use reader.c and the string fields use reader.b, so a field's type
            // decides which call reads it.
            case STARTTIME:
                builder.setStartTime(reader.e(tag));
                break;
            case ENDTIME:
                builder.setEndTime(reader.e(tag));
                break;
            case RANKING:
                builder.setRanking(reader.a(tag));
                break;
            case ADTYPE:
                builder.setAdType(reader.a(tag));
                break;
            // The reader is not called for an unknown tag, so whatever follows that tag is left
            // for the caller to handle after it sees false.
            default:
                result = false;
                break;
        }

        return result;
    }


    /**
     * Always returns 0, so b() is exactly the sum of its per-field terms.
     */
    private int computeExtraSize() {
        int size = 0;

        return size;
    }


    /**
     * Passes tag and value to writer.a for each flagged field, in the same order and under the
     * same conditions as b(), so what is counted and what is passed stay in step. An unset field
     * is skipped rather than passed as a default.
     */
    @Override
    public void a(net.jarlehansen.protobuf.javame.output.a writer) throws UnsupportedEncodingException {
        if (hasSourceAdId) {
            writer.a(SOURCEADID, sourceAdId);
        }
        if (hasAdSource) {
            writer.a(ADSOURCE, adSource);
        }
        if (hasMessage) {
            writer.a(MESSAGE, message);
        }
        if (hasShortMessage) {
            writer.a(SHORTMESSAGE, shortMessage);
        }
        if (hasPayPerCall) {
            writer.a(PAYPERCALL, payPerCall);
        }
        if (hasPayPerClick) {
            writer.a(PAYPERCLICK, payPerClick);
        }
        if (hasPoundEnabled) {
            writer.a(POUNDENABLED, poundEnabled);
        }
        if (hasStarEnabled) {
            writer.a(STARENABLED, starEnabled);
        }
        if (hasEventPrice) {
            writer.a(EVENTPRICE, eventPrice);
        }
        if (hasAdPageUrl) {
            writer.a(ADPAGEURL, adPageUrl);
        }
        if (hasBuyerName) {
            writer.a(BUYERNAME, buyerName);
        }
        if (hasStartTime) {
            writer.a(STARTTIME, startTime);
        }
        if (hasEndTime) {
            writer.a(ENDTIME, endTime);
        }
        if (hasRanking) {
            writer.a(RANKING, ranking);
        }
        if (hasAdType) {
            writer.a(ADTYPE, adType);
        }
    }

    /**
     * Adds c.a(tag, value) for each flagged field, plus computeExtraSize(). Example: with only
     * ranking and adType set, the result is c.a(14, ranking) + c.a(15, adType) + 0. With no flags
     * set, it is 0.
     */
    @Override
    public int b() {
        int size = 0;

        if (hasSourceAdId) {
            size += net.jarlehansen.protobuf.javame.c.a(SOURCEADID, sourceAdId);
        }
        if (hasAdSource) {
            size += net.jarlehansen.protobuf.javame.c.a(ADSOURCE, adSource);
        }
        if (hasMessage) {
            size += net.jarlehansen.protobuf.javame.c.a(MESSAGE, message);
        }
        if (hasShortMessage) {
            size += net.jarlehansen.protobuf.javame.c.a(SHORTMESSAGE, shortMessage);
        }
        if (hasPayPerCall) {
            size += net.jarlehansen.protobuf.javame.c.a(PAYPERCALL, payPerCall);
        }
        if (hasPayPerClick) {
            size += net.jarlehansen.protobuf.javame.c.a(PAYPERCLICK, payPerClick);
        }
        if (hasPoundEnabled) {
            size += net.jarlehansen.protobuf.javame.c.a(POUNDENABLED, poundEnabled);
        }
        if (hasStarEnabled) {
            size += net.jarlehansen.protobuf.javame.c.a(STARENABLED, starEnabled);
        }
        if (hasEventPrice) {
            size += net.jarlehansen.protobuf.javame.c.a(EVENTPRICE, eventPrice);
        }
        if (hasAdPageUrl) {
            size += net.jarlehansen.protobuf.javame.c.a(ADPAGEURL, adPageUrl);
        }
        if (hasBuyerName) {
            size += net.jarlehansen.protobuf.javame.c.a(BUYERNAME, buyerName);
        }
        if (hasStartTime) {
            size += net.jarlehansen.protobuf.javame.c.a(STARTTIME, startTime);
        }
        if (hasEndTime) {
            size += net.jarlehansen.protobuf.javame.c.a(ENDTIME, endTime);
        }
        if (hasRanking) {
            size += net.jarlehansen.protobuf.javame.c.a(RANKING, ranking);
        }
        if (hasAdType) {
            size += net.jarlehansen.protobuf.javame.c.a(ADTYPE, adType);
        }

        size += computeExtraSize();
        return size;
    }

    /**
     * Getters return the stored value even when its has-flag is clear, so through them a caller
     * cannot tell an unset field from one set to the same value.
     */
    public String getSourceAdId() {
        return sourceAdId;
    }

    public String getAdSource() {
        return adSource;
    }

    public String getMessage() {
        return message;
    }

    public String getShortMessage() {
        return shortMessage;
    }

    /**
     * Only flagged fields appear, each as name = value followed by three spaces. Example: with
     * only message set to hi, the result is com.fenvovel.j2me.framework.protocol.AdMessage(message
     * = hi   ).
     */
    public String toString() {
        String str = getClass().getName() + "(";

        if (hasSourceAdId) {
            str = str + "sourceAdId = " + sourceAdId + "   ";
        }
        if (hasAdSource) {
            str = str + "adSource = " + adSource + "   ";
        }
        if (hasMessage) {
            str = str + "message = " + message + "   ";
        }
        if (hasShortMessage) {
            str = str + "shortMessage = " + shortMessage + "   ";
        }
        if (hasPayPerCall) {
            str = str + "payPerCall = " + payPerCall + "   ";
        }
        if (hasPayPerClick) {
            str = str + "payPerClick = " + payPerClick + "   ";
        }
        if (hasPoundEnabled) {
            str = str + "poundEnabled = " + poundEnabled + "   ";
        }
        if (hasStarEnabled) {
            str = str + "starEnabled = " + starEnabled + "   ";
        }
        if (hasEventPrice) {
            str = str + "eventPrice = " + eventPrice + "   ";
        }
        if (hasAdPageUrl) {
            str = str + "adPageUrl = " + adPageUrl + "   ";
        }
        if (hasBuyerName) {
            str = str + "buyerName = " + buyerName + "   ";
        }
        if (hasStartTime) {
            str = str + "startTime = " + startTime + "   ";
        }
        if (hasEndTime) {
            str = str + "endTime = " + endTime + "   ";
        }
        if (hasRanking) {
            str = str + "ranking = " + ranking + "   ";
        }
        if (hasAdType) {
            str = str + "adType = " + adType + "   ";
        }

        str = str + ")";
        return str;
    }


}
