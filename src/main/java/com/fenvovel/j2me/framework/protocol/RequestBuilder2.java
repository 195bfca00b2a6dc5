/*
 * Collects eleven values (three ints, one boolean and seven strings), each with a has-flag,
 * through chained setters. build() passes the builder itself to the Address constructor. The
 * fields are package-private, so Address, in the same package, reads them directly.
 */
package com.fenvovel.j2me.framework.protocol;

public class RequestBuilder2 {
    /**
     * A value counts only when its matching has-flag is true; unset values keep the Java defaults
     * of 0, false or null.
     */
    int count;

    int timeout;

    int priority;

    boolean enabled;

    String title;

    String label;

    String description;

    String format;

    String source;

    String destination;

    String tag;

    /**
     * Each flag starts false and a setter turns it true. No method turns it back, so a setter
     * called with null still marks its field as set.
     */
    boolean hasCount = false;

    boolean hasTimeout = false;

    boolean hasPriority = false;

    boolean hasEnabled = false;

    boolean hasTitle = false;

    boolean hasLabel = false;

    boolean hasDescription = false;

    boolean hasFormat = false;

    boolean hasSource = false;

    boolean hasDestination = false;

    boolean hasTag = false;

    /**
     * Package-private constructor, so builders are made only from inside this package.
     */
    RequestBuilder2() {

    }

    /**
     * build with the properties of the builder object
     */
    public Address build() {
        // Each call creates a new Address from the current values, so one builder can produce
        // several.
        return new Address(this);
    }

    /**
     * set count
     */
    public RequestBuilder2 setCount(int aCount) {
        // Calling a setter again replaces the stored value; the flag simply stays true.
        count = aCount;
        hasCount = true;
        return this;
    }

    /**
     * set title
     */
    public RequestBuilder2 setTitle(String aTitle) {
        title = aTitle;
        hasTitle = true;
        return this;
    }

    /**
     * set enabled flag
     */
    public RequestBuilder2 setEnabled(boolean aEnabled) {
        enabled = aEnabled;
        hasEnabled = true;
        return this;
    }

    /**
     * set timeout
     */
    public RequestBuilder2 setTimeout(int aTimeout) {
        timeout = aTimeout;
        hasTimeout = true;
        return this;
    }

    /**
     * set label
     */
    public RequestBuilder2 setLabel(String aLabel) {
        this.label = aLabel;
        hasLabel = true;
        return this;
    }

    /**
     * set priority
     */
    public RequestBuilder2 setPriority(int aPriority) {
        priority = aPriority;
        hasPriority = true;
        return this;
    }
    
    /**
     * set description of the addr
     */
    public RequestBuilder2 setDescription(String aDescription) {
        description = aDescription;
        hasDescription = true;
        return this;
    }
    
    /**
     * set format of the addr
     */
    public RequestBuilder2 setFormat(String aFormat) {
        format = aFormat;
        hasFormat = true;
        return this;
    }
    
    /**
     * set source of the addr
     */
    public RequestBuilder2 setSource(String aSource) {
        source = aSource;
        hasSource = true;
        return this;
    }
    
    /**
     * set destination of the addr
     */
    public RequestBuilder2 setDestination(String aDestination) {
        destination = aDestination;
        hasDestination = true;
        return this;
    }
    
    /**
     * set the tag of the addr
     */
    public RequestBuilder2 setTag(String aTag) {
        tag = aTag;
        hasTag = true;
        return this;
    }
    
    
}
