/*
 * Hands out serializers that use the TxNode format. Each getter creates a new object on every
 * call, and nothing is cached.
 */
package com.fenvovel.data.serializable.txnode;

import com.fenvovel.data.serializable.LocationRadioSerializer;
import com.fenvovel.data.serializable.LogSerializer;
import com.fenvovel.data.serializable.MandatorySerializer;
import com.fenvovel.data.serializable.PoiSerializer;
import com.fenvovel.data.serializable.SerializerFactory;

/**
 * Serializers that write the TxNode format.
 */
public class TxNodeSerializerFactory extends SerializerFactory {

    @Override
    public com.fenvovel.data.serializable.AddressSerializer getAddressSerializer() {
        return new AddressSerializer();
    }

    /**
     * PoiSerializer here is the imported interface from the serializable package, not the
     * package-private class of the same name in this package.
     */
    @Override
    public PoiSerializer getStopSerializer() {
        return null;
    }

    @Override
    public LocationRadioSerializer getLocationSerializer() {
        return new LocationSerializer();
    }

    @Override
    public LogSerializer getLogSerializer() {
        return null;
    }

    @Override
    public MandatorySerializer getMandatorySerializer() {
        // The full name picks this package's class instead of the imported interface with the same
        // simple name.
        return new com.fenvovel.data.serializable.txnode.MandatorySerializer();
    }

    @Override
    public com.fenvovel.data.serializable.PrimitiveSerializer getPrimitiveSerializer() {
        // PrimitiveSerializer is not imported, so the unqualified name refers to this package's
        // class.
        return new PrimitiveSerializer();
    }

    @Override
    public com.fenvovel.data.serializable.MapSerializer getMapSerializer() {
        return new MapSerializer();
    }
}
