/*
 * Mutable builder whose package-private fields and has-flags are read by the AddressRequest2
 * constructor that build() calls. Each setter stores a value, raises its flag and returns this.
 * Several setters are aliases that write into differently named fields, so a setter's name does
 * not always match the field it fills. The four search fields are set independently of those
 * aliases.
 */
package com.fenvovel.j2me.framework.protocol;

public class RequestBuilder3 {
    String title;
    String subtitle;
    String message;
    String label;
    String hint;
    String code;
    String token;
    String header;
    String footer;
    String note;
    int mode;

    String extra;

    boolean hasTitle = false;
    boolean hasSubtitle = false;
    boolean hasMessage = false;
    boolean hasLabel = false;
    boolean hasHint = false;
    boolean hasCode = false;
    boolean hasToken = false;
    boolean hasHeader = false;
    boolean hasFooter = false;
    boolean hasNote = false;

    boolean hasMode = false;
    boolean hasExtra = false;
    String searchCity;
    boolean hasSearchCity = false;
    String searchState;
    boolean hasSearchState = false;
    String searchCountry;
    boolean hasSearchCountry = false;
    String searchZip;
    boolean hasSearchZip = false;

    RequestBuilder3() {

    }

    public AddressRequest2 build() {
        return new AddressRequest2(this);
    }



    /**
     * mode is an int that defaults to 0, so hasMode, not the value, tells whether setMode or
     * setInputFormat was called.
     */
    public RequestBuilder3 setMode(int mode) {
        this.mode = mode;
        this.hasMode = true;
        return this;
    }

    /**
     * Alias for setMode: the format value ends up in mode.
     */
    public RequestBuilder3 setInputFormat(int mode) {
        return setMode(mode);
    }
    public RequestBuilder3 setTitle(String title) {
        this.title = title;
        hasTitle = true;
        return this;
    }

    /**
     * Stores into title, and setLastLine below likewise stores into subtitle.
     */
    public RequestBuilder3 setFirstLine(String title) {
        return setTitle(title);
    }
    public RequestBuilder3 setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        hasSubtitle = true;
        return this;
    }

    public RequestBuilder3 setLastLine(String subtitle) {
        return setSubtitle(subtitle);
    }
    public RequestBuilder3 setMessage(String message) {
        this.message = message;
        hasMessage = true;
        return this;
    }
    public RequestBuilder3 setLabel(String label) {
        this.label = label;
        hasLabel = true;
        return this;
    }
    public RequestBuilder3 setHint(String hint) {
        this.hint = hint;
        hasHint = true;
        return this;
    }

    /**
     * Writes the country into hint and sets hasHint; apart from searchCountry there is no separate
     * country field.
     */
    public RequestBuilder3 setCountry(String hint) {
        return setHint(hint);
    }
    public RequestBuilder3 setCode(String code) {
        this.code = code;
        hasCode = true;
        return this;
    }

    /**
     * The city goes into code; searchCity is a distinct field set only by setSearchCity.
     */
    public RequestBuilder3 setCity(String code) {
        return setCode(code);
    }
    public RequestBuilder3 setToken(String token) {
        this.token = token;
        hasToken = true;
        return this;
    }

    /**
     * The state goes into token, e.g. setState("CA") leaves token = "CA" and hasToken true.
     */
    public RequestBuilder3 setState(String token) {
        return setToken(token);
    }
    /**
     * Writes the zip value straight into header and hasHeader; no other setter here touches that
     * pair.
     */
    public RequestBuilder3 setZip(String header) {
        this.header = header;
        hasHeader =true;
        return this;
    }
    public RequestBuilder3 setFooter(String footer) {
        this.footer = footer;
        hasFooter = true;
        return this;
    }
    public RequestBuilder3 setNote(String note) {
        this.note = note;
        hasNote = true;
        return this;
    }

    /**
     * Search values are kept apart from the city, state, country and zip above, so setting both
     * kinds keeps both.
     */
    public RequestBuilder3 setSearchCity(String searchCity) {
        this.searchCity = searchCity;
        hasSearchCity = true;
        return this;
    }

    public RequestBuilder3 setSearchState(String searchState) {
        this.searchState = searchState;
        hasSearchState = true;
        return this;
    }

    public RequestBuilder3 setSearchCountry(String searchCountry) {
        this.searchCountry = searchCountry;
        hasSearchCountry = true;
        return this;
    }

    public RequestBuilder3 setSearchZip(String searchZip) {
        this.searchZip = searchZip;
        hasSearchZip = true;
        return this;
    }
}
