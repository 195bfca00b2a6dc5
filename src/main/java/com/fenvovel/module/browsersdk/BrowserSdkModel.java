package com.fenvovel.module.browsersdk;

import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.serializable.json.JsonSerializationFactory;
import com.fenvovel.data.serverproxy.ServerProxyRequest;
import com.fenvovel.htmlsdk.api.HtmlCallback;
import com.fenvovel.htmlsdk.api.HtmlServicePlugin;
import com.fenvovel.logger.Logger;
import com.fenvovel.module.ScreenInfo;
import com.fenvovel.module.poi.PoiSearchResult;
import com.fenvovel.mvc.ServerResponseScreen;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.Platform;

import org.json.tnme.JSONException;
import org.json.tnme.a;
import org.json.tnme.c;

/**
 * Model of the browser pages. The page's calls to the host put their arguments into the model
 * and post the events that BrowserSdkController's table turns into commands; purchases are
 * never confirmed here, so the upsell stays unpaid.
 */
public class BrowserSdkModel extends ServerResponseScreen implements HtmlCallback, BrowserSdkIds {

    /** The trimmed url; null gives "". */
    public static String normalizeUrl(String url) {
        return url == null ? "" : url.trim();
    }

    /** Ends the url with '?' when it has no query yet, else with '&', so a parameter can follow. */
    public static String appendParamSeparator(String url) {
        if (url.endsWith("?") || url.endsWith("&")) {
            return url;
        }
        return url + (url.indexOf('?') < 0 ? "?" : "&");
    }

    /** The client's product, version, device and locale as url-encoded JSON. */
    public static String getClientInfo() {
        c info = new c();
        try {
            info.a("product", ScreenInfo.productCode);
            info.a("version", ScreenInfo.versionName);
            info.a("platform", ScreenInfo.platformName);
            info.a("device", ScreenInfo.deviceName);
            info.a("carrier", ScreenInfo.carrier);
            info.a("locale", ResourceManager.getInstance().getLanguage());
            return java.net.URLEncoder.encode(info.toString(), "UTF-8");
        } catch (Exception e) {
            Logger.logException(BrowserSdkModel.class.getName(), e);
            return "";
        }
    }

    private static c status(int code) {
        c response = new c();
        try {
            response.b("status", code);
        } catch (JSONException e) {
            // a plain int always fits
        }
        return response;
    }

    private static String arg(a args, int index) {
        try {
            return args == null || args.a() <= index ? null : args.h(index);
        } catch (JSONException e) {
            return null;
        }
    }

    /** 4026001 opens the page; the others need no model work. */
    @Override
    protected void handleAction(int action) {
        if (action == 4026001) {
            postModelEvent(2026001);
        }
    }

    @Override
    protected void handleResponse(ServerProxyRequest request, String responseData) {
    }

    /** Keeps the selected POI's index; 2026003 then opens the map on it. */
    protected void onPoiSelected(int poiKey) {
        putInt(INDEX, poiKey);
        postModelEvent(2026003);
    }

    /** The address at the index of the result shown on the map, or null without one. */
    protected Address getPoiAt(int index) {
        PoiSearchResult result = (PoiSearchResult) getObject(RESPONSE_DATA);
        return result == null ? null : result.getAddressAt(index);
    }

    /** Switches between "appstore" and "app" layout. */
    @Override
    public c setWindowMode(a args, HtmlServicePlugin plugin) {
        put(browserTypeKey, arg(args, 0));
        postModelEvent(2026005);
        // The window-mode service hands the page the "return_result" of a setter.
        c result = new c();
        try {
            result.b("return_result", true);
        } catch (JSONException e) {
            // a plain boolean always fits
        }
        return result;
    }

    /**
     * The first argument names the page's action, which subclasses handle and hand on here: the
     * app's own items that a page offers (feedback, about, callIn) run the commands of their menu
     * items, share shares the "address" of the second argument (as the address JSON of the pages);
     * else the "url" of the second opens in a new browser page.
     */
    @Override
    public c callApp(a args, HtmlServicePlugin plugin) {
        String action = arg(args, 0);
        int command = "feedback".equals(action) ? 1001012 : "about".equals(action) ? 1001027
                : "callIn".equals(action) ? 1001028 : -1;
        if (command != -1) {
            postModelEvent(command);
            return status(0);
        }
        String url;
        try {
            if ("share".equals(action)) {
                put(ADDRESS, JsonSerializationFactory.getInstance().getAddressSerializer()
                        .deserializeAddress(args.f(1).f("address").toString().getBytes()));
                postModelEvent(2026006);
                return status(0);
            }
            url = args.f(1).o("url");
        } catch (JSONException e) {
            url = null;
        }
        if (url == null) {
            return status(-1);
        }
        put(browserUrlKey, url);
        postModelEvent(2026012);
        return status(0);
    }

