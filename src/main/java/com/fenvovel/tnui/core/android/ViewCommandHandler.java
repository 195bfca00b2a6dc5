package com.fenvovel.tnui.core.android;

import android.view.View;
import android.view.animation.Animation;

import com.fenvovel.tnui.core.AnimationSource;
import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.FocusListener;
import com.fenvovel.tnui.graphics.GraphicsFactory;

/**
 * Central handler for {@link View} commands sent to a peer view.
 * <p>
 * Unknown commands, as well as the set-id and set-animation commands, get the
 * shared {@link #UNHANDLED} sentinel. NodeView turns that into a {@code null}
 * return, but callers that need to distinguish "not handled" from "handled,
 * returned null" can check for the sentinel themselves.
 */
public class ViewCommandHandler {

    /**
     * Sentinel returned from {@link #handleViewCall} when {@code commandId} was
     * not recognised. Compare by identity.
     */
    public static final Object UNHANDLED = new Object();

    /**
     * Returns null for set-enabled, focus-listener and relayout, and UNHANDLED for set-animation,
     * set-id and unknown ids. Commands that read objects[0] need it present and of the cast type,
     * or the cast or index throws.
     */
    public static Object handleViewCall(final Component node,
                                        final View view,
                                        final int commandId,
                                        final Object[] objects) {
        switch (commandId) {
            case -10000003:
                // set enabled
                view.setEnabled(((Boolean) objects[0]).booleanValue());
                return null;

            case -10000004:
                // is enabled
                return new Boolean(view.isEnabled());

            case -10000005:
                // set animation
                view.setAnimation((Animation) ((AnimationSource) objects[0]).getNativeAnimation());
                // This is break, not return, so the animation is applied and the call still
                // reports UNHANDLED.
                break;

            case -10000006:
                // set component id
                view.setId(node.getId());
                break;

            case -10000001: {
                // installs or removes the focus change forwarder
                FocusListener listener = (FocusListener) objects[0];
                // A null listener removes any forwarder installed earlier. A non-null one replaces
                // it with a new forwarder.
                if (listener == null) {
                    view.setOnFocusChangeListener(null);
                } else {
                    view.setOnFocusChangeListener(new FocusChangeForwarder(listener, node));
                }
                return null;
            }

            case -10000002:
                // relayout
                AndroidDisplayContext adc = (AndroidDisplayContext) GraphicsFactory.getInstance();
                adc.postLayout(new LayoutRequester(view));
                return null;
        }
        return UNHANDLED;
    }
}
