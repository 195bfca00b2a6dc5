/*
 * Gathers values for a ProductInfoResponse through chained calls, then passes itself to that
 * class's constructor in build, which can read the package-private fields directly. Each scalar
 * setter stores its value and raises a matching flag, so a reader can tell a field that was never
 * set from one set to a default such as 0, false or null. The add methods append to Vectors in
 * call order, keeping duplicates.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public class ProtocolMessageBuilder
{
    /**
     * Each of these holds the value from the last setter call and means something only when its
     * matching flag below is true.
     */
    int index;
    String name;
    boolean enabled;
    boolean active;
    String host;
    String token;
    String label;
    KeyValuePair handler;

    /**
     * A flag turns true on the first setter call and is never reset; calling the setter again
     * overwrites the value while the flag stays true.
     */
    boolean indexSet = false;
    boolean nameSet = false;
    boolean enabledSet = false;
    Vector listeners = new Vector();
    private boolean listenersSet = false;
    boolean activeSet = false;
    boolean hostSet = false;
    boolean tokenSet = false;
    boolean labelSet = false;
    boolean handlerSet = false;
    Vector entries = new Vector();
    private boolean entriesSet = false;
    Vector pending = new Vector();
    private boolean pendingSet = false;

    ProtocolMessageBuilder()
    {
    }

    /**
     * Nothing here checks that any field was set, so a builder with no calls at all still builds.
     */
    public ProductInfoResponse build()
    {
        return new ProductInfoResponse(this);
    }

    public ProtocolMessageBuilder setIndex(int index)
    {
        this.index = index;
        indexSet = true;

        return this;
    }

    public ProtocolMessageBuilder addListener(KeyValuePair listener)
    {
        if (!listenersSet)
        {
            listenersSet = true;
        }
        // Vector accepts null, so a null listener is stored as an element like any other.
        listeners.addElement(listener);
        return this;
    }
    
    public ProtocolMessageBuilder setName(String name)
    {
        this.name = name;
        nameSet = true;

        return this;
    }
    
    public ProtocolMessageBuilder setEnabled(boolean enabled)
    {
        this.enabled = enabled;
        enabledSet = true;

        return this;
    }
    
    public ProtocolMessageBuilder setHandler(KeyValuePair handler)
    {
        this.handler = handler;
        handlerSet = true;

        return this;
    }
    
    public ProtocolMessageBuilder setHost(String host)
    {
        this.host = host;
        hostSet = true;

        return this;
    }
    
    public ProtocolMessageBuilder setActive(boolean active)
    {
        this.active = active;
        activeSet = true;

        return this;
    }

    public ProtocolMessageBuilder addEntry(KeyValuePair entry)
    {
        if (!entriesSet)
        {
            entriesSet = true;
        }
        entries.addElement(entry);
        return this;
    }
    
    public ProtocolMessageBuilder setToken(String token)
    {
        this.token = token;
        tokenSet = true;

        return this;
    }

    public ProtocolMessageBuilder addPending(KeyValuePair pending)
    {
        if (!pendingSet)
        {
            pendingSet = true;
        }
        this.pending.addElement(pending);
        return this;
    }
    
    public ProtocolMessageBuilder setLabel(String label)
    {
        this.label = label;
        labelSet = true;

        return this;
    }
}
