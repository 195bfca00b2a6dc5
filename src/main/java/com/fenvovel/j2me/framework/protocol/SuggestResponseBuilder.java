/*
 * Collects the status, error message and LocationSearchQuery items for a SuggestResponse. Its
 * constructor reads these package-private fields directly and keeps the same suggestItem Vector,
 * so items added after build show up in responses already built.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public class SuggestResponseBuilder {
    int status;
    String errorMessage;
    boolean hasStatus = false;
    boolean hasErrorMessage = false;
    Vector suggestItem = new Vector();
    private boolean hasSuggestItem = false;

    SuggestResponseBuilder() {
    }

    public SuggestResponse build() {
        return new SuggestResponse(this);
    }

    public SuggestResponseBuilder setStatus(int status) {
        this.status = status;
        this.hasStatus = true;
        return this;
    }

    public SuggestResponseBuilder addSuggestItem(LocationSearchQuery LocationSearchQuery) {
        if (!this.hasSuggestItem) {
            this.hasSuggestItem = true;
        }
        // Appends in call order and keeps duplicates.
        this.suggestItem.addElement(LocationSearchQuery);
        return this;
    }

    public SuggestResponseBuilder setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        this.hasErrorMessage = true;
        return this;
    }
}
