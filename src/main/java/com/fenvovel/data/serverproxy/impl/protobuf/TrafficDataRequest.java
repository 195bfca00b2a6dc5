/*
 * Requests traffic data from the server and keeps the most recent results for the getters of
 * TrafficDataProvider. Each of the two request methods encodes a protobuf message into one
 * TypedBuffer whose type string names the call. It hands that buffer to the inherited sendRequest.
 * When parseResponse receives a reply, it picks the decoder by buffer type. parseSummary fills the
 * per-segment reports and summary counts, and parseAlerts fills the shared alert list. Both
 * decoders pass any event audio to the traffic cache, which is committed after each parsed buffer.
 */
package com.fenvovel.data.serverproxy.impl.protobuf;

import com.fenvovel.comm.NetworkClient;
import com.fenvovel.comm.RequestConfig;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.impl.TrafficCache;
import com.fenvovel.data.serverproxy.impl.TrafficDataProvider;
import com.fenvovel.datatypes.traffic.TrafficEvent;
import com.fenvovel.datatypes.traffic.TrafficReport;
import com.fenvovel.j2me.datatypes.TypedBuffer;
import com.fenvovel.j2me.framework.protocol.IncidentDelayResponse;
import com.fenvovel.j2me.framework.protocol.RouteAlertOptions;
import com.fenvovel.j2me.framework.protocol.RouteAlertOptionsBuilder;
import com.fenvovel.j2me.framework.protocol.RouteAlertRequest;
import com.fenvovel.j2me.framework.protocol.RouteAlertRequestBuilder;
import com.fenvovel.j2me.framework.protocol.TrafficAlert;
import com.fenvovel.j2me.framework.protocol.TrafficAlertsResponse;
import com.fenvovel.j2me.framework.protocol.TrafficSegment;
import com.fenvovel.j2me.framework.protocol.TrafficStatusResponse;
import com.fenvovel.location.GpsFix;
import com.fenvovel.logger.Logger;

import java.io.IOException;
import java.util.Vector;

public class TrafficDataRequest extends ProtobufRequest implements TrafficDataProvider {

    /**
     * Lowest event severity in the last parsed summary; it stays 99 when that summary had no
     * events.
     */
    protected int minimumSeverity;
    protected int itemCount;
    protected long timestamp;
    protected int totalCount;
    protected boolean moving;
    protected boolean summaryOnly;
    protected TrafficReport[] trafficItems = null;
    /**
     * getAlerts hands out this same instance, so a caller holding it sees it cleared and refilled
     * by every successful alert response.
     */
    protected Vector alertList = new Vector();
    protected TrafficCache trafficCache;
    /**
     * Filled from the alert response's isIncidentAvoidable flag; it starts true and is set back to
     * true whenever a moving-map request is sent.
     */
    protected boolean moreAvailable = true;


    public TrafficDataRequest(RequestConfig requestConfig,
                              NetworkClient networkClient, ProxyListener listener, boolean moving, boolean summary, TrafficCache trafficCache) {
        super(requestConfig, networkClient, listener);
        this.moving = moving;
        this.summaryOnly = summary;
        this.trafficCache = trafficCache;
    }
    
    /**
     * Returns the smallest getSeverity value over the non-null events. A null array, an empty
     * array or all-null entries yield 99.
     */
    private int findMinSeverity(TrafficEvent[] t) {
    	int min = 99;
    	if (t != null) {
    		for (int i = 0; i < t.length; i++) {
    			if (t[i] != null) {
    				min = Math.min(min, t[i].getSeverity());
    			}
    		}
    	}
    	return min;
    }

    private void parseAlerts(IncidentDelayResponse response)
    {
    	// totalCount holds the total delay for both response kinds, so whichever response was
    	// parsed last decides what getTotalCount returns.
    	this.totalCount = response.getTotalDelay();
    	this.moreAvailable = response.isIncidentAvoidable();
    	// The list is cleared first so it holds only the latest response's alerts; a reply with no
    	// incident vector leaves it empty.
    	alertList.removeAllElements();
        Vector items = response.getIncidents();
        for (int i = 0; items != null && i < items.size(); i++)
        {
        	TrafficAlert ta = (TrafficAlert) items.elementAt(i);
            TrafficEvent te =  ProtocolMapper.toTrafficIncident(ta);
            // Voice and audio are cached separately, and an event may carry both; the cache is
            // only committed later, in parseResponse.
            if (te.getVoice() != null)
            {
            	trafficCache.cacheAudio(te.getVoice());
            }
            if (te.getAudio() != null)
            {
            	trafficCache.cacheAudio(te.getAudio());
            }
            alertList.addElement(te);
        }
    }
    
