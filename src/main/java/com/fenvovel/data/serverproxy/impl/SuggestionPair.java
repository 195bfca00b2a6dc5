package com.fenvovel.data.serverproxy.impl;

/**
 * One search suggestion: the label shown and the query string it runs.
 */
public class SuggestionPair {
    public String displayLabel;
    public String queryStr;
}
