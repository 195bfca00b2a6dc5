/*
 * Builds a small SyncSession tree by hand and feeds SyncResponseHandler.readBody one resource's
 * three bytes. It checks that only the node named by the transaction changes status, and where
 * that resource's path resolves.
 */
package com.fenvovel.module.sync.apache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvovel.comm.Transaction;
import java.io.ByteArrayInputStream;
import org.junit.Test;

public class SyncResponseHandlerTest {

    @Test
    public void receivedResourceMarksOnlyItsNodeInTheSessionTree() {
        // Stopping the session first empties its shared tree, so nodes left by other tests cannot
        // clash with these names.
        SyncSession.getInstance().stop();
        SyncNode root = SyncSession.getInstance().getRootNode();
        SyncNode folder = new SyncNode("res$en.index", 0);
        root.addChild(folder);
        folder.addChild(new SyncNode("a.index", 0));
        folder.addChild(new SyncNode("b.index", 0));
        // a name already anywhere in the tree is dropped
        root.addChild(new SyncNode("a.index", 5));
        assertEquals(1, root.getChildCount());

        Transaction trans = new Transaction("b.index", (byte) 0);
        byte[] body = {1, 2, 3};
        assertTrue(new SyncResponseHandler().readBody(new ByteArrayInputStream(body), 3, trans, null));

        assertArrayEquals(body, trans.data);
        // Only b.index, the transaction's name, moves to status 3; its sibling a.index keeps 0.
        assertEquals(3, root.find("b.index").getStatus());
        assertEquals(0, root.find("a.index").getStatus());
        assertEquals("res/en/b.index.gz", ResourceUtils.resolvePath("b.index", folder));

        SyncSession.getInstance().stop();
        assertEquals(0, SyncSession.getInstance().getRootNode().getChildCount());
    }
}
