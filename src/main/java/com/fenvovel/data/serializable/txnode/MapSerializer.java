/*
 * Packs map settings into a TxNode with the scale as the only long, followed by eight strings in
 * fixed order: language, style name, region, format, theme, projection, version and source; a null
 * settings object yields null rather than bytes.
 */
package com.fenvovel.data.serializable.txnode;

import com.fenvovel.data.datatypes.map.MapSettings;

class MapSerializer implements com.fenvovel.data.serializable.MapSerializer {

    @Override
    public byte[] serialize(MapSettings settings) {
        byte bytes[] = null;
        if (settings != null) {
            TxNode node = new TxNode();
            node.addLong(settings.getScale());
            node.addString(settings.getLanguage());
            node.addString(settings.getStyleName());
            node.addString(settings.getRegion());
            node.addString(settings.getFormat());
            node.addString(settings.getTheme());
            node.addString(settings.getProjection());
            node.addString(settings.getVersion());
            node.addString(settings.getSource());
            bytes = node.toBytes();
        }
        return bytes;
    }

}
