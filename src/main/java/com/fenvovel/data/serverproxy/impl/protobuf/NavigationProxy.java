/*
 * Sends navigation requests to the server as protobuf messages and turns the replies into route,
 * tile, ETA and audio state that callers read back through getters. Each request method fills a
 * builder, wraps the encoded bytes in a TypedBuffer whose type equals the request name, and passes
 * it to the inherited sendRequest; on a caught exception each reports code 12 to the listener when
 * one is set. parseResponse dispatches on that type name, sets status, errorMessage and
 * routeState, and updates the fields or the routes held by RouteManager. Audio ids not yet stored
 * are queued on the MissingAudioSource and only sent when flushResourceRequests is called.
 */
package com.fenvovel.data.serverproxy.impl.protobuf;

import com.fenvovel.comm.NetworkClient;
import com.fenvovel.comm.RequestConfig;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.address.PostalAddress;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.impl.INavigationProxy;
import com.fenvovel.data.serverproxy.impl.MissingAudioSource;
import com.fenvovel.datatypes.FixedPointTrig;
import com.fenvovel.datatypes.map.MapUtils;
import com.fenvovel.datatypes.nav.NavFactory;
import com.fenvovel.datatypes.nav.NavCursor;
import com.fenvovel.datatypes.route.RouteFactory;
import com.fenvovel.datatypes.route.RouteManager;
import com.fenvovel.datatypes.route.RouteSegment;
import com.fenvovel.j2me.datatypes.TypedBuffer;
import com.fenvovel.j2me.framework.protocol.RouteRequest;
import com.fenvovel.j2me.framework.protocol.RouteRequestBuilder;
import com.fenvovel.j2me.framework.protocol.RouteStatistics;
import com.fenvovel.j2me.framework.protocol.RouteRequest2;
import com.fenvovel.j2me.framework.protocol.RouteRequestBuilder2;
import com.fenvovel.j2me.framework.protocol.RouteResponse2;
import com.fenvovel.j2me.framework.protocol.RoutePathIdMessage;
import com.fenvovel.j2me.framework.protocol.RoutePathIdMessageBuilder;
import com.fenvovel.j2me.framework.protocol.BinDataResponse;
import com.fenvovel.j2me.framework.protocol.SegmentAudiosMessage;
import com.fenvovel.j2me.framework.protocol.RouteRequest3;
import com.fenvovel.j2me.framework.protocol.RouteRequestBuilder3;
import com.fenvovel.j2me.framework.protocol.EtaRequest;
import com.fenvovel.j2me.framework.protocol.EtaRequestBuilder;
import com.fenvovel.j2me.framework.protocol.EtaReqItem;
import com.fenvovel.j2me.framework.protocol.EtaReqItemBuilder;
import com.fenvovel.j2me.framework.protocol.EtaResponse;
import com.fenvovel.j2me.framework.protocol.EtaResult;
import com.fenvovel.j2me.framework.protocol.ExtraEdgeRequest;
import com.fenvovel.j2me.framework.protocol.ExtraEdgeRequestBuilder;
import com.fenvovel.j2me.framework.protocol.RouteSectionResponse;
import com.fenvovel.j2me.framework.protocol.RouteInfo;
import com.fenvovel.j2me.framework.protocol.MapTile;
import com.fenvovel.j2me.framework.protocol.MapTileCollection;
import com.fenvovel.j2me.framework.protocol.RouteResponse3;
import com.fenvovel.j2me.framework.protocol.RouteStatusResponse;
import com.fenvovel.j2me.framework.protocol.RouteInfo2;
import com.fenvovel.j2me.framework.protocol.AudioRoute;
import com.fenvovel.j2me.framework.protocol.RouteResponse4;
import com.fenvovel.j2me.framework.protocol.AudioSegment;
import com.fenvovel.j2me.framework.protocol.RoutePathRequest;
import com.fenvovel.j2me.framework.protocol.RoutePathRequestBuilder;
import com.fenvovel.j2me.framework.protocol.RouteRequest5;
import com.fenvovel.j2me.framework.protocol.RouteRequestBuilder5;
import com.fenvovel.j2me.framework.protocol.RoutePoint;
import com.fenvovel.j2me.framework.protocol.RouteLocationRequest;
import com.fenvovel.j2me.framework.protocol.RouteInfoBuilder3;
import com.fenvovel.j2me.framework.protocol.RouteRequest6;
import com.fenvovel.j2me.framework.protocol.RouteRequestBuilder6;
import com.fenvovel.j2me.framework.protocol.RouteSegmentRequest;
import com.fenvovel.j2me.framework.protocol.RouteSegmentRequestBuilder;
import com.fenvovel.j2me.framework.protocol.HeadingRequest;
import com.fenvovel.j2me.framework.protocol.HeadingRequestBuilder;
import com.fenvovel.j2me.framework.protocol.CommuteRouteRequest;
import com.fenvovel.j2me.framework.protocol.CommuteRouteRequestBuilder;
import com.fenvovel.j2me.framework.protocol.CommuteAlertRequest;
import com.fenvovel.j2me.framework.protocol.CommuteAlertRequestBuilder;
import com.fenvovel.j2me.framework.util.ObjectDumper;
import com.fenvovel.location.GpsFix;
import com.fenvovel.logger.Logger;
import com.fenvovel.util.ValueCache;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Fields hold the results of the last reply of each kind and are not reset when a later reply
 * fails, so a getter can return data from an earlier request.
 */
public class NavigationProxy extends ProtobufRequest implements INavigationProxy {

	/**
	 * Set by parseResponse: 17 after route summaries, 1 after a reroute or multi-route,
	 * 3 after tiles arrive or a chunked route, 2 after a static route, 8 or 6 for extra edges, 12
	 * for a decimated route and 11 whenever status is 90.
	 */
	private int routeState;
	/**
	 * Compressed route built from the last successful Decimated_Route reply; returned by
	 * getDecimatedRoute and null until then.
	 */
	private com.fenvovel.datatypes.route.Route route;
	/**
	 * Address from the last successful route or reroute reply; the reroute branch keeps the
	 * previous value when the reply carries no address.
	 */
	private PostalAddress address;
	/**
	 * Decoded tiles of the last route, reroute or tile reply. Set to null when a deviation check
	 * or selection route is requested, and recreated by updateTiles.
	 */
	private Vector tiles;
	/**
	 * Route summaries from the last successful summary reply, meaning the Decimated_MultiRoute and
	 * Traffic_*_Deci_Reroute types.
	 */
	private com.fenvovel.datatypes.route.Route[] routes;
	/**
	 * Parallel to routes: entry i holds the travel time, distance and extra value of routes[i],
	 * and all four arrays are replaced together.
	 */
	private int[] timeValues, distanceValues, extraValues;
	/**
	 * Parallel per-destination results from the last GET_ETA reply, in the order the destinations
	 * were sent; replaced only when the reply has items.
	 */
	private Vector etaTimes, etaDistances, etaCosts;

	/**
	 * Queue of audio ids to fetch; filled by requestMissingIds and applyCacheUpdates and sent by
	 * flushResourceRequests.
	 */
	private MissingAudioSource loader;

	public NavigationProxy(RequestConfig config, NetworkClient client, ProxyListener listener, MissingAudioSource loader) {
		super(config, client, listener);
		this.loader = loader;
	}

