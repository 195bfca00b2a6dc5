/*
 * Encodes an outgoing message of eleven optional values, each guarded by its own has-flag; ten are
 * strings and counter is a long. a(output) writes every set value under its number, and b() sums
 * c.a over exactly the same values, flags and numbers, so a change to one method must be repeated
 * in the other. toString prints the set values in the same number order.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;

/**
 * proto buffer Message AuthRequest
 */
public final class AuthRequest extends net.jarlehansen.protobuf.javame.a {
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();

    private String sharePassword;
    private boolean hasSharePassword;
    private String token;
    private boolean hasToken;
    private String encryptToken;
    private boolean hasEncryptToken;
    private String random;
    private boolean hasRandom;
    private String msisdn;
    private boolean hasMsisdn;
    private String base64ImsiDigest;
    private boolean hasBase64ImsiDigest;
    /**
     * Field 5 on the wire, a long; it sits between random (4) and msisdn (6) in both a(output) and
     * b().
     */
    private long counter;
    private boolean hasCounter;
    private String base64TokenSharepasswordCounterDigest;
    /**
     * Guards base64TokenSharepasswordCounterDigest, which goes out as field 8; the flag's name
     * differs from the field it guards.
     */
    private boolean hasBase64TokenDigest;
    private String svn;
    private boolean hasSvn;
    private String sessionID;
    private boolean hasSessionID;
    private String xUpBearType;
    private boolean hasXUpBearType;

    /**
     * Returns 0 as written, so b() gets nothing extra from it.
     */
    private int getExtraSize() {
        int size = 0;
        return size;
    }

    @Override
    public void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
        // Numbers run 1 to 11 in write order; counter (5) is written before msisdn (6) even though
        // msisdn is declared first.
        if (hasSharePassword) {
            output.a(1, this.sharePassword);
        }
        if (hasToken) {
            output.a(2, this.token);
        }
        if (hasEncryptToken) {
            output.a(3, this.encryptToken);
        }
        if (hasRandom) {
            output.a(4, this.random);
        }
        if (hasCounter) {
            output.a(5, this.counter);
        }
        if (hasMsisdn) {
            output.a(6, this.msisdn);
        }
        if (hasBase64ImsiDigest) {
            output.a(7, this.base64ImsiDigest);
        }
        if (hasBase64TokenDigest) {
            output.a(8, this.base64TokenSharepasswordCounterDigest);
        }
        if(hasSvn) {
            output.a(9, this.svn);
        }
        if (hasSessionID) {
            output.a(10, this.sessionID);
        }

        if (hasXUpBearType) {
            output.a(11, this.xUpBearType);
        }

    }

    @Override
    public int b() {
        // Each term is c.a(number, value) for a set field; e.g. with only token and counter set,
        // the result is c.a(2, token) + c.a(5, counter).
        int size = 0;
        if (hasSharePassword) {
            size += net.jarlehansen.protobuf.javame.c.a(1, this.sharePassword);
        }
        if (hasToken) {
            size += net.jarlehansen.protobuf.javame.c.a(2, this.token);
        }
        if (hasEncryptToken) {
            size += net.jarlehansen.protobuf.javame.c.a(3, this.encryptToken);
        }
        if (hasRandom) {
            size += net.jarlehansen.protobuf.javame.c.a(4, this.random);
        }
        if (hasCounter) {
            size += net.jarlehansen.protobuf.javame.c.a(5, this.counter);
        }
        if (hasMsisdn) {
            size += net.jarlehansen.protobuf.javame.c.a(6, this.msisdn);
        }
        if (hasBase64ImsiDigest) {
            size += net.jarlehansen.protobuf.javame.c.a(7, this.base64ImsiDigest);
        }
        if (hasBase64TokenDigest) {
            size += net.jarlehansen.protobuf.javame.c.a(8, this.base64TokenSharepasswordCounterDigest);
        }
        if(hasSvn) {
            size += net.jarlehansen.protobuf.javame.c.a(9, this.svn);
        }
        if (hasSessionID) {
            size += net.jarlehansen.protobuf.javame.c.a(10, this.sessionID);
        }
        if (hasXUpBearType) {
            size += net.jarlehansen.protobuf.javame.c.a(11, this.xUpBearType);
        }
        size += getExtraSize();
        return size;
    }

    @Override
    public String toString() {
        // With only svn and sessionID set this yields "...AuthRequest(svn = s   sessionID = i
        // )"; values whose flag is false are omitted, not printed as null.
        String s = this.getClass().getName() + "(";
        if (hasSharePassword)
            s += "sharePassword = " + this.sharePassword + "   ";
        if (hasToken) s += "token = " + this.token + "   ";
        if (hasEncryptToken) s += "encryptToken = " + this.encryptToken + "   ";
        if (hasRandom) s += "random = " + this.random + "   ";
        if (hasCounter) s += "counter = " + this.counter + "   ";
        if (hasMsisdn) s += "msisdn = " + this.msisdn + "   ";
        if (hasBase64ImsiDigest) s += "base64ImsiDigest = " + this.base64ImsiDigest + "   ";
        if (hasBase64TokenDigest) s += "base64TokenSharepasswordCounterDigest = " + this.base64TokenSharepasswordCounterDigest + "   ";
        if(hasSvn) s += "svn = " + this.svn + "   ";
        if (hasSessionID) s += "sessionID = " + this.sessionID + "   ";
        if (hasXUpBearType) s += "xUpBearType = " + this.xUpBearType + "   ";
        s += ")";
        return s;
    }
}
