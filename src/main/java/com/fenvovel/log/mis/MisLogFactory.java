/*
 * Builds MIS log entries: createLogByCode maps a numeric message code to one of the create
 * methods, and each create method constructs its entry with an empty first argument and then names
 * it as its type, an underscore and an id from nextId. nextId joins the current millisecond time
 * with a counter that restarts on each new millisecond, so lastTimeMillis and sequence are shared
 * by all create calls on one factory. getHelper attaches helpers to some entries: the
 * PoiLogHelper.getInstance object for codes 700 to 708, and one lazily created RttidLogHelper for
 * 710, which close resets.
 */
package com.fenvovel.log.mis;

public class MisLogFactory {

    /**
     * Created on the first getHelper(710) call and then handed to every later 710 entry from this
     * factory; close resets it but keeps the same object, so entries made after close still share
     * it.
     */
    private com.fenvovel.log.mis.helper.LogHelper helper = null;
    /**
     * -1 holds no real clock reading, so the first nextId call takes the reset branch and starts
     * the sequence at 0.
     */
    private long lastTimeMillis = -1;
    /**
     * Counts ids already issued within lastTimeMillis; set back to 0 whenever the clock value
     * changes.
     */
    private long sequence = 0;

    // unique id: current time in millis followed by a per-millisecond sequence number
    private String nextId(){

        // The clock is read once per call, so the comparison and the stored time use the same
        // value.
        long millis = System.currentTimeMillis();
        // A second call within the same millisecond bumps the counter instead of repeating the id:
        // readings 5000, 5000, 5001 give ids 50000, 50001 and 50010.
        if(millis == lastTimeMillis){
            sequence++;
        }
        else{
            sequence = 0;
            lastTimeMillis = millis;
        }

        // Time and counter are written back to back with no separator, so the id is one decimal
        // string whose tail is the counter.
        StringBuilder buffer = new StringBuilder();
        buffer.append(lastTimeMillis);
        buffer.append(sequence);

        return String.valueOf(buffer.toString());

    }
    
    /**
     * Entry for code 741; no type argument is passed here, so the type used in the name comes from
     * the built object, which is why the name is set after construction.
     */
    public com.fenvovel.log.mis.log.StatusLog createRequestLog(){
        com.fenvovel.log.mis.log.StatusLog log = new com.fenvovel.log.mis.log.StatusLog("", 3);
        // With a type of 741 and an id of 50000, the name becomes 741_50000.
        log.setName(String.valueOf(new StringBuilder().append(log.getType()).append("_").append(nextId())));
        return log;
    }

    /**
     * Entry for code 743, built and named the same way as createRequestLog.
     */
    public com.fenvovel.log.mis.log.TripLog createPositionLog(){
        com.fenvovel.log.mis.log.TripLog log = new com.fenvovel.log.mis.log.TripLog("", 3);
        log.setName(String.valueOf(new StringBuilder().append(log.getType()).append("_").append(nextId())));
        return log;
    }

    /**
     * Entry for code 740, built and named the same way.
     */
    public com.fenvovel.log.mis.log.DriveStateLog createRouteLog(){
        com.fenvovel.log.mis.log.DriveStateLog log = new com.fenvovel.log.mis.log.DriveStateLog("", 3);
        log.setName(String.valueOf(new StringBuilder().append(log.getType()).append("_").append(nextId())));
        return log;
    }

    /**
     * Entry for code 750.
     */
    public com.fenvovel.log.mis.log.CounterLog createStartLog(){
        com.fenvovel.log.mis.log.CounterLog log = new com.fenvovel.log.mis.log.CounterLog("", 3);
        log.setName(String.valueOf(new StringBuilder().append(log.getType()).append("_").append(nextId())));
        return log;
    }

    /**
     * Entry for code 724.
     */
    public com.fenvovel.log.mis.log.NavInfoLog createStopLog(){
        com.fenvovel.log.mis.log.NavInfoLog log = new com.fenvovel.log.mis.log.NavInfoLog("", 3);
        log.setName(String.valueOf(new StringBuilder().append(log.getType()).append("_").append(nextId())));
        return log;
    }

    /**
     * Entry for code 723.
     */
    public com.fenvovel.log.mis.log.ConfigLog createSensorLog(){
        com.fenvovel.log.mis.log.ConfigLog log = new com.fenvovel.log.mis.log.ConfigLog("", 3);
        log.setName(String.valueOf(new StringBuilder().append(log.getType()).append("_").append(nextId())));
        return log;
    }