	/**
	 * Decodes one route link from the edge blob at offset and returns the number of bytes it used,
	 * so applyRouteBlob can step to the next link. The first byte packs four field widths, each
	 * stored as width minus one: bits 7-6 road class, 5-4 link id, 3-2 form of way, 1-0 point
	 * count. For header byte 0x5B the widths are 2, 2, 3 and 4 bytes. valueLength is a
	 * caller-owned scratch pair reused by readVarintPair.
	 */
	private int decodeRouteEdges(com.fenvovel.datatypes.route.RouteLink link, byte[] data, int offset,
			int[] valueLength) {
		int pos = offset;
		int bitPos = data[pos] & 0xff;
		pos++;
		int length = (bitPos >> 6) + 1;
		int roadClass = this.readIntOfLength(data, pos, length);
		pos += length;
		link.setRoadClass(roadClass);

		// getLinkID
		length = ((bitPos >> 4) & 0x03) + 1;
		int linkID = this.readIntOfLength(data, pos, length);
		pos += length;
		link.setLinkId(linkID);

		// getFormOfWay
		length = ((bitPos >> 2) & 0x03) + 1;
		int formOfWay = this.readIntOfLength(data, pos, length);
		pos += length;

		// getAvgSpeedPressCat
		int speed = (data[pos] + 128) << 1;
		pos += 1;
		link.setSpeed(speed);

		// getMinZoomLevel
		int minLevel = this.readInt(data, pos);
		pos += 4;
		link.setMinLevel(minLevel);

		// getMaxZoomLevel
		int maxLevel = this.readInt(data, pos);
		pos += 4;
		link.setMaxLevel(maxLevel);

		// getRestrictAccessAttributes
		int restrict = (data[pos] & 0xff);
		pos += 1;
		link.setAccessCode((byte) restrict);

		// getNumOfPoints + getNumLengthBytes
		length = (bitPos & 0x03) + 1;
		int numOfPoints = this.readIntOfLength(data, pos, length);
		pos += length;

		// The first shape point is stored as absolute 4-byte values; the points after it are
		// varint deltas added to a running sum.
		int latitude = this.readInt(data, pos);
		pos += 4;

		int longitude = this.readInt(data, pos);
		pos += 4;

		// getDeltaLatLon
		int[] shapePoints = new int[(numOfPoints + 1) << 1];
		shapePoints[0] = latitude;
		shapePoints[1] = longitude;
		int index = 2;
		for (int i = 1; i < numOfPoints + 1; i++) {
			// Each delta read advances pos by the byte length readVarintPair reports in
			// valueLength[0].
			readVarintPair(data, pos, valueLength);
			pos += valueLength[0];
			latitude += valueLength[1];

			readVarintPair(data, pos, valueLength);
			pos += valueLength[0];
			longitude += valueLength[1];

			shapePoints[index] = latitude;
			shapePoints[index + 1] = longitude;
			index += 2;
		}
		link.setShapePoints(shapePoints);
		return pos - offset;
	}

	private int readInt(byte[] data, int offset) {
		return this.readIntOfLength(data, offset, 4);
	}

	/**
	 * Reads a 1- to 4-byte integer at offset. Length 1 returns the signed byte; length 3 combines
	 * two unsigned low bytes with a signed top byte, so the result is sign-extended: bytes 01 00
	 * FF give 1 + (-1 << 16) = -65535. Any other length throws; decodeRouteEdges only passes 1 to
	 * 4 because each width is two bits plus one.
	 */
	private int readIntOfLength(byte[] data, int offset, int length) {
		int result = 0;
		if (length == 1) {
			result = data[offset];
		} else if (length == 2) {
			result = FixedPointTrig.readShortLE(data, offset);
		} else if (length == 3) {
			result = (data[offset] & 0xff) + ((data[offset + 1] & 0xff) << (8)) + ((data[offset + 2]) << 16);
		} else if (length == 4) {
			result = FixedPointTrig.readIntLE(data, offset);
		} else {
			throw new RuntimeException("unsupported int length " + length);
		}
		return result;
	}

	/**
	 * Reads one variable-length signed value and writes its byte length to result[0] and its value
	 * to result[1]. A low bit of 0 means one byte with one tag bit; low bits 01 mean two bytes
	 * with two tag bits; otherwise (low bits 11) three bytes with two tag bits. The arithmetic
	 * shift keeps the sign: byte 0xFC is -4, its low bit is 0, so length 1 and value -2.
	 */
	private void readVarintPair(byte[] data, int offset, int[] result) {
		int value = 0, length = 3;
		if ((data[offset] & 0x1) == 0) {
			value = readIntOfLength(data, offset, 1) >> 1;
			length = 1;
		} else if ((data[offset] & 0x3) == 0x1) {
			value = readIntOfLength(data, offset, 2) >> 2;
			length = 2;
		} else {
			value = readIntOfLength(data, offset, 3) >> 2;
		}
		result[0] = length;
		result[1] = value;
	}

	/**
	 * Requests decimated route
	 * 
	 * @param index
	 *            rouet index for decimated route
	 */
	@Override
	public void requestDecimatedRoute(int index) {
		// The reply is matched in parseResponse by the type Decimated_Route, which sets routeState
		// 12 and the route read by getDecimatedRoute. Any exception thrown here is logged and
		// reported to the listener as code 12.
		try {
			Vector<TypedBuffer> array = new Vector<TypedBuffer>();
			// encode the data
			RoutePathIdMessageBuilder rootBuilder = RoutePathIdMessage.newBuilder();
			rootBuilder.setRouteIndex(index);
			TypedBuffer buffer = new TypedBuffer();
			buffer.setData(toBytes(rootBuilder.build()));
			buffer.setType("Decimated_Route");
			array.addElement(buffer);
			sendRequest(array, "Decimated_Route");

		} catch (Exception e) {
			Logger.logError(this.getClass().getName(), e);
			// The listener is optional; without one the failure is only logged.
			if (null != listener) {
				listener.onNetworkError(this, (byte) 12);
			}
		}
	}

	/**
	 * Gets extra edges for route link with routeLinkId
	 * 
	 * @param uniqueId
	 *            routeId
	 * @param segment
	 *            segment id
	 * @param routeLinkId
	 *            the id of route link
	 */
	@Override
	public void requestExtraEdge(int uniqueId, int segment, int routeLinkId) {
		// A Get_Extra_Edge reply with status 0 decodes the returned edge blob into every route
		// held by RouteManager and sets routeState 8; status 2 sets routeState 6.
		try {
			Vector<TypedBuffer> array = new Vector<TypedBuffer>();
			// encode the data
			ExtraEdgeRequestBuilder rootBuilder = ExtraEdgeRequest.newBuilder();
			rootBuilder.setRouteId(uniqueId);
			rootBuilder.setSegmentIndex(segment);
			rootBuilder.setRouteLinkId(routeLinkId);
			TypedBuffer buffer = new TypedBuffer();
			buffer.setData(toBytes(rootBuilder.build()));
			buffer.setType("Get_Extra_Edge");
			array.addElement(buffer);
			sendRequest(array, "Get_Extra_Edge");
		} catch (Exception e) {
			Logger.logError(this.getClass().getName(), e);
			if (null != listener) {
				listener.onNetworkError(this, (byte) 12);
			}
		}
	}

