package com.fenvovel.searchwidget.serverproxy;

import android.os.Handler;
import android.os.Looper;

import com.fenvovel.searchwidget.serverproxy.data.BaseBean;
import com.fenvovel.searchwidget.serverproxy.data.EtaBean;
import com.fenvovel.searchwidget.serverproxy.data.GeocodeBean;
import com.fenvovel.searchwidget.serverproxy.data.MapBean;
import com.fenvovel.searchwidget.serverproxy.data.MatchedAddress;
import com.fenvovel.searchwidget.serverproxy.data.ReverseGeocodeBean;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends the widget's requests to its search server: an HTTP POST to
 * "&lt;server&gt;/&lt;request type&gt;", the server's base URL taken from the "fenvovel.server"
 * setting. Bodies are plain text: GEOCODE "firstline\nlastline", REVERSE_GEOCODE "lat,lon",
 * GET_MAP "lat,lon,zoom,size,refresh", GET_ETA "slat,slon,dlat,dlon" (degrees). An answer is
 * UTF-8 "field=value" lines naming the public fields of the request's bean (for GEOCODE, one
 * block of lines per matched address, blocks parted by an empty line). Requests run one at a time
 * on a worker thread, and the answer reaches the listener on the main thread; any failure reaches
 * the listener as response code 1.
 */
public class ServerProxy {
    private static final ServerProxy instance = new ServerProxy();

    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static ServerProxy getInstance() {
        return instance;
    }

    public void requestGeocode(String firstline, String lastline, ResponseListener listener) {
        send(new SearchRequest("GEOCODE"), firstline + "\n" + lastline, listener);
    }

    public void requestReverseGeocode(float lat, float lon, ResponseListener listener) {
        send(new SearchRequest("REVERSE_GEOCODE"), lat + "," + lon, listener);
    }

    public void requestMap(float lat, float lon, int zoom, int size, boolean refresh, ResponseListener listener) {
        send(new SearchRequest("GET_MAP"), lat + "," + lon + "," + zoom + "," + size + "," + refresh, listener);
    }

    /** body is "slat,slon,dlat,dlon" in degrees. */
    public void requestEta(String body, ResponseListener listener) {
        send(new SearchRequest("GET_ETA"), body, listener);
    }

    private void send(final SearchRequest req, final String body, final ResponseListener listener) {
        if (!listener.accept(req)) {
            return;
        }
        worker.execute(new Runnable() {
            public void run() {
                try {
                    req.bean = read(req.getRequestType(), post(req.getRequestType(), body));
                } catch (Exception e) {
                    req.bean = null;
                }
                // The answer reaches the listener on the main thread, where the widget is drawn.
                main.post(new Runnable() {
                    public void run() {
                        if (req.bean == null) {
                            listener.onResponseCode(req, (byte) 1);
                        } else {
                            listener.onResponse(req);
                        }
                    }
                });
            }
        });
    }

    /** The answer's text, or null when the server answers with an error status. */
    private static String post(String type, String body) throws Exception {
        URL url = new URL(System.getProperty("fenvovel.server") + "/" + type);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n = in.read(buffer); n >= 0; n = in.read(buffer)) {
                answer.write(buffer, 0, n);
            }
            in.close();
            return answer.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    private static BaseBean read(String type, String answer) throws Exception {
        if (answer == null) {
            return null;
        }
        if ("GEOCODE".equals(type)) {
            GeocodeBean bean = new GeocodeBean();
            String[] blocks = answer.split("\n\n");
            for (int i = 0; i < blocks.length; i++) {
                if (blocks[i].trim().length() > 0) {
                    if (bean.addresses == null) {
                        bean.addresses = new Vector();
                    }
                    bean.addresses.addElement(fill(new MatchedAddress(), blocks[i]));
                }
            }
            return bean;
        }
        BaseBean bean = "GET_ETA".equals(type) ? new EtaBean() : "GET_MAP".equals(type) ? new MapBean()
                : new ReverseGeocodeBean();
        return (BaseBean) fill(bean, answer);
    }

    /** Sets each public field named by a "field=value" line. */
    private static Object fill(Object bean, String lines) throws Exception {
        String[] line = lines.split("\n");
        for (int i = 0; i < line.length; i++) {
            int eq = line[i].indexOf('=');
            if (eq < 0) {
                continue;
            }
            Field field = bean.getClass().getField(line[i].substring(0, eq));
            String value = line[i].substring(eq + 1);
            Class kind = field.getType();
            field.set(bean, kind == int.class ? Integer.valueOf(value) : kind == long.class ? Long.valueOf(value)
                    : kind == float.class ? Float.valueOf(value) : kind == StringBuffer.class ? new StringBuffer(value)
                    : value);
        }
        return bean;
    }
}