    /**
     * Entry for code 733.
     */
    public com.fenvovel.log.mis.log.MapLog createSearchLog(){
        com.fenvovel.log.mis.log.MapLog log = new com.fenvovel.log.mis.log.MapLog("", 3);
        log.setName(String.valueOf(new StringBuilder().append(log.getType()).append("_").append(nextId())));
        return log;
    }

    /**
     * Entry for code 732.
     */
    public com.fenvovel.log.mis.log.SpeedStatsLog createNavLog(){
        com.fenvovel.log.mis.log.SpeedStatsLog log = new com.fenvovel.log.mis.log.SpeedStatsLog("", 3);
        log.setName(String.valueOf(new StringBuilder().append(log.getType()).append("_").append(nextId())));
        return log;
    }

    /**
     * Entry for code 751.
     */
    public com.fenvovel.log.mis.log.NetworkLog createMapLog(){
        com.fenvovel.log.mis.log.NetworkLog log = new com.fenvovel.log.mis.log.NetworkLog("", 3);
        log.setName(String.valueOf(new StringBuilder().append(log.getType()).append("_").append(nextId())));
        return log;
    }

    /**
     * Entry for code 752.
     */
    public com.fenvovel.log.mis.log.PoiDetailLog createAudioLog(){
        com.fenvovel.log.mis.log.PoiDetailLog log = new com.fenvovel.log.mis.log.PoiDetailLog("", 3);
        log.setName(String.valueOf(new StringBuilder().append(log.getType()).append("_").append(nextId())));
        return log;
    }

    /**
     * Entry for code 734.
     */
    public com.fenvovel.log.mis.log.SearchLog createVoiceLog(){
        com.fenvovel.log.mis.log.SearchLog log = new com.fenvovel.log.mis.log.SearchLog("", 3);
        log.setName(String.valueOf(new StringBuilder().append(log.getType()).append("_").append(nextId())));
        return log;
    }

    /**
     * Entry for code 735.
     */
    public com.fenvovel.log.mis.log.CounterTickLog createPoiLog(){
        com.fenvovel.log.mis.log.CounterTickLog log = new com.fenvovel.log.mis.log.CounterTickLog("", 3);
        log.setName(String.valueOf(new StringBuilder().append(log.getType()).append("_").append(nextId())));
        return log;
    }
    
    /**
     * Only the 710 helper is touched; the POI helper for 700 to 708 is not reset here.
     */
    public void close(){
        if(helper != null){
            helper.reset();
        }
    }
    
    /**
     * Entry for code 400, matching the RouteTimingLogEntry type that MisLogController casts its
     * code-400 log to.
     */
    public com.fenvovel.log.mis.log.RouteTimingLogEntry createSessionLog(){
        com.fenvovel.log.mis.log.RouteTimingLogEntry log = new com.fenvovel.log.mis.log.RouteTimingLogEntry("", 3);
        log.setName(String.valueOf(new StringBuilder().append(log.getType()).append("_").append(nextId())));
        return log;
    }
    
    /**
     * Unlike the fixed builders, the type comes from the caller and is paired with 1;
     * createLogByCode passes the 78x or 79x code itself, so code 790 yields a SessionInfoLog typed
     * 790.
     */
    public com.fenvovel.log.mis.log.SessionInfoLog createRangeLog(int type){
        com.fenvovel.log.mis.log.SessionInfoLog log = new com.fenvovel.log.mis.log.SessionInfoLog("", type, 1);
        log.setName(String.valueOf(new StringBuilder().append(log.getType()).append("_").append(nextId())));
        return log;
    }
    
    /**
     * Fallback for codes with no case: an ErrorLog typed with the caller's code and 3, so unknown
     * codes still get a named entry.
     */
    public com.fenvovel.log.mis.log.ErrorLog createTimedLog(int type){
        com.fenvovel.log.mis.log.ErrorLog log = new com.fenvovel.log.mis.log.ErrorLog("", type, 3);
        log.setName(String.valueOf(new StringBuilder().append(log.getType()).append("_").append(nextId())));
        return log;
    }
    
    /**
     * Entry for code 720, built with 1 instead of the 3 most other fixed builders pass.
     */
    public com.fenvovel.log.mis.log.BasicInfoLog createConfigLog(){
        com.fenvovel.log.mis.log.BasicInfoLog log = new com.fenvovel.log.mis.log.BasicInfoLog("", 1);
        log.setName(String.valueOf(new StringBuilder().append(log.getType()).append("_").append(nextId())));
        return log;
    }
    