	/**
	 * Requests the ETA for the given destinations
	 * 
	 * @param latitude
	 *            origin's latitude
	 * @param longitude
	 *            origin's longitude
	 * @param latArray
	 *            destination's latitude array
	 * @param lonArray
	 *            destination's longitude array
	 * @param routeStyle
	 *            route style
	 */
	@Override
	public void requestEta(int latitude, int longitude, int[] latArray, int[] lonArray, int routeStyle) {

		try {
			Vector<TypedBuffer> array = new Vector<TypedBuffer>();
			// encode the data
			EtaRequestBuilder rootBuilder = EtaRequest.newBuilder();

			// One item is sent per index up to the shorter array, so 3 latitudes and 2 longitudes
			// give 2 items; the longer array's extras are dropped, and empty arrays give a request
			// with no items.
			int counter = latArray.length;
			if (counter > lonArray.length) {
				counter = lonArray.length;
			}

			for (int i = 0; i < counter; i++) {
				EtaReqItemBuilder builder = EtaReqItem.newBuilder();
				// Every item repeats the same origin and route style; only the destination varies.
				builder.setOriginLatitude(latitude);
				builder.setOriginLongitude(longitude);
				builder.setDestLatitude(latArray[i]);
				builder.setDestLongitude(lonArray[i]);
				builder.setRouteStyle(routeStyle);
				rootBuilder.addItem(builder.build());
			}

			TypedBuffer buffer = new TypedBuffer();
			buffer.setData(toBytes(rootBuilder.build()));
			buffer.setType("GET_ETA");
			array.addElement(buffer);
			// sending the eta request with the longer timeout.
			sendRequest(array, "GET_ETA", 2, 25000);
		} catch (IOException e) {
			// Only IOException is caught here, so runtime exceptions such as a null array reach
			// the caller instead of the listener.
			e.printStackTrace();
			if (null != listener) {
				listener.onNetworkError(this, (byte) 12);
			}
		}
	}

	/**
	 * The reply is parsed with the other reroute replies: status 0 sets routeState 1, queues
	 * missing audio and data ids, and replaces address and tiles.
	 */
	@Override
	public void requestSelectedReroute(int originRightAngleDeg, boolean allowForwardOverride,
			PostalAddress endAddress, int routeStyle) {
		try {
			Vector<TypedBuffer> array = new Vector<TypedBuffer>();
			// encode the data
			HeadingRequestBuilder rootBuilder = HeadingRequest.newBuilder();

			rootBuilder.setRouteStyle(routeStyle);
			// The destination is optional and left out of the message when null.
			if (endAddress != null) {
				rootBuilder.setDestination(ProtocolMapper.fromAddressRecord(endAddress));
			}

			TypedBuffer buffer = new TypedBuffer();
			buffer.setData(toBytes(rootBuilder.build()));
			buffer.setType("Traffic_Selected_Reroute");
			array.addElement(buffer);
			sendRequest(array, "Traffic_Selected_Reroute");
		} catch (Exception e) {
			Logger.logError(this.getClass().getName(), e);
			if (null != listener) {
				listener.onNetworkError(this, (byte) 12);
			}
		}
	}

	/**
	 * Checks the route deviation
	 * 
	 * @param routeId
	 *            route id
	 * @param avoidSegmentNames
	 *            avoid segments's name
	 * @param locations
	 *            current location array
	 * @param locationNumber
	 *            location number
	 * @param destination
	 *            destination address
	 * @param rightAngleDeg
	 *            right angle degree
	 * @param sca
	 *            segment closest to current location
	 * @param ca
	 *            edge closest to current location
	 * @param cp
	 *            point closest to current location
	 * @param currentSpeed
	 *            current speed
	 * @param useNewApi
	 *            use new api
	 */
	@Override
	public void requestDeviationCheck(int routeId, int[] avoidSegmentNames, GpsFix[] locations,
			int locationNumber, PostalAddress destination, int rightAngleDeg, int sca, int ca, int cp,
			int currentSpeed, boolean useNewApi) {
		String requestName = "";
		// The flag only chooses the request name. Both names are parsed by the same branch in
		// parseResponse.
		if (useNewApi) {
			requestName = "Chunk_CheckSelected_Deviation";
		} else {
			requestName = "CheckSelected_Deviation";
		}
		try {
			// Dropping the tiles first means getMapTiles returns null until a reply's updateTiles
			// creates a fresh vector; a failed reply leaves it null.
			tiles = null;
			Vector<TypedBuffer> array = new Vector<TypedBuffer>();
			// encode the data
			RouteRequestBuilder rootBuilder = RouteRequest.newBuilder();

			rootBuilder.setRightAngleDeg(rightAngleDeg);
			rootBuilder.setRouteId(routeId);
			rootBuilder.setSca(sca);
			rootBuilder.setCa(ca);
			rootBuilder.setCp(cp);
			rootBuilder.setCurrentSpeed(currentSpeed);
			rootBuilder.setDestination(ProtocolMapper.fromAddressRecord(destination));
			// The option flag is fixed to false for deviation checks.
			rootBuilder.setOptionFlag(false);

			TypedBuffer buffer = new TypedBuffer();
			buffer.setData(toBytes(rootBuilder.build()));
			buffer.setType(requestName);
			array.addElement(buffer);
			// The fixes and locationNumber go to the sendRequest overload that takes location
			// fixes; a status 0 reply sets routeState 3.
			sendRequest(array, requestName, locations, locationNumber);
		} catch (Exception ex) {
			Logger.logError(this.getClass().getName(), ex);
			if (null != listener) {
				listener.onNetworkError(this, (byte) 12);
			}
		}
	}

	@Override
	public void requestStaticMinDelay(long routeCreateTime) {
		// The reply goes to the summary branch of parseResponse, which fills routes, timeValues,
		// distanceValues and extraValues and sets routeState 17.
		try {
			Vector<TypedBuffer> array = new Vector<TypedBuffer>();
			// encode the data
			CommuteAlertRequestBuilder rootBuilder = CommuteAlertRequest.newBuilder();

			// Style is fixed at 99 for this request, whereas requestStaticMinDelayFor sends the
			// caller's style.
			rootBuilder.setRouteStyle(99);
			// The create time is sent as decimal text, so 1500 becomes "1500".
			rootBuilder.setCreateTime(Long.toString(routeCreateTime));

			TypedBuffer buffer = new TypedBuffer();
			buffer.setData(toBytes(rootBuilder.build()));
			buffer.setType("Traffic_Static_Min_Delay_Deci_Reroute");
			array.addElement(buffer);
			sendRequest(array, "Traffic_Static_Min_Delay_Deci_Reroute");
		} catch (Exception e) {
			Logger.logError(this.getClass().getName(), e);
			if (null != listener) {
				listener.onNetworkError(this, (byte) 12);
			}
		}
	}

	/**
	 * Requests the route delay information
	 * 
	 * @param destination
	 *            destination address
	 * @param routeStyle
	 *            route style
	 */
	@Override
	public void requestStaticMinDelayFor(PostalAddress destination, int routeStyle) {
		// Same request type and reply handling as requestStaticMinDelay, but keyed by destination
		// and style instead of a create time.
		try {
			Vector<TypedBuffer> array = new Vector<TypedBuffer>();
			// encode the data
			CommuteAlertRequestBuilder rootBuilder = CommuteAlertRequest.newBuilder();
			rootBuilder.setRouteStyle(routeStyle);
			rootBuilder.setDestination(ProtocolMapper.fromAddressRecord(destination));
			TypedBuffer buffer = new TypedBuffer();
			buffer.setData(toBytes(rootBuilder.build()));
			buffer.setType("Traffic_Static_Min_Delay_Deci_Reroute");
			array.addElement(buffer);
			sendRequest(array, "Traffic_Static_Min_Delay_Deci_Reroute");
		} catch (Exception e) {
			Logger.logError(this.getClass().getName(), e);
			if (null != listener) {
				listener.onNetworkError(this, (byte) 12);
			}
		}
	}

