/*
 * Runs the callback's handleUrl on an AsyncTask background thread, using the first argument given
 * to execute as the URL, and returns nothing.
 */
package unnamed;

import android.os.AsyncTask;

import com.fenvovel.sdk.maitai.UrlCallback;

public final class UrlTask extends AsyncTask {
    private UrlCallback callback = null;

    public UrlTask(UrlCallback cb) {
        callback = cb;
    }

    @Override
    public final Object doInBackground(Object... urls) {
        if (callback != null) {
            callback.handleUrl((String) urls[0]);
        }
        return null;
    }
}
