/*
 * Runs one widget event per instance and turns the server reply into events for the listener.
 * handleAction registers the flow in a static active list, records the widget ids and starts one
 * request by event type: 2 reverse geocode, 4 map, 7 geocode, 10 ETA. Replies come in through
 * AbstractFlow, which drops them after stop(). Results go out as events 3 (address text), 5
 * (image), 8 (geocode matches) and 11 (ETA). The map takes two requests: a base image, then a
 * second one composed on top of it. The flow leaves the active list once its work ends or fails,
 * so isActiveWidget reports widgets with pending requests.
 */
package com.fenvovel.searchwidget.flow.android;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.fenvovel.i18n.LocalizedStrings;
import com.fenvovel.location.GpsFix;
import com.fenvovel.searchwidget.data.datatypes.address.Address;
import com.fenvovel.searchwidget.framework.android.WidgetEvent;
import com.fenvovel.searchwidget.res.AddressFormatter;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.searchwidget.res.android.ImageLoader;
import com.fenvovel.searchwidget.res.android.ImageResource;
import com.fenvovel.searchwidget.serverproxy.ResponseListener;
import com.fenvovel.searchwidget.serverproxy.SearchRequest;
import com.fenvovel.searchwidget.serverproxy.ServerProxy;
import com.fenvovel.searchwidget.serverproxy.ServerRequest;
import com.fenvovel.searchwidget.serverproxy.data.EtaBean;
import com.fenvovel.searchwidget.serverproxy.data.GeocodeBean;
import com.fenvovel.searchwidget.serverproxy.data.MapBean;
import com.fenvovel.searchwidget.serverproxy.data.ReverseGeocodeBean;
import com.fenvovel.searchwidget.util.android.BitmapUtil;

import java.util.Vector;

