/*
 * Shows a FilterPopupController's content in an Android PopupWindow and acts as its Peer. Callers
 * drive it through invoke with the command codes below. Each code is first offered to
 * ViewCommandHandler on the content view, and only codes it leaves unhandled reach the switch.
 * Showing at a position and hiding are posted to the AndroidDisplayContext as ShowRunnable and
 * DismissRunnable instead of running inside invoke. setContent wraps the component's view in a
 * KeyInterceptLayout so Back dismisses the window, and the anchored flag forces the first
 * bounds-only update that follows an anchored one.
 */
package com.fenvovel.ui.frogui.widget.android;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.Peer;
import com.fenvovel.tnui.core.android.AndroidDisplayContext;
import com.fenvovel.tnui.core.android.ViewCommandHandler;
import com.fenvovel.ui.frogui.widget.FilterPopupController;

/**
 * Android {@code Peer} for {@link FilterPopupController}.
 */
class PopupWidget extends PopupWindow implements Peer {

    // command codes handled by invoke
    static final int SHOW_POPUP = 10000001;
    static final int GET_POPUP_COMPONENT = 10000002;
    static final int SET_WIDTH = 10000003;
    static final int SET_HEIGHT = 10000004;
    static final int SHOW_POPUP_AT = 10000005;
    static final int UPDATE_POPUP_AT = 10000006;
    static final int HIDE_POPUP = 10000007;

    /**
     * The component this popup is the peer of.
     */
    protected FilterPopupController widget;
    
    /**
     * Context used to build the KeyInterceptLayout wrapper each time content is set.
     */
    protected Context context;
    
    /**
     * The component's own peer view, not the KeyInterceptLayout wrapper that setContentView
     * receives.
     */
    protected View contentView;
    
    /**
     * Monitor that DismissRunnable holds while it chooses between dismissing at once and starting
     * the exit animation.
     */
    protected Object lock = new Object();
    
    /**
     * Set by updatePosition and updateBounds when they update against a component's view, and
     * cleared by the five-argument update override, which then forces that one update.
     */
    protected boolean anchored = false;

    public PopupWidget(Context context, FilterPopupController tab) {
        super(context);
        this.context = context;
        this.widget = tab;
        setBackgroundDrawable(null);
        // The popup is marked as needing the soft input method, so editable content in it can take
        // keyboard input.
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
    }
    
    /**
     * A component with a peer view moves the popup relative to that view and sets anchored;
     * otherwise the popup moves to the plain x and y.
     */
    private void updatePosition(Component c, int x, int y) {
        
        if (c != null && c.getPeer() != null) {
        
            anchored = true;
            update((View) c.getPeer(), x, y);
        } else {
            update(x, y);
        }
    }

    /**
     * Same choice as updatePosition, but also sets the size; the unanchored branch calls the
     * five-argument update with force already true.
     */
    private void updateBounds(Component c, int x, int y, int width, int height) {
        
        if (c != null && c.getPeer() != null) {
        
            anchored = true;
            update((View) c.getPeer(), x, y, width, height);
        } else {
            update(x, y, width, height, true);
        }
    }

    /**
     *  Shows the popup below the component's view when dropdown is set,
     *  otherwise at the given location in the view's window. A popup
     *  that is already showing only gets its bounds updated.
     */
    final void showAt(Component c, int xOff, int yOff, int width, int height, boolean dropdown) {
        // Non-positive width or height does nothing. A popup already showing only gets its bounds
        // updated, and its dropdown flag and component are not used.
        if (width > 0 && height > 0) {
            if (isShowing()) {
                update(xOff, yOff, width, height);
            } else {
                if (width != 0) {
                    setWidth(width);
                }
                if (height != 0) {
                    setHeight(height);
                }
    
                if (dropdown) {
                    showAsDropDown((View) c.getPeer(), xOff, yOff);
                } else {
                    // Gravity 0 is Gravity.NO_GRAVITY, so xOff and yOff are placed within the
                    // window of the component's view.
                    showAtLocation((View) c.getPeer(), 0, xOff, yOff);
                }
            }
        }
    }

    @Override
    public void refreshPeer() {
    }