    /**
     * Maps a message code to its create method; every branch, including default, assigns a freshly
     * built entry, so the switch leaves entry non-null.
     */
    public com.fenvovel.log.mis.log.LogEntry createLogByCode(int msgId){
        com.fenvovel.log.mis.log.LogEntry entry = null;
        switch(msgId){
            // Each fixed code gets exactly one builder, and each call consumes a new id from
            // nextId.
            case 400:
                entry = createSessionLog();
                break;
            // Codes 610 to 622 each go to their own BasicLogEntry builder.
            case 610:
                entry = createLog610();
                break;
            case 611:
                entry = createLog611();
                break;
            case 612:
                entry = createLog612();
                break;
            case 613:
                entry = createLog613();
                break;
            case 614:
                entry = createLog614();
                break;
            case 620:
                entry = createLog620();
                break;
            case 621:
                entry = createLog621();
                break;
            case 622:
                entry = createLog622();
                break;
            // Codes 700 to 708 get PoiLog entries that carry the helper from getHelper.
            case 700:
                entry = createLog700();
                break;
            case 701:
                entry = createLog701();
                break;
            case 702:
                entry = createLog702();
                break;
            case 703:
                entry = createLog703();
                break;
            case 704:
                entry = createLog704();
                break;
            case 705:
                entry = createLog705();
                break;
            case 706:
                entry = createLog706();
                break;
            case 707:
                entry = createLog707();
                break;
            case 708:
                entry = createLog708();
                break;
            // 710 is the only code whose entry receives the RttidLogHelper.
            case 710:
                entry = createConfigChangeLog();
                break;
            case 720:
                entry = createConfigLog();
                break;
            case 721:
                entry = createUploadLog();
                break;
            case 722:
                entry = createStatusLog();
                break;
            case 723:
                entry = createSensorLog();
                break;
            case 724:
                entry = createStopLog();
                break;
            case 730:
                entry = createSummaryLog();
                break;
            case 731:
                entry = createLog731();
                break;
            case 732:
                entry = createNavLog();
                break;
            case 733:
                entry = createSearchLog();
                break;
            case 734:
                entry = createVoiceLog();
                break;
            case 735:
                entry = createPoiLog();
                break;
            case 736:
                entry = createAlertLog();
                break;
            case 740:
                entry = createRouteLog();
                break;
            case 741:
                entry = createRequestLog();
                break;
            case 742:
                entry = createDownloadLog();
                break;
            case 743:
                entry = createPositionLog();
                break;
            case 750:
                entry = createStartLog();
                break;
            case 751:
                entry = createMapLog();
                break;
            case 752:
                entry = createAudioLog();
                break;
            // These fourteen codes share one builder that takes the code as its type; 782, 786 and
            // 787 are not listed, so they fall to default.
            case 780:
            case 781:
            case 783:
            case 784:
            case 785:
            case 788:
            case 789:
            case 790:
            case 791:
            case 792:
            case 793:
            case 794:
            case 795:
            case 796:
                entry = createRangeLog(msgId);
                break;
            // Any other code, such as 500 or 782, gets an ErrorLog typed with that code rather
            // than a null result.
            default:
                entry = createTimedLog(msgId);
                break;
        }
        return entry;
    }
    
    /**
     * Entry for code 721.
     */
    public com.fenvovel.log.mis.log.SourceLog createUploadLog(){
        com.fenvovel.log.mis.log.SourceLog log = new com.fenvovel.log.mis.log.SourceLog("", 3);
        log.setName(String.valueOf(new StringBuilder().append(log.getType()).append("_").append(nextId())));
        return log;
    }
    
    /**
     * Returns the helper for a code, or null for every code other than 700 to 708 and 710.
     */
    public com.fenvovel.log.mis.helper.LogHelper getHelper(int msgId){
        com.fenvovel.log.mis.helper.LogHelper aux = null;
        switch(msgId){
            case 700:
            case 701:
            case 702:
            case 703:
            case 704:
            case 705:
            case 706:
            case 707:
            case 708:
                // All nine POI codes get whatever PoiLogHelper.getInstance returns, not state held
                // by this factory.
                aux = com.fenvovel.log.mis.helper.PoiLogHelper.getInstance();
                break;
            case 710:
                // Lazy creation means each factory holds at most one RttidLogHelper, so all its
                // 710 entries share it.
                if(helper == null){
                    helper = new com.fenvovel.log.mis.helper.RttidLogHelper();
                }
                aux = helper;
                break;
            default:
                break;
        }
        return aux;
    }

    /**
     * Entry for code 722.
     */
    public com.fenvovel.log.mis.log.SessionLogEntry createStatusLog(){
        com.fenvovel.log.mis.log.SessionLogEntry log = new com.fenvovel.log.mis.log.SessionLogEntry("", 3);
        log.setName(String.valueOf(new StringBuilder().append(log.getType()).append("_").append(nextId())));
        return log;
    }
    
