package com.fenvovel.j2me.framework.protocol;

/**
 * Query for the sent-address list. It carries no fields: the service type alone selects the data,
 * so a() writes nothing and b() is 0.
 */
public final class SentAddressQuery extends net.jarlehansen.protobuf.javame.a {

    SentAddressQuery(SentAddressQueryBuilder builder) {
    }

    public static SentAddressQueryBuilder newBuilder() {
        return new SentAddressQueryBuilder();
    }

    @Override
    public void a(net.jarlehansen.protobuf.javame.output.a output) {
    }

    @Override
    public int b() {
        return 0;
    }
}