	/**
	 * Requests a chunked dynamic route
	 * 
	 * @param destination
	 *            destination address
	 * @param routeStyle
	 *            route style
	 * @param routeOption
	 *            route option
	 * @param optionFlag
	 *            option flag
	 * @param locations
	 *            current location array
	 * @param infoType
	 *            info type
	 * @param clientRouteId
	 *            route id sent as text
	 */
	@Override
	public void requestChunkedDynamicRoute(PostalAddress destination, int routeStyle, int routeOption,
			boolean optionFlag, GpsFix[] locations, int infoType, int clientRouteId) {
		try {
			Vector<TypedBuffer> array = new Vector<TypedBuffer>();
			// encode the data
			RouteRequestBuilder3 rootBuilder = RouteRequest3.newBuilder();
			// The client route id travels as decimal text; a status 0 reply, parsed as a route
			// with tiles, sets routeState 3.
			rootBuilder.setClientRouteId(Integer.toString(clientRouteId));
			rootBuilder.setRouteOption(routeOption);
			rootBuilder.setRouteStyle(routeStyle);
			rootBuilder.setOptionFlag(optionFlag);
			rootBuilder.setDestination(ProtocolMapper.fromAddressRecord(destination));
			TypedBuffer buffer = new TypedBuffer();
			buffer.setData(toBytes(rootBuilder.build()));
			buffer.setType("Chunked_Dynamic_Route");
			array.addElement(buffer);
			// infoType fills the same sendRequest slot that requestDeviationCheck uses for
			// locationNumber.
			sendRequest(array, "Chunked_Dynamic_Route", locations, infoType);
		} catch (Exception e) {
			Logger.logError(this.getClass().getName(), e);
			if (null != listener) {
				listener.onNetworkError(this, (byte) 12);
			}
		}
	}

	/**
	 * Selecting a route from a list of routes
	 * 
	 * @param destination
	 *            destination address
	 * @param routeStyle
	 *            route style
	 * @param arrayOfAndLatitude
	 *            current locations's latitute and longitude array
	 * @param infoType
	 *            info type
	 * @param optionFlag
	 *            option flag
	 * @param toChunkRoute
	 *            whether use chunk route or not
	 * @param isDepart
	 *            whether the origin is current location or not
	 */
	@Override
	public void requestSelectionRoute(PostalAddress destination, int routeStyle, GpsFix[] arrayOfAndLatitude,
			int infoType, boolean optionFlag, boolean toChunkRoute, boolean isDepart) {
		try {
			// Cleared for the same reason as in requestDeviationCheck, so getMapTiles returns null
			// until the reply arrives.
			tiles = null;
			Vector<TypedBuffer> array = new Vector<TypedBuffer>();
			// encode the data
			RoutePathRequestBuilder rootBuilder = RoutePathRequest.newBuilder();

			rootBuilder.setRouteStyle(routeStyle);
			rootBuilder.setOptionFlag(optionFlag);
			// isDepart true sends route type 0, false sends 1.
			if (isDepart) {
				rootBuilder.setRouteType(0);
			} else {
				rootBuilder.setRouteType(1);
			}
			rootBuilder.setDestination(ProtocolMapper.fromAddressRecord(destination));
			TypedBuffer buffer;
			// Both request names are parsed by the same branch in parseResponse.
			if (toChunkRoute) {
				buffer = new TypedBuffer();
				buffer.setData(toBytes(rootBuilder.build()));
				buffer.setType("Chunk_Selection_Route");
				array.addElement(buffer);
				sendRequest(array, "Chunk_Selection_Route", arrayOfAndLatitude, infoType);
			} else {
				buffer = new TypedBuffer();
				buffer.setData(toBytes(rootBuilder.build()));
				buffer.setType("Selection_Route");
				array.addElement(buffer);
				sendRequest(array, "Selection_Route", arrayOfAndLatitude, infoType);
			}
		} catch (Exception e) {
			Logger.logError(this.getClass().getName(), e);
			if (null != listener) {
				listener.onNetworkError(this, (byte) 12);
			}
		}
	}

	/**
	 * Creates a static route
	 * 
	 * @param origin
	 *            origin address
	 * @param destination
	 *            destination address
	 * @param routeStyle
	 *            route style
	 * @param avoidTollRoad
	 *            avoid Toll Road or not
	 */
	@Override
	public void requestStaticRoute(PostalAddress origin, PostalAddress destination, int routeStyle, int avoidTollRoad) {
		// A status 0 reply sets routeState 2, the only branch that does so, and replaces address
		// and tiles.
		try {
			Vector<TypedBuffer> array = new Vector<TypedBuffer>();
			// encode the data
			RouteRequestBuilder5 rootBuilder = RouteRequest5.newBuilder();
			rootBuilder.setRouteStyle(routeStyle);
			rootBuilder.setAvoidTollRoad(avoidTollRoad);
			rootBuilder.setOrigin(ProtocolMapper.fromAddressRecord(origin));
			rootBuilder.setDestination(ProtocolMapper.fromAddressRecord(destination));

			TypedBuffer buffer = new TypedBuffer();
			buffer.setData(toBytes(rootBuilder.build()));
			buffer.setType("Static_Route");
			array.addElement(buffer);
			sendRequest(array, "Static_Route");
		} catch (Exception e) {
			Logger.logError(this.getClass().getName(), e);
			if (null != listener) {
				listener.onNetworkError(this, (byte) 12);
			}
		}
	}

	/**
	 * Requests a route that will avoiding the given segment names in current
	 * route
	 * 
	 * @param cursor
	 *            current cursor
	 * @param avoidSegmentNames
	 *            segments's name to be avoid
	 * @param arrayOfAndLatitude
	 *            current locations' latitude and longitude array
	 * @param infoType
	 *            info type
	 * @param routeStyle
	 *            route style
	 * @param rightAngleDeg
	 *            right angle degree
	 */
	@Override
	public void requestAvoidSelectedSegmentsReroute(NavCursor cursor, String[] avoidSegmentNames,
			GpsFix[] arrayOfAndLatitude, int infoType, int routeStyle, int rightAngleDeg) {
		// The cursor locates the current position on the route: segment, link sent as edge index,
		// vertex sent as point index, and offset. A null cursor throws inside the try and is
		// reported as code 12.
		try {
			Vector<TypedBuffer> array = new Vector<TypedBuffer>();
			// encode the data
			RouteRequestBuilder6 rootBuilder = RouteRequest6.newBuilder();
			rootBuilder.setRightAngleDeg(rightAngleDeg);
			rootBuilder.setRouteStyle(routeStyle);
			rootBuilder.setSegmentIndex(cursor.getSegmentIndex());
			rootBuilder.setEdgeIndex(cursor.getLinkIndex());
			rootBuilder.setPointIndex(cursor.getVertexIndex());
			rootBuilder.setOffset(cursor.getOffset());
			rootBuilder.setRouteId(cursor.getRouteId());
			// Names are sent only for a non-empty array; null or empty leaves the field unset.
			if (avoidSegmentNames != null && avoidSegmentNames.length > 0) {
				Vector<String> avoidNames = new Vector<String>();
				for (int i = 0; i < avoidSegmentNames.length; i++) {
					avoidNames.addElement(avoidSegmentNames[i]);
				}
				rootBuilder.setAvoidSegmentNames(avoidNames);
			}
			TypedBuffer buffer = new TypedBuffer();
			buffer.setData(toBytes(rootBuilder.build()));
			buffer.setType("Traffic_Avoid_Selected_Seg_Deci_Reroute");
			array.addElement(buffer);
			sendRequest(array, "Traffic_Avoid_Selected_Seg_Deci_Reroute", arrayOfAndLatitude, infoType);
		} catch (Exception e) {
			Logger.logError(this.getClass().getName(), e);
			if (null != listener) {
				listener.onNetworkError(this, (byte) 12);
			}
		}
	}

