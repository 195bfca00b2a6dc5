/*
 * Base for the MIS log entries: it holds a name, type, subtype, timestamp and a Hashtable of
 * string values keyed by numeric field codes, plus an optional LogHelper. isEligible asks the
 * helper whether the entry should be logged, and dispatch lets the helper fill fields before
 * writing. An entry without a helper is therefore always eligible and dispatches unchanged.
 * Entries sort by timestamp through compareTo, and every typed setter goes through putValue.
 */
package com.fenvovel.log.mis.log;

import com.fenvovel.log.mis.MisCodes;
import com.fenvovel.log.mis.helper.LogHelper;
import com.fenvovel.sort.Sortable;
import com.fenvovel.util.ValueCache;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The base class for all different types of log entries
 */
public abstract class LogEntry implements MisCodes, Sortable {
    private int type;
    private int subType;
    private String name;
    private Hashtable extras;
    /**
     * -1 means no timestamp, so entries that were never stamped sort before any stamped one.
     */
    private long timestamp = -1;
    protected LogHelper helper;

    public LogEntry(String name, int type, int subType) {
        this.name = name;
        this.type = type;
        this.subType = subType;
        extras = new Hashtable();
    }

    public LogEntry(String name, int type, int subType, LogHelper helper) {
        this(name, type, subType);
        this.helper = helper;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public int getSubType() {
        return subType;
    }

    public void setTimestamp(long stamp) {
        timestamp = stamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Key 10003 goes to the timestamp instead, so a non-numeric value there throws
     * NumberFormatException. Every other key is stored, and a null val throws NullPointerException
     * because Hashtable rejects null values.
     */
    public void putValue(long key, String val) {
        if (key == 10003L) {
            // This key sets the timestamp instead of going into the extras
            // list
            setTimestamp(Long.parseLong(val));
        } else {
            extras.put(ValueCache.boxLong(key), val);
        }

    }

    /**
     * Yields the field codes as boxed Longs; a timestamp set through key 10003 is not among them.
     */
    public Enumeration keys() {
        return (extras == null) ? null : extras.keys();
    }

    public String getValue(long key) {
        return (extras == null) ? null : (String) extras.get(ValueCache
                .boxLong(key));
    }

    /**
     * Returns the default for a value that is missing, empty, non-numeric or outside the byte
     * range, such as "300".
     */
    public byte getByteOrDefault(long key, byte byteDef) {
        String val = getValue(key);

        if (val != null && val.length() > 0) {
            try {
                return Byte.parseByte(val);
            } catch (Exception e) {
                ;
            }
        }

        return byteDef;
    }

    /**
     * Orders entries by ascending timestamp, and equal timestamps compare as 0. A null or
     * non-LogEntry argument throws ClassCastException.
     */
    @Override
    public int compareTo(Object obj) {
        if (obj == null || !(obj instanceof LogEntry))
            throw new ClassCastException("Cannot compare!");

        long otherStamp = ((LogEntry) obj).getTimestamp();

        if (getTimestamp() > otherStamp)
            return 1;
        else if (getTimestamp() < otherStamp)
            return -1;

        return 0;
    }

    public boolean isEligible() {
        return (helper == null || helper.matches(this));
    }

    public void dispatch() {
        if (helper != null) {
            helper.fill(this);
        }
    }

    /**
     * Status codes are stored under negative keys, which mapStatusCodes reads back.
     */
    public void setStatusCode(byte code) {
        putValue(-10002L, String.valueOf(code));
    }

    public void setSubStatusCode(byte code) {
        putValue(-10003L, String.valueOf(code));
    }

    public void setLabel(String label) {
        putValue(10117L, label);
    }

    public void setMessage(String message) {
        putValue(10112L, message);
    }

    public void setDetail(String detail) {
        putValue(10113L, detail);
    }

    public void setReason(String reason) {
        putValue(10116L, reason);
    }

    public void setSeverity(int severity) {
        putValue(10114L, String.valueOf(severity));
    }

    public void setStartTime(long ms) {
        putValue(10101L, String.valueOf(ms));
    }

    public void setEndTime(long ms) {
        putValue(10102L, String.valueOf(ms));
    }

    public void setLatency(long ms) {
        putValue(10103L, String.valueOf(ms));
    }

    public void setPriority(int prio) {
        putValue(10105L, String.valueOf(prio));
    }

    public void setGroupId(int id) {
        putValue(10106L, String.valueOf(id));
    }

    public void setSize(long size) {
        putValue(10104L, String.valueOf(size));
    }

    public void setAttempt(int n) {
        putValue(10115L, String.valueOf(n));
    }

    public void setRouteId(long routeId) {
        putValue(10121L, String.valueOf(routeId));
    }

    public void setRetryCount(int n) {
        putValue(10122L, String.valueOf(n));
    }

    public void setRetryTime(long ms) {
        putValue(10122L, String.valueOf(ms));
    }

    public void setSource(int code) {
        putValue(10120L, String.valueOf(code));
    }

    public void setSource(String cellId) {
        putValue(10120L, cellId);
    }

    public void setDuration(long duration) {
        putValue(10012L, String.valueOf(duration));
    }

    public void setUrl(String url) {
        putValue(10200L, url);
    }

    /**
     * A stored status of -1 looks the same as an absent one and is left unmapped. Any other status
     * maps to a message code; for example 5 becomes "1", and unlisted values become "5".
     */
    protected void mapStatusCodes() {
        // Do some more conversion for the current status code field
        if (getByteOrDefault(-10002L, (byte) -1) != -1) {
            switch (getByteOrDefault(-10002L, (byte) -1)) {
                case 4:
                    setMessage("4");
                    break;
                case 5:
                    setMessage("1");
                    break;
                case 6:
                    setMessage("7");
                    break;
                case 7:
                    setMessage("2");
                    break;
                default:
                    setMessage("5");
            }
        }

        // Do more conversion for the current sub status code field
        if (getByteOrDefault(-10003L, (byte) -1) != -1) {
            // Sub status values 1 to 8 and 10 keep their value, while 0, 9 and any other value
            // become "11".
            switch (getByteOrDefault(-10003L, (byte) -1)) {
                case 0:
                    setDetail("11");
                    break;
                case 1:
                    setDetail("1");
                    break;
                case 2:
                    setDetail("2");
                    break;
                case 3:
                    setDetail("3");
                    break;
                case 4:
                    setDetail("4");
                    break;
                case 5:
                    setDetail("5");
                    break;
                case 6:
                    setDetail("6");
                    break;
                case 7:
                    setDetail("7");
                    break;
                case 8:
                    setDetail("8");
                    break;
                case 10:
                    setDetail("10");
                    break;
                default:
                    setDetail("11");
            }
        }
    }

}
