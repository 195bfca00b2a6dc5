/*
 * Resolves a location on the server from the current cell tower data and, when there is one, the
 * latest GPS fix. requestLocation turns a CellInfo into a RadioInfo of decimal strings with
 * toRequestInfo. It then parses each non-null field into a CellDataPack, wraps that in a
 * LocationRequest with the caller's flag bitmap and sends it directly, without going through
 * createEntries. parseResponse turns a successful LocationResponse into the GpsFix that
 * getLocation returns, and getRadioInfo rebuilds a CellInfo from the cell fields saved by the last
 * request.
 */
package com.fenvovel.data.serverproxy.impl.protobuf;

import com.fenvovel.comm.NetworkClient;
import com.fenvovel.comm.RequestConfig;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.impl.ILocationSearchProxy;
import com.fenvovel.j2me.datatypes.TypedBuffer;
import com.fenvovel.j2me.framework.protocol.CellDataPack;
import com.fenvovel.j2me.framework.protocol.CellDataPackBuilder;
import com.fenvovel.j2me.framework.protocol.LocationRequest;
import com.fenvovel.j2me.framework.protocol.LocationRequestBuilder;
import com.fenvovel.j2me.framework.protocol.LocationResponse;
import com.fenvovel.location.GpsFix;
import com.fenvovel.logger.Logger;
import com.fenvovel.module.location.LocationProvider3;
import com.fenvovel.radio.CellInfo;

import java.io.IOException;
import java.util.Vector;

/**
 * location search
 */
