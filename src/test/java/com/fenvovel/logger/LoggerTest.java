/*
 * Checks how Logger routes entries. setLoggers installs listeners that take every entry, and
 * dumpStatus adds a listener with a LogFilter that decides which entries it gets. A later
 * setLoggers call drops every listener registered before it.
 */
package com.fenvovel.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.fenvovel.log.DefaultLogger;

import java.util.Vector;

import org.junit.Test;

public class LoggerTest {

    /**
     * Each entry is kept as {severity, tag, content, throwable, subData}, so indexes 2, 3 and 4
     * are the content, the throwable and the subData.
     */
    static class Recorder implements LoggerListener {
        final Vector entries = new Vector();

        public void onLog(int severity, String tag, String content, Throwable t, Object[] subData) {
            entries.addElement(new Object[] { Integer.valueOf(severity), tag, content, t, subData });
        }
    }

    @Test
    public void entriesReachTheListenersWhoseFilterPasses() {
        Recorder all = new Recorder();
        Recorder navOnly = new Recorder();
        Logger.setLoggers(all, new DefaultLogger());
        // navOnly gets level 3 and the package prefix "com.fenvovel.nav".
        Logger.dumpStatus(navOnly, new LogFilter(3, "com.fenvovel.nav"));
        Logger.dumpStatus(navOnly, new LogFilter(0, "*"));

        Object entry = new Object();
        Logger.log(0, "com.fenvovel.app.AppManager", "process_mis_log", new Object[] { entry });
        Logger.log(3, "com.fenvovel.nav.NavigationEngine", "route");
        // This entry matches the prefix, but its level 0 is below the filter's 3, so navOnly skips
        // it while all still gets it.
        Logger.log(0, "com.fenvovel.nav.NavigationEngine", "below the level");
        Exception failure = new Exception("x");
        Logger.logError("com.fenvovel.app.ExitTask", failure);

        // The listener installed with setLoggers gets all four entries: three log calls and one
        // logError.
        assertEquals(4, all.entries.size());
        Object[] first = (Object[]) all.entries.elementAt(0);
        assertEquals("process_mis_log", first[2]);
        // assertSame shows the element of subData reaches the listener as the same object.
        assertSame(entry, ((Object[]) first[4])[0]);
        assertSame(failure, ((Object[]) all.entries.elementAt(3))[3]);

        // the second registration of the same listener is ignored, so its filter stays
        assertEquals(1, navOnly.entries.size());
        assertEquals("route", ((Object[]) navOnly.entries.elementAt(0))[2]);

        // setLoggers replaces every registered listener
        Recorder replacement = new Recorder();
        Logger.setLoggers(replacement, new DefaultLogger());
        Logger.log(0, "com.fenvovel.app.AppManager", "after");
        // After the replacement, the earlier listeners receive nothing more.
        assertEquals(4, all.entries.size());
        assertEquals(1, navOnly.entries.size());
        assertEquals(1, replacement.entries.size());
    }
}
