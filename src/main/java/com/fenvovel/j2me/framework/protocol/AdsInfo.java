/*
 * Holds one ad entry as eight optional numbered fields, each value paired with a has-flag copied
 * from AdsInfoBuilder. parseField applies one tag at a time and is driven by a caller's read loop,
 * as AdsResponse does for each nested entry. a(output) writes only flagged fields, and b() totals
 * values from c for the same fields and numbers, so a field added to one must be added to the
 * other. Field 6 nests a DistanceResult that is read from its own sub-input.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class AdsInfo extends net.jarlehansen.protobuf.javame.a {

	/**
	 * Shared by each sub-input built in parseField, so nested DistanceResult bytes are read with
	 * the same tag handler as the outer input.
	 */
	private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = net.jarlehansen.protobuf.javame.input.taghandler.a.a();

	private final long adsId; 
	/**
	 * A false has-flag leaves its value at the Java default, 0 or null, and keeps the field out of
	 * a(output), b() and toString.
	 */
	private final boolean hasAdsId;  

	//Initial view time
	private final long initialViewTime; 
	private final boolean hasInitialViewTime;  
	//Ads Detail view time
	private final long detailViewTime; 
	private final boolean hasDetailViewTime;  
	//Ads Poi view time
	private final long poiViewTime; 
	private final boolean hasPoiViewTime;  

	private final long expirationTime; 
	private final boolean hasExpirationTime;  

	private final DistanceResult geoFence; 
	private final boolean hasGeoFence;  

	private final String adsUrl; 
	private final boolean hasAdsUrl;  

	private final String adsSource; 
	private final boolean hasAdsSource;  


	/**
	 * Reached through AdsInfoBuilder.build(); copies each value together with its flag, so a field
	 * left unset on the builder stays unset here.
	 */
	AdsInfo(AdsInfoBuilder builder) {
		adsId = builder.adsId;
		hasAdsId = builder.hasAdsId;
		initialViewTime = builder.initialViewTime;
		hasInitialViewTime = builder.hasInitialViewTime;
		detailViewTime = builder.detailViewTime;
		hasDetailViewTime = builder.hasDetailViewTime;
		poiViewTime = builder.poiViewTime;
		hasPoiViewTime = builder.hasPoiViewTime;
		expirationTime = builder.expirationTime;
		hasExpirationTime = builder.hasExpirationTime;
		geoFence = builder.geoFence;
		hasGeoFence = builder.hasGeoFence;
		adsUrl = builder.adsUrl;
		hasAdsUrl = builder.hasAdsUrl;
		adsSource = builder.adsSource;
		hasAdsSource = builder.hasAdsSource;
	}

	static int readTag(net.jarlehansen.protobuf.javame.input.a input) throws IOException {
		return input.a();
	}

	public static AdsInfoBuilder newBuilder() {
		return new AdsInfoBuilder();
	}

	/**
	 * Returns true after applying a known tag, or false for any tag outside 1–8 without touching
	 * the builder; the nested loop in AdsResponse relies on that false to stop reading an entry.
	 * Example: tag 9 returns false and leaves every flag as it was.
	 */
	static boolean parseField(net.jarlehansen.protobuf.javame.input.a input, AdsInfoBuilder builder, int tag) throws IOException {
		boolean readed = true;
		switch (tag) {

			case 1: {
				builder.setAdsId(input.e(tag));
				break;
			}
			case 2: {
				builder.setInitialViewTime(input.e(tag));
				break;
			}
			case 3: {
				builder.setDetailViewTime(input.e(tag));
				break;
			}
			case 4: {
				builder.setPoiViewTime(input.e(tag));
				break;
			}
			case 5: {
				builder.setExpirationTime(input.e(tag));
				break;
			}
			case 6: {

				// Each byte[] from input.g is one nested DistanceResult; setGeoFence runs once per
				// element, so when several arrive only the last one is kept.
				Vector datas = input.g(tag);
				for (int i = 0; i < datas.size(); i++) {
					byte[] data = (byte[]) datas.elementAt(i);
					DistanceResultBuilder subBuilder = DistanceResult.newBuilder();
					net.jarlehansen.protobuf.javame.input.a subinput = new net.jarlehansen.protobuf.javame.input.a(data, tagHandler);
					// read the nested message until a tag is not recognized
					boolean have = true;
					// Stops at the first subtag that DistanceResult.readField rejects, keeping
					// whatever fields were read before it.
					while (have) {
						int subtag = readTag(subinput);
						have = DistanceResult.readField(subinput, subBuilder, subtag);
					}
					builder.setGeoFence(subBuilder.build());
				}
				break;
			}
			case 7: {
				builder.setAdsUrl(input.b(tag));
				break;
			}
			case 8: {
				builder.setAdsSource(input.b(tag));
				break;
			}
			
			default: {
				readed = false;
				break;
			}
		}
		return readed;
	}

	private int geoFenceSerializedSize() {
		int offset = 0;
		if (hasGeoFence) {
			offset += net.jarlehansen.protobuf.javame.c.b(6, geoFence.b());
		}
		return offset;
	}

	@Override
	public void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
		if (hasAdsId) {
			output.a(1, adsId);
		}
		if (hasInitialViewTime) {
			output.a(2, initialViewTime);
		}
		if (hasDetailViewTime) {
			output.a(3, detailViewTime);
		}
		if (hasPoiViewTime) {
			output.a(4, poiViewTime);
		}
		if (hasExpirationTime) {
			output.a(5, expirationTime);
		}
		// geoFence.b() goes out under number 6 ahead of the nested fields; geoFenceSerializedSize
		// uses the same number and value, so changing one means changing the other.
		if (hasGeoFence) {
			output.b(6, geoFence.b());
			geoFence.a(output);
		}
		if (hasAdsUrl) {
			output.a(7, adsUrl);
		}
		if (hasAdsSource) {
			output.a(8, adsSource);
		}		
	}

	@Override
	public int b() {
		int offset = 0;
		if (hasAdsId) {
			offset += net.jarlehansen.protobuf.javame.c.a(1, adsId);
		}
		if (hasInitialViewTime) {
			offset += net.jarlehansen.protobuf.javame.c.a(2, initialViewTime);
		}
		if (hasDetailViewTime) {
			offset += net.jarlehansen.protobuf.javame.c.a(3, detailViewTime);
		}
		if (hasPoiViewTime) {
			offset += net.jarlehansen.protobuf.javame.c.a(4, poiViewTime);
		}
		if (hasExpirationTime) {
			offset += net.jarlehansen.protobuf.javame.c.a(5, expirationTime);
		}
		if (hasAdsUrl) {
			offset += net.jarlehansen.protobuf.javame.c.a(7, adsUrl);
		}
		if (hasAdsSource) {
			offset += net.jarlehansen.protobuf.javame.c.a(8, adsSource);
		}		
		// Added last, although a(output) writes field 6 before 7 and 8; the order of the additions
		// does not change the total.
		offset += geoFenceSerializedSize();
		return offset;
	}

	public long getAdsId() {
		return adsId; 
	}

	public long getInitialViewTime() {
		return initialViewTime; 
	}

	public long getDetailViewTime() {
		return detailViewTime; 
	}

	public long getPoiViewTime() {
		return poiViewTime; 
	}

	public long getExpirationTime() {
		return expirationTime; 
	}

	public DistanceResult getGeoFence() {
		return geoFence; 
	}

	public String getAdsSource() {
		return adsSource; 
	}
	
	@Override
	public String toString() {
		// Lists only flagged fields, each followed by three spaces; with nothing set the result is
		// the class name followed by ().
		String x = getClass().getName() + "(";
		if (hasAdsId) {
			x += "adsId = " + adsId + "   ";
		}
		if (hasInitialViewTime) {
			x += "initialViewTime = " + initialViewTime + "   ";
		}
		if (hasDetailViewTime) {
			x += "detailViewTime = " + detailViewTime + "   ";
		}
		if (hasPoiViewTime) {
			x += "poiViewTime = " + poiViewTime + "   ";
		}
		if (hasExpirationTime) {
			x += "expirationTime = " + expirationTime + "   ";
		}
		if (hasGeoFence) {
			x += "geoFence = " + geoFence + "   ";
		}
		if (hasAdsUrl) {
			x += "adsUrl = " + adsUrl + "   ";
		}
		if (hasAdsSource) {
			x += "adsSource = " + adsSource + "   ";
		}
		x += ")";
		return x;
	}
}
