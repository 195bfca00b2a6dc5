package com.fenvovel.data.dao.misc;

import com.fenvovel.data.dao.BaseDao;
import com.fenvovel.data.datatypes.primitive.StringMap;
import com.fenvovel.data.serializable.SerializerFactory;
import com.fenvovel.persistent.Store;

/**
 * The features that the server enables for the account, as name/value pairs.
 */
public class FeatureDao extends BaseDao {
    private static final int FEATURES = 1;

    private Store store;
    private StringMap features;

    public FeatureDao(Store store) {
        this.store = store;
        byte[] data = store.get(FEATURES);
        features = data == null ? new StringMap()
                : SerializerFactory.getInstance().getPrimitiveSerializer().toStringMap(data);
    }

    /** Replaces the features; store() writes them. */
    public void setFeatures(StringMap features) {
        this.features = features;
    }

    /** The value of the feature as a number, or -1 if it is absent or not a number. */
    public int getFeatureValue(String name) {
        String value = features.get(name);
        try {
            return value == null ? -1 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public void store() {
        store.put(FEATURES, SerializerFactory.getInstance().getPrimitiveSerializer().toBytes(features));
        store.save();
    }
}
