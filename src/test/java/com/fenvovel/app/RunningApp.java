package com.fenvovel.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Log;

import com.fenvovel.app.android.sprint.FenvoVel;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import standin.server.StandInServer;

/** The app started as Android starts it, against the stand-in server, for the tests that go on from there. */
public final class RunningApp {

    private RunningApp() {
    }

    /** Starts FenvoVel through create, start and resume, and lets the main looper run. */
    public static FenvoVel start() throws IOException {
        if (System.getProperty(StandInServer.PROPERTY) == null) {
            System.setProperty(StandInServer.PROPERTY, StandInServer.start(0).getUrl());
        }
        FenvoVel.started = false;
        FenvoVel app = Robolectric.buildActivity(FenvoVel.class).setup().get();
        ShadowLooper.idleMainLooper();
        return app;
    }

    /** Lets the given time pass: the app's threads run and the main looper takes what they post. */
    public static void run(long millis) throws InterruptedException {
        for (long left = millis; left > 0; left -= 10) {
            Thread.sleep(Math.min(10, left));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(10, left)));
        }
    }

    /** What the app has logged as an error so far. */
    public static List<String> errors() {
        List<String> errors = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.type >= Log.ERROR) {
                errors.add(item.tag + ": " + item.msg + (item.throwable == null ? "" : " " + item.throwable));
            }
        }
        return errors;
    }
}
