/*
 * Writes protocol messages through their builders, reads them back with parseFrom or field by
 * field with parseField, and compares the values. It covers nested repeated items, unknown fields
 * of several wire types placed between known ones, and negative and extreme numbers, any of which
 * would shift later tags if read wrongly.
 */
package com.fenvovel.j2me.framework.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.util.Vector;

import org.junit.Test;

/**
 * Protocol messages written through their builders and read back through the wire format of the
 * protobuf stand-in in stubs/.
 */
public class ProtocolWireTest {

    /**
     * Returns the bytes the message writes into a ByteArrayOutputStream, and fails if out.size()
     * differs from message.b().
     */
    private static byte[] bytes(net.jarlehansen.protobuf.javame.a message) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        message.a(new net.jarlehansen.protobuf.javame.output.a(out));
        assertEquals("b() must count exactly what a() writes", out.size(), message.b());
        return out.toByteArray();
    }

    @Test
    public void serviceMappingResponseRoundTripsWithNestedItems() throws Exception {
        // Builder and getter names differ for the same fields: setServiceDomainName is read back
        // by getSuffix, addUrlItem by getIds, addUrlEntry by getAliases and addAction by getKeys.
        ServiceDescriptor item = ServiceDescriptor.newBuilder().setServiceItemType("nav")
                .addUrlEntry("alias1").addUrlItem("http://127.0.0.1/").setServiceDomainName("nav/")
                .addAction("route").addAction("eta").build();
        ServiceList list = ServiceList.newBuilder().setServiceVersion("v7").addServiceItem(item).build();
        byte[] data = bytes(ServiceMappingResponse.newBuilder().setStatus(0).setServiceMapping(list).build());

        // The item list is nested two levels deep, inside the ServiceList and then the response.
        ServiceMappingResponse read = ServiceMappingResponse.parseFrom(data);
        assertEquals("v7", read.getServiceMapping().getServiceVersion());
        Vector items = read.getServiceMapping().getServiceItems();
        assertEquals(1, items.size());
        ServiceDescriptor back = (ServiceDescriptor) items.elementAt(0);
        assertEquals("nav/", back.getSuffix());
        assertEquals("http://127.0.0.1/", back.getIds().elementAt(0));
        assertEquals("alias1", back.getAliases().elementAt(0));
        // Both actions come back in the order they were added.
        assertEquals(2, back.getKeys().size());
        assertEquals("eta", back.getKeys().elementAt(1));
    }

    @Test
    public void readerSkipsFieldsItDoesNotKnow() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        net.jarlehansen.protobuf.javame.output.a writer = new net.jarlehansen.protobuf.javame.output.a(out);
        // Fields 9 to 13 hold a string, a negative long, a double, a float and bytes, and
        // StatusResponse does not read them. The reader must skip each one by its wire type, or
        // field 2, written after them, would be misread.
        writer.a(9, "unknown text");
        writer.a(10, -5L);
        writer.a(11, 2.5d);
        writer.a(12, 1.5f);
        writer.a(1, 42);
        writer.a(13, net.jarlehansen.protobuf.javame.b.a(new byte[] {1, 2, 3}));
        writer.a(2, "kept");

        StatusResponse read = StatusResponse.parseFrom(out.toByteArray());
        assertEquals(42, read.getStatus());
        assertEquals("kept", read.getErrorMessage());
    }

    @Test
    public void negativeNumbersAndNestedMessagesKeepTheirPlace() throws Exception {
        // A negative int goes out sign-extended: ten bytes of value plus one of tag.
        assertEquals(11, net.jarlehansen.protobuf.javame.c.a(1, -1));
        // The double and the bytes sit between the other fields: reading them wrongly would shift
        // every later tag.
        PoiDetail2 detail = PoiDetail2.newBuilder().setPoiId(Long.MIN_VALUE).setPopularity(-7)
                .setPriceRange(-0.25d).setPoiNameAudio(net.jarlehansen.protobuf.javame.b.a(new byte[] {0, -1, 127}))
                .setBizPoi(PoiDetail.newBuilder().setBrand("brand").setDistance(-300).build()).build();
        // Passing through bytes() also checks the counted size of the nested PoiDetail inside this
        // message.
        byte[] data = bytes(detail);

        net.jarlehansen.protobuf.javame.input.a input = new net.jarlehansen.protobuf.javame.input.a(data,
                net.jarlehansen.protobuf.javame.input.taghandler.a.a());
        PoiDetailBuilder2 builder = PoiDetail2.newBuilder();
        // Each value of input.a() is taken as a tag, and the loop stops at one not above 0;
        // parseField must return true for each tag, so every field written is one PoiDetail2
        // knows.
        for (int tag = input.a(); tag > 0; tag = input.a()) {
            assertTrue("tag " + tag, PoiDetail2.parseField(input, builder, tag));
        }
        PoiDetail2 read = builder.build();
        // Long.MIN_VALUE survives in full, with all 64 bits and the sign.
        assertEquals(Long.MIN_VALUE, read.getPoiId());
        assertEquals(-7, read.getPopularity());
        assertEquals("brand", read.getBizPoi().getBrand());
        assertEquals(-300, read.getBizPoi().getDistance());
    }
}
