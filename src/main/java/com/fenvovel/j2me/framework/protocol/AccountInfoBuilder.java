/*
 * Collects the fields of an AccountInfo: a title, a description, an enabled flag and an origin,
 * each with a has-flag recording that its setter ran, plus three ordered lists of KeyValuePair
 * values. Every setter and adder returns this same builder, so calls can be chained. build() hands
 * the builder itself to the AccountInfo constructor, which reads these package-private fields.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public class AccountInfoBuilder {
    /**
     * Each has-flag starts false and only its setter turns it on. That lets a field left unset be
     * told apart from one set to its default value, such as enabled explicitly set to false.
     */
    boolean hasTitle = false;
    String title;
    boolean hasDescription = false;
    String description;
    Vector items = new Vector();
    private boolean hasItems = false;
    boolean hasEnabled = false;
    boolean enabled;
    boolean hasOrigin = false;
    KeyValuePair origin;
    Vector extras = new Vector();
    private boolean hasExtras = false;
    Vector entries = new Vector();
    private boolean hasEntries = false;

    /**
     * The constructor is package-private, so code outside this package cannot create the builder
     * directly.
     */
    AccountInfoBuilder() {
    }

    public AccountInfo build() {
        return new AccountInfo(this);
    }

    public AccountInfoBuilder addItem(KeyValuePair item) {
        if (!hasItems) {
            hasItems = true;
        }

        // Pairs are appended in call order with no check, so a null or duplicate pair is kept as
        // given.
        items.addElement(item);
        return this;
    }

    public AccountInfoBuilder setTitle(String title) {
        this.title = title;
        hasTitle = true;
        return this;
    }

    public AccountInfoBuilder setEnabled(boolean enabled) {
        this.enabled = enabled;
        hasEnabled = true;
        return this;
    }

    public AccountInfoBuilder setOrigin(KeyValuePair origin) {
        this.origin = origin;
        hasOrigin = true;
        return this;
    }

    public AccountInfoBuilder setDescription(String description) {
        this.description = description;
        hasDescription = true;
        return this;
    }

    public AccountInfoBuilder addExtra(KeyValuePair extra) {
        if (!hasExtras) {
            hasExtras = true;
        }

        extras.addElement(extra);
        return this;
    }

    public AccountInfoBuilder addEntry(KeyValuePair entry) {
        if (!hasEntries) {
            hasEntries = true;
        }

        entries.addElement(entry);
        return this;
    }
}
