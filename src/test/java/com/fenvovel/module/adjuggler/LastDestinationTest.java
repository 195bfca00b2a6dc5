/*
 * Stores a recent destination and reinitializes MiscDao, as a restart would. It then checks that
 * the label and the save time are read back, and that clear() drops both.
 */
package com.fenvovel.module.adjuggler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.misc.RecentDestinationDao;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.PostalAddress;
import com.fenvovel.module.city.CityPickerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The last destination the menu offers keeps its time across a restart, until it is cleared. */
@RunWith(RobolectricTestRunner.class)
public class LastDestinationTest {

    @Test
    public void destinationAndTimeAreKeptUntilCleared() {
        CityPickerTest.openStores();
        Address destination = new Address();
        destination.setLabel("Office");
        PostalAddress postal = new PostalAddress();
        postal.setXCoord(3737000);
        postal.setYCoord(-12241000);
        destination.setPostal(postal);
        // Taken before the save, so the stored time must lie between this value and the time after
        // the reload.
        long before = System.currentTimeMillis();
        MiscDao.getInstance().getRecentDestinationDao().addDestination(destination);
        MiscDao.getInstance().getRecentDestinationDao().store();
        // The dao is fetched again after initialize() rather than reusing the earlier reference,
        // so the assertions check the reloaded state.
        MiscDao.initialize();

        RecentDestinationDao dao = MiscDao.getInstance().getRecentDestinationDao();
        assertEquals("Office", dao.getAddress().getLabel());
        assertTrue(dao.getTimestamp() >= before && dao.getTimestamp() <= System.currentTimeMillis());
        // After clear the address is null and the timestamp is 0.
        dao.clear();
        assertNull(dao.getAddress());
        assertEquals(0L, dao.getTimestamp());
    }
}
