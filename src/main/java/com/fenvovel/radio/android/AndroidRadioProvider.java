/*
 * Implements RadioProvider on Android system services reached through the given Context. Each
 * added RadioListener is wrapped in a PhoneStateHandler, stored in listeners keyed by that
 * listener and subscribed through TelephonyManager. When the context is an Activity, subscribing
 * and unsubscribing are posted to the UI thread through AddListenerTask and RemoveListenerTask;
 * otherwise they run directly on the calling thread. getCellInfo builds a CellInfo from the
 * operator code and from either a GSM or a CDMA cell location. The connectivity checks read
 * WifiManager, ConnectivityManager and the airplane mode setting.
 */
package com.fenvovel.radio.android;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import com.fenvovel.logger.Logger;
import com.fenvovel.radio.CellInfo;
import com.fenvovel.radio.RadioListener;
import com.fenvovel.radio.RadioProvider;

import java.util.Hashtable;

public class AndroidRadioProvider extends RadioProvider {
    protected Context context;

    /**
     * Maps RadioListener to its PhoneStateHandler. It is null until the first non-null listener is
     * added, so removeListener checks for null before using it.
     */
    protected Hashtable listeners;

    public AndroidRadioProvider(Context context) {
        this.context = context;
    }

    /**
     * Lower 16 bits of a non-negative value: 65538 gives 2.
     */
    protected int lowWord(int value) {
        return value % 65536;
    }

    /**
     * Reads the first three characters of the operator code, so "12345" gives 123. Null or strings
     * shorter than 5 give -1, and so do non-numeric digits, which are also logged.
     */
    protected int parseMcc(String carrierString) {
        int result = -1;
        if (null != carrierString && carrierString.length() >= 5) {
            try {
                String mcc = carrierString.substring(0, 3);
                result = Integer.parseInt(mcc);
            } catch (NumberFormatException e) {
                Logger.log(2, getClass().getName(), e.toString());
            }
        }
        return result;
    }

    /**
     * Keeps every reference to CdmaCellLocation inside CdmaLocationHelper, which runs only when
     * the SDK level parses as at least 5. Otherwise the location fields are left unset.
     */
    protected void fillLocationInfo(CellLocation cellLocation, CellInfo cell) {
        // The cell location may support CDMA.
        try {
            String os = Build.VERSION.SDK;
            if (Integer.parseInt(os) >= 5) {
                CdmaLocationHelper.fillCdmaLocation(cellLocation, cell);
            }
        } catch (NumberFormatException e) {
            Logger.log(2, getClass().getName(), e.toString());
        }
    }

    @Override
    public void addListener(RadioListener listener) {
        // A null listener is ignored, and the map is created on first use.
        if (null != listener) {
            if (null == listeners) {
                listeners = new Hashtable();
            }

            // With an Activity context, the handler is created and registered on the UI thread.
            // Any other context does the same work inline on the calling thread.
            if (context instanceof Activity) {
                ((Activity) context).runOnUiThread(new AddListenerTask(this, listener));
            } else {
                PhoneStateHandler handler = new PhoneStateHandler(listener);
                listeners.put(listener, handler);

                TelephonyManager manager = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                manager.listen(handler, PhoneStateListener.LISTEN_SIGNAL_STRENGTH
                        | PhoneStateListener.LISTEN_SERVICE_STATE);
            }
        }
    }

    protected int highWord(int value) {
        return value >> 16;
    }

    /**
     * Everything after the first three characters is read, so "12345" gives 45 and "123456" gives
     * 456. The input rules are the same as in parseMcc.
     */
    protected int parseMnc(String carrierString) {
        int result = -1;
        if (null != carrierString && carrierString.length() >= 5) {
            try {
                String mnc = carrierString.substring(3);
                result = Integer.parseInt(mnc);
            } catch (NumberFormatException e) {
                Logger.log(2, getClass().getName(), e.toString());
            }
        }
        return result;
    }

    @Override
    public CellInfo getCellInfo() {
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);

        CellLocation cellLocation = telephonyManager.getCellLocation();
        // Returns null when the telephony service reports no cell location.
        if (null == cellLocation) {
            return null;
        }

