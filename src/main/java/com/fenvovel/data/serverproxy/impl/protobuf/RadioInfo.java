package com.fenvovel.data.serverproxy.impl.protobuf;

/**
 * The cell and fix facts of a location request, each as decimal text.
 */
class RadioInfo {
	String globalId;
	String lac;
	String cellId;
	String mcc;
	String mnc;
	String networkType;
	String radioType;
	String signalLevel;
	String baseStationLat;
	String baseStationLon;
	String gpsLat;
	String gpsLon;
	String gpsElapse;
}
