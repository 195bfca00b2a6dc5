package com.fenvovel.app.android;

/**
 * Where the app keeps its files on an Android device.
 */
public class AndroidConfig {

    /** The folder of the log files, below the app's folder. */
    public static String logPath = "/log/";
}
