/*
 * Android web view peer that renders a CitizenWidget, painting the widget over the page whenever
 * loadState is zero or below. CitizenWebViewClient and its tasks move that state: 0 when an
 * animation url starts, 1 on error or timeout and 2 when the page is ready; a back key press also
 * sets 2. invoke first offers each command to ViewCommandHandler and handles the numbered commands
 * itself only when that returns UNHANDLED, yielding null unless a case returns a value directly.
 * Touch, key, focus, size and attach events are forwarded to the widget, and the view listens to
 * NetworkStateMonitor while attached.
 */
package com.fenvovel.ui.citizen.android;

import android.content.Context;
import android.graphics.Canvas;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.fenvovel.HtmlWebView;
import com.fenvovel.htmlsdk.api.HtmlCallback;
import com.fenvovel.logger.Logger;
import com.fenvovel.module.nav.NetworkStateMonitor;
import com.fenvovel.module.nav.StateListener;
import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.Peer;
import com.fenvovel.tnui.core.Platform;
import com.fenvovel.tnui.core.android.AndroidEventDispatcher;
import com.fenvovel.tnui.core.android.ViewCommandHandler;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.ui.citizen.CitizenWidget;
import com.fenvovel.ui.citizen.ItemFilter;

import java.util.Hashtable;

/**
 * A WebView peer for a CitizenWidget.
 * 
 * While the load state is not positive, the widget is painted onto the
 * Canvas provided to the WebView's onDraw method.
 * 
 * Invocation forwarding to Android API is performed within invoke method.
 */
public class CitizenWebView extends HtmlWebView implements StateListener, Peer {

    //instance of cache object
    AndroidWebViewCache cache;
    // suspends all drawing
    protected boolean drawSuspended = false;

    /**
     * Drives widget painting in onDraw: at 0 or below the widget is drawn over the page; it is 1
     * after a load error or timeout and 2 once the page is ready or back is pressed.
     */
    protected int loadState;
    /**
     * Set to 1 by onPageStarted and 2 by shouldOverrideUrlLoading in the client; from API 11,
     * PageReadyTask applies the ready state only while this is still 1.
     */
    int pageState;
    // flag indicating whether scrolling is enabled
    protected boolean scrollEnabled = true;
    /**
     * The widget this peer renders; it is painted in onDraw and is told of state, focus, size and
     * touch changes.
     */
    CitizenWidget content;
    /**
     * Set by command 50000038; when non-null it receives every touch event after the widget has
     * seen it.
     */
    private ItemFilter touchListener;

    /**
     * Constructor.
     * 
     * @param context
     * @param cw
     */
    public CitizenWebView(Context context, CitizenWidget cw) {
        super(context);
        content = cw;
        // Routes the HTML SDK's log output through the shared HtmlLogBridge singleton.
        this.setLogger(HtmlLogBridge.getInstance());
        // The client keeps this view and updates loadState, pageState and the widget as pages
        // start, finish or fail.
        this.setWebViewClient(new CitizenWebViewClient(this, context));
    }
    
    public void refreshPeer(){
        // postInvalidate rather than invalidate, so this may be called from a thread other than
        // the UI thread.
        postInvalidate();
    }

