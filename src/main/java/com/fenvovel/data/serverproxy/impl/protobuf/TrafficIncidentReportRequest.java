/*
 * Reports a single traffic incident at a GPS position. reportTrafficIncident stores the incident
 * code, a fixed source value and the position as call parameters and passes the call's entries to
 * sendRequest. buildRequest unpacks a call of the matching name and appends one encoded
 * IncidentReport buffer through appendIncidentRequest. The reply keeps only its status and error
 * message.
 */
package com.fenvovel.data.serverproxy.impl.protobuf;

import com.fenvovel.comm.NetworkClient;
import com.fenvovel.comm.RequestConfig;
import com.fenvovel.data.serverproxy.ProxyCall;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.impl.TrafficIncidentReporter;
import com.fenvovel.j2me.datatypes.TypedBuffer;
import com.fenvovel.j2me.framework.protocol.IncidentReport;
import com.fenvovel.j2me.framework.protocol.IncidentReportBuilder;
import com.fenvovel.j2me.framework.protocol.StatusResponse6;
import com.fenvovel.location.GpsFix;
import com.fenvovel.util.ValueCache;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

/**
 * Sends one traffic incident report. The call name and buffer type "Traffic_Incident_Report" must
 * match across reportTrafficIncident, buildRequest and parseResponse.
 */
public class TrafficIncidentReportRequest extends ProtobufRequest implements
		TrafficIncidentReporter {
	
	public TrafficIncidentReportRequest(RequestConfig requestConfig, 
			NetworkClient networkClient, ProxyListener listener) {
		super(requestConfig, networkClient, listener);
	}

	/**
	 * Code and source go out as decimal strings, so code 7 becomes "7"; a null pos throws before
	 * any buffer is added.
	 */
	private void appendIncidentRequest(Vector bufs, int incident_code, int report_from, GpsFix pos) throws UnsupportedEncodingException {
		IncidentReportBuilder report = IncidentReport.newBuilder();
		report.setIncidentType(incident_code+ "");
		report.setReportFrom(report_from + "");
		report.setLat(pos.getLatitude());
		report.setLon(pos.getLongitude());
		
		TypedBuffer tb = new TypedBuffer();
		tb.setData(toBytes(report.build()));
		tb.setType("Traffic_Incident_Report");
		bufs.addElement(tb);
	}
	
	@Override
	public void reportTrafficIncident(int incident_code, GpsFix pos) {
		try {
			// This name is what buildRequest checks, so changing it here alone would make
			// buildRequest append nothing.
			ProxyCall call = new ProxyCall("Traffic_Incident_Report", this);
			call.params = new Vector();
			// buildRequest reads the params back by index in this order: code, source (always 1
			// here), then position.
			call.params.addElement(ValueCache.boxInt(incident_code));
			call.params.addElement(ValueCache.boxInt(1));
			call.params.addElement(pos);
			sendRequest(createEntries(call), "Traffic_Incident_Report");
		} catch (Exception e) {
			// Failures are printed instead of going through Logger, then reported with the same
			// error code 12 as the traffic requests.
			e.printStackTrace();
			if (listener != null) { 
				listener.onNetworkError(this, (byte) 12);
			}
		}
	}
	
	@Override
	protected void buildRequest(Vector bufs, ProxyCall call) throws UnsupportedEncodingException  {
		// A call with any other name adds no buffer.
		if ("Traffic_Incident_Report".equals(call.name)) {
			// Params beyond the third are ignored; wrong element types fail with
			// ClassCastException in the casts below.
			if (call.params == null || call.params.size() < 3) {
				throw new IllegalArgumentException
					("request params is null or size is wrong.");
			}
			
			Object incident_code = call.params.elementAt(0);
			Object report_from = call.params.elementAt(1);
			Object pos = call.params.elementAt(2);
			
			appendIncidentRequest(bufs, ((Integer)incident_code).intValue(),
								((Integer)report_from).intValue(),
								(GpsFix) pos);
		}
	}
	@Override
	protected int parseResponse(TypedBuffer buf) throws IOException {
		// Other buffer types leave status unchanged; the status and error message are the only
		// data kept from a reply.
		if ("Traffic_Incident_Report".equals(buf.getType())) {
			StatusResponse6 resp = StatusResponse6.parseFrom(buf.getData());
			status = resp.getStatus();
			errorMessage = resp.getErrorMessage();
		}
		return status;
	}
	
}
