/*
 * Static helpers that wrap a command, or an event notification for DsrManager's listeners, in a
 * task, submit it to the given thread pool and then start the pool.
 */
package com.fenvovel.dsr.util;

import com.fenvovel.dsr.DsrManager;
import com.fenvovel.threadpool.ThreadPool;

import java.util.Vector;

/**
 * A simple static task scheduler.
 */
public class TaskScheduler {
	public static void scheduleCommand(ThreadPool tp, int command) {
		tp.submit(new CommandTask(command));
		tp.start();
	}

	public static void scheduleNotify(ThreadPool tp, int event, Object data) {
		Vector listeners = DsrManager.getInstance().getListeners();
		// With no listeners, nothing is submitted and the pool is not started.
		if (listeners == null || listeners.size() == 0)
			return;
		tp.submit(new ListenerNotifyTask(listeners, event, data));
		tp.start();
	}
}