    /**
     * Entry for code 710; getHelper(710) runs before the constructor, creating the shared helper
     * on the first call.
     */
    public com.fenvovel.log.mis.log.ServiceLog createConfigChangeLog(){
        com.fenvovel.log.mis.log.ServiceLog log = new com.fenvovel.log.mis.log.ServiceLog("", 3, getHelper(710));
        log.setName(String.valueOf(new StringBuilder().append(log.getType()).append("_").append(nextId())));
        return log;
    }

    /**
     * Codes 610 to 622 each build a BasicLogEntry that passes its own code and 2, so the type is
     * fixed by the caller rather than by the class.
     */
    public com.fenvovel.log.mis.log.BasicLogEntry createLog610(){
        com.fenvovel.log.mis.log.BasicLogEntry log = new com.fenvovel.log.mis.log.BasicLogEntry("", 610, 2);
        log.setName(String.valueOf(new StringBuilder().append(log.getType()).append("_").append(nextId())));
        return log;
    }

    /**
     * Same as createLog610, with 611.
     */
    public com.fenvovel.log.mis.log.BasicLogEntry createLog611(){
        com.fenvovel.log.mis.log.BasicLogEntry log = new com.fenvovel.log.mis.log.BasicLogEntry("", 611, 2);
        log.setName(String.valueOf(new StringBuilder().append(log.getType()).append("_").append(nextId())));
        return log;
    }

    /**
     * Same as createLog610, with 612.
     */
    public com.fenvovel.log.mis.log.BasicLogEntry createLog612(){
        com.fenvovel.log.mis.log.BasicLogEntry log = new com.fenvovel.log.mis.log.BasicLogEntry("", 612, 2);
        log.setName(String.valueOf(new StringBuilder().append(log.getType()).append("_").append(nextId())));
        return log;
    }

    /**
     * Same as createLog610, with 613.
     */
    public com.fenvovel.log.mis.log.BasicLogEntry createLog613(){
        com.fenvovel.log.mis.log.BasicLogEntry log = new com.fenvovel.log.mis.log.BasicLogEntry("", 613, 2);
        log.setName(String.valueOf(new StringBuilder().append(log.getType()).append("_").append(nextId())));
        return log;
    }

    /**
     * Same as createLog610, with 614.
     */
    public com.fenvovel.log.mis.log.BasicLogEntry createLog614(){
        com.fenvovel.log.mis.log.BasicLogEntry log = new com.fenvovel.log.mis.log.BasicLogEntry("", 614, 2);
        log.setName(String.valueOf(new StringBuilder().append(log.getType()).append("_").append(nextId())));
        return log;
    }

    /**
     * Same as createLog610, with 620.
     */
    public com.fenvovel.log.mis.log.BasicLogEntry createLog620(){
        com.fenvovel.log.mis.log.BasicLogEntry log = new com.fenvovel.log.mis.log.BasicLogEntry("", 620, 2);
        log.setName(String.valueOf(new StringBuilder().append(log.getType()).append("_").append(nextId())));
        return log;
    }

    /**
     * Same as createLog610, with 621.
     */
    public com.fenvovel.log.mis.log.BasicLogEntry createLog621(){
        com.fenvovel.log.mis.log.BasicLogEntry log = new com.fenvovel.log.mis.log.BasicLogEntry("", 621, 2);
        log.setName(String.valueOf(new StringBuilder().append(log.getType()).append("_").append(nextId())));
        return log;
    }

    /**
     * Same as createLog610, with 622.
     */
    public com.fenvovel.log.mis.log.BasicLogEntry createLog622(){
        com.fenvovel.log.mis.log.BasicLogEntry log = new com.fenvovel.log.mis.log.BasicLogEntry("", 622, 2);
        log.setName(String.valueOf(new StringBuilder().append(log.getType()).append("_").append(nextId())));
        return log;
    }

    /**
     * Codes 700 to 708 each build a PoiLog with the code, 1 and the helper from getHelper; all
     * nine also appear in MisCodes.REPORTED_CODES.
     */
    public com.fenvovel.log.mis.log.PoiLog createLog700(){
        com.fenvovel.log.mis.log.PoiLog log = new com.fenvovel.log.mis.log.PoiLog("", 700, 1, getHelper(700));
        log.setName(String.valueOf(new StringBuilder().append(log.getType()).append("_").append(nextId())));
        return log;
    }