    /* (non-Java doc)
     * @see com.fenvovel.tnui.core.Peer#invoke(int, java.lang.Object[])
     */
    public Object invoke(int theCommand, Object[] theValueHolders) {

        // first we check if the command is already handled by the widget
        Object result = ViewCommandHandler.handleViewCall(content,
                                                 this,
                                                 theCommand,
                                                 theValueHolders);
        // Only commands the generic handler left unhandled reach the switch; an unknown code
        // matches no case and still yields null.
        if (ViewCommandHandler.UNHANDLED.equals(result)) {
            switch (theCommand) {
                case -10000002:
                {
                    // requestLayout runs later through the platform's runLater queue, not inside
                    // this invoke call.
                    LayoutRequester requester = new LayoutRequester(this);
                    ((Platform) Platform.getInstance()).runLater(requester);
                    break;
                }
                case 50000001:
                    // A String payload is the HTML itself, with the base url at index 1; otherwise
                    // index 0 holds bytes decoded with the platform default charset, index 1 the
                    // MIME type and index 2 the base url.
                    if (theValueHolders[0] instanceof String) {
                        loadDataWithBaseURL((String) theValueHolders[1],
                            (String) theValueHolders[0],
                            "text/html",
                            "utf-8",
                            null);
                    }

                    else {
                        loadDataWithBaseURL((String) theValueHolders[2],
                                new String((byte[]) theValueHolders[0]),
                                (String) theValueHolders[1],
                                "utf-8",
                                null);
                    }
                    break;
                case 50000002:

               		// load a single parameter url
               		if(theValueHolders.length == 1) {
               			loadUrl((String)theValueHolders[0]);
               		}
               		// otherwise determine what kind of method the user wants
               		else {
               			
               			// With two arguments, a Hashtable second argument goes to the two-argument
               			// loadUrl; any other value is cast to byte[] and sent with postUrl, so it
               			// must be a byte array.
               			if(theValueHolders[1] instanceof Hashtable) {
               				 loadUrl((String) theValueHolders[0],(Hashtable)theValueHolders[1]);
               			} else
               				 
             				 postUrl((String) theValueHolders[0],(byte[])theValueHolders[1]);
               		   
       				
               		}
               		  
                    
                    	
                    break;
                case 50000003:
                    reload();
                    break;
                case 50000004:
                    // Returns directly, skipping the result = null at the end of the switch.
                    return getUrl();
                case 50000030:
                    setHtmlSdkServiceHandler((HtmlCallback)theValueHolders[0]);
                    break;
                case 50000032:
                    clearHistory();
                    result=null;
                    break;
                case 50000033:
                    // Resetting to 0 makes the next onDraw paint the widget over the page again;
                    // no redraw is requested here.
                    loadState = 0;
                    break;
                case 50000034:
                    boolean enable = ((Boolean)theValueHolders[0]).booleanValue();
                    // Enabling creates the cache once, empties it on later enables and registers
                    // it for JavaScript as TempCache; passing false leaves any existing cache and
                    // registration in place.
                    if(enable == true)
                    {
                        if(cache == null)
                        {
                            cache = new AndroidWebViewCache();
                        }
                        else
                        {
                            cache.clear();
                        }
                        addJavascriptInterface(cache, "TempCache");
                    }
                    break;
                case 50000035:
                    // Puts are ignored until the cache has been enabled, or when either argument
                    // is missing or null.
                    if((cache != null) && (theValueHolders.length >= 2) && (theValueHolders[0] != null) && (theValueHolders[1] != null))
                    {
                        String key = (String)theValueHolders[0];
                        String value = (String)theValueHolders[1];
                        cache.put(key, value);
                    }
                    break;
                case 50000036:
                    // A lookup needs an enabled cache and exactly one non-null key; otherwise the
                    // case falls through and the result is null.
                    if((cache != null) && (theValueHolders.length == 1) && (theValueHolders[0] != null))
                    {
                        return (String)cache.get(theValueHolders[0]);
                    }
                    break;
                case 50000037:
                    setDefaultZoomByDensity();
                    break;
                case 50000038:
                    touchListener = (ItemFilter)theValueHolders[0];
                    break;
                case 50000039:
                    // No method of this class sets drawSuspended back to false, so onDraw skips
                    // all drawing after this command.
                    drawSuspended = true;
                    releaseResources();
                    break;
                case 50000040:
                    // Colors not passed as an Integer are ignored.
                    if(theValueHolders[0] instanceof Integer)
                    {
                        setBackgroundColor(((Integer)theValueHolders[0]).intValue());
                    }
                    break;
                case 50000041:
                    // The Boolean is unboxed, so a null value throws NullPointerException; when
                    // false, onTouchEvent also consumes ACTION_MOVE events.
                    scrollEnabled = (Boolean)theValueHolders[0];
                    setVerticalScrollBarEnabled(scrollEnabled);
                    setHorizontalScrollBarEnabled(scrollEnabled);
                    break;
                case 50000042:
                    freeMemory();
                    break;
            }
            result = null;
        }
        
        return result;
    }

