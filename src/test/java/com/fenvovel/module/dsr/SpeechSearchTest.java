package com.fenvovel.module.dsr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.media.AudioRecord;

import com.fenvovel.app.RunningApp;
import com.fenvovel.dsr.DsrManager;
import com.fenvovel.module.poi.PoiSearchResult;
import com.fenvovel.module.poi.result.ResultController;
import com.fenvovel.mvc.NavMessageIds;
import com.fenvovel.mvc.ScreenBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

/** Speech search from the app's menu; the microphone is Robolectric's AudioRecord, fed made-up samples. */
@RunWith(RobolectricTestRunner.class)
public class SpeechSearchTest {

    /** 16 kHz 16 bit samples: a tone from sample `from` to `to`, silence around it. */
    static class Voice implements ShadowAudioRecord.AudioRecordSource {
        final int from;
        final int to;
        int read;
        final Set<AudioRecord> recordings = Collections.newSetFromMap(new IdentityHashMap<AudioRecord, Boolean>());

        Voice(int from, int to) {
            this.from = from;
            this.to = to;
        }

        @Override
        public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
            for (int i = 0; i + 1 < size; i += 2, read += 2) {
                int n = read / 2;
                int sample = n >= from && n < to ? (int) (8000 * Math.sin(2 * Math.PI * 440 * n / 16000.0)) : 0;
                data[offset + i] = (byte) sample;
                data[offset + i + 1] = (byte) (sample >> 8);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return size;
        }
    }

    @After
    public void quiet() {
        // the user leaves: what is still recording or sending stops
        DsrManager.getInstance().cancel();
        ShadowAudioRecord.clearSource();
    }

    private static void speak(final Voice voice) throws Exception {
        ShadowAudioRecord.setSourceProvider(record -> {
            voice.recordings.add(record);
            return voice;
        });
        RunningApp.start();
        RunningApp.signIn();
        // the main menu's microphone command
        ScreenBase.getCurrent().accepts(1001008);
        assertTrue(String.valueOf(ScreenBase.getCurrent()), ScreenBase.getCurrent() instanceof DsrModule);
    }

    @Test
    public void speechIsRecordedUntilItEndsSentAndTheSearchItNamesShown() throws Exception {
        // 0.2 s of silence, 1 s of speech, then silence
        Voice voice = new Voice(3200, 19200);
        speak(voice);
        for (int wait = 0; wait < 200 && !(ScreenBase.getCurrent() instanceof ResultController); wait++) {
            RunningApp.run(100);
        }
        RunningApp.runUntil(ResultController.class);
        assertTrue(String.valueOf(ScreenBase.getCurrent()), ScreenBase.getCurrent() instanceof ResultController);
        // the recording stopped about a second after the speech, long before its 30 s limit
        assertTrue(String.valueOf(voice.read), voice.read < 5 * 32000);
        PoiSearchResult result = (PoiSearchResult) ScreenBase.getCurrent().getModel().get2(NavMessageIds.KEY_POI_RESULT);
        // the stand-in recognises words that tell how much encoded speech it received
        assertTrue(result.getTitle(), result.getTitle().matches("[1-9][0-9]* bytes of speech"));
        assertEquals(result.getTitle() + " Cafe", result.getAddressAt(0).getPoi().getAddressDetails().getFullName());
    }

    @Test
    public void silenceAloneIsSentEmptyAfterTheTimeOutsAndTheUserIsAskedAgain() throws Exception {
        Voice voice = new Voice(0, 0);
        speak(voice);
        // nothing starts the speech: the request gives up waiting at about 40 s and sends no audio
        for (int wait = 0; wait < 600 && voice.recordings.size() < 2; wait++) {
            RunningApp.run(100);
        }
        // nothing was recognised: the prompt asks again and a new recording starts, no search
        assertEquals(2, voice.recordings.size());
        RunningApp.runUntil(DsrModule.class);
        assertTrue(String.valueOf(ScreenBase.getCurrent()), ScreenBase.getCurrent() instanceof DsrModule);
        assertNull(ScreenBase.getCurrent().getModel().get2(NavMessageIds.messageId22));
        assertEquals(new ArrayList<String>(), RunningApp.errors());
    }
}
