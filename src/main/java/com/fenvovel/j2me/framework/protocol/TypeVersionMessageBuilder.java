/*
 * Collects the type and version strings for a TypeVersionMessage. setType overwrites any earlier
 * type and marks it set, while addVersion appends in call order, keeping duplicates, to the Vector
 * the built message will share.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public class TypeVersionMessageBuilder
{
    String type;
    boolean typeSet = false;
    Vector versions = new Vector();
    private boolean versionsSet = false;
    
    TypeVersionMessageBuilder()
    {
    }

    public TypeVersionMessage build()
    {
        return new TypeVersionMessage(this);
    }
    
    public TypeVersionMessageBuilder setType(String type)
    {
        this.type = type;
        typeSet = true;

        return this;
    }

    public TypeVersionMessageBuilder addVersion(String version)
    {
        if (!versionsSet)
        {
            versionsSet = true;
        }
        versions.addElement(version);
        return this;
    }
 
}
