/*
 * Declares two traffic requests and the getters for their results. Both requests take a route
 * path, segment and edge index and the alert ids, and the moving-map one also takes path
 * locations. The getters return alerts, items, counts and a more-available flag.
 */
package com.fenvovel.data.serverproxy.impl;

import com.fenvovel.datatypes.traffic.TrafficReport;
import com.fenvovel.location.GpsFix;
import java.util.Vector;

/**
 * What the modules call on a TrafficDataRequest.
 */
public interface TrafficDataProvider {
    Vector getAlerts();

    void requestTrafficSummary(int route_path_id, int segment_index, int edge_index, String alertIds[]);

    void requestAlertsMovingMap(int route_path_id, int segment_index, int edge_index, String alertIds[], GpsFix[] pathLocations);

    TrafficReport[] getTrafficItems();

    int getTotalCount();

    int getItemCount();

    boolean isMoreAvailable();
}
