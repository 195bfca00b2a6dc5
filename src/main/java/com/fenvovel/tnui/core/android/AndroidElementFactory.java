package com.fenvovel.tnui.core.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.fenvovel.tnui.core.AnimationSource;
import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.Peer;
import com.fenvovel.tnui.core.Surface;
import com.fenvovel.tnui.core.UiFactory;
import com.fenvovel.tnui.graphics.Rect2;

/**
 * The Android base of the peer factories: every component gets a {@link NodeView} unless a
 * subclass builds a more specific view for its type.
 */
public class AndroidElementFactory extends UiFactory {

    protected Context context;

    @Override
    public void initialize(Object context) {
        this.context = (Context) context;
    }

    public Peer createElement(Component element) {
        return new NodeView(context, element);
    }

    @Override
    public Peer createPeer(Component target) {
        return createElement(target);
    }

    /**
     * A sliding wipe over the source's area (property -4): direction (property -3) 0 slides in
     * from the left, any other slides out to the left, over the duration in ms of property -2.
     */
    @Override
    public Surface createInfo(AnimationSource info) {
        Rect2 area = (Rect2) info.getProperty(-4);
        int width = area == null ? 0 : area.getWidth();
        Object direction = info.getProperty(-3);
        boolean in = direction == null || ((Integer) direction).intValue() == 0;
        AndroidTranslateAnimation animation = new AndroidTranslateAnimation(in ? -width : 0,
                in ? 0 : -width, 0, 0, info);
        Object duration = info.getProperty(-2);
        if (duration instanceof Number) {
            animation.setDuration(((Number) duration).longValue());
        }
        return animation;
    }

    /** Shows the message briefly on the screen. */
    @Override
    public void sendMessage(final Object status) {
        new Handler(Looper.getMainLooper()).post(new ToastTask(context, String.valueOf(status)));
    }

    static final class ToastTask implements Runnable {
        private final Context context;
        private final String text;

        ToastTask(Context context, String text) {
            this.context = context;
            this.text = text;
        }

        @Override
        public void run() {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
