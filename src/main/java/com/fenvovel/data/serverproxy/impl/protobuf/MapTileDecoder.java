/*
 * Decodes a compact binary map tile into a SegmentList of MapFeature objects. convertTile decodes
 * payloads longer than one byte and wraps shorter ones as a raw segment list. decodeTile reads
 * varint header fields, a tile origin and a shift value, then calls decodeFeature once per
 * feature. All of these advance one shared cursor, so each read must consume exactly its own bytes
 * for the next to line up.
 */
package com.fenvovel.data.serverproxy.impl.protobuf;

import com.fenvovel.datatypes.FixedPointTrig;
import com.fenvovel.datatypes.map.MapFactory;
import com.fenvovel.datatypes.map.MapFeature;
import com.fenvovel.datatypes.map.SegmentList;
import com.fenvovel.j2me.framework.protocol.MapTile;
import com.fenvovel.logger.Logger;

class MapTileDecoder {

	private static int decodeFeature(byte[] in, int[] pos, MapFeature feature,
			int startLon, int startLat, int gridRatioLog2) {
		int length = 0;
		// The start position is kept so that the bytes consumed can be returned, and the count
		// stays right even after an exception is caught below.
		int currentPos = pos[0];
		try {
			// 0) type
			feature.setType(in[pos[0]]);
			// A negative type byte marks a visible feature: -3 becomes visible type 3, while 3
			// stays type 3 and hidden.
			if (feature.getType() < 0) {
				feature.setVisible(true);
				feature.setType((byte) (-feature.getType()));
			} else {
				feature.setVisible(false);
			}
			pos[0]++;
			// 1) label length
			int labelLen = (int) FixedPointTrig.readVarint(in, pos);
			// 3) read the label
			if (labelLen > 0) {
				try {
					feature.setName(new String(in, pos[0], labelLen, "UTF-8"));
				} catch (Throwable t) {
					Logger.log(MapTileDecoder.class.getName(), t);
				}
				// The cursor moves past the label even if decoding it failed, keeping the fields
				// after it aligned.
				pos[0] = pos[0] + labelLen;
			}

			// 4) read point count
			int pointCount = FixedPointTrig.readShortLE(in, pos[0]);
			pos[0] += 2;
			if (pointCount > 0) {
				int[] points = new int[pointCount * 2];
				int x = 0;
				int y = 0;
				for (int i = 0, j = 0; i < pointCount; i++, j += 2) {
					// The first point is an offset from the tile origin, and later points are
					// offsets from the previous point, each shifted left by gridRatioLog2. With
					// shift 2, origin x 1000 and varints 5 then 3, x becomes 1020 and then 1032.
					if (i == 0) {
						int deltaX = (int) FixedPointTrig.readVarint(in, pos);
						deltaX = (deltaX << gridRatioLog2);
						x = startLon + deltaX;
						int deltaY = (int) FixedPointTrig.readVarint(in, pos);
						deltaY = (deltaY << gridRatioLog2);
						y = startLat + deltaY;
					} else {
						long deltaX = FixedPointTrig.readVarint(in, pos);
						x += (int) (deltaX << gridRatioLog2);
						long deltaY = FixedPointTrig.readVarint(in, pos);
						y += (int) (deltaY << gridRatioLog2);
					}
					points[j] = x;
					points[j + 1] = y;
				}
				// Coordinates are stored only for two or more points; a single point is read but
				// not set.
				if (points.length > 2) {
					feature.setCoords(points);
				}
			}
		} catch (Exception e) {
			Logger.log(MapTileDecoder.class.getName(), e);
		}
		length = pos[0] - currentPos;
		return length;
	}

	public static SegmentList convertTile(MapTile tile) {
		SegmentList segmentList = null;

		byte[] data = tile.getBinData().b();
		// Null, empty or one-byte payloads are not decoded. They become a type-4 segment list that
		// carries the tile's id, zoom and raw bytes.
		if (data != null && data.length > 1) {
			segmentList = decodeTile(data);
		} else {
			MapFactory mf = MapFactory.getInstance();
			segmentList = mf.createSegmentList();
			segmentList.setId(tile.getTileID());
			segmentList.setZoom(tile.getZoom());
			segmentList.setType((byte) 4);
			segmentList.setData(data);
		}

		return segmentList;

	}

	private static SegmentList decodeTile(byte[] in) {
		// The cursor is a one-element array so that the read helpers and decodeFeature can advance
		// it in place. Reading starts at offset 1, so the first byte is skipped.
		int[] pos = new int[] { 1 };
		MapFactory mf = MapFactory.getInstance();
		SegmentList segmentList = mf.createSegmentList();

		// 1) read header
		long tileId = FixedPointTrig.readVarint(in, pos);

		int zoom = (int) FixedPointTrig.readVarint(in, pos);
		// skip an unused header field
		FixedPointTrig.readVarint(in, pos);
		int type = (int) FixedPointTrig.readVarint(in, pos);
		segmentList.setId(tileId);
		segmentList.setZoom(zoom);
		segmentList.setType((byte) type);

		// 2) read feature count
		int count = (int) FixedPointTrig.readVarint(in, pos);
		// skip an unused header field
		FixedPointTrig.readVarint(in, pos);

		if (count > 0) {
			// 3) read start longitude
			int startLon = FixedPointTrig.readIntLE(in, pos[0]);
			pos[0] += 4;
			int startLat = FixedPointTrig.readIntLE(in, pos[0]);
			pos[0] += 4;
			int gridRatioLog2 = (in[pos[0]]);
			pos[0] += 1;

			// every feature takes at least one byte of the remaining data
			if (count > in.length - pos[0]) {
				throw new IllegalArgumentException(
						"feature count exceeds tile data.");
			}

			MapFeature[] features = new MapFeature[count];
			// Features are decoded one after another from the same cursor, so a feature that is
			// read short or long shifts every feature after it.
			for (int i = 0; i < count; i++) {
				MapFeature segment = mf.createSegment();
				decodeFeature(in, pos, segment, startLon, startLat,
						gridRatioLog2);
				features[i] = segment;
			}
			segmentList.setSegments(features);

		}
		return segmentList;
	}
}
