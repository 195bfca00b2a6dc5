/*
 * Declares what a screen host must offer: refresh, attach a view component, report a result or an
 * error, set the orientation and run a script with arguments.
 */
package com.fenvovel.app;

public interface ActivityHost {
    public void refresh();

    public void attachView(com.fenvovel.tnui.core.Component view);

    public void onResult(Object result);

    public void onError(Object error);

    public void setRequestedOrientation(int orientation);

    public Object callScript(java.lang.String script, Object[] params);
}
