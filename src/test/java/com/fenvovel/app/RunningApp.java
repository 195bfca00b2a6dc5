package com.fenvovel.app;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.fenvovel.app.android.sprint.FenvoVel;
import com.fenvovel.module.adjuggler.AddressMenuPage;
import com.fenvovel.module.entry.EntryScreen;
import com.fenvovel.module.login.LoginController;
import com.fenvovel.module.sync.SyncModule;
import com.fenvovel.mvc.ScreenBase;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import standin.server.StandInServer;

/** The app started as Android starts it, against the stand-in server, for the tests that go on from there. */
public final class RunningApp {

    private RunningApp() {
    }

    /** Starts FenvoVel through create, start and resume, and lets the main looper run. */
    public static FenvoVel start() throws IOException {
        return start(null);
    }

    /** Starts FenvoVel as Android does with the intent another app, a notification or the launcher (null) sends. */
    public static FenvoVel start(Intent intent) throws IOException {
        return start(intent, false);
    }

    /**
     * windowFirst: as on a busy device, the window shows, and its first frame prepares the options
     * panel, before the start (onStart's worker) shows the first screen.
     */
    public static FenvoVel start(Intent intent, boolean windowFirst) throws IOException {
        if (System.getProperty(StandInServer.PROPERTY) == null) {
            System.setProperty(StandInServer.PROPERTY, StandInServer.start(0).getUrl());
        }
        StandInServer.paid = false;
        FenvoVel.started = false;
        Device.boot();
        ActivityController<FenvoVel> controller = Robolectric.buildActivity(FenvoVel.class, intent);
        Device.app = windowFirst ? controller.create().visible().start().postCreate(null).resume().topActivityResumed(true)
            : controller.setup();
        FenvoVel app = (FenvoVel) Device.app.get();
        ShadowLooper.idleMainLooper();
        return app;
    }

    /**
     * After start(), signs in as a new user does on a device whose SIM tells its number (Device.sim): the user touches the sign-in page's Accept once it
     * shows and the terms have loaded, and the app runs until the entry, past its sync, opens its
     * home screen (AddressMenuPage, the main menu) and its menu has loaded. The account is set paid,
     * as a test may, so the upsell doesn't stop it.
     */
    public static void signIn() throws Exception {
        StandInServer.paid = true;
        // a sign-in of an earlier test in this process is kept: the app then opens the main menu
        for (int i = 0; i < 400 && !(ScreenBase.getCurrent() instanceof LoginController)
            && !(ScreenBase.getCurrent() instanceof AddressMenuPage); i++) {
            run(50);
        }
        if (ScreenBase.getCurrent() instanceof LoginController) {
            accept();
        }
        for (int i = 0; i < 600 && isSigningIn(); i++) {
            run(50);
        }
        // the main menu takes its commands once its model has loaded (state 4002)
        for (int i = 0; i < 400 && ScreenBase.getCurrent() instanceof AddressMenuPage
            && ScreenBase.getCurrent().getModel().getCurrentState() != 4002; i++) {
            run(50);
        }
    }

    /** Touches the sign-in page's Accept where it shows, once the terms page has loaded and enabled it. */
    public static void accept() throws Exception {
        View accept = Device.await("Accept");
        for (int i = 0; i < 400 && accept != null && !accept.isEnabled(); i++) {
            run(50);
        }
        assertTrue("Accept enabled on the screen", accept != null && accept.isEnabled());
        Device.tap(accept);
    }

    private static boolean isSigningIn() {
        ScreenBase current = ScreenBase.getCurrent();
        return current instanceof LoginController || current instanceof SyncModule
            || !(current.getParent() instanceof EntryScreen);
    }

    /** Lets the given time pass: the app's threads run and the main looper takes what they post. */
    public static void run(long millis) throws InterruptedException {
        Device.run(millis);
    }

    /** Lets the app run until the screen shown is of the given kind, or 20 s have passed. */
    public static void runUntil(Class<?> screen) throws InterruptedException {
        for (int i = 0; i < 400 && !screen.isInstance(ScreenBase.getCurrent()); i++) {
            run(50);
        }
    }

    /** What the app has logged as an error so far. */
    public static List<String> errors() {
        List<String> errors = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // The stand-in refuses the device identity (README), which DimProvider logs as the sign-in's fallback;
            // the device's screen draws on a software canvas, where the platform's ripple logs that it skips its animation.
            if (item.type >= Log.ERROR && !item.tag.endsWith("DimProvider") && !item.tag.equals("RippleDrawable")) {
                errors.add(item.tag + ": " + item.msg + (item.throwable == null ? "" : " " + item.throwable));
            }
        }
        return errors;
    }
}
