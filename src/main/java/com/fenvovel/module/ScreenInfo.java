package com.fenvovel.module;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.fenvovel.app.android.DatabaseManager;
import com.fenvovel.io.PropertySet;
import com.fenvovel.io.ResourceLoader;
import com.fenvovel.logger.Logger;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Enumeration;

/**
 * The device's screen and the app's build settings. init() measures the display; load() reads the
 * settings from the asset {@link #CONFIG_FILE}, whose keys are the names of the fields below.
 */
public final class ScreenInfo {

    public static final String CONFIG_FILE = "app.properties";

    // build settings, overridden by the config file
    public static String id = "fenvovel";
    public static String libraryName = "speex";
    public static String platform = "sprint";
    public static String platformName = "ANDROID";
    public static String product = "fenvovel";
    public static String productCode = "fenvovel";
    public static String productType = "fenvovel";
    public static String flavor = "default";
    public static String brand = "fenvovel";
    /** The product variant of the login's stub numbers, "ttx" or another. */
    public static String STUB = "fenvovel";
    public static String deviceName = "android";
    public static String deviceType = "android";
    public static String carrier = "sprint";
    public static String carrierId = "sprint";
    public static String defaultCarrier = "sprint";
    public static String versionName = "7.0.0";
    public static String buildVersion = "1";
    public static String dataVersion = "1";
    public static String dataBuild = "1";
    public static String appKey = "";
    public static String sessionId = "";
    public static String defaultUserId = "";
    public static String defaultServer = "127.0.0.1";
    public static String defaultServerHost = "127.0.0.1";
    public static String defaultResource = "";
    public static String audioFormat = "mp3";
    public static String defaultLocale = "en_US";
    public static String languageList = "en_US";
    public static String guideToneKey = "";
    public static String copyrightOwner = "";
    public static int airportListId = 0;

    public static boolean isDebug = false;
    public static boolean debugEnabled = false;
    public static boolean logEnabled = false;
    public static boolean debugLogging = false;
    public static boolean verboseFlag = false;
    public static boolean forceStop = false;
    public static boolean LOG_CRITICAL = false;
    public static boolean mSavingLogOnDevice = false;
    /** The login takes no phone number from the device. */
    public static boolean skipPtnDiscovery = false;
    public static boolean supportsFeedbackUi = true;
    public static boolean useNavListView = true;
    public static boolean adEnabled = true;
    public static boolean allowReroute = true;
    public static boolean cacheWidgets = true;
    public static boolean chunkedRouting = false;
    public static boolean mapImageEnabled = true;
    public static boolean webServiceMiniMap = false;
    public static boolean panelEnabled = true;
    public static boolean supportsBrowser = true;
    public static boolean hasMapView = true;
    public static boolean fullUi = true;
    public static boolean fullViewEnabled = true;
    public static boolean screenUiEnabled = true;
    public static boolean showSyncView = true;
    public static boolean widgetViewEnabled = true;
    public static boolean useAlternateView = true;
    public static boolean useFullLayout = true;
    public static boolean useFullView = true;
    public static boolean useNativeView = true;
    public static boolean useNewAbout = true;
    public static boolean useNewLayout = true;
    public static boolean useTouchUi = true;

    // device, from the running system
    public static String deviceBrand = Build.BRAND;
    public static String deviceModel = Build.MODEL;
    public static String deviceOs = Build.VERSION.RELEASE;
    public static int sdkVersion = Build.VERSION.SDK_INT;

    // screen, measured by init()
    public static boolean largeScreen = false;
    public static boolean isLargeScreen = false;
    public static boolean isTablet = false;
    public static boolean largeLayout = false;
    public static boolean useTabletLayout = false;
    public static int actionBarHeight = 0;
    public static int titleBarHeight = 0;
    public static int topMargin = 0;
    public static int edgeMargin = 0;
    public static int systemBarOffset = 0;

    private static int width = 480;
    private static int height = 800;
    private static float density = 1f;
    private static int statusBarHeight = 25;
    /** The height of the window's action bar, from the theme. */
    private static int actionBarSize = 0;

    private ScreenInfo() {
    }

