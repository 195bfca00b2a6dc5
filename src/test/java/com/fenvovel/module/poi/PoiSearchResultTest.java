package com.fenvovel.module.poi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.poi.Poi;
import org.junit.Test;

public class PoiSearchResultTest {

    private static Address poi(int type) {
        Poi p = new Poi();
        p.setType(type);
        Address a = new Address();
        a.setPoi(p);
        return a;
    }

    /** A sponsored (type 127) row heads each page of ten results; other specials never show. */
    @Test
    public void mergedListPutsOneSpecialBeforeEachPageOfTen() {
        PoiSearchResult result = new PoiSearchResult("q");
        Address s0 = poi(127), s1 = poi(-100), s2 = poi(127);
        result.addSpecialAddress(s0);
        result.addSpecialAddress(s1);
        result.addSpecialAddress(s2);
        Address[] merged = new Address[25];
        for (int i = 0; i < merged.length; i++) {
            merged[i] = poi(1);
            result.addMergedAddress(merged[i]);
        }
        result.buildMergedList();

        assertEquals(27, result.getSize());
        assertSame(s0, result.getAddressAt(0));
        assertSame(merged[10], result.getAddressAt(11));
        assertSame(s2, result.getAddressAt(21));
        assertSame(merged[24], result.getAddressAt(26));
        assertEquals(25, result.getAddressCount());
        // the default selection skips the sponsored first row
        result.setSelection(-1);
        assertSame(merged[0], result.getSelectedAddress());
    }

    /** The page index is the tens of the status code; indexes wrap over the page plus its special. */
    @Test
    public void pagingFollowsStatusCodeAndWrapsWithSpecialSlot() {
        PoiSearchResult result = new PoiSearchResult("q");
        result.setSearchParams(0, 0, 40, 0, 0, 0, 0, 10, "", "", null, null, null);
        result.setStatusCode(37);
        assertEquals(3, result.getPageIndex());
        assertEquals(3, result.wrapIndex(23));
        result.addSpecialAddress(poi(127));
        assertEquals(11, result.getMaxIndex());
        assertEquals(1, result.wrapIndex(23));
    }
}