        CellInfo result = new CellInfo();

        // Both codes are parsed from the same operator string, and a failed parse is stored as
        // "-1".
        result.mnc = "" + parseMnc(telephonyManager.getNetworkOperator());
        result.mcc = "" + parseMcc(telephonyManager.getNetworkOperator());
        result.networkType = "" + telephonyManager.getNetworkType();
        result.operatorName = "" + telephonyManager.getNetworkOperatorName();

        if (cellLocation instanceof GsmCellLocation) {
            GsmCellLocation gsmCellLocation = (GsmCellLocation) cellLocation;
            // Splits the GSM cell id into its high and low 16-bit halves: a cid of 65538 gives
            // cellId "1" and cellSubId "2".
            result.cellId = "" + highWord(gsmCellLocation.getCid());
            result.cellSubId = "" + lowWord(gsmCellLocation.getCid());
            result.areaCode = "" + gsmCellLocation.getLac();
            result.radioType = 0;
        } else {
            // Any non-GSM location, including CDMA, goes through the version check. The CDMA
            // helper sets radioType to 1 instead of 0.
            fillLocationInfo(cellLocation, result);
        }

        return result;
    }

    @Override
    public void removeListener(RadioListener listener) {
        if (null != listener && null != listeners) {
            PhoneStateHandler handler = (PhoneStateHandler) listeners.get(listener);
            if (null != handler) {
                // The entry is dropped before unsubscribing, so an unknown or already removed
                // listener does nothing.
                listeners.remove(listener);
                if (context instanceof Activity) {
                    ((Activity) context).runOnUiThread(new RemoveListenerTask(this, handler));
                } else {
                    TelephonyManager manager = (TelephonyManager) context
                            .getSystemService(Context.TELEPHONY_SERVICE);

                    manager.listen(handler, PhoneStateListener.LISTEN_NONE);
                }
            }
        }
    }

    @Override
    public boolean isWifiConnected() {
        WifiInfo wifiInfo = getWifiInfo();
        // True only when Wi-Fi is enabled and the supplicant has reached COMPLETED.
        return null != wifiInfo && SupplicantState.COMPLETED == wifiInfo.getSupplicantState();
    }

    @Override
    public boolean isMobileDataConnected() {
        boolean connected = false;

        // Airplane mode short-circuits to false before any network service is queried.
        if (Settings.System.getInt(context.getContentResolver(), "airplane_mode_on", 0) == 1) {
            // Airplane mode is on, so we don't have an active network connection.
            return false;
        }

        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        ConnectivityManager connectivityMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo active = connectivityMgr.getActiveNetworkInfo();

        if (active == null) {
            // No active network; fall back to the telephony data state.
            connected = telephonyManager.getDataState() != TelephonyManager.DATA_DISCONNECTED;
        } else {
            // An active network that is both available and connected counts, whatever its type. A
            // network that is only partly up counts only when it is mobile and telephony data is
            // not DISCONNECTED. Any other partly-up network leaves the result false.
            if (active.isAvailable() && active.isConnected()) {
                // A connection is available and connected.
                connected = true;
            } else if (!active.isAvailable() && !active.isConnected()) {
                // The connection is neither available nor connected.
                connected = false;
            } else if (active.getType() == ConnectivityManager.TYPE_MOBILE) {
                // Only partly up: for a mobile connection, rely on the telephony data state.
                connected = telephonyManager.getDataState() != TelephonyManager.DATA_DISCONNECTED;
            }
        }

        return connected;
    }

    @Override
    public boolean isRoaming() {
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.isNetworkRoaming();
    }

    /**
     * Returns null when Wi-Fi is disabled, and isWifiConnected treats that as not connected.
     */
    protected WifiInfo getWifiInfo() {
        WifiInfo result = null;
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager.isWifiEnabled()) {
            result = wifiManager.getConnectionInfo();
        }
        return result;
    }

    /**
     * Check to see the device is in the airplane mode.
     */
    @Override
    public boolean isAirplaneMode() {
        // A missing setting reads as the default 0, meaning not in airplane mode.
        return Settings.System.getInt(context.getContentResolver(), "airplane_mode_on", 0) == 1;
    }
}
