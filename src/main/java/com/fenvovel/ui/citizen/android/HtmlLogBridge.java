/*
 * Singleton HtmlLogListener that passes HTML SDK messages and throwables to Logger, errors and
 * warnings both at level 0 and info at level 3.
 */
package com.fenvovel.ui.citizen.android;

import com.fenvovel.htmlsdk.api.HtmlLogListener;
import com.fenvovel.logger.Logger;

/**
 * Forwards HTML SDK log calls to the application logger.
 */
class HtmlLogBridge implements HtmlLogListener{
    private HtmlLogBridge(){}
    /**
     * Created eagerly when the class loads; the private constructor keeps it the only instance.
     */
    private static final HtmlLogBridge instance = new HtmlLogBridge();
    public static HtmlLogBridge getInstance(){
        return instance;
    }
    
    public void logError(String module, String message, Throwable t) {
        Logger.log(0,module,message,t,null);
    }

    public void logWarning(String module, String message, Throwable t) {
        Logger.log(0,module,message,t,null);
    }

    public void logInfo(String module, String message, Throwable t) {
        Logger.log(3,module,message,t,null);
    }

}
