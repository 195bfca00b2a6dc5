package com.fenvovel.ui.citizen;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

import com.fenvovel.tnui.core.Platform;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.ui.frogui.widget.TiledImageWidget;

/**
 * Image widget whose text is the address of its image: setting a new address loads the image
 * from it, on a thread of its own unless the widget is synchronous, then shows it and tells the
 * show action. An address that gives no image leaves the image unset.
 */
public class CitizenUrlImage extends TiledImageWidget implements Runnable {
    protected String url;

    protected boolean synchronous;

    protected ImageLoadCallback onShowAction;

    public CitizenUrlImage(int id, String url) {
        super(id, null);
        setText(url);
    }

    public String getText() {
        return url;
    }

    public void setText(String url) {
        if (url == null ? this.url == null : url.equals(this.url)) {
            return;
        }
        this.url = url;
        // The image of the old address goes at once; the new one shows when it has loaded.
        if (image != null) {
            setImage(null);
        }
        if (url == null) {
            return;
        }
        if (synchronous) {
            run();
        } else {
            new Thread(this, "CitizenUrlImage").start();
        }
    }

    public void setSynchronous(boolean synchronous) {
        this.synchronous = synchronous;
    }

    public void setOnShowAction(ImageLoadCallback action) {
        this.onShowAction = action;
    }

    /** Loads the image of the current address and shows it on the UI thread. */
    @Override
    public void run() {
        final String loading = url;
        final Image loaded = load(loading);
        if (loaded == null) {
            return;
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                // An address changed during the load drops the stale image.
                if (loading.equals(url)) {
                    setImage(loaded);
                    if (onShowAction != null) {
                        onShowAction.onImageReady();
                    }
                }
            }
        };
        if (synchronous) {
            show.run();
        } else {
            ((Platform) Platform.getInstance()).runLater(show);
        }
    }

    protected Image load(String address) {
        try {
            InputStream in = new URL(address).openStream();
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0;) {
                    out.write(buf, 0, n);
                }
                return GraphicsFactory.getInstance().createImageFromBytes(out.toByteArray());
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
