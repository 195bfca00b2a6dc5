/*
 * Uploads a block of client log data to the server as a protobuf request and records the server's
 * status and error message. requestClientLogging checks its arguments and packs the bytes, file
 * name and postfix into a ProxyCall in that order. buildRequest reads them back by index into a
 * LogFileRecord, stamps it with the current time and wraps it in a ClientLoggingRequest.
 * parseResponse copies status and error text from the reply.
 */
package com.fenvovel.data.serverproxy.impl.protobuf;

import com.fenvovel.comm.NetworkClient;
import com.fenvovel.comm.RequestConfig;
import com.fenvovel.data.serverproxy.ProxyCall;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.impl.IClientLoggingProxy;
import com.fenvovel.j2me.datatypes.TypedBuffer;
import com.fenvovel.j2me.framework.protocol.ClientLoggingRequest;
import com.fenvovel.j2me.framework.protocol.ClientLoggingRequestBuilder;
import com.fenvovel.j2me.framework.protocol.LogFileRecord;
import com.fenvovel.j2me.framework.protocol.LogFileRecordBuilder;
import com.fenvovel.j2me.framework.protocol.StatusResponse5;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public class ClientLoggingProxy extends ProtobufRequest implements IClientLoggingProxy {

	public ClientLoggingProxy(RequestConfig config, NetworkClient client,
			ProxyListener listener) {
		super(config, client, listener);
	}

	@Override
	protected void buildRequest(Vector request, ProxyCall call)
			throws UnsupportedEncodingException {
		if ("ClientLogging".equals(call.name)) {
			// Needs the data, file name and postfix at indexes 0 to 2; any shorter list is
			// rejected.
			if (call.params == null || call.params.size() < 3) {
				throw new IllegalArgumentException(
						"request params is null or size is wrong.");
			}

			ClientLoggingRequestBuilder requestBuilder = ClientLoggingRequest
					.newBuilder();

			LogFileRecordBuilder dataBuilder = LogFileRecord.newBuilder();
			dataBuilder.setData(net.jarlehansen.protobuf.javame.b
					.a((byte[]) call.params.elementAt(0)));
			dataBuilder.setFileName((String) call.params.elementAt(1));
			dataBuilder.setFilePostfix((String) call.params.elementAt(2));
			// The timestamp is read from the system clock when the message is built.
			dataBuilder.setTimestamp(System.currentTimeMillis());
			LogFileRecord data = dataBuilder.build();
			requestBuilder.setLogFileRecord(data);

			TypedBuffer buffer = new TypedBuffer();
			buffer.setData(toBytes(requestBuilder.build()));
			buffer.setType("ClientLogging");
			request.addElement(buffer);
		}
	}

	@Override
	public void requestClientLogging(byte[] data, String fileName,
			String filePostfix) {
		// These checks run outside the try block, so a null argument reaches the caller as an
		// exception rather than as a listener error.
		if (data == null || fileName == null || filePostfix == null) {
			throw new IllegalArgumentException(
					"address/contacts is null or size is wrong.");
		}

		try {
			ProxyCall call = new ProxyCall("ClientLogging", this);
			call.params = new Vector();
			call.params.addElement(data);
			call.params.addElement(fileName);
			call.params.addElement(filePostfix);

			Vector request = createEntries(call);
			sendRequest(request, "ClientLogging");
		} catch (Exception e) {
			e.printStackTrace();
			if (listener != null) {
				listener.onNetworkError(this, (byte) 12);
			}
		}
	}

	@Override
	protected int parseResponse(TypedBuffer response) throws IOException {
		String type = response.getType();

		if ("ClientLogging".equals(type)) {
			StatusResponse5 proto = StatusResponse5.parseFrom(response
					.getData());

			status = proto.getStatus();
			// The error message is copied together with the status, whatever the status value is.
			errorMessage = proto.getErrorMessage();
		}

		return status;
	}

}
