/*
 * Turns battery broadcasts into BatteryListener calls on the owning provider's listeners, and
 * stores the percent level on the provider before notifying.
 */
package com.fenvovel.telephony.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.fenvovel.logger.Logger;
import com.fenvovel.telephony.BatteryListener;

/**
 * Process battery intent events.
 */
class BatteryReceiver extends BroadcastReceiver {
    
    final AndroidBatteryProvider owner;
    
    BatteryReceiver(AndroidBatteryProvider owner) {
        this.owner = owner;
    }
    
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        
        if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
            // Reads the extras by literal keys; a missing level counts as 0 and a missing scale as
            // 100.
            int rawlevel = intent.getIntExtra("level", 0);
            int scale = intent.getIntExtra("scale", 100);
            // Integer percent, e.g. level 45 on scale 50 gives 90.
            owner.level = (rawlevel * 100) / scale;
            
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS,
                    BatteryManager.BATTERY_STATUS_UNKNOWN);
            
            for (int i = 0; i < owner.listeners.size(); i++) {
                BatteryListener l = (BatteryListener) owner.listeners.elementAt(i);
                int boolStatus;
                // Only the charging status maps to 1; full, discharging, unknown and every other
                // status pass 0.
                switch (status) {
                case BatteryManager.BATTERY_STATUS_CHARGING:
                    boolStatus = 1;
                    break;
                default:
                    boolStatus = 0;
                }
                // Each listener is guarded, so one failing listener does not stop the others from
                // hearing the change.
                try {
                    l.onBatteryChanged(boolStatus, owner.level);
                }
                catch (Throwable e) {
                    Logger.log(this.getClass().getName(), e);
                }
            }
        }
        else if (Intent.ACTION_BATTERY_LOW.equals(action)) {
            // The low and okay callbacks are unguarded, so a throwing listener ends the loop for
            // the rest.
            for (int i = 0; i < owner.listeners.size(); i++) {
                ((BatteryListener) owner.listeners.elementAt(i)).onBatteryLow();
            }
        }
        else if (Intent.ACTION_BATTERY_OKAY.equals(action)) {
            for (int i = 0; i < owner.listeners.size(); i++) {
                ((BatteryListener) owner.listeners.elementAt(i)).onBatteryOkay();
            }
        }
    }
}
