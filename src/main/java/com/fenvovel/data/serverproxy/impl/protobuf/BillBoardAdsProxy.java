/*
 * Asks the server for the billboard ads of a route and turns each returned ad into a PoiTimer that
 * carries a PoiPosition geofence. requestAds boxes the route id into a ProxyCall; createEntries
 * calls buildRequest, which encodes it as a RouteId entry, and the entries are sent together with
 * the given GPS fixes and count. parseResponse decodes the AdsResponse and, on status 0, replaces
 * the ads vector that getAds returns.
 */
package com.fenvovel.data.serverproxy.impl.protobuf;

import com.fenvovel.comm.NetworkClient;
import com.fenvovel.comm.RequestConfig;
import com.fenvovel.data.datatypes.poi.PoiPosition;
import com.fenvovel.data.datatypes.poi.PoiTimer;
import com.fenvovel.data.serverproxy.ProxyCall;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.impl.IBillBoardAdsProxy;
import com.fenvovel.j2me.datatypes.TypedBuffer;
import com.fenvovel.j2me.framework.protocol.AdsInfo;
import com.fenvovel.j2me.framework.protocol.AdsResponse;
import com.fenvovel.j2me.framework.protocol.DistanceResult;
import com.fenvovel.j2me.framework.protocol.RouteId;
import com.fenvovel.j2me.framework.protocol.RouteIdBuilder;
import com.fenvovel.location.GpsFix;
import com.fenvovel.logger.Logger;
import com.fenvovel.util.ValueCache;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

/**
 * Billboard ads request.
 */
public class BillBoardAdsProxy extends ProtobufRequest implements IBillBoardAdsProxy {

	/**
	 * Latest ad list as PoiTimer objects; it stays null until the first successful reply and is
	 * replaced as a whole, never merged.
	 */
	Vector ads;

	public BillBoardAdsProxy(RequestConfig config, NetworkClient client,
			ProxyListener listener) {
		super(config, client, listener);
	}

	@Override
	public void requestAds(long actionId, GpsFix[] locations, int count) {

		ProxyCall proxyCall = new ProxyCall("BillBoardAds", this);
		proxyCall.params = new Vector();
		proxyCall.params.addElement(ValueCache.boxLong(actionId));

		// createEntries runs outside the try block, so an IllegalArgumentException from
		// buildRequest goes to the caller; only an IOException from sendRequest is reported to the
		// listener.
		Vector entries = createEntries(proxyCall);
		try {
			sendRequest(entries, "BillBoardAds", locations, count);
		} catch (IOException e) {
			Logger.logException(getClass().getName(), e);
			if (listener != null) {
				listener.onNetworkError(this, (byte) 12);
			}
		}
	}

	@Override
	protected void buildRequest(Vector entries, ProxyCall proxyCall)
			throws UnsupportedEncodingException {

		if ("BillBoardAds".equals(proxyCall.name)) {
			if (proxyCall.params == null || proxyCall.params.size() < 1) {
				throw new IllegalArgumentException(
						"request params is null or size is wrong.");
			}

			RouteIdBuilder builder = RouteId.newBuilder();
			// requestAds stores the id as a boxed Long, so this cast holds for calls built there.
			builder.setRouteId(((Long) proxyCall.params.elementAt(0)).longValue());

			TypedBuffer typedBuffer = new TypedBuffer();
			typedBuffer.setData(toBytes(builder.build()));
			typedBuffer.setType("BillBoardAds");

			entries.addElement(typedBuffer);
		}
	}

	@Override
	protected int parseResponse(TypedBuffer typedBuffer) throws IOException {
		String type = typedBuffer.getType();
		if ("BillBoardAds".equals(type)) {
			AdsResponse response = AdsResponse.parseFrom(typedBuffer.getData());
			status = response.getStatus();
			errorMessage = response.getErrorMessage();

			// On a non-zero status, or a success with no ad list, the previous ads stay as they
			// were.
			if (status == 0) {
				Vector adversingList = response.getBillBoardAds();
				if (adversingList != null) {
					// The list is built aside and assigned only after every ad converts, so getAds
					// never sees a half-built list.
					Vector tmp = new Vector();
					for (int i = 0; i < adversingList.size(); i++) {
						AdsInfo adsInfo = (AdsInfo) adversingList
								.elementAt(i);

						// The ad id and the four view and expiry times are carried in the timer's
						// name and delay fields; the timer's state is its own display state, so
						// the ad source is not kept.
						PoiTimer timer = new PoiTimer();
						timer.setName(String.valueOf(adsInfo.getAdsId()));
						timer.setFetchTimeout(adsInfo.getDetailViewTime());
						timer.setExpireDelay(adsInfo.getExpirationTime());
						timer.setRetryDelay(adsInfo.getInitialViewTime());
						timer.setCancelDelay(adsInfo.getPoiViewTime());

						DistanceResult geoFence = adsInfo.getGeoFence();

						// The geofence latitude, longitude and distance are carried in the owner's
						// width, height and zoom fields, where BillboardAdPoller reads them.
						PoiPosition owner = new PoiPosition();
						owner.setWidth(geoFence.getLat());
						owner.setHeight(geoFence.getLon());
						owner.setZoom(geoFence.getDistance());

						timer.setOwner(owner);

						tmp.add(timer);
					}
					ads = tmp;
				}
			}
		}
		return status;
	}

	@Override
	public Vector getAds() {
		return ads;
	}
}