	/**
	 * Route around traffic incident, e.g. accident
	 * 
	 * @param cursor
	 *            current cursor
	 * @param avoidSegmentNames
	 *            segments's name to be avoid
	 * @param arrayOfAndLatitude
	 *            current locations' latitude and longitude array
	 * @param infoType
	 *            info type
	 * @param currentPostalAddress
	 *            current address
	 * @param routeStyle
	 *            route style
	 * @param rightAngleDeg
	 *            right angle degree
	 */
	@Override
	public void requestAvoidIncidentsReroute(NavCursor cursor, String[] avoidSegmentNames,
			GpsFix[] arrayOfAndLatitude, int infoType, PostalAddress currentPostalAddress, int routeStyle,
			int rightAngleDeg) {
		// Sends the cursor position and the current address; a status 0 reply sets routeState 1
		// and keeps the previous address if the reply has none.
		try {
			Vector<TypedBuffer> array = new Vector<TypedBuffer>();
			// encode the data
			RouteInfoBuilder3 rootBuilder = RouteLocationRequest.newBuilder();
			rootBuilder.setRightAngleDeg(rightAngleDeg);
			rootBuilder.setRouteStyle(routeStyle);
			rootBuilder.setSegmentIndex(cursor.getSegmentIndex());
			rootBuilder.setEdgeIndex(cursor.getLinkIndex());
			rootBuilder.setPointIndex(cursor.getVertexIndex());
			rootBuilder.setOffset(cursor.getOffset());
			rootBuilder.setRouteId(cursor.getRouteId());
			rootBuilder.setCurrentAddress(ProtocolMapper.fromAddressRecord(currentPostalAddress));
			TypedBuffer buffer = new TypedBuffer();
			buffer.setData(toBytes(rootBuilder.build()));
			buffer.setType("Traffic_Avoid_Incidents_Reroute");
			array.addElement(buffer);
			sendRequest(array, "Traffic_Avoid_Incidents_Reroute", arrayOfAndLatitude, infoType);
		} catch (Exception e) {
			Logger.logError(this.getClass().getName(), e);
			if (null != listener) {
				listener.onNetworkError(this, (byte) 12);
			}
		}
	}

	@Override
	public void requestStaticAvoidSegments(String[] avoidSegmentNames, long createTime) {

		try {
			Vector<TypedBuffer> array = new Vector<TypedBuffer>();
			// encode the data
			CommuteRouteRequestBuilder rootBuilder = CommuteRouteRequest.newBuilder();
			// Style 99 with a create time, as in requestStaticMinDelay; both replies go to the
			// summary branch of parseResponse.
			rootBuilder.setRouteStyle(99);
			rootBuilder.setCreateTime(Long.toString(createTime));
			// A non-null empty array still sets an empty name list, unlike
			// requestAvoidSelectedSegmentsReroute, which skips empty arrays.
			if (avoidSegmentNames != null) {
				Vector<String> avoidNames = new Vector<String>();
				for (int i = 0; i < avoidSegmentNames.length; i++) {
					avoidNames.addElement(avoidSegmentNames[i]);
				}
				rootBuilder.setAvoidSegmentNames(avoidNames);
			}
			TypedBuffer buffer = new TypedBuffer();
			buffer.setData(toBytes(rootBuilder.build()));
			buffer.setType("Traffic_Static_Avoid_Selected_Seg_Deci_Reroute");
			array.addElement(buffer);
			sendRequest(array, "Traffic_Static_Avoid_Selected_Seg_Deci_Reroute");
		} catch (Exception e) {
			Logger.logError(this.getClass().getName(), e);
			if (null != listener) {
				listener.onNetworkError(this, (byte) 12);
			}
		}
	}

	/**
	 * Creates a route that avoiding a list of segments from a given location
	 * 
	 * @param avoidSegmentNames
	 *            segments' name to be avoided
	 * @param address
	 *            current address
	 * @param routeStyle
	 *            route style
	 */
	@Override
	public void requestStaticAvoidSegmentsAt(String[] avoidSegmentNames, PostalAddress address, int routeStyle) {
		try {
			Vector<TypedBuffer> array = new Vector<TypedBuffer>();
			// encode the data
			CommuteRouteRequestBuilder rootBuilder = CommuteRouteRequest.newBuilder();
			// Identifies the start by address rather than create time; same request type and reply
			// handling as requestStaticAvoidSegments.
			rootBuilder.setRouteStyle(routeStyle);
			rootBuilder.setAddress(ProtocolMapper.fromAddressRecord(address));
			if (avoidSegmentNames != null) {
				Vector<String> avoidNames = new Vector<String>();
				for (int i = 0; i < avoidSegmentNames.length; i++) {
					avoidNames.addElement(avoidSegmentNames[i]);
				}
				rootBuilder.setAvoidSegmentNames(avoidNames);
			}
			TypedBuffer buffer = new TypedBuffer();
			buffer.setData(toBytes(rootBuilder.build()));
			buffer.setType("Traffic_Static_Avoid_Selected_Seg_Deci_Reroute");
			array.addElement(buffer);
			sendRequest(array, "Traffic_Static_Avoid_Selected_Seg_Deci_Reroute");
		} catch (Exception e) {
			Logger.logError(this.getClass().getName(), e);
			if (null != listener) {
				listener.onNetworkError(this, (byte) 12);
			}
		}
	}

