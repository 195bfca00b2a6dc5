/*
 * Holds one process-wide phone service behind abstract dialing, messaging, call-listener and
 * status methods. A subclass instance is registered once through setInstance and fetched through
 * getInstance.
 */
package com.fenvovel.telephony;

/**
 * Provide a cross-platform telephony service.
 * A platform specific phone service must extend this class.
 */
public abstract class PhoneService {
    
    private static PhoneService instance;
    private static int instanceCount;

    public abstract void dial(String phoneNumber);

    public abstract void sendMessage(String phoneNumber, String body);

    public abstract void addListener(CallListener l);

    public abstract void removeListener(CallListener l);

    public abstract CallSession getSession();

    public abstract String getNumber();

    public abstract PhoneInfo getInfo();

    public abstract void hangUp(String reason);

    public abstract void setStatus(int status);

    public static PhoneService getInstance() {
        return instance;
    }

    public static synchronized void setInstance(PhoneService phoneService) {
        // Only the first registration sticks, even if it passes null; the synchronized setter
        // keeps two racing callers from both storing.
        if (instanceCount < 1) {
            instance = phoneService;
            instanceCount ++;
        }
    }
}
