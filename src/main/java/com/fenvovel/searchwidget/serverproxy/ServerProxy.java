package com.fenvovel.searchwidget.serverproxy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.Geocoder;
import android.util.Base64;

import com.fenvovel.searchwidget.app.android.SqlDatabaseHolder;
import com.fenvovel.searchwidget.serverproxy.data.BaseBean;
import com.fenvovel.searchwidget.serverproxy.data.EtaBean;
import com.fenvovel.searchwidget.serverproxy.data.GeocodeBean;
import com.fenvovel.searchwidget.serverproxy.data.MapBean;
import com.fenvovel.searchwidget.serverproxy.data.MatchedAddress;
import com.fenvovel.searchwidget.serverproxy.data.ReverseGeocodeBean;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the widget's search server, which is not rebuilt: addresses come from the
 * system's Geocoder, an ETA is the straight-line distance at town speed with no traffic delay,
 * and the map is a plain tile (a grid, and on refresh a marker at the centre). Requests run one
 * at a time on a worker thread; a failure is answered as response code 1.
 */
public class ServerProxy {
    private static final ServerProxy instance = new ServerProxy();
    /** Metres per second assumed for an ETA. */
    private static final double TOWN_SPEED = 13.9;

    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    public static ServerProxy getInstance() {
        return instance;
    }

    public void requestGeocode(final String firstline, final String lastline, ResponseListener listener) {
        run(new SearchRequest("GEOCODE"), listener, new Answer() {
            public BaseBean answer() throws Exception {
                GeocodeBean bean = new GeocodeBean();
                bean.addresses = toMatched(geocoder().getFromLocationName(firstline + ", " + lastline, 5));
                return bean;
            }
        });
    }

    public void requestReverseGeocode(final float lat, final float lon, ResponseListener listener) {
        run(new SearchRequest("REVERSE_GEOCODE"), listener, new Answer() {
            public BaseBean answer() throws Exception {
                List found = geocoder().getFromLocation(lat, lon, 1);
                if (found == null || found.isEmpty()) {
                    return null;
                }
                android.location.Address a = (android.location.Address) found.get(0);
                ReverseGeocodeBean bean = new ReverseGeocodeBean();
                bean.streetAddress = a.getAddressLine(0);
                bean.streetName = a.getThoroughfare();
                bean.city = a.getLocality();
                bean.state = a.getAdminArea();
                bean.postalCode = a.getPostalCode();
                bean.country = a.getCountryName();
                return bean;
            }
        });
    }

    public void requestMap(float lat, float lon, int zoom, final int size, final boolean refresh,
            ResponseListener listener) {
        run(new SearchRequest("GET_MAP"), listener, new Answer() {
            public BaseBean answer() {
                Bitmap tile = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(tile);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                if (refresh) {
                    paint.setColor(Color.BLUE);
                    canvas.drawCircle(size / 2f, size / 2f, size / 16f, paint);
                } else {
                    canvas.drawColor(Color.rgb(236, 232, 220));
                    paint.setColor(Color.rgb(190, 190, 190));
                    for (int i = 0; i <= size; i += size / 8) {
                        canvas.drawLine(i, 0, i, size, paint);
                        canvas.drawLine(0, i, size, i, paint);
                    }
                }
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                tile.compress(Bitmap.CompressFormat.PNG, 100, png);
                MapBean bean = new MapBean();
                bean.imageString = new StringBuffer(Base64.encodeToString(png.toByteArray(), Base64.DEFAULT));
                return bean;
            }
        });
    }

    /** body is "slat,slon,dlat,dlon" in degrees. */
    public void requestEta(final String body, ResponseListener listener) {
        run(new SearchRequest("GET_ETA"), listener, new Answer() {
            public BaseBean answer() {
                String[] v = body.split(",");
                float[] metres = new float[1];
                android.location.Location.distanceBetween(Double.parseDouble(v[0]), Double.parseDouble(v[1]),
                        Double.parseDouble(v[2]), Double.parseDouble(v[3]), metres);
                EtaBean bean = new EtaBean();
                bean.distance = metres[0];
                bean.travelTime = (long) (metres[0] / TOWN_SPEED);
                bean.trafficTime = bean.travelTime;
                return bean;
            }
        });
    }

    private interface Answer {
        BaseBean answer() throws Exception;
    }

    private void run(final SearchRequest req, final ResponseListener listener, final Answer answer) {
        if (!listener.accept(req)) {
            return;
        }
        worker.execute(new Runnable() {
            public void run() {
                BaseBean bean = null;
                try {
                    bean = answer.answer();
                } catch (Exception e) {
                    bean = null;
                }
                if (bean == null) {
                    listener.onResponseCode(req, (byte) 1);
                } else {
                    req.bean = bean;
                    listener.onResponse(req);
                }
            }
        });
    }

    private static Geocoder geocoder() {
        Context context = SqlDatabaseHolder.getInstance().getContext();
        return new Geocoder(context);
    }

    private static Vector toMatched(List found) {
        if (found == null || found.isEmpty()) {
            return null;
        }
        Vector result = new Vector();
        for (int i = 0; i < found.size(); i++) {
            android.location.Address a = (android.location.Address) found.get(i);
            MatchedAddress m = new MatchedAddress();
            m.streetAddress = a.getAddressLine(0);
            m.streetNumber = a.getSubThoroughfare();
            m.streetName = a.getThoroughfare();
            m.city = a.getLocality();
            m.state = a.getAdminArea();
            m.postalCode = a.getPostalCode();
            m.country = a.getCountryName();
            m.lat = (int) (a.getLatitude() * 100000);
            m.lon = (int) (a.getLongitude() * 100000);
            result.addElement(m);
        }
        return result;
    }
}
