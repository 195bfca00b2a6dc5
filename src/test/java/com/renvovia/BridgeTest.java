package com.renvovia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.fenvovel.HtmlWebView;
import com.fenvovel.htmlsdk.api.HtmlCallback;
import com.fenvovel.htmlsdk.api.HtmlServicePlugin;
import com.renvovia.api.PluginManager;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.json.tnme.c;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** A page's calls through the bridge, answered at once or later through the callback server. */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
    private HtmlWebView view;
    private PluginManager bridge;
    private final List calls = new ArrayList();

    /** The host: records each call; answers getPOIDetailMap later from another thread. */
    private final HtmlCallback host = (HtmlCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[] {HtmlCallback.class}, new InvocationHandler() {
                public Object invoke(Object proxy, Method m, Object[] args) throws Exception {
                    calls.add(m.getName() + " " + args[0]);
                    if (m.getName().equals("getPOIDetailMap")) {
                        final HtmlServicePlugin plugin = (HtmlServicePlugin) args[1];
                        new Thread(new Runnable() {
                            public void run() {
                                try {
                                    Thread.sleep(100);
                                    plugin.callbackHandlerResponse(new c(
                                            "{\"callbackType\":\"Callback_POIDetailMap\",\"callbackValue\":{\"zoom\":5}}"));
                                } catch (Exception e) {
                                    throw new RuntimeException(e);
                                }
                            }
                        }).start();
                    }
                    return null;
                }
            });

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new HtmlWebView(activity);
        // The object the page sees as window.PluginManager.
        bridge = (PluginManager) Shadows.shadowOf(view).getJavascriptInterface("PluginManager");
    }

    @Test
    public void servicesAnswerWithStatusAndMessageJson() {
        // No host yet: the service refuses.
        assertEquals("{status:5,message:null}", bridge.exec("Navigation", "doNav", "c0", "[]", false));
        view.setHtmlSdkServiceHandler(host);
        assertEquals("{status:1,message:\"ok\"}", bridge.exec("Navigation", "doNav", "c1", "[{\"to\":\"Home\"}]", false));
        assertEquals("doNavigation [{\"to\":\"Home\"}]", calls.get(0));
        assertEquals("{status:3,message:null}", bridge.exec("Navigation", "fly", "c2", "[]", false));
        assertEquals("{status:2,message:null}", bridge.exec("Teleport", "go", "c3", "[]", false));
        assertEquals("{status:4,message:null}", bridge.exec("Navigation", "doNav", "c4", "[oops", false));
    }

    @Test
    public void asyncCallIsAnsweredThroughCallbackServer() throws Exception {
        view.setHtmlSdkServiceHandler(host);
        assertEquals("", bridge.exec("Map", "getPOIDetailMap", "map7", "[12]", true));
        String js = null;
        for (int i = 0; i < 100 && js == null; i++) {
            Thread.sleep(50);
            js = view.callbackServer.getJavascript();
        }
        assertEquals("PhoneGap.callbackSuccess('map7', {status:1,message:\"{\\\"zoom\\\":5}\"});", js);
        assertNull(view.callbackServer.getJavascript());
    }
}
