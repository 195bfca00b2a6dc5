/*
 * Builds an HtmlWebView in the running app and uses a Robolectric shadow to fetch the JavaScript
 * bridge registered as PluginManager. BrowserSdkModel handles the bridge's calls. Each row of
 * calls is sent through exec and compared with the expected answer. That answer is either returned
 * by exec directly or, when exec returns empty, read from the view's callback server while the app
 * runs.
 */
package com.fenvovel.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvovel.HtmlWebView;
import com.fenvovel.app.RunningApp;
import com.fenvovel.module.browsersdk.BrowserSdkModel;
import com.renvovia.api.PluginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** A page in the running app calls each service family through the bridge; the browser model answers. */
@RunWith(RobolectricTestRunner.class)
public class BrowserServicesTest {

    @Test
    public void eachFamilyIsAnsweredThroughItsCallback() throws Exception {
        HtmlWebView view = new HtmlWebView(RunningApp.start());
        PluginManager bridge = (PluginManager) Shadows.shadowOf(view).getJavascriptInterface("PluginManager");
        // The handler is set after the bridge is fetched, but before the first call.
        view.setHtmlSdkServiceHandler(new BrowserSdkModel());
        // Synchronous calls answer at once; the others through the callback server, under their id.
        String[][] calls = {
            {"TNWindowMode", "setWindowMode", "[\"app\"]", "{status:1,message:\"true\"}"},
            {"TNPrivateService", "callApp", "[\"open\",{\"url\":\"http://127.0.0.1/offers\"}]",
                "{status:1,message:\"{\\\"status\\\":0}\"}"},
            {"TNLogEvent", "logEvent", "[{\"name\":\"opened\"}]", "PhoneGap.callbackSuccess('TNLogEvent', {status:1,message:\"\"});"},
            // The browser model keeps no preferences, data, home or token: empty or -1 answers.
            {"TNPrefer", "getPreference", "[\"units\"]", "{status:1,message:\"\"}"},
            {"PersData", "getPersistentData", "[\"k\"]", "{status:1,message:\"\"}"},
            {"TNToken", "getFenvovelToken", "[]", "{status:1,message:\"\"}"},
            {"Address", "getHomeAddress", "[]", "{status:1,message:\"{\\\"status\\\":-1}\"}"},
            {"Map", "doMap", "[{}]", "PhoneGap.callbackSuccess('Map', {status:1,message:\"ok\"});"},
            {"Navigation", "doNav", "[{}]", "PhoneGap.callbackSuccess('Navigation', {status:1,message:\"ok\"});"},
        };
        for (String[] call : calls) {
            // The service name also serves as the callback id, which is why asynchronous answers
            // name it in PhoneGap.callbackSuccess.
            String answer = bridge.exec(call[0], call[1], call[0], call[2], true);
            // An empty answer means the call is asynchronous: the app runs in 50 ms steps, up to
            // 20 times, until the callback server holds JavaScript.
            for (int i = 0; i < 20 && answer.isEmpty(); i++) {
                RunningApp.run(50);
                String js = view.callbackServer.getJavascript();
                answer = js == null ? "" : js;
            }
            assertEquals(call[0], call[3], answer);
        }
        String info = bridge.exec("TNInfo", "getTNInfo", "i", "[]", true);
        // Only the start of the info answer is compared: its status and the first part of the
        // URL-encoded client info.
        assertTrue(info, info.startsWith("{status:1,message:\"{\\\"status\\\":0,\\\"clientInfo\\\":\\\"%7B%22product%22%3A%22fenvovel%22"));
    }
}
