/*
 * A generic log entry whose setters store count, summary, state, sequence and note as strings
 * under fixed extras keys; dispatch only runs the base helper fill.
 */
package com.fenvovel.log.mis.log;

/**
 * Basic log entry for recording component specific log value.
 */
public class BasicLogEntry extends LogEntry {
    public BasicLogEntry(String name, int type, int subtype) {
        super(name, type, subtype);
    }

    public void setCount(int count) {
        putValue(70014L, String.valueOf(count));
    }

    public void setSummary(String summary) {
        putValue(70004L, summary);
    }

    public void setState(int state) {
        putValue(70006L, String.valueOf(state));
    }

    public void setSequence(int seq) {
        putValue(70010L, String.valueOf(seq));
    }

    public void setNote(String note) {
        putValue(11077L, note);
    }

    @Override
    public void dispatch() {
        super.dispatch();
    }
}