    /**
     * Measures the display, and the bars above the app's pages: the status bar as the app's window
     * shows it and the window's action bar (the app's context is DatabaseManager's, set first).
     */
    public static void init() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        width = metrics.widthPixels;
        height = metrics.heightPixels;
        density = metrics.density;
        Context context = DatabaseManager.getInstance().getContext();
        if (Build.VERSION.SDK_INT >= 30) {
            statusBarHeight = context.getSystemService(WindowManager.class).getCurrentWindowMetrics()
                    .getWindowInsets().getInsets(WindowInsets.Type.statusBars()).top;
        } else {
            int res = Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android");
            statusBarHeight = res > 0 ? Resources.getSystem().getDimensionPixelSize(res) : (int) (25 * density);
        }
        TypedValue bar = new TypedValue();
        actionBarSize = context.getTheme().resolveAttribute(android.R.attr.actionBarSize, bar, true)
                ? TypedValue.complexToDimensionPixelSize(bar.data, metrics) : 0;
        largeScreen = getShortSide() / density >= 600;
        largeLayout = largeScreen;
        isLargeScreen = largeScreen;
        isTablet = largeScreen;
        useTabletLayout = largeScreen;
        edgeMargin = (int) (10 * density);
        topMargin = (int) (10 * density);
    }

    /**
     * Reads the build settings from the config file through the installed ResourceLoader. A
     * missing file keeps the defaults; a key that names no field is ignored.
     */
    public static void load() {
        ResourceLoader loader = ResourceLoader.getInstance();
        if (loader == null) {
            return;
        }
        InputStream in = null;
        try {
            in = loader.open(CONFIG_FILE);
            PropertySet settings = loader.createPropertySet();
            settings.load(in);
            for (Enumeration keys = settings.propertyNames(); keys.hasMoreElements();) {
                String key = (String) keys.nextElement();
                set(key, settings.getProperty(key).trim());
            }
        } catch (Throwable e) {
            Logger.log(ScreenInfo.class.getName(), e);
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Throwable ignore) {
            }
        }
    }

    private static void set(String key, String value) throws IllegalAccessException {
        Field field;
        try {
            field = ScreenInfo.class.getField(key);
        } catch (NoSuchFieldException e) {
            return;
        }
        if (field.getType() == boolean.class) {
            field.setBoolean(null, "true".equalsIgnoreCase(value));
        } else if (field.getType() == int.class) {
            field.setInt(null, Integer.parseInt(value));
        } else if (field.getType() == String.class && !java.lang.reflect.Modifier.isFinal(field.getModifiers())) {
            field.set(null, value);
        }
    }

    /** The developer-logging preference. */
    public static void setDebugLogging(boolean enabled) {
        debugLogging = enabled;
    }

    /** The external-applications preference. */
    public static void setVerboseFlag(boolean enabled) {
        verboseFlag = enabled;
    }

    public static int getScreenWidth() {
        return width;
    }

    public static int getScreenHeight() {
        return height;
    }

    public static int getWidth() {
        return width;
    }

    public static int getHeight() {
        return height;
    }

    public static int getDisplayWidth() {
        return width;
    }

    public static int getDisplayHeight() {
        return height;
    }

    public static int getDimension() {
        return width;
    }

    public static int getShortSide() {
        return Math.min(width, height);
    }

    public static int getLongSide() {
        return Math.max(width, height);
    }

    public static int getMinDimension() {
        return getShortSide();
    }

    public static int getMaxDimension() {
        return getLongSide();
    }

    /**
     * The bars above the app's pages, as getTopBarHeight: the first commit's layouts take this or
     * the title bar's height (never both) off the screen height to get a page's height.
     */
    public static int getStatusBarHeight() {
        return getTopBarHeight();
    }

    /** The bars above the app's pages, as getTopBarHeight. */
    public static int getTitleBarHeight() {
        return getTopBarHeight();
    }

    /**
     * Everything above the app's pages: the status bar as the window shows it, and the window's
     * title bar, which is the action bar: its height as FenvoVel measured it, or the theme's while
     * the bar was not laid out yet.
     */
    public static int getTopBarHeight() {
        return statusBarHeight + titleBarHeight + (actionBarHeight > 0 ? actionBarHeight : actionBarSize);
    }

    public static int getHeaderHeight() {
        return getTopBarHeight();
    }

    public static int getBarHeight() {
        return getTopBarHeight();
    }

    public static int getReservedHeight() {
        return getTopBarHeight();
    }

    public static int getOffset() {
        return getTopBarHeight();
    }

    public static int getTopOffset() {
        return getTopBarHeight();
    }

    public static int getTopInset() {
        return getTopBarHeight();
    }

    public static int getReservedWidth() {
        return getMarginWidth();
    }

    /**
     * What the page layouts take off the screen width to get the page's height below the status and
     * action bars: the height of CountdownPanel's stacked widgets, the tab bar's and the map logo's y
     * (SizedScreen's remainderWidth).
     */
    public static int getMarginWidth() {
        return width - (height - getTopBarHeight());
    }

    public static boolean isLandscape() {
        return width > height;
    }

    public static boolean isLargeScreen() {
        return largeScreen;
    }

    public static boolean isTablet() {
        return largeScreen;
    }

    public static boolean isSmallScreen() {
        return getShortSide() / density < 360;
    }

    public static boolean isWideScreen() {
        return getShortSide() / density >= 480;
    }

    public static boolean isCompactLayout() {
        return !largeScreen && getLongSide() / density < 640;
    }

    public static boolean isFixedLayout() {
        return !largeScreen;
    }

    /** Tablets turn with the device; phones keep the orientation that the app asks for. */
    public static boolean canRotate() {
        return largeScreen;
    }

    public static boolean isSkipPtnDiscovery() {
        return skipPtnDiscovery;
    }

    public static boolean isLandscapeOnly() {
        return false;
    }
}
