package com.fenvovel.threadpool;

import java.util.Vector;

/**
 * Distribute tasks to a pool of worker threads.
 */
public class ThreadPool {
	private static String threadNamePrefix = "---Handler---";
	private static String separator = ".";
	private int poolId;
	/**
	 * queue is guarded by queueLock and activeWorkers by workersLock; activeWorkers holds the
	 * workers waiting for a task.
	 */
	protected Vector queue = new Vector();
	protected Vector activeWorkers = new Vector();
	private Object queueLock = new Object();
	private Object workersLock = new Object();
	private Vector workers = new Vector();
	private boolean lifo;
	private boolean started = false;
	private boolean stopped = false;
	private int poolSize;

	/**
	 * Create a worker pool with the specified max workers and queue type.
	 * 
	 * @param maxWorkers
	 *            - The number of worker threads to execute.
	 * @param lifo
	 *            - true if LIFO (last in first out), otherwise FIFO (first in first out)
	 * @param poolId
	 *            - Used in the thread names to identify the pool.
	 */
	public ThreadPool(int maxWorkers,
			boolean lifo, int poolId) {
		poolSize = maxWorkers;
		this.lifo = lifo;
		this.poolId = poolId;
		// Workers are only created here; their threads start in start.
		for (int i = 0; i < maxWorkers; i++) {
			workers.addElement(new Worker(this, i, poolId));
		}
	}

	/**
	 * Submit a task to the end of the queue and wake a waiting worker.
	 * @return The queue size.
	 */
	public int submit(TaskLoop task) {
		return enqueue(task, false);
	}

	/**
	 * Submit a task to the handler at the front of the queue.
	 * The order in which we process tasks is configured when creating the pool.
	 * @return The queue size.
	 */
	public int submitFirst(TaskLoop task) {
		return enqueue(task, true);
	}
	
	 /** Submit the task to the queue and notify a waiting worker. */
	private int enqueue(TaskLoop task, boolean first) {
		int size;
		synchronized (queueLock) {
			if (first) {
				// In FIFO mode a task inserted first is taken next; in LIFO mode it is taken only
				// if it is alone in the queue.
				queue.insertElementAt(task, 0);
			}
			else {
				queue.addElement(task);
			}
			size = queue.size();
		}
		Worker w = null;
		// queueLock is released before workersLock is taken, so this method never holds both.
		synchronized (workersLock) {
			if (activeWorkers.size() > 0) {
				w = (Worker)activeWorkers.elementAt(0);
			}
		}
		if (w != null) {
			synchronized (w.lock) {
				w.lock.notify();
				// Leaves the waiting list at once so that a second submit wakes a different
				// worker.
				removeActive(w);
			}
		}
		return size;
	}

	/**
	 * Launch the pool threads.
	 */
	public void start() {
		synchronized (queueLock) {
			// Only the first call starts threads; pool 10, worker 0 gets the thread name
			// ---Handler---10.0.
			if (!started) {
				for (int i = 0; i < workers.size(); i++) {
					Worker w = (Worker) workers.elementAt(i);
					w.reset();
					String tname = threadNamePrefix + this.poolId + separator + w.index;
					new Thread(w, tname).start();
				}
				started = true;
			}
		}
	}

	protected void addActive(Worker worker) {
		synchronized (workersLock) {
			if (!activeWorkers.contains(worker)) {
				activeWorkers.addElement(worker);
			}
		}
	}

	/**
	 * Return true if the queue is empty and all workers are waiting in the list.
	 */
	public boolean isSaturated() {
		return queue.isEmpty() && !activeWorkers.isEmpty() &&
				activeWorkers.size() >= poolSize;
	}

	/**
	 * Remove a worker from the waiting list.
	 */
	protected void removeActive(Worker worker) {
		synchronized (workersLock) {
			activeWorkers.removeElement(worker);
		}
	}

	/** Same as submit. */
	public int execute(TaskLoop task) {
		return submit(task);
	}

	/** Submits a routine that runs once. */
	public int execute(final Runnable routine) {
		return submit(new TaskLoop() {
			private boolean done;

			public void run(int interval) {
				routine.run();
				done = true;
			}

			public void stop() {
			}

			public boolean isStopped() {
				return done;
			}
		});
	}

	/** Same as submit. */
	public int addTask(TaskLoop task) {
		return submit(task);
	}

	/** Same as stop. */
	public void stopAll() {
		stop();
	}

	/** True from stop until resume, and while at rest: nothing queued and every worker waiting. */
	public boolean isStopped() {
		return stopped || isSaturated();
	}

	/** Clears the stop, e.g. once new tasks are given. */
	public void resume() {
		stopped = false;
	}

	/**
	 * Clear the task queue and stop the workers.
	 */
	public void stop() {
		synchronized (queueLock) {
			stopped = true;
			// Pending tasks are discarded, not run.
			queue.removeAllElements();
			for (int i = 0; i < workers.size(); i++) {
				Worker w = (Worker) workers.elementAt(i);
				w.stop();
			}
		}
	}

	/**
	 * Return a list of all current worker tasks.
	 */
	public Vector getRunningTasks() {
		Vector tasks = new Vector();
		for (int i = 0; i < workers.size(); i++) {
			Worker w = (Worker) workers.elementAt(i);
			if (w.currentTask != null) {
				tasks.addElement(w.currentTask);
			}
		}
		return tasks;
	}

	/**
	 * Claim a task from the queue.
	 * Return null if the queue is empty.
	 */
	public TaskLoop takeTask() {
		TaskLoop task = null;

		synchronized (queueLock) {
			if (queue.size() > 0) {
				if (lifo) {
					// LIFO takes the newest task and drops all others, e.g. queue [A, B, C] yields
					// C and leaves the queue empty.
					task = (TaskLoop) queue.lastElement();
					queue.removeAllElements();
				}
				else {
					task = (TaskLoop)queue.firstElement();
					queue.removeElementAt(0);
				}
			}
		}
		return task;
	}

	/**
	 * Return the task list size.
	 */
	public int queueSize() {
		return queue.size();
	}

	/**
	 * Get a vector with the tasks in the handler queue.
	 */
	public Vector getQueuedTasks() {
		Vector tasks = new Vector();
		// The copy is taken under queueLock so callers can iterate it without holding the lock.
		synchronized (queueLock) {
			for (int i=0; i<queue.size(); i++) {
				tasks.addElement(queue.elementAt(i));
			}
		}
		return tasks;
	}
}
