/*
 * Runs MapImageTask once, with a StandInServer's URL set as a system property and an Android
 * display context installed as the graphics factory. Each listener callback is recorded in a
 * Vector in the order it arrives. After run() returns, the test pumps Robolectric's main looper
 * until "finished" is recorded, then checks the whole sequence.
 */
package com.fenvovel.module.adjuggler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.tnui.core.android.AndroidDisplayContext;

import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import standin.server.StandInServer;

/** The mini map image comes from the map service: the map, its bytes for the cache, then the overlay. */
@RunWith(RobolectricTestRunner.class)
public class MapImageTaskTest {

    @Test
    public void mapThenOverlayThenFinished() throws Exception {
        System.setProperty(StandInServer.PROPERTY, StandInServer.start(0).getUrl());
        GraphicsFactory.setInstance(new AndroidDisplayContext());
        final Vector calls = new Vector();
        MapImageTask task = new MapImageTask(new MapImageListener() {
            public void onImageReady(Image mapImage) {
                calls.addElement(mapImage == null ? null : "map");
            }

            public void onImageBytes(byte[] imgBytes) {
                calls.addElement(imgBytes.length > 0 ? "bytes" : null);
            }

            public void onOverlayImageReady(Image mapImage) {
                calls.addElement(mapImage == null ? null : "overlay");
            }

            public void onFinished() {
                calls.addElement("finished");
            }
        });
        task.setCenter(3737000, -12241000);
        task.run();
        // Waits at most 100 rounds of 50 ms, about 5 s, idling the main looper each round so
        // callbacks posted to it are delivered.
        for (int i = 0; i < 100 && !calls.contains("finished"); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // A null image or an empty byte array records null, so a missing or empty callback, or any
        // other order, fails this one string match.
        assertEquals("[bytes, map, overlay, finished]", calls.toString());
    }
}
