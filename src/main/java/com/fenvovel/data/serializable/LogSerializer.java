/*
 * Contract for converting a LogEntry to bytes and back, with optional compression on serialize.
 */
package com.fenvovel.data.serializable;

import com.fenvovel.log.mis.log.LogEntry;

public interface LogSerializer {
    public LogEntry deserialize(byte[] stream);

    public byte[] serialize(LogEntry log, boolean needCompress);
}
