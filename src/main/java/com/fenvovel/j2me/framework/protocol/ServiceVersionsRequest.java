/*
 * Holds an immutable snapshot of a builder's values and serializes it as tagged fields through the
 * library base class. The write method a sends tags 1 to 6 only when their has flags are set and
 * always sends the commonObjects list as tag 7. The size method b applies the same conditions and
 * arguments, so the size it reports matches what a writes. A new field must be added to a, b and
 * toString with the same tag and flag.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class ServiceVersionsRequest extends net.jarlehansen.protobuf.javame.a
{
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a
            .a();

    /**
     * Each value comes paired with a has flag copied from the builder, and only flagged values are
     * written, sized or printed.
     */
    private final int requestNumber;
    private final boolean hasRequestNumber;
    private final String sdpVersion;
    private final boolean hasSdpVersion;
    private final String serviceMappingVersion;
    private final boolean hasServiceMappingVersion;
    private final String poiCategoryTreeVersion;
    private final boolean hasPoiCategoryTreeVersion;
    private final String airportVersion;
    private final boolean hasAirportVersion;
    private final String paramsVersion;
    private final boolean hasParamsVersion;
    private final Vector commonObjects;

    ServiceVersionsRequest(final ServiceVersionsRequestBuilder builder)
    {
        requestNumber = builder.requestNumber;
        hasRequestNumber = builder.hasRequestNumber;
        sdpVersion = builder.sdpVersion;
        hasSdpVersion = builder.hasSdpVersion;
        serviceMappingVersion = builder.serviceMappingVersion;
        hasServiceMappingVersion = builder.hasServiceMappingVersion;
        poiCategoryTreeVersion = builder.poiCategoryTreeVersion;
        hasPoiCategoryTreeVersion = builder.hasPoiCategoryTreeVersion;
        airportVersion = builder.airportVersion;
        hasAirportVersion = builder.hasAirportVersion;
        paramsVersion = builder.paramsVersion;
        hasParamsVersion = builder.hasParamsVersion;
        // The builder's Vector is assigned, not copied, so elements added to that builder after
        // build also appear in this message.
        commonObjects = builder.commonObjects;
    }

    public static ServiceVersionsRequestBuilder builder()
    {
        return new ServiceVersionsRequestBuilder();
    }

    /**
     * Returns the size of the tag 7 list, the only part b counts without checking a flag. The
     * arguments 7 and 8 must stay identical to those passed in a.
     */
    private int computeExtraSize()
    {
        int size = 0;
        return size + net.jarlehansen.protobuf.javame.c.a(7, 8, commonObjects);
    }

    /**
     * Writes fields in ascending tag order. For example, with only requestNumber and sdpVersion
     * set, tags 1 and 2 are written, then the tag 7 list.
     */
    @Override
    public void a(final net.jarlehansen.protobuf.javame.output.a aOutput)
            throws UnsupportedEncodingException
    {
        if (hasRequestNumber)
        {
            aOutput.a(1, requestNumber);
        }
        if (hasSdpVersion)
        {
            aOutput.a(2, sdpVersion);
        }
        if (hasServiceMappingVersion)
        {
            aOutput.a(3, serviceMappingVersion);
        }
        if (hasPoiCategoryTreeVersion)
        {
            aOutput.a(4, poiCategoryTreeVersion);
        }
        if (hasAirportVersion)
        {
            aOutput.a(5, airportVersion);
        }
        if (hasParamsVersion)
        {
            aOutput.a(6, paramsVersion);
        }
        aOutput.a(7, 8, commonObjects);
    }

    @Override
    public int b()
    {
        int serializedSize = 0;

        if (hasRequestNumber)
        {
            serializedSize += net.jarlehansen.protobuf.javame.c.a(1, requestNumber);
        }
        if (hasSdpVersion)
        {
            serializedSize += net.jarlehansen.protobuf.javame.c.a(2, sdpVersion);
        }
        if (hasServiceMappingVersion)
        {
            serializedSize += net.jarlehansen.protobuf.javame.c.a(3, serviceMappingVersion);
        }
        if (hasPoiCategoryTreeVersion)
        {
            serializedSize += net.jarlehansen.protobuf.javame.c.a(4, poiCategoryTreeVersion);
        }
        if (hasAirportVersion)
        {
            serializedSize += net.jarlehansen.protobuf.javame.c.a(5, airportVersion);
        }
        if (hasParamsVersion)
        {
            serializedSize += net.jarlehansen.protobuf.javame.c.a(6, paramsVersion);
        }

        serializedSize += computeExtraSize();
        return serializedSize;
    }

    @Override
    public String toString()
    {
        // Lists only the fields whose flags are set, then always appends commonObj, which is
        // printed through the Vector's own toString.
        String _str_ = getClass().getName() + "(";

        if (hasRequestNumber)
        {
            _str_ += "requestNumber = " + requestNumber + "   ";
        }
        if (hasSdpVersion)
        {
            _str_ += "sdpVersion = " + sdpVersion + "   ";
        }
        if (hasServiceMappingVersion)
        {
            _str_ += "serviceMappingVersion = " + serviceMappingVersion + "   ";
        }
        if (hasPoiCategoryTreeVersion)
        {
            _str_ += "poiCategoryTreeVersion = " + poiCategoryTreeVersion + "   ";
        }
        if (hasAirportVersion)
        {
            _str_ += "airportVersion = " + airportVersion + "   ";
        }
        if (hasParamsVersion)
        {
            _str_ += "paramsVersion = " + paramsVersion + "   ";
        }
        _str_ += "commonObj = " + commonObjects + "   ";
        return _str_ + ")";
    } // toString()

}