public class WidgetFlow
        extends AbstractFlow
        implements ResponseListener
{

    /**
     * Base bitmap from the first map reply, kept so the second reply can be overlaid on it.
     */
    private Bitmap mapBitmap;

    /**
     * Copied from a type 10 event and echoed in every ETA event.
     */
    private boolean isHome;

    private int widgetId;

    private int widgetType;

    /**
     * False during the base map request and true after refreshMapImage; it selects how map replies
     * and failures are handled.
     */
    private boolean refreshing;

    private GpsFix location;

    private WidgetActionListener listener;

    private LocalizedStrings strings;

    /**
     * Shared by all instances; every access goes through the synchronized static methods below.
     */
    private static Vector activeFlows = new Vector();

    public WidgetFlow(WidgetActionListener listener, GpsFix location)
    {
        this.listener = listener;
        this.location = location;
        this.strings = ResourceManager.getInstance().getStrings();
    }

    /**
     * Each failure sends a fallback event of the same kind as a success would, so the widget is
     * not left waiting. Geocode gets event 8 without matches, reverse geocode the localized
     * default text, and ETA event 11 without a bean.
     */
    @Override
    public void handleFailure(ServerRequest req)
    {
        if (req instanceof SearchRequest)
        {
            if ("GEOCODE".equalsIgnoreCase(req.getRequestType()))
            { // geocoding
                WidgetEvent evt = new WidgetEvent(widgetId, widgetType, 8);
                this.listener.handleWidgetAction(evt);
            }
            else if ("REVERSE_GEOCODE".equalsIgnoreCase(req.getRequestType()))
            { // reverse geocoding
                this.sendAddressString();
            }
            else if ("GET_MAP".equalsIgnoreCase(req.getRequestType()))
            { // map rendering, for refresh, don't send update
                // The base image was already sent, so a failed second map request sends nothing.
                if (!this.refreshing)
                    this.sendImage(null);
            }
            else if ("GET_ETA".equalsIgnoreCase(req.getRequestType()))
            { // eta request
                this.sendEta(null);
            }

            removeActive(this);
        }
    }

    @Override
    protected void handleAction(WidgetEvent event)
    {
        // Registered before any request is sent, so isActiveWidget is true while a reply is
        // pending. The paths without a location remove it again at once.
        WidgetFlow.dispatch(this);
        widgetId = event.getWidgetId();
        widgetType = event.getWidgetType();

        // Other event types register the flow but send no request.
        switch (event.getType())
        {
        case 2:
            this.requestCurrentAddress();
            break;

        case 4:
            this.requestMapImage();
            break;

        case 7:
            String currentAddress = event.getString("firstline");
            String currentCity = event.getString("lastline");
            requestGeocode(currentAddress, currentCity);
            break;

        case 10:
            Address stop = (Address) event.getObject("stop");
            isHome = event.getBoolean("isHome");

            this.requestRoute(stop);
            break;

        default:
            break;
        }
    }

    @Override
    public void handleResponse(ServerRequest req)
    {
        // Every reply ends the flow except the first map reply, which starts the second request
        // and keeps the flow active.
        boolean finished = true;
        if (req instanceof SearchRequest)
        {
            SearchRequest searchReq = (SearchRequest) req;
            if ("GEOCODE".equalsIgnoreCase(req.getRequestType()))
            { // geocoding

                GeocodeBean bean = searchReq.getGeocodeBean();
                WidgetEvent evt = new WidgetEvent(widgetId, widgetType, 8);
                // Without addresses the event carries no "matchedAddresses", the same as a geocode
                // failure.
                if (bean.addresses != null)
                {
                    evt.put("matchedAddresses", bean.addresses);
                }

                this.listener.handleWidgetAction(evt);
            }
            else if ("REVERSE_GEOCODE".equalsIgnoreCase(req.getRequestType()))
            { // reverse geocoding
                ReverseGeocodeBean bean = searchReq.getReverseGeocodeBean();
                WidgetEvent evt = new WidgetEvent(widgetId, widgetType, 3);
                evt.put("addr_string", AddressFormatter.format(bean));
                this.listener.handleWidgetAction(evt);
            }
            else if ("GET_MAP".equalsIgnoreCase(req.getRequestType()))
            { // map rendering

                MapBean mb = searchReq.getMapBean();
                finished = true;
                try
                {
                    // The image comes as Base64 text and is decoded to bytes, then to a bitmap.
                    byte[] buf = Base64.decode(mb.imageString.toString(), Base64.DEFAULT);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPurgeable = true;
                    Bitmap bitmap = android.graphics.BitmapFactory.decodeByteArray(buf, 0, buf.length, options);
                    // First stage: store the base, send the second request, and still send the
                    // base image now. Second stage: BitmapUtil.overlay combines the stored base
                    // with the new bitmap, and that result is sent.
                    if (!this.refreshing)
                    {
                        mapBitmap = bitmap;
                        this.refreshMapImage();
                        finished = false;
                    }
                    else
                    {
                        bitmap = BitmapUtil.overlay(this.mapBitmap, bitmap);
                        finished = true;
                    }

                    // In the first stage refreshMapImage has already set refreshing to true, so a
                    // failure of the second request sends nothing.
                    this.sendImage(ImageLoader.getInstance().createImage(widgetId, bitmap));
                }
                catch (Exception ex)
                {
                    // Same as a failed map request: the first image gets an empty event.
                    if (!this.refreshing)
                        this.sendImage(null);
                }

            }
            else if ("GET_ETA".equalsIgnoreCase(req.getRequestType()))
            { // eta request

                EtaBean eta = searchReq.getEtaBean();
                this.sendEta(eta);
            }
        }

        if (finished)
            removeActive(this);
    }

    /**
     * Any response code is treated as a failure. notifyFailure is also skipped once the flow is
     * stopped.
     */
    @Override
    public void handleResponseCode(ServerRequest req, byte code)
    {
        this.notifyFailure(req);
    }

    private int getMapSize()
    {
        return 256;
    }

    /**
     * Localized fallback text, used when there is no fix or reverse geocoding failed.
     */
    private void sendAddressString()
    {
        WidgetEvent evt = new WidgetEvent(widgetId, widgetType, 3);
        evt.put("addr_string", this.strings.getString(2, "searchwidget"));
        this.listener.handleWidgetAction(evt);
    }

    /**
     * A null resource gives event 5 with no "image" entry, which means no map.
     */
    private void sendImage(ImageResource imgRes)
    {
        WidgetEvent evt = new WidgetEvent(this.widgetId, this.widgetType, 5);
        if (imgRes != null)
        {
            evt.put("image", imgRes);
        }

        this.listener.handleWidgetAction(evt);
    }

    private void sendEta(EtaBean eta)
    {
        WidgetEvent evt = new WidgetEvent(this.widgetId, widgetType, 11);
        if (eta != null)
        {
            evt.put("eta", eta);
        }

        evt.putBoolean("isHome", this.isHome);
        this.listener.handleWidgetAction(evt);
    }

    /**
     * Without a fix, the fallback text is sent and the flow ends with no server call.
     */
    private void requestCurrentAddress()
    {
        if (location == null)
        {
            this.sendAddressString();
            removeActive(this);
        }
        else
        {
            // Coordinates are integers scaled by 100000, so 4712345 becomes 47.12345.
            float lat = (float) location.getLatitude() / 100000;
            float lon = (float) location.getLongitude() / 100000;
            ServerProxy.getInstance().requestReverseGeocode(lat, lon, this);
        }
    }

    private void requestMapImage()
    {
        refreshing = false;
        if (this.location == null)
        {
            this.sendImage(null);
            removeActive(this);
        }
        else
        {
            float lat = (float) location.getLatitude() / 100000;
            float lon = (float) location.getLongitude() / 100000;
            // Differs from refreshMapImage only in the boolean argument. Both use the map size
            // from getMapSize.
            ServerProxy.getInstance().requestMap(lat, lon, 7, this.getMapSize(), false, this);
        }
    }

    private void refreshMapImage()
    {
        refreshing = true;
        if (this.location != null)
        {
            float lat = (float) location.getLatitude() / 100000;
            float lon = (float) location.getLongitude() / 100000;
            ServerProxy.getInstance().requestMap(lat, lon, 7, this.getMapSize(), true, this);
        }
    }

    /**
     * With no fix, an empty ETA is sent at once. Otherwise the body is start then destination:
     * "47.12345,8.5,47.2,8.6".
     */
    private void requestRoute(Address stop)
    {
        if (location == null)
        {
            this.sendEta(null);
            removeActive(this);
        }
        else
        {
            // do the eta request
            float slat = (float) location.getLatitude() / 100000;
            float slon = (float) location.getLongitude() / 100000;

            float dlat = (float) stop.getLatitude() / 100000;
            float dlon = (float) stop.getLongitude() / 100000;
            String requestBody = slat + "," + slon + "," + dlat + "," + dlon;
            ServerProxy.getInstance().requestEta(requestBody, this);
        }
    }

    protected static synchronized void dispatch(WidgetFlow flow)
    {
        activeFlows.addElement(flow);
    }

    protected static synchronized void removeActive(WidgetFlow flow)
    {
        activeFlows.removeElement(flow);
    }

    /**
     * Linear scan. True if any registered flow, from any instance, still serves this widget id.
     */
    public static synchronized boolean isActiveWidget(int widgetId)
    {
        boolean result = false;
        int count = activeFlows.size();
        for (int i = 0; i < count; i++)
        {
            WidgetFlow flow = (WidgetFlow) activeFlows.elementAt(i);
            if (flow.widgetId == widgetId)
            {
                result = true;
                break;
            }
        }

        return result;
    }

    /**
     * Needs no fix. Both the reply and a failure end in event 8.
     */
    private void requestGeocode(String firstline, String lastline)
    {
        ServerProxy.getInstance().requestGeocode(firstline, lastline, this);
    }

}
