/*
 * Keeps one GPS fix in a fixed file under the directory given to setBaseDir, and reads it back.
 * save writes latitude, then longitude as ints, then time as a long, and load reads them in that
 * same order, so the two methods must change together. Before setBaseDir is called, save does
 * nothing and load returns null.
 */
package com.fenvovel.searchwidget.gps.android;

import com.fenvovel.location.GpsFix;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Keeps the last fix in a file under baseDir, so a widget started in a new process still has it.
 */
public class GpsStorage {
    private static final GpsStorage instance = new GpsStorage();
    private static final String FILE_NAME = "widget_last_fix.bin";
    private String baseDir;

    public static GpsStorage getInstance() {
        return instance;
    }

    public synchronized void setBaseDir(String baseDir) {
        this.baseDir = baseDir;
    }

    synchronized void save(GpsFix fix) {
        if (baseDir == null) {
            return;
        }
        try {
            // Each save overwrites the previous file, so only the newest fix is kept.
            DataOutputStream out = new DataOutputStream(new FileOutputStream(new File(baseDir, FILE_NAME)));
            try {
                out.writeInt(fix.latitude);
                out.writeInt(fix.longitude);
                out.writeLong(fix.time);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            // kept in memory only
        }
    }

    /** The stored fix, or null. */
    synchronized GpsFix load() {
        File file = baseDir == null ? null : new File(baseDir, FILE_NAME);
        if (file == null || !file.exists()) {
            return null;
        }
        try {
            DataInputStream in = new DataInputStream(new FileInputStream(file));
            try {
                // A loaded fix is always marked valid, and its provider is "stored".
                GpsFix fix = new GpsFix("stored");
                fix.latitude = in.readInt();
                fix.longitude = in.readInt();
                fix.time = in.readLong();
                fix.valid = true;
                return fix;
            } finally {
                in.close();
            }
        } catch (IOException e) {
            // A short or unreadable file gives null, the same as no file.
            return null;
        }
    }
}
