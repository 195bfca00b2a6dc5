/*
 * Runs a resource sync and then an upgrade check against a StandInServer in one run. The upgrade
 * check must be routed by the service mapping the sync just stored. The finally block drops the
 * mapping, clears the URL property and stops the server, so later tests in the JVM start without
 * them.
 */
package com.fenvovel.data.serverproxy.impl.protobuf;

import static org.junit.Assert.assertEquals;

import com.fenvovel.comm.NetworkClient;
import com.fenvovel.data.serverproxy.impl.ServerProxyFactory;

import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ServiceMappingTest {

    /** The start's upgrade check has no preset route: the mapping synced just before routes it. */
    @Test
    public void theMappingSyncedAtTheStartRoutesTheUpgradeCheckInTheSameRun() throws Exception {
        // Port 0 lets the system pick a free port, and the property passes the server's URL to the
        // client setup.
        StandInServer server = StandInServer.start(0);
        System.setProperty(StandInServer.PROPERTY, server.getUrl());
        try {
            // client() runs first so that the stores and ServerConfig that forgetServiceMapping
            // reaches are set up; once the mapping is dropped, client() runs again.
            StandInRoundTripTest.client();
            StandInRoundTripTest.forgetServiceMapping();
            NetworkClient client = StandInRoundTripTest.client();
            StandInRoundTripTest.Outcome sync = new StandInRoundTripTest.Outcome();
            new ResourceSyncRequest(null, client, sync).syncResources(new Vector(), false);
            assertEquals("answered CombinationSyncResource", sync.await());

            StandInRoundTripTest.Outcome upgrade = new StandInRoundTripTest.Outcome();
            ServerProxyFactory.getInstance().createNavigationRequest(null, client, upgrade).setService("Navigation");
            assertEquals("answered UpgradeCheck", upgrade.await());
        } finally {
            StandInRoundTripTest.forgetServiceMapping();
            System.clearProperty(StandInServer.PROPERTY);
            server.stop();
        }
    }
}
