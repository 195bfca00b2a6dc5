package com.fenvovel.app;

import android.app.Activity;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import standin.server.StandInServer;

/**
 * The start command: starts the app's activity in Robolectric as Android does (create, start, resume,
 * with the build's manifest and resources) and plays the device's part from a script of user actions
 * named by -Dscript=FILE ("-" for standard input). One action a line; '#' starts a comment:
 * <pre>
 * tap X Y          touch down and up at pixel X,Y of the screen
 * drag X1 Y1 X2 Y2 a finger laid on X1,Y1, drawn to X2,Y2 and lifted (pans a map, scrolls a list)
 * hold X Y         a long press at X,Y
 * key NAME         press and release a key: BACK, MENU, ENTER, DPAD_UP, ... (KeyEvent.KEYCODE_NAME)
 * text WORDS       type the rest of the line into the focused view, as the keyboard does
 * gps LAT LON      the GPS provider reports this position (degrees) to LocationManager
 * speak FILE.wav   the microphone hears the recording (16-bit mono WAV), then silence
 * contact NAME     the contact picker the app opened answers with the device's contact NAME
 * wait MS          let MS milliseconds pass (the main looper runs their messages)
 * shot FILE.png    save what the screen shows to a PNG file
 * request URI      another app sends the request (routeapp://...); link URI: a web link opens it
 * plugin ACTION A  an app plugs in: DRIVE_TO, VIEW_MAP, BIZ_FIND, SHARE_ADDRESS or an entry name
 *                  (DriveTo, MAP, BIZ, SHA), with its addresses A ("text@lat,lon", ';' between)
 * push URI WORDS   the push service delivers the message WORDS to open URI ('-' for none)
 * notification     the user touches the app's latest notification
 * page IFACE.METHOD(ARGS)  the page shown calls the app's JavaScript interface, as its link does
 * line STATE       the phone line changes: OFFHOOK (a call placed), IDLE (hung up), RINGING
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
        Device.boot();
        Class<? extends Activity> app = Class.forName(System.getProperty("app.activity",
                "com.fenvovel.app.android.sprint.FenvoVel")).asSubclass(Activity.class);
        Device.app = Robolectric.buildActivity(app).setup();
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
                    Device.tap(Float.parseFloat(arg[0]), Float.parseFloat(arg[1]));
                    break;
                case "drag":
                    Device.drag(Float.parseFloat(arg[0]), Float.parseFloat(arg[1]),
                            Float.parseFloat(arg[2]), Float.parseFloat(arg[3]));
                    break;
                case "hold":
                    Device.hold(Float.parseFloat(arg[0]), Float.parseFloat(arg[1]));
                    break;
                case "key":
                    Device.key(rest);
                    break;
                case "text":
                    Device.text(rest);
                    break;
                case "gps":
                    Device.gps(Double.parseDouble(arg[0]), Double.parseDouble(arg[1]));
                    break;
                case "speak":
                    Device.speak(rest);
                    break;
                case "contact":
                    Device.pickContact(rest);
                    break;
                case "wait":
                    Device.run(Long.parseLong(rest));
                    break;
                case "shot":
                    Device.shot(rest);
                    break;
                case "request":
                case "link":
                    Device.request(rest, word[0].equals("link"));
                    break;
                case "plugin":
                    Device.deliver(Device.pluginCall(arg[0], null, rest.substring(arg[0].length()).trim().split(";")));
                    break;
                case "push":
                    Device.push(rest.substring(arg[0].length()).trim(), arg[0].equals("-") ? null : arg[0]);
                    break;
                case "notification":
                    Device.tapNotification();
                    break;
                case "line":
                    Device.line(rest);
                    break;
                case "page":
                    System.out.println("  the page got: " + Device.page(rest));
                    break;
                default:
                    throw new IllegalArgumentException("unknown action: " + line);
            }
            ShadowLooper.idleMainLooper();
            if (Device.app.get().isFinishing()) {
                // As the system does with a finished activity; the script ends with it.
                Device.app.pause().stop().destroy();
                System.out.println("the activity finished");
                return;
            }
        }
    }
}
