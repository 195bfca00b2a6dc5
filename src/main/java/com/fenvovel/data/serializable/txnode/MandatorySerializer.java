/*
 * Converts MandatoryFields to TxNode bytes and back. The root node has three children at fixed
 * indexes 0, 1 and 2, and each child holds only strings in a fixed order. A field is found only by
 * its position, so serialize and deserialize must list the fields in the same order. A new field
 * has to go at the same index in both methods, or every field read after it shifts by one.
 */
package com.fenvovel.data.serializable.txnode;

import com.fenvovel.data.datatypes.mandatory.MandatoryFields;
import com.fenvovel.data.datatypes.mandatory.MandatoryInfo;
import com.fenvovel.data.datatypes.mandatory.MandatoryParams;
import com.fenvovel.data.datatypes.mandatory.MandatoryValue;

/**
 * The mandatory fields as a TxNode tree: three child nodes of strings, the params (locale, server
 * host, country, time zone), the info (app version, device id and model, platform, region, brand,
 * os, build, network code, carrier, gps type) and the settings (name, value, version).
 */
class MandatorySerializer implements com.fenvovel.data.serializable.MandatorySerializer {

    @Override
    public byte[] serialize(MandatoryFields fields) {
        MandatoryParams params = fields.getParams();
        MandatoryInfo info = fields.getInfo();
        MandatoryValue settings = fields.getSettings();
        TxNode node = new TxNode();
        // Child 0 holds the params in the order locale, host, country and time zone. Null values
        // stay in the list, because TxNode writes a null string as length 0 and reads it back as
        // null.
        node.addNode(strings(new String[] { params.locale, params.serverHost, params.countryIso, params.timeZone }));
        // Child 1 holds eleven strings. Their order matches indexes 0 to 10 in deserialize.
        node.addNode(strings(new String[] { info.appVersion, info.deviceId, info.deviceModel, info.platform,
            info.region, info.brand, info.os, info.buildVersion, info.networkCode, info.carrierName, info.gpsType }));
        node.addNode(strings(new String[] { settings.name, settings.value, settings.version }));
        return node.toBytes();
    }

    @Override
    public MandatoryFields deserialize(byte[] data) {
        // Reading starts at offset 0. If the data holds fewer children or strings than serialize
        // wrote, Vector.elementAt throws ArrayIndexOutOfBoundsException instead of leaving the
        // field empty.
        TxNode node = new TxNode(data, 0);
        MandatoryFields fields = new MandatoryFields();
        TxNode params = node.getChild(0);
        fields.getParams().locale = params.getString(0);
        fields.getParams().serverHost = params.getString(1);
        fields.getParams().countryIso = params.getString(2);
        fields.getParams().timeZone = params.getString(3);
        TxNode info = node.getChild(1);
        MandatoryInfo i = fields.getInfo();
        i.appVersion = info.getString(0);
        i.deviceId = info.getString(1);
        i.deviceModel = info.getString(2);
        i.platform = info.getString(3);
        i.region = info.getString(4);
        i.brand = info.getString(5);
        i.os = info.getString(6);
        i.buildVersion = info.getString(7);
        i.networkCode = info.getString(8);
        i.carrierName = info.getString(9);
        i.gpsType = info.getString(10);
        TxNode settings = node.getChild(2);
        fields.getSettings().name = settings.getString(0);
        fields.getSettings().value = settings.getString(1);
        fields.getSettings().version = settings.getString(2);
        return fields;
    }

    /**
     * Builds one child node holding only strings, in array order.
     */
    private static TxNode strings(String[] values) {
        TxNode node = new TxNode();
        for (int i = 0; i < values.length; i++) {
            node.addString(values[i]);
        }
        return node;
    }
}
