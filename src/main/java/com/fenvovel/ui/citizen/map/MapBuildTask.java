package com.fenvovel.ui.citizen.map;

import com.fenvovel.logger.Logger;
import com.fenvovel.threadpool.TaskLoop;

/**
 * <code>MapBuildTask</code> asks the map engine to build whenever it is woken
 * up, or at the latest once an hour, until the loop is stopped.
 */
class MapBuildTask implements TaskLoop {
	private boolean running;
	private boolean finished;
	private boolean signalled;
	final MapRenderer owner;
	
	private Object lock;

	MapBuildTask(MapRenderer owner) {
		this.owner = owner;
		lock = new Object();
	}

	private void awaitSignal() {
		synchronized (lock) {
			// Checked under the lock, so a stop() that comes before the wait is not missed and the
			// loop does not sleep for an hour.
			if(!finished && !signalled){
				try {
					// Waits at most one hour: 60 * 60 * 1000 = 3,600,000 ms. The long cast keeps
					// the product in long arithmetic.
					lock.wait((long) 60 * 60 * 1000);
				} catch (InterruptedException e) {
					// ignored
				}
			}
			signalled = false;
		}
	}

	/**
	 * The loop stops.
	 */
	@Override
	public void stop() {
		synchronized (lock) {
			finished = true;
			lock.notify();
		}
	}

	@Override
	public void run(int tasks) {
		running = true;
		while (!finished) {
			try {
				// Nothing is built while the owner is warming up or has no engine; the loop just
				// waits.
				if (!owner.warmingUp && owner.engine != null) {
					owner.engine.getClientSupport();
					owner.engine.build(0.0f);
				}

				awaitSignal();
			} catch (Exception e) {
				Logger.logException(getClass().getName(), e);
				// Waits after a failure too, so a repeating exception cannot spin the loop.
				awaitSignal();
			}
		}
		running = false;
	}

	@Override
	public boolean isStopped() {
		return finished;
	}
	
	public void wakeUp(){
		synchronized (lock) {
			signalled = true;
			lock.notify();
		}
	}
}