	@Override
	protected int parseResponse(TypedBuffer typedBuffer) throws IOException {
		// Parses the reply chosen by the buffer type and returns status; fields change only when
		// status is 0. The Proto_MapTile and Proto_Route_Audio branches never assign status, so
		// for them the returned value and the 90 check use the status left by the previous reply.
		Logger.log(0, "marts_nav", "NavigationProxy :: parseResponse :: "
				+ ObjectDumper.dump(typedBuffer) + " :: " + System.currentTimeMillis());

		Logger.log(0, "marts_nav", "NavigationProxy :: parseResponse :: " + typedBuffer.getType()
				+ " :: " + System.currentTimeMillis());
		// Summary replies for multi-route and decimated reroutes; all five types share the
		// RouteResponse2 layout.
		if ("Decimated_MultiRoute".equals(typedBuffer.getType())
				|| "Traffic_Avoid_Selected_Seg_Deci_Reroute".equals(typedBuffer.getType())
				|| "Traffic_Static_Avoid_Selected_Seg_Deci_Reroute".equals(typedBuffer.getType())
				|| "Traffic_Static_Min_Delay_Deci_Reroute".equals(typedBuffer.getType())
				|| "Traffic_Min_Delay_Deci_Reroute".equals(typedBuffer.getType())) {

			RouteResponse2 response = RouteResponse2.parseFrom(typedBuffer.getData());
			status = response.getStatus();
			errorMessage = response.getErrorMessage();
			if (0 == status) {
				// routeState becomes 17 even when no summaries come back; the arrays then keep the
				// previous reply's values.
				routeState = 17;
				// parse route summary array
				Vector routeSummaries = response.getRouteSummaries();
				if (routeSummaries != null && routeSummaries.size() > 0) {
					routes = new com.fenvovel.datatypes.route.Route[routeSummaries.size()];
					timeValues = new int[routes.length];
					distanceValues = new int[routes.length];
					extraValues = new int[routes.length];
					for (int i = 0; i < routeSummaries.size(); i++) {
						RouteStatistics routeSummary = (RouteStatistics) routeSummaries.elementAt(i);
						routes[i] = com.fenvovel.data.serverproxy.impl.protobuf.ProtocolMapper
								.toRouteSummary(routeSummary);

						timeValues[i] = (int) routeSummary.getTravelTime();
						distanceValues[i] = (int) routeSummary.getDistance();
						extraValues[i] = (int) routeSummary.getExtraValue();
					}
				}
			}

		} else if ("Traffic_Selected_Reroute".equalsIgnoreCase(typedBuffer.getType())
				|| "Traffic_Avoid_Incidents_Reroute".equalsIgnoreCase(typedBuffer.getType())) {

			// These two types are matched case-insensitively, unlike the other type names.
			RouteResponse4 response = RouteResponse4.parseFrom(typedBuffer.getData());
			status = response.getStatus();
			errorMessage = response.getErrorMessage();
			if (0 == status) {
				routeState = 1;
				// Audio and data ids go to the same queue; ids below 65536, or already stored, are
				// skipped.
				requestMissingIds(response.getAudioIds());
				requestMissingIds(response.getDataIds());
				RoutePoint routeAddress = response.getAddress();
				if (null != routeAddress) {
					address = ProtocolMapper.toAddressRecordWithId(routeAddress);
				}
				updateTiles(response.getTiles());
			}

		} else if ("Proto_Multi_Route".equals(typedBuffer.getType())) {

			RouteStatusResponse response = RouteStatusResponse.parseFrom(typedBuffer.getData());
			status = response.getStatus();
			errorMessage = response.getErrorMessage();
			if (0 == status) {
				// Replaces every route in RouteManager with the returned routes and links the
				// returned edge blob into them.
				routeState = 1;
				// apply the routes
				applyRoutes(response.getRouteResponse());
			}

		} else if ("Proto_MapTile".equals(typedBuffer.getType())) {

			// expect only map tiles
			MapTileCollection response = MapTileCollection.parseFrom(typedBuffer.getData());
			// Tiles replace the previous set whatever routeState is.
			updateTiles(response.getTiles());

			// Tiles arriving after a reroute or multi-route (routeState 1) complete that route, so
			// the listener is told and the state moves to 3; with no listener it stays 1.
			if (routeState == 1) {
				if (null != listener) {
					listener.onServerResponse(this, null);
					routeState = 3;
				}
			}

		} else if ("Proto_Route_Audio".equals(typedBuffer.getType())) {

			// expect route and audio data
			AudioRoute response = AudioRoute.parseFrom(typedBuffer.getData());
			// Stores inline audio, queues missing audio ids and refreshes audio prompts on
			// existing routes; routeState and status stay as they were.
			applyRouteResult(response);

		} else if ("Chunked_Dynamic_Route".equals(typedBuffer.getType())
				|| "Chunk_CheckSelected_Deviation".equals(typedBuffer.getType())
				|| "Chunk_Selection_Route".equals(typedBuffer.getType())
				|| "CheckSelected_Deviation".equals(typedBuffer.getType())
				|| "Selection_Route".equals(typedBuffer.getType())
				|| "Static_Route".equals(typedBuffer.getType())) {

			// expect to return the route
			RouteResponse4 response = RouteResponse4.parseFrom(typedBuffer.getData());
			status = response.getStatus();
			errorMessage = response.getErrorMessage();
			if (0 == status) {
				// Static_Route is the only type here that yields routeState 2; the chunked,
				// selection and deviation types yield 3.
				if ("Static_Route".equals(typedBuffer.getType())) {
					routeState = 2;
				} else {
					routeState = 3;
				}
				requestMissingIds(response.getAudioIds());
				requestMissingIds(response.getDataIds());
				this.address = ProtocolMapper.toAddressRecordWithId(response.getAddress());
				updateTiles(response.getTiles());
			}

		} else if ("Get_Extra_Edge".equals(typedBuffer.getType())) {

			// expect to return the extra route
			RouteSectionResponse response = RouteSectionResponse.parseFrom(typedBuffer.getData());
			status = response.getStatus();
			errorMessage = response.getErrorMessage();
			if (0 == status) {
				// Status 2 sets routeState 6 without touching routes; other non-zero statuses
				// leave routeState unchanged.
				routeState = 8;
				// apply the routes
				applyRouteBlob(response.getRouteInfo());

			} else if (2 == status) {
				routeState = 6;

			}

		} else if ("Decimated_Route".equals(typedBuffer.getType())) {

			BinDataResponse response = BinDataResponse.parseFrom(typedBuffer.getData());
			status = response.getStatus();
			errorMessage = response.getErrorMessage();
			if (0 == status) {
				// The payload bytes are handed to RouteFactory as one compressed route, which
				// getDecimatedRoute then returns.
				routeState = 12;
				// apply the routes
				route = RouteFactory.getInstance().createCompressedRoute(response.getData().toByteArray());
			}

		} else if ("GET_ETA".equals(typedBuffer.getType())) {

			EtaResponse response = EtaResponse.parseFrom(typedBuffer.getData());
			errorMessage = response.getErrorMessage();
			status = response.getStatus();
			if (0 == status) {
				// The three vectors are rebuilt together only when items exist, so an empty reply
				// keeps the previous ETA results.
				Vector items = response.getItems();
				if (items != null && items.size() > 0) {
					etaTimes = new Vector();
					etaDistances = new Vector();
					etaCosts = new Vector();
					int count = items.size();
					for (int i = 0; i < count; i++) {
						EtaResult item = (EtaResult) items.elementAt(i);
						etaTimes.addElement(item.getTime());
						etaDistances.addElement(item.getDistance());
						etaCosts.addElement(item.getCost());
					}
				}
			}
		} else if ("Chunk_CheckSelected_Deviation".equalsIgnoreCase(getRequestName())) {

			// Keyed on the pending request name rather than the reply type: a
			// Chunk_CheckSelected_Deviation request answered with any non-blank type not matched
			// above gets status 2.
			if (typedBuffer.getType() != null && typedBuffer.getType().trim().length() > 0) {
				status = 2;
			}
		}

		// Status 90 overrides routeState to 11 after any branch, including one that just set it.
		if (90 == status) {
			routeState = 11;
		}
		return status;
	}

	/**
	 * Returns route
	 * 
	 * @return route
	 */
	@Override
	public com.fenvovel.datatypes.route.Route getDecimatedRoute() {
		return route;
	}

