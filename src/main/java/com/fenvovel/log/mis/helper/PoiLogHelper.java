/*
 * Turns POI list interactions into PoiLog entries, either sending them to Logger right away as
 * "process_mis_log" or storing them in MisLogManager to be completed later. logEventAt sends a log
 * at once, while logEnd stores one that completeEntry later timestamps, sends and clears through
 * logEvent. Code 701 also triggers code 705 for the same POI on each of these paths, and in
 * logEventAt and logEnd only when the POI has a phone number. A session opened by startSession
 * remembers which indexes logPoiRange has logged, so each POI gets code 700 at most once until
 * endSession. Before a PoiLog is written, matches and fill check the POI at the log's index and
 * copy its details, the sort name, paging and formatted distance into the log.
 */
package com.fenvovel.log.mis.helper;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.poi.Poi;
import com.fenvovel.data.datatypes.preference.PreferenceItem;
import com.fenvovel.log.mis.MisLogManager;
import com.fenvovel.log.mis.log.LogEntry;
import com.fenvovel.log.mis.log.PoiLog;
import com.fenvovel.logger.Logger;
import com.fenvovel.module.poi.PoiSearchResult;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.util.ValueCache;

import java.util.Hashtable;

/**
 * A helper class that supports adding/updating the POI fields of PoiLog
 * instances.
 */
public class PoiLogHelper extends LogHelper {

    public static String INVALID_OP_MESSAGE = "MisLog Exception: Invalid operation";
    public static String NO_POI_DATA_MESSAGE = "MisLog Exception: Poi data have not been initialized";
    public static String POI_NOT_FOUND_MESSAGE = "MisLog Exception: Cannot find corresponding poi data";
    /**
     * Shared instance returned by getInstance; each createInstance call replaces it.
     */
    private static PoiLogHelper instance;
    /**
     * Placeholder value stored in loggedKeys; only the keys are ever read.
     */
    private static Integer ONE_VALUE = ValueCache.boxInt(1);
    /**
     * Search result that every POI index refers to. It is null when the instance came from
     * getInstance without an earlier createInstance, and the checking methods then only log
     * NO_POI_DATA_MESSAGE.
     */
    private PoiSearchResult poiSource;
    /**
     * Only set and read through setPoiLoaded and isPoiLoaded; no logic in this class depends on
     * it.
     */
    private boolean poiLoaded;
    /**
     * Indexes already sent with code 700 in the current session, keyed by boxed index. It is null
     * outside a session, and logPoiRange then refuses to log.
     */
    private Hashtable loggedKeys;

    public PoiLogHelper(PoiSearchResult source) {
        poiSource = source;
    }

    /**
     * Replaces any earlier shared instance, so callers still holding the old object keep its old
     * source.
     */
    public static PoiLogHelper createInstance(PoiSearchResult poiSource) {
        instance = new PoiLogHelper(poiSource);
        return instance;
    }

    /**
     * Creates an instance with no source when none exists, so the result is never null but may
     * hold no POI data.
     */
    public static PoiLogHelper getInstance() {
        if (instance == null)
            createInstance(null);

        return instance;
    }

    /**
     * Sort types 0 to 4 have names; any other value, including a negative one, yields the empty
     * string.
     */
    public static String getSortTypeName(int type) {
        String name = "";

        switch (type) {
            case 0:
                name = "distance";
                break;
            case 1:
                name = "rating";
                break;
            case 2:
                name = "popularity";
                break;
            case 3:
                name = "relevance";
                break;
            case 4:
                name = "gasbyprice";
                break;
            default:
                break;
        }

        return name;
    }

    @Override
    public void reset() {
        // Do nothing
    }

    @Override
    public void load(String mapPath) {
        // Do nothing
    }

