package com.fenvovel.searchwidget.flow.android;

import com.fenvovel.searchwidget.framework.android.WidgetEvent;
import com.fenvovel.searchwidget.serverproxy.ResponseListener;
import com.fenvovel.searchwidget.serverproxy.ServerRequest;

/**
 * Base flow whose stopped flag gates the response callbacks. Those callbacks are final, so
 * subclasses cannot skip the check.
 */
public abstract class AbstractFlow
        implements ResponseListener
{

    private boolean stopped;

    /**
     * Handle the event.
     * 
     * @param event the event.
     */
    protected abstract void handleAction(WidgetEvent event);

    /**
     * Notify a failure.
     */
    protected void handleFailure(ServerRequest req)
    {

    }

    /**
     * Notify the response code.
     * 
     * @param req the server request
     * @param code the response code
     */
    protected void handleResponseCode(ServerRequest req, byte code)
    {

    }

    /**
     * Notify the response.
     * 
     * @param req the server request
     */
    protected void handleResponse(ServerRequest req)
    {

    }

    /**
     * Stops processing this flow. Responses arriving afterwards are ignored until the next event is dispatched.
     */
    public void stop()
    {
        stopped = true;
    }

    /**
     * Clears the stopped state and handles the event.
     * 
     * @param event the widget event.
     */
    public final void dispatch(WidgetEvent event)
    {
        // Cleared before handling so that responses to requests issued for this event are
        // delivered.
        stopped = false;
        handleAction(event);
    }

    /**
     * Unlike the other callbacks, this one is not gated by the stopped flag.
     */
    @Override
    public void onError(ServerRequest req, byte err)
    {

    }

    @Override
    public final void onResponse(ServerRequest req)
    {
        if (!stopped)
        {
            this.handleResponse(req);
        }
    }

    @Override
    public final void onResponseCode(ServerRequest req, byte code)
    {
        // Every response code is forwarded, and the subclass decides whether it means failure.
        if (!stopped)
            this.handleResponseCode(req, code);
    }

    /**
     * Notify the receiver of a failure in the communication.
     */
    public final void notifyFailure(ServerRequest req)
    {
        if (!stopped)
            this.handleFailure(req);
    }

    /**
     * Accepts every request by default.
     */
    @Override
    public boolean accept(ServerRequest req)
    {
        return true;
    }
}
