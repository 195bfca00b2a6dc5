/*
 * Calls PoiDetailBridge directly, with no page behind it. One test hands it a serialized
 * search-result address and checks which row of the stored PoiSearchResult becomes the selection.
 * The other sends a named action through callApp and checks the returned status and the URL the
 * bridge stores under browserUrlKey.
 */
package com.fenvovel.module.poi.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.serializable.json.JsonSerializationFactory;
import com.fenvovel.module.browsersdk.BrowserSdkIds;
import com.fenvovel.module.poi.PoiSearchResult;
import com.fenvovel.mvc.NavMessageIds;
import org.json.tnme.JSONObject;
import org.json.tnme.a;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PoiDetailBridgeTest {

    /** The page hands back the address it got from getPoiAt; its score selects that result row. */
    @Test
    public void pageSelectionPicksTheResultRowByScore() throws Exception {
        PoiDetailBridge bridge = new PoiDetailBridge();
        PoiSearchResult result = new PoiSearchResult("q");
        for (int i = 0; i < 3; i++) {
            result.addMergedAddress(new Address());
        }
        // The merged list is built only after all three adds, so rows 0 to 2 exist when
        // getPoiAt(2) asks for the third one.
        result.buildMergedList();
        bridge.put(NavMessageIds.poiResultKey, result);

        Address picked = bridge.getPoiAt(2);
        a args = new a();
        // The picked address is turned into bytes by the app's address serializer, and then into
        // the JSON object given to the bridge.
        args.a(new JSONObject(new String(
                JsonSerializationFactory.getInstance().getAddressSerializer().serializeAddress(picked))));

        assertTrue(bridge.setValidationAddress(args, null).b("return_result"));
        assertEquals(2, result.getSelection());
    }

    /** An action the page names reaches the base, which opens only a given "url" in the browser. */
    @Test
    public void pageActionOpensOnlyItsUrl() throws Exception {
        PoiDetailBridge bridge = new PoiDetailBridge();
        a args = new a();
        args.a("showDetail");
        args.a(new JSONObject("{\"poikey\":1}"));
        // Without a "url" entry, the "showDetail" call reports status -1 and leaves the browser
        // URL key unset.
        assertEquals(-1, bridge.callApp(args, null).d("status"));
        assertNull(bridge.getObject(BrowserSdkIds.browserUrlKey));

        // Repeated with an object that carries a "url", the same "showDetail" call reports 0 and
        // stores exactly that string under browserUrlKey.
        args.a(1, new JSONObject("{\"url\":\"http://127.0.0.1/poi\"}"));
        assertEquals(0, bridge.callApp(args, null).d("status"));
        assertEquals("http://127.0.0.1/poi", bridge.getObject(BrowserSdkIds.browserUrlKey));
    }
}
