package com.fenvovel.data.serverproxy.impl;

/**
 * What the modules call on a AccountProxy.
 */
public interface IAccountProxy {
    void purchase(String productCode);

    void login(boolean brandOrKeyword, String pinchallenge);

    void requestPtnVerificationCode();

    String getPtn();

    String getSessionKey();

    void requestForgetPin();

    boolean isNeedPurchase();

    String getUserId();

    String getSecondaryId();

    String getServerId();

    String getNotice();

    /** Whether the ptn of the last login came encrypted (the LoginEcrypted action). */
    boolean isPtnEncrypted();
}
