/*
 * Opens app URIs by handing them to an activity through an Intent, and reports results by calling
 * a callback URL built from the given parameters. openUri must run before sendStatus or
 * sendCallback, because it records the "cb" query parameter that they use as the target.
 * setActivity and setCallback supply the activity context and the handler that UrlTask invokes on
 * a background thread.
 */
package unnamed;

import android.content.Intent;

import com.fenvovel.sdk.maitai.UriLauncher;
import com.fenvovel.sdk.maitai.UrlCallback;
import com.fenvovel.sdk.maitai.android.ActivityContext;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class UriRouter implements UriLauncher {
    private ActivityContext activityContext;
    private UrlCallback callback;

    /**
     * openUri sets this to null when the URI has no "cb" parameter, and sendCallback then sends
     * nothing.
     */
    private String callbackUrl = "";

    private void launchUrl(String baseUrl, String message) {
        String connector = "?";
        if (baseUrl.indexOf("?") != -1) {
            connector = "&";
        }
        String sUrl = baseUrl + connector + message;
        new UrlTask(callback).execute(sUrl);
    }

    public final void sendStatus(int keyword, String errMsg) {
        HashMap data = new HashMap();
        data.put("status", keyword + "");
        // A null, empty or all-whitespace message is left out, so only "status" is sent.
        if (errMsg != null && errMsg.trim().length() != 0) {
            data.put("status_msg", errMsg);
        }
        sendCallback(data);
    }

    @Override
    public final void setCallback(UrlCallback cb) {
        callback = cb;
    }

    @Override
    public final void setActivity(Object act) {
        this.activityContext = (ActivityContext) act;
    }

    @Override
    public final void openUri(String uri) {
        String tmpUri = uri;
        // Short "nav://" URIs are rewritten to the full scheme
        if (uri.startsWith("nav://")) {
            tmpUri = "routeapp://" + uri.substring("nav://".length(), uri.length());
        }
        HashMap parsedUriInfo = UriParser.parseUri(tmpUri);
        callbackUrl = (String) parsedUriInfo.get("cb");
        // The callback target has already been recorded, so results can still be sent when no
        // activity context is set.
        if (this.activityContext == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(activityContext.action);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("REQUEST_URI", tmpUri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (this.activityContext.activity != null) {
            this.activityContext.activity.startActivity(intent);
        }
    }

    public final void sendCallback(HashMap params) {
        if (params == null || callbackUrl == null) {
            return;
        }
        StringBuffer buffer = new StringBuffer();
        Iterator it = params.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry pairs = (Map.Entry) it.next();
            try {
                // Pairs follow HashMap iteration order rather than insertion order, and a pair
                // whose encoding throws is dropped.
                buffer.append(URLEncoder.encode((String) pairs.getKey(), "UTF-8") + "=" + URLEncoder.encode((String) pairs.getValue(), "UTF-8"));
                if (it.hasNext()) {
                    buffer.append("&");
                }
            } catch (Exception e) {
            }
        }

        launchUrl(callbackUrl, buffer.toString());
    }
}