public class LocationSearchProxy extends ProtobufRequest implements
		ILocationSearchProxy {

	/**
	 * Set on each requestLocation, and null when that call got a null CellInfo; getRadioInfo reads
	 * it without a null check.
	 */
	private RadioInfo radioInfo;

	private GpsFix location;

	public LocationSearchProxy(RequestConfig config, NetworkClient client,
			ProxyListener listener) {
		super(config, client, listener);
	}

	/**
	 * Copies the cell identity fields unchanged and turns radioType into a string so every field
	 * can be parsed back with Integer.parseInt.
	 */
	protected RadioInfo toRequestInfo(CellInfo cellInfo) {
		RadioInfo requestInfo = null;
		if (cellInfo == null) {
			return null;
		}
		requestInfo = new RadioInfo();
		requestInfo.globalId = cellInfo.globalId;
		requestInfo.lac = cellInfo.lac;
		requestInfo.cellId = cellInfo.cellId;
		requestInfo.mcc = cellInfo.mcc;
		requestInfo.mnc = cellInfo.mnc;
		requestInfo.networkType = cellInfo.networkType;
		requestInfo.radioType = "" + cellInfo.radioType;
		GpsFix gpsInfo = LocationProvider3.getInstance()
				.getLocationWithDefaultTimes(1);
		// Without a fix, latitude, longitude and elapsed time are sent as "0".
		if (gpsInfo == null) {
			requestInfo.gpsLat = "0";
			requestInfo.gpsLon = "0";
			requestInfo.gpsElapse = "0";
		} else {
			requestInfo.gpsLat = "" + gpsInfo.getLatitude();
			requestInfo.gpsLon = "" + gpsInfo.getLongitude();
			// 0.01 sec
			requestInfo.gpsElapse = ""
					+ (System.currentTimeMillis() - (gpsInfo.getTime() * 10L));
		}
		return requestInfo;
	}

	@Override
	public void requestLocation(CellInfo cellInfo, int flag) {
		try {
			Vector entries = new Vector();
			radioInfo = toRequestInfo(cellInfo);
			LocationRequestBuilder builder = LocationRequest
					.newBuilder();
			// With no cell info, the request carries only the flag bitmap and no data pack.
			if (radioInfo != null) {

				CellDataPackBuilder cdpBuilder = CellDataPack
						.newBuilder();
				cdpBuilder.setDataPackType(253);
				// Only non-null fields are set. A field that is not a decimal int makes
				// Integer.parseInt throw NumberFormatException, which the IOException handler does
				// not catch, so it goes to the caller.
				if (radioInfo.baseStationLon != null) {
					cdpBuilder.setBaseStationLon(Integer
							.parseInt(radioInfo.baseStationLon));
				}
				if (radioInfo.baseStationLat != null) {
					cdpBuilder.setBaseStationLat(Integer
							.parseInt(radioInfo.baseStationLat));
				}
				if (radioInfo.globalId != null) {
					cdpBuilder.setBaseStationId(Integer
							.parseInt(radioInfo.globalId));
				}

				if (radioInfo.cellId != null) {
					cdpBuilder.setCellId(Integer.parseInt(radioInfo.cellId));
				}
				if (radioInfo.gpsElapse != null) {
					cdpBuilder.setGpsElapse(Integer.parseInt(radioInfo.gpsElapse));
				}
				if (radioInfo.gpsLat != null) {
					cdpBuilder.setGpsLat((int) Integer.parseInt(radioInfo.gpsLat));
				}
				if (radioInfo.gpsLon != null) {
					cdpBuilder.setGpsLon((int) Integer.parseInt(radioInfo.gpsLon));
				}
				if (radioInfo.lac != null) {
					cdpBuilder.setLocationAreaCode(Integer
							.parseInt(radioInfo.lac));
				}
				if (radioInfo.mcc != null) {
					cdpBuilder.setMobileCountryCode(Integer
							.parseInt(radioInfo.mcc));
				}
				if (radioInfo.mnc != null) {
					cdpBuilder.setMobileNetworkCode(Integer
							.parseInt(radioInfo.mnc));
				}
				if (radioInfo.networkType != null) {
					cdpBuilder.setNetworkType(Integer
							.parseInt(radioInfo.networkType));
				}
				if (radioInfo.radioType != null) {
					cdpBuilder.setRadioType(Integer.parseInt(radioInfo.radioType));
				}
				if (radioInfo.signalLevel != null) {
					cdpBuilder
							.setSignalLevel(Integer.parseInt(radioInfo.signalLevel));
				}

				Vector packs = new Vector();
				packs.addElement(cdpBuilder.build());
				builder.setDataPack(packs);
			}

			// flag is passed through unchanged as the request bitmap.
			builder.setLocationRequestBitMap(flag);

			TypedBuffer typedBuffer = new TypedBuffer();
			typedBuffer.setData(toBytes(builder.build()));
			typedBuffer.setType("LocationSearch");
			entries.addElement(typedBuffer);
			sendRequest(entries, "LocationSearch");
		} catch (IOException e) {
			Logger.logException(getClass().getName(), e);
			if (listener != null) {
				listener.onNetworkError(this, (byte) 12);
			}
		}
	}

	@Override
	protected int parseResponse(TypedBuffer typedBuffer) throws IOException {
		String type = typedBuffer.getType();
		if ("LocationSearch".equals(type)) {
			LocationResponse response = LocationResponse
					.parseFrom(typedBuffer.getData());
			status = response.getStatus();
			errorMessage = response.getErrorMessage();

			// A new fix is made only on status 0. Otherwise getLocation keeps returning the
			// previous fix, or null if none was ever made.
			if (status == 0) {
				location = new GpsFix("tn_network");
				location.setLatitude((int) response.getLatitude());
				location.setLongitude((int) response.getLongitude());
				location.setTime(response.getTimeStamp());
				// The reported accuracy is stored in the fix's heading field, and the fix's source
				// name is "tn_network".
				location.setHeading((int) response.getAccuracy());
				Logger.log(0, "marts_loc", location.toString());
			}
		}
		return status;
	}

	@Override
	public CellInfo getRadioInfo() {
		// Only the six identity fields are copied back; radioType and the GPS values are left out.
		CellInfo cellInfo = new CellInfo();
		cellInfo.globalId = radioInfo.globalId;
		cellInfo.cellId = radioInfo.cellId;
		cellInfo.mcc = radioInfo.mcc;
		cellInfo.lac = radioInfo.lac;
		cellInfo.mnc = radioInfo.mnc;
		cellInfo.networkType = radioInfo.networkType;
		return cellInfo;
	}

	@Override
	public GpsFix getLocation() {
		return location;
	}
}