    /**
     * 
     * {@inheritDoc}
     *
     */
    @Override
    public Object invoke(int code, Object data[]) {
        
        // check to see if the contentView intends to implement the call
        if(contentView != null) {
            // UNHANDLED is the handler's signal to fall through; any other result, null included,
            // is returned as the answer for the code.
            Object result = ViewCommandHandler.handleViewCall(widget, contentView, code, data);
            if(!ViewCommandHandler.UNHANDLED.equals(result)) {
                return result;
            }
        }
        
        switch(code) {
            // Expects data[0] as the component and, when at least three entries are given, data[1]
            // and data[2] as Integer width and height; it sets content and size but does not
            // display the window.
            case PopupWidget.SHOW_POPUP:
                if(data != null && data.length > 0) {
                    setContent((Component) data[0]);
                    if(data.length > 2) {
                        setWidth(((Integer) data[1]).intValue());
                        setHeight(((Integer) data[2]).intValue());
                    }
                }
                break;
                
            case PopupWidget.GET_POPUP_COMPONENT:
                // Prefers the stored content view, then the window's content view; if neither is a
                // Peer the switch ends and null is returned.
                if(contentView instanceof Peer) {
                    return ((Peer) contentView).getPeerComponent();
                } else if(getContentView() instanceof Peer) {
                    return ((Peer) getContentView()).getPeerComponent();
                }
                break;
                
            case PopupWidget.SET_WIDTH:
                if(data != null && data.length > 0) {
                    setWidth(((Integer) data[0]).intValue());
                }
                break;
                
            case PopupWidget.SET_HEIGHT:
                if(data != null && data.length > 0) {
                    setHeight(((Integer) data[0]).intValue());
                }
                break;
                
            case PopupWidget.SHOW_POPUP_AT:
                // Needs six entries: component, x, y, width, height as Integers and a Boolean
                // dropdown flag, which ShowRunnable reads when it runs.
                if(data != null && data.length > 5) {
                    ((AndroidDisplayContext) AndroidDisplayContext.getInstance()).post(new ShowRunnable(this, data));
                }
                break;
                
            case PopupWidget.UPDATE_POPUP_AT:
                // Five or more entries update position and size; three or four update position
                // only, so with four entries data[3] is ignored.
                if(data != null && data.length > 4) {
                    int x = ((Integer)data[1]).intValue();
                    int y = ((Integer)data[2]).intValue();
                    int w = ((Integer)data[3]).intValue();
                    int h = ((Integer)data[4]).intValue();
                    updateBounds((Component) data[0], x, y, w, h);
                
                } else if(data != null && data.length > 2) {
                    int x = ((Integer)data[1]).intValue();
                    int y = ((Integer)data[2]).intValue();
                    updatePosition((Component) data[0], x, y);
                }
                break;
                
            // Nothing is posted when the window is not showing, so a repeated hide does not queue
            // another dismiss.
            case PopupWidget.HIDE_POPUP:
                if(isShowing()) {
                    ((AndroidDisplayContext) AndroidDisplayContext.getInstance()).post(new DismissRunnable(this));
                }
                break;
                
            default:
                break;
        }
        // Commands other than a handled GET_POPUP_COMPONENT always return null.
        return null;
    }
    
    /**
     * This method can be overridden by subclasses to remove the
     * window in a custom way.
     *
     */
    protected void dismissWindow() {
        
        dismiss();
    }
    
    public void setContent(Component c) {
        
        // A null component or one without a peer view leaves the current content unchanged.
        if(c != null && c.getPeer() != null) {
            View contentView = (View) c.getPeer();
            
            // detach the view from its current parent before adding it again
            ViewParent parent = contentView.getParent();
            // The view is removed from any ViewGroup parent first, because a View with a parent
            // cannot be added to another.
            if(parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(contentView);
            }
                
            // set the preferred dimensions
            if(c.getCachedX() > 0 && c.getCachedY() > 0) {
                // Cached x and y become the layout width and height only when both are positive;
                // otherwise the view keeps its existing layout params.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(c.getCachedX(), c.getCachedY());
                contentView.setLayoutParams(params);
            }
    
            this.contentView = contentView;
            // A new wrapper is built on every call, so Back handling comes with each content
            // change.
            KeyInterceptLayout layout = new KeyInterceptLayout(this, context);
            layout.addView(contentView);
            setContentView(layout);
        }
    }

    @Override
    public void setPeerShown(boolean flag) {
    }

    @Override
    public void setPeerEnabledFlag(boolean flag) {
        // Enabling the peer is mapped to the window's focusability.
        setFocusable(flag);
    }

    @Override
    public boolean isPeerShown() {
        return isShowing();
    }

    @Override
    public boolean requestPeerFocus() {
        // The window never takes focus on request.
        return false;
    }

    @Override
    public int getPeerWidth() {
        return getWidth();
    }

    @Override
    public int getPeerHeight() {
        return getHeight();
    }

    @Override
    public int getPeerPreferredWidth() {
        // No preferred size is reported; the caller supplies sizes through the commands.
        return 0;
    }

    @Override
    public int getPeerPreferredHeight() {
        return 0;
    }

    @Override
    public Component getPeerComponent() {
        return null;
    }

    /**
     * Every five-argument bounds update, including the one updateBounds makes without a component,
     * passes through here. For example, updateBounds with a component sets anchored, and the next
     * call here runs with force true and clears the flag.
     */
    @Override
    public void update(int xpos, int ypos, int width, int height, boolean force) {
        
        // the first bounds update after an anchored update is always forced
        if(anchored) {
            anchored = false;
            force = true;
        }
        
        super.update(xpos, ypos, width, height, force);
    }
}
