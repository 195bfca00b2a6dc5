/*
 * Covers requests that other apps send as URIs. UriParser.parseUri splits a URI into a map of
 * scheme, action and decoded parameters. PluginRequest.load reads a request into the shared
 * instance, with its label, origin and locations. UriRouter turns a URI into an intent for the
 * activity and sends a status to the request's callback URL through the UrlCallback.
 */
package com.fenvovel.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.fenvovel.data.datatypes.address.PostalAddress;
import com.fenvovel.sdk.maitai.UrlCallback;
import com.fenvovel.sdk.maitai.android.ActivityContext;
import com.fenvovel.sdk.plugin.PluginRequest;

import java.util.HashMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import unnamed.UriParser;
import unnamed.UriRouter;

/** Requests of other apps: their URIs, how the app reads them, and the answer to the callback. */
@RunWith(RobolectricTestRunner.class)
public class MaitaiUriTest {

    @Test
    public void parseUriSplitsSchemeActionAndDecodedParameters() {
        // Covers an encoded space, an empty value, and a key with no equals sign.
        HashMap m = UriParser.parseUri("routeapp://search?q=coffee%20shop&category=ATM&empty=&novalue");
        assertEquals("routeapp", m.get("scheme"));
        assertEquals("search", m.get("action"));
        assertEquals("coffee shop", m.get("q"));
        assertEquals("ATM", m.get("category"));
        // A key followed by an equals sign and nothing else keeps an empty string, while a key
        // without an equals sign is dropped.
        assertEquals("", m.get("empty"));
        assertFalse(m.containsKey("novalue"));

        // Without a query there is no action; without "://" nothing at all.
        assertNull(UriParser.parseUri("routeapp://navTo").get("action"));
        assertTrue(UriParser.parseUri("navTo?loc=x").isEmpty());
    }

    @Test
    public void requestLocationsCarryTextAndScaledCoordinates() {
        // Each location is text@latitude,longitude, and several locations are separated by ';'.
        // The origin has coordinates and no text.
        PluginRequest.load("routeapp://directions?origin=%4037.5,-122.25&loc=Main%20St%4037.1,-121.9;Airport&label=Trip");
        PluginRequest r = PluginRequest.getInstance();
        assertEquals("directions", r.getAction());
        assertEquals("Trip", r.getLabel());
        PostalAddress origin = r.getOrigin();
        assertEquals("", origin.getFormatted());
        // Coordinates are scaled by 100000: 37.5 gives 3750000 and -122.25 gives -12225000.
        assertEquals(3750000, origin.getXCoord());
        assertEquals(-12225000, origin.getYCoord());
        PostalAddress[] locs = r.getLocations();
        assertEquals(2, locs.length);
        assertEquals("Main St", locs[0].getFormatted());
        // 37.1 becomes 3710000 by the same scaling.
        assertEquals(3710000, locs[0].getXCoord());
        // Text alone is left to be validated: both coordinates 0.
        assertEquals("Airport", locs[1].getFormatted());
        assertEquals(0, locs[1].getXCoord());
        assertEquals(0, locs[1].getYCoord());

        // A malformed URI leaves a request without action or locations.
        PluginRequest.load("not a uri");
        assertNull(PluginRequest.getInstance().getAction());
        assertNull(PluginRequest.getInstance().getLocations());
    }

    @Test
    public void routerSendsRequestToAppAndStatusToCallbackUrl() throws Exception {
        // A real activity from Robolectric, so the intent the router starts can be read back
        // through its shadow.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Holds the single URL the callback is expected to receive.
        final BlockingQueue urls = new ArrayBlockingQueue(1);
        UriRouter router = new UriRouter();
        router.setActivity(new ActivityContext(activity, "com.fenvovel.intent.action.maitai"));
        router.setCallback(new UrlCallback() {
            public void handleUrl(String url) {
                urls.add(url);
            }
        });

        // The request uses the nav scheme and carries its callback URL, percent-encoded, as cb.
        router.openUri("nav://navTo?loc=Home&cb=myapp%3A%2F%2Fdone%3Fid%3D7");
        Intent sent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("com.fenvovel.intent.action.maitai", sent.getAction());
        // The forwarded URI uses the routeapp scheme, and the cb parameter is kept still encoded.
        assertEquals("routeapp://navTo?loc=Home&cb=myapp%3A%2F%2Fdone%3Fid%3D7", sent.getStringExtra("REQUEST_URI"));

        // The status goes to the decoded cb URL. That URL already has a query (id=7), so status
        // and status_msg are appended after an ampersand.
        router.sendStatus(3000, "no route");
        // Waits up to 10 seconds for the callback; if none arrives, poll returns null and the
        // checks below fail.
        String url = (String) urls.poll(10, TimeUnit.SECONDS);
        HashMap answer = UriParser.parseUri(url);
        assertTrue(url, url.startsWith("myapp://done?id=7&"));
        assertEquals("3000", answer.get("status"));
        assertEquals("no route", answer.get("status_msg"));
    }
}