    @Override
    protected void onLoadTimeout() {
        // A timeout counts as a failure: state 1 stops the widget being painted, and the handler,
        // if set, gets onSelected with the text Timeout.
        loadState = 1;
        content.setState(loadState);
        if(content.getHandler()!=null){
            content.getHandler().onSelected(content,"Timeout");
        }
    }
    public void setPeerShown(boolean peerShown) {
        setVisibility(peerShown?VISIBLE:GONE);
    }
    public void setPeerEnabledFlag(boolean peerEnabledFlag) {
        setFocusable(peerEnabledFlag);
    }
    /* (non-Java doc)
     * @see com.fenvovel.module.nav.StateListener#onOnline()
     */
    public void onOnline() {
        // Called by NetworkStateMonitor while the view is attached; initSettings starts the
        // network as unavailable.
        setNetworkAvailable(true);
    }
    @Override
    public void createContextMenu(ContextMenu menu) {
        super.createContextMenu(menu);
        // The widget adds its own entries after the web view's.
        AndroidEventDispatcher.createContextMenu(content, menu);
    }
    @Override
    public void initSettings() {
        setNetworkAvailable(false);
    }
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A back key down while the widget is shown sets the ready state 2, so the widget overlay
        // stops being painted; the event still goes on to the web view.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN) && (content.isShown())) {
            loadState = 2;
            content.setState(loadState);
            postInvalidate();
        }
        return super.dispatchKeyEvent(event);
    }
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // A pressed view counts as focused; the widget is updated and the view invalidated only
        // when its focus state actually changes.
        boolean t_isFocused = (isFocused() || isPressed());
        if(content.isFocusedState() != t_isFocused){
            content.setFocused(t_isFocused);
            invalidate();
        }
        
    }
    /* (non-Java doc)
     * @see com.fenvovel.tnui.core.Peer#isPeerShown()
     */
    public boolean isPeerShown() {
        return getVisibility() == VISIBLE;
    }
    /* (non-Java doc)
     * @see com.fenvovel.tnui.core.Peer#requestPeerFocus()
     */
    public boolean requestPeerFocus() {
        requestFocus();

        return true;
    }
    /* (non-Java doc)
     * @see com.fenvovel.tnui.core.Peer#getPeerWidth()
     */
    public int getPeerWidth() {
        return getWidth();
    }
    /* (non-Java doc)
     * @see com.fenvovel.tnui.core.Peer#getPeerHeight()
     */
    public int getPeerHeight() {
        return getHeight();
    }
    /* (non-Java doc)
     * @see com.fenvovel.tnui.core.Peer#getPeerPreferredWidth()
     */
    public int getPeerPreferredWidth() {
        return getLeft();
    }
    /* (non-Java doc)
     * @see com.fenvovel.tnui.core.Peer#getPeerPreferredHeight()
     */
    public int getPeerPreferredHeight() {
        return getTop();
    }
    /* (non-Java doc)
     * @see com.fenvovel.tnui.core.Peer#getPeerComponent()
     */
    public Component getPeerComponent() {
        return content;
    }
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener is added here and removed in onDetachedFromWindow, so it is registered only
        // while the view is attached.
        NetworkStateMonitor.getInstance().addListener(this);
        content.updateFocus(true);
    }
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        content.updateFocus(false);
        NetworkStateMonitor.getInstance().removeListener(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
    	// Any exception from drawing, including the widget's paint, is logged at level 2 and not
    	// propagated.
    	try{
	        if (!drawSuspended) {
	            // The page is drawn first, so the widget paints on top of it.
	            super.onDraw(canvas);
	            if(loadState <= 0)
	            {
    	            // The shared Graphics object is aimed at this canvas before the widget paints;
    	            // save and restore keep any clip or transform the widget sets from affecting
    	            // the canvas afterwards.
    	            Graphics.getCurrent().setTarget(canvas);
                    canvas.save();
    	            content.paint(Graphics.getCurrent());
                    canvas.restore();
	            }
	        }
        }catch(Exception e){
            Logger.log(2, getClass().getName(), e.getMessage());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(Logger.enabled){
            Logger.logEvent(0, "marts_web_ui_event", "onKeyDown", null, new Object[]{event,Integer.valueOf(keyCode)}, true);
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wm = MeasureSpec.getMode(widthMeasureSpec);
        int hm = MeasureSpec.getMode(heightMeasureSpec);
        int ws = MeasureSpec.getSize(widthMeasureSpec);
        int hs = MeasureSpec.getSize(heightMeasureSpec);
        // The widget is told the offered size first, so its cached size reflects it before being
        // read.
        content.onScrolled(ws,hs);
        int cx = content.getCachedX();
        int cy = content.getCachedY();
        // The cached size is used when it is non-negative and fits the spec size, or when the mode
        // is UNSPECIFIED; otherwise the spec size is used. Example: cached 500 with AT_MOST 400
        // gives 400, cached 500 with UNSPECIFIED gives 500, cached -1 gives the spec size.
        int x = (cx >= 0 && (cx <= ws || (wm!=MeasureSpec.AT_MOST && wm!=MeasureSpec.EXACTLY)))?cx:ws;
        int y = (cy >= 0 && (cy <= hs || (hm!=MeasureSpec.AT_MOST && hm!=MeasureSpec.EXACTLY)))?cy:hs;
        // super.onMeasure must run before setMeasuredDimension, otherwise it would overwrite x and
        // y with its own measurement.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(x,y);
    }
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }
    @Override
    protected void onSizeChanged(int w, int h, int ow, int oh) {
        super.onSizeChanged(w, h, ow, oh);
        // The widget gets both the new and the old size to lay itself out.
        content.relayout(w, h, ow, oh);
    }
    public boolean onTouchEvent(MotionEvent e) {
        if(Logger.enabled){
            Logger.logEvent(0, "marts_web_ui_event", "onTouchEvent", null, new Object[] { e }, true);
        }
        switch(e.getAction()){
            case MotionEvent.ACTION_DOWN:{
                // A touch down takes focus if the view does not already have it.
                if(!hasFocus()){
                    requestFocus();
                }
                break;
            }
        }
        // The widget sees each event first, then the optional touchListener, whose return value is
        // ignored.
        AndroidEventDispatcher.dispatchTouchEvent(content, e);
        if (touchListener != null) {
        	touchListener.accepts(e);
        }
        // With scrolling disabled, moves are consumed here and never reach the web view, while
        // other actions still do.
        if ( !scrollEnabled && (e.getAction( ) == MotionEvent.ACTION_MOVE) )
        {
        	return true;
        }
        return super.onTouchEvent( e );        	
    }
    public boolean onTrackballEvent(MotionEvent event) {
        if(Logger.enabled){
            Logger.logEvent(0, "marts_web_ui_event", "onTrackballEvent", null, new Object[]{event}, true);
        }
        return super.onTrackballEvent(event);
    }
    @Override
    public boolean performLongClick() {
        // While the widget is active, long clicks are consumed and the web view's own long-click
        // handling is skipped.
        if(content.getActive()){
            //do nothing
            return true;
        }
        return super.performLongClick();
    }
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Also passes the selected state down to child views.
        dispatchSetSelected(selected);
    }
    
}
