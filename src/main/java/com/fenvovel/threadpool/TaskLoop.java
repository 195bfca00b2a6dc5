package com.fenvovel.threadpool;

/**
 * Units of work accepted by ThreadPool; run occupies its thread until stop.
 */
public interface TaskLoop {
	/**
	 * Run the loop until it is stopped.
	 * 
	 * @param interval
	 *            - the sleep interval between task checks.
	 */
	public void run(int interval);

	/**
	 * Stop the execution of this loop.
	 */
	public void stop();

	/**
	 * Return true when the loop has been stopped.
	 */
	public boolean isStopped();
}
