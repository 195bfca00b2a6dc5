package com.fenvovel.telephony.android;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.telecom.TelecomManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.fenvovel.logger.Logger;
import com.fenvovel.telephony.CallListener;
import com.fenvovel.telephony.CallSession;
import com.fenvovel.telephony.PhoneInfo;
import com.fenvovel.telephony.PhoneService;

import java.util.Hashtable;

/**
 * The phone of an Android device: dialing and messages go through the system's activities, the
 * session and phone details come from the TelephonyManager.
 */
public class AndroidPhoneService extends PhoneService {

    private final Context context;
    private final Hashtable listeners = new Hashtable();
    private int status;

    public AndroidPhoneService(Context context) {
        this.context = context;
    }

    private TelephonyManager getTelephony() {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private void startActivity(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void dial(String phoneNumber) {
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)));
    }

    @Override
    public void sendMessage(String phoneNumber, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNumber));
        intent.putExtra("sms_body", body);
        startActivity(intent);
    }

    /**
     * The listener hears the line's changes on the main thread (Android calls a listener back on the
     * looper of the thread that made it, and a caller such as a web page's call may have none). The
     * state that Android tells at once on listen is the line as it is, no change, so it isn't told.
     */
    @Override
    public void addListener(final CallListener l) {
        if (l == null || listeners.containsKey(l)) {
            return;
        }
        listeners.put(l, l);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (listeners.get(l) != l) {
                    return;
                }
                PhoneStateListener stateListener = new CallStateListener(l) {
                    private boolean told;

                    @Override
                    public void onCallStateChanged(int state, String incomingNumber) {
                        if (told) {
                            super.onCallStateChanged(state, incomingNumber);
                        }
                        told = true;
                    }
                };
                listeners.put(l, stateListener);
                getTelephony().listen(stateListener, PhoneStateListener.LISTEN_CALL_STATE);
            }
        });
    }

    @Override
    public void removeListener(CallListener l) {
        Object stateListener = l == null ? null : listeners.remove(l);
        if (stateListener instanceof PhoneStateListener) {
            getTelephony().listen((PhoneStateListener) stateListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    @Override
    public CallSession getSession() {
        TelephonyManager tm = getTelephony();
        CallSession session = new CallSession();
        session.sdkVersion = "" + Build.VERSION.SDK_INT;
        session.platformType = 1;
        session.networkCode = tm.getNetworkOperator();
        String operator = tm.getSimOperatorName();
        session.carrierName = operator == null ? "" : operator;
        String country = tm.getNetworkCountryIso();
        session.networkName = country == null ? "" : country.toUpperCase();
        session.roamingForced = tm.isNetworkRoaming();
        String number = getNumber();
        session.numberRestricted = number == null || number.length() == 0;
        try {
            session.state = tm.getCallState();
            session.networkType = "" + tm.getNetworkType();
        } catch (SecurityException e) {
            Logger.log(getClass().getName(), e);
        }
        return session;
    }

    /** Null when the device does not tell its number or the app may not read it. */
    @Override
    public String getNumber() {
        try {
            return getTelephony().getLine1Number();
        } catch (SecurityException e) {
            return null;
        }
    }

    @Override
    public PhoneInfo getInfo() {
        TelephonyManager tm = getTelephony();
        PhoneInfo info = new PhoneInfo();
        info.name = Build.MODEL;
        info.number = getNumber();
        info.type = "" + tm.getPhoneType();
        info.status = tm.getNetworkOperatorName();
        return info;
    }

    /** Ends the current call where the app may do so. */
    @Override
    public void hangUp(String reason) {
        Logger.log(0, getClass().getName(), "hangUp: " + reason);
        try {
            TelecomManager telecom = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
            if (telecom != null) {
                telecom.endCall();
            }
        } catch (Throwable e) {
            Logger.log(getClass().getName(), e);
        }
    }

    @Override
    public void setStatus(int status) {
        this.status = status;
    }
}
