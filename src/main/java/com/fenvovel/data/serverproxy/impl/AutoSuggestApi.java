package com.fenvovel.data.serverproxy.impl;

import java.util.Vector;

/**
 * What the modules call on a AutoSuggestProtocol.
 */
public interface AutoSuggestApi {
    void requestSuggestions(String input, int listSize, int lat, int lon, String transactionId);

    String getInput();

    Vector getSuggestions();
}
