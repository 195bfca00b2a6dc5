/*
 * Holds homing status, previous frame type, previous mode and a coder context.
 */
package com.fenvovel.dsr.amr.endpointor;

public class DecoderState {
    int status;
    int errorCount;
    int mode;
    CoderContext context;
}