    /**
     * Builds a PoiLog for actionId at poiIndex and sends it at once. A timestamp of -1 means the
     * current time is used, and any other value is used as given.
     */
    public void logEventAt(int actionId, int poiIndex, long timestamp) {
        if (poiSource == null) {
            Logger.log(1, getClass().getName(),
                    NO_POI_DATA_MESSAGE);
        } else {
            // Process log request only when event is correctly started
            if (MisLogManager.getInstance().getTimer().contains(actionId)) {
                PoiLog templateLog = (PoiLog) MisLogManager.getInstance()
                        .getHelper().createLogByCode(actionId);

                if (timestamp == -1)
                    templateLog.setTimestamp(System.currentTimeMillis());
                else
                    templateLog.setTimestamp(timestamp);

                templateLog.setPoiIndex(poiIndex);

                Logger.log(0, this.getClass()
                        .getName(), "process_mis_log",
                        new Object[] { templateLog });

                // After the 701 log is sent, an instant 705 log follows for the same POI if it has
                // a phone number.
                if (actionId == 701)
                    logPoiArrival(poiIndex, true);
            }
        }
    }

    /**
     * Clears MisLogManager's stored logs for actionId; for 701 it also clears 705, the pair that
     * logEnd may store alongside it.
     */
    public void logEvent(int actionId) {
        MisLogManager.getInstance().clearLogsById(actionId);

        if (actionId == 701) {
            logEvent(705);
        }
    }

    /**
     * Passing -1 makes logEventAt stamp the log with the current time.
     */
    public void logEventValue(int actionId, int poiIndex) {
        logEventAt(actionId, poiIndex, -1);
    }

    /**
     * Logs code 708 for a page of POIs. The start is startIndex scaled by 10 and then shifted by
     * adjustIndex. Example: startIndex 2 and length 10 with no counted extras gives start 20 and
     * indexes 20 to 29; with supportNext it logs 19 to 29, adding one entry before the page.
     */
    public void logBatch(int startIndex, int length, boolean supportNext) {
        if (poiSource == null) {
            Logger.log(1, this.getClass().getName(),
                    NO_POI_DATA_MESSAGE);
        } else {
            int start = adjustIndex(startIndex * 10);
            int total = length;

            if (supportNext) {
                start -= 1;
                total += 1;
            }

            for (int i = start; i < start + total; i++) {
                // Logs through getInstance(), the most recently created instance, which need not
                // be this object.
                PoiLogHelper.getInstance().logEventValue(
                        708, i);
            }
        }
    }

    public void setPoiLoaded(boolean loaded) {
        poiLoaded = loaded;
    }

    /**
     * Requires a PoiLog, since any other LogEntry makes the cast throw ClassCastException. The log
     * is accepted only when the address at its index exists and carries a POI.
     */
    @Override
    public boolean matches(LogEntry entry) {
        boolean match = false;

        if (poiSource == null) {
            match = false;
        } else {
            Address poiEntry = poiSource
                    .getAddressAt(((PoiLog) entry).getPoiIndex());
            match = (poiEntry != null && poiEntry.getPoi() != null);
        }

        return match;
    }

    /**
     * Unlike logEventAt, this stores the log without a timestamp and without sending it;
     * completeEntry later stamps and sends the latest stored log. For 701 the paired 705 log is
     * stored too.
     */
    public void logEnd(int actionId, int poiIndex) {
        if (poiSource == null) {
            Logger.log(1, this.getClass().getName(),
                    NO_POI_DATA_MESSAGE);
        } else {
            if (MisLogManager.getInstance().getTimer().contains(actionId)) {
                PoiLog endTemplate = (PoiLog) MisLogManager.getInstance()
                        .getHelper().createLogByCode(actionId);

                endTemplate.setPoiIndex(poiIndex);
                MisLogManager.getInstance().storeLogById(endTemplate);

                if (actionId == 701)
                    logPoiArrival(poiIndex, false);
            }
        }
    }

