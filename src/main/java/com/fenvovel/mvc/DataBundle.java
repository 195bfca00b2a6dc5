/*
 * Keyed store for passing values between MVC parts, backed by a Hashtable with Integer keys. A
 * Hashtable accepts no null keys or values, so every method ignores a null key and put turns a
 * null value into a removal. Typed getters and removers fall back to a default when a value is
 * missing or of the wrong type. Every public method except toString is synchronized on the bundle.
 */
package com.fenvovel.mvc;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Keyed values passed between the parts of the MVC framework.
 */
public class DataBundle {

    /**
     * The binding table for the values.
     */
    private Hashtable values = new Hashtable();

    /**
     * Clears the databundle.
     */
    public synchronized void clear() {
        values.clear();
    }

    public synchronized Object removeObject(Integer key) {
        if (key == null) {
            return null;
        }
        // Hashtable holds no null values, so a null result here always means the key was absent.
        Object item = values.get(key);
        values.remove(key);
        return item;
    }

    public synchronized void putAll(DataBundle data) {
        if (data != null) {
            // Each key of data is copied, overwriting an equal key here; the values themselves are
            // shared, not cloned.
            for (Enumeration keys = data.values.keys(); keys.hasMoreElements(); ) {
                Integer key = (Integer) keys.nextElement();
                values.put(key, data.getObject(key));
            }
        }
    }

    public synchronized void putInt(Integer key, int object) {
        put(key, new Integer(object));
    }

    public synchronized void put(Integer key, Object object) {
        if (key == null) {
            return;
        }
        // Storing null removes the key, so put(key, null) clears an entry instead of throwing as
        // Hashtable.put would.
        if (object == null) {
            remove(key);
        } else {
            values.put(key, object);
        }
    }

    /**
     * Unlike getBoolean, the caller picks the fallback; a stored Integer under the key still
     * yields defaultValue.
     */
    public synchronized boolean getBooleanOr(Integer key, boolean defaultValue) {
        Object item = getObject(key);
        if (item != null && item instanceof Boolean) {
            return ((Boolean) item).booleanValue();
        } else {
            return defaultValue;
        }
    }

    public synchronized Object getObject(Integer key) {
        return (key == null) ? null : values.get(key);
    }

    public synchronized boolean containsKey(Integer key) {
        return key != null && values.containsKey(key);
    }

    public synchronized Object get2(Integer key) {
        return getObject(key);
    }

    public synchronized void putBoolean(Integer key, boolean value) {
        put(key, new Boolean(value));
    }

    public synchronized boolean getBoolean(Integer key) {
        Object item = getObject(key);
        if (item != null && item instanceof Boolean) {
            return ((Boolean) item).booleanValue();
        } else {
            return false;
        }
    }

    public synchronized boolean removeBoolean(Integer key) {
        Object item = removeObject(key);
        if (item != null && item instanceof Boolean) {
            return ((Boolean) item).booleanValue();
        } else {
            return false;
        }
    }

    public synchronized String getString(Integer key) {
        Object item = getObject(key);
        if (item != null && item instanceof String) {
            return (String) item;
        } else {
            return null;
        }
    }

    public synchronized String removeString(Integer key) {
        Object item = removeObject(key);
        if (item != null && item instanceof String) {
            return (String) item;
        } else {
            return null;
        }
    }

    public synchronized int getInt(Integer key) {
        Object item = getObject(key);
        if (item != null && item instanceof Integer) {
            return ((Integer) item).intValue();
        } else {
            // -1 is also the fallback, so a stored -1 and a missing key read the same.
            return -1;
        }
    }

    public synchronized int removeInt(Integer key) {
        Object item = removeObject(key);
        if (item != null && item instanceof Integer) {
            return ((Integer) item).intValue();
        } else {
            return -1;
        }
    }

    public synchronized Vector getVector(Integer key) {
        Object item = getObject(key);
        if (item != null && item instanceof Vector) {
            return (Vector) item;
        } else {
            // The fallback Vector is new and not stored, so adding to it does not change the
            // bundle.
            return new Vector();
        }
    }

    public synchronized Vector removeVector(Integer key) {
        Object item = removeObject(key);
        if (item != null && item instanceof Vector) {
            return (Vector) item;
        } else {
            return new Vector();
        }
    }

    public synchronized void remove(Integer key) {
        if (key == null) {
            return;
        }
        values.remove(key);
    }

    @Override
    public String toString() {
        // Output is pairs such as (3,true)(7,abc) in Hashtable enumeration order, not insertion
        // order.
        Enumeration keys = values.keys();
        StringBuffer buf = new StringBuffer();
        while (keys.hasMoreElements()) {
            Object key = keys.nextElement();
            Object value = values.get(key);

            //avoid recursive value
            if (value == this) {
                // A bundle stored in itself is skipped, since appending it would call this
                // toString again without end.
                continue;
            }

            buf.append('(').append(key).append(',').append(value).append(')');

        }
        return buf.toString();
    }

}
