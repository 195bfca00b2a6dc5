/*
 * Drives ResourceSyncRequest.parseResponse with a hand-built protobuf answer. It checks that the
 * parsed categories, search tiles and brand names land in MiscDao's CategoryStore and still read
 * back after MiscDao.close(). The answer's fields hold message types whose names differ from their
 * use here: the BillBoardAd tree becomes the browse categories, the HotCategory list becomes the
 * search categories and the NameListResponse becomes the keywords.
 */
package com.fenvovel.data.serverproxy.impl.protobuf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.fenvovel.data.dao.misc.CategoryStore;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.poi.PoiCategory;
import com.fenvovel.data.datatypes.primitive.StringList;
import com.fenvovel.data.serializable.SerializerFactory;
import com.fenvovel.data.serializable.txnode.TxNodeSerializerFactory;
import com.fenvovel.j2me.datatypes.TypedBuffer;
import com.fenvovel.j2me.framework.protocol.BillBoardAd;
import com.fenvovel.j2me.framework.protocol.HotCategory;
import com.fenvovel.j2me.framework.protocol.HotCategoryListResponse;
import com.fenvovel.j2me.framework.protocol.NameListResponse;
import com.fenvovel.j2me.framework.protocol.ServiceResponse;
import com.fenvovel.persistent.StoreFactory;
import com.fenvovel.persistent.android.AndroidStoreFactory;
import com.fenvovel.persistent.android.DatabaseContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceSyncRequestTest {

    @Test
    public void syncedCategoriesAndBrandsAreKeptAcrossClose() throws Exception {
        final Context context = RuntimeEnvironment.getApplication();
        final SQLiteDatabase db = context.openOrCreateDatabase("resources", 0, null);
        StoreFactory.init(new AndroidStoreFactory(), new DatabaseContext() {
            public SQLiteDatabase getDatabase() {
                return db;
            }

            public Context getContext() {
                return context;
            }

            public String getName() {
                return "resources";
            }
        });
        SerializerFactory.setInstance(new TxNodeSerializerFactory());

        // The tree nests All, then Food with id -1, then Pizza. Pizza's id 12 and its flags 8 come
        // back as the leaf's level and its restricted flag.
        BillBoardAd pizza = BillBoardAd.newBuilder().setId(12).setName("Pizza").setFlags(8).build();
        BillBoardAd tree = BillBoardAd.newBuilder().setId(0).setName("All")
            .addCategory(BillBoardAd.newBuilder().setId(-1).setName("Food").addCategory(pizza).build())
            .build();
        HotCategory gas = HotCategory.newBuilder().setId(7).setName("Gas").setImageId("gas").build();
        HotCategoryListResponse hot = HotCategoryListResponse.newBuilder().addItem(gas).build();
        NameListResponse brands = NameListResponse.newBuilder().setVersion("v3").addName("Acme").build();
        // The buffer's type names the combined sync, and its data is the serialized
        // ServiceResponse holding all three parts.
        TypedBuffer answer = new TypedBuffer();
        answer.setType("CombinationSyncResource");
        answer.setData(ProtobufRequest.toBytes(ServiceResponse.newBuilder().setLocation(tree)
            .setSortOrder(hot).setTimeWindow(brands).build()));

        ResourceSyncRequest request = new ResourceSyncRequest(null, null, null);
        // For this answer parseResponse returns 0 and sets the request's status to 1. close()
        // comes before the reads below, so they show what was kept across it.
        assertEquals(0, request.parseResponse(answer));
        assertEquals(1, request.getStatus());
        MiscDao.close();

        CategoryStore store = MiscDao.getInstance().getCategoryStore();
        PoiCategory leaf = store.getBrowseCategories().getChild(0).getChild(0);
        assertEquals("Pizza", leaf.getName());
        assertEquals(12, leaf.getLevel());
        assertTrue(leaf.isRestricted());
        assertEquals("Food", leaf.getParent().getName());
        // The HotCategory's id 7 and image id "gas" come back as the tile's level and code.
        PoiCategory tile = store.getSearchCategories().getChild(0);
        assertEquals(7, tile.getLevel());
        assertEquals("gas", tile.getCode());
        // The list holds two entries, and the synced brand is the second, at index 1.
        StringList keywords = store.getKeywords();
        assertEquals(2, keywords.count());
        assertEquals("Acme", keywords.get(1));
    }
}
