/*
 * Hands out one lazily created and started ThreadPool per id from 0 to 9. Id 2 is built with
 * priority argument 3 and every other id with 1; an id outside that range throws
 * ArrayIndexOutOfBoundsException.
 */
package com.fenvovel.app;

import com.fenvovel.threadpool.ThreadPool;

public class ThreadPoolRegistry {
    private static ThreadPool[] executors = new ThreadPool[10];

    public static ThreadPool getExecutor(int id) {
        if (executors[id] == null) {
            int priority = 1;
            if (id == 2) {
                priority = 3;
            }
            executors[id] = new ThreadPool(priority, false, id);
            executors[id].start();
        }
        return executors[id];
    }
}
