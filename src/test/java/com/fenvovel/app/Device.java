package com.fenvovel.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioRecord;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Looper;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvovel.app.android.sprint.FenvoVel;
import com.fenvovel.app.android.sprint.MaiTaiListener;
import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.Peer;
import com.fenvovel.tnui.widget.LabelWidget;
import com.fenvovel.ui.frogui.widget.FrogLabel;
import com.fenvovel.ui.frogui.widget.RichTextWidget;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.locks.LockSupport;

import org.json.JSONArray;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowUiAutomation;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * The device's part, as the start command plays it and the tests do: the touch screen, the keys, the
 * soft keyboard, the GPS and the screen, each reaching the app through Android's own input paths
 * (the window under a touch, the focused view), never through the app's code.
 */
public final class Device {

    private Device() {
    }

    /** The number of the device's SIM (-Dsim=NUMBER, else a made-up one; empty for a SIM that doesn't tell it). */
    public static String sim = System.getProperty("sim", "5550142367");

    /** The telephony of each app started in this process: the app's statics may keep an earlier start's context. */
    private static final List<TelephonyManager> phones = new ArrayList<>();

    /**
     * Gives the device what a phone has and Robolectric lacks, before the app starts (the start
     * command and the tests alike): the SIM's number, the contacts (DeviceContacts), the media player's
     * clip lengths, the microphone (speak) and the GL surfaces; the web engine is WebEngine.
     */
    public static void boot() {
        // A window takes the size it asks for, where its gravity and x/y place it, as a phone's window manager places it
        System.setProperty("robolectric.windowManager.useRequestedSize", "true");
        phones.add(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class));
        for (TelephonyManager phone : phones) {
            shadowOf(phone).setLine1Number(sim.isEmpty() ? null : sim);
        }
        Robolectric.setupContentProvider(DeviceContacts.class, ContactsContract.AUTHORITY);
        // The media player: a clip handed to it by file plays for the length its own bytes give.
        DataSource.setFileDescriptorTransform(Device::clip);
        ShadowMediaPlayer.setMediaInfoProvider(clips::get);
        answered = 0;
        voice = null;
        recordings = 0;
        lastFix = null;
        ShadowAudioRecord.setSourceProvider(record -> microphones.computeIfAbsent(record, Microphone::new));
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle state) {
                View decor = activity.getWindow().getDecorView();
                decor.getViewTreeObserver().addOnGlobalLayoutListener(() -> surfaces(decor, new HashSet<>()));
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /** The GL surfaces the device has made, with their sizes. */
    private static final Map<GLSurfaceView, Point> surfaces = new WeakHashMap<>();

    /**
     * Robolectric makes no GL surface: after each layout the device makes one for each GL view that
     * shows laid out, and tells its renderer on its GL thread of the new surface and of each new size,
     * as a phone's window manager does; a view that left the window loses its surface.
     */
    private static void surfaces(View view, Set<View> shown) {
        if (view instanceof GLSurfaceView && view instanceof GLSurfaceView.Renderer && view.isShown() && view.getWidth() > 0) {
            GLSurfaceView.Renderer renderer = (GLSurfaceView.Renderer) view;
            Point size = new Point(view.getWidth(), view.getHeight());
            Point old = surfaces.put((GLSurfaceView) view, size);
            shown.add(view);
            if (!size.equals(old)) {
                ((GLSurfaceView) view).queueEvent(() -> {
                    if (old == null) {
                        renderer.onSurfaceCreated(null, null);
                    }
                    renderer.onSurfaceChanged(null, size.x, size.y);
                });
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            surfaces(((ViewGroup) view).getChildAt(i), shown);
        }
        if (view == view.getRootView()) {
            surfaces.keySet().retainAll(shown);
        }
    }

    /** The clips handed to the media player, by data source, with their lengths. */
    private static final Map<DataSource, ShadowMediaPlayer.MediaInfo> clips = new HashMap<>();

    private static Object speaking;

    /** What the speaker has played so far, clip by clip. */
    public static final List<byte[]> played = new ArrayList<>();

    /**
     * Names the clip that the player is handed by file (read from the open file) and keeps its
     * length: a WAV clip's data size over its byte rate, else its size at 128 kbit/s. When it starts
     * playing, the speaker logs it.
     */
    private static String clip(FileDescriptor fd, long offset) {
        byte[] clip;
        try {
            FileChannel file = new FileInputStream(fd).getChannel();
            ByteBuffer bytes = ByteBuffer.allocate((int) (file.size() - offset));
            file.read(bytes, offset);
            clip = bytes.array();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        ByteBuffer header = ByteBuffer.wrap(clip).order(ByteOrder.LITTLE_ENDIAN);
        boolean wav = clip.length > 44 && new String(clip, 0, 4).equals("RIFF") && new String(clip, 8, 4).equals("WAVE");
        int millis = wav ? (int) (1000L * header.getInt(40) / header.getInt(28)) : clip.length / 16;
        String name = "clip " + Integer.toHexString(Arrays.hashCode(clip)) + " (" + millis + " ms)";
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(millis, 0);
        info.scheduleEventAtOffset(1, (player, shadow) -> {
            if (player != speaking) {
                speaking = player;
                played.add(clip);
                System.out.println("the speaker plays " + name);
            }
        });
        clips.put(DataSource.toDataSource(name), info);
        return name;
    }

    /** The app's activity as the system drives it (the start command and RunningApp.start set it). */
    public static ActivityController<? extends Activity> app;

    /** The answers the callers had when an intent last reached the app. */
    private static int answered;

    /**
     * Another app's request (a routeapp: URI), as an app sends it or, for a link, as the browser
     * opens it: Android starts MaiTaiListener, which hands it on to the app. The listener's process
     * ends (System.exit) once the caller is answered; Robolectric holds one process, so it leaves
     * before.
     */
    public static void request(String uri, boolean link) {
        deliver(handedOn(uri, link));
    }

    /** The intent that MaiTaiListener hands on for the request (see request). */
    public static Intent handedOn(String uri, boolean link) {
        Intent outside = link ? new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE)
                : new Intent("com.fenvovel.intent.action.maitai").putExtra("REQUEST_URI", uri);
        ActivityController<MaiTaiListener> listener = Robolectric.buildActivity(MaiTaiListener.class, outside).create();
        Intent handedOn = shadowOf(listener.get()).getNextStartedActivity();
        listener.destroy();
        return handedOn;
    }

    /**
     * The system brings the app's task to the front with the intent (singleTask: onNewIntent). An
     * answer to a caller sent the task to the back since the last one: the system stopped the
     * activity, and restarts it first.
     */
    public static void deliver(Intent intent) {
        int now = answers().size();
        if (now > answered) {
            app.pause().stop();
            app.restart().newIntent(intent).resume();
        } else {
            app.newIntent(intent);
        }
        answered = now;
        ShadowLooper.idleMainLooper();
    }

    /**
     * The intent of an app that plugs in: a call of the plugin menu's entry (DriveTo, MAP, BIZ or
     * SHA) or one of the four actions (DRIVE_TO, VIEW_MAP, BIZ_FIND, SHARE_ADDRESS), with its
     * addresses ("text" or "text@lat,lon") and a search text (null for none).
     */
    public static Intent pluginCall(String action, String search, String... addresses) {
        HashMap data = new HashMap();
        data.put("one_box_address", new ArrayList(List.of(addresses)));
        if (search != null) {
            data.put("search_item", search);
        }
        if (!action.contains("_")) {
            data.put("selected_menu_item", action);
            return new Intent("com.fenvovel.app.android.sprint.FenvoVel.PLUGIN_ACTION").putExtra("com.fenvovel.plugin.data", data);
        }
        return new Intent("com.fenvovel.intent.action." + action).putExtra("com.fenvovel.plugin.data", data);
    }

    /** The statuses of the answers that the app broadcast to its callers so far (null: an answer without one). */
    public static List<Object> answers() {
        List<Object> statuses = new ArrayList<>();
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (sent.getAction().equals("com.fenvovel.app.android.sprint.FenvoVel.RESPONSE")) {
                Hashtable response = (Hashtable) sent.getSerializableExtra("com.fenvovel.maitai.response");
                statuses.add(response == null ? null : response.get("status"));
            }
        }
        return statuses;
    }

    /**
     * The push service delivers a message (with the request URI to open, or none): the broadcast
     * reaches the manifest's receiver, which hands it to the app's service, run as Android runs it.
     */
    public static void push(String message, String action) throws InterruptedException {
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", message);
        runServices(action == null ? push : push.putExtra("action", action));
    }

    /** Sends the broadcast and runs the services that it starts, each in its own thread as an IntentService does. */
    public static void runServices(Intent broadcast) throws InterruptedException {
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).clearStartedServices();
        application.sendBroadcast(broadcast);
        run(50);
        for (Intent started; (started = shadowOf(application).getNextStartedService()) != null; ) {
            startService(started);
        }
        run(1000);
    }

    private static void startService(Intent intent) {
        try {
            Class<? extends Service> service = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            Robolectric.buildService(service, intent).create().startCommand(0, 1);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * The user touches the app's latest notification: its intent reaches the app. A restart that
     * it asks for runs RestartService, in its own process (the manifest's): that ends the app's
     * process and starts the app anew with the intent, in a new process, which Robolectric's one
     * process plays with a new start of the activity.
     */
    public static void tapNotification() throws InterruptedException {
        Application application = RuntimeEnvironment.getApplication();
        List<Notification> shown = shadowOf(application.getSystemService(NotificationManager.class)).getAllNotifications();
        shadowOf(application).clearStartedServices();
        Intent tapped = shadowOf(shown.get(shown.size() - 1).contentIntent).getSavedIntent();
        deliver(tapped);
        // the service that the app hands the notification's intent to (a restart after an answer
        // also starts the app's own services)
        Intent restart = shadowOf(application).getNextStartedService();
        while (restart != null && !restart.getComponent().equals(tapped.getComponent())) {
            restart = shadowOf(application).getNextStartedService();
        }
        if (restart != null) {
            // the new process gets the intent RestartService sends, not one the app started before (a contact picker)
            shadowOf(application).clearNextStartedActivities();
            startService(restart);
            for (int i = 0; i < 100 && shadowOf(application).peekNextStartedActivity() == null; i++) {
                run(50);
            }
            Intent again = shadowOf(application).getNextStartedActivity();
            if (ShadowProcess.wasKilled(android.os.Process.myPid()) && again != null) {
                FenvoVel.started = false;
                boot();
                app = Robolectric.buildActivity(FenvoVel.class, again).setup();
                ShadowLooper.idleMainLooper();
            }
        }
    }

    /**
     * The system's contact picker, which the app opened, answers as a phone's does when the user
     * touches the contact of that name (DeviceContacts); a name the device lacks leaves it as BACK
     * does, with nothing picked. The answer reaches the activity that opened it: the app's, as the
     * system drives it (after a restart, the new process's; the old one's window stays only here).
     */
    public static void pickContact(String name) {
        Activity app = Device.app.get();
        org.robolectric.shadows.ShadowActivity.IntentForResult picker = shadowOf(app).getNextStartedActivityForResult();
        if (picker == null || !Intent.ACTION_PICK.equals(picker.intent.getAction())) {
            throw new IllegalStateException("no contact picker is open");
        }
        String id = DeviceContacts.idOf(name);
        shadowOf(app).receiveResult(picker.intent, id == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
            id == null ? null : new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, id)));
        ShadowLooper.idleMainLooper();
    }

    /** Touches down and up at pixel x,y of the screen: the window under the point takes it. */
    public static void tap(float x, float y) {
        long downTime = SystemClock.uptimeMillis();
        touch(downTime, MotionEvent.ACTION_DOWN, x, y);
        touch(downTime, MotionEvent.ACTION_UP, x, y);
    }

    /** A finger laid on x1,y1 and drawn to x2,y2 in ten steps, then lifted. */
    public static void drag(float x1, float y1, float x2, float y2) {
        long downTime = SystemClock.uptimeMillis();
        touch(downTime, MotionEvent.ACTION_DOWN, x1, y1);
        for (int step = 1; step <= 10; step++) {
            // the wall clock passes too, which the app times a swipe by (System.currentTimeMillis)
            LockSupport.parkNanos(20_000_000L);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            touch(downTime, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * step / 10, y1 + (y2 - y1) * step / 10);
        }
        // the finger comes to rest before it lifts: no fling, which only frames drawn would end
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        touch(downTime, MotionEvent.ACTION_MOVE, x2, y2);
        touch(downTime, MotionEvent.ACTION_UP, x2, y2);
    }

    /** A long press: the finger stays at x,y past the long-press time, then is lifted. */
    public static void hold(float x, float y) {
        long downTime = SystemClock.uptimeMillis();
        View window = topWindow();
        touch(downTime, MotionEvent.ACTION_DOWN, x, y);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        if (topWindow() == window) {
            touch(downTime, MotionEvent.ACTION_UP, x, y);
        } else {
            // the finger lifts on the window it went down on, not on the menu the long press opened
            int[] at = new int[2];
            window.getLocationOnScreen(at);
            window.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x - at[0], y - at[1], 0));
            ShadowLooper.idleMainLooper();
        }
    }

    private static void touch(long downTime, int action, float x, float y) {
        ShadowUiAutomation.injectInputEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** Touches the middle of the view where it shows on the screen. */
    public static void tap(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        tap(at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
    }

    /** A long press on the middle of the view where it shows. */
    public static void hold(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        hold(at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
    }

    /** Presses and releases a key, named as KeyEvent's KEYCODE_ names without the prefix (BACK, MENU, ENTER...). */
    public static void key(String name) {
        int code = KeyEvent.keyCodeFromString("KEYCODE_" + name.toUpperCase());
        if (code == KeyEvent.KEYCODE_UNKNOWN) {
            throw new IllegalArgumentException("unknown key: " + name);
        }
        // The focused window takes it, as from the keys.
        ShadowUiAutomation.injectInputEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        ShadowUiAutomation.injectInputEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        ShadowLooper.idleMainLooper();
    }

    /** Types the words into the focused view, as the soft keyboard does: through its input connection, else as keys. */
    public static void text(String words) {
        View focused = topWindow().findFocus();
        InputConnection input = focused == null ? null : focused.onCreateInputConnection(new EditorInfo());
        if (input != null) {
            input.commitText(words, 1);
        } else {
            KeyCharacterMap keyboard = KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD);
            for (KeyEvent key : keyboard.getEvents(words.toCharArray())) {
                ShadowUiAutomation.injectInputEvent(key);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** The last position the GPS reported. */
    private static Location lastFix;

    /**
     * The GPS provider reports this position (degrees) through LocationManager, with the speed and
     * bearing of the way from its last position since then, as a phone's receiver tracks them.
     */
    public static void gps(double lat, double lon) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        if (lastFix != null && location.getTime() > lastFix.getTime() && lastFix.distanceTo(location) > 0) {
            location.setBearing((lastFix.bearingTo(location) + 360) % 360);
            location.setSpeed(lastFix.distanceTo(location) * 1000 / (location.getTime() - lastFix.getTime()));
        }
        lastFix = location;
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(location);
        ShadowLooper.idleMainLooper();
    }

    /**
     * The phone line changes state, as a call placed from the dialer (OFFHOOK) or hung up (IDLE) does:
     * IDLE, OFFHOOK or RINGING, TelephonyManager's CALL_STATE_ names.
     */
    public static void line(String state) throws ReflectiveOperationException {
        int value = TelephonyManager.class.getField("CALL_STATE_" + state.toUpperCase()).getInt(null);
        for (TelephonyManager phone : phones) {
            shadowOf(phone).setCallState(value);
        }
        ShadowLooper.idleMainLooper();
    }

    /** What the microphone is to hear next: 16-bit mono samples at voiceRate; null for silence. */
    private static short[] voice;
    private static int voiceRate;
    private static long heard;

    /** How many recordings the app has made on the microphone (AudioRecords read) since the device booted. */
    public static int recordings;
    private static final Map<AudioRecord, Microphone> microphones = Collections.synchronizedMap(new WeakHashMap<>());

    /**
     * Speaks a recording (a 16-bit mono WAV file) into the microphone: the app's recording hears it
     * from its next read on, then silence, as a phone's microphone hears the user.
     */
    public static void speak(String file) throws IOException {
        ByteBuffer wav = ByteBuffer.wrap(Files.readAllBytes(Paths.get(file))).order(ByteOrder.LITTLE_ENDIAN);
        int rate = 16000;
        for (int at = 12; at + 8 <= wav.limit(); at += 8 + wav.getInt(at + 4)) {
            String chunk = new String(wav.array(), at, 4, StandardCharsets.US_ASCII);
            if (chunk.equals("fmt ")) {
                rate = wav.getInt(at + 12);
            } else if (chunk.equals("data")) {
                short[] samples = new short[wav.getInt(at + 4) / 2];
                wav.position(at + 8);
                wav.asShortBuffer().get(samples);
                synchronized (Microphone.class) {
                    voice = samples;
                    voiceRate = rate;
                    heard = 0;
                }
            }
        }
    }

    /** The microphone under AudioRecord: each read gives what is heard and lasts as long as that sound does. */
    private static final class Microphone implements ShadowAudioRecord.AudioRecordSource {
        private final int rate;

        Microphone(AudioRecord record) {
            rate = record.getSampleRate();
            recordings++;
        }

        @Override
        public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
            synchronized (Microphone.class) {
                for (int i = 0; i + 1 < size; i += 2) {
                    int at = voice == null ? 0 : (int) (heard++ * voiceRate / rate);
                    short sample = voice != null && at < voice.length ? voice[at] : 0;
                    data[offset + i] = (byte) sample;
                    data[offset + i + 1] = (byte) (sample >> 8);
                }
            }
            try {
                Thread.sleep(size / 2 * 1000L / rate);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return size;
        }
    }

    /** Lets the time pass: the app's threads run and the main looper takes what they post. */
    public static void run(long millis) throws InterruptedException {
        for (long left = millis; left > 0; left -= 10) {
            Thread.sleep(Math.min(10, left));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(10, left)));
            noteToast();
            frames();
        }
    }

    /** The toasts shown so far, and when the last one came up (Robolectric shows none on the screen). */
    private static int toasts;
    private static long toastShown;

    private static void noteToast() {
        if (ShadowToast.shownToastCount() != toasts) {
            toasts = ShadowToast.shownToastCount();
            toastShown = SystemClock.uptimeMillis();
        }
    }

    /** What the screen draws its frames on. */
    private static Bitmap frame;

    /**
     * The screen draws a frame of each window that has changed or where a view animates, at the
     * current time, as a phone's screen does (Robolectric draws none): what a view works out as it
     * draws is there for the next touch, and the animations move on and end.
     */
    private static void frames() {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View root = windows.getRootView(name);
            if ((root.isDirty() || animates(root)) && root.getWidth() > 0 && root.getHeight() > 0) {
                if (frame == null || frame.getWidth() < root.getWidth() || frame.getHeight() < root.getHeight()) {
                    frame = Bitmap.createBitmap(Math.max(1024, root.getWidth()), Math.max(1024, root.getHeight()), Bitmap.Config.ARGB_8888);
                }
                draw(root, new Canvas(frame));
            }
        }
    }

    private static boolean animates(View view) {
        if (view.getAnimation() != null && !view.getAnimation().hasEnded()) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (animates(((ViewGroup) view).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    /** Draws the window as its screen does now: its animations at the current time. */
    private static void draw(View root, Canvas canvas) {
        ReflectionHelpers.setField(ReflectionHelpers.getField(root, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
        root.draw(canvas);
    }

    /** The window on top: a dialog or menu where one shows, else the activity's. */
    public static View topWindow() {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        String[] names = windows.getViewRootNames();
        return windows.getRootView(names[names.length - 1]);
    }

    /**
     * What the view reads, for the views that show a text: the toolkit's labels, its rich texts (a
     * popup's message: the words they draw), Android's text views, a web page's words.
     */
    public static String textOf(View view) {
        Component component = view instanceof Peer ? ((Peer) view).getPeerComponent() : null;
        if (component instanceof FrogLabel) {
            return ((FrogLabel) component).getText();
        } else if (component instanceof LabelWidget) {
            return ((LabelWidget) component).getText();
        } else if (component instanceof RichTextWidget) {
            return drawnText(view);
        } else if (view instanceof TextView) {
            return String.valueOf(((TextView) view).getText());
        } else if (view instanceof WebView) {
            return ((WebEngine) Shadow.extract(view)).shown;
        }
        return null;
    }

    /** The words that the view draws, in the order drawn, as they show on its canvas. */
    public static String drawnText(View view) {
        StringBuilder words = new StringBuilder();
        view.draw(new Canvas(Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                words.append(text);
                super.drawText(text, x, y, paint);
            }
        });
        return words.toString();
    }

    /**
     * The view that shows the text (whole, or else at its start, as a button's Save beside a title's
     * "Save your changes?") on the screen, top window first; null if none.
     */
    public static View find(String text) {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        String[] names = windows.getViewRootNames();
        for (int i = names.length - 1; i >= 0; i--) {
            View found = find(windows.getRootView(names[i]), text, true);
            found = found != null ? found : find(windows.getRootView(names[i]), text, false);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View find(View view, String text, boolean whole) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return null;
        }
        String shown = textOf(view);
        if (shown != null && (whole ? shown.trim().equals(text) : shown.trim().startsWith(text))) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text, whole);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The view with the id that shows on the screen, top window first; null if none. */
    public static View find(int id) {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        String[] names = windows.getViewRootNames();
        for (int i = names.length - 1; i >= 0; i--) {
            View found = windows.getRootView(names[i]).findViewById(id);
            if (found != null && found.isShown() && found.getGlobalVisibleRect(new Rect())) {
                return found;
            }
        }
        return null;
    }

    /** Lets the app run until a view showing the text is on the screen (at most 20 s), and gives it. */
    public static View await(String text) throws InterruptedException {
        View found = find(text);
        for (int i = 0; i < 400 && found == null; i++) {
            run(50);
            found = find(text);
        }
        return found;
    }

    /** Touches the view that shows the text, once it shows, and lets the app take it. */
    public static void tap(String text) throws InterruptedException {
        View view = await(text);
        if (view == null) {
            throw new AssertionError("not on the screen: " + text);
        }
        tap(view);
        run(300);
    }

    /**
     * The page shown plays its part: one of its links calls a JavaScript interface that the app added
     * to the web view, written as the link writes it, e.g. PluginManager.exec('TNServiceUtil',
     * 'launchSettings','s1','[]',true). As on a phone, the call runs on the web view's own thread
     * (JavaBridge) while the app's main thread goes on; it gives what the call returns to the page.
     */
    public static Object page(String call) throws Exception {
        WebView view = page();
        for (int i = 0; i < 400 && view == null; i++) {
            run(50);
            view = page();
        }
        if (view == null) {
            throw new AssertionError("no page on the screen");
        }
        int dot = call.indexOf('.');
        int open = call.indexOf('(');
        Object target = shadowOf(view).getJavascriptInterface(call.substring(0, dot).trim());
        JSONArray args = new JSONArray("[" + call.substring(open + 1, call.lastIndexOf(')')) + "]");
        Method method = null;
        for (Method m : target == null ? new Method[0] : target.getClass().getMethods()) {
            if (m.getName().equals(call.substring(dot + 1, open).trim()) && m.getParameterCount() == args.length()
                    && m.isAnnotationPresent(JavascriptInterface.class)) {
                method = m;
            }
        }
        if (method == null) {
            throw new AssertionError("the page can't call " + call);
        }
        Object[] values = new Object[args.length()];
        for (int i = 0; i < values.length; i++) {
            Class<?> type = method.getParameterTypes()[i];
            values[i] = type == String.class ? args.getString(i) : type == boolean.class ? (Object) args.getBoolean(i)
                    : type == int.class ? (Object) args.getInt(i) : type == long.class ? (Object) args.getLong(i) : args.getDouble(i);
        }
        Object[] result = new Object[1];
        Method called = method;
        Object on = target;
        Thread bridge = new Thread(() -> {
            try {
                result[0] = called.invoke(on, values);
            } catch (ReflectiveOperationException e) {
                result[0] = e.getCause();
            }
        }, "JavaBridge");
        bridge.start();
        for (int i = 0; i < 2000 && bridge.isAlive(); i++) {
            run(10);
        }
        run(300);
        return result[0];
    }

    /** The web view of the page shown in the top window, or null. */
    public static WebView page() {
        return shownWebView(topWindow());
    }

    private static WebView shownWebView(View view) {
        if (!view.isShown()) {
            return null;
        } else if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = shownWebView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Saves the screen as it shows, each window (the activity's, dialogs, menus) where it stands, to a PNG file. */
    public static void shot(String file) throws IOException {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        String[] names = windows.getViewRootNames();
        View screenSized = windows.getRootView(names[0]);
        Bitmap screen = Bitmap.createBitmap(screenSized.getWidth(), screenSized.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);
        for (String name : names) {
            View root = windows.getRootView(name);
            int[] at = new int[2];
            root.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            draw(root, canvas);
            canvas.restore();
        }
        // A text toast, drawn by the system at the bottom while it lasts.
        noteToast();
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && SystemClock.uptimeMillis() - toastShown < (toast.getDuration() == Toast.LENGTH_LONG ? 3500 : 2000)) {
            TextView text = new TextView(screenSized.getContext());
            text.setText(ShadowToast.getTextOfLatestToast());
            text.setTextColor(Color.WHITE);
            text.setBackgroundColor(0xE0404040);
            text.setPadding(24, 12, 24, 12);
            text.measure(View.MeasureSpec.makeMeasureSpec(screen.getWidth(), View.MeasureSpec.AT_MOST), View.MeasureSpec.UNSPECIFIED);
            text.layout(0, 0, text.getMeasuredWidth(), text.getMeasuredHeight());
            canvas.translate((screen.getWidth() - text.getWidth()) / 2f, screen.getHeight() - text.getHeight() - 64);
            text.draw(canvas);
        }
        try (OutputStream out = new FileOutputStream(file)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