    /**
     * Reads poiSource without a null check, so a source must be held. Nothing is logged for a
     * missing POI or for a null or empty phone number. With isInstant true the 705 log is stamped
     * and sent now; with false it is stored for completeEntry.
     */
    public void logPoiArrival(int poiIndex, boolean isInstant) {
        Address poiEntry = poiSource.getAddressAt(poiIndex);

        if (poiEntry != null && poiEntry.getPoi() != null) {
            Poi poi = poiEntry.getPoi();

            if (poi.getPhoneNumber() != null
                    && poi.getPhoneNumber().length() > 0) {
                PoiLog endTemplate = (PoiLog) MisLogManager.getInstance()
                        .getHelper().createLogByCode(705);

                endTemplate.setPoiIndex(poiIndex);

                if (isInstant) {
                    endTemplate.setTimestamp(System.currentTimeMillis());
                    Logger.log(0, this.getClass()
                            .getName(), "process_mis_log",
                            new Object[] { endTemplate });
                } else
                    MisLogManager.getInstance().storeLogById(endTemplate);
            }
        }
    }

    /**
     * The address at the log's index must exist.
     */
    @Override
    public void fill(LogEntry entry) {
        if (entry != null && entry instanceof PoiLog) {
            PoiLog log = (PoiLog) entry;
            int index = log.getPoiIndex();
            // A null poiSource also throws here, while a null or non-PoiLog entry is skipped
            // without any log.
            Address poiEntry = poiSource.getAddressAt(log.getPoiIndex());
            Poi poi = poiEntry.getPoi();

            if (poi == null) {
                Logger.log(1, this.getClass()
                        .getName(), POI_NOT_FOUND_MESSAGE);
            } else {
                // Add the POI field data
                if (poi.getInfo() != null) {
                    log.logPoiCategoryName(poi.getInfo().getTitle());
                }

                // ProtocolMapper keeps the POI id in the location's phone field.
                if (poi.getLocation() != null) {
                    log.logPoiKeyword(poi.getLocation().getPhone());
                    log.logPoiCity(poi.getLocation().getBrand());
                }

                log.logPoiQuery(poiSource.getName());
                log.logPoiRank(poi.getRank());

                int distance = poi.getDistance();
                // The type of preference 1 selects the unit passed to formatDistance; unit 0 is
                // used when that preference is absent.
                PreferenceItem item = MiscDao.getInstance().getPreferences()
                .getPreference(1);
                int unit = 0;

                if (item != null) {
                    unit = item.getType();
                }
                String fmDistance = ResourceManager.getInstance().getConverter()
                        .formatDistance((long) distance, unit);
                log.logPoiLocale(fmDistance);

                log.logPoiSort(currentSortName());
                log.logPoiFilter("1");

                // The page and results fields both get wrapIndex of the same POI index, and the
                // total comes from getMaxIndex.
                log.logPoiPage(poiSource.wrapIndex(index));
                log.logPoiResults(poiSource.wrapIndex(index));
                log.logPoiTotal(poiSource.getMaxIndex());

                // Type 127 is tested before the verified flag, so a verified POI of type 127 still
                // logs "1".
                if (poi.getType() == 127) {
                    log.logPoiSearchType("1");
                } else if (poi.isVerified()) {
                    log.logPoiSearchType("3");
                } else {
                    log.logPoiSearchType("2");
                }

            }
        }
    }

    public int adjustIndex(int index) {
        int adjustedIndex = index;
        // Checks extras 0 through index / 10 inclusive. Example: index 25 checks extras 0, 1 and
        // 2, and if two of them qualify the result is 27.
        index = index / 10;

        // Each extra entry holding a POI of a type other than -100 shifts the
        // index by one.
        for (int i = 0; i <= index; i++) {
            Address extra = poiSource.getExtraAt(i);

            if (extra != null && extra.getPoi() != null
                    && extra.getPoi().getType() != -100) {
                adjustedIndex++;
            }
        }

        return adjustedIndex;
    }

