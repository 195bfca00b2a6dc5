/*
 * Thread-pool task that hands its stored command code to DsrManager's execute when a worker runs
 * it; stop does nothing and isStopped always returns false.
 */
package com.fenvovel.dsr.util;

import com.fenvovel.dsr.DsrManager;
import com.fenvovel.threadpool.TaskLoop;

final class CommandTask implements TaskLoop {
	final int command;

	CommandTask(int command) {
		this.command = command;
	}

	@Override
	public void stop() {
	}

	@Override
	public void run(int workerId) {
		DsrManager.getInstance().execute(command);
	}

	@Override
	public boolean isStopped() {
		return false;
	}
}
