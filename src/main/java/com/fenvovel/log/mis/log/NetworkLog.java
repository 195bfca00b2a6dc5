/*
 * Tag-751 entry that maps status codes after the base dispatch, then sets a network type flag from
 * the byte stored under -10002.
 */
package com.fenvovel.log.mis.log;

public class NetworkLog extends LogEntry {

    public NetworkLog(String dispatchUrl, int priority) {
        super(dispatchUrl, 751, priority);
    }

    @Override
    public void dispatch() {
        super.dispatch();
        mapStatusCodes();
        
        // If the lookup yields -1, the default passed here, nothing is written. A 6 gives "1" and
        // any other byte gives "2".
        if (getByteOrDefault( -10002L, (byte) -1 ) != -1) {
            if (getByteOrDefault( -10002L, (byte) -1 ) == 6)
                logNetworkType( "1" );
            else
                logNetworkType( "2" );
        }
    }

    public void logNetworkType(String value) {
        putValue(70023, value);
    }

}
