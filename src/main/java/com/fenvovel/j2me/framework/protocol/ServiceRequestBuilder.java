/*
 * Gathers values for a ServiceResponse: session, user, device, language, label and title strings,
 * a page size, a details flag, many nested message references, and three Vectors of alerts, stops
 * and events. Each setter stores its argument, marks the matching has-flag and returns this, so
 * calls chain. The add methods append to their Vector in call order. build() passes the builder
 * itself to the ServiceResponse constructor.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public class ServiceRequestBuilder  {

    /**
     * Every has-flag starts false and turns true on the first call to its setter; nothing in this
     * class sets one back to false.
     */
    boolean hasPageSize = false;
    boolean hasLanguage = false;
    boolean hasIncludeDetails = false;
    boolean hasServiceMapping = false;
    boolean hasRouteOptions = false;
    boolean hasSessionId = false;
    boolean hasUserId = false;
    boolean hasDeviceId = false;
    boolean hasOrigin = false;
    boolean hasDestination = false;
    boolean hasWaypoint = false;
    boolean hasVia = false;
    boolean hasLabel = false;
    boolean hasLocation = false;
    boolean hasFilter = false;
    boolean hasSortOrder = false;
    boolean hasTimeWindow = false;
    boolean hasVehicleProfile = false;
    boolean hasSearchArea = false;
    boolean hasTitle = false;
    boolean hasPreference = false;
    boolean hasUnit = false;
    /**
     * Scalars keep Java defaults until a setter runs, so the has-flags, not these values, tell set
     * from unset; a set 0, false or null looks the same as an unset one.
     */
    int pageSize;
    String language;
    boolean includeDetails;
    ServiceList serviceMapping;
    CommonMessage routeOptions;
    String sessionId;
    String userId;
    String deviceId;
    ResourceBars origin;
    ResourceBars destination;
    ResourceBars waypoint;
    ResourceBars via;
    /**
     * The three list fields start as empty Vectors and grow only through addAlert, addStop and
     * addEvent.
     */
    Vector alerts = new Vector();

    private boolean hasAlerts = false;
    Vector stops = new Vector();

    private boolean hasStops = false;
    Vector events = new Vector();

    private boolean hasEvents = false;
    PageListResponse unit;
    BillBoardAd location;
    String label;
    String title;
    FeatureConfig preference;
    /**
     * Holds a StopList, the type that SearchResultBuilder builds.
     */
    StopList filter;
    HotCategoryListResponse sortOrder;
    NameListResponse timeWindow;
    ContentsMessage vehicleProfile;
    ClientSettings searchArea;


    ServiceRequestBuilder() {
    }


    public ServiceResponse build() {
        return new ServiceResponse(this);
    }

    /**
     * Any int is accepted, including zero and negatives; no range is checked.
     */
    public ServiceRequestBuilder setPageSize(int pageSize) {
        this.pageSize = pageSize;
        this.hasPageSize = true;
        return this;
    }

    /**
     * Appends without a null check, so a null value becomes a Vector element, and repeated values
     * are kept as duplicates.
     */
    public ServiceRequestBuilder addAlert(AudioMessage value) {
        if(!this.hasAlerts) {
            this.hasAlerts = true;
        }

        this.alerts.addElement(value);
        return this;
    }

    /**
     * Replaces any earlier origin; passing null still marks the origin present, as with every
     * setter here.
     */
    public ServiceRequestBuilder setOrigin(ResourceBars origin) {
        this.origin = origin;
        this.hasOrigin = true;
        return this;
    }

    public ServiceRequestBuilder setLocation(BillBoardAd location) {
        this.location = location;
        this.hasLocation = true;
        return this;
    }

    /**
     * Events are ResourceDescriptor values, and the order of addEvent calls is the order in the
     * Vector.
     */
    public ServiceRequestBuilder addEvent(ResourceDescriptor value) {
        if(!this.hasEvents) {
            this.hasEvents = true;
        }

        this.events.addElement(value);
        return this;
    }

    public ServiceRequestBuilder setSearchArea(ClientSettings searchArea) {
        this.searchArea = searchArea;
        this.hasSearchArea = true;
        return this;
    }

    public ServiceRequestBuilder setVehicleProfile(ContentsMessage vehicleProfile) {
        this.vehicleProfile = vehicleProfile;
        this.hasVehicleProfile = true;
        return this;
    }

    public ServiceRequestBuilder setTimeWindow(NameListResponse timeWindow) {
        this.timeWindow = timeWindow;
        this.hasTimeWindow = true;
        return this;
    }

    public ServiceRequestBuilder setSortOrder(HotCategoryListResponse sortOrder) {
        this.sortOrder = sortOrder;
        this.hasSortOrder = true;
        return this;
    }

    /**
     * Stops are VersionInfo values, appended in call order.
     */
    public ServiceRequestBuilder addStop(VersionInfo value) {
        if(!this.hasStops) {
            this.hasStops = true;
        }

        this.stops.addElement(value);
        return this;
    }

    public ServiceRequestBuilder setPreference(FeatureConfig preference) {
        this.preference = preference;
        this.hasPreference = true;
        return this;
    }

    public ServiceRequestBuilder setRouteOptions(CommonMessage routeOptions) {
        this.routeOptions = routeOptions;
        this.hasRouteOptions = true;
        return this;
    }

    public ServiceRequestBuilder setServiceMapping(ServiceList serviceMapping) {
        this.serviceMapping = serviceMapping;
        this.hasServiceMapping = true;
        return this;
    }

    public ServiceRequestBuilder setFilter(StopList filter) {
        this.filter = filter;
        this.hasFilter = true;
        return this;
    }

    public ServiceRequestBuilder setUnit(PageListResponse unit) {
        this.unit = unit;
        this.hasUnit = true;
        return this;
    }

    public ServiceRequestBuilder setLanguage(String language) {
        this.language = language;
        this.hasLanguage = true;
        return this;
    }

    /**
     * Passing false still marks the flag present, so an explicit false differs from never calling
     * this.
     */
    public ServiceRequestBuilder setIncludeDetails(boolean includeDetails) {
        this.includeDetails = includeDetails;
        this.hasIncludeDetails = true;
        return this;
    }

    public ServiceRequestBuilder setDestination(ResourceBars destination) {
        this.destination = destination;
        this.hasDestination = true;
        return this;
    }

    public ServiceRequestBuilder setSessionId(String sessionId) {
        this.sessionId = sessionId;
        this.hasSessionId = true;
        return this;
    }

    public ServiceRequestBuilder setWaypoint(ResourceBars waypoint) {
        this.waypoint = waypoint;
        this.hasWaypoint = true;
        return this;
    }

    public ServiceRequestBuilder setUserId(String userId) {
        this.userId = userId;
        this.hasUserId = true;
        return this;
    }

    public ServiceRequestBuilder setVia(ResourceBars via) {
        this.via = via;
        this.hasVia = true;
        return this;
    }

    public ServiceRequestBuilder setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        this.hasDeviceId = true;
        return this;
    }

    public ServiceRequestBuilder setLabel(String label) {
        this.label = label;
        this.hasLabel = true;
        return this;
    }

    /**
     * Like the other string setters, this overwrites any earlier title.
     */
    public ServiceRequestBuilder setTitle(String title) {
        this.title = title;
        this.hasTitle = true;
        return this;
    }
}