	/**
	 * Requests decimated multiple routes
	 * 
	 * @param destination
	 *            destination address
	 * @param routeStyle
	 *            route style
	 * @param routeOption
	 *            route option
	 * @param optionFlag
	 *            option flag
	 * @param locations
	 *            current location array
	 * @param infoType
	 *            info type
	 * @param clientRouteId
	 *            route id sent as text
	 */
	@Override
	public void requestDecimatedMultiRoute(PostalAddress destination, int routeStyle, int routeOption,
			boolean optionFlag, GpsFix[] locations, int infoType, int clientRouteId) {
		try {
			Vector<TypedBuffer> array = new Vector<TypedBuffer>();
			// encode the data
			RouteRequestBuilder2 rootBuilder = RouteRequest2.newBuilder();
			// The client route id is sent as decimal text; a status 0 reply fills the route
			// summary arrays and sets routeState 17.
			rootBuilder.setClientRouteId("" + clientRouteId);
			rootBuilder.setRouteStyle(routeStyle);
			rootBuilder.setRouteOption(routeOption);
			rootBuilder.setDestination(ProtocolMapper.fromAddressRecord(destination));
			TypedBuffer buffer = new TypedBuffer();
			buffer.setData(toBytes(rootBuilder.build()));
			buffer.setType("Decimated_MultiRoute");
			array.addElement(buffer);
			sendRequest(array, "Decimated_MultiRoute", locations, infoType);
		} catch (Exception e) {
			Logger.logError(this.getClass().getName(), e);
			if (null != listener) {
				listener.onNetworkError(this, (byte) 12);
			}
		}
	}

	/**
	 * Get route that will avoid incident caused delay
	 * 
	 * @param cursor
	 *            current cursor
	 * @param avoidSegmentNames
	 *            segments' name to be avoided
	 * @param arrayOfAndLatitude
	 *            current locations's latitude and longitude array
	 * @param infoType
	 *            info type
	 * @param routeStyle
	 *            route style
	 * @param rightAngleDeg
	 *            right angle degree
	 */
	@Override
	public void requestMinDelayReroute(NavCursor cursor, String[] avoidSegmentNames,
			GpsFix[] arrayOfAndLatitude, int infoType, int routeStyle, int rightAngleDeg) {
		try {
			// Builds the message from the cursor position, style and angle; the
			// Traffic_Min_Delay_Deci_Reroute reply goes to the summary branch of parseResponse.
			Vector<TypedBuffer> array = new Vector<TypedBuffer>();
			// encode the data
			RouteSegmentRequestBuilder rootBuilder = RouteSegmentRequest.newBuilder();
			rootBuilder.setRightAngleDeg(rightAngleDeg);
			rootBuilder.setRouteStyle(routeStyle);
			rootBuilder.setSegmentIndex(cursor.getSegmentIndex());
			rootBuilder.setEdgeIndex(cursor.getLinkIndex());
			rootBuilder.setPointIndex(cursor.getVertexIndex());
			rootBuilder.setOffset(cursor.getOffset());
			rootBuilder.setRouteId(cursor.getRouteId());

			TypedBuffer buffer = new TypedBuffer();
			buffer.setData(toBytes(rootBuilder.build()));
			buffer.setType("Traffic_Min_Delay_Deci_Reroute");
			array.addElement(buffer);
			sendRequest(array, "Traffic_Min_Delay_Deci_Reroute", arrayOfAndLatitude, infoType);

		} catch (Exception e) {
			Logger.logError(this.getClass().getName(), e);
			if (null != listener) {
				listener.onNetworkError(this, (byte) 12);
			}
		}
	}

	/**
	 * Returns array of routes
	 */
	@Override
	public com.fenvovel.datatypes.route.Route[] getRoutes() {
		// Returns the stored array itself, so caller changes show in later reads until the next
		// summary reply replaces it.
		return routes;
	}

	/**
	 * Returns array of times
	 */
	@Override
	public int[] getRouteTimes() {
		return timeValues;
	}

	/**
	 * Returns array of distances
	 */
	@Override
	public int[] getRouteDistances() {
		return distanceValues;
	}

	@Override
	protected void notifyComplete() {
		// Sends no payload; the listener reads results through the getters.
		if (listener != null) {
			listener.onServerResponse(this, null);
		}
	}

	@Override
	public Vector getEtaDistances() {
		return etaDistances;
	}

	@Override
	public void flushResourceRequests() {
		// Sends the ids queued by requestMissingIds and applyCacheUpdates; parsing only queues
		// them.
		loader.sendPending();
	}

	/**
	 * Applies new audio sets to the segments of the route with the message's route id. Nothing
	 * happens when RouteManager has no such route, not even missing-id collection. An out-of-range
	 * segment index skips the audio update but still collects that segment's missing ids.
	 */
	private void applyRouteUpdates(SegmentAudiosMessage segmentAudios, Vector missingIds) {
		if (segmentAudios != null) {
			int routeId = segmentAudios.getRouteId();
			com.fenvovel.datatypes.route.Route routeInfo = RouteManager.getInstance().findRoute(routeId);
			if (routeInfo != null) {
				Vector updatedAudios = segmentAudios.getAudioSegments();
				for (int k = 0; k < updatedAudios.size(); k++) {
					AudioSegment updatedAudio = (AudioSegment) updatedAudios.elementAt(k);
					int segId = updatedAudio.getSegmentIndex();
					RouteSegment[] segments = routeInfo.getSegments();
					if ((segments != null) && segId >= 0 && segId < segments.length) {

						int segmentAssembleType = updatedAudio.getAssembleType();
						// The assemble type is stored through setSegmentIndex; type 1 fills
						// maneuver, end, start and extra audio, any other type only maneuver
						// audio.
						segments[segId].setSegmentIndex(segmentAssembleType);
						if (segmentAssembleType == 1) {

							segments[segId].setManeuverAudio(ProtocolMapper.toAudioSets(updatedAudio.getFirstAudios()));

							segments[segId].setEndAudio(ProtocolMapper.toAudioSets(updatedAudio.getFirstAudios()));
							segments[segId].setStartAudio(ProtocolMapper.toAudioSets(updatedAudio.getSecondAudios()));
							segments[segId].setExtraAudio(ProtocolMapper.toAudioSets(updatedAudio.getThirdAudios()));
						} else {
							segments[segId].setManeuverAudio(ProtocolMapper.toAudioSets(updatedAudio.getFirstAudios()));
						}
					}

					collectRouteNodes(updatedAudio, missingIds);

				}
			}
		}
	}

	/**
	 * Decodes the edge blob into links keyed by link id, builds a table from information ids to
	 * text, and links both into every route held by RouteManager. A later link with the same id
	 * replaces the earlier one. Any Throwable is logged and dropped, so a truncated blob leaves
	 * the routes unlinked by this call.
	 */
	private void applyRouteBlob(RouteInfo routeInfo) {
		if (routeInfo != null) {
			try {
				byte[] blobData = routeInfo.getEdgeData().toByteArray();
				if (blobData != null) {
					int[] valueLength = new int[2];
					int dataPointer = 0;
					Hashtable edgeTable = new Hashtable();
					// decodeRouteEdges returns the bytes it consumed, so the loop ends at the blob
					// end or fails on a truncated link.
					while (dataPointer < blobData.length) {
						com.fenvovel.datatypes.route.RouteLink link = RouteFactory.getInstance().createRouteLink();
						dataPointer += decodeRouteEdges(link, blobData, dataPointer, valueLength);
						link.setRoadType(MapUtils.lookupType(link.getRoadClass()));
						edgeTable.put(ValueCache.boxInt(link.getLinkId()), link);
					}

					Hashtable informationTable = new Hashtable();
					if (routeInfo.getInformationValues().size() > 0) { // with information id and value
						Vector informationValue = routeInfo.getInformationValues();
						// information id
						byte[] informationIdData = routeInfo.getInformationIds().toByteArray();
						if (informationIdData != null) {
							// Ids are 4-byte values, so a 10-byte array gives 2 ids and the 2
							// trailing bytes are ignored; id i is paired with text value i.
							int aInfoIndex = informationIdData.length >> 2;
							for (int i = 0; i < aInfoIndex; i++) {
								informationTable.put(ValueCache.boxInt(FixedPointTrig.readIntLE(informationIdData, i << 2)),
										(String) informationValue.elementAt(i));
							}
						}
					}

					// config comes from NavFactory and is passed unchanged to each route's
					// linkSegments.
					int[] config = NavFactory.getInstance().getConfig().getIntParams();
					Vector routeList = RouteManager.getInstance().getRoutes();
					if (routeList != null) {
						for (int i = 0; i < routeList.size(); i++) {
							com.fenvovel.datatypes.route.Route route = (com.fenvovel.datatypes.route.Route) routeList
									.elementAt(i);
							route.linkSegments(edgeTable, informationTable, config);
						}
					}
				}
			} catch (Throwable tb) {
				Logger.logError(this.getClass().getName(), tb);
			}
		}
	}

