/*
 * Single-method contract for anything whose ongoing work can be cancelled.
 */
package com.fenvovel.comm;

public interface Cancelable {
    void cancel();
}
