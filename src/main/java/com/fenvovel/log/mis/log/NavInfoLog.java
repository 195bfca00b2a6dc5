/*
 * On dispatch, copies five counters from the latest tag-400 route timing entry onto inherited
 * fields, and records the current battery level as the group id.
 */
package com.fenvovel.log.mis.log;

import com.fenvovel.log.mis.MisLogManager;
import com.fenvovel.telephony.BatteryProvider;

public class NavInfoLog extends LogEntry {

    public NavInfoLog(String dispatchUrl, int priority) {
        super(dispatchUrl, 724, priority);
    }
    
    @Override
    public void dispatch() {
        super.dispatch();
        // There is no null check, so if no tag-400 log exists the next line throws
        // NullPointerException.
        RouteTimingLogEntry logActivity = (RouteTimingLogEntry)MisLogManager.getInstance().getLatestLog(400);
        setSource( logActivity.getStartCount() );
        setRouteId( logActivity.getRunTotal() );
        setRetryCount( logActivity.getStopCount() );
        setRetryTime( logActivity.getPauseTotal() );
        setPriority( logActivity.getStepIndex() );
        setGroupId(BatteryProvider.getInstance().getLevel());
    }
    
    
}
