package com.fenvovel.module.browsersdk;

import static org.junit.Assert.assertTrue;

import android.webkit.WebView;

import com.fenvovel.app.Device;
import com.fenvovel.app.RunningApp;
import com.fenvovel.app.WebEngine;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.shadow.api.Shadow;

/** The Extras page as a signed-in user opens it with the main menu's tab, and its links touched. */
public final class ExtrasPage {

    private ExtrasPage() {
    }

    /**
     * Starts the app, signs in and touches the Extras tab; returns once the page has been loaded. A
     * main menu built again after the sign-in takes away the tab touched, which is then touched again.
     */
    public static void open() throws Exception {
        RunningApp.start();
        RunningApp.signIn();
        boolean shown = false;
        for (int i = 0; i < 3 && !shown; i++) {
            Device.tap("Extras");
            shown = awaitPage("/appstore/extra/myExtras.do");
        }
        assertTrue("the Extras page shows", shown);
    }

    /** Lets the app run until the page shown has loaded an address with the path (at most 10 s). */
    public static boolean awaitPage(String path) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            WebView page = Device.page();
            if (page != null && String.valueOf(engine(page).getPage()).contains(path)) {
                return true;
            }
            RunningApp.run(50);
        }
        return false;
    }

    private static WebEngine engine(WebView page) {
        return (WebEngine) Shadow.extract(page);
    }

    /** Touches the link that reads the text on the page shown: the call it makes, as the page served writes it. */
    public static Object tap(String text) throws Exception {
        String html;
        try (InputStream in = new URL(engine(Device.page()).getPage()).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher link = Pattern.compile("href='javascript:([^']*)'>" + Pattern.quote(text) + "</a>").matcher(html);
        assertTrue("the page links " + text, link.find());
        return Device.page(link.group(1));
    }
}
