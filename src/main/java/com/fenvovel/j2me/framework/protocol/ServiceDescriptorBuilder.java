/*
 * Collects the item type, domain name and three string lists for a ServiceDescriptor; the set
 * methods raise the matching flag, the add methods append to a list, and every method returns this
 * builder for chaining before build().
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public class ServiceDescriptorBuilder {
    String serviceItemType;
    String serviceDomainName;

    boolean hasServiceItemType = false;

    /**
     * Each list starts empty, never null, and is passed by reference to any ServiceDescriptor
     * built from it.
     */
    Vector urlEntry = new Vector();
    private boolean hasUrlEntry = false;
    Vector urlItem = new Vector();
    private boolean hasUrlItem = false;
    boolean hasServiceDomainName = false;

    Vector actions = new Vector();
    private boolean hasActions = false;
    
    public ServiceDescriptor build() {
        return new ServiceDescriptor(this);
    }

    ServiceDescriptorBuilder() {
    }

    /**
     * A second call replaces the earlier value.
     */
    public ServiceDescriptorBuilder setServiceItemType(String serviceItemType) {
        this.serviceItemType = serviceItemType;
        hasServiceItemType = true;
        return this;
    }

    public ServiceDescriptorBuilder addUrlEntry(String value) {
        if (!hasUrlEntry) {
            hasUrlEntry = true;
        }
        urlEntry.addElement(value);
        return this;
    }


    public ServiceDescriptorBuilder addUrlItem(String value) {
        if (!hasUrlItem) {
            hasUrlItem = true;
        }
        urlItem.addElement(value);
        return this;
    }



    public ServiceDescriptorBuilder setServiceDomainName(String serviceDomainName) {
        this.serviceDomainName = serviceDomainName;
        hasServiceDomainName = true;
        return this;
    }

    /**
     * Appends in call order, keeping duplicates; parseField calls this once for each tag 5 it
     * reads.
     */
    public ServiceDescriptorBuilder addAction(String value) {
        if (!hasActions) {
            hasActions = true;
        }
        actions.addElement(value);
        return this;
    }




}
