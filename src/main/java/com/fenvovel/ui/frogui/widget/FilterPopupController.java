package com.fenvovel.ui.frogui.widget;

import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.util.ValueCache;

/**
 * Each action is a numbered command sent to the peer, with int and boolean arguments boxed.
 */
public class FilterPopupController extends Component {

    /**
     * Custom container constructor.
     *
     * @param id Id of this component.
     */
    public FilterPopupController(int id) {
        super(id);
        init();
    }

    protected void init() {
    }

    /**
     * Retrieve focused item of the popup.
     *
     * @return the focused item
     */
    public Component getCurrentView() {
        // A reply that is not a Component, including null, gives null.
        Object result = peer.send(10000002, null);
        return  result instanceof Component ? (Component)result : null;
    }

    /**
     * Show the popup anchored at the given widget.
     *
     * @param anchor Anchor widget where the popup controller anchor at.
     * @param x The x position.
     * @param y The y position.
     * @param width The width of the popup layer.
     * @param height The height of the popup layer.
     */
    public void showAt(Component anchor, int x, int y, int width,
                       int height) {
        // Arguments are sent in the order anchor, x, y, width, height.
        peer.send(10000006, new Object[]{anchor,
                ValueCache.boxInt(x), ValueCache.boxInt(y),
                ValueCache.boxInt(width), ValueCache.boxInt(height)});
    }


    public void showAnimated(Component child, int animOff,
                             int animLen, int animOffX, int h, boolean top) {
        if (child != null) {
            // A null child sends nothing.
            peer.send(10000005, new Object[]{child,
                    ValueCache.boxInt(animOff), ValueCache.boxInt(animLen),
                    ValueCache.boxInt(animOffX), ValueCache.boxInt(h),
                    ValueCache.boxBoolean(top)});
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void paintContent(Graphics g) {
    }

    /**
     * Set the content of the popup.
     *
     * @param content Content of the popup.
     */
    public void attach(Component content) {
        if (content != null) {
            // A null content sends nothing.
            peer.send(10000001, new Object[]{content});
        }
    }


    /**
     * Dismisses the popup.
     *
     */
    public void dismiss() {
        peer.send(10000007, null);
    }

}