    private void parseSummary(TrafficAlertsResponse response) {
    	/*******************************
    	 * Parse traffic summary and add audio to the cache.
    	 *******************************/
    	minimumSeverity = 99;
        itemCount = 0;
        timestamp = 0;
        totalCount = 0;
        
    	itemCount = response.getNumAlerts();
    	totalCount = (int) response.getTotalDelay();
    	timestamp = response.getTimeStamp();
    	
    	// With no segment vector, trafficItems keeps whatever array an earlier summary produced.
    	Vector items = response.getTrafficSegments();
    	if(items != null) {
    		int len = items.size();
    		trafficItems = new TrafficReport[len];
    		for (int i = 0; i < len; i++){
    			TrafficSegment item = (TrafficSegment) items.elementAt(i);
    			TrafficReport tr = ProtocolMapper.toTrafficReport(item);
    			if (tr.getEvents() != null)
        		{
        			for (int j = 0; j < tr.getEvents().length; j++)
        			{
        				TrafficEvent te = tr.getEvents()[j];
        				if (te.getVoice() != null)
        				{
        					trafficCache.cacheAudio(te.getVoice());
        				}
        				if (te.getAudio() != null)
        				{
        					trafficCache.cacheAudio(te.getAudio());
        				}
        			}
        		}	
    			trafficItems[i] = tr;
    			// Segment A with severities 3 and 1 and segment B with 2 give findMinSeverity
    			// values 1 and 2, so minimumSeverity ends at 1.
    			minimumSeverity = Math.min(minimumSeverity, findMinSeverity(tr.getEvents()));
    		}
    	}
    }
    
    @Override
    public Vector getAlerts()
    {
        return alertList;
    }
    
	@Override
	public void requestTrafficSummary(int route_path_id, int segment_index, int edge_index,
										String alertIds[]) {
		try {
			// Only one buffer is sent, and its type string must equal both the call name and the
			// branch in parseResponse.
			Vector buf = new Vector();
			RouteAlertRequestBuilder request = RouteAlertRequest.newBuilder();
			request.setRoutePathId(route_path_id);
			request.setSegmentIndex(segment_index);
			request.setEdgeIndex(edge_index);
			// A null alertIds leaves the field unset; otherwise the array is copied in order into
			// the Vector the builder takes.
			if (alertIds != null)
			{
				Vector _alertIds = new Vector();
				for(int i=0; i<alertIds.length; i++)
				{
					_alertIds.addElement(alertIds[i]);
				}
				request.setAlertIds(_alertIds);
			}
			TypedBuffer typedBuf = new TypedBuffer();
			typedBuf.setData(toBytes(request.build()));
			typedBuf.setType("Traffic_Summary");
			buf.addElement(typedBuf);
			
			sendRequest(buf, "Traffic_Summary");
		} catch (Exception e) {
			Logger.error(getClass().getName(), e);
			if (listener != null) { 
				listener.onNetworkError(this, (byte) 12);
			}
		}
	}
	@Override
	public void requestAlertsMovingMap(int route_path_id, int segment_index, int edge_index,
									String alertIds[], GpsFix[] pathLocations) {
		try {
			// The flag is reset so that a false left by an earlier reply does not stand while this
			// request is pending.
			moreAvailable = true;
			Vector buf = new Vector();
			RouteAlertOptionsBuilder request = RouteAlertOptions.newBuilder();
			request.setRoutePathId(route_path_id);
			request.setSegmentIndex(segment_index);
			request.setEdgeIndex(edge_index);
			// Speed traps and traffic cameras are requested on every moving-map call.
			request.setShowSpeedTrap(true);
			request.setShowTrafficCamera(true);
			if (alertIds != null)
			{
				Vector _alertIds = new Vector();
				for(int i=0; i<alertIds.length; i++)
				{
					_alertIds.addElement(alertIds[i]);
				}
				request.setAlertIds(_alertIds);
			}
			
			TypedBuffer typedBuf = new TypedBuffer();
			typedBuf.setData(toBytes(request.build()));
			typedBuf.setType("Traffic_Alerts_Moving_Map");
			buf.addElement(typedBuf);
			
			// The path fixes go with their count, so a null pathLocations throws here and ends in
			// the error-12 branch.
			sendRequest(buf, "Traffic_Alerts_Moving_Map",pathLocations , pathLocations.length);
		} catch (Exception e) {
			Logger.error(getClass().getName(), e);
			if (listener != null) { 
				listener.onNetworkError(this, (byte) 12);
			}
		}
	}
	
	@Override
	protected int parseResponse(TypedBuffer buf) throws IOException {
		// A buffer of any other type decodes nothing and returns the status left by the previous
		// response.
		if ("Traffic_Summary".equals(buf.getType())) {
			TrafficStatusResponse resp = TrafficStatusResponse
					.parseFrom(buf.getData());
			status = resp.getStatus();
			errorMessage = resp.getErrorMessage();
			// Data is replaced only on status 0; on any other status the getters keep returning
			// the earlier results.
			if (status == 0) {
				parseSummary(resp.getTrafficSummary());
			}
		} else if ("Traffic_Alerts_Moving_Map".equals(buf.getType())) {
			IncidentDelayResponse resp = IncidentDelayResponse.parseFrom(buf.getData());
			status = resp.getStatus();
			errorMessage = resp.getErrorMessage();
			if (status == 0) {
				parseAlerts(resp);
			}
		}
		
		// The cache is committed for every buffer, even on an error status or an unknown type.
		trafficCache.commit();
		return status;
	}


	@Override
	public TrafficReport[] getTrafficItems() {
		// Null until a successful summary arrives that has a segment vector.
		return trafficItems;
	}

	@Override
	public int getTotalCount() {
		return totalCount;
	}

	@Override
	public int getItemCount() {
		// Taken from the response's alert count, not from the length of trafficItems.
		return itemCount;
	}
	@Override
	public boolean isMoreAvailable() {
		return moreAvailable;
	}
}