	/**
	 * Converts the returned routes, replaces RouteManager's contents with them and selects the
	 * current route id. The blob is applied afterwards because applyRouteBlob links edges into
	 * whatever routes the manager holds. An empty list leaves the manager untouched, and the local
	 * array shadows the routes field, which stays unchanged.
	 */
	private void applyRoutes(RouteResponse3 routeResponse) {
		if (routeResponse != null) {
			Vector routeSummaries = routeResponse.getRoutes();
			if (routeSummaries != null && routeSummaries.size() > 0) {

				com.fenvovel.datatypes.route.Route[] routes = new com.fenvovel.datatypes.route.Route[routeSummaries
						.size()];
				for (int i = 0; i < routeSummaries.size(); i++) {
					routes[i] = ProtocolMapper.toRoute((RouteInfo2) routeSummaries.elementAt(i));
				}

				RouteManager.getInstance().clear();
				RouteManager.getInstance().addRoutes(routes);
				RouteManager.getInstance().selectRoute(routeResponse.getCurrentRouteId());

				applyRouteBlob(routeResponse.getRouteInfo());
			}
		}
	}

	/**
	 * Collects missing ids from every segment update into one list without repeats, queues them in
	 * one pass, then processes the reply headers.
	 */
	private void applyRouteResult(AudioRoute response) {
		if (response != null) {
			Vector segmentsAudios = response.getSegmentAudios();
			Vector missingIds = new Vector();

			if (segmentsAudios != null) {
				for (int i = 0; i < segmentsAudios.size(); i++) {
					applyRouteUpdates((SegmentAudiosMessage) segmentsAudios.elementAt(i), missingIds);
				}
			}

			requestMissingIds(missingIds);
			applyCacheUpdates(response.getHeaders());
		}
	}

	/**
	 * Type 1 segments carry three audio lists and all are scanned; other types scan only the
	 * first.
	 */
	private void collectRouteNodes(AudioSegment updatedAudio, Vector missingIds) {

		if (updatedAudio.getAssembleType() == 1) {
			collectMissingIds(updatedAudio.getFirstAudios(), missingIds);
			collectMissingIds(updatedAudio.getThirdAudios(), missingIds);
			collectMissingIds(updatedAudio.getSecondAudios(), missingIds);
		} else {
			collectMissingIds(updatedAudio.getFirstAudios(), missingIds);
		}
	}

	/**
	 * Queues each id of 65536 or more that has no stored audio; smaller ids and stored ones are
	 * skipped. Elements must be Integer, and repeats are not filtered here.
	 */
	private void requestMissingIds(Vector missingIds) {

		if (missingIds != null) {
			for (int i = 0; i < missingIds.size(); i++) {
				int missingId = ((Integer) missingIds.elementAt(i)).intValue();
				if (missingId >= 1 << 16
						&& MiscDao.getInstance().getServerProxyDao().getAudio(missingId) == null) {
					loader.addMissingId(missingId);
				}
			}
		}
	}

	/**
	 * Only type 33 headers are handled. Inline data is stored at once with its version; otherwise
	 * an id of 65536 or more is added to missingIds once. The store check is left to
	 * requestMissingIds.
	 */
	private void collectMissingIds(Vector headers, Vector missingIds) {
		if (headers != null) {
			for (int j = 0; j < headers.size(); j++) {
				com.fenvovel.j2me.framework.protocol.Header header = (com.fenvovel.j2me.framework.protocol.Header) headers.elementAt(j);
				int type = header.getType(), id = header.getId(), version = header.getVersion();

				if (type == 33) {
					if (header.getData() != null) {
						// data already arrived
						MiscDao.getInstance().getServerProxyDao().storeAudio(id, header.getData().toByteArray(), version);
					} else {
						if (id >= 1 << 16
								&& !missingIds.contains(ValueCache.boxInt(id))) {
							missingIds.addElement(ValueCache.boxInt(id));
						}
					}
				}
			}
		}
	}

	/**
	 * Handles type 33 headers like collectMissingIds but queues on the loader directly after
	 * checking the store. Afterwards every non-null route in RouteManager gets audio prompts built
	 * from the whole header list.
	 */
	private void applyCacheUpdates(Vector headers) {
		if (headers != null) {
			for (int j = 0; j < headers.size(); j++) {
				com.fenvovel.j2me.framework.protocol.Header header = (com.fenvovel.j2me.framework.protocol.Header) headers
						.elementAt(j);
				int type = header.getType(), id = header.getId(), version = header.getVersion();

				if (type == 33) {
					if (header.getData() != null) {
						// data already arrived
						MiscDao.getInstance().getServerProxyDao().storeAudio(id, header.getData().toByteArray(), version);
					} else {
						if (id >= 1 << 16
								&& MiscDao.getInstance().getServerProxyDao().getAudio(id) == null) {
							loader.addMissingId(id);
						}
					}
				}
			}

			// notify all routes that there are new informative data arrived
			Vector routeList = RouteManager.getInstance().getRoutes();
			if (routeList != null) {
				for (int i = 0; i < routeList.size(); i++) {
					com.fenvovel.datatypes.route.Route route = (com.fenvovel.datatypes.route.Route) routeList.elementAt(i);
					if (route != null) {
						route.setAudioPrompt(ProtocolMapper.toAudioSets(headers));
					}
				}
			}
		}
	}

	/**
	 * Reuses one vector, so a reference taken from getMapTiles sees its contents replaced. Null
	 * input leaves it empty, and tiles for which MapTileDecoder returns null are dropped, so the
	 * count can be lower than the input.
	 */
	private void updateTiles(Vector tiles) {
		if (this.tiles == null) {
			this.tiles = new Vector();
		}
		this.tiles.removeAllElements();
		if (tiles != null) {
			for (int ii = 0; ii < tiles.size(); ii++) {
				com.fenvovel.datatypes.map.SegmentList tile = MapTileDecoder.convertTile((MapTile) tiles.elementAt(ii));
				if (tile != null) {
					this.tiles.addElement(tile);
				}
			}
		}
	}

	@Override
	public Vector getMapTiles() {
		return tiles;
	}

	@Override
	public int getRouteState() {
		return routeState;
	}

	@Override
	public int[] getRouteExtraValues() {
		return extraValues;
	}

	@Override
	public Vector getEtaTimes() {
		return etaTimes;
	}

	@Override
	public Vector getEtaCosts() {
		return etaCosts;
	}
}
