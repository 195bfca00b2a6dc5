/*
 * Holds a request's answer as one bean typed only as BaseBean, and offers one getter per answer
 * kind that casts it; callers must use the getter matching the stored kind.
 */
package com.fenvovel.searchwidget.serverproxy;

import com.fenvovel.searchwidget.serverproxy.data.BaseBean;
import com.fenvovel.searchwidget.serverproxy.data.EtaBean;
import com.fenvovel.searchwidget.serverproxy.data.GeocodeBean;
import com.fenvovel.searchwidget.serverproxy.data.MapBean;
import com.fenvovel.searchwidget.serverproxy.data.ReverseGeocodeBean;

/**
 * A request with its answer, one bean of the kind its type asks for.
 */
public class SearchRequest extends ServerRequest {
    /**
     * Package-private, so code in this package sets it; stays null until then.
     */
    BaseBean bean;

    public SearchRequest(String requestType) {
        super(requestType);
    }

    public GeocodeBean getGeocodeBean() {
        // A null bean returns null; a bean of another kind throws ClassCastException, as do the
        // other getters.
        return (GeocodeBean) bean;
    }

    public ReverseGeocodeBean getReverseGeocodeBean() {
        return (ReverseGeocodeBean) bean;
    }

    public MapBean getMapBean() {
        return (MapBean) bean;
    }

    public EtaBean getEtaBean() {
        return (EtaBean) bean;
    }
}
