/*
 * Tracks the Android battery charge level through one shared receiver for the changed, low and
 * okay battery intents. The first instance built registers that receiver and becomes its owner;
 * the receiver then writes the owner's level and notifies the owner's listeners. getLevel falls
 * back to the sticky changed intent and a short wait, and stop or finalization unregisters only
 * from the owner.
 */
package com.fenvovel.telephony.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.fenvovel.logger.Logger;
import com.fenvovel.telephony.BatteryProvider;

import java.util.Vector;

/**
 * Battery status monitoring and notifications.
 */
public class AndroidBatteryProvider extends BatteryProvider {
    
    /**
     * Static, so one receiver serves all instances; it belongs to the instance that registered it,
     * and only stop on that instance unregisters it.
     */
    static BroadcastReceiver receiver;
    private static AndroidBatteryProvider owner;
    protected Context context;
    protected Vector listeners;
    /**
     * -1 means unknown; volatile because the receiver writes it without taking this lock while
     * getLevel polls it.
     */
    protected volatile int level = -1;
    
    /**
     * Create a battery provider.
     */
    public AndroidBatteryProvider(Context context) {
        this.context = context;
        this.listeners = new Vector();
        // Later instances skip registration, so the receiver never feeds their level or listeners.
        if (receiver == null) {
            registerReceivers();
        }
    }
    
    /**
     * Register for battery status notifications.
     */
    private void registerReceivers() {
        receiver = new BatteryReceiver(this);
        owner = this;
        context.registerReceiver(receiver,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        context.registerReceiver(receiver,
                new IntentFilter(Intent.ACTION_BATTERY_LOW));
        context.registerReceiver(receiver,
                new IntentFilter(Intent.ACTION_BATTERY_OKAY));
    }
    
    /**
     * Stop listening for battery notifications.
     */
    private void unregisterReceivers() {
        // One unregister call removes the receiver from all three filters; calls from a non-owner,
        // or after it was cleared, do nothing.
        if (receiver != null && owner == this) {
            context.unregisterReceiver(receiver);
            receiver = null;
            owner = null;
        }
    }
    
    /**
     * Get the battery charge level (0 - 100)
     */
    public int getLevel() {
        synchronized (this) {
            try {
                if (level == -1) {
                    // The sticky battery intent gives the current level without waiting.
                    Intent sticky = context.registerReceiver(null,
                            new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
                    if (sticky != null) {
                        int raw = sticky.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                        int scale = sticky.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                        if (raw >= 0 && scale > 0) {
                            // Scales to a percent with integer division, e.g. raw 150 on scale 200
                            // gives 75.
                            level = raw * 100 / scale;
                        }
                    }
                }
                long start = System.currentTimeMillis();
                // Polls for about two seconds in 50 ms waits; nothing notifies this monitor, so
                // each wait runs its full time, and -1 is returned if no level arrived.
                while (level == -1 &&
                        System.currentTimeMillis() - start < 2000) {
                    try {
                        wait(50);
                    }
                    catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            catch (Exception e) {
                Logger.log(getClass().getName(), e);
            }
            return level;
        }
    }
    
    public void stop() {
        unregisterReceivers();
    }
    
    protected void finalize() throws Throwable {
        super.finalize();
        unregisterReceivers();
    }
}
