/*
 * Receives connectivity change broadcasts for a ConnectivityNotifier and asks it to notify its
 * handlers when a broadcast reports a failover onto a mobile or WiMAX network that still has
 * connectivity. Any error inside is caught and logged, so onReceive never throws.
 */
package com.fenvovel.comm.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;

import com.fenvovel.logger.Logger;

class ConnectivityReceiver extends BroadcastReceiver {

    final ConnectivityNotifier cn;

    ConnectivityReceiver(ConnectivityNotifier cn) {
        super();
        this.cn = cn;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String action = intent.getAction();

            // A null action throws here and is caught below; broadcasts arriving after flush are
            // ignored.
            if (!action.equals("android.net.conn.CONNECTIVITY_CHANGE") || !cn.registered) {
                return;
            }

            boolean noConnectivity = intent.getBooleanExtra(
                    "noConnectivity", false);
            NetworkInfo networkInfo = intent.getParcelableExtra("networkInfo");
            boolean isFailover = intent.getBooleanExtra("isFailover", false);
            NetworkInfo otherNetwork = intent.getParcelableExtra("otherNetwork");
            boolean isWimax = false;
            boolean isWimaxOther = false;
            boolean isMobile = false;
            boolean isMobileOther = false;

            if (networkInfo != null) {
                int type = networkInfo.getType();
                isWimax = cn.isWimaxType(type);
                isMobile = cn.isMobileType(type);
            }

            if (otherNetwork != null) {
                int type = otherNetwork.getType();
                isWimaxOther = cn.isWimaxType(type);
                isMobileOther = cn.isMobileType(type);
            }

            // The two types differ, so at most one branch fires per broadcast. Example:
            // networkInfo of TYPE_MOBILE, isFailover true and noConnectivity false notifies once;
            // the same broadcast with noConnectivity true notifies nothing.
            if (isMobile) {
                if (isFailover && !noConnectivity) {
                    cn.notifyListeners();
                }
            }

            if (isWimax) {
                if (isFailover && !noConnectivity) {
                    cn.notifyListeners();
                }
            }
        } catch (Throwable t) {
            Logger.logException(this.getClass().getName(), t);
        }
    }
}