    @Override
    public void launchLocalApp(a args, HtmlServicePlugin plugin) {
        callApp(args, plugin);
    }

    @Override
    public void goBack(a args, HtmlServicePlugin plugin) {
        postModelEvent(2026013);
    }

    @Override
    public void exitBrowser(a args, HtmlServicePlugin plugin) {
        postModelEvent(2026010);
    }

    /** The app's settings, as their menu item opens them. */
    @Override
    public void launchSettings(HtmlServicePlugin plugin) {
        postModelEvent(1001011);
    }

    @Override
    public void logEvent(a args, HtmlServicePlugin plugin) {
        Logger.log(0, getClass().getName(), "page event: " + args);
    }

    @Override
    public c getTnInfo(HtmlServicePlugin plugin) {
        c info = status(0);
        try {
            info.a("clientInfo", getClientInfo());
        } catch (JSONException e) {
            return status(-1);
        }
        return info;
    }

    /** No purchase is made or confirmed by the client: always unpaid. */
    @Override
    public c syncPurchase(a args, HtmlServicePlugin plugin) {
        return status(1);
    }

    @Override
    public int getSyncPurchaseStatus(a args, HtmlServicePlugin plugin) {
        return 1;
    }

    @Override
    public c completeAppstorePurchase(a args, HtmlServicePlugin plugin) {
        return status(1);
    }

    /**
     * The page's Map: the map opens on the place shown (onPoiSelected). The service waits for its
     * answer, the place, which comes once this call has returned.
     */
    @Override
    public void getPOIDetailMap(a args, final HtmlServicePlugin plugin) {
        int index = getInt(KEY_SELECTED_INDEX);
        final c answer = new c();
        try {
            answer.a("callbackType", "getPOIDetailMap");
            answer.a("callbackValue", new c(new String(JsonSerializationFactory.getInstance()
                    .getAddressSerializer().serializeAddress(getPoiAt(index)))));
        } catch (JSONException e) {
            Logger.logException(getClass().getName(), e);
        }
        onPoiSelected(index);
        ((Platform) Platform.getInstance()).runLater(new Runnable() {
            @Override
            public void run() {
                plugin.callbackHandlerResponse(answer);
            }
        });
    }

    /** The page's Drive To: a route is planned to the place shown (2026004). */
    @Override
    public void doNavigation(a args, HtmlServicePlugin plugin) {
        put(DESTINATION, getPoiAt(getInt(KEY_SELECTED_INDEX)));
        postModelEvent(2026004);
    }

    // Host services this model does not offer answer status -1.

    @Override
    public void getAddress(a args, HtmlServicePlugin plugin) {
        plugin.callbackHandlerResponse(status(-1));
    }

    @Override
    public void getAddressBook(a args, HtmlServicePlugin plugin) {
        plugin.callbackHandlerResponse(status(-1));
    }

    @Override
    public void getAddressAutocompleteData(a args, HtmlServicePlugin plugin) {
        plugin.callbackHandlerResponse(status(-1));
    }

    @Override
    public void doMap(a args, HtmlServicePlugin plugin) {
        plugin.callbackHandlerResponse(status(-1));
    }

    @Override
    public c setValidationAddress(a args, HtmlServicePlugin plugin) {
        return status(-1);
    }

    @Override
    public c getHomeAddress(HtmlServicePlugin plugin) {
        return status(-1);
    }

    @Override
    public c setAddressByType(a args, HtmlServicePlugin plugin) {
        return status(-1);
    }

    @Override
    public c getAddressByType(a args, HtmlServicePlugin plugin) {
        return status(-1);
    }

    @Override
    public c getPersistentData(a args, HtmlServicePlugin plugin) {
        return status(-1);
    }

    @Override
    public c setPersistentData(a args, HtmlServicePlugin plugin) {
        return status(-1);
    }

    @Override
    public c deletePersistentData(a args, HtmlServicePlugin plugin) {
        return status(-1);
    }

    @Override
    public c getPreference(a args, HtmlServicePlugin plugin) {
        return status(-1);
    }

    @Override
    public c setPreference(a args, HtmlServicePlugin plugin) {
        return status(-1);
    }

    @Override
    public c syncResource(HtmlServicePlugin plugin) {
        return status(-1);
    }

    @Override
    public c setCredentials(a args, HtmlServicePlugin plugin) {
        return status(-1);
    }

    @Override
    public c getFenvovelToken(HtmlServicePlugin plugin) {
        return status(-1);
    }
}