    public void startSession() {
        // If the session is not yet ended
        if (loggedKeys != null) {
            Logger.log(1, this.getClass().getName(),
                    INVALID_OP_MESSAGE);
            // A second start without endSession logs INVALID_OP_MESSAGE and discards the old set,
            // so indexes that were already logged can be logged again.
            endSession();
        }

        loggedKeys = new Hashtable();
    }

    /**
     * Sends code 700 for each index from startIndex to endIndex inclusive that has a POI and has
     * not been logged in this session. Example: 3..5 logs 3, 4 and 5, and a later call with 4..6
     * in the same session logs only 6.
     */
    public void logPoiRange(int startIndex, int endIndex) {
        // An inverted range or a missing session also logs NO_POI_DATA_MESSAGE and logs no POIs.
        if (endIndex < startIndex || loggedKeys == null || poiSource == null) {
            Logger.log(1, getClass().getName(),
                    NO_POI_DATA_MESSAGE);
        } else {
            int length = endIndex - startIndex + 1;

            for (int i = 0; i < length; i++) {
                Address poiEntry = poiSource.getAddressAt(startIndex + i);

                if (poiEntry == null || poiEntry.getPoi() == null) {
                    Logger.log(1, getClass()
                            .getName(), POI_NOT_FOUND_MESSAGE);
                } else {
                    poiEntry.getPoi();
                    int poiIndex = startIndex + i;

                    if (!loggedKeys.containsKey(ValueCache.boxInt(poiIndex))) {
                        logEventAt(700, poiIndex,
                                System.currentTimeMillis());
                        // The index is recorded even when logEventAt skipped the event because 700
                        // was not in the timer, so it is not retried during this session.
                        loggedKeys.put(ValueCache.boxInt(poiIndex), ONE_VALUE);
                    }
                }
            }
        }
    }

    /**
     * Finishes a log stored by logEnd. Only the latest stored log for actionId is used, and it
     * must be a PoiLog at poiIndex, otherwise nothing happens.
     */
    public void completeEntry(int actionId, int poiIndex) {
        if (MisLogManager.getInstance().getTimer().contains(actionId)) {
            LogEntry oldEntry = MisLogManager.getInstance().getLatestLog(
                    actionId);

            if (oldEntry == null || !(oldEntry instanceof PoiLog)
                    || ((PoiLog) oldEntry).getPoiIndex() != poiIndex) {
                return;
            }

            // The actual timestamp of the event is updated here
            oldEntry.setTimestamp(System.currentTimeMillis());

            Logger.log(0, this.getClass().getName(),
                    "process_mis_log", new Object[] { oldEntry });

            // The 705 pair is completed before logEvent clears both ids; it is skipped if no
            // matching 705 log is stored.
            if (actionId == 701)
                completeEntry(705, poiIndex);

            logEvent(actionId);
        }
    }

    /**
     * Always drops the set, and calling it with no open session only adds the INVALID_OP_MESSAGE
     * log.
     */
    public void endSession() {
        if (loggedKeys == null) {
            Logger.log(1, this.getClass().getName(),
                    INVALID_OP_MESSAGE);
        }

        loggedKeys = null;
    }

    public boolean isPoiLoaded() {
        return poiLoaded;
    }

    /**
     * When a source is held this always logs code 702. Forward moves shift the index for extras
     * through adjustIndex, and other moves use it unchanged.
     */
    public void logNextStep(int index, boolean forward, int actionId) {
        if (poiSource == null) {
            Logger.log(1, this.getClass().getName(),
                    NO_POI_DATA_MESSAGE);
        } else {
            if (forward) {
                index = adjustIndex(index);
            }

            logEventValue(702, index);
        }
    }

    /**
     * Reads poiSource.getRadius() as the sort type, so a source must be held.
     */
    public String currentSortName() {
        return getSortTypeName(poiSource.getRadius());
    }
}
