/*
 * Records the SDK version, the base time of the latest route timing entry, and a source code
 * derived from the platform, the SDK version and the plugin caller. classifySource is a static
 * mapping from three strings to a one-character code; dispatch feeds it values from the mandatory
 * info and PluginSession.
 */
package com.fenvovel.log.mis.log;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.log.mis.MisLogManager;
import com.fenvovel.sdk.plugin.PluginSession;

public class SourceLog extends LogEntry {
    public SourceLog(String dispatchUrl, int priority) {
        super(dispatchUrl, 721, priority);
    }
    /**
     * With no caller, an embedder of null or "7" yields "4" or "5" depending on the platform, "4"
     * yields "6", and anything else yields "7". With a caller, "NAV" and "MAP" are matched
     * case-sensitively while the other names ignore case; for example, "biz" gives "2" but "nav"
     * falls through to "7". Every branch assigns a value, so the result is never null.
     */
    public static String classifySource(String platform,
            String embedder, String caller)
    {
        String origin = null;
        
        if (caller == null) {
            if (embedder == null || embedder.equals("7"))
                origin = ("ATT_MAPS".equals(platform))? "4":"5";
            else if (embedder.equals("4"))
                origin = "6";
            else
                origin = "7";
        }
        else {
            PluginSession.getInstance();
            if (caller.equals( "NAV" ))
                origin = "1";
            else {
                PluginSession.getInstance();
                if (caller.equals( "MAP" ))
                    origin = "4";
                else {
                    PluginSession.getInstance();
                    if (caller.equalsIgnoreCase( "BIZ" ))
                        origin = "2";
                    else {
                        PluginSession.getInstance();
                        if (caller.equalsIgnoreCase( "SHA" ))
                            origin = "3";
                        else {
                            PluginSession.getInstance();
                            if (caller.equalsIgnoreCase( "GetDirections" ))
                                origin = "8";
                            else
                                origin = "7";
                        }
                    }
                }
            }
        }
        return origin;
    }

    @Override
    public void dispatch() {
        super.dispatch();
        RouteTimingLogEntry logActivity = (RouteTimingLogEntry)MisLogManager.getInstance().getLatestLog(400);
        // If there is no timing entry, the first-time key is not written.
        if ( logActivity != null )
            logFirstTime(logActivity.getBaseTime());
        
        String platform = PluginSession.getInstance().getVersion();
        // A null version is logged as "7". classifySource receives the raw version instead, but
        // null and "7" take the same branch there, so the derived code agrees.
        if (platform == null) platform = "7";
        logSdkVersion(platform);
        logSourceName(classifySource(MiscDao.getInstance().getMandatoryDao().getMandatoryFields().getInfo().platform, 
                PluginSession.getInstance().getVersion(), PluginSession.getInstance().getSource()));
    }

    public void logSdkVersion(String value) {
        putValue(10220, value);
    }

    public void logSourceName(String value) {
        putValue(10221, value);
    }
    
    public void logFirstTime(long value) {
        putValue(10223, String.valueOf(value));
    }

}
