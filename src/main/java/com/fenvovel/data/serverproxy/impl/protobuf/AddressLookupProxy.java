/*
 * Sends address lookups to a server as protobuf messages and keeps the parsed results. Each
 * request method packs its arguments into a ProxyCall as a positional parameter list, then hands
 * it to createEntries and sendRequest under a call name. buildRequest reads those parameters back
 * by index to fill the matching message builder, so the order of addElement calls and the index
 * reads must stay in step. parseResponse chooses the reply type by the buffer's type string and
 * stores the inherited status. On status 0 it refills addressResults (validation and
 * intersections) or streets, which callers then read through the getters.
 */
package com.fenvovel.data.serverproxy.impl.protobuf;

import com.fenvovel.comm.NetworkClient;
import com.fenvovel.comm.RequestConfig;
import com.fenvovel.data.datatypes.address.PostalAddress;
import com.fenvovel.data.serverproxy.ProxyCall;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.impl.IAddressProxy;
import com.fenvovel.j2me.datatypes.TypedBuffer;
import com.fenvovel.j2me.framework.protocol.RoutePoint;
import com.fenvovel.j2me.framework.protocol.AddressMessage;
import com.fenvovel.j2me.framework.protocol.AddressMessageBuilder;
import com.fenvovel.j2me.framework.protocol.AddressRequest;
import com.fenvovel.j2me.framework.protocol.AddressRequest2;
import com.fenvovel.j2me.framework.protocol.AddressRequestBuilder;
import com.fenvovel.j2me.framework.protocol.GeoCodeResponse;
import com.fenvovel.j2me.framework.protocol.RequestBuilder3;
import com.fenvovel.j2me.framework.protocol.StopsResponse;
import com.fenvovel.j2me.framework.protocol.StreetResponse;
import com.fenvovel.util.ValueCache;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public class AddressLookupProxy extends ProtobufRequest implements
		IAddressProxy {

	public AddressLookupProxy(RequestConfig config, NetworkClient client,
			ProxyListener listener) {
		super(config, client, listener);
	}

	/**
	 * PostalAddress list from the last successful ValidateAddress or GetIntersections reply; both
	 * replace it, so it reflects whichever succeeded last, and it is null until the first such
	 * success.
	 */
	private Vector addressResults;

	/**
	 * Street list taken as the vector the last successful GetStreets reply returns; null before
	 * any success.
	 */
	private Vector streets;

	@Override
	public Vector getAddresses() {
		return addressResults;
	}

	@Override
	public void requestStreets(String prefix, PostalAddress reference,
			int bestLocaleBasedInputFormat) {
		// Positional parameters: buildRequest reads the prefix at index 0, the reference address
		// at 1 and the boxed input format at 2, so reordering these additions would break the
		// cast-and-read in the GetStreets branch.
		try {
			ProxyCall call = new ProxyCall("GetStreets", this);
			Vector params = new Vector();

			params.addElement(prefix);
			params.addElement(reference);
			params.addElement(ValueCache
					.boxInt(bestLocaleBasedInputFormat));

			call.params = params;

			Vector request = createEntries(call);
			sendRequest(request, "GetStreets");
		} catch (Exception e) {
			e.printStackTrace();
			if (listener != null) {
				listener.onNetworkError(this, (byte) 12);
			}
		}
	}

	@Override
	public void requestIntersections(String street1Prefix,
			String street2Prefix, PostalAddress reference,
			int bestLocaleBasedInputFormat) {
		// The index order here (two prefixes, reference, format) must match the GetIntersections
		// branch, which rejects lists of fewer than four entries.
		try {
			ProxyCall call = new ProxyCall("GetIntersections", this);
			Vector params = new Vector();

			params.addElement(street1Prefix);
			params.addElement(street2Prefix);
			params.addElement(reference);
			params.addElement(ValueCache
					.boxInt(bestLocaleBasedInputFormat));

			call.params = params;

			Vector request = createEntries(call);
			sendRequest(request, "GetIntersections");
		} catch (Exception e) {
			e.printStackTrace();
			if (listener != null) {
				listener.onNetworkError(this, (byte) 12);
			}
		}
	}

	@Override
	public void requestAddressValidation(String address1, String city,
			String stateOrCountry) {
		// Only three entries, so buildRequest takes its blank branch: empty search fields and
		// input format 0.
		try {
			ProxyCall call = new ProxyCall("ValidateAddress", this);
			call.params = new Vector();
			call.params.addElement(address1);
			call.params.addElement(city);
			call.params.addElement(stateOrCountry);

			Vector request = createEntries(call);
			sendRequest(request, "ValidateAddress");
		} catch (Exception e) {
			e.printStackTrace();
			if (listener != null) {
				listener.onNetworkError(this, (byte) 12);
			}
		}
	}

	@Override
	public void requestAddressValidationWithLocation(String address1,
			String city, String stateOrCountry, PostalAddress location,
			int bestLocaleBasedInputFormat) {
		// Five entries select the located branch of buildRequest, which reads the location at
		// index 3 and the format at 4. The call name is the same as the plain validation, so both
		// share one response branch.
		try {
			ProxyCall call = new ProxyCall("ValidateAddress", this);
			call.params = new Vector();
			call.params.addElement(address1);
			call.params.addElement(city);
			call.params.addElement(stateOrCountry);
			call.params.addElement(location);
			call.params.addElement(ValueCache
					.boxInt(bestLocaleBasedInputFormat));

			Vector request = createEntries(call);
			sendRequest(request, "ValidateAddress");
		} catch (Exception e) {
			e.printStackTrace();
			if (listener != null) {
				listener.onNetworkError(this, (byte) 12);
			}
		}
	}

	@Override
	protected void buildRequest(Vector request, ProxyCall call)
			throws UnsupportedEncodingException {
		// Null params are rejected for every call name, while a name matching no branch adds
		// nothing to the request vector.
		if (call.params == null) {
			throw new IllegalArgumentException("request params is null.");
		}
		if ("ValidateAddress".equals(call.name)) {
			if (call.params.size() <= 2) {
				throw new IllegalArgumentException(
						"request params's size is wrong.");
			}

			RequestBuilder3 requestBuilder = AddressRequest2
					.newBuilder();
			requestBuilder.setFirstLine((String) call.params.elementAt(0));
			requestBuilder.setCity((String) call.params.elementAt(1));
			// the same value fills both fields
			requestBuilder.setState((String) call.params.elementAt(2));
			requestBuilder.setCountry((String) call.params.elementAt(2));
			requestBuilder.setLastLine("");
			requestBuilder.setZip("");

			// Search-area fields come from the location only when more than four entries are
			// present; a list of three or four entries falls to the blank branch.
			if (call.params.size() > 4) {
				PostalAddress location = (PostalAddress) call.params
						.elementAt(3);
				int bestLocaleBasedInputFormat = ((Integer) call.params
						.elementAt(4)).intValue();
				requestBuilder.setSearchCity(location.getCity());
				requestBuilder.setSearchState(location.getState());
				requestBuilder.setSearchCountry(location.getDistrict());
				requestBuilder.setInputFormat(bestLocaleBasedInputFormat);
			} else {
				requestBuilder.setSearchCity("");
				requestBuilder.setSearchCountry("");
				requestBuilder.setSearchState("");
				requestBuilder.setSearchZip("");
				requestBuilder.setInputFormat(0);
			}

			TypedBuffer buffer = new TypedBuffer();
			buffer.setData(toBytes(requestBuilder.build()));
			buffer.setType("ValidateAddress");
			request.addElement(buffer);
		} else if ("GetStreets".equals(call.name)) {
			if (call.params.size() <= 2) {
				throw new IllegalArgumentException(
						"request params's size is wrong.");
			}

			AddressRequestBuilder requestBuilder = AddressRequest
					.newBuilder();
			requestBuilder.setStreetPrefix((String) call.params.elementAt(0));
			requestBuilder.setInputFormat(((Integer) call.params.elementAt(2))
					.intValue());

			// The reference address supplies city and state, its district fills the country field,
			// and the zip is always sent empty.
			PostalAddress location = (PostalAddress) call.params
					.elementAt(1);
			requestBuilder.setCity(location.getCity());
			requestBuilder.setState(location.getState());
			requestBuilder.setCountry(location.getDistrict());
			requestBuilder.setZip("");

			TypedBuffer buffer = new TypedBuffer();
			buffer.setData(toBytes(requestBuilder.build()));
			buffer.setType(call.name);
			request.addElement(buffer);
		} else if ("GetIntersections".equals(call.name)) {
			if (call.params.size() <= 3) {
				throw new IllegalArgumentException(
						"request params's size is wrong.");
			}

			AddressMessageBuilder requestBuilder = AddressMessage
					.newBuilder();
			requestBuilder.setFirstStreet((String) call.params.elementAt(0));
			requestBuilder.setSecondStreet((String) call.params.elementAt(1));
			requestBuilder.setInputFormat(((Integer) call.params.elementAt(3))
					.intValue());

			PostalAddress location = (PostalAddress) call.params
					.elementAt(2);
			requestBuilder.setCity(location.getCity());
			requestBuilder.setState(location.getState());
			requestBuilder.setCountry(location.getDistrict());
			requestBuilder.setZip("");

			TypedBuffer buffer = new TypedBuffer();
			buffer.setData(toBytes(requestBuilder.build()));
			buffer.setType(call.name);
			request.addElement(buffer);
		}

	}

	/**
	 * For an unrecognized type, status is returned unchanged from before.
	 */
	@Override
	protected int parseResponse(TypedBuffer response) throws IOException {

		String type = response.getType();
		if ("ValidateAddress".equals(type)) {
			GeoCodeResponse proto = GeoCodeResponse
					.parseFrom(response.getData());
			status = proto.getStatus();

			// A non-zero status leaves earlier results in place and is still returned to the
			// caller.
			if (status == 0) {
				// Each successful validation response replaces earlier results.
				addressResults = new Vector();

				Vector addresses = proto.getAddresses();

				for (int i = 0; i < addresses.size(); i++) {
					PostalAddress address = ProtocolMapper
							.toAddressRecordWithId((RoutePoint) addresses
									.elementAt(i));
					addressResults.addElement(address);
				}
			}

		} else if ("GetStreets".equals(type)) {
			StreetResponse proto = StreetResponse.parseFrom(response
					.getData());
			status = proto.getStatus();
			if (status == 0) {
				streets = proto.getStreets();
			}

		} else if ("GetIntersections".equals(type)) {
			StopsResponse proto = StopsResponse.parseFrom(response
					.getData());
			status = proto.getStatus();
			if (status == 0) {
				addressResults = new Vector();

				Vector addresses = proto.getStops();

				for (int i = 0; i < addresses.size(); i++) {
					PostalAddress address = ProtocolMapper
							.toAddressRecordWithId((RoutePoint) addresses
									.elementAt(i));
					addressResults.addElement(address);
				}
			}

		}
		return status;
	}

	public Vector getStreets() {
		return streets;
	}

}
