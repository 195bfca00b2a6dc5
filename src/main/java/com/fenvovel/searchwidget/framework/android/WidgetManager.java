package com.fenvovel.searchwidget.framework.android;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

/**
 * The widgets on the home screen and the layout each shows. The layouts are kept in a file under
 * baseDir, so a widget keeps its kind when the process is started again.
 */
public class WidgetManager {
    private static final WidgetManager instance = new WidgetManager();
    private static final String FILE_NAME = "widget_states.properties";

    private final Hashtable sessions = new Hashtable();
    private final Properties states = new Properties();
    private String baseDir;

    public static WidgetManager getInstance() {
        return instance;
    }

    public synchronized void setBaseDir(String baseDir) {
        this.baseDir = baseDir;
        File file = new File(baseDir, FILE_NAME);
        if (file.exists()) {
            try {
                FileInputStream in = new FileInputStream(file);
                try {
                    states.load(in);
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                // the widgets start without a known layout
            }
        }
    }

    public synchronized WidgetSession getSession(int widgetId) {
        return (WidgetSession) sessions.get(Integer.valueOf(widgetId));
    }

    public synchronized void putSession(WidgetSession session) {
        sessions.put(Integer.valueOf(session.widgetId), session);
        states.setProperty(String.valueOf(session.widgetId), String.valueOf(session.widgetType));
        save();
    }

    /** The layout the widget showed last, 0 when unknown. */
    public synchronized int getWidgetState(int widgetId) {
        return Integer.parseInt(states.getProperty(String.valueOf(widgetId), "0"));
    }

    /** The known widgets, or null when there are none. */
    public synchronized int[] getWidgetIds() {
        if (states.isEmpty()) {
            return null;
        }
        int[] ids = new int[states.size()];
        int i = 0;
        for (Enumeration e = states.keys(); e.hasMoreElements();) {
            ids[i++] = Integer.parseInt((String) e.nextElement());
        }
        return ids;
    }

    public synchronized void remove(int widgetId) {
        sessions.remove(Integer.valueOf(widgetId));
        states.remove(String.valueOf(widgetId));
        save();
    }

    private void save() {
        if (baseDir == null) {
            return;
        }
        try {
            FileOutputStream out = new FileOutputStream(new File(baseDir, FILE_NAME));
            try {
                states.store(out, null);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            // kept in memory only
        }
    }
}
