package com.fenvovel.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowUiAutomation;

import standin.server.StandInServer;

/**
 * The start command: starts the app's activity in Robolectric as Android does (create, start, resume,
 * with the build's manifest and resources) and plays the device's part from a script of user actions
 * named by -Dscript=FILE ("-" for standard input). One action a line; '#' starts a comment:
 * <pre>
 * tap X Y          touch down and up at pixel X,Y of the screen
 * key NAME         press and release a key: BACK, MENU, ENTER, DPAD_UP, ... (KeyEvent.KEYCODE_NAME)
 * text WORDS       type the rest of the line into the focused view, as the keyboard does
 * gps LAT LON      the GPS provider reports this position (degrees) to LocationManager
 * wait MS          let MS milliseconds pass (the main looper runs their messages)
 * shot FILE.png    save what the screen shows to a PNG file
 * </pre>
 * Without -Dscript it runs nothing, so that a plain test run isn't slowed. -Dapp.activity=CLASS
 * starts another activity in place of FenvoVel.
 */
@RunWith(StartApp.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /** Without a script it runs nothing, not even Robolectric's start. */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> type) throws InitializationError {
            super(type);
        }

        @Override
        protected List<FrameworkMethod> getChildren() {
            return System.getProperty("script", "").isEmpty() ? Collections.emptyList() : super.getChildren();
        }
    }

    @Test
    public void run() throws Exception {
        String script = System.getProperty("script");
        if (System.getProperty(StandInServer.PROPERTY) == null) {
            System.setProperty(StandInServer.PROPERTY, StandInServer.start(0).getUrl());
        }
        Class<? extends Activity> app = Class.forName(System.getProperty("app.activity",
                "com.fenvovel.app.android.sprint.FenvoVel")).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(app).setup();
        Activity activity = controller.get();
        ShadowLooper.idleMainLooper();
        BufferedReader in = new BufferedReader(script.equals("-")
                ? new InputStreamReader(System.in) : new FileReader(script));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            String[] word = line.split("\\s+", 2);
            String rest = word.length > 1 ? word[1] : "";
            String[] arg = rest.split("\\s+");
            switch (word[0]) {
                case "tap":
                    long downTime = SystemClock.uptimeMillis();
                    for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                        // The window under the point takes it, as on the touch screen.
                        ShadowUiAutomation.injectInputEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(),
                                action, Float.parseFloat(arg[0]), Float.parseFloat(arg[1]), 0));
                        ShadowLooper.idleMainLooper();
                    }
                    break;
                case "key":
                    int code = KeyEvent.keyCodeFromString("KEYCODE_" + rest.toUpperCase());
                    if (code == KeyEvent.KEYCODE_UNKNOWN) {
                        throw new IllegalArgumentException("unknown key: " + rest);
                    }
                    // The focused window takes it, as from the keys.
                    ShadowUiAutomation.injectInputEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
                    ShadowUiAutomation.injectInputEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
                    break;
                case "text":
                    // The keyboard commits the text to the focused view's input connection, else sends its keys.
                    View focused = topWindow().findFocus();
                    InputConnection input = focused == null ? null : focused.onCreateInputConnection(new EditorInfo());
                    if (input != null) {
                        input.commitText(rest, 1);
                    } else {
                        KeyCharacterMap keyboard = KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD);
                        for (KeyEvent key : keyboard.getEvents(rest.toCharArray())) {
                            ShadowUiAutomation.injectInputEvent(key);
                        }
                    }
                    break;
                case "gps":
                    Location location = new Location(LocationManager.GPS_PROVIDER);
                    location.setLatitude(Double.parseDouble(arg[0]));
                    location.setLongitude(Double.parseDouble(arg[1]));
                    location.setAccuracy(5);
                    location.setTime(System.currentTimeMillis());
                    location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                    shadowOf(activity.getSystemService(LocationManager.class)).simulateLocation(location);
                    break;
                case "wait":
                    for (long left = Long.parseLong(rest); left > 0; left -= 10) {
                        Thread.sleep(Math.min(10, left));
                        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(10, left)));
                    }
                    break;
                case "shot":
                    try (OutputStream out = new FileOutputStream(rest)) {
                        screenshot(activity).compress(Bitmap.CompressFormat.PNG, 100, out);
                    }
                    break;
                default:
                    throw new IllegalArgumentException("unknown action: " + line);
            }
            ShadowLooper.idleMainLooper();
            if (activity.isFinishing()) {
                // As the system does with a finished activity; the script ends with it.
                controller.pause().stop().destroy();
                System.out.println("the activity finished");
                return;
            }
        }
    }

    private static View topWindow() {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        String[] names = windows.getViewRootNames();
        return windows.getRootView(names[names.length - 1]);
    }

    /** Draws each window, the activity's and those above it (dialogs, menus), where it stands. */
    private static Bitmap screenshot(Activity activity) {
        View screenSized = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(screenSized.getWidth(), screenSized.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View root = windows.getRootView(name);
            int[] at = new int[2];
            root.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            root.draw(canvas);
            canvas.restore();
        }
        return screen;
    }
}
