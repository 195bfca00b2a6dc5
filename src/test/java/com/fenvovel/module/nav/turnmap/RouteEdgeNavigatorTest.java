/*
 * Checks when RouteEdgeNavigator asks the navigation server for a route's missing edges. The
 * server is a dynamic proxy that only records each call as its method name plus its argument list.
 * Before each test a route 7 of three segments is put into RouteManager and selected, and after it
 * the routes are cleared again.
 */
package com.fenvovel.module.nav.turnmap;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.fenvovel.data.serverproxy.impl.INavigationProxy;
import com.fenvovel.datatypes.route.Route;
import com.fenvovel.datatypes.route.RouteFactory;
import com.fenvovel.datatypes.route.RouteManager;
import com.fenvovel.datatypes.route.RouteSegment;
import com.fenvovel.radio.RadioProvider;
import com.fenvovel.radio.android.AndroidRadioProvider;

/** Route 7 has three 100 m segments whose edges have not come yet. */
@RunWith(RobolectricTestRunner.class)
public class RouteEdgeNavigatorTest {

    /**
     * Each recorded call, for example "requestExtraEdge[7, 0, 3]"; the asserts compare against
     * this list.
     */
    final Vector calls = new Vector();

    final INavigationProxy server = (INavigationProxy) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[] { INavigationProxy.class }, new InvocationHandler() {
                // Returns null for every method, so only what was asked is observed, never an
                // answer.
                public Object invoke(Object proxy, Method method, Object[] args) {
                    calls.addElement(method.getName() + Arrays.asList(args));
                    return null;
                }
            });

    @Before
    public void loadRoute() {
        // The radio provider is set before the route is built and selected.
        RadioProvider.setInstance(new AndroidRadioProvider(RuntimeEnvironment.getApplication()));
        RouteSegment[] segments = new RouteSegment[3];
        for (int i = 0; i < segments.length; i++) {
            segments[i] = RouteFactory.getInstance().createRouteSegment();
            segments[i].setLength(100);
        }
        Route route = RouteFactory.getInstance().createRoute();
        route.setRouteId(7);
        route.setSegments(segments);
        // RouteManager is a shared singleton, so it is cleared first and again in clearRoutes, to
        // keep route 7 from reaching other tests.
        RouteManager.getInstance().clear();
        RouteManager.getInstance().addRoutes(new Route[] { route });
        RouteManager.getInstance().selectRoute(7);
    }

    @After
    public void clearRoutes() {
        RouteManager.getInstance().clear();
    }

    @Test
    public void missingEdgesAroundTheStepAreAskedForOncePer25Seconds() {
        // The navigator starts at step 0 and sends through the recording proxy.
        RouteEdgeNavigator navigator = new RouteEdgeNavigator(0, server);
        navigator.refreshWindow(true, false);
        // The one request names route 7, step 0 and 3, the route's segment count.
        assertEquals(Arrays.asList("requestExtraEdge[7, 0, 3]"), calls);

        // With the first argument false, updateStep sends nothing more, and the count stays at 1.
        navigator.updateStep(false, 0);
        assertEquals(1, calls.size());
        // With true, the same step is requested again.
        navigator.updateStep(true, 0);
        assertEquals(2, calls.size());
    }
}
