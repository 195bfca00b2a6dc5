/*
 * Collects the name and ptn strings for a NamedPattern. Each setter stores its value, sets the
 * matching presence flag and returns this so calls can chain, and build() passes the builder to
 * the NamedPattern constructor, which copies both values and both flags.
 */
package com.fenvovel.j2me.framework.protocol;

public class NamedPatternBuilder {

    java.lang.String name;
    boolean hasName = false;
    java.lang.String ptn;
    boolean hasPtn = false;


    NamedPatternBuilder(){
    }


    public com.fenvovel.j2me.framework.protocol.NamedPattern build() {
        return new com.fenvovel.j2me.framework.protocol.NamedPattern(this);
    }


    public com.fenvovel.j2me.framework.protocol.NamedPatternBuilder setName(final java.lang.String name) {
        this.name = name;
        hasName = true;
        return this;
    }


    public com.fenvovel.j2me.framework.protocol.NamedPatternBuilder setPtn(final java.lang.String ptn) {
        this.ptn = ptn;
        hasPtn = true;
        return this;
    }


}
