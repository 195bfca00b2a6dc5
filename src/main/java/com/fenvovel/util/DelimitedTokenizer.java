package com.fenvovel.util;

/**
 * Splits a string at a fixed delimiter, optionally returning the delimiters
 * as tokens.
 * 
 */
public class DelimitedTokenizer {

    /**
     * The string to be parsed
     */
    private String source = null;

    /**
     * The delimiter (e.g. "|")
     */
    private String delimiter = null;

    /**
     * The current index in the string
     */
    private int cursor = -1;

    /**
     * Indicates whether to return the delimiters as tokens
     */
    private boolean returnDelimiters = false;

    /**
     * Pass in both the source string and the delimiter to use
     * 
     * @param source
     * @param delimiter
     */
    public DelimitedTokenizer(String source, String delimiter) {

        this.source = source;
        this.delimiter = delimiter;
        this.cursor = 0;
    }

    /**
     * Pass in whether the delimiters are returned as tokens
     * 
     * @param source
     * @param delimiter
     * @param returnDelimiters
     */
    public DelimitedTokenizer(String source, String delimiter, boolean returnDelimiters) {

        this.source = source;
        this.delimiter = delimiter;
        this.cursor = 0;
        this.returnDelimiters = returnDelimiters;
    }

    /**
     * Returns whether more tokens are available.
     * 
     * @see java.util.StringTokenizer#hasMoreTokens()
     */
    public boolean hasMoreTokens() {
        // cursor -1 means the source is exhausted. A cursor at the end of the source also ends the
        // tokens, so "a|" yields only "a".
        return (this.cursor != -1 && this.cursor != this.source.length());
    }

    /**
     * Returns the next token, or null if there is none.
     * 
     * @see java.util.StringTokenizer#nextToken()
     */
    public String nextToken() {

        // With "|" as delimiter, "a||b" yields "a", "" and "b". A leading "|" yields "" first. An
        // empty source yields nothing.
        if (!this.hasMoreTokens())
            // if there are no more tokens return null
            return null;

        String token = null;
        if (this.cursor == this.source.length()) {
            // this is the end of the string and so this must be the empty token
            token = "";
            this.cursor = -1;
        } else if (this.returnDelimiters
                && this.source.startsWith(this.delimiter, this.cursor)) {

            // With returnDelimiters set, "a|b" yields "a", "|" and "b".
            token = this.delimiter;
            this.cursor += this.delimiter.length();
        } else {
            // split our source into two
            int index = source.indexOf(this.delimiter, this.cursor);
            // With no further delimiter, the rest of the source is the last token.
            if (-1 == index) {
                token = source.substring(this.cursor);
                this.cursor = -1;
            } else {
                token = source.substring(this.cursor, index);
                // When delimiters are returned, the cursor stops on the delimiter so that the next
                // call returns it as its own token.
                if (!this.returnDelimiters)
                    this.cursor = index + this.delimiter.length();
                else
                    this.cursor = index;
            }
        }
        return token;
    }
}
