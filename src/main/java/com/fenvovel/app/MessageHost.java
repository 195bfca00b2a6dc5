/*
 * Holds one process-wide message host, fixed by the first register call, that shows short timed
 * messages or titled dialogs and can dismiss them.
 */
package com.fenvovel.app;

public abstract class MessageHost {
    private static MessageHost instance;
    private static int instanceCount;

    public static MessageHost getInstance() {
        return instance;
    }

    public static synchronized void register(MessageHost sharedInstance) {
        // Only the first call takes effect, so getInstance returns null until then and the same
        // host ever after; later calls are ignored.
        if (instanceCount < 1) {
            instance = sharedInstance;
            instanceCount++;
        }
    }

    public abstract void showMessage(CharSequence text, int duration);

    public abstract void showDialog(String title, String message);

    public abstract void dismiss();
}
