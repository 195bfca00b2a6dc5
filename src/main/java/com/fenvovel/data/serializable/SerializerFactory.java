/*
 * Process-wide holder for one factory that supplies a serializer for each data kind: a concrete
 * factory is installed with setInstance and fetched with getInstance.
 */
package com.fenvovel.data.serializable;

public abstract class SerializerFactory {
    private static SerializerFactory instance;
    private static int instanceCount = 0;

    public static SerializerFactory getInstance() {
        // Returns null until a factory has been registered.
        return instance;
    }

    // Only the first registered factory is kept.
    public static synchronized void setInstance(SerializerFactory theInstance) {
        // The counter goes up even when theInstance is null, so registering null first blocks
        // every later factory.
        if (instanceCount < 1) {
            instance = theInstance;
            ++instanceCount;
        }

    }

    public abstract AddressSerializer getAddressSerializer();

    public abstract PoiSerializer getStopSerializer();

    public abstract LocationRadioSerializer getLocationSerializer();

    public abstract LogSerializer getLogSerializer();

    public abstract MandatorySerializer getMandatorySerializer();

    public abstract PrimitiveSerializer getPrimitiveSerializer();

    public abstract MapSerializer getMapSerializer();
}
