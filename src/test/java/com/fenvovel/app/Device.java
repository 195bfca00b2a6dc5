package com.fenvovel.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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
import android.webkit.WebView;
import android.widget.TextView;

import com.fenvovel.tnui.core.Component;
import com.fenvovel.tnui.core.Peer;
import com.fenvovel.tnui.widget.LabelWidget;
import com.fenvovel.ui.frogui.widget.FrogLabel;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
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
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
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
        phones.add(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class));
        for (TelephonyManager phone : phones) {
            shadowOf(phone).setLine1Number(sim.isEmpty() ? null : sim);
        }
        Robolectric.setupContentProvider(DeviceContacts.class, ContactsContract.AUTHORITY);
        // The media player: a clip handed to it by file plays for the length its own bytes give.
        DataSource.setFileDescriptorTransform(Device::clip);
        ShadowMediaPlayer.setMediaInfoProvider(clips::get);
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

    /**
     * The system's contact picker, which the app opened, answers as a phone's does when the user
     * touches the contact of that name (DeviceContacts); a name the device lacks leaves it as BACK
     * does, with nothing picked.
     */
    public static void pickContact(String name) {
        View window = WindowManagerGlobal.getInstance().getRootView(WindowManagerGlobal.getInstance().getViewRootNames()[0]);
        android.content.Context context = window.findViewById(android.R.id.content).getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        Activity app = (Activity) context;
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
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            touch(downTime, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * step / 10, y1 + (y2 - y1) * step / 10);
        }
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
            frames();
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

    /** What the view reads, for the views that show a text: the toolkit's labels, Android's text views, a web page's words. */
    public static String textOf(View view) {
        Component component = view instanceof Peer ? ((Peer) view).getPeerComponent() : null;
        if (component instanceof FrogLabel) {
            return ((FrogLabel) component).getText();
        } else if (component instanceof LabelWidget) {
            return ((LabelWidget) component).getText();
        } else if (view instanceof TextView) {
            return String.valueOf(((TextView) view).getText());
        } else if (view instanceof WebView) {
            return ((WebEngine) Shadow.extract(view)).shown;
        }
        return null;
    }

    /** The view that shows the text (whole, or at its start) on the screen, top window first; null if none. */
    public static View find(String text) {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        String[] names = windows.getViewRootNames();
        for (int i = names.length - 1; i >= 0; i--) {
            View found = find(windows.getRootView(names[i]), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View find(View view, String text) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return null;
        }
        String shown = textOf(view);
        if (shown != null && shown.trim().startsWith(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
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
        try (OutputStream out = new FileOutputStream(file)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
