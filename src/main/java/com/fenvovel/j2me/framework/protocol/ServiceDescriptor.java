/*
 * Holds a service item type, a domain name and three string lists (URL entries, URL items and
 * actions) taken from a ServiceDescriptorBuilder. The static parseField stores one field per call
 * for tags 1 to 5, with tags 2, 3 and 5 each appending one string to their list; the caller reads
 * the tags and drives it. Method a passes the two flagged strings and always the three lists to
 * the stream, and b sums c.a over the same numbers, which must match the cases in parseField.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class ServiceDescriptor extends net.jarlehansen.protobuf.javame.a {
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();

    private final String serviceItemType;
    private final boolean hasServiceItemType;


    /**
     * Vector, getter : getUrlEntry, add : addUrlEntry
     */
    private final Vector urlEntry;

    /**
     * Vector, getter : getUrlItem, add : addUrlItem
     */
    private final Vector urlItem;
    private final String serviceDomainName;
    private final boolean hasServiceDomainName;


    /**
     * Vector, getter : getActions, add : addAction
     */
    private final Vector actions;

    /**
     * The three lists are the builder's own Vector objects, not copies, so later additions through
     * the builder show up here.
     */
    ServiceDescriptor(ServiceDescriptorBuilder serviceDescriptorBuilder) {
        serviceItemType = serviceDescriptorBuilder.serviceItemType;
        hasServiceItemType = serviceDescriptorBuilder.hasServiceItemType;
        urlEntry = serviceDescriptorBuilder.urlEntry;
        urlItem = serviceDescriptorBuilder.urlItem;
        serviceDomainName = serviceDescriptorBuilder.serviceDomainName;
        hasServiceDomainName = serviceDescriptorBuilder.hasServiceDomainName;
        actions = serviceDescriptorBuilder.actions;
    }

    @Override
    public void a(net.jarlehansen.protobuf.javame.output.a outStream) throws UnsupportedEncodingException {
        if (hasServiceItemType) {
            outStream.a(1, serviceItemType);
        }
        // Field numbers go out in ascending order, with the lists 2, 3 and 5 placed between and
        // after the flagged strings 1 and 4.
        outStream.a(2, 1, urlEntry);
        outStream.a(3, 1, urlItem);
        if (hasServiceDomainName) {
            outStream.a(4, serviceDomainName);
        }
        outStream.a(5, 1, actions);
    }

    public static ServiceDescriptorBuilder newBuilder() {
        return new ServiceDescriptorBuilder();
    }

    /**
     * Returns false without reading for any tag outside 1 to 5; a list tag that occurs three times
     * adds three elements in that order.
     */
    static boolean parseField(net.jarlehansen.protobuf.javame.input.a in, ServiceDescriptorBuilder builder, int tag) throws IOException {
        boolean retV = true;
        switch (tag) {
            case 1:  {
                builder.setServiceItemType(in.b(tag));
                break;
            }
            case 2: {
                String urlEntry_element = in.b(tag);
                builder.addUrlEntry(urlEntry_element);
                break;
            }
            case 3: {
                String urlItem_element = in.b(tag);
                builder.addUrlItem(urlItem_element);
                break;
            }
            case 4:  {
                builder.setServiceDomainName(in.b(tag));
                break;
            }
            case 5: {
                String actions_element = in.b(tag);
                builder.addAction(actions_element);
                break;
            }
            default:
                retV = false;
        }
        return retV;
    }

    @Override
    public int b() {
        int size = 0;
        if (hasServiceItemType) {
            size += net.jarlehansen.protobuf.javame.c.a(1, serviceItemType);
        }
        // Lists are counted even when empty, matching a.
        size += net.jarlehansen.protobuf.javame.c.a(2, 1, urlEntry);
        size += net.jarlehansen.protobuf.javame.c.a(3, 1, urlItem);
        if (hasServiceDomainName) {
            size += net.jarlehansen.protobuf.javame.c.a(4, serviceDomainName);
        }
        size += net.jarlehansen.protobuf.javame.c.a(5, 1, actions);
        size += computeExtraSize();
        return size;
    }

    private int computeExtraSize() {
        int extraSize = 0;
        return extraSize;
    }

    /**
     * Returns the shared Vector itself, so changes made by the caller reach this descriptor.
     */
    public Vector getUrlEntry() {
        return urlEntry;
    }

    public Vector getUrlItem() {
        return urlItem;
    }

    public String getServiceDomainName() {
        return serviceDomainName;
    }

    public Vector getActions() {
        return actions;
    }

    /**
     * As a service mapping, read by the service locator: the actions are the service keys, the
     * URL entries the aliases, the URL items the ids, and the domain name the URL suffix.
     */
    public Vector getKeys() {
        // Same Vector object as getActions, not a copy.
        return actions;
    }

    /**
     * Same Vector object as getUrlEntry.
     */
    public Vector getAliases() {
        return urlEntry;
    }

    /**
     * Same Vector object as getUrlItem.
     */
    public Vector getIds() {
        return urlItem;
    }

    /**
     * Same value as getServiceDomainName, null when the domain name was never set.
     */
    public String getSuffix() {
        return serviceDomainName;
    }

    @Override
    public String toString() {
        // The flagged strings appear only when set; the three lists are printed every time, in
        // field-number order.
        String retStr = getClass().getName() + "(";
        if (hasServiceItemType) {
            retStr += "serviceItemType = " + serviceItemType + "   ";
        }

        retStr += "urlEntry = " + urlEntry + "   ";

        retStr += "urlItem = " + urlItem + "   ";
        if (hasServiceDomainName) {
            retStr += "serviceDomainName = " + serviceDomainName + "   ";
        }

        retStr += "actions = " + actions + "   ";

        retStr += ")";
        return retStr;
    }
}
