/*
 * Checks that a turn prompt built from stored rules plays its audio chunks in order. The test
 * backs the store with a database named "test", saves three rule templates and five audio
 * payloads, and asks the rule manager for a maneuver's chunks. Robolectric's media player is then
 * made to record each payload it is given, while the main looper and real time advance until
 * playback ends.
 */
package com.fenvovel.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.datatypes.audio.AudioBuffer;
import com.fenvovel.datatypes.audio.AudioChunk;
import com.fenvovel.datatypes.audio.AudioChunkFactory;
import com.fenvovel.media.MediaFactory;
import com.fenvovel.media.android.AndroidMediaFactory;
import com.fenvovel.module.media.AudioPlaybackManager;
import com.fenvovel.module.media.rule.RuleManager;
import com.fenvovel.persistent.Store;
import com.fenvovel.persistent.StoreFactory;
import com.fenvovel.persistent.android.AndroidStoreFactory;
import com.fenvovel.persistent.android.DatabaseContext;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class TurnPromptPlaybackTest {

    /** rule data: pairs of (kind, value) */
    private static byte[] template(int... entries) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeShort(entries.length / 2);
        for (int i = 0; i < entries.length; i += 2) {
            out.writeByte(entries[i]);
            out.writeShort(entries[i + 1]);
        }
        return bytes.toByteArray();
    }

    @Test
    public void theTurnPromptIsBuiltByTheRulesAndPlayedInOrder() throws Exception {
        final Context context = RuntimeEnvironment.getApplication();
        final SQLiteDatabase db = context.openOrCreateDatabase("test", 0, null);
        // The store factory must be given a database context before getStore is called.
        StoreFactory.init(new AndroidStoreFactory(), new DatabaseContext() {
            public SQLiteDatabase getDatabase() {
                return db;
            }

            public Context getContext() {
                return context;
            }

            public String getName() {
                return "test";
            }
        });
        Store rules = StoreFactory.getInstance().getStore(2, "rules");
        // The store is loaded before the puts and saved after them.
        rules.load();
        rules.put(1, template(1, 0, 1, 1));        // distance: "<number> <unit>"
        rules.put(3, template(1, 0, 0, 500, 2, 0)); // turn: "<turn> onto <street>"
        rules.put(4, template(2, 0, 2, 1));         // destination: "<distance> <turn>"
        rules.save();
        int[] ids = {1110, 411, 7, 500, 70001};
        // Each payload's first byte is its index in ids, so 1110 starts with 0 and 70001 with 4.
        // The played list can then tell which chunk was handed to the player.
        for (int i = 0; i < ids.length; i++) {
            MiscDao.getInstance().getServerProxyDao().storeAudio(ids[i], new byte[] {(byte) i, 1, 2, 3});
        }

        // the prompt of a maneuver: 100 m, turn type 7, onto a street
        RuleManager rm = MiscDao.getInstance().getRuleManager();
        AudioBuffer street = AudioChunkFactory.getInstance().createBuffer(AudioChunkFactory.getInstance().createChunk(70001));
        AudioChunk[] chunks = rm.loadRule((byte) 4).execute(rm.buildTurnParams(100, 0, 7, -1, street, false, -1, -1, null, false));

        final List<Integer> played = new ArrayList<Integer>();
        // Each time the player is given a source, this reads the first byte of temp_media.audio,
        // the file the current chunk is written to. It then reports a 20 ms clip with no
        // preparation delay, so each chunk finishes soon.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> {
            try (FileInputStream in = new FileInputStream(new File(context.getFilesDir(), "temp_media.audio"))) {
                played.add(in.read());
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            return new ShadowMediaPlayer.MediaInfo(20, 0);
        });
        MediaFactory.setInstance(new AndroidMediaFactory(context));
        BasePlayer player = AudioPlaybackManager.getInstance().getMp3Player();
        AudioPlaybackManager.getInstance().getMp3Player().play("NAV_AUDIO", chunks, -1L);
        // Each pass moves the main looper's clock 10 ms and then sleeps 5 ms of real time, so that
        // the playback thread and the looper's messages take turns. The loop gives up after 500
        // passes.
        for (int wait = 0; wait < 500 && player.isPlaying(); wait++) {
            ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
        assertFalse(player.isPlaying());
        // The expected list means every payload was played once, in the order of ids.
        assertEquals(Arrays.asList(0, 1, 2, 3, 4), played);
    }
}
