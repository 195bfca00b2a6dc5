package com.fenvovel.module.dsr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.fenvovel.app.Device;
import com.fenvovel.app.RunningApp;
import com.fenvovel.datatypes.route.RouteManager;
import com.fenvovel.module.adjuggler.AddressMenuPage;
import com.fenvovel.module.media.ManeuverPromptTest;
import com.fenvovel.module.media.TurnPromptTest;
import com.fenvovel.module.nav.DriveToTest;
import com.fenvovel.module.nav.movingmap.MovingMapScreen;
import com.fenvovel.module.poi.PoiSearchResult;
import com.fenvovel.module.poi.result.ResultController;
import com.fenvovel.mvc.NavMessageIds;
import com.fenvovel.mvc.ScreenBase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Speech search from the main menu's microphone button: the device's microphone hears a short
 * recording (src/test/resources/speech.wav); the stand-in recognises how much speech it was sent.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpeechSearchTest {

    private static final String SPEECH = "src/test/resources/speech.wav";

    /** Signs in and touches the microphone button of the main menu's tab bar; the speech popup shows. */
    private static void startSpeech() throws Exception {
        View microphone = null;
        for (int i = 0; i < 200 && microphone == null; i++) {
            RunningApp.run(100);
            microphone = Device.find(1001008);
        }
        assertNotNull(microphone);
        Device.tap(microphone);
        assertNotNull(Device.await("Say a place"));
    }

    /** Lets the app run until the microphone has heard the given number of recordings, at most 10 s. */
    private static void listenUntil(int recordings) throws InterruptedException {
        for (int i = 0; i < 100 && Device.recordings < recordings; i++) {
            RunningApp.run(100);
        }
        assertEquals(recordings, Device.recordings);
    }

    /** The screens from the current one down: how many speech modules are open. */
    private static int speechScreens() {
        int count = 0;
        for (ScreenBase screen = ScreenBase.getCurrent(); screen != null; screen = screen.getParent()) {
            count += screen instanceof DsrModule ? 1 : 0;
        }
        return count;
    }

    /** Waits for the result list and gives the words searched, whose first place shows on it. */
    private static String searchShown() throws Exception {
        RunningApp.runUntil(ResultController.class);
        assertTrue(String.valueOf(ScreenBase.getCurrent()), ScreenBase.getCurrent() instanceof ResultController);
        PoiSearchResult result = (PoiSearchResult) ScreenBase.getCurrent().getModel().get2(NavMessageIds.KEY_POI_RESULT);
        assertNotNull(Device.await(result.getTitle() + " Cafe"));
        return result.getTitle();
    }

    @Test
    public void spokenWordsAreSearchedAndShownBackLeavesThePopupAndDoneBeforeAnyWordAsksAgain() throws Exception {
        RunningApp.start();
        RunningApp.signIn();
        startSpeech();
        Device.key("BACK");
        RunningApp.runUntil(AddressMenuPage.class);
        assertNull(Device.find("Say a place"));
        assertEquals(0, speechScreens());

        // nothing said: the request ends without speech, the speaker plays the prompt that asks again
        // (its two clips) and a new recording starts
        int recordings = Device.recordings;
        startSpeech();
        listenUntil(recordings + 1);
        int heard = Device.played.size();
        Device.tap("Done");
        listenUntil(recordings + 2);
        assertEquals(heard + 2, Device.played.size());
        assertTrue(String.valueOf(ScreenBase.getCurrent()), ScreenBase.getCurrent() instanceof DsrModule);

        // the recording ends soon after the speech, the stand-in answers and the search shows
        long start = System.currentTimeMillis();
        Device.speak(SPEECH);
        assertTrue(searchShown().matches("[1-9][0-9]* bytes of speech"));
        assertTrue(System.currentTimeMillis() - start < 15000);
        assertEquals(1, speechScreens());
        assertEquals(new ArrayList<String>(), RunningApp.errors());
    }

    @Test
    public void onADriveFromSearchResultsSpokenPlacesOpenOverTheDriveAndBackReturnsToIt() throws Exception {
        DriveToTest.driveToAPlace();
        DriveToTest.showMapButtons();
        startSpeech();
        Device.speak(SPEECH);
        assertTrue(searchShown().matches("[1-9][0-9]* bytes of speech"));

        // the list lies over the drive, not in the place of the results that the drive came from
        Device.key("BACK");
        RunningApp.runUntil(MovingMapScreen.class);
        assertTrue(String.valueOf(ScreenBase.getCurrent()), ScreenBase.getCurrent() instanceof MovingMapScreen);
        assertNull(Device.find("Do you want to end this trip?"));
        // and the drive goes on: down South Rd, the turn onto East Rd is announced
        List<String> turn = ManeuverPromptTest.clips(RouteManager.getInstance().getCurrent().getSegment(0).getStartAudio());
        List<String> played = ManeuverPromptTest.played();
        assertTrue(played + " has the turn", TurnPromptTest.driveUntil(played, turn) >= 0);
        // the trip is ended, so that the next test starts without it
        Device.key("BACK");
        Device.tap("End trip");
    }
}
