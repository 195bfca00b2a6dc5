/*
 * Supplies the JSON serializers through one shared factory instance reached via getInstance. The
 * address and stop getters build a new serializer object on every call, so callers never share
 * serializer state.
 */
package com.fenvovel.data.serializable.json;

import com.fenvovel.data.serializable.AddressSerializer;
import com.fenvovel.data.serializable.LocationRadioSerializer;
import com.fenvovel.data.serializable.LogSerializer;
import com.fenvovel.data.serializable.MandatorySerializer;
import com.fenvovel.data.serializable.MapSerializer;
import com.fenvovel.data.serializable.PoiSerializer;
import com.fenvovel.data.serializable.PrimitiveSerializer;
import com.fenvovel.data.serializable.SerializerFactory;

public class JsonSerializationFactory extends SerializerFactory {
    /**
     * Created eagerly when the class loads and not reassigned anywhere here, so getInstance keeps
     * returning the same object.
     */
    private static JsonSerializationFactory instance = new JsonSerializationFactory();

    public static JsonSerializationFactory getInstance() {
        return instance;
    }

    @Override
    public AddressSerializer getAddressSerializer() {
        return new JsonAddressSerializer();
    }

    @Override
    public PoiSerializer getStopSerializer() {
        // The stop getter hands out the POI serializer, whose byte entry point reads a whole Poi.
        return new PoiJsonSerializer();
    }

    @Override
    public PrimitiveSerializer getPrimitiveSerializer() {
        return null;
    }

    @Override
    public LocationRadioSerializer getLocationSerializer() {
        return null;
    }

    @Override
    public LogSerializer getLogSerializer() {
        return null;
    }

    @Override
    public MandatorySerializer getMandatorySerializer() {
        return null;
    }

    @Override
    public MapSerializer getMapSerializer() {
        return null;
    }
}
