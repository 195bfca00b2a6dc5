/*
 * Feeds a hand-built TxNode answer to the ServerResponse used for voice requests and checks what
 * parse() takes from it. It then checks that an empty answer fails.
 */
package com.fenvovel.data.serverproxy.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.fenvovel.data.serializable.txnode.TxNode;
import com.fenvovel.dsr.DsrSession;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VoiceResponseTest {

    @Test
    public void voiceAnswerGivesCommandStatusAndWords() {
        // The "1" passed here is what getVersion() returns later; the other arguments are null.
        ServerResponse response = ServerProxyFactory.getInstance().request(null, DsrSession.getInstance(), "1", null);
        TxNode header = new TxNode();
        header.addString("drive");
        TxNode status = new TxNode();
        status.addLong(105L);
        status.addString("home");
        header.addNode(status);
        // Children are added as header, detail, audio, so their index order differs from the order
        // they were built. The header's string gives the response message, and its status child
        // gives the version 105 and the words.
        TxNode root = new TxNode();
        root.addNode(header);
        TxNode audio = new TxNode();
        audio.addLong(104L);
        TxNode detail = new TxNode();
        detail.addLong(0L);
        root.addNode(detail);
        root.addNode(audio);

        assertEquals(0, response.parse(root.toBytes()));
        assertEquals("drive", response.getResponseMessage());
        assertEquals(105, response.getProtocolVersion());
        assertArrayEquals(new String[] { "home" }, response.getProtocolStrings());
        assertEquals(0, response.getElements().size());
        assertEquals("1", response.getVersion());

        // an empty answer is a failure: status -1, no command words
        assertEquals(2, response.parse(new TxNode().toBytes()));
        assertEquals(-1, response.getProtocolVersion());
        assertNull(response.getProtocolStrings());
    }
}