    /**
     * Same as createLog700, with 701.
     */
    public com.fenvovel.log.mis.log.PoiLog createLog701(){
        com.fenvovel.log.mis.log.PoiLog log = new com.fenvovel.log.mis.log.PoiLog("", 701, 1, getHelper(701));
        log.setName(String.valueOf(new StringBuilder().append(log.getType()).append("_").append(nextId())));
        return log;
    }

    /**
     * Same as createLog700, with 702.
     */
    public com.fenvovel.log.mis.log.PoiLog createLog702(){
        com.fenvovel.log.mis.log.PoiLog log = new com.fenvovel.log.mis.log.PoiLog("", 702, 1, getHelper(702));
        log.setName(String.valueOf(new StringBuilder().append(log.getType()).append("_").append(nextId())));
        return log;
    }

    /**
     * Same as createLog700, with 703.
     */
    public com.fenvovel.log.mis.log.PoiLog createLog703(){
        com.fenvovel.log.mis.log.PoiLog log = new com.fenvovel.log.mis.log.PoiLog("", 703, 1, getHelper(703));
        log.setName(String.valueOf(new StringBuilder().append(log.getType()).append("_").append(nextId())));
        return log;
    }

    /**
     * Same as createLog700, with 704.
     */
    public com.fenvovel.log.mis.log.PoiLog createLog704(){
        com.fenvovel.log.mis.log.PoiLog log = new com.fenvovel.log.mis.log.PoiLog("", 704, 1, getHelper(704));
        log.setName(String.valueOf(new StringBuilder().append(log.getType()).append("_").append(nextId())));
        return log;
    }

    /**
     * Same as createLog700, with 705.
     */
    public com.fenvovel.log.mis.log.PoiLog createLog705(){
        com.fenvovel.log.mis.log.PoiLog log = new com.fenvovel.log.mis.log.PoiLog("", 705, 1, getHelper(705));
        log.setName(String.valueOf(new StringBuilder().append(log.getType()).append("_").append(nextId())));
        return log;
    }

    /**
     * Same as createLog700, with 706.
     */
    public com.fenvovel.log.mis.log.PoiLog createLog706(){
        com.fenvovel.log.mis.log.PoiLog log = new com.fenvovel.log.mis.log.PoiLog("", 706, 1, getHelper(706));
        log.setName(String.valueOf(new StringBuilder().append(log.getType()).append("_").append(nextId())));
        return log;
    }

    /**
     * Same as createLog700, with 707.
     */
    public com.fenvovel.log.mis.log.PoiLog createLog707(){
        com.fenvovel.log.mis.log.PoiLog log = new com.fenvovel.log.mis.log.PoiLog("", 707, 1, getHelper(707));
        log.setName(String.valueOf(new StringBuilder().append(log.getType()).append("_").append(nextId())));
        return log;
    }

    /**
     * Same as createLog700, with 708.
     */
    public com.fenvovel.log.mis.log.PoiLog createLog708(){
        com.fenvovel.log.mis.log.PoiLog log = new com.fenvovel.log.mis.log.PoiLog("", 708, 1, getHelper(708));
        log.setName(String.valueOf(new StringBuilder().append(log.getType()).append("_").append(nextId())));
        return log;
    }

    /**
     * Entry for code 730.
     */
    public com.fenvovel.log.mis.log.HeartbeatLog createSummaryLog(){
        com.fenvovel.log.mis.log.HeartbeatLog log = new com.fenvovel.log.mis.log.HeartbeatLog("", 3);
        log.setName(String.valueOf(new StringBuilder().append(log.getType()).append("_").append(nextId())));
        return log;
    }

    /**
     * Entry for code 731.
     */
    public com.fenvovel.log.mis.log.NavSessionLog createLog731(){
        com.fenvovel.log.mis.log.NavSessionLog log = new com.fenvovel.log.mis.log.NavSessionLog("", 3);
        log.setName(String.valueOf(new StringBuilder().append(log.getType()).append("_").append(nextId())));
        return log;
    }

    /**
     * Entry for code 742.
     */
    public com.fenvovel.log.mis.log.ModeLog createDownloadLog(){
        com.fenvovel.log.mis.log.ModeLog log = new com.fenvovel.log.mis.log.ModeLog("", 3);
        log.setName(String.valueOf(new StringBuilder().append(log.getType()).append("_").append(nextId())));
        return log;
    }

    /**
     * Entry for code 736.
     */
    public com.fenvovel.log.mis.log.ArrivalLogEntry createAlertLog(){
        com.fenvovel.log.mis.log.ArrivalLogEntry log = new com.fenvovel.log.mis.log.ArrivalLogEntry("", 3);
        log.setName(String.valueOf(new StringBuilder().append(log.getType()).append("_").append(nextId())));
        return log;
    }

}
