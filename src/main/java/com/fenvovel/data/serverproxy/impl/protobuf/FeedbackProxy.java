/*
 * Sends a user feedback report (problem code, address, note and ETA) and can attach a GPS log.
 * sendFeedback packs six values into a ProxyCall in a fixed order; createEntries reaches
 * buildRequest, which reads them back by index, encodes a FeedbackRequest entry and appends the
 * location entries when a log is given. parseResponse reads only the status and error message of
 * the StatusResponse2 reply.
 */
package com.fenvovel.data.serverproxy.impl.protobuf;

import com.fenvovel.comm.NetworkClient;
import com.fenvovel.comm.RequestConfig;
import com.fenvovel.data.serverproxy.ProxyCall;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.impl.IFeedbackProxy;
import com.fenvovel.j2me.datatypes.TypedBuffer;
import com.fenvovel.j2me.framework.protocol.FeedbackRequest;
import com.fenvovel.j2me.framework.protocol.FeedbackRequestBuilder;
import com.fenvovel.j2me.framework.protocol.StatusResponse2;
import com.fenvovel.location.GpsFix;
import com.fenvovel.util.ValueCache;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

/**
 * Feedback request, optionally with a GPS log.
 */
public class FeedbackProxy extends ProtobufRequest implements IFeedbackProxy {
	public FeedbackProxy(RequestConfig config, NetworkClient client,
			ProxyListener listener) {
		super(config, client, listener);
	}

	/**
	 * The params order is fixed because buildRequest reads them by index 0 to 5. Any exception is
	 * printed and reported to the listener as a network error.
	 */
	@Override
	public void sendFeedback(int problemCode, String address, String note,
			long eta, GpsFix[] gpsLog, int timeRecorded) {
		try {

			ProxyCall proxyCall = new ProxyCall("Feedback", this);
			proxyCall.params = new Vector();
			proxyCall.params.addElement(ValueCache.boxInt(problemCode));
			proxyCall.params.addElement(address);
			proxyCall.params.addElement(note);
			proxyCall.params.addElement(ValueCache.boxLong(eta));
			proxyCall.params.addElement(gpsLog);
			proxyCall.params.addElement(ValueCache.boxInt(timeRecorded));

			Vector entries = createEntries(proxyCall);

			sendRequest(entries, "Feedback");
		} catch (Exception e) {
			e.printStackTrace();
			if (listener != null) {
				listener.onNetworkError(this, (byte) 12);
			}
		}
	}

	@Override
	protected void buildRequest(Vector entries, ProxyCall proxyCall)
			throws UnsupportedEncodingException {
		if ("Feedback".equals(proxyCall.name)) {
			// With six params or fewer, nothing is added at all, so the request goes out with no
			// Feedback entry and no error is raised.
			if (proxyCall.params == null || proxyCall.params.size() <= 5) {
				return;
			}

			Integer problemCode = (Integer) proxyCall.params.elementAt(0);
			String address = (String) proxyCall.params.elementAt(1);
			String note = (String) proxyCall.params.elementAt(2);
			Long eta = (Long) proxyCall.params.elementAt(3);
			GpsFix[] gpsLog = (GpsFix[]) proxyCall.params.elementAt(4);
			Integer timeRecorded = (Integer) proxyCall.params.elementAt(5);

			FeedbackRequestBuilder builder = FeedbackRequest
					.newBuilder();
			// The problem code is sent as its decimal string, e.g. 42 becomes "42".
			builder.setProblemCode("" + problemCode);
			// Null address or note are sent as empty fields so the builder never gets null.
			builder.setAddress(address == null ? "" : address);
			builder.setNote(note == null ? "" : note);
			builder.setEta(eta.longValue());

			TypedBuffer typedBuffer = new TypedBuffer();
			typedBuffer.setData(toBytes(builder.build()));
			typedBuffer.setType("Feedback");
			entries.addElement(typedBuffer);

			// The GPS entries follow the Feedback entry in the same request, with timeRecorded
			// passed to appendLocations; with a null log, timeRecorded is read but not used.
			if (gpsLog != null) {
				appendLocations(entries, gpsLog, timeRecorded.intValue());
			}
		}
	}

	@Override
	protected int parseResponse(TypedBuffer typedBuffer) throws IOException {
		String type = typedBuffer.getType();
		if ("Feedback".equals(type)) {
			StatusResponse2 response = StatusResponse2
					.parseFrom(typedBuffer.getData());
			errorMessage = response.getErrorMessage();
			status = response.getStatus();
		}
		// Replies of any other type leave status as it was and return it.
		return status;
	}
}
