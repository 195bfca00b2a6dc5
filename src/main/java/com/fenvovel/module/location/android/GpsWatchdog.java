/*
 * Runs a background thread that wakes every 3 seconds and checks whether its running provider has
 * stored a GPS fix in the last 45 seconds. If not, it asks the nav service, when present, to pause
 * GPS, stops location updates, waits, restarts them if the provider is still running, and resets
 * the provider's fix time so the next attempt waits another 45 seconds. The running checks between
 * steps let stopWatching end the loop early.
 */
package com.fenvovel.module.location.android;

import com.fenvovel.app.NavServiceHolder;
import com.fenvovel.logger.Logger;
import com.fenvovel.navservice.ServiceRequest;

class GpsWatchdog implements Runnable {
    
    private boolean running;
    final GpsLocationProvider owner;
    private Object lock;
    
    GpsWatchdog(GpsLocationProvider owner){
        this.owner = owner;
        this.lock = new Object();
    }
    
    public void startWatching(){
        running = true;
        new Thread(this).start();
    }
    
    public void stopWatching(){
        running = false;
        // The notify cuts the 3-second wait short; the sleeps in run are not woken by it.
        synchronized (lock) {
            lock.notify();            
        }
    }

    
    @Override
    public void run() {
        while (running)
        {
            synchronized(lock)
            {
                try 
                {
                    // Returns after 3000 ms or on notify; exceptions are logged and the loop
                    // continues.
                    lock.wait(3000);
                }
                catch (Exception e) 
                {
                    Logger.logError(this.getClass().getName(), e);
                }
            }

            if (!running) break;        
            
            try {
                Logger.log(0, getClass().getName(), 
                                "Monitoring GPS in thread " + Thread.currentThread().getId());
                if (owner.running &&
                    System.currentTimeMillis() - owner.lastFixTime > 45000)
                {
                    
                    // first pause the adapter for a period of time
                    if (NavServiceHolder.getNavService() != null)
                    {
                        ServiceRequest request = new ServiceRequest();
                        // Requests a GPS pause of 15, then gives the service 2 seconds before
                        // updates are stopped.
                        request.setPauseGpsTime(15);
                        NavServiceHolder.getNavService().update(request);
                        Thread.sleep(2000);
                    }

                    if (!running) break;

                    owner.stopUpdates();
 
                    Thread.sleep(5000);
                    
                    if (!running) break;

                    // Holding the owner's monitor keeps the running check and the restart from
                    // interleaving with its synchronized start and stop.
                    synchronized (owner) {
                        
                        if(owner.running) {
                            Logger.log(0, getClass().getName(), 
                                            "jump start GPS in thread " + Thread.currentThread().getId());
                            owner.startUpdates();
                        }
                    }
                    
                    // Reset even when no restart happened, delaying the next attempt by another 45
                    // seconds.
                    owner.lastFixTime = System.currentTimeMillis();
                }
                
            } catch (Throwable t) {
                // Any failure, including an interrupted sleep, is logged and the loop goes on.
                Logger.logError(this.getClass().getName(), t);
            }
        }
    }
    
}
