/*
 * Declares one operation, submit, that accepts a Runnable task.
 */
package com.fenvovel.mvc;

public interface TaskSink {
    void submit(Runnable task);
}
