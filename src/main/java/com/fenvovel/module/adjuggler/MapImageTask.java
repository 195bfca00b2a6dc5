package com.fenvovel.module.adjuggler;

import android.util.Base64;

import com.fenvovel.module.ScreenInfo;
import com.fenvovel.searchwidget.serverproxy.ResponseListener;
import com.fenvovel.searchwidget.serverproxy.SearchRequest;
import com.fenvovel.searchwidget.serverproxy.ServerProxy;
import com.fenvovel.searchwidget.serverproxy.ServerRequest;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.tnui.graphics.Image;

/**
 * Fetches the mini map image around the center from the map service: first the map, whose bytes
 * are also handed on for the cache, then the refreshed layer drawn over it as the overlay.
 */
class MapImageTask implements Runnable, ResponseListener {
    private final MapImageListener listener;
    private int latitude;
    private int longitude;
    private boolean overlay;
    private boolean cancelled;

    MapImageTask(MapImageListener listener) {
        this.listener = listener;
    }

    /** The center in the units of a GpsFix (1/100000 degree). */
    void setCenter(int latitude, int longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /** Answers that arrive after this are dropped, until the task runs again. */
    void cancel() {
        cancelled = true;
    }

    public void run() {
        cancelled = false;
        request(false);
    }

    private void request(boolean refresh) {
        overlay = refresh;
        ServerProxy.getInstance().requestMap(latitude / 100000f, longitude / 100000f, 7,
                Math.min(ScreenInfo.getWidth(), ScreenInfo.getHeight()), refresh, this);
    }

    public boolean accept(ServerRequest req) {
        return !cancelled;
    }

    public void onResponse(ServerRequest req) {
        if (cancelled) {
            return;
        }
        byte[] bytes = Base64.decode(((SearchRequest) req).getMapBean().imageString.toString(), Base64.DEFAULT);
        Image image = GraphicsFactory.getInstance().createImageFromBytes(bytes);
        if (overlay) {
            listener.onOverlayImageReady(image);
            listener.onFinished();
        } else {
            listener.onImageBytes(bytes);
            listener.onImageReady(image);
            request(true);
        }
    }

    public void onResponseCode(ServerRequest req, byte code) {
        listener.onFinished();
    }

    public void onError(ServerRequest req, byte err) {
        listener.onFinished();
    }
}
